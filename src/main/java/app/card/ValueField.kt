package app.card

/**
 * Тип Field, использующий [value] как строковое значение.
 */
class ValueField(
    val value: String,
) : Field()
