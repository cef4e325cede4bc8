/*
 * Wraps every read and write of locally stored payment cards, loyalty statistics, merchant brands,
 * the unviewed-programs summary and the user profile behind suspend functions that switch to the
 * IO dispatcher. Each method opens its own default Realm with use so it is closed on return.
 * Writes run inside a single executeTransaction, and reads hand back copies made with
 * copyFromRealm, so callers get detached objects that stay usable after that Realm is closed. The
 * controller itself keeps no state besides its singleton reference.
 */
package app.db

import android.app.Activity
import android.app.Application
import com.it.swip.log.LogManager
import com.it.swip.model.LoyaltyStats
import com.it.swip.model.MerchantBrand
import com.it.swip.model.MerchantsSummary
import com.it.swip.model.ProgramStore
import com.it.swip.model.UserProfile
import com.it.swip.model.payment_cards.PaymentCard
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RealmController {

    companion object {

        /**
         * Volatile so a write made inside the synchronized block is seen by threads that read it
         * on the unlocked fast path.
         */
        @Volatile
        private var instance: RealmController? = null

        /**
         * Double-checked locking: the outer check skips the lock once the instance exists, and the
         * inner check stops two threads that both saw null from each creating one.
         */
        fun getInstance(): RealmController {
            return instance ?: synchronized(this) {
                instance ?: RealmController().also { instance = it }
            }
        }

        /**
         * The argument is ignored; this returns the same shared instance as the no-argument
         * overload.
         */
        fun getInstance(activity: Activity): RealmController {
            return getInstance()
        }

        fun getInstance(application: Application): RealmController {
            return getInstance()
        }

    }

    /**
     * Runs five separate transactions one after another, not one transaction, so if a later step
     * throws, the deletions before it stay committed.
     */
    suspend fun clearAll() {
        withContext(Dispatchers.IO) {
            clearAllMerchantDiscountCards()
            clearAllPaymentCards()
            clearAllStats()
            clearProfile()
            clearUnviewedPrograms()
        }
    }

    /**
     * Only the matching card's flag changes; other cards keep theirs, so making one card the only
     * default needs resetDefaultForPaymentCards first. A card with no stored match is only logged,
     * and nothing is written.
     */
    suspend fun setDefaultForPaymentCard(paymentCard: PaymentCard, isDefault: Boolean) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val result: PaymentCard? = r.where(PaymentCard::class.java)
                        .equalTo("id", paymentCard.getIdText())
                        .findFirst()
                    if (result != null) {
                        result.isDefaultCard = isDefault
                    } else {
                        LogManager.log("Can't set default for payment card, because results not found!")
                    }
                }
            }
        }
    }

    /**
     * Sets isDefaultCard to false on every stored card; with no cards stored the transaction makes
     * no changes and a message is logged.
     */
    suspend fun resetDefaultForPaymentCards() {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val results: RealmResults<PaymentCard>? =
                        r.where(PaymentCard::class.java).findAll()
                    if (!results.isNullOrEmpty()) {
                        for (paymentCard in results) {
                            paymentCard.isDefaultCard = false
                        }
                    } else {
                        LogManager.log("Can't reset default for payment cards, because results not found!")
                    }
                }
            }
        }
    }

    /**
     * Deletes every MerchantBrand row in one transaction; the other clear methods follow the same
     * pattern for their own type.
     */
    suspend fun clearAllMerchantDiscountCards() {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.delete(MerchantBrand::class.java)
                }
            }
        }
    }

    suspend fun clearAllStats() {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.delete(LoyaltyStats::class.java)
                }
            }
        }
    }

    suspend fun clearUnviewedPrograms() {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.delete(MerchantsSummary::class.java)
                }
            }
        }
    }

    suspend fun clearAllPaymentCards() {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.delete(PaymentCard::class.java)
                }
            }
        }
    }

    /**
     * A null map returns early and leaves the stored summary untouched.
     */
    suspend fun saveUnviewedPrograms(map: Map<String, List<ProgramStore>>?) {
        withContext(Dispatchers.IO) {
            if (map == null) return@withContext
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.delete(MerchantsSummary::class.java)
                    r.copyToRealm(MerchantsSummary(map))
                }
            }
        }
    }

    /**
     * A null profile returns early without writing anything.
     */
    suspend fun updateProfile(profile: UserProfile?) {
        withContext(Dispatchers.IO) {
            if (profile == null) return@withContext
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val results: UserProfile? = r.where(UserProfile::class.java).findFirst()
                    // With no stored profile, the whole incoming object is inserted. Otherwise
                    // only the five fields below are copied onto the stored row, and any other
                    // field in the incoming profile is ignored.
                    if (results == null) {
                        r.insert(profile)
                    } else {
                        results.profileImageId = profile.profileImageId
                        results.passportImageId = profile.passportImageId
                        results.selfiePassportImageId = profile.selfiePassportImageId
                        results.docId = profile.docId
                        results.stpErrors = profile.stpErrors
                        r.insertOrUpdate(results)
                    }
                }
            }
        }
    }

    /**
     * Rows are keyed by their date string, so saving twice for the same date overwrites the first
     * row instead of adding a second one.
     */
    suspend fun saveStatistic(item: LoyaltyStats?) {
        withContext(Dispatchers.IO) {
            if (item == null) return@withContext
            val date = item.date
            // A null or empty date is skipped, because no row could be matched for it.
            if (date.isNullOrEmpty()) return@withContext
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val results: LoyaltyStats? = r.where(LoyaltyStats::class.java)
                        .equalTo("date", item.date)
                        .findFirst()
                    // Copies the fifteen counters one by one onto the managed row already stored
                    // for this date; fields not listed here keep their stored values.
                    if (results != null) {
                        results.cashback = item.cashback
                        results.creditLimit = item.creditLimit
                        results.purchases = item.purchases
                        results.awardPoints = item.awardPoints
                        results.withdrawPoints = item.withdrawPoints
                        results.discount = item.discount
                        results.purchasesOriginal = item.purchasesOriginal
                        results.overallAwardPoints = item.overallAwardPoints
                        results.overallWithdrawPoints = item.overallWithdrawPoints
                        results.overallCashback = item.overallCashback
                        results.overallDiscount = item.overallDiscount
                        results.overallPurchases = item.overallPurchases
                        results.overallPurchasesOriginal = item.overallPurchasesOriginal
                        results.withdrawPointsInMonetary = item.withdrawPointsInMonetary
                        results.overallWithdrawPointsInMonetary = item.overallWithdrawPointsInMonetary
                        r.insertOrUpdate(results)
                    } else {
                        // No row exists for this date yet, so the incoming object is stored as a
                        // new row.
                        r.copyToRealm(item)
                    }
                }
            }
        }
    }

    /**
     * A null item returns early; otherwise the card is copied in as given, with no lookup by id
     * first.
     */
    suspend fun addPaymentCardItem(item: PaymentCard?) {
        withContext(Dispatchers.IO) {
            if (item == null) return@withContext
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.copyToRealm(item)
                }
            }
        }
    }

    /**
     * Matches the stored row by the "id" field against getIdText(), the same lookup
     * setDefaultForPaymentCard uses; a card with no match is only logged.
     */
    suspend fun removeBankCard(paymentCard: PaymentCard) {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    val result: PaymentCard? = r.where(PaymentCard::class.java)
                        .equalTo("id", paymentCard.getIdText())
                        .findFirst()
                    if (result != null) {
                        result.deleteFromRealm()
                    } else {
                        LogManager.log("Can't remove payment card, because results not found!")
                    }
                }
            }
        }
    }

    /**
     * Returns a detached copy of the first card whose "defaultForPayments" field is true, or null
     * when no card is marked.
     */
    suspend fun getDefaultPaymentCardAsync(): PaymentCard? {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                val items = realm.where(PaymentCard::class.java)
                    .equalTo("defaultForPayments", true)
                    .findAll()
                return@withContext items.firstOrNull()?.let { realm.copyFromRealm(it) }
            }
        }
    }

    /**
     * Each managed result is copied out before the Realm closes, so the returned list is empty
     * when no cards exist and never null.
     */
    suspend fun getPaymentCardItemsAsync(): List<PaymentCard> {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                return@withContext realm.where(PaymentCard::class.java)
                    .findAll()
                    .map { realm.copyFromRealm(it) }
            }
        }
    }

    suspend fun getUnViewedProgramsRealmAsync(): MerchantsSummary? {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                val items = realm.where(MerchantsSummary::class.java).findAll()
                return@withContext items.firstOrNull()?.let { realm.copyFromRealm(it) }
            }
        }
    }

    /**
     * Returns a detached copy of the first stats row whose date equals the argument, or null when
     * no row matches.
     */
    suspend fun getStatisticAsync(date: String?): LoyaltyStats? {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                val item = realm.where(LoyaltyStats::class.java)
                    .equalTo("date", date)
                    .findAll()
                return@withContext item.firstOrNull()?.let { realm.copyFromRealm(it) }
            }
        }
    }

    /**
     * True only when at least one PaymentCard row exists.
     */
    suspend fun isPaymentCardsPresentAsync(): Boolean {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                return@withContext !realm.where(PaymentCard::class.java)
                    .findAll()
                    .isNullOrEmpty()
            }
        }
    }

    suspend fun clearProfile() {
        withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { r ->
                    r.delete(UserProfile::class.java)
                }
            }
        }
    }

    /**
     * Never returns null: when no profile is stored, a freshly constructed UserProfile is returned
     * instead, so callers cannot tell "none stored" from an empty profile by a null check.
     */
    suspend fun getProfileAsync(): UserProfile {
        return withContext(Dispatchers.IO) {
            Realm.getDefaultInstance().use { realm ->
                val result: UserProfile? = realm.where(UserProfile::class.java).findFirst()
                return@withContext result?.let { realm.copyFromRealm(it) } ?: UserProfile()
            }
        }
    }
}
