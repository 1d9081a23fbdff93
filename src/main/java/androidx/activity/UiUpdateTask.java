package androidx.activity;

import android.content.Context;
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
    public final int action;
    public final Object target;

    public UiUpdateTask(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 7:
                // The calculator app label and value arrays are put on the preference before its
                // current value is reapplied with setSummary.
                AppPrefs.SettingsFragment settingsFragment = ((PrefsLoadThread) this.target).settingsFragment;
                settingsFragment.calcAppPref.setEntries(AppPrefs.SettingsFragment.appLabels);
                settingsFragment.calcAppPref.setEntryValues(AppPrefs.SettingsFragment.appValues);
                settingsFragment.calcAppPref.setSummary(settingsFragment.calcAppPref.getEntry());
                return;
            case 8:
                // The currency label and value arrays are put on the preference before its current
                // value is reapplied with setSummary.
                AppPrefs.SettingsFragment settingsFragment2 = ((PrefsSaveThread) this.target).settingsFragment;
                settingsFragment2.currencyPref.setEntries(AppPrefs.SettingsFragment.currencyLabels);
                settingsFragment2.currencyPref.setEntryValues(AppPrefs.SettingsFragment.currencyValues);
                settingsFragment2.currencyPref.setSummary(settingsFragment2.currencyPref.getEntry());
                return;
            case 9:
                {
                    MortgageInputFragment mortgageInputFragment = (MortgageInputFragment) ((ReportUpdateThread) this.target).owner;
                    // A null inputsv means the fragment's views do not exist, so the whole
                    // refresh is skipped.
                    if (mortgageInputFragment.inputsv != null) {
                        mortgageInputFragment.currency1.setText(mortgageInputFragment.calculator.currencySymbol);
                        mortgageInputFragment.currency2.setText(mortgageInputFragment.calculator.currencySymbol);
                        // Shrink the currency label for longer symbols
                        int textSize = 20;
                        if (mortgageInputFragment.calculator.currencySymbol.length() > 2) {
                            textSize = 12;
                        } else if (mortgageInputFragment.calculator.currencySymbol.length() > 1) {
                            textSize = 16;
                        }
                        int round = Math.round(textSize * mortgageInputFragment.metrics.textScale);
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the rounded size is in dp.
                        mortgageInputFragment.currency1.setTextSize(1, round);
                        mortgageInputFragment.currency2.setTextSize(1, round);
                        mortgageInputFragment.loadloan_b.setText(mortgageInputFragment.annualInsText);
                        mortgageInputFragment.property_value.setText(mortgageInputFragment.annualTaxText);
                        mortgageInputFragment.downpay_value.setText(mortgageInputFragment.monExp1Text);
                        mortgageInputFragment.downper_value.setText(mortgageInputFragment.monExp2Text);
                        mortgageInputFragment.principal_value.setText(mortgageInputFragment.taxPmText);
                        mortgageInputFragment.interest_value.setText(mortgageInputFragment.insPmText);
                        mortgageInputFragment.balloonmonth_value.setText(mortgageInputFragment.monthExtraText);
                        mortgageInputFragment.repayment_value.setText(mortgageInputFragment.sixMonthExtraText);
                        mortgageInputFragment.property_value_tv.setText(mortgageInputFragment.annualTaxText);
                        mortgageInputFragment.principal_value_tv.setText(mortgageInputFragment.taxPmText);
                        mortgageInputFragment.interest_value_tv.setText(mortgageInputFragment.insPmText);
                        mortgageInputFragment.repayment_valueTV.setText(mortgageInputFragment.sixMonthExtraText);
                        // With balloonFlag 0 the term is shown in whole years by integer division:
                        // 360 months shows 30, and 366 also shows 30. Any other flag shows raw
                        // months.
                        if (mortgageInputFragment.viewState.balloonFlag == 0) {
                            mortgageInputFragment.term.setText(R.string.x_Years);
                            mortgageInputFragment.term_value.setText(String.valueOf(mortgageInputFragment.viewState.termMonths / 12));
                            mortgageInputFragment.term_value_tv.setText(String.valueOf(mortgageInputFragment.viewState.termMonths / 12));
                        } else {
                            mortgageInputFragment.term.setText(R.string.x_Months);
                            mortgageInputFragment.term_value.setText(String.valueOf(mortgageInputFragment.viewState.termMonths));
                            mortgageInputFragment.term_value_tv.setText(String.valueOf(mortgageInputFragment.viewState.termMonths));
                        }
                        mortgageInputFragment.startDateButton.setText(mortgageInputFragment.yearExtraText);
                        // Exactly one check box is ticked per solve mode. The solved field's plain
                        // view is hidden and unclickable, while its Tv twin is shown and takes the
                        // click handler; every other field gets the reverse. Mode 0 treats
                        // property and principal together. Any mode other than 0, 1 or 2 falls to
                        // the repayment layout.
                        switch (mortgageInputFragment.viewState.solveMode) {
                            case 0:
                                mortgageInputFragment.cb_principal.setChecked(true);
                                mortgageInputFragment.cb_interest.setChecked(false);
                                mortgageInputFragment.cb_term.setChecked(false);
                                mortgageInputFragment.cb_repayment.setChecked(false);
                                mortgageInputFragment.property_value.setOnClickListener(null);
                                mortgageInputFragment.principal_value.setOnClickListener(null);
                                mortgageInputFragment.interest_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.term_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repayment_value.setOnClickListener(mortgageInputFragment.clickHandler);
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
                                mortgageInputFragment.property_value_tv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.principal_value_tv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interest_value_tv.setOnClickListener(null);
                                mortgageInputFragment.term_value_tv.setOnClickListener(null);
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(null);
                                break;
                            case 1:
                                mortgageInputFragment.cb_principal.setChecked(false);
                                mortgageInputFragment.cb_interest.setChecked(true);
                                mortgageInputFragment.cb_term.setChecked(false);
                                mortgageInputFragment.cb_repayment.setChecked(false);
                                mortgageInputFragment.principal_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.property_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interest_value.setOnClickListener(null);
                                mortgageInputFragment.term_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repayment_value.setOnClickListener(mortgageInputFragment.clickHandler);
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
                                mortgageInputFragment.interest_value_tv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.term_value_tv.setOnClickListener(null);
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(null);
                                break;
                            case 2:
                                mortgageInputFragment.cb_principal.setChecked(false);
                                mortgageInputFragment.cb_interest.setChecked(false);
                                mortgageInputFragment.cb_term.setChecked(true);
                                mortgageInputFragment.cb_repayment.setChecked(false);
                                mortgageInputFragment.property_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.principal_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interest_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.term_value.setOnClickListener(null);
                                mortgageInputFragment.repayment_value.setOnClickListener(mortgageInputFragment.clickHandler);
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
                                mortgageInputFragment.term_value_tv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(null);
                                break;
                            default:
                                mortgageInputFragment.cb_principal.setChecked(false);
                                mortgageInputFragment.cb_interest.setChecked(false);
                                mortgageInputFragment.cb_term.setChecked(false);
                                mortgageInputFragment.cb_repayment.setChecked(true);
                                mortgageInputFragment.principal_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.property_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interest_value.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.term_value.setOnClickListener(mortgageInputFragment.clickHandler);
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
                                mortgageInputFragment.repayment_valueTV.setOnClickListener(mortgageInputFragment.clickHandler);
                                break;
                        }
                        // The check boxes are shown only when termBasis is 1 and balloonMode is 0.
                        if (mortgageInputFragment.viewState.termBasis != 1 || mortgageInputFragment.viewState.balloonMode != 0) {
                            mortgageInputFragment.cb_principal.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.cb_interest.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.cb_term.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.cb_repayment.setVisibility(View.INVISIBLE);
                        } else {
                            mortgageInputFragment.cb_principal.setVisibility(View.VISIBLE);
                            mortgageInputFragment.cb_interest.setVisibility(View.VISIBLE);
                            mortgageInputFragment.cb_term.setVisibility(View.VISIBLE);
                            mortgageInputFragment.cb_repayment.setVisibility(View.VISIBLE);
                        }
                        // GONE, not INVISIBLE, so the balloon month row takes no space unless
                        // balloonMode is 3.
                        if (mortgageInputFragment.viewState.balloonMode != 3) {
                            mortgageInputFragment.balloonmonth.setVisibility(View.GONE);
                            mortgageInputFragment.balloonmonth_value.setVisibility(View.GONE);
                        } else {
                            mortgageInputFragment.balloonmonth.setVisibility(View.VISIBLE);
                            mortgageInputFragment.balloonmonth_value.setVisibility(View.VISIBLE);
                        }
                        mortgageInputFragment.monthextra_value.setText(mortgageInputFragment.onceExtraText);
                        mortgageInputFragment.sixmonthextra_value.setText(mortgageInputFragment.monthExtraNumText);
                        mortgageInputFragment.yearextra_value.setText(mortgageInputFragment.sixMonthExtraNumText);
                        mortgageInputFragment.onceextra_value.setText(mortgageInputFragment.yearExtraNumText);
                        mortgageInputFragment.monthextranum_value.setText(mortgageInputFragment.onceExtraNumText);
                        mortgageInputFragment.sixmonthextranum_value.setText(mortgageInputFragment.intOnlyPay1Text);
                        mortgageInputFragment.yearextranum_value.setText(mortgageInputFragment.intOnlyPay2Text);
                        mortgageInputFragment.onceextranum_value.setText(mortgageInputFragment.intOnlySmText);
                        mortgageInputFragment.expenses_value.setText(mortgageInputFragment.intOnlyEmText);
                        mortgageInputFragment.tpayment_value.setText(mortgageInputFragment.currency1Text);
                        mortgageInputFragment.principal.setText(mortgageInputFragment.currency2Text);
                        mortgageInputFragment.pmiTV.setText(mortgageInputFragment.pmiValueText);
                        mortgageInputFragment.pmi_value.setText(mortgageInputFragment.taxPmValueText);
                        // The two fee amounts are formatted with the calculator at refresh time,
                        // not taken from cached text.
                        String feeAText = mortgageInputFragment.calculator.formatAmount(mortgageInputFragment.viewState.feeA);
                        String feeBText = mortgageInputFragment.calculator.formatAmount(mortgageInputFragment.viewState.feeB);
                        mortgageInputFragment.monexp1_value.setText(feeAText);
                        mortgageInputFragment.monexp2_value.setText(feeBText);
                        mortgageInputFragment.annualtax.setText(mortgageInputFragment.tPaymentValueText);
                        mortgageInputFragment.annualtax_value.setText(mortgageInputFragment.insPmValueText);
                        mortgageInputFragment.taxpm_value.setText(mortgageInputFragment.propertyValueTvText);
                        mortgageInputFragment.taxpm.setText(mortgageInputFragment.expensesValueText);
                        mortgageInputFragment.annualins.setText(mortgageInputFragment.interestValueTvText);
                        mortgageInputFragment.annualins_value.setText(mortgageInputFragment.principalValueTvText);
                        mortgageInputFragment.inspm_value.setText(mortgageInputFragment.repaymentValueTvText);
                        mortgageInputFragment.inspm.setText(mortgageInputFragment.termValueTvText);
                        // Every field and title array used here must hold at least 10 entries, or
                        // this throws ArrayIndexOutOfBoundsException. The interest arrays below
                        // need at least 9.
                        for (int index = 0; index < 10; index++) {
                            mortgageInputFragment.extraPayFields[index].setText(mortgageInputFragment.extraPayTitles[index]);
                            mortgageInputFragment.extraPaySmFields[index].setText(mortgageInputFragment.extraPaySmTitles[index]);
                            mortgageInputFragment.extraPayEmFields[index].setText(mortgageInputFragment.extraPayEmTitles[index]);
                            mortgageInputFragment.fixPayFields[index].setText(mortgageInputFragment.fixPayTitles[index]);
                            mortgageInputFragment.fixPaySmFields[index].setText(mortgageInputFragment.fixPaySmTitles[index]);
                            mortgageInputFragment.fixPayEmFields[index].setText(mortgageInputFragment.fixPayEmTitles[index]);
                        }
                        for (int index = 0; index < 9; index++) {
                            mortgageInputFragment.interestFields[index].setText(mortgageInputFragment.interestTitles[index]);
                            mortgageInputFragment.interestSmFields[index].setText(mortgageInputFragment.interestSmTitles[index]);
                            mortgageInputFragment.interestEmFields[index].setText(mortgageInputFragment.interestEmTitles[index]);
                        }
                        mortgageInputFragment.intonlysm_value.setText(mortgageInputFragment.startDateText);
                        mortgageInputFragment.intonlyem_value.setText(mortgageInputFragment.pmiText);
                        TextView[] interestEmLabels = mortgageInputFragment.interestEmLabels;
                        TextView[] interestSmLabels = mortgageInputFragment.interestSmLabels;
                        TextView[] interestLabels = mortgageInputFragment.interestLabels;
                        TextView[] fixPayEmLabels = mortgageInputFragment.fixPayEmLabels;
                        TextView[] fixPaySmLabels = mortgageInputFragment.fixPaySmLabels;
                        TextView[] fixPayLabels = mortgageInputFragment.fixPayLabels;
                        TextView[] extraPayEmLabels = mortgageInputFragment.extraPayEmLabels;
                        TextView[] extraPaySmLabels = mortgageInputFragment.extraPaySmLabels;
                        TextView[] extraPayLabels = mortgageInputFragment.extraPayLabels;
                        int colorHint = mortgageInputFragment.colorHint;
                        int colorBackground = mortgageInputFragment.colorBackground;
                        int colorDivider = mortgageInputFragment.colorOnSurface;
                        int colorAccent = mortgageInputFragment.colorAccent;
                        int colorHighlight = mortgageInputFragment.colorOnBackground;
                        int colorSurface = mortgageInputFragment.colorSurface;
                        int colorLabel = mortgageInputFragment.colorLabel;
                        Context context = mortgageInputFragment.getContext();
                        // Without a context the colour pass is skipped, while the text set above
                        // still stays.
                        if (context != null) {
                            // With compoundingBase 0 each group of labels gets its own colour. Any
                            // other value paints every label with colorLabel.
                            if (mortgageInputFragment.viewState.compoundingBase == 0) {
                                mortgageInputFragment.currency1.setTextColor(colorHint);
                                TextView textView = mortgageInputFragment.currency2;
                                if (textView != null) {
                                    textView.setTextColor(colorAccent);
                                }
                                // Only a rate name exactly equal to "default" gets the backC
                                // colour resource.
                                if (mortgageInputFragment.viewState.rateName.compareTo("default") == 0) {
                                    mortgageInputFragment.loadloan_b.setTextColor(ContextCompat.getColor(context, R.color.backC));
                                } else {
                                    mortgageInputFragment.loadloan_b.setTextColor(mortgageInputFragment.colorText);
                                }
                                mortgageInputFragment.property.setTextColor(colorHint);
                                mortgageInputFragment.downpay.setTextColor(colorAccent);
                                mortgageInputFragment.downper.setTextColor(colorAccent);
                                mortgageInputFragment.principal.setTextColor(mortgageInputFragment.colorError);
                                mortgageInputFragment.interest.setTextColor(colorBackground);
                                mortgageInputFragment.term.setTextColor(colorSurface);
                                mortgageInputFragment.repayment.setTextColor(colorAccent);
                                mortgageInputFragment.tpayment.setTextColor(colorAccent);
                                mortgageInputFragment.startDateTV.setTextColor(colorSurface);
                                mortgageInputFragment.pmiTV.setTextColor(colorHighlight);
                                mortgageInputFragment.expenses.setTextColor(colorHighlight);
                                mortgageInputFragment.monexp1.setTextColor(colorHighlight);
                                mortgageInputFragment.monexp2.setTextColor(colorHighlight);
                                mortgageInputFragment.annualins.setTextColor(colorHighlight);
                                mortgageInputFragment.annualtax.setTextColor(colorHighlight);
                                mortgageInputFragment.taxpm.setTextColor(colorHighlight);
                                mortgageInputFragment.monthextra.setTextColor(colorDivider);
                                mortgageInputFragment.sixmonthextra.setTextColor(colorDivider);
                                mortgageInputFragment.yearextra.setTextColor(colorDivider);
                                mortgageInputFragment.onceextra.setTextColor(colorDivider);
                                mortgageInputFragment.monthextranum.setTextColor(colorSurface);
                                mortgageInputFragment.sixmonthextranum.setTextColor(colorSurface);
                                mortgageInputFragment.yearextranum.setTextColor(colorSurface);
                                mortgageInputFragment.onceextranum.setTextColor(colorSurface);
                                for (int index = 0; index < 10; index++) {
                                    extraPayLabels[index].setTextColor(colorDivider);
                                    extraPaySmLabels[index].setTextColor(colorSurface);
                                    extraPayEmLabels[index].setTextColor(colorSurface);
                                    fixPayLabels[index].setTextColor(colorAccent);
                                    fixPaySmLabels[index].setTextColor(colorSurface);
                                    fixPayEmLabels[index].setTextColor(colorSurface);
                                }
                                for (int index = 0; index < 9; index++) {
                                    interestLabels[index].setTextColor(colorBackground);
                                    interestSmLabels[index].setTextColor(colorSurface);
                                    interestEmLabels[index].setTextColor(colorSurface);
                                }
                                mortgageInputFragment.intonlypay1.setTextColor(colorBackground);
                                mortgageInputFragment.intonlypay2.setTextColor(colorBackground);
                                mortgageInputFragment.intonlysm.setTextColor(colorSurface);
                                mortgageInputFragment.intonlyem.setTextColor(colorSurface);
                                return;
                            }
                            mortgageInputFragment.currency1.setTextColor(colorLabel);
                            TextView textView2 = mortgageInputFragment.currency2;
                            if (textView2 != null) {
                                textView2.setTextColor(colorLabel);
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
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 10:
                TableFragment tableFragment = (TableFragment) ((ReportUpdateThread) this.target).owner;
                // A null table means the views are not built, so nothing is refreshed.
                if (tableFragment.table != null) {
                    tableFragment.annualTable.applyText();
                    tableFragment.monthlyTable.applyText();
                    tableFragment.paymentTable.applyText();
                    // compoundingBase 0 gives each table its own colour mix. Any other value gives
                    // all six colour slots of every table the same seventh setting.
                    if (tableFragment.settings.compoundingBase == 0) {
                        tableFragment.annualTable.setColors(tableFragment.fifthSettingId, tableFragment.fourthSettingId, tableFragment.secondSettingId, tableFragment.thirdSettingId, tableFragment.firstSettingId, tableFragment.thirdSettingId);
                        tableFragment.monthlyTable.setColors(tableFragment.fifthSettingId, tableFragment.fourthSettingId, tableFragment.secondSettingId, tableFragment.thirdSettingId, tableFragment.firstSettingId, tableFragment.thirdSettingId);
                        tableFragment.paymentTable.setColors(tableFragment.fifthSettingId, tableFragment.thirdSettingId, tableFragment.sixthSettingId, tableFragment.thirdSettingId, tableFragment.firstSettingId, tableFragment.thirdSettingId);
                        return;
                    }
                    tableFragment.annualTable.setColors(tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId);
                    tableFragment.monthlyTable.setColors(tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId);
                    tableFragment.paymentTable.setColors(tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId, tableFragment.seventhSettingId);
                    return;
                }
                return;
        }
    }
}
