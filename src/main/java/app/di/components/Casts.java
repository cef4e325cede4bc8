package app.di.components;

public final class Casts {

    /**
     * An unchecked cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T> T cast(Object object) {
        return (T) object;
    }

    private Casts() {
    }
}
