/*
 * Static float helpers: half-up rounding via BigDecimal to two decimals or to an integer, a linear
 * scan for the largest element of a list or array, and text output that always shows two decimals.
 */
package app.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class FloatMath {
    public static float roundToTwoDecimals(float d) {
        //保留两位小数，并四舍五入
        return new BigDecimal((double) d).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * Keeps the larger of the running maximum and each element. An empty list throws from get(0),
     * and a NaN element never replaces the maximum because every comparison with it is false.
     */
    public static float maxInList(List<Float> fList) {
        float f = fList.get(0);
        for (int i = 1; i < fList.size(); i++) {
            if (fList.get(i) > f) {
                f = fList.get(i);
            }
        }
        return f;
    }

    public static float maxInArray(float[] fList) {
        float f = fList[0];
        for (int i = 1; i < fList.length; i++) {
            if (fList[i] > f) {
                f = fList[i];
            }
        }
        return f;
    }

    public static int roundToInt(float d) {
        //四舍五入取整
        return new BigDecimal((double) d).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    public static String formatTwoDecimals(float value) {
        double doubleValue = new BigDecimal((double) value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // The "0.00" pattern pads trailing zeros, so 3.1f formats as "3.10".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(doubleValue);
    }
}
