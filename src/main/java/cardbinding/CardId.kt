package cardbinding

/**
 * Идентификатор привязанной карты
 */
class CardId(val cardId: String)
