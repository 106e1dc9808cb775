/*
 * Launches the app through the package manager's launcher intent under Robolectric and checks the
 * converter screen only through the views it builds. Each test gets a fresh activity from launch,
 * so results and toasts never carry over between tests. The helpers locate views by child
 * position, so they depend on the root layout's child order: panel and result index into it,
 * select changes a spinner, and run fills a panel's fields and clicks its button before the test
 * reads the result text.
 */
package com.welvetec.units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the app from its launcher intent and drives the screen through its own views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Activity activity;
    private LinearLayout root;

    @Before
    public void launch() throws Exception {
        Intent main = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.welvetec.units");
        // The activity class comes from the launcher intent's component, so the first test's class
        // check confirms that the manifest's launcher points at MainActivity.
        Class<? extends Activity> cls =
                Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, so its views exist and are
        // laid out before any test reads them.
        activity = Robolectric.buildActivity(cls, main).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view must be a ScrollView whose first child is the LinearLayout root; any
        // other nesting makes these casts throw.
        root = (LinearLayout) ((ScrollView) content.getChildAt(0)).getChildAt(0);
    }

    // root's children: title, subtitle, section spinner, area, weight and gold panels, result, note
    private ViewGroup panel(int section) { return (ViewGroup) root.getChildAt(3 + section); }

    private String result() { return ((TextView) root.getChildAt(6)).getText().toString(); }

    private void select(Spinner s, int position) {
        s.setSelection(position);
        // Idling the main looper runs the queued item-selected callback, so the panel switch or
        // unit change has happened before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills a panel's fields in order (null skips one), then clicks its button, the last child. */
    private void run(int section, String... fields) {
        ViewGroup p = panel(section);
        // i walks every child while f only advances on EditText children, so labels and spinners
        // between the fields are skipped.
        for (int i = 0, f = 0; f < fields.length; i++) {
            if (!(p.getChildAt(i) instanceof EditText)) continue;
            if (fields[f] != null) ((EditText) p.getChildAt(i)).setText(fields[f]);
            f++;
        }
        p.getChildAt(p.getChildCount() - 1).performClick();
    }

    @Test
    public void launcherOpensAreaPanelRightToLeft() {
        assertEquals(MainActivity.class, activity.getClass());
        assertEquals("وحدات مصر", ((TextView) root.getChildAt(0)).getText().toString());
        assertTrue(root.getChildAt(2) instanceof Spinner);
        assertEquals(View.VISIBLE, panel(0).getVisibility());
        assertEquals(View.GONE, panel(1).getVisibility());
        assertEquals(View.GONE, panel(2).getVisibility());
        assertTrue(((TextView) root.getChildAt(7)).getText().toString().startsWith("الثوابت"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, root.getLayoutDirection());
    }

    @Test
    public void sectionSpinnerShowsOnePanel() {
        // Ending on 0 checks that switching back to the first section hides the panel left visible
        // by the previous step.
        for (int s : new int[]{1, 2, 0}) {
            select((Spinner) root.getChildAt(2), s);
            for (int p = 0; p < 3; p++) {
                assertEquals(p == s ? View.VISIBLE : View.GONE, panel(p).getVisibility());
            }
        }
    }

    @Test
    public void areaNormalisesAndBlankCountsAsZero() {
        // The second field's 30 carries 24 into the first field, leaving 1 and 6, while the blank
        // first and third fields count as 0.
        run(0, "", "30", "");
        assertEquals("المساحة: 5,251.04 م²\n= 0.53 هكتار\n= 1.30 أكر\n"
                + "= 1 فدان و6 قيراط و0.00 سهم", result());

        // Here 5 and 23.6 stay below 24, so nothing carries and both come back unchanged.
        run(0, "", "5", "23.6");
        assertTrue(result().endsWith("= 0 فدان و5 قيراط و23.60 سهم"));
    }

    @Test
    public void weightConvertsAndBlankValueIsRejected() {
        // A value of only whitespace counts as blank, so a toast appears and no result is written.
        run(1, " ");
        assertEquals("أدخل القيمة", ShadowToast.getTextOfLatestToast());
        assertEquals("", result());

        select((Spinner) panel(1).getChildAt(1), 2);
        run(1, "2");
        assertEquals("كيلوجرام: 89.86\nرطل مصري: 200.00\nقنطار: 2.00", result());
    }

    @Test
    public void goldPricesChosenKaratWithMaking() {
        select((Spinner) panel(2).getChildAt(2), 1);
        // The other karats follow as karat/24 of the 24 price, for example 3,215.07 × 21/24 ≈
        // 2,813.19, and the third field's 100 is added on top for the line with making.
        run(2, "2000", "50", "100");
        assertEquals("سعر جرام عيار 21: 2,813.19 ج\nبالمصنعية: 2,913.19 ج\n"
                + "────────────\nللمقارنة بدون مصنعية:\n"
                + "عيار 24: 3,215.07 ج\nعيار 21: 2,813.19 ج\nعيار 18: 2,411.31 ج\nعيار 14: 1,875.46 ج",
                result());

        // Passing null keeps both prices, and blanking only the third field drops the line with
        // making from the result.
        run(2, null, null, "");
        assertFalse(result().contains("بالمصنعية"));
    }

    @Test
    public void goldRejectsBlankUnparsableAndZeroPrices() {
        String[][] bad = {{"", "50"}, {"2000", "abc"}, {"0", "50"}};
        for (String[] prices : bad) {
            // Resetting the toast record makes sure that the toast being checked comes from this
            // input and not from an earlier one.
            ShadowToast.reset();
            run(2, prices);
            assertEquals("أدخل سعر الأوقية والدولار", ShadowToast.getTextOfLatestToast());
            assertEquals("", result());
        }
    }
}
