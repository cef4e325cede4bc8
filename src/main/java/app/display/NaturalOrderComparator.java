package app.display;

import java.util.Comparator;

/**
 * compare keeps its operands and positions in fields, so one instance must not be shared by sorts
 * running on different threads.
 */
public class  NaturalOrderComparator<T extends CharSequence> implements Comparator<T> {

    private T left, right;
    private int leftLength, rightLength, leftIndex, rightIndex;

    /**
     * Reads and advances both indices, also when the chars are equal.
     */
    private int compareChars(boolean ignoreCase) {

        char lc = left.charAt(leftIndex++);
        char rc = right.charAt(rightIndex++);

        if (lc == rc) return 0;

        if (ignoreCase) {
            lc = Character.toUpperCase(lc);
            rc = Character.toUpperCase(rc);
            // Chars whose uppercase forms still differ are compared by their lowercase forms.
            if (lc != rc) {
                lc = Character.toLowerCase(lc);
                rc = Character.toLowerCase(rc);
            }
        }

        return lc - rc;
    }

    @Override
    public int compare(T s1, T s2) {
        left = s1;
        right = s2;

        leftLength = left.length();
        rightLength = right.length();
        rightIndex = leftIndex = 0;

        // An empty string sorts before any non-empty one.
        if (leftLength == 0) {
            if (rightLength == 0) return 0;
            else return -1;
        }

        if (rightLength == 0) return 1;

        int cmp = 0;
        while (leftIndex < leftLength && rightIndex < rightLength) {
            char lch = left.charAt(leftIndex);
            char rch = right.charAt(rightIndex);

            // For example, "a9" sorts before "a10", because runs of digits are compared by their
            // numeric value.
            if (Character.isDigit(lch) && Character.isDigit(rch)) {
                // both characters are digits: compare the digit runs by numeric value
                int ls = leftIndex, rs = rightIndex;
                while (leftIndex < leftLength && Character.isDigit(left.charAt(leftIndex))) leftIndex++;
                while (rightIndex < rightLength && Character.isDigit(right.charAt(rightIndex))) rightIndex++;
                while (ls < leftIndex - 1 && Character.digit(left.charAt(ls), 10) == 0) ls++;
                while (rs < rightIndex - 1 && Character.digit(right.charAt(rs), 10) == 0) rs++;
                cmp = (leftIndex - ls) - (rightIndex - rs);
                for (int i = 0; cmp == 0 && i < leftIndex - ls; i++)
                    cmp = Character.digit(left.charAt(ls + i), 10) - Character.digit(right.charAt(rs + i), 10);
                if (cmp != 0) return cmp;

            } else if (Character.isLetter(lch) && Character.isLetter(rch)) {
                // both characters are letters: compare ignoring case
                cmp = compareChars(true);
                if (cmp != 0) return cmp;

            } else if (Character.isDigit(lch)) {
                // a digit sorts after anything that is not a digit
                return 1;

            } else if (Character.isDigit(rch)) {
                return -1;

            } else if (Character.isLetter(lch)) {
                // a letter sorts before any other non-digit character
                return -1;

            } else if (Character.isLetter(rch)) {
                return 1;

            } else {
                // neither is a digit or a letter: compare the raw chars
                cmp = compareChars(false);
                if (cmp != 0) return cmp;
            }
        }

        // All compared chars matched (letters ignoring case), so the shorter string sorts first.
        return leftLength - rightLength;

    }
}
