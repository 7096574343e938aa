package com.pritedor.lifetree.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for prices.
 */
public class MathUtil {

    public static double mul(Number v1, double v2) {
        return new BigDecimal(v1.toString()).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * @param roundingMode a BigDecimal.ROUND_* constant
     */
    public static double round(double v, int scale, int roundingMode) {
        return new BigDecimal(Double.toString(v)).setScale(scale, roundingMode).doubleValue();
    }
}
