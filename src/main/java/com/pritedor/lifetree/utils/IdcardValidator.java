/*
 * Checks a Chinese resident ID number after trimming and upper-casing it. A 15-digit number needs
 * only digits, a region prefix in range and a valid birth date read as 19YYMMDD. An 18-digit
 * number also needs a valid YYYYMMDD date and a final character equal to the checksum code of its
 * first 17 digits.
 */
package com.pritedor.lifetree.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Chinese resident ID numbers: 18 digits (last may be X) with checksum, or the old 15 digits.
 */
public class IdcardValidator {

    /**
     * Weight for each of the first 17 digits, by position; the weighted sum picks the check
     * character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11; for example, a sum with sum % 11 == 2 requires a
     * final 'X'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        // Upper-casing lets a lowercase 'x' check character pass both the regex and the checksum
        // comparison.
        idcard = idcard.trim().toUpperCase();
        if (idcard.length() == 15) {
            // The old format holds only six date digits (YYMMDD), so prefixing "19" places every
            // such birth date in 1900 to 1999.
            return idcard.matches("\\d{15}") && isProvince(idcard) && isDate("19" + idcard.substring(6, 12));
        }
        if (idcard.length() != 18 || !idcard.matches("\\d{17}[\\dX]") || !isProvince(idcard)
                || !isDate(idcard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES[sum % 11] == idcard.charAt(17);
    }

    private static boolean isProvince(String idcard) {
        // Parsing cannot fail here, because both callers have matched the digit regex first, so
        // the first two characters are digits.
        int code = Integer.parseInt(idcard.substring(0, 2));
        return code >= 11 && code <= 91;
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing makes a date like 19990230 throw ParseException instead of rolling
        // over into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // The birth date must fall strictly after 1899-12-31 and before the current time.
            return date.before(new Date()) && date.after(format.parse("18991231"));
        } catch (ParseException e) {
            return false;
        }
    }
}
