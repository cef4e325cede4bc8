/*
 * Stores a payment result in an Intent under a fixed extra key and reads it back. A null intent or
 * a missing extra becomes an internal failure.
 */
@file:JvmName("PayResultIntents")

package checkout

import android.content.Intent
import com.yandex.pay.core.YandexPayResult

fun toIntent(yandexPayResult: YandexPayResult): Intent = Intent()
    .putExtra("result_key", yandexPayResult)

fun fromIntent(result: Intent?): YandexPayResult =
    result?.getParcelableExtra<YandexPayResult>("result_key")
        ?: YandexPayResult.Failure.Internal("invalid intent parsing")
