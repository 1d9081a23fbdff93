/*
 * Shows fixed payments 11 through 50 of the shared loan model as rows, each with an amount, a
 * start month and an end month, and lets the user edit any of them on a keypad screen. onCreate
 * takes the model and formatter from the application object, binds the 40 rows through six
 * parallel arrays of resource ids, and fills and sizes them from model slots 10 to 49. The fields
 * take no focus, so a tap reaches onClick. onClick turns the tapped field's id into a request code
 * whose hundreds digit names the column and whose remainder is the payment number, then starts
 * Keypad through resultLauncher with that code and the field's current text. The keypad's result
 * goes to the ResultHandler registered with this activity.
 */
package com.norribex.android.mortgage;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.mortgage.ui.AmortizationModel;
import app.mortgage.ui.AmountFormatter;
import app.mortgage.ui.ChartColors;
import app.mortgage.ui.ScreenConfig;
import app.ui.ResultHandler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * One OnClickListener serves all 120 editable fields, and onClick tells them apart only by view
 * id.
 */
public class MoreFixedPays extends AppCompatActivity implements View.OnClickListener {

    /**
     * Zero is below every request-code range tested in onClick, so a view with no matching id
     * leaves selected null and nothing is launched.
     */
    public static final int NO_SELECTION = 0;

