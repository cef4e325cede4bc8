/*
 * Lists session log environments, each tied to a fixed integer exposed as NumberedEnum's number.
 */
package sessions.data

import com.google.firebase.encoders.json.NumberedEnum

enum class LogEnvironment(override val number: Int) : NumberedEnum {
  LOG_ENVIRONMENT_UNKNOWN(0),
  LOG_ENVIRONMENT_AUTOPUSH(1),
  LOG_ENVIRONMENT_STAGING(2),
  LOG_ENVIRONMENT_PROD(3),
}
