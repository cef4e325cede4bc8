// Stand-in for the CloudPayments SDK card helper (a payment service; not served by any registry
// here): builds a card cryptogram string from the card fields and the public key id the app
// passes; it is no real encryption.
package ru.cloudpayments.sdk.card;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Card {
    private Card() {
    }

    public static String cardCryptogram(String cardNumber, String cardDate, String cardCVC, String publicId) {
        String pan = cardNumber == null ? "" : cardNumber.replaceAll("\\D", "");
        String date = cardDate == null ? "" : cardDate.replaceAll("\\D", "");
        if (pan.length() < 12 || date.length() != 4 || cardCVC == null || publicId == null) {
            throw new IllegalArgumentException("card data is incomplete");
        }
        String payload = pan + "@" + date + "@" + cardCVC + "@" + publicId;
        return "02" + pan.substring(0, 6) + pan.substring(pan.length() - 4) + date
                + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
