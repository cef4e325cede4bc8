/*
 * Lists seven state constants, carrying no fields or methods of their own.
 */
package app.types

enum class ActiveState {
	ACTIVE,
	INACTIVE,
	BRRR,
	WOOW,
	BLA_BLA,
	NONE,
	JOIN
}
