/*
 * Maps numeric auth error codes to title and message resource pairs and to string keys. Each entry
 * carries its own code, and fromCode searches those entries, falling back to NONE.
 * messageKeyForCode instead switches on the raw number, so it also handles codes that have no
 * entry. The two lookups are independent, and a caller may use either or both on the same code.
 */
package app.types

import com.it.swip.R

enum class AuthError(
	val titleId: Int,
	val messageId: Int,
	val errorCode: Int
) {
	//Telegram
	TELEGRAM_CODE_ERROR(
		titleId = R.string.is_not_correct_code_title,
		messageId = R.string.is_not_correct_code_message,
		errorCode = -11
	),

	TELEGRAM_LIMIT_ERROR(
		titleId = R.string.telegram_limit_error_title,
		messageId = R.string.telegram_limit_error_message,
		errorCode = 112
	),

	HAS_NOT_TELEGRAM(
		titleId = R.string.has_not_telegram_title,
		messageId = R.string.has_not_telegram_message,
		errorCode = 100
	),

	//SMS
	SMS_CODE_ERROR(
		titleId = R.string.sms_error_title,
		messageId = R.string.sms_error_message,
		errorCode = -12
	),

	SMS_LIMIT_ERROR(
		titleId = R.string.sms_limit_error_title,
		messageId = R.string.sms_limit_error_message,
		errorCode = 111
	),

	SMS_AERO_LIMIT_ERROR(
		titleId = R.string.sms_limit_error_title,
		messageId = R.string.sms_limit_error_message,
		errorCode = 6
	),

	ALL_LIMIT_ERROR(
		titleId = R.string.all_limit_error_title,
		messageId = R.string.all_limit_error_message,
		errorCode = 110
	),

	CHECK_CODE_FAIL(
		titleId = R.string.check_code_fail_title,
		messageId = R.string.check_code_fail_message,
		errorCode = 114
	),

	NONE(
		titleId = R.string.title_something_went_wrong,
		messageId = R.string.please_try_again,
		errorCode = 0
	);

	companion object {
		private const val HAS_NOT_TELEGRAM_ERROR = "has_not_telegram"
		private const val AUTH_LIMIT_ERROR = "auth_limit_error"
		private const val AUTH_FULL_LIMIT_ERROR = "auth_full_limit_error"
		private const val AUTH_NOT_RECEIVE_ERROR = "auth_code_not_received_error"
		private const val CHECK_CODE_FAIL_ERROR = "check_code_error"
		/**
		 * 22 and 12 match no entry, so fromCode turns them into NONE, while messageKeyForCode
		 * still gives them their own keys.
		 */
		private const val LIMIT_TIME = 22
		private const val CODE_EXPIRED = 12
		private const val DEFAULT_ERROR = "generic"
		private const val CODE_EXPIRED_ERROR = "code_expired_error"
		private const val CODE_LIMIT_TIME_ERROR = "code_limit_time_error"

		/**
		 * This is a linear search over entries, and since every entry's code is distinct, the
		 * first match is the only one; an unknown code such as 7 gives NONE.
		 */
		fun fromCode(errorCode: Int): AuthError =
			entries.find { it.errorCode == errorCode } ?: NONE

		/**
		 * Unlike fromCode, this has no branch for NONE's code, so 0 falls to else and gives the
		 * generic key.
		 */
		fun messageKeyForCode(codeError: Int): String {
			return when (codeError) {
				TELEGRAM_CODE_ERROR.errorCode, SMS_CODE_ERROR.errorCode ->
					AUTH_NOT_RECEIVE_ERROR

				HAS_NOT_TELEGRAM.errorCode ->
					HAS_NOT_TELEGRAM_ERROR

				// Several codes share one key: 112, 111 and 6 all give auth_limit_error, so the
				// key alone cannot tell which channel hit its limit.
				TELEGRAM_LIMIT_ERROR.errorCode,
				SMS_LIMIT_ERROR.errorCode,
				SMS_AERO_LIMIT_ERROR.errorCode ->
					AUTH_LIMIT_ERROR

				ALL_LIMIT_ERROR.errorCode ->
					AUTH_FULL_LIMIT_ERROR

				CHECK_CODE_FAIL.errorCode ->
					CHECK_CODE_FAIL_ERROR

				LIMIT_TIME ->
					CODE_LIMIT_TIME_ERROR

				CODE_EXPIRED ->
					CODE_EXPIRED_ERROR

				else ->
					DEFAULT_ERROR
			}
		}
	}
}
