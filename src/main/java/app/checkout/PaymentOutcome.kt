/*
 * Describes a payment result either as a Message with an error descriptor and optional details or
 * as a Failure carrying an Error.
 */
package app.checkout

import com.yandex.pay.core.data.Error
import com.yandex.pay.core.utils.ErrorDescriptor

public sealed interface PaymentOutcome {
  public class Message internal constructor(
    internal val error: ErrorDescriptor, internal val details: String?,
  ) : PaymentOutcome {
  }

  public class Failure(
    public val error: Error,
  ) : PaymentOutcome
}
