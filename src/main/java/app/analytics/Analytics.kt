/*
 * Routes logging through Timber. Each tag-selector method returns a new TagLogger that writes each
 * call as a debug message under that tag. The top-level calls write under DEFAULT_TAG at debug,
 * warning or error level. The many names are aliases with the same effect: each TagLogger method
 * ends in log, and each throwable variant ends in logError(Throwable, String?). instance and
 * logger return the object itself.
 */
package app.analytics

import timber.log.Timber

/**
 * The app's logging and screen-tracking facade, over Timber: a tag selector (tag, withTag, forTag,
 * getLogger, logger, tracker, screen, section, category, getInstance, setScreen) gives a
 * [TagLogger] that writes the message under that tag; the error calls write at error level with the
 * throwable, which the Crashlytics tree records.
 */
object Analytics {

    private const val DEFAULT_TAG = "bug_swip_app"

    /**
     * Holds only its tag and tracks nothing beyond the message, so trackScreen and the others each
     * log the name as a debug line.
     */
    class TagLogger(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)
        fun d(message: String) = log(message)
        fun debug(message: String) = log(message)
        fun track(name: String) = log(name)
        fun trackEvent(name: String) = log(name)
        fun trackScreen(name: String) = log(name)
        fun sendScreen(name: String) = log(name)
        fun logCurrentScreen(name: String) = log(name)
        fun screen(name: String) = log(name)
    }

    val instance: Analytics get() = this
    val logger: Analytics get() = this

    @JvmStatic fun tag(tag: String) = TagLogger(tag)
    @JvmStatic fun withTag(tag: String) = TagLogger(tag)
    @JvmStatic fun forTag(tag: String) = TagLogger(tag)
    @JvmStatic fun getLogger(tag: String) = TagLogger(tag)
    @JvmStatic fun logger(tag: String) = TagLogger(tag)
    @JvmStatic fun tracker(tag: String) = TagLogger(tag)
    @JvmStatic fun getTracker(tag: String) = TagLogger(tag)
    @JvmStatic fun screen(tag: String) = TagLogger(tag)
    @JvmStatic fun setScreen(tag: String) = TagLogger(tag)
    @JvmStatic fun section(tag: String) = TagLogger(tag)
    @JvmStatic fun category(tag: String) = TagLogger(tag)
    @JvmStatic fun getInstance(tag: String) = TagLogger(tag)

    @JvmStatic fun log(message: String) = Timber.tag(DEFAULT_TAG).d(message)
    @JvmStatic fun d(message: String) = log(message)
    @JvmStatic fun logMessage(message: String) = log(message)
    @JvmStatic fun logEvent(message: String) = log(message)
    @JvmStatic fun logWarning(message: String) = Timber.tag(DEFAULT_TAG).w(message)
    @JvmStatic fun error(message: String) = Timber.tag(DEFAULT_TAG).e(message)
    @JvmStatic fun logError(message: String) = error(message)
    @JvmStatic fun report(message: String) = error(message)

    @JvmStatic @JvmOverloads
    fun logError(t: Throwable?, message: String? = null) = Timber.tag(DEFAULT_TAG).e(t, message)
    @JvmStatic @JvmOverloads
    fun logException(t: Throwable, message: String? = null) = logError(t, message)
    @JvmStatic @JvmOverloads
    fun recordError(t: Throwable?, message: String? = null) = logError(t, message)
    @JvmStatic fun recordException(t: Throwable) = logError(t)
    @JvmStatic fun report(t: Throwable) = logError(t)
}
