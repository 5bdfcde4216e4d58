package com.library.base.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal division for amounts: fen to yuan is div(fen, 100, 2).
 */
public class MathUtils {

    /**
     * v1 / v2 rounded half up to scale decimals, as a double: div(1250, 100, 2) is 12.5.
     */
    public static double div(double v1, double v2, int scale) {
        // BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 stays 0.1. A v2 of 0
        // throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * The same for a number written in a String ("1250.00"); an empty String, which a caller
     * leaves when it could not format the price, divides as 0.
     */
    public static double div(String v1, double v2, int scale) {
        // A null v1 throws NullPointerException here. Text that is not a number throws
        // NumberFormatException below.
        if (v1.isEmpty()) {
            return 0;
        }
        return new BigDecimal(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
