package app.async

/*
    Notifies its listeners of each new value; a sticky value is also remembered.
*/
class ObservableValue<T> {
    private val listeners = mutableSetOf<(T?) -> Unit>()
    private var value: T? = null
    private var hasValue = false

    /**
     * Non-sticky values reach listeners but leave any stored value unchanged.
     */
    fun emit(value: T) = setValue(value)

    fun setValue(value: T? = null, sticky: Boolean = false) {
        if (sticky) {
            hasValue = true
            this.value = value
        }
        // Iterates over a copy, so a listener may add or remove listeners while being notified.
        for (l in listeners.toList()) {
            l.invoke(value)
        }
    }
}
