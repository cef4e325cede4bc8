/*
 * Formats amounts with space-grouped thousands and up to two decimals, e.g. 1234567.891 gives "1
 * 234 567" then the locale's decimal separator and "89".
 */
package app.display;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class PriceFormatter {
    private static DecimalFormat formatter = new DecimalFormat("###,###.##");
    private static DecimalFormatSymbols symbols = new DecimalFormatSymbols();

    static {
        symbols.setGroupingSeparator(' ');
        formatter.setDecimalFormatSymbols(symbols);
    }

    public static String format(double d){
        return formatter.format(d);
    }
}
