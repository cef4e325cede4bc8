package app.di.managers;

/**
 * Holds the application component, built by the supplier on the first call.
 */
public final class AppComponentManager {
    private final ComponentSupplier supplier;
    private volatile Object component;
    private final Object lock = new Object();

    public AppComponentManager(ComponentSupplier supplier) {
        this.supplier = supplier;
    }

    public Object component() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = supplier.get();
                }
            }
        }
        return component;
    }
}
