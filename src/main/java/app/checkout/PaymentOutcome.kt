package app.checkout

import com.yandex.pay.core.data.Error

/**
 * Sealed, so a when over outcomes needs only the Message and Failure branches.
 */
public sealed interface PaymentOutcome {
  public class Message(
    private val error: String,
  ) : PaymentOutcome {
  }

  public class Failure(
    public val error: Error,
  ) : PaymentOutcome
}
