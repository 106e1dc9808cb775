/*
 * Checks UnitsCalc's land conversions by round-tripping values through square metres, and checks
 * that weight gives the same result for matching inputs under codes 0 and 1.
 */
package com.welvetec.units;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class UnitsCalcTest {

    private static void assertLand(double fed, double qir, double sahm, double[] land) {
        assertArrayEquals(new double[]{fed, qir, sahm}, land, 1e-9);
    }

    @Test
    public void m2ToLandCarriesSahmIntoQiratAndQiratIntoFeddan() {
        assertLand(0, 0, 23.4, UnitsCalc.m2ToLand(UnitsCalc.landToM2(0, 0, 23.4)));
        assertLand(0, 23, 23.99, UnitsCalc.m2ToLand(UnitsCalc.landToM2(0, 23, 23.99)));
        // 30 in the third place carries 24 into the second, making 24 there, which in turn carries
        // into the first place, giving 1, 0, 6.
        assertLand(1, 0, 6, UnitsCalc.m2ToLand(UnitsCalc.landToM2(0, 23, 30)));
    }

    @Test
    public void weightUnitCodes() {
        // 0.44928 under code 0 and 1 under code 1 give the same triple, so the two codes name
        // different input units.
        assertArrayEquals(new double[]{0.44928, 1, 0.01}, UnitsCalc.weight(0.44928, 0), 1e-9);
        assertArrayEquals(new double[]{0.44928, 1, 0.01}, UnitsCalc.weight(1, 1), 1e-9);
    }
}
