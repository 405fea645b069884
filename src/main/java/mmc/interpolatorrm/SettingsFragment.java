/*
 * Lets the user pick a number precision, a screen rotation mode and a language, keeping each in
 * default shared preferences under keys that MainActivity also uses. Rotation takes effect and is
 * saved as soon as a radio button is clicked; the language is saved and the activity recreated
 * from a dialog; precision is held in a field, changed by the spinner listener, and written when
 * Save is pressed or when the page is hidden while resumed. onCreateView loads the stored values
 * into the spinner and radio buttons and applies the stored orientation, then sets initialized,
 * which the spinner listener checks before accepting changes.
 */
package mmc.interpolatorrm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.util.Locale;
import java.util.Objects;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Current precision, written to vcfPrecision by savePrecision and Save; a spinner change alone
     * does not persist it.
     */
    private String precision;
    private Spinner precisionSpinner;
    /**
     * Last spinner text taken into precision; a selection equal to it is ignored by
     * PrecisionListener.
     */
    private String selectedPrecision = "3";
    /**
     * Current rotation mode, one of allowed, portrait or landscape, as written by the radio
     * buttons.
     */
    private String rotation = "allowed";
    /**
     * Order is tied to the item indices in showLanguageDialog: index 0 maps to zh, 5 to en and 7
     * to it.
     */
    private final String[] languageNames = { "中文", "русский", "한국어",
            "Francais", "Nederlands", "English", "Bahasa Indonesia",
            "Italiano" };

    /**
     * Set at the end of onCreateView; until then PrecisionListener does not change precision.
     */
    private Boolean initialized = false;

    /**
     * Switches the default locale and the activity's resource configuration, then stores the code
     * under locale so MainActivity applies it again on its next creation.
     */
    private void setLocale(final String lang) {
        final Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        final Configuration config = new Configuration();
        config.locale = myLocale;
         Objects.requireNonNull(getActivity()).getResources().updateConfiguration(config,
                getActivity().getResources().getDisplayMetrics());
        final SharedPreferences localPreferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        final SharedPreferences.Editor editor = localPreferences.edit();
        editor.putString("locale", lang);
        editor.apply();

    }

    /**
     * The initial checked item of -1 leaves no language preselected; picking one stores it and
     * recreates the activity so every page is rebuilt in that language.
     */
    private void showLanguageDialog() {
        final String changeLanguage = getResources().getString(
                R.string.ChangeLanguage);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(changeLanguage);
        builder.setSingleChoiceItems(languageNames, -1,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        final int item) {
                        // get Tag from values as returned by  Locale.getDefault().getLanguage();
                        if (item == 0) {
                            setLocale("zh");
                        } else if (item == 1) {
                            setLocale("ru");
                        } else if (item == 2) {
                            setLocale("ko");
                        } else if (item == 3) {
                            setLocale("fr");
                        } else if (item == 4) {
                            setLocale("nl");
                        } else if (item == 5) {
                            setLocale("en");
                        } else if (item == 6) {
                            setLocale("in");
                        } else if (item == 7) {
                            setLocale("it");
                        } else {
                            // Any index beyond the list closes the dialog without changing the
                            // locale or recreating.
                            dialog.dismiss();
                            return;
                        }

                        // Recreation runs MainActivity.onCreate again, which finds the stored
                        // locale and applies it before inflating the layout.
                        Objects.requireNonNull(getActivity()).recreate();
                        dialog.dismiss();
                    }

                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Reloads precision from preferences and moves the spinner to the matching item, using a new
     * adapter over the same array resource only to find the position; getPosition gives -1 when
     * the stored text is not in the array.
     */
    private void restorePrecision(final Context context) {
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        precision = prefs.getString("vcfPrecision", "3");

        final int spinnerPosition = ArrayAdapter.createFromResource(Objects.requireNonNull(getActivity()),
                R.array.vcf_precision,
                android.R.layout.simple_spinner_dropdown_item).getPosition(
                precision);
        precisionSpinner.setSelection(spinnerPosition);
        precisionSpinner.refreshDrawableState();

    }

    /**
     * Writes only precision; rotation is stored by its own click handlers.
     */
    private void savePrecision() {

        final SharedPreferences mainSPreferences = PreferenceManager
                .getDefaultSharedPreferences(getActivity());

        final SharedPreferences.Editor mainSEditor = mainSPreferences.edit();
        mainSEditor.putString("vcfPrecision", precision);

        mainSEditor.apply();

    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only when isResumed() is true. When the page becomes visible it hides the keyboard and
        // reloads the precision. When it is hidden it saves the current precision, so a spinner
        // choice survives leaving the page.
        if (isResumed()) {
            if (isVisibleToUser) {
                final InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getActivity())
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                 Objects.requireNonNull(imm);
                 // rootView comes from onCreateView; its window token identifies the window whose
                 // keyboard is hidden.
                 imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                restorePrecision(getActivity());
            } else {
                savePrecision();
            }
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public View onCreateView(final LayoutInflater inflater,
                          final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.settingfragment, container,
                false);
        final Button buttonSave = rootView.getRootView().findViewById(
                R.id.btnSaveSettings);
        buttonSave.setOnClickListener(this);

        final Button buttonDefaults = rootView.getRootView().findViewById(
                R.id.btnDefaultValues);
        buttonDefaults.setOnClickListener(this);

        final Button buttonChangeLanguage = rootView.getRootView()
                .findViewById(R.id.btnChangeLanguage);
        buttonChangeLanguage.setOnClickListener(this);

        final RadioButton radioOK = rootView.getRootView().findViewById(
                R.id.radioRotateOk);
        radioOK.setOnClickListener(this);
        final RadioButton radioLandscape = rootView.getRootView().findViewById(
                R.id.radioLandscape);
        radioLandscape.setOnClickListener(this);

        final RadioButton radioPortrait = rootView.getRootView().findViewById(
                R.id.radioPortrait);
        radioPortrait.setOnClickListener(this);

        // The spinner's items come from the vcf_precision array, so the stored text must equal one
        // of them for getPosition to find it.
        precisionSpinner = rootView.getRootView().findViewById(R.id.spVCF);
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter
                .createFromResource(Objects.requireNonNull(getActivity()), R.array.vcf_precision,
                        R.layout.spinnerview);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        precisionSpinner.setAdapter(adapter);
        precisionSpinner
                .setOnItemSelectedListener(new PrecisionListener());
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        precision = prefs.getString("vcfPrecision", "3");
        rotation = prefs.getString("allowedRotation", "allowed");
        final int spinnerPosition = adapter.getPosition(precision);
        precisionSpinner.setSelection(spinnerPosition);
        // A stored value other than these three checks no radio button and leaves the requested
        // orientation unchanged.
        if (rotation.equalsIgnoreCase("allowed")) {
            radioOK.setChecked(true);
             getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (rotation.equalsIgnoreCase("portrait")) {
            radioPortrait.setChecked(true);
             getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation.equalsIgnoreCase("landscape")) {
            radioLandscape.setChecked(true);
             getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        initialized = true;
        return rootView;
    }

    /**
     * Save or restore the default or selected values
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity") public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnSaveSettings:
                // Writes both the pending precision and rotation; savePrecision then writes
                // precision again with the same value.
                final SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());

                final SharedPreferences.Editor editor = prefs.edit();
                editor.putString("vcfPrecision", precision);
                editor.putString("allowedRotation", rotation);
                editor.apply();
                savePrecision();
                break;
            case R.id.btnChangeLanguage:
                showLanguageDialog();
                break;
            case R.id.btnDefaultValues:
                // Resets both fields and stores them at once, without waiting for Save.
                precision = "3";
                rotation = "allowed";
                final SharedPreferences prefs2 = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                final SharedPreferences.Editor editor2 = prefs2.edit();
                editor2.putString("vcfPrecision", precision);
                editor2.putString("allowedRotation", rotation);

                editor2.apply();
                // Position 2 is chosen directly rather than looked up, and the listener copies
                // that item into precision only if its text differs from selectedPrecision.
                precisionSpinner.setSelection(2);

                break;
            case R.id.radioRotateOk:
                // Each rotation button stores its mode at once and requests the matching
                // orientation, so Save is not needed for rotation; SENSOR lets the device sensor
                // choose.
                rotation = "allowed";
                final SharedPreferences prefs3 = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                final SharedPreferences.Editor editor3 = prefs3.edit();
                editor3.putString("allowedRotation", rotation);
                editor3.apply();
                 Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case R.id.radioPortrait:
                rotation = "portrait";
                final SharedPreferences prefs4 = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                final SharedPreferences.Editor editor4 = prefs4.edit();
                editor4.putString("allowedRotation", rotation);
                editor4.apply();
                 Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.radioLandscape:
                rotation = "landscape";
                final SharedPreferences prefs5 = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());
                final SharedPreferences.Editor editor5 = prefs5.edit();
                editor5.putString("allowedRotation", rotation);
                editor5.apply();
                 Objects.requireNonNull(getActivity()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

        }
    }

    /**
     * Copies a new spinner choice into precision without storing it. Example: with
     * selectedPrecision at 3 and initialized true, selecting an item whose text is 5 sets both
     * fields to 5; selecting 5 again then, or any item before initialized is set, changes nothing.
     */
    class PrecisionListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int pos,
                                   final long id) {
            if (!selectedPrecision.equals(parent.getItemAtPosition(pos)
                    .toString()) && initialized) {
                selectedPrecision = parent.getItemAtPosition(pos).toString();
                precision = selectedPrecision;
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> arg0) {
        }
    }
}
