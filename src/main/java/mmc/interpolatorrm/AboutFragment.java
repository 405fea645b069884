/*
 * Shows the app's version name and three link buttons: two open in a native app when it is
 * installed and otherwise in a browser, and the third always opens a web URL. onCreateView
 * inflates the layout, routes the buttons to this fragment's onClick and keeps the activity as
 * context, which onClick later uses for its package lookups. Whether an app is installed is tested
 * by asking the package manager for its package info: a found package yields an app-scheme URI,
 * and the exception thrown for a missing one falls through to a web URL.
 */
package mmc.interpolatorrm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Objects;

public class AboutFragment extends Fragment implements View.OnClickListener {

    private Context context;

    /**
     * Returns an app-scheme intent when the package lookup succeeds and a web intent when it
     * throws; any exception, not only a missing package, selects the web link.
     */
    private static Intent facebookIntent(
            final Context context) {
        try {
            context.getPackageManager().getPackageInfo(
                    "com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("fb://profile/000000000000000"));
        } catch (final Exception e) {
            return new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.facebook.com/examplepage"));
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                          final ViewGroup container,
                          final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View view = inflater.inflate(R.layout.aboutfragment,
                container, false);
        // The field is set only here, so onClick depends on this view having been created first.
        this.context = this.getActivity();

        final Button button1 = view.getRootView().findViewById(R.id.btnTwitter);
         button1.setOnClickListener(this);

        final Button button2 = view.getRootView().findViewById(R.id.btnFacebook);
         button2.setOnClickListener(this);

        final Button button3 = view.getRootView().findViewById(R.id.btnWebsite);
         button3.setOnClickListener(this);

        // Stays null when the lookup below fails, and is then passed to the format string as is.
        String version = null;
        final TextView textView = view.getRootView().findViewById(R.id.tvTitle);

        try {
             final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    Objects.requireNonNull(getActivity()).getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        textView.setText(String.format(getResources().getString(R.string.appVersion), version));
        return view;
    }

    @Override
    public void onClick(final View v) {

        Intent intent;

        switch (v.getId()) {
            case R.id.btnTwitter:
                try {
                    context.getPackageManager().getPackageInfo("com.twitter.android",
                            0);
                     intent = new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?user_id= exampleuser"));

                    // The flag is added only on the app branch; the web fallback intent is started
                    // without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (final Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/exampleuser"));

                }
                startActivity(intent);
                break;

            case R.id.btnFacebook:
                intent = facebookIntent(context);
                startActivity(intent);
                break;
            case R.id.btnWebsite:
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://website.example"));
                 startActivity(intent);
                break;
        }
    }
}
