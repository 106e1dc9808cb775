/*
 * Builds a single scrolling screen entirely in code that converts land areas, weights and gold
 * prices, laid out right to left. A section spinner shows one of three input panels. Each panel's
 * button reads its fields through num, passes the numbers to the static UnitsCalc methods, and
 * writes formatted lines into the one shared result view. All views are created in onCreate and
 * kept in fields, so the run methods assume onCreate has completed. Spinner positions double as
 * codes for UnitsCalc.weight and the karat table, so the order of their items matters.
 */
package com.welvetec.units;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Units mobile calculator:
 *  - Egyptian land area: feddan / qirat / sahm  (فدان / قيراط / سهم)
 *  - Weight: rotl (رطل) / qintar (قنطار) / kilogram (كيلوجرام)
 *  - Gold price in EGP per gram (سعر الجرام) by karat
 */
public class MainActivity extends Activity {

    // ---- UI ---------------------------------------------------------------
    private Spinner section, weightUnit, karat;
    /**
     * These fields are read only when a button is clicked, through num, so a blank or unparsable
     * field falls back to a default chosen by each caller instead of throwing.
     */
    private EditText feddan, qirat, sahm, weightVal, ounceUsd, usdEgp, making;
    /**
     * Only one panel is visible at a time. Weight and gold start GONE so that the first screen
     * matches section position 0.
     */
    private LinearLayout areaPanel, weightPanel, goldPanel;
    /**
     * One output view is shared by all three sections and each run replaces its whole text, so
     * switching sections keeps showing the previous result until the next click.
     */
    private TextView result;

    // dark palette
    private static final int BG = 0xFF241A12;     // background
    private static final int CARD = 0xFF3A2C1E;   // result fill
    private static final int ACCENT = 0xFFFFB74D; // accent
    private static final int TXT = 0xFFEFEBE9;    // primary text
    private static final int DIM = 0xFFBCAAA4;    // secondary text

