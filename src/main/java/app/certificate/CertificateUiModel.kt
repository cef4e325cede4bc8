/*
 * Holds certificate values for display, with money, balance and type kept as strings alongside an
 * Int progress and a reusable flag.
 */
package app.certificate

data class CertificateUiModel(

    val id: Long,
    val merchantId: String,
    val merchantName: String,
    val merchantLogo: String,

    val storeId: String,
    val totalMoney: String,
    val certificateType: String,

    val finalData: String,
    val balance: String,

    val progress: Int,
    val actionType: String,
    val isReusable : Boolean,
)
