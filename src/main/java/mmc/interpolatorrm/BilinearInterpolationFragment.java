/*
 * Computes a bilinear interpolation from ten numeric input fields and shows the rounded result on
 * a tab. onCreateView binds the fields, limits which keys they accept, reads the precision and
 * rotation preferences, and attaches one shared TextWatcher, so any edit runs onInputChanged and
 * then calculate. calculate parses all ten fields, interpolates each column vertically and then
 * blends the two columns horizontally. If any field fails to parse, it returns without touching
 * the result. Tapping a field empties it and the clear button empties all of them, and each of
 * these fires the watcher again.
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

public class BilinearInterpolationFragment extends Fragment implements View.OnClickListener {
    /**
     * calculate reads Left2Up and Left1down as the left column at x1, and Right2up and Right1down
     * as the right column at x2; the Up values sit at y1 and the Down values at y2.
     */
    private EditText etxtLeft2Up, etxtRight2up, etxtLeft1down, etxtRight1down, etxtVert2Actual,
            etxtHor2Left, etxtHor2Right, etxtHor2Actual, etxtVert2Up, etxtVert2Down;
    private TextView txtInterpol2;
    /**
     * Decimal-place count kept as text, read once per view creation and spliced into a format
     * string in calculate; a non-numeric value makes formatting throw, so the result stays
     * unchanged.
     */
    private String precision;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tabthree,
                container, false);
        super.onCreate(savedInstanceState);
        etxtLeft2Up = rootView.getRootView().findViewById(R.id.etxtLeftup);
        etxtLeft2Up.setOnClickListener(this);
        etxtRight2up = rootView.getRootView().findViewById(R.id.etxtRightup);
        etxtRight2up.setOnClickListener(this);
        etxtLeft1down = rootView.getRootView().findViewById(R.id.etxtLeftdown);
        etxtLeft1down.setOnClickListener(this);
        etxtRight1down = rootView.getRootView().findViewById(R.id.etxtRightdown);
        etxtRight1down.setOnClickListener(this);
        etxtHor2Left = rootView.getRootView().findViewById(R.id.etxtHorleft);
        etxtHor2Left.setOnClickListener(this);
        etxtHor2Right = rootView.getRootView().findViewById(R.id.etxtHorright);
        etxtHor2Right.setOnClickListener(this);
        etxtHor2Actual = rootView.getRootView().findViewById(R.id.etxtHoractual);
        etxtHor2Actual.setOnClickListener(this);
        etxtHor2Actual.requestFocus();
        etxtVert2Up = rootView.getRootView().findViewById(R.id.etxtVertup);
        etxtVert2Up.setOnClickListener(this);
        etxtVert2Down = rootView.getRootView().findViewById(R.id.etxtVertdown);
        etxtVert2Down.setOnClickListener(this);
        etxtVert2Actual = rootView.getRootView().findViewById(R.id.etxtVertactual);
        etxtVert2Actual.setOnClickListener(this);
        txtInterpol2 = rootView.getRootView().findViewById(R.id.txtInterpol);
        Button btnClear = rootView.getRootView().findViewById(R.id.btnClear1);
        btnClear.setOnClickListener(this);

        // Set decimal separator depended on system default
        DecimalFormatSymbols formatSymbols = DecimalFormatSymbols.getInstance();
        char decSeparator = formatSymbols.getDecimalSeparator();
        // Only digits, a minus sign and the locale's decimal separator can be typed; the minus is
        // accepted at any position, so text such as 1-2 can be entered and then fails to parse in
        // calculate.
        etxtVert2Up.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtVert2Down.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtHor2Left.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtHor2Right.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtHor2Actual.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtVert2Actual.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtRight1down.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtRight2up.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtLeft1down.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));
        etxtLeft2Up.setKeyListener(DigitsKeyListener.getInstance("-0123456789" + decSeparator));

        // Read preferences for the users input
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.precision = prefs.getString("vcfPrecision", "3");
        String rotation = prefs.getString("allowedRotation", "allowed");

        // User able to rotate display or lock to a specific orientation
        if (rotation.equalsIgnoreCase("allowed")) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (rotation.equalsIgnoreCase("portrait")) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation.equalsIgnoreCase("landscape")) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        //--------- TextWatcher for EditText-------------
        final TextWatcher valueWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onInputChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etxtHor2Actual.addTextChangedListener(valueWatcher);
        etxtHor2Left.addTextChangedListener(valueWatcher);
        etxtHor2Right.addTextChangedListener(valueWatcher);
        etxtVert2Up.addTextChangedListener(valueWatcher);
        etxtLeft2Up.addTextChangedListener(valueWatcher);
        etxtRight2up.addTextChangedListener(valueWatcher);
        etxtVert2Down.addTextChangedListener(valueWatcher);
        etxtLeft1down.addTextChangedListener(valueWatcher);
        etxtRight1down.addTextChangedListener(valueWatcher);
        etxtVert2Actual.addTextChangedListener(valueWatcher);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // A tapped input field is emptied, which fires the watcher; the clear button empties
        // everything. Unmatched ids return early, so the null default is never dereferenced.
        EditText clickedEditText = null;
        if (view.getId() == R.id.etxtLeftup) {
            clickedEditText = etxtLeft2Up;
        } else if (view.getId() == R.id.etxtRightup) {
            clickedEditText = etxtRight2up;
        } else if (view.getId() == R.id.etxtLeftdown) {
            clickedEditText = etxtLeft1down;
        } else if (view.getId() == R.id.etxtRightdown) {
            clickedEditText = etxtRight1down;
        } else if (view.getId() == R.id.etxtHorleft) {
            clickedEditText = etxtHor2Left;
        } else if (view.getId() == R.id.etxtHorright) {
            clickedEditText = etxtHor2Right;
        } else if (view.getId() == R.id.etxtHoractual) {
            clickedEditText = etxtHor2Actual;
        } else if (view.getId() == R.id.etxtVertup) {
            clickedEditText = etxtVert2Up;
        } else if (view.getId() == R.id.etxtVertdown) {
            clickedEditText = etxtVert2Down;
        } else if (view.getId() == R.id.etxtVertactual) {
            clickedEditText = etxtVert2Actual;
        } else if (view.getId() == R.id.btnClear1) {
            clearFields();
            return;
        } else {
            return;
        }
        clickedEditText.setText("");
    }

    private void calculate() {
        try {
            // Get current values from user's inputs
            float R1f = Float.parseFloat(etxtLeft2Up.getText().toString().replace(",", "."));
            float R1u = Float.parseFloat(etxtRight2up.getText().toString().replace(",", "."));
            float R2f = Float.parseFloat(etxtLeft1down.getText().toString().replace(",", "."));
            float R2u = Float.parseFloat(etxtRight1down.getText().toString().replace(",", "."));
            float x1 = Float.parseFloat(etxtHor2Left.getText().toString().replace(",", "."));
            float x2 = Float.parseFloat(etxtHor2Right.getText().toString().replace(",", "."));
            float x = Float.parseFloat(etxtHor2Actual.getText().toString().replace(",", "."));
            float y1 = Float.parseFloat(etxtVert2Up.getText().toString().replace(",", "."));
            float y2 = Float.parseFloat(etxtVert2Down.getText().toString().replace(",", "."));
            float y = Float.parseFloat(etxtVert2Actual.getText().toString().replace(",", "."));

            // Calculate interpolation value for vertical axis
            double divider = ((double) y2 - y1);
            double y_factor = ((double) y - y1) / divider;

            // Vertically interpolated values of the right and left columns
            double R_u = (double) R1u - y_factor * ((double) R1u - (double) R2u);
            double R_f = (double) R1f - y_factor * ((double) R1f - (double) R2f);

            // Interpolate between both columns along the horizontal axis
            double nenner = ((double) x1 - x2);
            double R = R_f + ((R_u - R_f) * ((double) x1 - x)) / nenner;

            try {
                // Round result
                String format = "%." + precision + "f";
                R = Double.parseDouble(String.format(Locale.US, format, R));
                // Set the calculation to the text view
                txtInterpol2.setText(String.format(format, R));
            } catch (Exception ex) {

            }

        } catch (Exception e) {

        }
    }

    /**
     * Each setText fires the shared watcher, and each emptied field then fails to parse in
     * calculate, so clearing produces no new result.
     */
    private void clearFields() {
        etxtHor2Actual.setText("");
        etxtHor2Left.setText("");
        etxtHor2Right.setText("");
        etxtVert2Up.setText("");
        etxtVert2Down.setText("");
        etxtVert2Actual.setText("");
        etxtLeft2Up.setText("");
        etxtRight2up.setText("");
        etxtLeft1down.setText("");
        etxtRight1down.setText("");
        // The result is cleared here because emptied fields keep the last result (see
        // onInputChanged).
        txtInterpol2.setText("");
    }

    /**
     * Receives only the changed field's text and does not check which field it was, since
     * calculate rereads every field.
     */
    private void onInputChanged(CharSequence sequence) {
        // Deleting recalculates too; an emptied field does not parse, so the last result stays.
        if (sequence.equals("")) {
            return;
        }
        calculate();
    }
}
