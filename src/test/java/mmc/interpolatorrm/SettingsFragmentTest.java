/*
 * Checks the Settings page at pager position 2: the precision spinner, the save and defaults
 * buttons, the rotation radios and the language dialog. Each result is read back from the default
 * shared preferences. start() builds a fresh activity and opens the page. A test may call start()
 * again to begin anew with the preferences it stored.
 */
package mmc.interpolatorrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.Spinner;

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
        Pages.show(activity, 2);
    }

    private void choosePrecision(final int position) {
        // The stored precision is the spinner position plus one. Position 4 saves "5", position 0
        // saves "1", and the default "3" sits at position 2.
        activity.<Spinner>findViewById(R.id.spVCF).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savedPrecisionRoundsThePagesBuiltAfterwards() {
        choosePrecision(4);
        activity.findViewById(R.id.btnSaveSettings).performClick();
        assertEquals("5", prefs.getString("vcfPrecision", ""));

        // From the About page the 2D page is out of the pager's reach, so coming back builds it anew.
        Pages.show(activity, 3);
        Pages.show(activity, 1);
        // The same example now shows five decimals, so the saved precision reached the rebuilt
        // page.
        assertEquals("12.50000", Pages.linear(activity));
    }

    @Test
    public void leavingThePageStoresTheChosenPrecision() {
        choosePrecision(0);
        // No save button is pressed here; leaving for the About page alone stores the choice.
        Pages.show(activity, 3);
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

        // A second start() builds a new activity, which must check the radio from the stored
        // "portrait".
        start();
        assertTrue(activity.<RadioButton>findViewById(R.id.radioPortrait).isChecked());
    }

    @Test
    public void pickedLanguageIsStoredAndShownAfterRecreate() {
        activity.findViewById(R.id.btnChangeLanguage).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Change language", shadowOf(dialog).getTitle().toString());
        // Item 1 of the dialog is the language stored as "ru". The tab check then expects the
        // Russian word for Settings.
        shadowOf(dialog).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals("ru", prefs.getString("locale", ""));
        assertEquals("Настройки", controller.get().getActionBar().getTabAt(2).getText());
    }
}
