package fc;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class h_2 {
    /**
     * Created when the class loads; all static accessors return this one instance's executors.
     */
    private static final h_2 d = new h_2();

    /**
     * An {@link Executor} that runs tasks immediately on the calling thread.
     */
    private final Executor a;

    private final ExecutorService b;

    private final Executor c;

    private h_2() {
        this.b = gc.a_2.a();
        this.a = new a_2();
        this.c = gc.a_2.b();
    }

    /**
     * Package-private, so only fc code such as i_2.b reaches the default executor.
     */
    static ExecutorService a() {
        return d.b;
    }

    /**
     * Runs tasks immediately on the calling thread.
     */
    public static Executor b() {
        return d.a;
    }

    public static Executor c() {
        return d.c;
    }

    /**
     * Runs the command inline. The caller is blocked until it returns, and any exception
     * propagates out of execute.
     */
    static final class a_2 implements Executor {
        @Override
        public final void execute(Runnable command) {
            command.run();
        }
    }
}
