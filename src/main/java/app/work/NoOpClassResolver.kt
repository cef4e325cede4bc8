package app.work

/**
 * Resolver that resolves nothing: every class name yields null.
 */
object NoOpClassResolver : ClassResolver() {
	override fun resolveClass(className: String): Void? {
		return null
	}
}
