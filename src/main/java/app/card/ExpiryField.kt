package app.card

/**
 * Тип Field, использующий [month] и [year] компоненты для выделения месяца и года.
 */
class ExpiryField(
    val month: String,
    val year: String,
) : Field()
