/*
 * Pins MoneyMath's half-up rounding to cents for add, multiply and divide2, and the checked
 * exception divide2 throws for a negative scale.
 */
package com.taldetec.shuntai.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

/** The rounding that cart and order totals rest on. */
public class MoneyMathTest {

    @Test
    public void addAndMultiplyRoundHalfUpToCents() throws Exception {
        assertEquals(0.3, MoneyMath.add(0.1, 0.2), 0);
        // 10.004 + 0.005 = 10.009, which rounds half up to 10.01. A delta of 0 demands the exact
        // double.
        assertEquals(10.01, MoneyMath.add(10.004, 0.005), 0);
        assertEquals(0.13, MoneyMath.multiply(0.125, 1), 0);
        assertEquals(3.33, MoneyMath.divide2(10, 3, 2), 0);
        assertThrows(IllegalAccessException.class, () -> MoneyMath.divide2(1, 1, -1));
    }
}
