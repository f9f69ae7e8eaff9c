/*
 * Decimal arithmetic on numeric strings through BigDecimal, plus a two-decimal formatter and a
 * band check. Each operation first maps null or empty operands to "0", so callers can pass missing
 * values. It then rounds HALF_UP to the requested scale and returns the result's toString. calGram
 * builds on doCompare and doSubtract.
 */
package com.eltevex.server.api.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CalCommonUtil {

    /**
     * The pattern has no grouping and drops trailing zeros, so 3.14159 becomes "3.14" and 2.0
     * becomes "2". DecimalFormat rounds HALF_EVEN by default, unlike the HALF_UP used by the
     * methods below.
     */
    public static String formatDouble(Double doubles) {
        DecimalFormat fnum = new DecimalFormat("####.##");
        String distanceStr = fnum.format(doubles);
        if (distanceStr.equals("0")) {
            distanceStr = "0";
        }
        return distanceStr;
    }

    public static String doAdd(String a, String b, int scale) {
        if (a == null || "".equals(a)) {
            a = "0";
        }

        if (b == null || "".equals(b)) {
            b = "0";
        }

        BigDecimal c1 = new BigDecimal(a);
        BigDecimal c2 = new BigDecimal(b);
        BigDecimal result = c1.add(c2);


        // Example: doAdd("1.005", null, 2) treats null as 0 and rounds to "1.01".
        result = result.setScale(scale, BigDecimal.ROUND_HALF_UP);


        return result.toString();
    }

    public static String doSubtract(String a, String b, int scale) {
        if (a == null || "".equals(a)) {
            a = "0";
        }

        if (b == null || "".equals(b)) {
            b = "0";
        }

        BigDecimal c1 = new BigDecimal(a);
        BigDecimal c2 = new BigDecimal(b);
        BigDecimal result = c1.subtract(c2);


        result = result.setScale(scale, BigDecimal.ROUND_HALF_UP);


        return result.toString();
    }

    public static String doMultipy(String a, String b, int scale) {
        if (a == null || "".equals(a)) {
            a = "0";
        }

        if (b == null || "".equals(b)) {
            b = "0";
        }

        BigDecimal c1 = new BigDecimal(a);
        BigDecimal c2 = new BigDecimal(b);

        // Rounding happens once, after the exact product: doMultipy("2.5", "1.1", 1) gives 2.75,
        // then "2.8".
        BigDecimal result = c1.multiply(c2).setScale(scale, BigDecimal.ROUND_HALF_UP);

        return result.toString();
    }

    public static String doDivide(String a, String b, int scale) {
        if (a == null || "".equals(a)) {
            a = "0";
        }

        // A divisor of null, empty, "0" or "0.00" becomes 1, so doDivide("5", "0", 2) returns
        // "5.00". Other spellings of zero reach divide, which throws ArithmeticException.
        if (b == null || "".equals(b) || "0".equals(b) || "0.00".equals(b)) {
            b = "1";
        }

        BigDecimal c1 = new BigDecimal(a);
        BigDecimal c2 = new BigDecimal(b);
        BigDecimal result = c1.divide(c2, scale, BigDecimal.ROUND_HALF_UP);

        return result.toString();
    }


    public static int doCompare(String a, String b) {
        if (a == null || "".equals(a)) {
            a = "0";
        }

        if (b == null || "".equals(b)) {
            b = "0";
        }

        BigDecimal c1 = new BigDecimal(a);
        BigDecimal c2 = new BigDecimal(b);

        // compareTo ignores scale, so "2.0" and "2.00" compare as 0. The result is -1, 0 or 1,
        // which calGram tests with ==.
        return c1.compareTo(c2);
    }


    /**
     * Signed distance outside the [min, max] band at two decimals, or "0" inside it. With min 50
     * and max 100, a value of 30 gives "-20.00", 120 gives "20.00", and 70 gives "0". A null
     * bound skips that side.
     */
    public static String calGram(String minCarbohydratesGram, String maxCarbohydratesGram, String carbohydratesGram) {

        String grams = "0";
        // An empty amount counts as 0, so with min 50 it gives "-50.00". The min check runs first,
        // so a value below min is never tested against max.
        if (carbohydratesGram == null || "".equals(carbohydratesGram)) {
            carbohydratesGram = "0";
        }
        if (minCarbohydratesGram != null && doCompare(carbohydratesGram, minCarbohydratesGram) == -1) {
            grams = CalCommonUtil.doSubtract(carbohydratesGram, minCarbohydratesGram, 2);
        } else if (maxCarbohydratesGram != null && doCompare(carbohydratesGram, maxCarbohydratesGram) == 1) {
            grams = CalCommonUtil.doSubtract(carbohydratesGram, maxCarbohydratesGram, 2);
        }
        return grams;
    }
}
