/*
 * Wraps an OAuth token string from the auth SDK and masks the string in toString.
 */
package app.checkout

import com.yandex.authsdk.YandexAuthToken
import kotlin.jvm.JvmInline

@JvmInline
public value class OAuthToken(
  public val value: String
) {
  public companion object {
    internal fun empty(): OAuthToken {
      return OAuthToken("")
    }

    internal fun fromAuthToken(authToken: YandexAuthToken): OAuthToken {
      return OAuthToken(authToken.value)
    }
  }

  /**
   * Value classes compare by their value, so this is true only for the empty string.
   */
  public fun isEmpty(): Boolean = this == empty()

  override fun toString(): String {
    return "OAuthToken(value=***)"
  }
}
