package com.dralatro.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

    private static final int DEF_DIV_SCALE = 10;

    /** Exact division rounded half up to 10 decimals: div(50, 200) gives 0.25. */
    public static double div(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
