/*
 * Converts Celsius to Fahrenheit as 32 + 1.8 × c, rounding half-up to scale decimals and then
 * again to a whole number.
 */
package com.garnorio.cleaner.util;

import java.math.BigDecimal;

public class TemperatureUtil {

    public static int toFahrenheit(float c, int scale) {
        BigDecimal d = new BigDecimal(32 + 1.8 * c);
        return d.setScale(scale, BigDecimal.ROUND_HALF_UP).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

}