    /**
     * Set in onCreate from the application object; the activity finishes there if the model or
     * formatter is null.
     */
    public KApplication app;
    public AmortizationModel loan;
    public AmountFormatter formatter;
    /**
     * Index i holds the field for payment i + 11. onCreate fills the slot, and onClick reads it
     * back as requestCode minus 111, minus 211 for start months or minus 311 for end months.
     */
    public final EditText[] fixedPayValues = new EditText[40];
    public final EditText[] fixedPayStartMonths = new EditText[40];
    public final EditText[] fixedPayEndMonths = new EditText[40];
    /**
     * Registered in a field initializer, which runs while the activity is being constructed.
     * AndroidX requires registration before the activity is started and throws
     * IllegalStateException otherwise.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts
            .StartActivityForResult(), new ResultHandler(5, this));

    /**
     * Row labels for payments 11 to 50, in order. Entry i must belong to the same row as entry i
     * of the other five id arrays, and the onCreate loop reads exactly 40 entries from each.
     */
    public final int[] labelIds = new int[] {
            R.id.fixpay11, R.id.fixpay12, R.id.fixpay13, R.id.fixpay14, R.id.fixpay15,
            R.id.fixpay16, R.id.fixpay17, R.id.fixpay18, R.id.fixpay19, R.id.fixpay20,
            R.id.fixpay21, R.id.fixpay22, R.id.fixpay23, R.id.fixpay24, R.id.fixpay25,
            R.id.fixpay26, R.id.fixpay27, R.id.fixpay28, R.id.fixpay29, R.id.fixpay30,
            R.id.fixpay31, R.id.fixpay32, R.id.fixpay33, R.id.fixpay34, R.id.fixpay35,
            R.id.fixpay36, R.id.fixpay37, R.id.fixpay38, R.id.fixpay39, R.id.fixpay40,
            R.id.fixpay41, R.id.fixpay42, R.id.fixpay43, R.id.fixpay44, R.id.fixpay45,
            R.id.fixpay46, R.id.fixpay47, R.id.fixpay48, R.id.fixpay49, R.id.fixpay50
    };
    /**
     * Start-month label ids, kept in the same row order as labelIds.
     */
    public final int[] smonthLabelIds = new int[] {
            R.id.fixpay11sm, R.id.fixpay12sm, R.id.fixpay13sm, R.id.fixpay14sm, R.id.fixpay15sm,
            R.id.fixpay16sm, R.id.fixpay17sm, R.id.fixpay18sm, R.id.fixpay19sm, R.id.fixpay20sm,
            R.id.fixpay21sm, R.id.fixpay22sm, R.id.fixpay23sm, R.id.fixpay24sm, R.id.fixpay25sm,
            R.id.fixpay26sm, R.id.fixpay27sm, R.id.fixpay28sm, R.id.fixpay29sm, R.id.fixpay30sm,
            R.id.fixpay31sm, R.id.fixpay32sm, R.id.fixpay33sm, R.id.fixpay34sm, R.id.fixpay35sm,
            R.id.fixpay36sm, R.id.fixpay37sm, R.id.fixpay38sm, R.id.fixpay39sm, R.id.fixpay40sm,
            R.id.fixpay41sm, R.id.fixpay42sm, R.id.fixpay43sm, R.id.fixpay44sm, R.id.fixpay45sm,
            R.id.fixpay46sm, R.id.fixpay47sm, R.id.fixpay48sm, R.id.fixpay49sm, R.id.fixpay50sm
    };
    /**
     * End-month label ids, kept in the same row order as labelIds.
     */
    public final int[] emonthLabelIds = new int[] {
            R.id.fixpay11em, R.id.fixpay12em, R.id.fixpay13em, R.id.fixpay14em, R.id.fixpay15em,
            R.id.fixpay16em, R.id.fixpay17em, R.id.fixpay18em, R.id.fixpay19em, R.id.fixpay20em,
            R.id.fixpay21em, R.id.fixpay22em, R.id.fixpay23em, R.id.fixpay24em, R.id.fixpay25em,
            R.id.fixpay26em, R.id.fixpay27em, R.id.fixpay28em, R.id.fixpay29em, R.id.fixpay30em,
            R.id.fixpay31em, R.id.fixpay32em, R.id.fixpay33em, R.id.fixpay34em, R.id.fixpay35em,
            R.id.fixpay36em, R.id.fixpay37em, R.id.fixpay38em, R.id.fixpay39em, R.id.fixpay40em,
            R.id.fixpay41em, R.id.fixpay42em, R.id.fixpay43em, R.id.fixpay44em, R.id.fixpay45em,
            R.id.fixpay46em, R.id.fixpay47em, R.id.fixpay48em, R.id.fixpay49em, R.id.fixpay50em
    };
    /**
     * Amount field ids in row order; onClick compares against these same ids to pick a request
     * code in the 111 to 150 range.
     */
    public final int[] valueIds = new int[] {
            R.id.fixpay11_value, R.id.fixpay12_value, R.id.fixpay13_value,
            R.id.fixpay14_value, R.id.fixpay15_value, R.id.fixpay16_value,
            R.id.fixpay17_value, R.id.fixpay18_value, R.id.fixpay19_value,
            R.id.fixpay20_value, R.id.fixpay21_value, R.id.fixpay22_value,
            R.id.fixpay23_value, R.id.fixpay24_value, R.id.fixpay25_value,
            R.id.fixpay26_value, R.id.fixpay27_value, R.id.fixpay28_value,
            R.id.fixpay29_value, R.id.fixpay30_value, R.id.fixpay31_value,
            R.id.fixpay32_value, R.id.fixpay33_value, R.id.fixpay34_value,
            R.id.fixpay35_value, R.id.fixpay36_value, R.id.fixpay37_value,
            R.id.fixpay38_value, R.id.fixpay39_value, R.id.fixpay40_value,
            R.id.fixpay41_value, R.id.fixpay42_value, R.id.fixpay43_value,
            R.id.fixpay44_value, R.id.fixpay45_value, R.id.fixpay46_value,
            R.id.fixpay47_value, R.id.fixpay48_value, R.id.fixpay49_value,
            R.id.fixpay50_value
    };
    /**
     * Start-month field ids in row order, matched in onClick to request codes 211 to 250.
     */
    public final int[] smonthValueIds = new int[] {
            R.id.fixpay11sm_value, R.id.fixpay12sm_value, R.id.fixpay13sm_value,
            R.id.fixpay14sm_value, R.id.fixpay15sm_value, R.id.fixpay16sm_value,
            R.id.fixpay17sm_value, R.id.fixpay18sm_value, R.id.fixpay19sm_value,
            R.id.fixpay20sm_value, R.id.fixpay21sm_value, R.id.fixpay22sm_value,
            R.id.fixpay23sm_value, R.id.fixpay24sm_value, R.id.fixpay25sm_value,
            R.id.fixpay26sm_value, R.id.fixpay27sm_value, R.id.fixpay28sm_value,
            R.id.fixpay29sm_value, R.id.fixpay30sm_value, R.id.fixpay31sm_value,
            R.id.fixpay32sm_value, R.id.fixpay33sm_value, R.id.fixpay34sm_value,
            R.id.fixpay35sm_value, R.id.fixpay36sm_value, R.id.fixpay37sm_value,
            R.id.fixpay38sm_value, R.id.fixpay39sm_value, R.id.fixpay40sm_value,
            R.id.fixpay41sm_value, R.id.fixpay42sm_value, R.id.fixpay43sm_value,
            R.id.fixpay44sm_value, R.id.fixpay45sm_value, R.id.fixpay46sm_value,
            R.id.fixpay47sm_value, R.id.fixpay48sm_value, R.id.fixpay49sm_value,
            R.id.fixpay50sm_value
    };
    /**
     * End-month field ids in row order, matched in onClick to request codes 311 to 350.
     */
    public final int[] emonthValueIds = new int[] {
            R.id.fixpay11em_value, R.id.fixpay12em_value, R.id.fixpay13em_value,
            R.id.fixpay14em_value, R.id.fixpay15em_value, R.id.fixpay16em_value,
            R.id.fixpay17em_value, R.id.fixpay18em_value, R.id.fixpay19em_value,
            R.id.fixpay20em_value, R.id.fixpay21em_value, R.id.fixpay22em_value,
            R.id.fixpay23em_value, R.id.fixpay24em_value, R.id.fixpay25em_value,
            R.id.fixpay26em_value, R.id.fixpay27em_value, R.id.fixpay28em_value,
            R.id.fixpay29em_value, R.id.fixpay30em_value, R.id.fixpay31em_value,
            R.id.fixpay32em_value, R.id.fixpay33em_value, R.id.fixpay34em_value,
            R.id.fixpay35em_value, R.id.fixpay36em_value, R.id.fixpay37em_value,
            R.id.fixpay38em_value, R.id.fixpay39em_value, R.id.fixpay40em_value,
            R.id.fixpay41em_value, R.id.fixpay42em_value, R.id.fixpay43em_value,
            R.id.fixpay44em_value, R.id.fixpay45em_value, R.id.fixpay46em_value,
            R.id.fixpay47em_value, R.id.fixpay48em_value, R.id.fixpay49em_value,
            R.id.fixpay50em_value
    };

