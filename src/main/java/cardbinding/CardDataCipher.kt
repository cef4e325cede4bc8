package cardbinding

import app.async.Promise

/**
 * Шифрование данных карты
 */
interface CardDataCipher {
    /**
     * Шифрует данные карты
     * @param data данные карты в виде строки
     * @return зашифрованные данные карты
     */
    fun encrypt(data: String): Promise<EncryptedCardData>
}
