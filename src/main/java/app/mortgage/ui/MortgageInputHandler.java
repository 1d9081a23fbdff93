/*
 * Routes taps on the mortgage input page to a numeric keypad, to solve-mode changes on the model
 * and to a few dialogs and screens, and writes values coming back from the keypad into the
 * AmortizationModel. onClick maps a tapped field to its EditText and a numeric code, then launches
 * the Keypad activity through keypadLauncher with that code and the field's current text.
 * applyEntry takes the same code, reads the field's text, parses it with formats.numberFormat,
 * checks it against a range for that code, and stores it in the model with a setter or a field
 * write, usually followed by a recalculation. Any error stops at showError before anything is
 * stored. The solve-mode checkboxes, the checked-change listener and five taps on a value label
 * change flags on the shared model, and showTipDialog reads those flags to decide whether a tip
 * appears; views is set after construction and must be in place before any of this runs.
 */
package app.mortgage.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;

import app.ui.ResultHandler;

import com.norribex.android.mortgage.Keypad;
import com.norribex.android.mortgage.MoreExtraPays;
import com.norribex.android.mortgage.MoreFixedPays;
import com.norribex.android.mortgage.MoreInterests;
import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;

import java.text.ParseException;

/**
 * Handles clicks, the solve-mode checkbox and the validation of values
 * entered into the input fields.
 */
