/*
 * Checks MainActivity's start-up. The first start stores default settings and picks a language,
 * and a later start applies the stored language. The action bar tabs and the pager follow each
 * other in both directions. The language in use is checked through the translated tab labels.
 */
package mmc.interpolatorrm;

import static org.junit.Assert.assertEquals;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstStartStoresDefaultsAndKeepsTabsAndPagesInStep() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Robolectric starts every test with empty preferences, so these values can only come from
        // the first start.
        assertEquals("en", prefs.getString("locale", ""));
        assertEquals("3", prefs.getString("vcfPrecision", ""));
        assertEquals("allowed", prefs.getString("allowedRotation", ""));

        final ActionBar actionBar = activity.getActionBar();
        final ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(4, actionBar.getTabCount());
        final String[] names = { "3D", "2D", "Settings", "About" };
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], actionBar.getTabAt(i).getText());
        }

        actionBar.selectTab(actionBar.getTabAt(2));
        // Idling the looper lets any work posted by the tab change run before the pager is read;
        // the same holds the other way round below.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(3);
        ShadowLooper.idleMainLooper();
        assertEquals(3, actionBar.getSelectedNavigationIndex());
    }

    @Test
    @Config(qualifiers = "fr")
    public void firstStartAppliesASupportedSystemLanguage() {
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The configured system language is French, which the app supports, so it is stored in
        // place of the English default.
        assertEquals("fr", PreferenceManager.getDefaultSharedPreferences(activity).getString("locale", ""));
        assertEquals("Paramètres", activity.getActionBar().getTabAt(2).getText());
    }

    @Test
    public void laterStartAppliesTheStoredLanguage() {
        // Storing the language before the activity is built makes this a later start, and commit()
        // writes it at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("locale", "ru").commit();
        final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("О программе", activity.getActionBar().getTabAt(3).getText());
    }
}
