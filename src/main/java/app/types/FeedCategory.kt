/*
 * Lists three feed categories as plain constants with no data.
 */
package app.types

enum class FeedCategory {
	FOR_FRIENDS,
	STOCKS,
	NEWS
}
