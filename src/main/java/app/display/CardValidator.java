package app.display;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class CardValidator {
    private static final Pattern DIGITS = Pattern.compile(
            "\\d+",
            Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.UNICODE_CASE
    );

    /**
     * Spaces, dashes and other non-digits are dropped first. Input with no digits at all fails the
     * pattern and returns false.
     */
    public static boolean isValidLuhn(String cardNumber) {
        if (TextUtils.isEmpty(cardNumber))
            return false;

        // Удаляем все не цифры из строки
        cardNumber = cardNumber.replaceAll("\\D", "");

        if (!DIGITS.matcher(cardNumber).matches())
            return false;

        // This doubles every second digit counting leftward from the rightmost, which itself is
        // never doubled.
        int oddParityBit = cardNumber.length() % 2;
        int sum = 0;

        for (int i = 0; i < cardNumber.length(); i++) {
            int digit = cardNumber.charAt(i) - '0';

            // Если позиция цифры имеет такой же бит четности, как длина карты,
            // то умножаем её на 2
            if ((i % 2) == oddParityBit) {
                digit *= 2;
                // This equals adding the two digits of the product, e.g. 8 * 2 = 16 gives 7.
                if (digit > 9)
                    digit -= 9;
            }

            sum += digit;
        }

        return sum % 10 == 0;
    }
}
