/*
 * Rounds half up to two decimals, then drops trailing zeros.
 */
package com.design.decorate.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price text: at most two decimals, trailing zeros dropped (12.50 -> "12.5", 12.00 -> "12").
 */
public class NumberFormatUtils {

    public static String doubleIntelligentTwoDigitsFormat(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        // Whole numbers strip to a negative scale, so 100.00 becomes 1E+2, and setScale(0) turns
        // it back into "100". valueOf keeps the decimal text, so 2.675 rounds to 2.68.
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }
}
