/*
 * Holds the user's account fields and app flags in one process-wide object backed by the
 * "user_preferences" SharedPreferences file. Most values are read into fields once, when the
 * object is first used, and are then served from memory. Their setters update the field and also
 * write the key. A few keys (PIN, dark mode, push, opt-out and the payment choices) are instead
 * read from the file on every call. Some setters change memory only, so those values revert to the
 * stored ones after a restart, and clear() wipes the file and reloads the defaults.
 */
package app.db

import android.content.Context
import android.net.Uri
import androidx.core.content.edit
import com.it.swip.App
import com.it.swip.model.StpStatus

object AppSettings {
    /**
     * Exposes the object as a static field, so Java code can reach it as AppSettings.instance.
     */
    @JvmField val instance: AppSettings = this

    /**
     * Kept only in memory, since no key is read or written for it: it is null after every process
     * start and is left untouched by clear().
     */
    private var imageUri: Uri? = null
    /**
     * Only loadPreferences assigns this, from key k5, so it changes only at startup or after
     * clear().
     */
    var soundEnabled = true
        private set
    private var firstRun = true
    private var userId = ""
    private var email = ""
    private var phoneNumber = ""
    private var recoveryEmail = ""
    private var nickname = ""
    private var avatarUrl = ""
    private var referralCode = ""
    /**
     * Loaded from k10, but setStpStatus and applyStatus change only this field, and no method here
     * writes k10.
     */
    var status: StpStatus = StpStatus.DISABLED
    private var adsDisabled = false
    private var biometricEnabled = false
    private var screenshotBlocked = false
    private var autoLockEnabled = false
    private var incognitoEnabled = false
    private var premiumActive = false
    private var trialActive = false
    private var backupEnabled = false
    private var syncEnabled = false
    private var locationEnabled = false

    init {
        // Runs on first access to the object, so App.getInstance() must already return the
        // application by then.
        loadPreferences()
    }

    private fun loadPreferences() {
        val sp = App.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        firstRun = sp.getBoolean("k1", true)
        soundEnabled = sp.getBoolean("k5", true)
        adsDisabled = sp.getBoolean("k11", false)
        biometricEnabled = sp.getBoolean("k12", false)
        screenshotBlocked = sp.getBoolean("k16", false)
        incognitoEnabled = sp.getBoolean("k17", false)
        premiumActive = sp.getBoolean("k19", false)
        // The elvis fallback keeps every cached string non-null even if the stored value is null.
        userId = sp.getString("k2", "") ?: ""
        email = sp.getString("k3", "") ?: ""
        phoneNumber = sp.getString("k4", "") ?: ""
        recoveryEmail = sp.getString("k7", "") ?: ""
        nickname = sp.getString("k6", "") ?: ""
        avatarUrl = sp.getString("k8", "") ?: ""
        referralCode = sp.getString("k9", "") ?: ""
        // The stored int is used as an ordinal: a missing key gives 0, the first StpStatus entry,
        // and a value outside 0 until entries.size throws IndexOutOfBoundsException.
        status = StpStatus.entries[sp.getInt("k10", 0)]
        autoLockEnabled = sp.getBoolean("k15", false)
        trialActive = sp.getBoolean("k20", false)
        backupEnabled = sp.getBoolean("k21", false)
        syncEnabled = sp.getBoolean("k24", false)
        locationEnabled = sp.getBoolean("k27", false)
    }

    private fun saveBoolean(key: String?, value: Boolean) {
        val sp = App.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        // androidx edit with its default commit=false calls apply(), so the preferences in memory
        // change at once while the disk write runs in the background with no result.
        sp.edit { putBoolean(key, value) }
    }

    private fun saveString(key: String?, value: String?) {
        val sp = App.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        sp.edit { putString(key, value) }
    }

    fun setImageUri(imageUri: Uri?) {
        AppSettings.imageUri = imageUri
    }

    fun setRecoveryEmail(email: String?) {
        // A null argument is ignored, leaving both the field and the stored value unchanged;
        // setEmail, setUserId, setPhoneNumber and setPin behave the same way.
        email?.let {
            this.recoveryEmail = it
            saveString("k7", it)
        }
    }

    fun setNickname(nickname: String) {
        this.nickname = nickname
        saveString("k6", nickname)
    }

    fun setAvatarUrl(avatarUrl: String) {
        this.avatarUrl = avatarUrl
        saveString("k8", avatarUrl)
    }

    fun getAvatarUrl(): String = avatarUrl

    fun setReferralCode(referralCode: String) {
        this.referralCode = referralCode
        saveString("k9", referralCode)
    }

