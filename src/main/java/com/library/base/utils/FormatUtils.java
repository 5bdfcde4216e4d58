package com.library.base.utils;

/**
 * Text formats for the screens.
 */
public class FormatUtils {

    /**
     * A bank card number in groups of four digits: "6222021234567890123" gives
     * "6222 0212 3456 7890 123". Spaces already in the number are dropped first; null gives "".
     */
    public static String formatBankCardString(String cardNo) {
        if (cardNo == null) {
            return "";
        }
        // Only spaces are removed. Any other character is kept and counted like a digit.
        String digits = cardNo.replace(" ", "");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before indexes 4, 8, 12 and so on, never before the first character.
            if (i > 0 && i % 4 == 0) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
