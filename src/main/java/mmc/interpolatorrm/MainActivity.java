/*
 * Applies the language setting, then builds a tab bar over a ViewPager and keeps the two in step.
 * On first launch, marked by an empty stored locale, it writes default settings and switches to
 * the device language only when that language is in the supported list and is not English; on
 * later launches it applies the stored locale. The locale is set before setContentView so the
 * layout is inflated with the chosen language's resources. Selecting a tab moves the pager, and
 * swiping the pager selects the matching tab.
 */
package mmc.interpolatorrm;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.pager.MainPagerAdapter;

import java.util.Arrays;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements
    ActionBar.TabListener {

  private ViewPager pager;
  private ActionBar actionBar;

  // languages supported by MainActivity
  private final String[] locales = { "en", "in", "fr", "nl", "ko", "zh", "ru", "it" };
  

  @Override
protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    final SharedPreferences localPreferences = PreferenceManager
            .getDefaultSharedPreferences(this.getApplication());
    String lang = Locale.getDefault().getLanguage();
    final String locale = localPreferences.getString("locale", "");

    // getString falls back to the empty string, so empty means no locale has been stored yet.
    if (locale.equals("")) {
      final SharedPreferences.Editor editor = localPreferences.edit();
      // The device language is stored whether or not it is supported, and later launches apply
      // whatever is stored here.
      editor.putString("locale", lang);
      editor.putString("vcfPrecision", "3");
      editor.putString("allowedRotation", "allowed");

      editor.apply();

        // the current local language is supported ..?
	         if (!lang.equals("en") && Arrays.asList(locales).contains(lang)) {
            final Locale l = new Locale(lang);
            Locale.setDefault(l);
            final Configuration cfg = new Configuration();
            cfg.locale = l;
            this.getBaseContext().getResources().updateConfiguration(cfg, this.getBaseContext().getResources().getDisplayMetrics());
             }
        
        
    } else {
            // determine previous languages setting and set MainActivity to
            // that setting
            Locale storedLocale = new Locale(locale);
            Locale.setDefault(storedLocale);
            Configuration config = new Configuration();

            config.locale = storedLocale;
            getBaseContext().getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());

    }

    setContentView(R.layout.activity_main);

    pager = findViewById(R.id.pager);
    actionBar = this.getActionBar();

    final MainPagerAdapter pageradapter = new MainPagerAdapter(getSupportFragmentManager());
      pager.setAdapter(pageradapter);

    actionBar.setDisplayShowTitleEnabled(true);
    actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

      final Resources resources = getResources();
      final String settingsText = resources.getString(R.string.Settings);
      final String aboutText = resources.getString(R.string.About);

    // Tab order must match the adapter's page order, because both listeners pass indices straight
    // across.
    for (String tabName : new String[] { "3D", "2D", settingsText, aboutText }) {
      actionBar.addTab(actionBar.newTab().setText(tabName)
          .setTabListener(this));
    }

    pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(final int index) {
        actionBar.setSelectedNavigationItem(index);
      }

      @Override
      public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
      }

      @Override
      public void onPageScrollStateChanged(final int arg0) {
      }
    });
  }

  @Override
  public void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction ft) {
    pager.setCurrentItem(tab.getPosition());
  }

  @Override
  public void onTabUnselected(final ActionBar.Tab tab,
      final FragmentTransaction ft) {
  }

  @Override
  public void onTabReselected(final ActionBar.Tab tab,
      final FragmentTransaction ft) {
  }

}
