/*
 * Pushes mortgage settings and calculator state into Android views from one Runnable, whose action
 * code picks the work and whose target supplies the object that owns the views or preferences.
 * Codes 7 and 8 load label and value arrays onto two list-style preferences of a settings
 * fragment. Code 9 copies the cached texts, term, solve-mode layout, visibility and label colours
 * of a mortgage input fragment onto its views. Code 10 refreshes and recolours three tables of a
 * table fragment. The task holds only its two final fields, reads every fragment field at the
 * moment run executes, and does nothing for any other code.
 */
package androidx.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.norribex.android.mortgage.AppPrefs;
import com.norribex.android.mortgage.PrefsLoadThread;
import com.norribex.android.mortgage.PrefsSaveThread;
import com.norribex.android.mortgage.R;

import androidx.core.content.ContextCompat;
import app.mortgage.ui.MortgageInputFragment;
import app.mortgage.ui.ReportUpdateThread;
import app.mortgage.ui.TableFragment;

/**
 * This runnable picks one of several tasks by the action code (7 to 10) and casts the target
 * to the type that task expects. A target of the wrong type throws ClassCastException.
 */
public final class UiUpdateTask implements Runnable {
    /**
     * Fixed at construction and read again on each call to run, so one instance performs the same
     * action every time it runs.
     */
    public final int action;
    /**
     * Must match the action: a PrefsLoadThread for 7, a PrefsSaveThread for 8, and a
     * ReportUpdateThread for 9 and 10. For 9 that thread's owner must be a MortgageInputFragment,
     * and for 10 a TableFragment. A null target passes the cast but throws NullPointerException as
     * soon as its field is read.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatch between action and target only shows
     * up later, when run performs its cast.
     */
    public UiUpdateTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Every case ends in a return, so no branch falls into the next. All values come from the
     * target's fields as they stand when run executes, not from when the task was built.
     */
    @Override
    public final void run() {
        // Codes below 7 or above 10 match no case, and run ends without touching any view or
        // preference.
        switch (this.action) {
            case 7:
                // The calculator app label and value arrays are put on the preference before its
                // current value is reapplied with setSummary.
                AppPrefs.SettingsFragment settingsFragment = ((PrefsLoadThread) this.target).settingsFragment;
                // The labels and the values must be set as a pair so they stay aligned by index:
                // the entry at position i is the label shown for the value at position i.
                settingsFragment.calcAppPref.setEntries(AppPrefs.SettingsFragment.appLabels);
                settingsFragment.calcAppPref.setEntryValues(AppPrefs.SettingsFragment.appValues);
                // getEntry looks up the preference's stored value among the arrays just set.
                // Calling setSummary before the two setters would show a label taken from whatever
                // arrays the preference held before.
                settingsFragment.calcAppPref.setSummary(settingsFragment.calcAppPref.getEntry());
                return;
            case 8:
                // The currency label and value arrays are put on the preference before its current
                // value is reapplied with setSummary.
                AppPrefs.SettingsFragment settingsFragment2 = ((PrefsSaveThread) this.target).settingsFragment;
                // Follows the same three-step order as the previous case, but the target is a
                // PrefsSaveThread and the currency arrays go onto the currency preference.
                settingsFragment2.currencyPref.setEntries(AppPrefs.SettingsFragment.currencyLabels);
                settingsFragment2.currencyPref.setEntryValues(AppPrefs.SettingsFragment.currencyValues);
                settingsFragment2.currencyPref.setSummary(settingsFragment2.currencyPref.getEntry());
                return;
            case 9:
                {
                    // The owner is cast straight to MortgageInputFragment. A ReportUpdateThread
                    // whose owner is a TableFragment throws ClassCastException here, because
                    // action 9 never tries the table path.
                    MortgageInputFragment mortgageInputFragment = (MortgageInputFragment) ((ReportUpdateThread) this.target).owner;
                    // A null inputsv means the fragment's views do not exist, so the whole
                    // refresh is skipped.
                    if (mortgageInputFragment.inputsv != null) {
                        // Both currency labels show the same symbol, taken from the fragment's
                        // formatter at the time of the run.
                        mortgageInputFragment.currency1.setText(mortgageInputFragment.formatter.currencySymbol);
                        mortgageInputFragment.currency2.setText(mortgageInputFragment.formatter.currencySymbol);
                        // Shrink the currency label for longer symbols
                        int textSize = 20;
                        // Worked sizes: a one-character symbol keeps 20, a two-character symbol
                        // gets 16, and three or more characters get 12. Length is read on the
                        // symbol, so a null symbol throws here.
                        if (mortgageInputFragment.formatter.currencySymbol.length() > 2) {
                            textSize = 12;
                        } else if (mortgageInputFragment.formatter.currencySymbol.length() > 1) {
                            textSize = 16;
                        }
                        // The base size is multiplied by the screen text factor and rounded to a
                        // whole number. For example, a three-character symbol with a factor of 1.3
                        // gives 12 × 1.3 = 15.6, which rounds to 16. With a factor of 1.0 the
                        // sizes stay 20, 16 or 12.
                        int round = Math.round(textSize * mortgageInputFragment.screenConfig.textScale);
                        // COMPLEX_UNIT_DIP makes the platform turn the rounded number into pixels
                        // by screen density, so both labels scale with the display as well as with
                        // textScale.
                        mortgageInputFragment.currency1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, round);
                        mortgageInputFragment.currency2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, round);
                        // From here on, cached strings held on the fragment are copied as they
                        // are. Nothing in this block formats them, so each view shows whatever its
                        // field held when run started.
                        mortgageInputFragment.loadloan_b.setText(mortgageInputFragment.loanNameText);
                        mortgageInputFragment.property_value.setText(mortgageInputFragment.propertyAmountText);
                        mortgageInputFragment.downpay_value.setText(mortgageInputFragment.downPayAmountText);
                        mortgageInputFragment.downper_value.setText(mortgageInputFragment.downPayPercentText);
                        mortgageInputFragment.principal_value.setText(mortgageInputFragment.loanAmountText);
                        mortgageInputFragment.interest_value.setText(mortgageInputFragment.interestRateText);
                        mortgageInputFragment.balloonmonth_value.setText(mortgageInputFragment.balloonMonthText);
                        mortgageInputFragment.repayment_value.setText(mortgageInputFragment.repaymentAmountText);
                        // Each _tv view gets the same string as its plain partner, so whichever
                        // view of the pair the solve-mode switch below leaves visible shows the
                        // same value.
                        mortgageInputFragment.property_value_tv.setText(mortgageInputFragment.propertyAmountText);
                        mortgageInputFragment.principal_value_tv.setText(mortgageInputFragment.loanAmountText);
                        mortgageInputFragment.interest_value_tv.setText(mortgageInputFragment.interestRateText);
                        mortgageInputFragment.repayment_valueTV.setText(mortgageInputFragment.repaymentAmountText);
                        // With showTermMode 0 the term is shown in whole years by integer division:
                        // 360 months shows 30, and 366 also shows 30. Any other flag shows raw
                        // months.
                        if (mortgageInputFragment.model.showTermMode == 0) {
                            // The label resource is switched together with the number, so the unit
                            // shown always matches how termMonths is displayed.
                            mortgageInputFragment.term.setText(R.string.x_Years);
                            mortgageInputFragment.term_value.setText(String.valueOf(mortgageInputFragment.model.termMonths / 12));
                            mortgageInputFragment.term_value_tv.setText(String.valueOf(mortgageInputFragment.model.termMonths / 12));
                        } else {
                            // Here termMonths is shown unchanged, so 366 shows 366, with the
                            // months label beside it.
                            mortgageInputFragment.term.setText(R.string.x_Months);
                            mortgageInputFragment.term_value.setText(String.valueOf(mortgageInputFragment.model.termMonths));
                            mortgageInputFragment.term_value_tv.setText(String.valueOf(mortgageInputFragment.model.termMonths));
                        }
                        // The start date button takes its text from the cached field, like the
                        // inputs above.
                        mortgageInputFragment.startDateButton.setText(mortgageInputFragment.loanStartDateText);
                        // Exactly one check box is ticked per solve mode. The solved field's plain
                        // view is hidden and unclickable, while its Tv twin is shown and takes the
                        // click handler; every other field gets the reverse. Mode 0 treats
                        // property and principal together. Any mode other than 0, 1 or 2 falls to
                        // the repayment layout.
                        switch (mortgageInputFragment.model.solveMode) {
                            // Property and principal are solved together in this mode. Both plain
                            // views are hidden, and their Tv twins are shown and carry
                            // inputHandler. Interest, term and repayment stay editable through
                            // their plain views.
                            case 0:
                                mortgageInputFragment.cb_principal.setChecked(true);
                                mortgageInputFragment.cb_interest.setChecked(false);
                                mortgageInputFragment.cb_term.setChecked(false);
                                mortgageInputFragment.cb_repayment.setChecked(false);
                                // Listeners are cleared as well as visibility changed. After each
                                // case, only the visible member of each pair holds inputHandler.
                                mortgageInputFragment.property_value.setOnClickListener(null);
                                mortgageInputFragment.principal_value.setOnClickListener(null);
                                mortgageInputFragment.interest_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.term_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.repayment_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.property_value.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principal_value.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interest_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.term_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repayment_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.property_value_tv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principal_value_tv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interest_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.term_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repayment_valueTV.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.property_value_tv.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.principal_value_tv.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.interest_value_tv.setOnClickListener(null);
                                mortgageInputFragment.term_value_tv.setOnClickListener(null);
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(null);
                                break;
                            // Interest is the solved field. Its Tv twin becomes the only interest
                            // view that is shown and clickable, while the other four plain views
                            // stay visible and editable.
                            case 1:
                                mortgageInputFragment.cb_principal.setChecked(false);
                                mortgageInputFragment.cb_interest.setChecked(true);
                                mortgageInputFragment.cb_term.setChecked(false);
                                mortgageInputFragment.cb_repayment.setChecked(false);
                                // In this case principal is wired before property; the order makes
                                // no difference, since each call only replaces that view's
                                // listener.
                                mortgageInputFragment.principal_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.property_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.interest_value.setOnClickListener(null);
                                mortgageInputFragment.term_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.repayment_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.property_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principal_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interest_value.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.term_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repayment_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.property_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principal_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interest_value_tv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.term_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repayment_valueTV.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.property_value_tv.setOnClickListener(null);
                                mortgageInputFragment.principal_value_tv.setOnClickListener(null);
                                mortgageInputFragment.interest_value_tv.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.term_value_tv.setOnClickListener(null);
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(null);
                                break;
                            // Term is the solved field. Only term_value_tv is visible and
                            // clickable among the term views, and the property, principal,
                            // interest and repayment plain views keep inputHandler.
                            case 2:
                                mortgageInputFragment.cb_principal.setChecked(false);
                                mortgageInputFragment.cb_interest.setChecked(false);
                                mortgageInputFragment.cb_term.setChecked(true);
                                mortgageInputFragment.cb_repayment.setChecked(false);
                                mortgageInputFragment.property_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.principal_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.interest_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.term_value.setOnClickListener(null);
                                mortgageInputFragment.repayment_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.property_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principal_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interest_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.term_value.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repayment_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.property_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principal_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interest_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.term_value_tv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repayment_valueTV.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.property_value_tv.setOnClickListener(null);
                                mortgageInputFragment.principal_value_tv.setOnClickListener(null);
                                mortgageInputFragment.interest_value_tv.setOnClickListener(null);
                                mortgageInputFragment.term_value_tv.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(null);
                                break;
                            // This branch also handles solveMode 3 and any other unexpected value,
                            // so repayment is solved whenever the mode is not 0, 1 or 2.
                            default:
                                mortgageInputFragment.cb_principal.setChecked(false);
                                mortgageInputFragment.cb_interest.setChecked(false);
                                mortgageInputFragment.cb_term.setChecked(false);
                                mortgageInputFragment.cb_repayment.setChecked(true);
                                // All four inputs other than repayment stay editable through their
                                // plain views. Only repayment_valueTV carries inputHandler among
                                // the Tv twins.
                                mortgageInputFragment.principal_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.property_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.interest_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.term_value.setOnClickListener(mortgageInputFragment.inputHandler);
                                mortgageInputFragment.repayment_value.setOnClickListener(null);
                                mortgageInputFragment.property_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principal_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interest_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.term_value.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repayment_value.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.property_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principal_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interest_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.term_value_tv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repayment_valueTV.setVisibility(View.VISIBLE);
                                mortgageInputFragment.property_value_tv.setOnClickListener(null);
                                mortgageInputFragment.principal_value_tv.setOnClickListener(null);
                                mortgageInputFragment.interest_value_tv.setOnClickListener(null);
                                mortgageInputFragment.term_value_tv.setOnClickListener(null);
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(mortgageInputFragment.inputHandler);
                                break;
                        }
                        // The check boxes are shown only when advancedMode is 1 and balloonMode is 0.
                        if (mortgageInputFragment.model.advancedMode != 1 || mortgageInputFragment.model.balloonMode != 0) {
                            // INVISIBLE keeps each box's space in the layout, so hiding the boxes
                            // leaves the fields around them in place.
                            mortgageInputFragment.cb_principal.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.cb_interest.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.cb_term.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.cb_repayment.setVisibility(View.INVISIBLE);
                        } else {
                            // The boxes become visible with the checked states already set above,
                            // so the box for the current solve mode appears ticked straight away.
                            mortgageInputFragment.cb_principal.setVisibility(View.VISIBLE);
                            mortgageInputFragment.cb_interest.setVisibility(View.VISIBLE);
                            mortgageInputFragment.cb_term.setVisibility(View.VISIBLE);
                            mortgageInputFragment.cb_repayment.setVisibility(View.VISIBLE);
                        }
                        // GONE, not INVISIBLE, so the balloon month row takes no space unless
                        // balloonMode is 3.
                        if (mortgageInputFragment.model.balloonMode != 3) {
                            mortgageInputFragment.balloonmonth.setVisibility(View.GONE);
                            mortgageInputFragment.balloonmonth_value.setVisibility(View.GONE);
                        } else {
                            // Both the row label and its value view are shown together, so the
                            // balloon month text set earlier becomes visible only in this mode.
                            mortgageInputFragment.balloonmonth.setVisibility(View.VISIBLE);
                            mortgageInputFragment.balloonmonth_value.setVisibility(View.VISIBLE);
                        }
                        // Extra payment amounts, together with their start or month texts, are
                        // copied from cached strings as they are.
                        mortgageInputFragment.monthextra_value.setText(mortgageInputFragment.monthExtraAmountText);
                        mortgageInputFragment.sixmonthextra_value.setText(mortgageInputFragment.sixMonthExtraAmountText);
                        mortgageInputFragment.yearextra_value.setText(mortgageInputFragment.yearExtraAmountText);
                        mortgageInputFragment.onceextra_value.setText(mortgageInputFragment.onceExtraAmountText);
                        mortgageInputFragment.monthextranum_value.setText(mortgageInputFragment.monthExtraStartText);
                        mortgageInputFragment.sixmonthextranum_value.setText(mortgageInputFragment.sixMonthExtraStartText);
                        mortgageInputFragment.yearextranum_value.setText(mortgageInputFragment.yearExtraStartText);
                        mortgageInputFragment.onceextranum_value.setText(mortgageInputFragment.onceExtraMonthText);
                        mortgageInputFragment.expenses_value.setText(mortgageInputFragment.expensesAmountText);
                        // tpayment_value and pmi_value are also cached strings. The principal
                        // label text itself is replaced from loanAmountLabelText rather than a
                        // fixed resource.
                        mortgageInputFragment.tpayment_value.setText(mortgageInputFragment.totalPaymentText);
                        mortgageInputFragment.principal.setText(mortgageInputFragment.loanAmountLabelText);
                        mortgageInputFragment.pmiTV.setText(mortgageInputFragment.pmiLabelText);
                        mortgageInputFragment.pmi_value.setText(mortgageInputFragment.pmiAmountText);
                        // The two monthly expenses are formatted with the formatter at refresh time,
                        // not taken from cached text.
                        String feeAText = mortgageInputFragment.formatter.formatAmount(mortgageInputFragment.model.monthlyExpense1);
                        String feeBText = mortgageInputFragment.formatter.formatAmount(mortgageInputFragment.model.monthlyExpense2);
                        // Because they are formatted on each run, these two values follow the
                        // formatter's current settings, while the fields around them show their
                        // cached strings as they stand.
                        mortgageInputFragment.monexp1_value.setText(feeAText);
                        mortgageInputFragment.monexp2_value.setText(feeBText);
                        // Tax and insurance each pair a label text with a value text. Both are
                        // taken from the fragment, so labels and values can change together.
                        mortgageInputFragment.annualtax.setText(mortgageInputFragment.annualTaxLabelText);
                        mortgageInputFragment.annualtax_value.setText(mortgageInputFragment.annualTaxFieldText);
                        mortgageInputFragment.taxpm_value.setText(mortgageInputFragment.taxPmAmountText);
                        mortgageInputFragment.taxpm.setText(mortgageInputFragment.taxPmLabelText);
                        mortgageInputFragment.annualins.setText(mortgageInputFragment.annualInsLabelText);
                        mortgageInputFragment.annualins_value.setText(mortgageInputFragment.annualInsFieldText);
                        mortgageInputFragment.inspm_value.setText(mortgageInputFragment.insPmAmountText);
                        mortgageInputFragment.inspm.setText(mortgageInputFragment.insPmLabelText);
                        // Every field and title array used here must hold at least 10 entries, or
                        // this throws ArrayIndexOutOfBoundsException. The interest arrays below
                        // need at least 9.
                        for (int index = 0; index < 10; index++) {
                            // Each index pairs a field view with the text at the same position in
                            // its parallel array. The six field arrays and six text arrays must
                            // therefore stay aligned by index.
                            mortgageInputFragment.extraPayFields[index].setText(mortgageInputFragment.extraPayTexts[index]);
                            mortgageInputFragment.extraPaySmFields[index].setText(mortgageInputFragment.extraPaySmTexts[index]);
                            mortgageInputFragment.extraPayEmFields[index].setText(mortgageInputFragment.extraPayEmTexts[index]);
                            mortgageInputFragment.fixPayFields[index].setText(mortgageInputFragment.fixPayTexts[index]);
                            mortgageInputFragment.fixPaySmFields[index].setText(mortgageInputFragment.fixPaySmTexts[index]);
                            mortgageInputFragment.fixPayEmFields[index].setText(mortgageInputFragment.fixPayEmTexts[index]);
                        }
                        for (int index = 0; index < 9; index++) {
                            // Only indices 0 to 8 are used here, so a tenth entry in any interest
                            // array would be left as it was.
                            mortgageInputFragment.interestFields[index].setText(mortgageInputFragment.interestTexts[index]);
                            mortgageInputFragment.interestSmFields[index].setText(mortgageInputFragment.interestSmTexts[index]);
                            mortgageInputFragment.interestEmFields[index].setText(mortgageInputFragment.interestEmTexts[index]);
                        }
                        // The interest-only start and end month texts are set after the rate rows
                        // they belong with.
                        mortgageInputFragment.intonlysm_value.setText(mortgageInputFragment.intOnlyStartText);
                        mortgageInputFragment.intonlyem_value.setText(mortgageInputFragment.intOnlyEndText);
                        // The label arrays and colours are read into locals once, so both colour
                        // branches below use the same values for the whole pass.
                        TextView[] interestEmLabels = mortgageInputFragment.interestEmLabels;
                        TextView[] interestSmLabels = mortgageInputFragment.interestSmLabels;
                        TextView[] interestLabels = mortgageInputFragment.interestLabels;
                        TextView[] fixPayEmLabels = mortgageInputFragment.fixPayEmLabels;
                        TextView[] fixPaySmLabels = mortgageInputFragment.fixPaySmLabels;
                        TextView[] fixPayLabels = mortgageInputFragment.fixPayLabels;
                        TextView[] extraPayEmLabels = mortgageInputFragment.extraPayEmLabels;
                        TextView[] extraPaySmLabels = mortgageInputFragment.extraPaySmLabels;
                        TextView[] extraPayLabels = mortgageInputFragment.extraPayLabels;
                        int colorProperty = mortgageInputFragment.colorProperty;
                        int colorInterest = mortgageInputFragment.colorInterest;
                        int colorExtra = mortgageInputFragment.colorExtra;
                        int colorPayment = mortgageInputFragment.colorPayment;
                        int colorExpense = mortgageInputFragment.colorExpense;
                        int colorDate = mortgageInputFragment.colorDate;
                        int colorLabel = mortgageInputFragment.colorLabel;
                        // The context is needed only for ContextCompat.getColor below. All other
                        // colours are already plain ints on the fragment.
                        Context context = mortgageInputFragment.getContext();
                        // Without a context the colour pass is skipped, while the text set above
                        // still stays.
                        if (context != null) {
                            // With colourMode 0 each group of labels gets its own colour. Any
                            // other value paints every label with colorLabel.
                            if (mortgageInputFragment.model.colourMode == 0) {
                                // In the grouped scheme the two currency labels differ: currency1
                                // takes the property colour and currency2 the payment colour.
                                mortgageInputFragment.currency1.setTextColor(colorProperty);
                                TextView currency2 = mortgageInputFragment.currency2;
                                if (currency2 != null) {
                                    currency2.setTextColor(colorPayment);
                                }
                                // Only a loan name exactly equal to "default" gets the backC
                                // colour resource.
                                if (mortgageInputFragment.model.loanName.compareTo("default") == 0) {
                                    // ContextCompat.getColor resolves R.color.backC through the
                                    // context checked above. Any other loan name uses
                                    // colorLoanName from the fragment.
                                    mortgageInputFragment.loadloan_b.setTextColor(ContextCompat.getColor(context, R.color.backC));
                                } else {
                                    mortgageInputFragment.loadloan_b.setTextColor(mortgageInputFragment.colorLoanName);
                                }
                                // Each label group shares one colour: terms, start dates and start
                                // or end months use colorDate; tax, insurance, PMI and expenses
                                // use colorExpense; extra amounts use colorExtra; payment labels
                                // use colorPayment. Principal has its own colorPrincipal.
                                mortgageInputFragment.property.setTextColor(colorProperty);
                                mortgageInputFragment.downpay.setTextColor(colorPayment);
                                mortgageInputFragment.downper.setTextColor(colorPayment);
                                mortgageInputFragment.principal.setTextColor(mortgageInputFragment.colorPrincipal);
                                mortgageInputFragment.interest.setTextColor(colorInterest);
                                mortgageInputFragment.term.setTextColor(colorDate);
                                mortgageInputFragment.repayment.setTextColor(colorPayment);
                                mortgageInputFragment.tpayment.setTextColor(colorPayment);
                                mortgageInputFragment.startDateTV.setTextColor(colorDate);
                                mortgageInputFragment.pmiTV.setTextColor(colorExpense);
                                mortgageInputFragment.expenses.setTextColor(colorExpense);
                                mortgageInputFragment.monexp1.setTextColor(colorExpense);
                                mortgageInputFragment.monexp2.setTextColor(colorExpense);
                                mortgageInputFragment.annualins.setTextColor(colorExpense);
                                mortgageInputFragment.annualtax.setTextColor(colorExpense);
                                mortgageInputFragment.taxpm.setTextColor(colorExpense);
                                mortgageInputFragment.monthextra.setTextColor(colorExtra);
                                mortgageInputFragment.sixmonthextra.setTextColor(colorExtra);
                                mortgageInputFragment.yearextra.setTextColor(colorExtra);
                                mortgageInputFragment.onceextra.setTextColor(colorExtra);
                                mortgageInputFragment.monthextranum.setTextColor(colorDate);
                                mortgageInputFragment.sixmonthextranum.setTextColor(colorDate);
                                mortgageInputFragment.yearextranum.setTextColor(colorDate);
                                mortgageInputFragment.onceextranum.setTextColor(colorDate);
                                // In each row the amount label takes its group colour, while its
                                // start and end month labels take colorDate. This covers ten
                                // extra-payment rows and ten fixed-payment rows.
                                for (int index = 0; index < 10; index++) {
                                    extraPayLabels[index].setTextColor(colorExtra);
                                    extraPaySmLabels[index].setTextColor(colorDate);
                                    extraPayEmLabels[index].setTextColor(colorDate);
                                    fixPayLabels[index].setTextColor(colorPayment);
                                    fixPaySmLabels[index].setTextColor(colorDate);
                                    fixPayEmLabels[index].setTextColor(colorDate);
                                }
                                // The nine interest rows follow the same pattern: the rate label
                                // gets colorInterest and its start and end months get colorDate.
                                for (int index = 0; index < 9; index++) {
                                    interestLabels[index].setTextColor(colorInterest);
                                    interestSmLabels[index].setTextColor(colorDate);
                                    interestEmLabels[index].setTextColor(colorDate);
                                }
                                mortgageInputFragment.intonlypay1.setTextColor(colorInterest);
                                mortgageInputFragment.intonlypay2.setTextColor(colorInterest);
                                mortgageInputFragment.intonlysm.setTextColor(colorDate);
                                mortgageInputFragment.intonlyem.setTextColor(colorDate);
                                // Returning here skips the uniform pass below. Without it, every
                                // label just coloured would be repainted with colorLabel.
                                return;
                            }
                            // The uniform pass covers the same labels as the grouped pass.
                            // loadloan_b also gets colorLabel here, whatever the loan name is.
                            mortgageInputFragment.currency1.setTextColor(colorLabel);
                            TextView currency2 = mortgageInputFragment.currency2;
                            if (currency2 != null) {
                                currency2.setTextColor(colorLabel);
                            }
                            mortgageInputFragment.loadloan_b.setTextColor(colorLabel);
                            mortgageInputFragment.property.setTextColor(colorLabel);
                            mortgageInputFragment.downpay.setTextColor(colorLabel);
                            mortgageInputFragment.downper.setTextColor(colorLabel);
                            mortgageInputFragment.principal.setTextColor(colorLabel);
                            mortgageInputFragment.interest.setTextColor(colorLabel);
                            mortgageInputFragment.term.setTextColor(colorLabel);
                            mortgageInputFragment.repayment.setTextColor(colorLabel);
                            mortgageInputFragment.tpayment.setTextColor(colorLabel);
                            mortgageInputFragment.startDateTV.setTextColor(colorLabel);
                            mortgageInputFragment.pmiTV.setTextColor(colorLabel);
                            mortgageInputFragment.expenses.setTextColor(colorLabel);
                            mortgageInputFragment.monexp1.setTextColor(colorLabel);
                            mortgageInputFragment.monexp2.setTextColor(colorLabel);
                            mortgageInputFragment.annualins.setTextColor(colorLabel);
                            mortgageInputFragment.annualtax.setTextColor(colorLabel);
                            mortgageInputFragment.taxpm.setTextColor(colorLabel);
                            mortgageInputFragment.monthextra.setTextColor(colorLabel);
                            mortgageInputFragment.sixmonthextra.setTextColor(colorLabel);
                            mortgageInputFragment.yearextra.setTextColor(colorLabel);
                            mortgageInputFragment.onceextra.setTextColor(colorLabel);
                            mortgageInputFragment.monthextranum.setTextColor(colorLabel);
                            mortgageInputFragment.sixmonthextranum.setTextColor(colorLabel);
                            mortgageInputFragment.yearextranum.setTextColor(colorLabel);
                            mortgageInputFragment.onceextranum.setTextColor(colorLabel);
                            for (int index = 0; index < 10; index++) {
                                // Every row label, whether amount, start or end, gets the same
                                // colour. Rows stop at 10 and 9 as in the grouped pass.
                                extraPayLabels[index].setTextColor(colorLabel);
                                extraPaySmLabels[index].setTextColor(colorLabel);
                                extraPayEmLabels[index].setTextColor(colorLabel);
                                fixPayLabels[index].setTextColor(colorLabel);
                                fixPaySmLabels[index].setTextColor(colorLabel);
                                fixPayEmLabels[index].setTextColor(colorLabel);
                            }
                            for (int index = 0; index < 9; index++) {
                                interestLabels[index].setTextColor(colorLabel);
                                interestSmLabels[index].setTextColor(colorLabel);
                                interestEmLabels[index].setTextColor(colorLabel);
                            }
                            mortgageInputFragment.intonlypay1.setTextColor(colorLabel);
                            mortgageInputFragment.intonlypay2.setTextColor(colorLabel);
                            mortgageInputFragment.intonlysm.setTextColor(colorLabel);
                            mortgageInputFragment.intonlyem.setTextColor(colorLabel);
                            // This is the last return of the colour pass; after it the whole
                            // refresh for action 9 is complete.
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 10:
                // The owner is cast to TableFragment. Action 10 with a MortgageInputFragment owner
                // throws ClassCastException here.
                TableFragment tableFragment = (TableFragment) ((ReportUpdateThread) this.target).owner;
                // A null table means the views are not built, so nothing is refreshed.
                if (tableFragment.table != null) {
                    // All three tables get their text refreshed first, whichever colour branch
                    // follows, and in the same order: annual, then monthly, then payment.
                    tableFragment.annualTable.applyText();
                    tableFragment.monthlyTable.applyText();
                    tableFragment.paymentTable.applyText();
                    // colourMode 0 gives each table its own colour mix. Any other value gives
                    // all six colour slots of every table the same seventh setting.
                    if (tableFragment.model.colourMode == 0) {
                        // The annual and monthly tables use the same order of six colours. The
                        // payment table puts paymentColor and extraColor in its second and third
                        // slots. In every table the fourth and sixth slots both take paymentColor
                        // and the fifth takes propertyColor.
                        tableFragment.annualTable.setColors(tableFragment.dateColor, tableFragment.interestColor, tableFragment.principalColor, tableFragment.paymentColor, tableFragment.propertyColor, tableFragment.paymentColor);
                        tableFragment.monthlyTable.setColors(tableFragment.dateColor, tableFragment.interestColor, tableFragment.principalColor, tableFragment.paymentColor, tableFragment.propertyColor, tableFragment.paymentColor);
                        tableFragment.paymentTable.setColors(tableFragment.dateColor, tableFragment.paymentColor, tableFragment.extraColor, tableFragment.paymentColor, tableFragment.propertyColor, tableFragment.paymentColor);
                        return;
                    }
                    // With any colourMode other than 0, all eighteen slots across the three tables
                    // get plainColor.
                    tableFragment.annualTable.setColors(tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor);
                    tableFragment.monthlyTable.setColors(tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor);
                    tableFragment.paymentTable.setColors(tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor, tableFragment.plainColor);
                    return;
                }
                return;
        }
    }
}
