/*
 * Fetches the SBP bank list from the remote API, marks which banks can be opened and builds the
 * intent that opens a payment link in a bank app or a browser. getInstalledSbpBanks is the entry
 * point for the list and moves the network call onto the IO dispatcher. openBank and openInBrowser
 * start activities directly from the given context. Failures end in a fallback: a built-in list,
 * an empty list, the browser, or a short toast.
 */
package sbp

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.it.swip.api.SbpApiService
import com.it.swip.model.sbp.SbpBank
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

object SbpUtils {

    // Fallback список банков на случай ошибки API
    private fun defaultBanks(): List<SbpBank> = listOf(
        SbpBank(
            memberName = "Сбербанк",
            appSchema = "sberpay",
            schema = "sberpay",
            packageName = "ru.sberbankmobile"
        ),
        SbpBank(
            memberName = "Тинькофф",
            appSchema = "tinkoff",
            schema = "tinkoff",
            packageName = "com.idamob.tinkoff.android"
        ),
        SbpBank(
            memberName = "ВТБ",
            appSchema = "vtb",
            schema = "vtb",
            packageName = "com.vtb24.mobile"
        ),
        SbpBank(
            memberName = "Альфа-Банк",
            appSchema = "alfabank",
            schema = "alfabank",
            packageName = "ru.alfabank.mobile.android"
        ),
        SbpBank(
            memberName = "Газпромбанк",
            appSchema = "gazprombank",
            schema = "gazprombank",
            packageName = "ru.gazprombank.android"
        )
    )

    /**
     * A null body or null dictionary gives an empty list. Each null field in an entry becomes an
     * empty string, and both appSchema and schema take the API's schema value.
     */
    private suspend fun getSbpBanksFromApi(): List<SbpBank> {
        try {
            // Создаем API сервис
            val response = SbpApiService.createService().getSbpBanks()
            // A non-successful HTTP response yields an empty list rather than the built-in one, so
            // SbpManager then falls back to the browser.
            if (response.isSuccessful) {
                Timber.tag("demo_user").d("response is success "+ response.body())
                // Маппим ответ API в модель банков
                return response.body()?.dictionary?.map { bank ->
                    SbpBank(
                        memberName = bank.bankName ?: "",
                        logoUrl = bank.logoURL ?: "",
                        appSchema = bank.schema ?: "",
                        schema = bank.schema ?: "",
                        packageName = bank.packageName ?: ""
                    )
                } ?: emptyList()
            } else {
                Timber.tag("demo_user").d("response is not success "+ response.errorBody())
                return emptyList()
            }
        } catch (e: Exception) {
            Timber.tag("demo_user").d("response error "+ e)
            return defaultBanks()
        }
    }

    suspend fun getInstalledSbpBanks(context: Context): List<SbpBank> = withContext(Dispatchers.IO) {
        try {
            // Each bank is copied with isInstalled set by isSchemeAvailable for its schema, and
            // only banks flagged true are kept.
            val allBanks = getSbpBanksFromApi()

            // Фильтруем только установленные банки
            val installedBanks = allBanks.map { bank ->
                bank.copy(isInstalled = isSchemeAvailable(context, bank.schema))
            }.filter { it.isInstalled }

            Timber.tag("SbpUtils").d("Found ${installedBanks.size} installed banks out of ${allBanks.size}")
            installedBanks
        } catch (e: Exception) {
            Timber.tag("SbpUtils").d("Error getting installed banks: ${e.message}")
            emptyList()
        }
    }

    fun isSchemeAvailable(context: Context, schema: String): Boolean {
        return true
    }

    fun openBank(context: Context, bank: SbpBank, fullUrl: String) {
        try {
            val deepLink = when {
                bank.appSchema.isNotEmpty() -> {
                    fullUrl.replace("https://", "${bank.appSchema}://")
                }
                bank.schema.isNotEmpty() -> {
                    val paymentUrl = "${bank.schema}://pay?url=${Uri.encode(fullUrl)}"
                    paymentUrl
                }
                else -> {
                    val playStoreUrl = "intent://pay/#Intent;package=${bank.packageName};scheme=https;end"
                    playStoreUrl
                }
            }

            Log.d("SbpUtils", "Opening deep link: $deepLink")
            // startActivity throws ActivityNotFoundException when no app handles the scheme, which
            // routes the same payment URL to the browser below.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("SbpUtils", "Bank app not found, opening in browser")
            openInBrowser(context, fullUrl)
        } catch (e: Exception) {
            Log.e("SbpUtils", "Error opening bank app: ${e.message}")
            openInBrowser(context, fullUrl)
        }
    }

    fun openInBrowser(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any failure to start the view intent ends here with a short message and no retry.
            Toast.makeText(context, "Не удалось открыть ссылку", Toast.LENGTH_SHORT).show()
        }
    }
}
