/*
 * Holds the conversion constants and stateless static functions that the activity calls, so each
 * result depends only on the arguments. Land converts through square metres, with one feddan equal
 * to 24 qirat or 576 sahm. Weight converts through kilograms. Gold converts an ounce price into a
 * price per gram.
 */
package com.welvetec.units;

import java.util.Locale;

/** Pure conversion math — no Android dependencies, fully unit-testable. */
public class UnitsCalc {

    // land constants
    public static final double FEDDAN_M2  = 4200.833;
    public static final int    QIRAT_PER_FEDDAN = 24;
    /**
     * Derived from FEDDAN_M2, so qirat and sahm always keep exact ratios to the feddan.
     */
    public static final double QIRAT_M2   = FEDDAN_M2 / QIRAT_PER_FEDDAN;
    public static final int    SAHM_PER_QIRAT = 24;
    public static final double SAHM_M2    = QIRAT_M2 / SAHM_PER_QIRAT;
    public static final double HECTARE_M2 = 10000.0;
    public static final double ACRE_M2    = 4046.8564224;

    // weight constants
    public static final double ROTL_KG   = 0.44928;
    public static final double QINTAR_KG = 100 * ROTL_KG;

    // gold
    public static final double TROY_OZ_G = 31.1034768;

    /** Egyptian land components -> square metres. */
    public static double landToM2(double feddan, double qirat, double sahm) {
        // The inputs need not be normalised: 30 qirat simply adds 30 times QIRAT_M2.
        return feddan * FEDDAN_M2 + qirat * QIRAT_M2 + sahm * SAHM_M2;
    }

    /** square metres -> {feddan, qirat, sahm} (sahm rounded to 2 dp). */
    public static double[] m2ToLand(double m2) {
        // Counts everything in sahm, rounded to 2 decimals, then peels off whole feddans (576 sahm
        // each) and whole qirats (24 each). For example, 864 sahm gives 1 feddan, 12 qirat and 0
        // sahm.
        double totalSahm = Math.round(m2 / SAHM_M2 * 100.0) / 100.0;
        double fed = Math.floor(totalSahm / (QIRAT_PER_FEDDAN * SAHM_PER_QIRAT));
        totalSahm -= fed * QIRAT_PER_FEDDAN * SAHM_PER_QIRAT;
        double qir = Math.floor(totalSahm / SAHM_PER_QIRAT);
        totalSahm -= qir * SAHM_PER_QIRAT;
        // a remainder that rounds (to 2 dp) to a full qirat carries over
        if (Math.round(totalSahm * 100) == SAHM_PER_QIRAT * 100) { qir++; totalSahm = 0; }
        if (qir == QIRAT_PER_FEDDAN) { fed++; qir = 0; }
        return new double[]{fed, qir, totalSahm};
    }

    /**
     * @param unit 0 = kilogram, 1 = rotl (رطل), any other = qintar (قنطار)
     * @return {kilogram, rotl, qintar}
     */
    public static double[] weight(double value, int unit) {
        double kg;
        switch (unit) {
            case 0:  kg = value; break;
            case 1:  kg = value * ROTL_KG; break;
            default: kg = value * QINTAR_KG;
        }
        // Always returns all three units from the kilogram value. For example, 2 qintar is 89.856
        // kg and 200 rotl.
        return new double[]{kg, kg / ROTL_KG, kg / QINTAR_KG};
    }

    /** Egyptian gold gram price (pure-weight; ignore making charges). */
    public static double goldGramEgp(double ounceUsd, double usdEgp, int karat) {
        // Price per gram of pure gold, scaled by karat/24. Karat 24 gives the full price and karat
        // 18 gives three quarters of it.
        return (ounceUsd / TROY_OZ_G) * usdEgp * karat / 24.0;
    }

    /** Format a number with thousands separators and 2 decimals (US locale, stable). */
    public static String fmt(double n) {
        // Uses the US locale, so 1234.5 always prints as "1,234.50" whatever the device language.
        return String.format(Locale.US, "%,.2f", n);
    }
}
