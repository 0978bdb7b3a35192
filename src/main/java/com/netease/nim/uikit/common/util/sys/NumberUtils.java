package com.netease.nim.uikit.common.util.sys;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts.
 */
public class NumberUtils {

    /**
     * A count as shown on cards: up to 9999 as it is, then in 万 with one decimal (12345 → 1.2万).
     */
    public static String amountConversion(double amount) {
        if (amount < 10000) {
            return String.valueOf((long) amount);
        }
        return new BigDecimal(amount / 10000).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }
}
