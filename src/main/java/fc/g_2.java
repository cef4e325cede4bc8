/*
 * Holds one gc.e_2 instance, returns it as a Task through a(), and forwards an exception through
 * b() or a result through c().
 */
package fc;

public class g_2<TResult> {
    private final gc.e_2<TResult> a = new gc.e_2<>();

    @SuppressWarnings("unused")
    public Task<TResult> a() {
        return a;
    }

    public void b(Exception e) {
        a.m(e);
    }

    public void c(TResult result) {
        a.n(result);
    }
}