public final class MortgageInputHandler implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The host activity, which supplies strings, the dialog context, the fragment manager and the
     * loan list dialog, and owns the result registration made in the constructor.
     */
    public final Mortgage          activity;
    /**
     * Shared model that every accepted entry, every solve-mode change and every tips change is
     * written to; this class only writes to it and reads its mode flags, and computes nothing
     * itself.
     */
    public final AmortizationModel model;
    /**
     * Holds the numberFormat that applyEntry parses typed text with, so the decimal and grouping
     * styles it accepts are whatever that format allows.
     */
    public final AmountFormatter   formats;
    /**
     * views is assigned after construction. Every handler here reads views.inputPage without a null
     * check, so it must be set before the first click, entry or error dialog.
     */
    public TabsController          views;

    /**
     * Tap counters, one for each of the five value labels. Each counts taps on its own label only,
     * keeps its count while other labels are tapped, and returns to 0 when it reaches 5. Example:
     * four taps on the principal label, one on the term label, then one more on the principal
     * label shows the tip and resets principalTapCount alone.
     */
    public int propertyTapCount = 0;
    public int principalTapCount = 0;
    public int interestTapCount = 0;
    public int termTapCount = 0;
    public int repaymentTapCount = 0;

    /**
     * Launcher for the keypad activity; its results go to the ResultHandler built in the
     * constructor with this handler.
     */
    public final ActivityResultLauncher<Intent> keypadLauncher;

    /**
     * Must run while the activity is being created, because AndroidX allows
     * registerForActivityResult only before the activity reaches the STARTED state and throws
     * IllegalStateException after that.
     */
    public MortgageInputHandler(Mortgage activity, AmortizationModel model, AmountFormatter formats) {
        this.activity = activity;
        this.model    = model;
        this.formats  = formats;
        // Registered once for the life of the activity; every keypad launch in onClick reuses this
        // registration rather than registering again on each click.
        keypadLauncher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ResultHandler(2, this));
    }

    /**
     * Shows message in an alert with the alert icon and a single OK button, then asks views to
     * refresh. applyEntry uses it for both parse failures and out-of-range values, and returns
     * each time before the model is touched.
     */
    public final void showError(String message) {
        new AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.d_oops))
            .setMessage(message)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(activity.getString(R.string.d_ok), new DialogClickListener(0))
            .show();
        // AlertDialog.show does not block, so refreshAll runs at once while the dialog is still on
        // screen, not after the user taps OK.
        views.refreshAll();
    }

    /**
     * Applies the field located by {@code id} to the model.
     *
     * <p>Flow:
     * <ol>
     *   <li>Resolve the target EditText from {@code id}</li>
     *   <li>Parse the numeric value (an empty field reads as -1 where negative values are allowed)</li>
     *   <li>Range-check the value, showing an error dialog if invalid</li>
     *   <li>Write the parsed value into the corresponding model</li>
     * </ol>
     */
    public final void applyEntry(int id) {
        // Maps each id to the input widget and whether an empty entry reads as -1
        EditText valueView;
        // negOk decides only how an empty field reads: -1 when true, 0 when false. It is true for
        // the main interest rate, each rate-change rate and each fixed-payment amount, the same
        // fields for which onClick sends negOk true to the keypad.
        boolean negOk;
        switch (id) {
            // Codes 48 and 49 both read term_value. onClick sends 49 when the term is shown in
            // years and 48 when it is shown in months, and the range and store steps below treat
            // the two differently.
            case 49: case 48:
                valueView = views.inputPage.term_value;    negOk = false; break;
            case 50:
                valueView = views.inputPage.property_value; negOk = false; break;
            case 0:
                valueView = views.inputPage.principal_value;negOk = false; break;
            case 1:
                // An empty main interest field reads -1 here, but the range check for code 1
                // starts at 0, so clearing this field ends in the d_oob_int dialog and leaves the
                // stored rate unchanged.
                valueView = views.inputPage.interest_value; negOk = true;  break;
            case 72:
                valueView = views.inputPage.balloonmonth_value; negOk = false; break;
            case 73:
                // Rate-change slots 6 to 9 use codes 73 to 84 in groups of three (rate, start,
                // end), while slots 1 to 5 use 31 to 45; index k of interestFields is slot k+1.
                valueView = views.inputPage.interestFields[5]; negOk = true; break;
            case 74:
                valueView = views.inputPage.interestSmFields[5]; negOk = false; break;
            case 75:
                valueView = views.inputPage.interestEmFields[5]; negOk = false; break;
            case 76:
                valueView = views.inputPage.interestFields[6]; negOk = true; break;
            case 77:
                valueView = views.inputPage.interestSmFields[6]; negOk = false; break;
            case 78:
                valueView = views.inputPage.interestEmFields[6]; negOk = false; break;
            case 79:
                valueView = views.inputPage.interestFields[7]; negOk = true; break;
            case 80:
                valueView = views.inputPage.interestSmFields[7]; negOk = false; break;
            case 81:
                valueView = views.inputPage.interestEmFields[7]; negOk = false; break;
            case 82:
                valueView = views.inputPage.interestFields[8]; negOk = true; break;
            case 83:
                valueView = views.inputPage.interestSmFields[8]; negOk = false; break;
            case 84:
                valueView = views.inputPage.interestEmFields[8]; negOk = false; break;
            case 85:
                // Fixed-payment slots run from 85 in groups of three: for slot n the amount code
                // is 85 + 3(n−1), the start code is one more and the end code two more. Slot 4
                // therefore uses 94, 95 and 96.
                valueView = views.inputPage.fixPayFields[0]; negOk = true; break;
            case 86:
                valueView = views.inputPage.fixPaySmFields[0]; negOk = false; break;
            case 87:
                valueView = views.inputPage.fixPayEmFields[0]; negOk = false; break;
            case 88:
                valueView = views.inputPage.fixPayFields[1]; negOk = true; break;
            case 89:
                valueView = views.inputPage.fixPaySmFields[1]; negOk = false; break;
            case 90:
                valueView = views.inputPage.fixPayEmFields[1]; negOk = false; break;
            case 91:
                valueView = views.inputPage.fixPayFields[2]; negOk = true; break;
            case 92:
                valueView = views.inputPage.fixPaySmFields[2]; negOk = false; break;
            case 93:
                valueView = views.inputPage.fixPayEmFields[2]; negOk = false; break;
            case 94:
                valueView = views.inputPage.fixPayFields[3]; negOk = true; break;
            case 95:
                valueView = views.inputPage.fixPaySmFields[3]; negOk = false; break;
            case 96:
                valueView = views.inputPage.fixPayEmFields[3]; negOk = false; break;
            case 97:
                valueView = views.inputPage.fixPayFields[4]; negOk = true; break;
            case 98:
                valueView = views.inputPage.fixPaySmFields[4]; negOk = false; break;
            case 99:
                valueView = views.inputPage.fixPayEmFields[4]; negOk = false; break;
            case 100:
                valueView = views.inputPage.fixPayFields[5]; negOk = true; break;
            case 101:
                valueView = views.inputPage.fixPaySmFields[5]; negOk = false; break;
            case 102:
                valueView = views.inputPage.fixPayEmFields[5]; negOk = false; break;
            case 103:
                valueView = views.inputPage.fixPayFields[6]; negOk = true; break;
            case 104:
                valueView = views.inputPage.fixPaySmFields[6]; negOk = false; break;
            case 105:
                valueView = views.inputPage.fixPayEmFields[6]; negOk = false; break;
            case 106:
                valueView = views.inputPage.fixPayFields[7]; negOk = true; break;
            case 107:
                valueView = views.inputPage.fixPaySmFields[7]; negOk = false; break;
            case 108:
                valueView = views.inputPage.fixPayEmFields[7]; negOk = false; break;
            case 109:
                valueView = views.inputPage.fixPayFields[8]; negOk = true; break;
            case 110:
                valueView = views.inputPage.fixPaySmFields[8]; negOk = false; break;
            case 111:
                valueView = views.inputPage.fixPayEmFields[8]; negOk = false; break;
            case 112:
                valueView = views.inputPage.fixPayFields[9]; negOk = true; break;
            case 113:
                valueView = views.inputPage.fixPaySmFields[9]; negOk = false; break;
            case 114:
                valueView = views.inputPage.fixPayEmFields[9]; negOk = false; break;
            // Codes 3 to 9 are the repayment and the single extra-payment fields; 55 and 56 add
            // the half-yearly extra amount and its start month, which sit with these fields in
            // onClick.
            case 3:
                valueView = views.inputPage.repayment_value; negOk = false; break;
            case 4:
                valueView = views.inputPage.monthextra_value; negOk = false; break;
            case 5:
                valueView = views.inputPage.yearextra_value;  negOk = false; break;
            case 6:
                valueView = views.inputPage.onceextra_value;  negOk = false; break;
            case 7:
                valueView = views.inputPage.monthextranum_value;  negOk = false; break;
            case 8:
                valueView = views.inputPage.yearextranum_value;   negOk = false; break;
            case 9:
                valueView = views.inputPage.onceextranum_value; negOk = false; break;
            case 56:
                valueView = views.inputPage.sixmonthextranum_value; negOk = false; break;
            case 57:
                // Extra-payment slots 7 to 10 use codes 57 to 68 in groups of three, and slots 1
                // to 6 use 13 to 30. An empty field in any of them reads 0, never -1.
                valueView = views.inputPage.extraPayFields[6]; negOk = false; break;
            case 58:
                valueView = views.inputPage.extraPaySmFields[6]; negOk = false; break;
            case 59:
                valueView = views.inputPage.extraPayEmFields[6]; negOk = false; break;
            case 60:
                valueView = views.inputPage.extraPayFields[7]; negOk = false; break;
            case 61:
                valueView = views.inputPage.extraPaySmFields[7]; negOk = false; break;
            case 62:
                valueView = views.inputPage.extraPayEmFields[7]; negOk = false; break;
            case 63:
                valueView = views.inputPage.extraPayFields[8]; negOk = false; break;
            case 64:
                valueView = views.inputPage.extraPaySmFields[8]; negOk = false; break;
            case 65:
                valueView = views.inputPage.extraPayEmFields[8]; negOk = false; break;
            case 66:
                valueView = views.inputPage.extraPayFields[9]; negOk = false; break;
            case 67:
                valueView = views.inputPage.extraPaySmFields[9]; negOk = false; break;
            case 68:
                valueView = views.inputPage.extraPayEmFields[9]; negOk = false; break;
            // One field serves either an amount or a percent; which one depends on model.taxMode
            // at the moment the value is checked and stored, not when the keypad was opened.
            case 11:
                valueView = views.inputPage.annualtax_value;  negOk = false; break;
            case 12:
                valueView = views.inputPage.annualins_value;  negOk = false; break;
            case 31:
                valueView = views.inputPage.interestFields[0]; negOk = true; break;
            case 32:
                valueView = views.inputPage.interestSmFields[0]; negOk = false; break;
            case 33:
                valueView = views.inputPage.interestEmFields[0]; negOk = false; break;
            case 34:
                valueView = views.inputPage.interestFields[1]; negOk = true; break;
            case 35:
                valueView = views.inputPage.interestSmFields[1]; negOk = false; break;
            case 36:
                valueView = views.inputPage.interestEmFields[1]; negOk = false; break;
            case 37:
                valueView = views.inputPage.interestFields[2]; negOk = true; break;
            case 38:
                valueView = views.inputPage.interestSmFields[2]; negOk = false; break;
            case 39:
                valueView = views.inputPage.interestEmFields[2]; negOk = false; break;
            case 40:
                valueView = views.inputPage.interestFields[3]; negOk = true; break;
            case 41:
                valueView = views.inputPage.interestSmFields[3]; negOk = false; break;
            case 42:
                valueView = views.inputPage.interestEmFields[3]; negOk = false; break;
            case 43:
                valueView = views.inputPage.interestFields[4]; negOk = true; break;
            case 44:
                valueView = views.inputPage.interestSmFields[4]; negOk = false; break;
            case 45:
                valueView = views.inputPage.interestEmFields[4]; negOk = false; break;
            case 46:
                valueView = views.inputPage.intonlysm_value; negOk = false; break;
            case 47:
                valueView = views.inputPage.intonlyem_value; negOk = false; break;
            case 13:
                valueView = views.inputPage.extraPayFields[0]; negOk = false; break;
            case 14:
                valueView = views.inputPage.extraPaySmFields[0]; negOk = false; break;
            case 15:
                valueView = views.inputPage.extraPayEmFields[0]; negOk = false; break;
            case 16:
                valueView = views.inputPage.extraPayFields[1]; negOk = false; break;
            case 17:
                valueView = views.inputPage.extraPaySmFields[1]; negOk = false; break;
            case 18:
                valueView = views.inputPage.extraPayEmFields[1]; negOk = false; break;
            case 19:
                valueView = views.inputPage.extraPayFields[2]; negOk = false; break;
            case 20:
                valueView = views.inputPage.extraPaySmFields[2]; negOk = false; break;
            case 21:
                valueView = views.inputPage.extraPayEmFields[2]; negOk = false; break;
            case 22:
                valueView = views.inputPage.extraPayFields[3]; negOk = false; break;
            case 23:
                valueView = views.inputPage.extraPaySmFields[3]; negOk = false; break;
            case 24:
                valueView = views.inputPage.extraPayEmFields[3]; negOk = false; break;
            case 25:
                valueView = views.inputPage.extraPayFields[4]; negOk = false; break;
            case 26:
                valueView = views.inputPage.extraPaySmFields[4]; negOk = false; break;
            case 27:
                valueView = views.inputPage.extraPayEmFields[4]; negOk = false; break;
            case 28:
                valueView = views.inputPage.extraPayFields[5]; negOk = false; break;
            case 29:
                valueView = views.inputPage.extraPaySmFields[5]; negOk = false; break;
            case 30:
                valueView = views.inputPage.extraPayEmFields[5]; negOk = false; break;
            case 51:
                valueView = views.inputPage.downpay_value; negOk = false; break;
            case 52:
                valueView = views.inputPage.downper_value; negOk = false; break;
            case 53:
                valueView = views.inputPage.monexp1_value; negOk = false; break;
            case 54:
                valueView = views.inputPage.monexp2_value; negOk = false; break;
            case 55:
                valueView = views.inputPage.sixmonthextra_value; negOk = false; break;
            // Unknown codes leave here, before any field is read or parsed, so no dialog appears
            // and the model is untouched.
            default: return;
        }

        // The text is read from the field at call time; applyEntry receives no typed value itself,
        // so whatever the field holds now is what gets parsed and stored.
        String rawInput = valueView.getText().toString();
        // Starts at 0.0, so a null parse result leaves a zero rather than the -1 an empty negOk
        // field gets.
        double value = 0.0;
        try {
            // Only a string of length zero counts as empty; any other text, including a lone
            // space, goes to the parser.
            if (rawInput.compareTo("") == 0) {
                // Example: an emptied rate-change rate gives -1, which passes its -1 to 1000 range
                // and is stored as -1 by setRateChange; an emptied start month gives 0, which
                // passes the 0 to 1200 range.
                value = negOk ? -1.0 : 0.0;
            } else {
                // NumberFormat.parse(String) reads a number from the start of the text and may
                // stop before the end, so characters after a valid leading number are ignored; it
                // throws ParseException only when the text does not begin with a number.
                Number numberVal = formats.numberFormat.parse(rawInput);
                if (numberVal != null) { value = numberVal.doubleValue(); }
            }
        } catch (ParseException eParse) {
            // A parse failure shows d_notvalid and returns, so the range checks, the model write
            // and the cursor move are all skipped.
            showError(activity.getString(R.string.d_notvalid));
            return;
        }

        // 0 means no error. Each failing check replaces it with a message resource id, and within
        // one case a later failing check overwrites an earlier one.
        int errorCode = 0;
        // Proceed only if value is within the correct range.
        switch (id) {
            // Both codes read 0 from an empty field, which is below 1 and so always rejected; a
            // term or balloon month cannot be cleared to nothing.
            case 48: case 72:
                // Term in months / balloon month (1–1200 mo)
                if (value < 1 || value > 1200) {
                    errorCode = R.string.d_oob_months;
                }
                break;
            case 50:
                // Property value; must exceed the down payment while that is given as an amount
                if (model.downPaymentMode == 0 && value <= model.downPayment) {
                    errorCode = R.string.d_oob_pro2;
                }
                // This range check follows the down-payment check and overwrites its code, so when
                // both fail the range message is shown. Example: 0 with a down payment of 50000 in
                // amount mode fails both and shows d_oob_pro.
                if (value < 1  || value > 100000000000.0) {
                    errorCode = R.string.d_oob_pro;
                }
                break;
            // An empty loan amount reads 0 and fails the lower bound of 1, so the loan amount
            // cannot be set to zero from this field.
            case 0:
                // Loan amount
                if (value < 1  || value > 100000000000.0) {
                    errorCode = R.string.d_oob_prin;
                }
                break;
            case 51:	// Down payment; must be below the property value
                // model.propertyValue is the value case 50 stores from the property field, so this
                // compares the down payment with the property value. With a property of 300000,
                // 300000 is rejected and 299999 passes.
                if (value >= model.propertyValue) {
                    errorCode = R.string.d_oob_dp2;
                }
                // As in the property case, the range check comes second: 100000000000 against a
                // property value of 300000 fails both tests and shows d_oob_dp. An empty field
                // reads 0 and passes whenever the property value is above 0.
                if (value < 0  || value > 99999999999.0) {
                    errorCode = R.string.d_oob_dp;
                }
                break;
            case 52:	// Down payment percent
                // The percentage must lie from 0 to 99 inclusive; 100 is rejected, while fractions
                // such as 12.5 pass and are stored as entered.
                if (value < 0  || value > 99) {
                    errorCode = R.string.d_oob_dpp;
                }
                break;
            case 3:		// Periodic repayment
                // An empty repayment reads 0 and fails the lower bound, so a periodic repayment of
                // 0 cannot be entered.
                if (value < 1 || value > 10000000000.0) {
                    errorCode = R.string.d_oob_repay;
                }
                break;
            case 1:
                // Interest rate
                if (value < 0 || value > 1000) {
                    // Unlike the rate-change rates, the main rate has 0 as its floor, so 0 is
                    // accepted and -0.5 is not.
                    errorCode = R.string.d_oob_int;
                }
                break;
            // One-time/periodic Extra Repayment Amount:
            case 4: case 5: case 6: case 13: case 16: case 19: case 22: case 25: case 28: case 57: case 60:
            case 63: case 66: case 55:
                // Extra amounts, the half-yearly one (55) included, accept 0; an empty field reads
                // 0, passes, and clears the stored amount.
                if (value < 0 || value > 10000000000.0) {
                    errorCode = R.string.d_oob_extra;
                }
                break;
            // Start / end months
            case 14: case 15: case 17: case 18: case 20: case 21: case 23: case 24: case 26: case 27:
            case 29: case 30: case 58: case 59: case 61: case 62: case 64: case 65: case 67: case 68:
            case 7: case 8: case 9: case 32: case 33: case 35: case 36: case 38: case 39:
            case 41: case 42: case 44: case 45: case 46: case 47: case 56:
            case 74: case 75: case 77: case 78: case 80: case 81: case 83: case 84:
            case 86: case 87: case 89: case 90: case 92: case 93: case 95: case 96: case 98: case 99:
            case 101: case 102: case 104: case 105: case 107: case 108: case 110: case 111: case 113: case 114:
                // Fractional months pass this check and are truncated when stored, so 12.9 is kept
                // as 12. 0 passes, and 0 is also what an empty field reads.
                if (value < 0 || value > 1200) {
                    errorCode = R.string.d_oob_months;
                }
                break;
            // Monthly expenses
            case 53: case 54:
                // The two monthly expenses share one range and one message; an empty field reads 0
                // and is stored as 0.
                if (value < 0 || value > 10000000000.0) {
                    errorCode = R.string.d_oob_expense;
                }
                break;
            case 31: case 34: case 37: case 40: case 43: case 73: case 76: case 79:
            case 82:
                // Interest rate changes; -1 is accepted
                if (value < -1 || value > 1000) {
                    errorCode = R.string.d_oob_int;
                }
                break;
            case 85: case 88: case 91: case 94: case 97: case 100:
            case 103: case 106: case 109: case 112:
                // Fixed payments; -1 is accepted
                if (value < -1 || value > 10000000000.0) {
                    errorCode = R.string.d_oob_fixed;
                }
                break;
            case 49:	// In years but stored in months; integers only
                // 1 to 100 years becomes 12 to 1200 months after the multiplication by 12, the
                // same upper bound that code 48 applies to months.
                if (value < 1 || value > 100) {
                    errorCode = R.string.d_oob_years;
                }
                // The fraction test runs after the range test, so 2.5 shows d_oob_yearsfraction,
                // and so does 150.5, whose range error is overwritten.
                if (value != (int) value) {
                    errorCode = R.string.d_oob_yearsfraction;
                }
                break;
            case 11:	// Annual property tax, as an amount or a percentage
                // The same mode flag chooses where case 11 stores the value, so a value checked as
                // a percent is always stored in taxPercent. In percent mode 1.25 passes and 25
                // fails.
                if (model.taxMode == 0) {
                    // In amount mode the tax may run from 0 to 10000000000, so a tax typed as 1.25
                    // is taken as an amount of 1.25, not as a percent.
                    if (value < 0 || value > 10000000000.0) {
                        errorCode = R.string.d_oob_tax;
                    }
                } else {
                    if (value < 0 || value > 20) {
                        errorCode = R.string.d_oob_taxper;
                    }
                }
                break;
            case 12:	// Homeowners Insurance, as an amount or a percentage
                // As for the tax, insuranceMode picks both the range and the target field,
                // annualInsurance for an amount or insurancePercent for a percent.
                if (model.insuranceMode == 0) {
                    if (value < 0 || value > 10000000000.0) {
                        errorCode = R.string.d_oob_ins;
                    }
                } else {
                    if (value < 0 || value > 20) {
                        errorCode = R.string.d_oob_insper;
                    }
                }
                break;
            // Codes that passed the field lookup but have no range case return here, storing
            // nothing and showing no dialog.
            default: return;
        }
        // Any non-zero code means the value is reported and dropped: the model keeps its previous
        // value and the cursor is not moved.
        if (errorCode != 0) { showError(activity.getString(errorCode)); return; }

        // The cast truncates toward zero, so 12.9 becomes 12. Only month fields use intValue;
        // rates and amounts keep the full double.
        int intValue = (int) value;
        switch (id) {
            // For loan amount, rate, term and repayment, the number passed to applyRecalcMode (0,
            // 1, 2, 3) is the same number onClick passes to setSolveMode for that quantity;
            // property, down payment and down-payment percent go on with 4, 5 and 6.
            case 1:   model.setAnnualRate(value); model.applyRecalcMode(1); break;
            case 48:  model.setTermMonths(intValue); model.applyRecalcMode(2); break;
            // Example: 30 years passes the integer check, is stored as 360 months, and is then
            // recalculated with mode 2, just like a months entry.
            case 49:  model.setTermMonths(intValue * 12); model.applyRecalcMode(2); break;
            // The property value is written straight into the model field before applyRecalcMode,
            // whereas the loan amount and the repayment go through setters.
            case 50:  model.propertyValue = value; model.applyRecalcMode(4); break;
            // Entering an amount puts the down payment in amount mode (downPaymentMode 0), and entering a
            // percent (case 52) puts it in percent mode (downPaymentMode 1). The property check in case
            // 50 runs only in amount mode, so these two assignments decide whether the next
            // property entry is compared with the down payment.
            case 51:  model.downPayment = value; model.downPaymentMode = 0; model.applyRecalcMode(5); break;
            case 52:  model.downPaymentPercent = value; model.downPaymentMode = 1; model.applyRecalcMode(6); break;
            // Expenses, tax, insurance, the single extras, the interest-only months and the
            // balloon month are followed by recalculate() rather than applyRecalcMode.
            case 53:  model.monthlyExpense1 = value; model.recalculate(); break;
            case 54:  model.monthlyExpense2 = value; model.recalculate(); break;
            case 3:   model.setRepayment(value); model.applyRecalcMode(3); break;
            case 0:   model.setLoanAmount(value); model.applyRecalcMode(0); break;
            case 11:
                if (model.taxMode == 0) {
                    model.annualTax = value;
                } else {
                    model.taxPercent = value;
                }
                // recalculate runs in both modes, after whichever tax field the mode selected has
                // been written.
                model.recalculate(); break;
            case 12:
                if (model.insuranceMode == 0) {
                    model.annualInsurance = value;
                } else {
                    model.insurancePercent = value;
                }
                model.recalculate(); break;
            // Model slots are numbered from 1, while the field arrays start at 0.
            // interestFields[0] (id 31) is slot 1, and interestFields[5] (id 73) is slot
            // 6.
            case 31: model.setRateChange(1, value); break;
            // The rate-change setters here are called without a following recalculate or
            // applyRecalcMode, unlike the single fields above.
            case 33: model.setRateChangeEnd(1, intValue); break;
            case 34: model.setRateChange(2, value); break;
            case 36: model.setRateChangeEnd(2, intValue); break;
            case 37: model.setRateChange(3, value); break;
            case 39: model.setRateChangeEnd(3, intValue); break;
            case 40: model.setRateChange(4, value); break;
            case 42: model.setRateChangeEnd(4, intValue); break;
            case 43: model.setRateChange(5, value); break;
            // The interest-only start and end sit among the rate-change cases but write plain
            // fields and recalculate; the order of cases inside a switch has no effect on which
            // one runs.
            case 46: model.interestOnlyStart = intValue; model.recalculate(); break;
            case 47: model.interestOnlyEnd = intValue; model.recalculate(); break;
            case 45: model.setRateChangeEnd(5, intValue); break;
            case 73: model.setRateChange(6, value); break;
            case 75: model.setRateChangeEnd(6, intValue); break;
            case 76: model.setRateChange(7, value); break;
            case 78: model.setRateChangeEnd(7, intValue); break;
            case 79: model.setRateChange(8, value); break;
            case 81: model.setRateChangeEnd(8, intValue); break;
            case 82: model.setRateChange(9, value); break;
            case 84: model.setRateChangeEnd(9, intValue); break;
            // For slot n, fixPayFields[n-1] goes to setFixedPayment, fixPaySmFields[n-1] to
            // setFixedPaymentStart and fixPayEmFields[n-1] to setFixedPaymentEnd, the months the engine
            // pairs with fixedPayments; rate changes use setRateChangeStart / setRateChangeEnd. Ids 85,
            // 86 and 87 all address slot 1, and 112 to 114 address slot 10.
            case 85: model.setFixedPayment(1, value); break;
            // For each slot the end month is listed before the start month; since every case
            // breaks, this order does not matter.
            case 87: model.setFixedPaymentEnd(1, intValue); break;
            case 86: model.setFixedPaymentStart(1, intValue); break;
            case 88: model.setFixedPayment(2, value); break;
            case 90: model.setFixedPaymentEnd(2, intValue); break;
            case 89: model.setFixedPaymentStart(2, intValue); break;
            case 91: model.setFixedPayment(3, value); break;
            case 93: model.setFixedPaymentEnd(3, intValue); break;
            case 92: model.setFixedPaymentStart(3, intValue); break;
            case 94: model.setFixedPayment(4, value); break;
            case 96: model.setFixedPaymentEnd(4, intValue); break;
            case 95: model.setFixedPaymentStart(4, intValue); break;
            case 97: model.setFixedPayment(5, value); break;
            case 99: model.setFixedPaymentEnd(5, intValue); break;
            case 98: model.setFixedPaymentStart(5, intValue); break;
            case 100: model.setFixedPayment(6, value); break;
            case 102: model.setFixedPaymentEnd(6, intValue); break;
            case 101: model.setFixedPaymentStart(6, intValue); break;
            case 103: model.setFixedPayment(7, value); break;
            case 105: model.setFixedPaymentEnd(7, intValue); break;
            case 104: model.setFixedPaymentStart(7, intValue); break;
            case 106: model.setFixedPayment(8, value); break;
            case 108: model.setFixedPaymentEnd(8, intValue); break;
            case 107: model.setFixedPaymentStart(8, intValue); break;
            case 109: model.setFixedPayment(9, value); break;
            case 111: model.setFixedPaymentEnd(9, intValue); break;
            case 110: model.setFixedPaymentStart(9, intValue); break;
            case 112: model.setFixedPayment(10, value); break;
            case 114: model.setFixedPaymentEnd(10, intValue); break;
            case 113: model.setFixedPaymentStart(10, intValue); break;
            // Rate-change start months. For slots 1 to 5 the code is 32 + 3(n−1), and for slots 6
            // to 9 it is 74 + 3(n−6), so 44 is slot 5 and 83 is slot 9.
            case 83:  model.setRateChangeStart(9, intValue); break;
            case 80:  model.setRateChangeStart(8, intValue); break;
            case 77:  model.setRateChangeStart(7, intValue); break;
            case 74:  model.setRateChangeStart(6, intValue); break;
            case 44:  model.setRateChangeStart(5, intValue); break;
            case 41:  model.setRateChangeStart(4, intValue); break;
            case 38:  model.setRateChangeStart(3, intValue); break;
            case 35:  model.setRateChangeStart(2, intValue); break;
            case 32:  model.setRateChangeStart(1, intValue); break;
            // Each single extra has one amount and one start or month field, written directly and
            // followed by recalculate; 55 and 56 are the half-yearly pair.
            case 4:  model.extraPeriodic = value; model.recalculate(); break;
            case 55: model.extraHalfYearly = value; model.recalculate(); break;
            case 5:  model.extraYearly = value; model.recalculate(); break;
            case 6:  model.extraOnce = value; model.recalculate(); break;
            case 7:  model.extraPeriodicStart = intValue; model.recalculate(); break;
            case 8:  model.extraYearlyStart = intValue; model.recalculate(); break;
            case 9:  model.extraOnceMonth = intValue; model.recalculate(); break;
            case 56: model.extraHalfYearlyStart = intValue; model.recalculate(); break;
            // For slot n, extraPayFields[n-1] gives the amount, extraPaySmFields[n-1] the start
            // and extraPayEmFields[n-1] the end. Ids 13 to 15 are slot 1, and 57 to 59 are slot
            // 7.
            case 13: model.setPeriodAmount(1, value); break;
            // Amount codes step by 3 from 13 for slots 1 to 6 and from 57 for slots 7 to 10, so 28
            // is slot 6 and 66 is slot 10.
            case 16: model.setPeriodAmount(2, value); break;
            case 19: model.setPeriodAmount(3, value); break;
            case 22: model.setPeriodAmount(4, value); break;
            case 25: model.setPeriodAmount(5, value); break;
            case 28: model.setPeriodAmount(6, value); break;
            // A slot's start code is one above its amount code and its end code two above, so slot
            // 3 uses 19, 20 and 21.
            case 14: model.setPeriodStart(1, intValue); break;
            case 17: model.setPeriodStart(2, intValue); break;
            case 20: model.setPeriodStart(3, intValue); break;
            case 23: model.setPeriodStart(4, intValue); break;
            case 26: model.setPeriodStart(5, intValue); break;
            case 29: model.setPeriodStart(6, intValue); break;
            case 15: model.setPeriodEnd(1, intValue); break;
            case 18: model.setPeriodEnd(2, intValue); break;
            case 21: model.setPeriodEnd(3, intValue); break;
            case 24: model.setPeriodEnd(4, intValue); break;
            case 27: model.setPeriodEnd(5, intValue); break;
            case 30: model.setPeriodEnd(6, intValue); break;
            case 57: model.setPeriodAmount(7, value); break;
            case 60: model.setPeriodAmount(8, value); break;
            case 63: model.setPeriodAmount(9, value); break;
            case 66: model.setPeriodAmount(10, value); break;
            case 58: model.setPeriodStart(7, intValue); break;
            case 61: model.setPeriodStart(8, intValue); break;
            case 64: model.setPeriodStart(9, intValue); break;
            case 67: model.setPeriodStart(10, intValue); break;
            case 59: model.setPeriodEnd(7, intValue); break;
            case 62: model.setPeriodEnd(8, intValue); break;
            case 65: model.setPeriodEnd(9, intValue); break;
            case 68: model.setPeriodEnd(10, intValue); break;
            // The balloon month has passed the 1 to 1200 check, so it is never 0 when stored here.
            case 72: model.balloonMonth = intValue; model.recalculate(); break;
            // Codes with a range check but no store case return here, so the cursor is not moved.
            default: return;
        }

        // Move text cursor to end of EditText field.
        valueView.setSelection(valueView.getText().length());
    }

    /** Shows the tip for the current solve mode unless tips are switched off. */
    public final void showTipDialog() {
        // Any non-zero hideTips returns before the message or the view is built, whatever showTips
        // holds.
        if (model.hideTips != 0) { return; }

        // Each message joins three strings with a blank line between them.
        String message = "";
        // The switch keys on model.solveMode as it stands now, so callers must set the solve mode
        // before calling.
        switch (model.solveMode) {
            case 1:
                message = activity.getString(R.string.t_calcint1) + "\n\n"
                        + activity.getString(R.string.t_calcint2) + "\n\n"
                        + activity.getString(R.string.t_notsure);
                break;
            case 2:
                message = activity.getString(R.string.t_calcterm1) + "\n\n"
                        + activity.getString(R.string.t_calcterm2) + "\n\n"
                        + activity.getString(R.string.t_notsure);
                break;
            // default sits before case 0, but Java still sends 0 to its own case. 3 and every
            // value other than 0, 1 or 2 get the repayment tip, which ends with t_calcrepay3
            // instead of t_notsure.
            default:
                message = activity.getString(R.string.t_calcrepay1) + "\n\n"
                        + activity.getString(R.string.t_calcrepay2) + "\n\n"
                        + activity.getString(R.string.t_calcrepay3);
                break;
            case 0:
                message = activity.getString(R.string.t_calcprin1) + "\n\n"
                        + activity.getString(R.string.t_calcprin2) + "\n\n"
                        + activity.getString(R.string.t_notsure);
                break;
        }

        // Inflated with the base context and no parent, then placed into the dialog with setView.
        View dialogView = View.inflate(activity.getBaseContext(), R.layout.cbdialog, null);
        TextView textView = dialogView.findViewById(R.id.cbDialogTV);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        // The checkbox is passed, together with this handler, to the OK button's
        // DialogClickListener2, so its state is at hand when OK is pressed.
        CheckBox checkBox = dialogView.findViewById(R.id.cbDialogCB);
        checkBox.setText(activity.getString(R.string.d_dontshowagain));
        checkBox.setTextColor(Color.GRAY);
        // Reset to unchecked every time, so no earlier choice carries into a new dialog view.
        checkBox.setChecked(false);

        // The dialog view is built each time, but it is shown only when showTips is true. Only
        // the five-tap handlers in onClick set that flag here. Until then, choosing a solve mode
        // shows no tip.
        if (model.showTips) {
            new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.m_info))
                .setView(dialogView)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(activity.getString(R.string.d_ok), new DialogClickListener2(this, 0, checkBox))
                .show();
        }
    }

    // ── OnCheckedChangeListener ───────────────────────────────────────────

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked keeps the current solve mode; unchecked solves for the repayment (mode 3).
        int solveMode   = 0;
        // Both locals are assigned in both branches below, so these initial zeros never reach the
        // model. buttonView is not read, so the same logic applies to whichever button this
        // listener is attached to.
        int newAdvancedMode = 0;
        // Checking keeps the current solve mode but reapplies it, so the new advancedMode takes
        // effect.
        if (isChecked)  { newAdvancedMode = 1; solveMode = model.solveMode; }
        else            { newAdvancedMode = 0; solveMode = 3; }
        // advancedMode is written before setSolveMode, so anything setSolveMode reads from it sees
        // the new value.
        model.advancedMode = newAdvancedMode;
        // setSolveMode is called on both check and uncheck, so the model gets a solve mode on
        // every toggle even when the number does not change.
        model.setSolveMode(solveMode);
    }

    // ── OnClickListener ───────────────────────────────────────────────────

    @Override
    public final void onClick(View v) {
        // The id is tested by several separate blocks in turn rather than by one chain, so every
        // block is checked on each click; an id that matches none of them does nothing.
        int id = v.getId();

        // ── Choosing the value to solve for ──
        if (id == R.id.principal_cb)  { model.setSolveMode(0); showTipDialog(); }
        // showTipDialog picks its text from model.solveMode, so in each of these lines it is
        // called after setSolveMode. Whether a tip appears still depends on hideTips and showTips.
        if (id == R.id.interest_cb)   { model.setSolveMode(1); showTipDialog(); }
        if (id == R.id.term_cb)       { model.setSolveMode(2); showTipDialog(); }
        if (id == R.id.repayment_cb)  { model.setSolveMode(3); showTipDialog(); }

        // ── Five taps on a value label set the tips flag and show the tip ──
        if (id == R.id.principal_value_tv 	&& ++principalTapCount 	== 5) { principalTapCount 	= 0; model.showTips = true; showTipDialog(); }
        // The pre-increment runs only when the id matches, because && stops at a false id test, so
        // tapping one label never advances another label's count.
        if (id == R.id.interest_value_tv 	&& ++interestTapCount 	== 5) { interestTapCount 	= 0; model.showTips = true; showTipDialog(); }
        if (id == R.id.term_value_tv 		&& ++termTapCount 		== 5) { termTapCount 		= 0; model.showTips = true; showTipDialog(); }
        if (id == R.id.repayment_value_tv 	&& ++repaymentTapCount 	== 5) { repaymentTapCount 	= 0; model.showTips = true; showTipDialog(); }
        if (id == R.id.property_value_tv	&& ++propertyTapCount 	== 5) { propertyTapCount 	= 0; model.showTips = true; showTipDialog(); }

        // ── Launch the keypad when any editable value field is tapped ─────
        EditText targetField = null;
        // -1 and 0 remain only when no field matches, and then no keypad is launched, so these
        // values are never sent.
        int requestCode = -1, titleRes = 0;
        // Both flags start false; negOk is set true only by the branches for the main interest
        // rate, the rate-change rates and the fixed-payment amounts.
        boolean negOk = false, launchKeypad = false;

        // Each branch sets the field, the request code and the title together; the request code is
        // the same number applyEntry switches on for that field.
        if (id == R.id.property_value)      { targetField = views.inputPage.property_value;   requestCode = 50; titleRes = R.string.x_property;    }
        else if (id == R.id.downpay_value)  { targetField = views.inputPage.downpay_value;      requestCode = 51; titleRes = R.string.x_downpay;     }
        else if (id == R.id.downper_value)  { targetField = views.inputPage.downper_value;  requestCode = 52; titleRes = R.string.x_percent;    }
        else if (id == R.id.principal_value){targetField = views.inputPage.principal_value;    requestCode = 0; titleRes = R.string.x_loanamount;}
        else if (id == R.id.interest_value) { targetField = views.inputPage.interest_value;    requestCode = 1; titleRes = R.string.x_interest;  negOk = true;}
        else if (id == R.id.term_value)     {
            targetField = views.inputPage.term_value;
            // With showTermMode 0 the term is entered in years and sent as 49, which applyEntry
            // multiplies by 12. Otherwise it is entered in months and sent as 48. Both ids share
            // term_value.
            requestCode = (model.showTermMode == 0) ? 49 : 48;
            // The title follows the same flag, so the keypad is labelled in years exactly when
            // code 49 is sent.
            titleRes = (model.showTermMode == 0) ? R.string.x_Years : R.string.x_Months;
        }
        else if (id == R.id.balloonmonth_value)		{ targetField = views.inputPage.balloonmonth_value; requestCode = 72; titleRes = R.string.x_balloonmonth; }
        else if (id == R.id.repayment_value) 		{ targetField = views.inputPage.repayment_value; 	 requestCode = 3; titleRes = R.string.x_payment; }
        else if (id == R.id.monthextra_value)		{ targetField = views.inputPage.monthextra_value;	 requestCode = 4; titleRes = R.string.x_monthextra;  }
        else if (id == R.id.sixmonthextra_value)	{ targetField = views.inputPage.sixmonthextra_value; requestCode = 55; titleRes = R.string.x_sixmonthextra;  }
        else if (id == R.id.yearextra_value)		{ targetField = views.inputPage.yearextra_value;	 requestCode = 5; titleRes = R.string.x_yearextra; }
        else if (id == R.id.onceextra_value)		{ targetField = views.inputPage.onceextra_value;	 requestCode = 6; titleRes = R.string.x_onceextra; }
        else if (id == R.id.monthextranum_value)	{ targetField = views.inputPage.monthextranum_value; requestCode = 7; titleRes = R.string.x_smonth;    }
        else if (id == R.id.sixmonthextranum_value)	{ targetField = views.inputPage.sixmonthextranum_value; requestCode = 56; titleRes = R.string.x_smonth;    }
        else if (id == R.id.yearextranum_value)		{ targetField = views.inputPage.yearextranum_value;  requestCode = 8; titleRes = R.string.x_smonth;    }
        else if (id == R.id.onceextranum_value)		{ targetField = views.inputPage.onceextranum_value;  requestCode = 9; titleRes = R.string.x_Month;	  }
        else if (id == R.id.annualtax_value)		{ targetField = views.inputPage.annualtax_value; requestCode = 11; titleRes = R.string.x_annualtax;   }
        else if (id == R.id.annualins_value)		{ targetField = views.inputPage.annualins_value; requestCode = 12; titleRes = R.string.x_annualins;   }
        else if (id == R.id.monexp1_value)			{ targetField = views.inputPage.monexp1_value; requestCode = 53; titleRes = R.string.x_monexp1;    }
        else if (id == R.id.monexp2_value)	{ targetField = views.inputPage.monexp2_value; requestCode = 54; titleRes = R.string.x_monexp2;    }
        else if (id == R.id.extpay1_value)  { targetField = views.inputPage.extraPayFields[0];  requestCode = 13; negOk = false;  titleRes = R.string.x_payment;  }
        else if (id == R.id.extpay1sm_value){ targetField = views.inputPage.extraPaySmFields[0]; requestCode = 14; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay1em_value){ targetField = views.inputPage.extraPayEmFields[0]; requestCode = 15; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay2_value)  { targetField = views.inputPage.extraPayFields[1];  requestCode = 16; negOk = false; titleRes = R.string.x_payment;  }
        else if (id == R.id.extpay2sm_value){ targetField = views.inputPage.extraPaySmFields[1]; requestCode = 17; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay2em_value){ targetField = views.inputPage.extraPayEmFields[1]; requestCode = 18; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay3_value)  { targetField = views.inputPage.extraPayFields[2];  requestCode = 19; negOk = false; titleRes = R.string.x_payment;  }
        else if (id == R.id.extpay3sm_value){ targetField = views.inputPage.extraPaySmFields[2]; requestCode = 20; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay3em_value){ targetField = views.inputPage.extraPayEmFields[2]; requestCode = 21; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay4_value)  { targetField = views.inputPage.extraPayFields[3];  requestCode = 22; negOk = false; titleRes = R.string.x_payment;  }
        else if (id == R.id.extpay4sm_value){ targetField = views.inputPage.extraPaySmFields[3]; requestCode = 23; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay4em_value){ targetField = views.inputPage.extraPayEmFields[3]; requestCode = 24; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay5_value)  { targetField = views.inputPage.extraPayFields[4];  requestCode = 25; negOk = false; titleRes = R.string.x_payment; }
        else if (id == R.id.extpay5sm_value){ targetField = views.inputPage.extraPaySmFields[4]; requestCode = 26; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay5em_value){ targetField = views.inputPage.extraPayEmFields[4]; requestCode = 27; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay6_value)  { targetField = views.inputPage.extraPayFields[5];  requestCode = 28; negOk = false; titleRes = R.string.x_payment; }
        else if (id == R.id.extpay6sm_value){ targetField = views.inputPage.extraPaySmFields[5]; requestCode = 29; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay6em_value){ targetField = views.inputPage.extraPayEmFields[5]; requestCode = 30; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay7_value)  { targetField = views.inputPage.extraPayFields[6];  requestCode = 57; negOk = false; titleRes = R.string.x_payment; }
        else if (id == R.id.extpay7sm_value){ targetField = views.inputPage.extraPaySmFields[6]; requestCode = 58; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay7em_value){ targetField = views.inputPage.extraPayEmFields[6]; requestCode = 59; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay8_value)  { targetField = views.inputPage.extraPayFields[7];  requestCode = 60; negOk = false; titleRes = R.string.x_payment; }
        else if (id == R.id.extpay8sm_value){ targetField = views.inputPage.extraPaySmFields[7]; requestCode = 61; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay8em_value){ targetField = views.inputPage.extraPayEmFields[7]; requestCode = 62; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay9_value)  { targetField = views.inputPage.extraPayFields[8];  requestCode = 63; negOk = false; titleRes = R.string.x_payment; }
        else if (id == R.id.extpay9sm_value){ targetField = views.inputPage.extraPaySmFields[8]; requestCode = 64; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay9em_value){ targetField = views.inputPage.extraPayEmFields[8]; requestCode = 65; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.extpay10_value)  { targetField = views.inputPage.extraPayFields[9];  requestCode = 66; negOk = false; titleRes = R.string.x_payment; }
        else if (id == R.id.extpay10sm_value){ targetField = views.inputPage.extraPaySmFields[9]; requestCode = 67; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.extpay10em_value){ targetField = views.inputPage.extraPayEmFields[9]; requestCode = 68; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest1_value){ targetField = views.inputPage.interestFields[0]; requestCode = 31; titleRes = R.string.x_interest; negOk = true;   }
        else if (id == R.id.interest1sm_value){ targetField = views.inputPage.interestSmFields[0]; requestCode = 32; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest1em_value){ targetField = views.inputPage.interestEmFields[0]; requestCode = 33; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest2_value){ targetField = views.inputPage.interestFields[1]; requestCode = 34; titleRes = R.string.x_interest; negOk = true;   }
        else if (id == R.id.interest2sm_value){ targetField = views.inputPage.interestSmFields[1]; requestCode = 35; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest2em_value){ targetField = views.inputPage.interestEmFields[1]; requestCode = 36; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest3_value){ targetField = views.inputPage.interestFields[2]; requestCode = 37; titleRes = R.string.x_interest; negOk = true;   }
        else if (id == R.id.interest3sm_value){ targetField = views.inputPage.interestSmFields[2]; requestCode = 38; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest3em_value){ targetField = views.inputPage.interestEmFields[2]; requestCode = 39; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest4_value){ targetField = views.inputPage.interestFields[3]; requestCode = 40; titleRes = R.string.x_interest; negOk = true;   }
        else if (id == R.id.interest4sm_value){ targetField = views.inputPage.interestSmFields[3]; requestCode = 41; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest4em_value){ targetField = views.inputPage.interestEmFields[3]; requestCode = 42; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest5_value){ targetField = views.inputPage.interestFields[4]; requestCode = 43; titleRes = R.string.x_interest; negOk = true;   }
        else if (id == R.id.interest5sm_value){ targetField = views.inputPage.interestSmFields[4]; requestCode = 44; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest5em_value){ targetField = views.inputPage.interestEmFields[4]; requestCode = 45; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest6_value){ targetField = views.inputPage.interestFields[5]; requestCode = 73; negOk = true; titleRes = R.string.x_interest;   }
        else if (id == R.id.interest6sm_value){ targetField = views.inputPage.interestSmFields[5]; requestCode = 74; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest6em_value){ targetField = views.inputPage.interestEmFields[5]; requestCode = 75; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest7_value){ targetField = views.inputPage.interestFields[6]; requestCode = 76; negOk = true; titleRes = R.string.x_interest;   }
        else if (id == R.id.interest7sm_value){ targetField = views.inputPage.interestSmFields[6]; requestCode = 77; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest7em_value){ targetField = views.inputPage.interestEmFields[6]; requestCode = 78; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest8_value){ targetField = views.inputPage.interestFields[7]; requestCode = 79; negOk = true; titleRes = R.string.x_interest;   }
        else if (id == R.id.interest8sm_value){ targetField = views.inputPage.interestSmFields[7]; requestCode = 80; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest8em_value){ targetField = views.inputPage.interestEmFields[7]; requestCode = 81; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.interest9_value){ targetField = views.inputPage.interestFields[8]; requestCode = 82; negOk = true; titleRes = R.string.x_interest;   }
        else if (id == R.id.interest9sm_value){ targetField = views.inputPage.interestSmFields[8]; requestCode = 83; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.interest9em_value){ targetField = views.inputPage.interestEmFields[8]; requestCode = 84; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.intonlysm_value){ targetField = views.inputPage.intonlysm_value; requestCode = 46; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.intonlyem_value){ targetField = views.inputPage.intonlyem_value; requestCode = 47; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay1_value){ targetField = views.inputPage.fixPayFields[0]; requestCode = 85; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay1sm_value){ targetField = views.inputPage.fixPaySmFields[0]; requestCode = 86; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay1em_value){ targetField = views.inputPage.fixPayEmFields[0]; requestCode = 87; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay2_value){ targetField = views.inputPage.fixPayFields[1]; requestCode = 88; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay2sm_value){ targetField = views.inputPage.fixPaySmFields[1]; requestCode = 89; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay2em_value){ targetField = views.inputPage.fixPayEmFields[1]; requestCode = 90; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay3_value){ targetField = views.inputPage.fixPayFields[2]; requestCode = 91; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay3sm_value){ targetField = views.inputPage.fixPaySmFields[2]; requestCode = 92; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay3em_value){ targetField = views.inputPage.fixPayEmFields[2]; requestCode = 93; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay4_value){ targetField = views.inputPage.fixPayFields[3]; requestCode = 94; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay4sm_value){ targetField = views.inputPage.fixPaySmFields[3]; requestCode = 95; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay4em_value){ targetField = views.inputPage.fixPayEmFields[3]; requestCode = 96; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay5_value){ targetField = views.inputPage.fixPayFields[4]; requestCode = 97; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay5sm_value){ targetField = views.inputPage.fixPaySmFields[4]; requestCode = 98; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay5em_value){ targetField = views.inputPage.fixPayEmFields[4]; requestCode = 99; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay6_value){ targetField = views.inputPage.fixPayFields[5]; requestCode = 100; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay6sm_value){ targetField = views.inputPage.fixPaySmFields[5]; requestCode = 101; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay6em_value){ targetField = views.inputPage.fixPayEmFields[5]; requestCode = 102; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay7_value){ targetField = views.inputPage.fixPayFields[6]; requestCode = 103; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay7sm_value){ targetField = views.inputPage.fixPaySmFields[6]; requestCode = 104; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay7em_value){ targetField = views.inputPage.fixPayEmFields[6]; requestCode = 105; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay8_value){ targetField = views.inputPage.fixPayFields[7]; requestCode = 106; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay8sm_value){ targetField = views.inputPage.fixPaySmFields[7]; requestCode = 107; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay8em_value){ targetField = views.inputPage.fixPayEmFields[7]; requestCode = 108; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay9_value){ targetField = views.inputPage.fixPayFields[8]; requestCode = 109; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay9sm_value){ targetField = views.inputPage.fixPaySmFields[8]; requestCode = 110; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay9em_value){ targetField = views.inputPage.fixPayEmFields[8]; requestCode = 111; negOk = false; titleRes = R.string.x_emonth;   }
        else if (id == R.id.fixpay10_value){ targetField = views.inputPage.fixPayFields[9]; requestCode = 112; titleRes = R.string.x_payment; negOk = true;   }
        else if (id == R.id.fixpay10sm_value){ targetField = views.inputPage.fixPaySmFields[9]; requestCode = 113; negOk = false; titleRes = R.string.x_smonth;   }
        else if (id == R.id.fixpay10em_value){ targetField = views.inputPage.fixPayEmFields[9]; requestCode = 114; negOk = false; titleRes = R.string.x_emonth;   }

        // Slot fields get a " #n" suffix on their keypad title so the slots can be told apart;
        // every other field keeps the plain title.
        String titleSuffix = "";
        switch (id) {
            case R.id.extpay1_value: case R.id.extpay1sm_value: case R.id.extpay1em_value:
            case R.id.interest1_value: case R.id.interest1sm_value: case R.id.interest1em_value:
            case R.id.fixpay1_value: case R.id.fixpay1sm_value: case R.id.fixpay1em_value:
                titleSuffix = " #1"; break;

            case R.id.extpay2_value: case R.id.extpay2sm_value: case R.id.extpay2em_value:
            case R.id.interest2_value: case R.id.interest2sm_value: case R.id.interest2em_value:
            case R.id.fixpay2_value: case R.id.fixpay2sm_value: case R.id.fixpay2em_value:
                titleSuffix = " #2"; break;

            case R.id.extpay3_value: case R.id.extpay3sm_value: case R.id.extpay3em_value:
            case R.id.interest3_value: case R.id.interest3sm_value: case R.id.interest3em_value:
            case R.id.fixpay3_value: case R.id.fixpay3sm_value: case R.id.fixpay3em_value:
                titleSuffix = " #3"; break;

            case R.id.extpay4_value: case R.id.extpay4sm_value: case R.id.extpay4em_value:
            case R.id.interest4_value: case R.id.interest4sm_value: case R.id.interest4em_value:
            case R.id.fixpay4_value: case R.id.fixpay4sm_value: case R.id.fixpay4em_value:
                titleSuffix = " #4"; break;

            case R.id.extpay5_value: case R.id.extpay5sm_value: case R.id.extpay5em_value:
            case R.id.interest5_value: case R.id.interest5sm_value: case R.id.interest5em_value:
            case R.id.fixpay5_value: case R.id.fixpay5sm_value: case R.id.fixpay5em_value:
                titleSuffix = " #5"; break;

            case R.id.extpay6_value: case R.id.extpay6sm_value: case R.id.extpay6em_value:
            case R.id.interest6_value: case R.id.interest6sm_value: case R.id.interest6em_value:
            case R.id.fixpay6_value: case R.id.fixpay6sm_value: case R.id.fixpay6em_value:
                titleSuffix = " #6"; break;

            case R.id.extpay7_value: case R.id.extpay7sm_value: case R.id.extpay7em_value:
            case R.id.interest7_value: case R.id.interest7sm_value: case R.id.interest7em_value:
            case R.id.fixpay7_value: case R.id.fixpay7sm_value: case R.id.fixpay7em_value:
                titleSuffix = " #7"; break;

            case R.id.extpay8_value: case R.id.extpay8sm_value: case R.id.extpay8em_value:
            case R.id.interest8_value: case R.id.interest8sm_value: case R.id.interest8em_value:
            case R.id.fixpay8_value: case R.id.fixpay8sm_value: case R.id.fixpay8em_value:
                titleSuffix = " #8"; break;

            case R.id.extpay9_value: case R.id.extpay9sm_value: case R.id.extpay9em_value:
            case R.id.interest9_value: case R.id.interest9sm_value: case R.id.interest9em_value:
            case R.id.fixpay9_value: case R.id.fixpay9sm_value: case R.id.fixpay9em_value:
                titleSuffix = " #9"; break;

            // The #10 suffix covers only the extra and fixed payments, since rate changes stop at
            // slot 9.
            case R.id.extpay10_value: case R.id.extpay10sm_value: case R.id.extpay10em_value:
            case R.id.fixpay10_value: case R.id.fixpay10sm_value: case R.id.fixpay10em_value:
                titleSuffix = " #10"; break;
        }

        // targetField is set only by the branches above, so launchKeypad is true exactly when one
        // of them assigned a field.
        if (targetField != null) { launchKeypad = true; }
        if (launchKeypad) {
            // The intent carries the locale tag, the key mode, the request code, the title, the
            // current text and the negOk flag as extras, each under its own key string.
            Intent keypadIntent = new Intent(activity, Keypad.class);
            keypadIntent.putExtra("com.norribex.android.mortgage.locale", model.localeTag);
            keypadIntent.putExtra("com.norribex.android.mortgage.mode", model.keyMode);
            // The request code travels as an extra, not as a platform request code; the launcher's
            // single callback receives every keypad result.
            keypadIntent.putExtra("com.norribex.android.mortgage.request", requestCode);
            keypadIntent.putExtra("com.norribex.android.mortgage.title", activity.getString(titleRes) + titleSuffix);
            // The field's current text is sent as the starting value, so the keypad opens with
            // what the field already shows.
            keypadIntent.putExtra("com.norribex.android.mortgage.value", targetField.getText().toString());
            // negOk is sent under the okzero key, so the fields whose empty entry reads -1 in
            // applyEntry are flagged to the keypad as well.
            keypadIntent.putExtra("com.norribex.android.mortgage.okzero", negOk);
            // Returns at once; the result arrives later through the ResultHandler given to
            // registerForActivityResult in the constructor.
            keypadLauncher.launch(keypadIntent);
        }

        // ── Buttons that open new activities or dialogs ──────────────────
        if (id == R.id.startdate_b) {
            // A new DatePickerFragment is created on every tap of the start-date button.
            DialogFragment datePickerDialog = new DatePickerFragment();
            try {
                // FragmentManager throws IllegalStateException when a transaction is committed
                // after the activity has saved its state; in that case the tap is ignored.
                datePickerDialog.show(activity.getSupportFragmentManager(), "datePicker");
            } catch (IllegalStateException ise) {
                // Returning only skips the remaining button tests, none of which can match since
                // the id is startdate_b.
                return;
            }
        }
        if (id == R.id.loadloan_b) {
            // Opens the loan list through the activity, passing 0 as its argument.
            activity.showLoanListDialog(0);
        }
        if (id == R.id.moreextpays_b) {
            // These three screens are started without a result callback, unlike the keypad.
            activity.startActivity(new Intent(activity, MoreExtraPays.class));
        }
        if (id == R.id.moreinterests_b) {
            activity.startActivity(new Intent(activity, MoreInterests.class));
        }
        if (id == R.id.morefixpays_b) {
            activity.startActivity(new Intent(activity, MoreFixedPays.class));
        }
    }
}
