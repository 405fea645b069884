/*
 * Computes a one-dimensional linear interpolation between two values at positions y1 and y2 and
 * shows the rounded result on a tab. onCreateView binds five input fields and a clear button,
 * limits which keys they accept, reads the precision and rotation preferences, and attaches one
 * shared TextWatcher. That watcher routes every edit through onInputChanged to calculate.
 * calculate also runs from onResume, so text already in the fields is evaluated whenever the
 * fragment resumes. Tapping a field empties it, and the clear button empties all five fields plus
 * the result.
 */
package mmc.interpolatorrm;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LinearInterpolationFragment extends Fragment implements View.OnClickListener {

    /**
     * calculate reads Left1Up as the value at Vert1Up (y1) and Left1Down as the value at Vert1Down
     * (y2); Vert1Actual is the position y being interpolated.
     */
    private EditText etxtLeft1Up, etxtLeft1Down, etxtVert1Actual, etxtVert1Up, etxtVert1Down;
    private TextView txtInterpol;
    /**
     * Read once in onCreateView, so a preference change applies only when the view is created
     * again; onResume reuses this stored value.
     */
    private String precision;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabtwo,
                container, false);
        super.onCreate(savedInstanceState);
        Button btnClear = rootView.getRootView().findViewById(R.id.btnClear2);
        btnClear.setOnClickListener(this);
        etxtLeft1Up = rootView.getRootView().findViewById(R.id.etxtLeftup1);
        etxtLeft1Up.setOnClickListener(this);
        etxtLeft1Down = rootView.getRootView().findViewById(R.id.etxtLeftdown1);
        etxtLeft1Down.setOnClickListener(this);
        etxtVert1Up = rootView.getRootView().findViewById(R.id.etxtVertup1);
        etxtVert1Up.setOnClickListener(this);
        etxtVert1Down = rootView.getRootView().findViewById(R.id.etxtVertdown1);
        etxtVert1Down.setOnClickListener(this);
        etxtVert1Actual = rootView.getRootView().findViewById(R.id.etxtVertactual1);
        etxtVert1Actual.setOnClickListener(this);
        txtInterpol = rootView.getRootView().findViewById(R.id.txtInterpol1);

        DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance();
        char decSeparator = formatSymbols.getDecimalSeparator();
        // Digits, minus and the locale decimal separator only; a comma typed here is turned into a
        // dot before parsing in calculate.
        etxtLeft1Up.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtLeft1Down.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtVert1Up.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtVert1Down.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtVert1Actual.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.precision = prefs.getString("vcfPrecision", "3");
        String rotation = prefs.getString("allowedRotation", "allowed");

        // Values other than allowed, portrait or landscape leave the requested orientation
        // unchanged.
        if (rotation.equalsIgnoreCase("allowed")) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (rotation.equalsIgnoreCase("portrait")) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation.equalsIgnoreCase("landscape")) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        final TextWatcher valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every input field shares this watcher, so a change in any of them
                // recalculates.
                onInputChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        etxtVert1Up.addTextChangedListener(valueWatcher);
        etxtVert1Down.addTextChangedListener(valueWatcher);
        etxtVert1Actual.addTextChangedListener(valueWatcher);
        etxtLeft1Up.addTextChangedListener(valueWatcher);
        etxtLeft1Down.addTextChangedListener(valueWatcher);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Unmatched ids return before the null default could be used; a matched field is emptied,
        // which fires the watcher and leaves the last result showing.
        EditText clickedEditText = null;
        if (view.getId() == R.id.etxtLeftup1) {
            clickedEditText = etxtLeft1Up;
        } else if (view.getId() == R.id.etxtLeftdown1) {
            clickedEditText = etxtLeft1Down;
        } else if (view.getId() == R.id.etxtVertup1) {
            clickedEditText = etxtVert1Up;
        } else if (view.getId() == R.id.etxtVertdown1) {
            clickedEditText = etxtVert1Down;
        } else if (view.getId() == R.id.etxtVertactual1) {
            clickedEditText = etxtVert1Actual;
        } else if (view.getId() == R.id.btnClear2) {
            clearFields();
            return;
        } else {
            return;
        }
        clickedEditText.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes from whatever the fields hold, including text the views restored; if any
        // field is empty, parsing fails and the result is left as is.
        calculate();
    }

    private void calculate() {
        try {
            // An empty or malformed field throws NumberFormatException, which is caught below, so
            // no result is written.
            float R1u = Float.parseFloat(etxtLeft1Up.getText().toString().replace(",", "."));
            float R2u = Float.parseFloat(etxtLeft1Down.getText().toString().replace(",", "."));
            float y1 = Float.parseFloat(etxtVert1Up.getText().toString().replace(",", "."));
            float y2 = Float.parseFloat(etxtVert1Down.getText().toString().replace(",", "."));
            float y = Float.parseFloat(etxtVert1Actual.getText().toString().replace(",", "."));

            double divider = ((double) y2 - y1);
            // E.g. y1=10, y2=20, y=15 gives y_factor 0.5; with R1u=4 and R2u=8, R = 4 - 0.5*(4-8)
            // = 6. y outside the range extrapolates, and equal y1 and y2 give NaN or an infinity
            // instead of an exception.
            double y_factor = ((double) y - y1) / divider;

            double R = (double) R1u - y_factor * ((double) R1u - (double) R2u);
            try {
                // Rounds through a Locale.US string so parseDouble sees a dot, then displays in
                // the default locale; an invalid precision string makes format throw and the
                // result stays unchanged.
                String format = "%." + precision + "f";
                R = Double.parseDouble(String.format(Locale.US, format, R));
                txtInterpol.setText(String.format(format, R));
            } catch (Exception ex) {

            }

        } catch (Exception e) {

        }
    }

    /**
     * Each emptied field triggers the watcher, whose calculate fails to parse and writes nothing.
     */
    private void clearFields() {
        etxtVert1Up.setText("");
        etxtVert1Down.setText("");
        etxtVert1Actual.setText("");
        etxtLeft1Up.setText("");
        etxtLeft1Down.setText("");
        // Needed here because emptied inputs keep the last result.
        txtInterpol.setText("");
    }

    /**
     * Receives only the changed field's text; calculate rereads all five fields regardless of
     * which one changed.
     */
    private void onInputChanged(CharSequence sequence) {
        // Deleting recalculates too; an emptied field does not parse, so the last result stays.
        if (sequence.equals("")) {
            return;
        }
        calculate();
    }
}
