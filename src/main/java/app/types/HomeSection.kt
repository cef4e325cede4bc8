/*
 * Lists twelve section constants, carrying no fields or methods of their own.
 */
package app.types

enum class HomeSection {
	ORDER_TYPES,
	MY_CARDS,
	NEW_PROMOTIONS,
	PERSONAL_PROMOTIONS,
	NOTIFICATIONS,
	ORDERS_LIST,
	HELLO_BANNER,
	OFFER_SBOS,
	OFFER_N_PURCHASES,
	OFFER_IMAGE,
	STORIES,
	RESET_ALL
}
