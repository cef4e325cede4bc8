package app.work

/**
 * Network requirement for a unit of work; each constant names the connection that must be present
 * before running.
 */
enum class NetworkType {
	/**
	 * A type of network is not required for the work to run
	 *
	 */
	NOT_REQUIRED, 
	/**
	 * Any working network connection is required for the work to run.
	 *
	 */
	CONNECTED, 
	/**
	 * An unmetered network connection is required for the work to run.
	 *
	 */
	UNMETERED, 
	/**
	 * A non-roaming network connection is required for the work to run.
	 *
	 */
	NOT_ROAMING, 
	/**
	 * A metered network connection is required for the work to run.
	 *
	 */
	METERED, 
	/**
	 * A temporarily unmetered network connection is required for the work to run.
	 *
	 */
	TEMPORARILY_UNMETERED
}
