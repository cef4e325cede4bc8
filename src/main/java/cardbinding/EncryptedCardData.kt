package cardbinding

/**
 * Зашифрованные данные карты
 */
class EncryptedCardData(
    /**
     * Зашифрованные данные в кодировке base64
     */
    val dataEncryptedBase64: String,

    /** Алгоритм хеширования */
    val hashAlgorithm: String
)