    fun getReferralCode(): String = referralCode

    fun applyAutoLockEnabled(enabled: Boolean) {
        autoLockEnabled = enabled
        saveBoolean("k15", enabled)
    }

    fun applyIncognitoEnabled(enabled: Boolean) {
        incognitoEnabled = enabled
        saveBoolean("k17", enabled)
    }

    // Updates the in-memory flag only, without persisting it.
    fun setIncognitoEnabled(enabled: Boolean) {
        incognitoEnabled = enabled
    }

    // Updates the in-memory flag only, without persisting it.
    fun setPremiumActive(active: Boolean) {
        premiumActive = active
    }

    // Updates the in-memory flag only, without persisting it.
    fun setTrialActive(active: Boolean) {
        trialActive = active
    }

    fun isBackupEnabled(): Boolean = backupEnabled

    fun setBackupEnabled(enabled: Boolean) {
        backupEnabled = enabled
        saveBoolean("k21", enabled)
    }

    /**
     * Read straight from the file on each call, giving false when the key is absent; k26, k23, k25
     * and the payment keys have no cached field.
     */
    fun isOptOut(): Boolean = readBoolean("k26")

    fun setOptOut(opt: Boolean) {
        saveBoolean("k26", opt)
    }

    fun isDarkMode(): Boolean = readBoolean("k23")

    fun setDarkMode(enabled: Boolean) {
        saveBoolean("k23", enabled)
    }

    fun isSyncEnabled(): Boolean = syncEnabled

    fun setSyncEnabled(enabled: Boolean) {
        syncEnabled = enabled
        saveBoolean("k24", enabled)
    }

    fun isPushEnabled(): Boolean = readBoolean("k25")

    fun setPushEnabled(enabled: Boolean) {
        saveBoolean("k25", enabled)
    }

    /**
     * The default payment method when it is not a bank card: cash, SBP or Google Pay. The local
     * card store keeps at most one of the three on.
     */
    var cashAsPayment: Boolean
        get() = readBoolean("cash_as_payment")
        set(value) = saveBoolean("cash_as_payment", value)

    var sbpEnabled: Boolean
        get() = readBoolean("sbp_as_payment")
        set(value) = saveBoolean("sbp_as_payment", value)

    var googlePayEnabled: Boolean
        get() = readBoolean("google_pay_as_payment")
        set(value) = saveBoolean("google_pay_as_payment", value)

    fun isLocationEnabled(): Boolean = locationEnabled

    fun setLocationEnabled(enabled: Boolean) {
        locationEnabled = enabled
        saveBoolean("k27", enabled)
    }

    fun setEmail(email: String?) {
        email?.let {
            this.email = it
            saveString("k3", it)
        }
    }

    fun setUserId(userId: String?) {
        userId?.let {
            this.userId = it
            saveString("k2", it)
        }
    }

    fun getEmail(): String = email

    fun getUserId(): String = userId

    fun isScreenshotBlocked(): Boolean = screenshotBlocked

    fun isAutoLockEnabled(): Boolean = autoLockEnabled

    fun isIncognitoEnabled(): Boolean = incognitoEnabled

    fun setPin(pin: String?) {
        // The PIN is stored but never cached, and getPin reads it back from the file each time.
        pin?.let { saveString("k18", it) }
    }

    fun getPin(): String = App.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE).getString("k18", "") ?: ""

    /**
     * Public, so callers can read any boolean key of this file, with false for absent keys.
     */
    fun readBoolean(key: String): Boolean {
        return App.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE).getBoolean(key, false)
    }

    fun getNickname(): String = nickname

    // The phone the user signed in with is kept as the nickname, the access token under the user
    // id and the refresh token under the email.
    fun getPhone(): String = nickname

    fun setAccessKey(accessKey: String?) = setUserId(accessKey)

    fun setRefreshToken(refreshToken: String?) = setEmail(refreshToken)

    fun setStpStatus(stpStatus: StpStatus) { status = stpStatus }

    fun getImageUri(): Uri? = imageUri

    fun setPhoneNumber(phoneNumber: String?) {
        phoneNumber?.let {
            this.phoneNumber = it
            saveString("k4", it)
        }
    }

    fun getPhoneNumber(): String = phoneNumber

    fun clear() {
        val sp = App.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        // Removes every key, including the PIN and payment flags, then reloads so the cached
        // fields return to their defaults, for example status becomes entry 0 and soundEnabled
        // true.
        sp.edit { clear() }
        loadPreferences()
    }

    fun applyStatus(status: StpStatus) {
        // Has the same effect as setStpStatus and is not persisted.
        this.status = status
    }
}
