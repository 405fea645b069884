package mmc.interpolatorrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private SharedPreferences prefs;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        page(2);
    }

    private void page(final int position) {
        activity.<ViewPager>findViewById(R.id.pager).setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
    }

    private void choosePrecision(final int position) {
        activity.<Spinner>findViewById(R.id.spVCF).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savedPrecisionRoundsThePagesBuiltAfterwards() {
        choosePrecision(4);
        activity.findViewById(R.id.btnSaveSettings).performClick();
        assertEquals("5", prefs.getString("vcfPrecision", ""));

        page(3);
        final String[] values = { "10", "20", "0", "4", "1" };
        final int[] fields = { R.id.etxtLeftup1, R.id.etxtLeftdown1, R.id.etxtVertup1,
                R.id.etxtVertdown1, R.id.etxtVertactual1 };
        page(1);
        for (int i = 0; i < fields.length; i++) {
            activity.<EditText>findViewById(fields[i]).append(values[i]);
        }
        assertEquals("12.50000", activity.<TextView>findViewById(R.id.txtInterpol1).getText().toString());
    }

    @Test
    public void leavingThePageStoresTheChosenPrecision() {
        choosePrecision(0);
        page(3);
        assertEquals("1", prefs.getString("vcfPrecision", ""));
    }

    @Test
    public void defaultsStoreThreeAndAllowed() {
        choosePrecision(5);
        activity.findViewById(R.id.radioLandscape).performClick();
        activity.findViewById(R.id.btnDefaultValues).performClick();
        assertEquals("3", prefs.getString("vcfPrecision", ""));
        assertEquals("allowed", prefs.getString("allowedRotation", ""));
        assertEquals(2, activity.<Spinner>findViewById(R.id.spVCF).getSelectedItemPosition());
    }

    @Test
    public void rotationRadioIsStoredAppliedAndCheckedNextTime() {
        activity.findViewById(R.id.radioPortrait).performClick();
        assertEquals("portrait", prefs.getString("allowedRotation", ""));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        start();
        assertTrue(activity.<RadioButton>findViewById(R.id.radioPortrait).isChecked());
    }

    @Test
    public void pickedLanguageIsStoredAndShownAfterRecreate() {
        activity.findViewById(R.id.btnChangeLanguage).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Change language", shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("ru", prefs.getString("locale", ""));
        assertEquals("Настройки", controller.get().getActionBar().getTabAt(2).getText());
    }
}