    //
    // When the user clicks a value field, present a Keypad
    //
    @Override
    public void onClick(View view)
    {
        // Stays NO_SELECTION if the view id matches none of the branches below.
        int requestCode = NO_SELECTION;
        // Read once so the comparison chain below tests a single value.
        int vid = view.getId();

        // Each id maps to 100 times the column plus the payment number, where column 1 is the
        // amount, 2 the start month and 3 the end month. For example, fixpay27sm_value gives 227.
        // The ids are all distinct, so the order of the branches does not change the result.
        if (vid == R.id.fixpay11_value) requestCode = 111;
        else if (vid == R.id.fixpay12_value) requestCode = 112;
        else if (vid == R.id.fixpay13_value) requestCode = 113;
        else if (vid == R.id.fixpay14_value) requestCode = 114;
        else if (vid == R.id.fixpay15_value) requestCode = 115;
        else if (vid == R.id.fixpay16_value) requestCode = 116;
        else if (vid == R.id.fixpay17_value) requestCode = 117;
        else if (vid == R.id.fixpay18_value) requestCode = 118;
        else if (vid == R.id.fixpay19_value) requestCode = 119;
        else if (vid == R.id.fixpay20_value) requestCode = 120;
        else if (vid == R.id.fixpay21_value) requestCode = 121;
        else if (vid == R.id.fixpay22_value) requestCode = 122;
        else if (vid == R.id.fixpay23_value) requestCode = 123;
        else if (vid == R.id.fixpay24_value) requestCode = 124;
        else if (vid == R.id.fixpay25_value) requestCode = 125;
        else if (vid == R.id.fixpay26_value) requestCode = 126;
        else if (vid == R.id.fixpay27_value) requestCode = 127;
        else if (vid == R.id.fixpay28_value) requestCode = 128;
        else if (vid == R.id.fixpay29_value) requestCode = 129;
        else if (vid == R.id.fixpay30_value) requestCode = 130;
        else if (vid == R.id.fixpay31_value) requestCode = 131;
        else if (vid == R.id.fixpay32_value) requestCode = 132;
        else if (vid == R.id.fixpay33_value) requestCode = 133;
        else if (vid == R.id.fixpay34_value) requestCode = 134;
        else if (vid == R.id.fixpay35_value) requestCode = 135;
        else if (vid == R.id.fixpay36_value) requestCode = 136;
        else if (vid == R.id.fixpay37_value) requestCode = 137;
        else if (vid == R.id.fixpay38_value) requestCode = 138;
        else if (vid == R.id.fixpay39_value) requestCode = 139;
        else if (vid == R.id.fixpay40_value) requestCode = 140;
        else if (vid == R.id.fixpay41_value) requestCode = 141;
        else if (vid == R.id.fixpay42_value) requestCode = 142;
        else if (vid == R.id.fixpay43_value) requestCode = 143;
        else if (vid == R.id.fixpay44_value) requestCode = 144;
        else if (vid == R.id.fixpay45_value) requestCode = 145;
        else if (vid == R.id.fixpay46_value) requestCode = 146;
        else if (vid == R.id.fixpay47_value) requestCode = 147;
        else if (vid == R.id.fixpay48_value) requestCode = 148;
        else if (vid == R.id.fixpay49_value) requestCode = 149;
        else if (vid == R.id.fixpay50_value) requestCode = 150;

        else if (vid == R.id.fixpay11sm_value) requestCode = 211;
        else if (vid == R.id.fixpay12sm_value) requestCode = 212;
        else if (vid == R.id.fixpay13sm_value) requestCode = 213;
        else if (vid == R.id.fixpay14sm_value) requestCode = 214;
        else if (vid == R.id.fixpay15sm_value) requestCode = 215;
        else if (vid == R.id.fixpay16sm_value) requestCode = 216;
        else if (vid == R.id.fixpay17sm_value) requestCode = 217;
        else if (vid == R.id.fixpay18sm_value) requestCode = 218;
        else if (vid == R.id.fixpay19sm_value) requestCode = 219;
        else if (vid == R.id.fixpay20sm_value) requestCode = 220;
        else if (vid == R.id.fixpay21sm_value) requestCode = 221;
        else if (vid == R.id.fixpay22sm_value) requestCode = 222;
        else if (vid == R.id.fixpay23sm_value) requestCode = 223;
        else if (vid == R.id.fixpay24sm_value) requestCode = 224;
        else if (vid == R.id.fixpay25sm_value) requestCode = 225;
        else if (vid == R.id.fixpay26sm_value) requestCode = 226;
        else if (vid == R.id.fixpay27sm_value) requestCode = 227;
        else if (vid == R.id.fixpay28sm_value) requestCode = 228;
        else if (vid == R.id.fixpay29sm_value) requestCode = 229;
        else if (vid == R.id.fixpay30sm_value) requestCode = 230;
        else if (vid == R.id.fixpay31sm_value) requestCode = 231;
        else if (vid == R.id.fixpay32sm_value) requestCode = 232;
        else if (vid == R.id.fixpay33sm_value) requestCode = 233;
        else if (vid == R.id.fixpay34sm_value) requestCode = 234;
        else if (vid == R.id.fixpay35sm_value) requestCode = 235;
        else if (vid == R.id.fixpay36sm_value) requestCode = 236;
        else if (vid == R.id.fixpay37sm_value) requestCode = 237;
        else if (vid == R.id.fixpay38sm_value) requestCode = 238;
        else if (vid == R.id.fixpay39sm_value) requestCode = 239;
        else if (vid == R.id.fixpay40sm_value) requestCode = 240;
        else if (vid == R.id.fixpay41sm_value) requestCode = 241;
        else if (vid == R.id.fixpay42sm_value) requestCode = 242;
        else if (vid == R.id.fixpay43sm_value) requestCode = 243;
        else if (vid == R.id.fixpay44sm_value) requestCode = 244;
        else if (vid == R.id.fixpay45sm_value) requestCode = 245;
        else if (vid == R.id.fixpay46sm_value) requestCode = 246;
        else if (vid == R.id.fixpay47sm_value) requestCode = 247;
        else if (vid == R.id.fixpay48sm_value) requestCode = 248;
        else if (vid == R.id.fixpay49sm_value) requestCode = 249;
        else if (vid == R.id.fixpay50sm_value) requestCode = 250;

        else if (vid == R.id.fixpay11em_value) requestCode = 311;
        else if (vid == R.id.fixpay12em_value) requestCode = 312;
        else if (vid == R.id.fixpay13em_value) requestCode = 313;
        else if (vid == R.id.fixpay14em_value) requestCode = 314;
        else if (vid == R.id.fixpay15em_value) requestCode = 315;
        else if (vid == R.id.fixpay16em_value) requestCode = 316;
        else if (vid == R.id.fixpay17em_value) requestCode = 317;
        else if (vid == R.id.fixpay18em_value) requestCode = 318;
        else if (vid == R.id.fixpay19em_value) requestCode = 319;
        else if (vid == R.id.fixpay20em_value) requestCode = 320;
        else if (vid == R.id.fixpay21em_value) requestCode = 321;
        else if (vid == R.id.fixpay22em_value) requestCode = 322;
        else if (vid == R.id.fixpay23em_value) requestCode = 323;
        else if (vid == R.id.fixpay24em_value) requestCode = 324;
        else if (vid == R.id.fixpay25em_value) requestCode = 325;
        else if (vid == R.id.fixpay26em_value) requestCode = 326;
        else if (vid == R.id.fixpay27em_value) requestCode = 327;
        else if (vid == R.id.fixpay28em_value) requestCode = 328;
        else if (vid == R.id.fixpay29em_value) requestCode = 329;
        else if (vid == R.id.fixpay30em_value) requestCode = 330;
        else if (vid == R.id.fixpay31em_value) requestCode = 331;
        else if (vid == R.id.fixpay32em_value) requestCode = 332;
        else if (vid == R.id.fixpay33em_value) requestCode = 333;
        else if (vid == R.id.fixpay34em_value) requestCode = 334;
        else if (vid == R.id.fixpay35em_value) requestCode = 335;
        else if (vid == R.id.fixpay36em_value) requestCode = 336;
        else if (vid == R.id.fixpay37em_value) requestCode = 337;
        else if (vid == R.id.fixpay38em_value) requestCode = 338;
        else if (vid == R.id.fixpay39em_value) requestCode = 339;
        else if (vid == R.id.fixpay40em_value) requestCode = 340;
        else if (vid == R.id.fixpay41em_value) requestCode = 341;
        else if (vid == R.id.fixpay42em_value) requestCode = 342;
        else if (vid == R.id.fixpay43em_value) requestCode = 343;
        else if (vid == R.id.fixpay44em_value) requestCode = 344;
        else if (vid == R.id.fixpay45em_value) requestCode = 345;
        else if (vid == R.id.fixpay46em_value) requestCode = 346;
        else if (vid == R.id.fixpay47em_value) requestCode = 347;
        else if (vid == R.id.fixpay48em_value) requestCode = 348;
        else if (vid == R.id.fixpay49em_value) requestCode = 349;
        else if (vid == R.id.fixpay50em_value) requestCode = 350;

        // Both keep these defaults when no branch matched, and the null check further down relies
        // on that.
        String title = "";
        EditText selected = null;
        // Covers codes 111 to 150. For 150 the title ends in "#50" and the index is 150 - 111 =
        // 39, the last slot.
        if (requestCode > 100 && requestCode < 200) {
            title = getString(R.string.x_payment) + " #" + (requestCode - 100);
            selected = fixedPayValues[requestCode - 111];
        }
        else if (requestCode > 200 && requestCode < 300) {
            // For 213 the title ends in "#13" and the index is 213 - 211 = 2.
            title = getString(R.string.x_smonth) + " #" + (requestCode - 200);
            selected = fixedPayStartMonths[requestCode - 211];
        }
        else if (requestCode > 300) {
            // Only the end-month codes 311 to 350 reach here, so 350 gives index 39 and 311 gives
            // index 0.
            title = getString(R.string.x_emonth) + " #" + (requestCode - 300);
            selected = fixedPayEndMonths[requestCode - 311];
        }

        // selected is still null for NO_SELECTION, so clicks on any other view do nothing.
        if (selected != null) {
            // Every value is passed under a key prefixed with the package name. Keypad receives
            // the request code, the model's locale tag and key mode, the title and the field's
            // text.
            Intent i = new Intent(this, Keypad.class);
            i.putExtra("com.norribex.android.mortgage.request", requestCode);
            i.putExtra("com.norribex.android.mortgage.locale", loan.localeTag);
            i.putExtra("com.norribex.android.mortgage.mode", loan.keyMode);
            i.putExtra("com.norribex.android.mortgage.title", title);
            // Sends the text as currently displayed, that is the formatted string, not the raw
            // model value.
            i.putExtra("com.norribex.android.mortgage.value", selected.getText().toString());
            // An ActivityResultLauncher takes no request code, so the code travels only inside the
            // intent extra set above. The result is delivered to the ResultHandler registered at
            // construction.
            resultLauncher.launch(i);
        }
    }

