/*
 * Checks the About page. It must show the version line, and each link button must start one view
 * intent. The address in that intent depends on whether the matching app package is installed.
 * Each test builds MainActivity and moves to position 3, the About tab, before any button is
 * looked up.
 */
package mmc.interpolatorrm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.setupActivity(MainActivity.class);
        Pages.show(activity, 3);
    }

    /** Taps the button and returns the one link it opened. */
    private String open(final int button) {
        activity.findViewById(button).performClick();
        final ShadowApplication app = shadowOf(activity.getApplication());
        final Intent intent = app.getNextStartedActivity();
        // Each started intent leaves the queue as it is read. A null second read proves the click
        // started exactly one, and the next call to open() sees only its own.
        assertNull(app.getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void showsTheVersionAndOpensWebPagesWhenNoAppIsInstalled() {
        assertEquals("Version 1.0",
                activity.<TextView>findViewById(R.id.tvTitle).getText().toString());
        assertEquals("https://twitter.com/exampleuser", open(R.id.btnTwitter));
        assertEquals("http://www.facebook.com/examplepage", open(R.id.btnFacebook));
        assertEquals("http://website.example", open(R.id.btnWebsite));
    }

    @Test
    public void opensTheAppLinkWhenTheAppIsInstalled() {
        for (final String name : new String[] { "com.twitter.android", "com.facebook.katana" }) {
            final PackageInfo app = new PackageInfo();
            app.packageName = name;
            // Registering these package names with the shadow package manager switches both
            // buttons from web addresses to app links.
            shadowOf(activity.getPackageManager()).installPackage(app);
        }
        assertEquals("twitter://user?user_id= exampleuser", open(R.id.btnTwitter));
        assertEquals("fb://profile/000000000000000", open(R.id.btnFacebook));
    }
}
