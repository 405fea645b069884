/*
 * Two helpers for the page tests: one switches the pager and waits for it, and the other types the
 * 2D example and reads the result.
 */
package mmc.interpolatorrm;

import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.robolectric.shadows.ShadowLooper;

/** Drives MainActivity's pages as a user does, for the tests. */
final class Pages {

    static void show(final MainActivity activity, final int position) {
        // Passing false skips the scroll animation. Idling the main looper lets the page change
        // and any posted work finish before the caller looks up views.
        activity.<ViewPager>findViewById(R.id.pager).setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
    }

    /** Types the 2D example, 10 at y1 = 0 and 20 at y2 = 4 for y = 1, and returns the result. */
    static String linear(final MainActivity activity) {
        final int[] fields = { R.id.etxtLeftup1, R.id.etxtLeftdown1, R.id.etxtVertup1,
                R.id.etxtVertdown1, R.id.etxtVertactual1 };
        // Each value pairs with the field at the same index, and 10 + (20 − 10) × 1/4 gives 12.5.
        final String[] values = { "10", "20", "0", "4", "1" };
        for (int i = 0; i < fields.length; i++) {
            activity.<EditText>findViewById(fields[i]).append(values[i]);
        }
        return activity.<TextView>findViewById(R.id.txtInterpol1).getText().toString();
    }
}
