/*
 * Types into the 3D and 2D pages of MainActivity and checks that the result fields recompute on
 * every edit, on resume, on unparsable input and on the clear buttons. bilinear() fills all ten 3D
 * fields in order and returns the shown result. The 2D example comes from Pages.linear. The
 * controller is kept so one test can pause and resume the same activity.
 */
package mmc.interpolatorrm;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterpolationTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private String text(final int id) {
        return activity.<TextView>findViewById(id).getText().toString();
    }

    private void type(final int id, final String text) {
        activity.<EditText>findViewById(id).append(text);
    }

    private String bilinear() {
        final int[] fields = { R.id.etxtLeftup, R.id.etxtRightup, R.id.etxtLeftdown,
                R.id.etxtRightdown, R.id.etxtHorleft, R.id.etxtHorright, R.id.etxtHoractual,
                R.id.etxtVertup, R.id.etxtVertdown, R.id.etxtVertactual };
        // Each value pairs with the field at the same index. The top row at x = 1 of 0..4 gives
        // 100 + 100 × 1/4 = 125, and the bottom row stays 150. Halfway down, y = 5 of 0..10, gives
        // 137.5, shown with the default three decimals.
        final String[] values = { "100", "200", "150", "150", "0", "4", "1", "0", "10", "5" };
        for (int i = 0; i < fields.length; i++) {
            type(fields[i], values[i]);
        }
        return text(R.id.txtInterpol);
    }

    @Test
    public void bilinearPageComputesAsTheUserTypes() {
        assertEquals("137.500", bilinear());
        // A letter is not taken; only digits, '-' and the separator are.
        final EditText x = activity.findViewById(R.id.etxtHoractual);
        x.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("1", text(R.id.etxtHoractual));
        // Deleting a digit recomputes too: 200 becomes 20.
        activity.<EditText>findViewById(R.id.etxtRightup).getText().delete(2, 3);
        // With 20 at top right, the top row gives 100 − 80/4 = 80, and halfway to 150 that is 115.
        assertEquals("115.000", text(R.id.txtInterpol));
    }

    @Test
    public void linearPageComputesAsTheUserTypesAndOnResume() {
        Pages.show(activity, 1);
        assertEquals("12.500", Pages.linear(activity));

        // Emptying the result by hand shows that resuming recomputes it from the fields that are
        // still filled.
        activity.<TextView>findViewById(R.id.txtInterpol1).setText("");
        controller.pause().resume();
        assertEquals("12.500", text(R.id.txtInterpol1));
        // Deleting the 0 of 20 leaves 2, and 10 + (2 − 10) × 1/4 = 8.
        activity.<EditText>findViewById(R.id.etxtLeftdown1).getText().delete(1, 2);
        assertEquals("8.000", text(R.id.txtInterpol1));
    }

    @Test
    public void unparsableFieldKeepsTheLastResult() {
        bilinear();
        final EditText y = activity.findViewById(R.id.etxtVertactual);
        y.setText("");
        // A lone minus sign passes the input filter but is no number, so the result keeps 137.500.
        type(R.id.etxtVertactual, "-");
        assertEquals("137.500", text(R.id.txtInterpol));
    }

    @Test
    public void tappingAFieldEmptiesItAndClearEmptiesAll() {
        bilinear();
        activity.findViewById(R.id.etxtVertactual).performClick();
        assertEquals("", text(R.id.etxtVertactual));
        // These 2D fields are filled while the 3D page is shown, so this step relies on the pager
        // having the neighbouring page built.
        type(R.id.etxtLeftup1, "10");
        type(R.id.etxtVertup1, "0");
        activity.findViewById(R.id.etxtLeftup1).performClick();
        assertEquals("", text(R.id.etxtLeftup1));

        activity.findViewById(R.id.btnClear1).performClick();
        assertEquals("", text(R.id.txtInterpol));
        assertEquals("", text(R.id.etxtLeftup));
        activity.findViewById(R.id.btnClear2).performClick();
        assertEquals("", text(R.id.etxtVertup1));
    }
}