    /**
     * Runs once per activity instance and binds the 40 rows. Nothing else in this class fills the
     * field arrays.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        // The superclass must run first, before setContentView or any view lookup.
        super.onCreate(savedInstanceState);

        // The cast works only if the manifest names KApplication as the application class; any
        // other class throws ClassCastException.
        KApplication application = (KApplication)getApplicationContext();
        app = application;
        loan = application.model;
        formatter = application.formatter;
        // Finishing before setContentView and returning means no row is bound, so nothing below
        // runs against a null model or formatter.
        if (loan == null || formatter == null) {
            finish();
            return;
        }

        // The layout must contain every id in the six arrays. findViewById returns null for an
        // absent id, and the listener calls below would then throw.
        setContentView(R.layout.morefixpays);
        // Label views are held only locally, for setup and the optional gray recolouring at the
        // end.
        TextView[] labels = new TextView[40];
        TextView[] endMonthLabels = new TextView[40];
        TextView[] startMonthLabels = new TextView[40];
        ScreenConfig screenConfig = new ScreenConfig(this);
        // textScale multiplies the base sizes; with a textScale of 1.5, labels become round(21.0)
        // = 21 and values round(27.0) = 27.
        int labelFontSize = Math.round(14f * screenConfig.textScale);
        int valueFontSize = Math.round(18f * screenConfig.textScale);
        // Widths are pixels taken from the smallest screen width. With smallestWidthDp 360 and
        // density 2, amounts get round(0.4 × 720) = 288 and each month field gets 180, so a row's
        // three fields use 90 percent of that width.
        int valueWidth = Math.round(0.4f * screenConfig.smallestWidthDp * screenConfig.density);
        int monthWidth = Math.round(0.25f * screenConfig.smallestWidthDp * screenConfig.density);

        // Row i is payment i + 11, so i runs 0..39 for payments 11..50.
        for (int i = 0; i < 40; i++) {
            labels[i] = findViewById(labelIds[i]);
            startMonthLabels[i] = findViewById(smonthLabelIds[i]);
            endMonthLabels[i] = findViewById(emonthLabelIds[i]);

            // The three editable fields of row i come from the same index in the three value-id
            // arrays, which keeps each amount paired with its own months.
            fixedPayValues[i] = findViewById(valueIds[i]);
            fixedPayStartMonths[i] = findViewById(smonthValueIds[i]);
            fixedPayEndMonths[i] = findViewById(emonthValueIds[i]);

            fixedPayValues[i].setOnClickListener(this);
            fixedPayStartMonths[i].setOnClickListener(this);
            fixedPayEndMonths[i].setOnClickListener(this);
            // With focus off, a tap cannot start text editing or raise the soft keyboard; it only
            // fires the click listener, which routes input through Keypad.
            fixedPayValues[i].setFocusable(false);
            fixedPayStartMonths[i].setFocusable(false);
            fixedPayEndMonths[i].setFocusable(false);

            // Labels are numbered from 11; the fixed-payment arrays hold payment n at index n - 1.
            String prompt = app.getString(R.string.x_payment) + " #" + (i + 11);
            // The prompt is built at runtime, so the localized x_payment string comes before the
            // number.
            labels[i].setText(prompt);

            // Amounts are shown plain, as on the input page, and an unset one (-1) blank. Months
            // use the plain number format of the same formatter.
            fixedPayValues[i].setText(AmountFormatter.formatOverride(loan.fixedPayments[i + 10], formatter.overrideFormat));
            // Model index i + 10 is payment i + 11, so this page reads model slots 10 to 49. The
            // model's fixedPayments, fixedPaymentStarts and fixedPaymentEnds arrays therefore need
            // at least 50 entries.
            fixedPayStartMonths[i].setText(AmountFormatter.formatValue(
                    loan.fixedPaymentStarts[i + 10], formatter.numberFormat));
            fixedPayEndMonths[i].setText(AmountFormatter.formatValue(
                    loan.fixedPaymentEnds[i + 10], formatter.numberFormat));

            // DIP treats the value as density-independent pixels. Unlike SP it ignores the system
            // font-size setting, so textScale alone decides the scaling.
            labels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelFontSize);
            startMonthLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelFontSize);
            endMonthLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelFontSize);

            // The cast assumes each field's parent is a RelativeLayout; a different parent layout
            // would throw ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    fixedPayValues[i].getLayoutParams();
            params.width = valueWidth;
            // Setting the params back is what asks the view to lay out again; changing the width
            // on the params object alone does not.
            fixedPayValues[i].setLayoutParams(params);
            fixedPayValues[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueFontSize);

            // Start-month fields get the narrower month width but the same value font size as
            // amounts.
            params = (RelativeLayout.LayoutParams) fixedPayStartMonths[i].getLayoutParams();
            params.width = monthWidth;
            fixedPayStartMonths[i].setLayoutParams(params);
            fixedPayStartMonths[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueFontSize);

            // End-month fields are sized the same way as start months, so the two month columns
            // line up.
            params = (RelativeLayout.LayoutParams) fixedPayEndMonths[i].getLayoutParams();
            params.width = monthWidth;
            fixedPayEndMonths[i].setLayoutParams(params);
            fixedPayEndMonths[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, valueFontSize);
        }

        //
        // When colourMode is 1, the labels are shown in gray.
        //
        if (loan.colourMode == 1) {
            // Runs after the setup loop, when all 40 rows of label arrays are filled, and changes
            // only labels, never the value fields.
            for (int i=0; i<40; i++) {
                labels[i].setTextColor(ChartColors.gray);
                startMonthLabels[i].setTextColor(ChartColors.gray);
                endMonthLabels[i].setTextColor(ChartColors.gray);
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar home or up button just finishes this activity. Any other item is passed to
        // the superclass, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