    /**
     * bold is a Typeface style such as Typeface.BOLD. Passing 0 leaves the default typeface
     * untouched.
     */
    private TextView tv(String s, float sp, int color, int bold) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        if (bold != 0) t.setTypeface(null, bold);
        t.setPadding(0, dp(6), 0, dp(6));
        return t;
    }

    /**
     * def, when non-null, pre-fills the text, so the area fields start at "0" while the weight and
     * gold fields start empty and show only the hint.
     */
    private EditText edit(String hint, String def) {
        EditText e = new EditText(this);
        e.setHint(hint);
        e.setHintTextColor(DIM);
        e.setTextColor(TXT);
        if (def != null) e.setText(def);
        e.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        e.setPadding(dp(12), 0, dp(12), 0);
        return e;
    }

    private Button btn(String s, int color) {
        Button b = new Button(this);
        b.setText(s);
        b.setTextSize(17);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(color); // square corners
        return b;
    }

    /**
     * The index of each item in the array is what getSelectedItemPosition later returns, and the
     * run methods rely on that.
     */
    private Spinner spinner(String[] items) {
        Spinner s = new Spinner(this);
        ArrayAdapter<String> ad = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        s.setAdapter(ad);
        return s;
    }

    /**
     * Scales by the screen density and truncates: at density 2.0, dp(18) is 36 px, and at 1.5,
     * dp(6) is 9.
     */
    private int dp(int v) { return (int) (v * getResources().getDisplayMetrics().density); }

    /**
     * Surrounding spaces are trimmed first. Empty text, or anything Double.parseDouble rejects,
     * returns dflt. A default of 0 treats a blank as zero (area, making charge), while -1 in
     * runGold lets the caller detect a blank.
     */
    private double num(EditText e, double dflt) {
        String s = e.getText().toString().trim();
        if (s.isEmpty()) return dflt;
        try { return Double.parseDouble(s); } catch (Exception ex) { return dflt; }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // right-to-left layout for Arabic
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Holds every view vertically and is later wrapped in a ScrollView, so a long result and
        // the constants note can scroll.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(18), dp(18), dp(18), dp(18));
        root.setBackgroundColor(BG);

        root.addView(tv("وحدات مصر", 26, ACCENT, Typeface.BOLD));
        root.addView(tv("فدان وقيراط وسهم • رطل وقنطار • أسعار الذهب بالعيار", 14, DIM, 0));

        // Positions 0, 1 and 2 select area, weight and gold in the listener below, so reordering
        // these labels means changing that listener too.
        section = spinner(new String[]{"مساحة الأراضي", "الوزن", "الذهب"});
        root.addView(section);

        // --- area panel -----------------------------------------------------
        areaPanel = new LinearLayout(this);
        areaPanel.setOrientation(LinearLayout.VERTICAL);
        feddan = edit("فدان", "0"); qirat = edit("قيراط", "0"); sahm = edit("سهم", "0");
        areaPanel.addView(feddan); areaPanel.addView(qirat); areaPanel.addView(sahm);
        Button btnArea = btn("حوّل", 0xFF6D4C41);
        areaPanel.addView(btnArea);
        root.addView(areaPanel);

        // --- weight panel ---------------------------------------------------
        weightPanel = new LinearLayout(this);
        weightPanel.setOrientation(LinearLayout.VERTICAL);
        weightVal = edit("القيمة", null);
        // The position is passed straight to UnitsCalc.weight, so this order must match its unit
        // codes: 0 kilogram, 1 rotl, anything else qintar.
        weightUnit = spinner(new String[]{"كيلوجرام", "رطل مصري", "قنطار"});
        weightPanel.addView(weightVal); weightPanel.addView(weightUnit);
        Button btnWeight = btn("حوّل", 0xFF6D4C41); weightPanel.addView(btnWeight);
        weightPanel.setVisibility(View.GONE);
        root.addView(weightPanel);

        // --- gold panel -----------------------------------------------------
        goldPanel = new LinearLayout(this);
        goldPanel.setOrientation(LinearLayout.VERTICAL);
        ounceUsd = edit("سعر الأوقية بالدولار", null);
        usdEgp = edit("سعر الدولار بالجنيه", null);
        // The ks array in runGold turns the selected position into a karat number, so this order
        // must match it.
        karat = spinner(new String[]{"عيار 24", "عيار 21", "عيار 18", "عيار 14"});
        making = edit("المصنعية للجرام بالجنيه (اختياري)", null);
        goldPanel.addView(ounceUsd); goldPanel.addView(usdEgp); goldPanel.addView(karat); goldPanel.addView(making);
        Button btnGold = btn("احسب سعر الجرام", 0xFF6D4C41); goldPanel.addView(btnGold);
        goldPanel.setVisibility(View.GONE);
        root.addView(goldPanel);

        result = tv("", 16, TXT, 0);
        result.setBackgroundColor(CARD);
        result.setPadding(dp(14), dp(14), dp(14), dp(14));
        root.addView(result);

        // Static text for the user. It is not built from the UnitsCalc constants, so changing a
        // constant there does not update this note.
        root.addView(tv("الثوابت: الفدان العرفي = 4,200.833 م² = 24 قيراطًا = 576 سهمًا. "
                + "الرطل المصري = 0.44928 كجم، القنطار = 100 رطل. الأوقية (الأونصة التروي) = 31.1035 جم. "
                + "سعر الجرام = الأوقية ÷ 31.1035 × سعر الدولار × العيار ÷ 24. "
                + "النتائج استرشادية ولا تغني عن المساحة الرسمية أو سعر الصائغ.", 12, DIM, 0));

        ScrollView sv = new ScrollView(this);
        sv.addView(root);
        setContentView(sv);

        // Shows the panel whose index equals the selected position and hides the other two. GONE
        // also removes them from the layout, so they take no space.
        section.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> p, View v, int i, long id) {
                areaPanel.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                weightPanel.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                goldPanel.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
            }
            public void onNothingSelected(AdapterView<?> p) {}
        });

        btnArea.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { runArea(); } });
        btnWeight.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { runWeight(); } });
        btnGold.setOnClickListener(new View.OnClickListener() { public void onClick(View v) { runGold(); } });
    }

    /**
     * Converts the three parts to square metres, then back through m2ToLand, which normalises any
     * overflow. For example, 0 feddan, 30 qirat and 0 sahm come back as 1 feddan and 6 qirat.
     * Blank fields count as 0.
     */
    private void runArea() {
        double m2 = UnitsCalc.landToM2(num(feddan, 0), num(qirat, 0), num(sahm, 0));
        double[] r = UnitsCalc.m2ToLand(m2);
        StringBuilder sb = new StringBuilder();
        sb.append("المساحة: ").append(UnitsCalc.fmt(m2)).append(" م²\n");
        sb.append("= ").append(UnitsCalc.fmt(m2 / UnitsCalc.HECTARE_M2)).append(" هكتار\n");
        sb.append("= ").append(UnitsCalc.fmt(m2 / UnitsCalc.ACRE_M2)).append(" أكر\n");
        // Feddan and qirat come back as whole values from floor, so casting to long drops only the
        // .0. Sahm keeps two decimals.
        sb.append("= ").append((long) r[0]).append(" فدان و").append((long) r[1]).append(" قيراط و")
          .append(String.format(Locale.US, "%.2f", r[2])).append(" سهم");
        result.setText(sb.toString());
    }

    private void runWeight() {
        // Only blank input is rejected here. Non-empty text that cannot be parsed passes this
        // check and converts as 0 through num.
        if (weightVal.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "أدخل القيمة", Toast.LENGTH_SHORT).show();
            return;
        }
        double[] w = UnitsCalc.weight(num(weightVal, 0), weightUnit.getSelectedItemPosition());
        result.setText(
                "كيلوجرام: " + UnitsCalc.fmt(w[0]) + "\n"
                + "رطل مصري: " + UnitsCalc.fmt(w[1]) + "\n"
                + "قنطار: " + UnitsCalc.fmt(w[2]));
    }

    private void runGold() {
        // Using -1 as the default makes blank or unparsable input fail the check below, together
        // with zero or negative prices.
        double ounce = num(ounceUsd, -1);
        double usd = num(usdEgp, -1);
        if (ounce <= 0 || usd <= 0) {
            Toast.makeText(this, "أدخل سعر الأوقية والدولار", Toast.LENGTH_SHORT).show();
            return;
        }
        int[] ks = {24, 21, 18, 14};
        // Uses the same order as the karat spinner's labels.
        int k = ks[karat.getSelectedItemPosition()];
        double price = UnitsCalc.goldGramEgp(ounce, usd, k);
        // The making charge is per gram and is added only to the selected karat's price. A blank
        // field adds 0.
        double total = price + num(making, 0);
        StringBuilder sb = new StringBuilder();
        sb.append("سعر جرام عيار ").append(k).append(": ")
          .append(UnitsCalc.fmt(price)).append(" ج\n");
        if (num(making, 0) > 0) {
            sb.append("بالمصنعية: ").append(UnitsCalc.fmt(total)).append(" ج\n");
        }
        sb.append("────────────\nللمقارنة بدون مصنعية:\n");
        // Recomputes all four karats without the making charge. With an ounce at 2000 USD and 50
        // EGP per dollar, 24 karat comes to about 3,215.07 and 21 karat to about 2,813.19.
        for (int kk : ks) {
            sb.append("عيار ").append(kk).append(": ")
              .append(UnitsCalc.fmt(UnitsCalc.goldGramEgp(ounce, usd, kk))).append(" ج\n");
        }
        // trim drops the trailing newline left by the last line of the loop.
        result.setText(sb.toString().trim());
    }
}
