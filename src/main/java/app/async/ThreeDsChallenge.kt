package app.async

object ThreeDsChallenge {
    /**
     * The challenge page's address, or null when it is no URL.
     */
    fun parse(value: String): UrlString? = UrlParser.parse2(value)?.takeIf { value.startsWith("http") }
}
