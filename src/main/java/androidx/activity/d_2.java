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
 * This runnable picks one of several tasks by the action code h (7 to 10) and casts the target i
 * to the type that task expects. A target of the wrong type throws ClassCastException.
 */
public final class d_2 implements Runnable {
    public final int h;
    public final Object i;

    public d_2(int action, Object target) {
        this.h = action;
        this.i = target;
    }

    @Override
    public final void run() {
        switch (this.h) {
            case 7:
                // The calculator app label and value arrays are put on the preference before its
                // current value is reapplied with setSummary.
                AppPrefs.SettingsFragment settingsFragment = ((PrefsLoadThread) this.i).settingsFragment;
                settingsFragment.calcAppPref.setEntries(AppPrefs.SettingsFragment.appLabels);
                settingsFragment.calcAppPref.setEntryValues(AppPrefs.SettingsFragment.appValues);
                settingsFragment.calcAppPref.setSummary(settingsFragment.calcAppPref.getEntry());
                return;
            case 8:
                // The currency label and value arrays are put on the preference before its current
                // value is reapplied with setSummary.
                AppPrefs.SettingsFragment settingsFragment2 = ((PrefsSaveThread) this.i).settingsFragment;
                settingsFragment2.currencyPref.setEntries(AppPrefs.SettingsFragment.currencyLabels);
                settingsFragment2.currencyPref.setEntryValues(AppPrefs.SettingsFragment.currencyValues);
                settingsFragment2.currencyPref.setSummary(settingsFragment2.currencyPref.getEntry());
                return;
            case 9:
                {
                    MortgageInputFragment mortgageInputFragment = (MortgageInputFragment) ((ReportUpdateThread) this.i).owner;
                    // A null inputScrollView means the fragment's views do not exist, so the whole
                    // refresh is skipped.
                    if (mortgageInputFragment.inputScrollView != null) {
                        mortgageInputFragment.currency1Label.setText(mortgageInputFragment.calculator.currencySymbol);
                        mortgageInputFragment.currency2Label.setText(mortgageInputFragment.calculator.currencySymbol);
                        // Shrink the currency label for longer symbols
                        int textSize = 20;
                        if (mortgageInputFragment.calculator.currencySymbol.length() > 2) {
                            textSize = 12;
                        } else if (mortgageInputFragment.calculator.currencySymbol.length() > 1) {
                            textSize = 16;
                        }
                        int round = Math.round(textSize * mortgageInputFragment.metrics.textScale);
                        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the rounded size is in dp.
                        mortgageInputFragment.currency1Label.setTextSize(1, round);
                        mortgageInputFragment.currency2Label.setTextSize(1, round);
                        mortgageInputFragment.loanLoadButton.setText(mortgageInputFragment.annualInsText);
                        mortgageInputFragment.propertyValue.setText(mortgageInputFragment.annualTaxText);
                        mortgageInputFragment.downPayValue.setText(mortgageInputFragment.monExp1Text);
                        mortgageInputFragment.downPerValue.setText(mortgageInputFragment.monExp2Text);
                        mortgageInputFragment.principalValue.setText(mortgageInputFragment.taxPmText);
                        mortgageInputFragment.interestValue.setText(mortgageInputFragment.insPmText);
                        mortgageInputFragment.balloonMonthValue.setText(mortgageInputFragment.monthExtraText);
                        mortgageInputFragment.repaymentValue.setText(mortgageInputFragment.sixMonthExtraText);
                        mortgageInputFragment.propertyValueTv.setText(mortgageInputFragment.annualTaxText);
                        mortgageInputFragment.principalValueTv.setText(mortgageInputFragment.taxPmText);
                        mortgageInputFragment.interestValueTv.setText(mortgageInputFragment.insPmText);
                        mortgageInputFragment.repaymentValueTv.setText(mortgageInputFragment.sixMonthExtraText);
                        // With balloonFlag 0 the term is shown in whole years by integer division:
                        // 360 months shows 30, and 366 also shows 30. Any other flag shows raw
                        // months.
                        if (mortgageInputFragment.viewState.balloonFlag == 0) {
                            mortgageInputFragment.termLabel.setText(R.string.x_Years);
                            mortgageInputFragment.termValue.setText(String.valueOf(mortgageInputFragment.viewState.termMonths / 12));
                            mortgageInputFragment.termValueTv.setText(String.valueOf(mortgageInputFragment.viewState.termMonths / 12));
                        } else {
                            mortgageInputFragment.termLabel.setText(R.string.x_Months);
                            mortgageInputFragment.termValue.setText(String.valueOf(mortgageInputFragment.viewState.termMonths));
                            mortgageInputFragment.termValueTv.setText(String.valueOf(mortgageInputFragment.viewState.termMonths));
                        }
                        mortgageInputFragment.startDateButton.setText(mortgageInputFragment.yearExtraText);
                        // Exactly one check box is ticked per solve mode. The solved field's plain
                        // view is hidden and unclickable, while its Tv twin is shown and takes the
                        // click handler; every other field gets the reverse. Mode 0 treats
                        // property and principal together. Any mode other than 0, 1 or 2 falls to
                        // the repayment layout.
                        switch (mortgageInputFragment.viewState.solveMode) {
                            case 0:
                                mortgageInputFragment.principalCheck.setChecked(true);
                                mortgageInputFragment.interestCheck.setChecked(false);
                                mortgageInputFragment.termCheck.setChecked(false);
                                mortgageInputFragment.repaymentCheck.setChecked(false);
                                mortgageInputFragment.propertyValue.setOnClickListener(null);
                                mortgageInputFragment.principalValue.setOnClickListener(null);
                                mortgageInputFragment.interestValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.principalValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValueTv.setOnClickListener(null);
                                mortgageInputFragment.termValueTv.setOnClickListener(null);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(null);
                                break;
                            case 1:
                                mortgageInputFragment.principalCheck.setChecked(false);
                                mortgageInputFragment.interestCheck.setChecked(true);
                                mortgageInputFragment.termCheck.setChecked(false);
                                mortgageInputFragment.repaymentCheck.setChecked(false);
                                mortgageInputFragment.principalValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValue.setOnClickListener(null);
                                mortgageInputFragment.termValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(null);
                                mortgageInputFragment.principalValueTv.setOnClickListener(null);
                                mortgageInputFragment.interestValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValueTv.setOnClickListener(null);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(null);
                                break;
                            case 2:
                                mortgageInputFragment.principalCheck.setChecked(false);
                                mortgageInputFragment.interestCheck.setChecked(false);
                                mortgageInputFragment.termCheck.setChecked(true);
                                mortgageInputFragment.repaymentCheck.setChecked(false);
                                mortgageInputFragment.propertyValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.principalValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValue.setOnClickListener(null);
                                mortgageInputFragment.repaymentValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(null);
                                mortgageInputFragment.principalValueTv.setOnClickListener(null);
                                mortgageInputFragment.interestValueTv.setOnClickListener(null);
                                mortgageInputFragment.termValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(null);
                                break;
                            default:
                                mortgageInputFragment.principalCheck.setChecked(false);
                                mortgageInputFragment.interestCheck.setChecked(false);
                                mortgageInputFragment.termCheck.setChecked(false);
                                mortgageInputFragment.repaymentCheck.setChecked(true);
                                mortgageInputFragment.principalValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.propertyValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.interestValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.termValue.setOnClickListener(mortgageInputFragment.clickHandler);
                                mortgageInputFragment.repaymentValue.setOnClickListener(null);
                                mortgageInputFragment.propertyValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.principalValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.interestValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.termValue.setVisibility(View.VISIBLE);
                                mortgageInputFragment.repaymentValue.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.propertyValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.principalValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.interestValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.termValueTv.setVisibility(View.INVISIBLE);
                                mortgageInputFragment.repaymentValueTv.setVisibility(View.VISIBLE);
                                mortgageInputFragment.propertyValueTv.setOnClickListener(null);
                                mortgageInputFragment.principalValueTv.setOnClickListener(null);
                                mortgageInputFragment.interestValueTv.setOnClickListener(null);
                                mortgageInputFragment.termValueTv.setOnClickListener(null);
                                mortgageInputFragment.repaymentValueTv.setOnClickListener(mortgageInputFragment.clickHandler);
                                break;
                        }
                        // The check boxes are shown only when termBasis is 1 and balloonMode is 0.
                        if (mortgageInputFragment.viewState.termBasis != 1 || mortgageInputFragment.viewState.balloonMode != 0) {
                            mortgageInputFragment.principalCheck.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.interestCheck.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.termCheck.setVisibility(View.INVISIBLE);
                            mortgageInputFragment.repaymentCheck.setVisibility(View.INVISIBLE);
                        } else {
                            mortgageInputFragment.principalCheck.setVisibility(View.VISIBLE);
                            mortgageInputFragment.interestCheck.setVisibility(View.VISIBLE);
                            mortgageInputFragment.termCheck.setVisibility(View.VISIBLE);
                            mortgageInputFragment.repaymentCheck.setVisibility(View.VISIBLE);
                        }
                        // GONE, not INVISIBLE, so the balloon month row takes no space unless
                        // balloonMode is 3.
                        if (mortgageInputFragment.viewState.balloonMode != 3) {
                            mortgageInputFragment.balloonMonthLabel.setVisibility(View.GONE);
                            mortgageInputFragment.balloonMonthValue.setVisibility(View.GONE);
                        } else {
                            mortgageInputFragment.balloonMonthLabel.setVisibility(View.VISIBLE);
                            mortgageInputFragment.balloonMonthValue.setVisibility(View.VISIBLE);
                        }
                        mortgageInputFragment.monthExtraValue.setText(mortgageInputFragment.onceExtraText);
                        mortgageInputFragment.sixMonthExtraValue.setText(mortgageInputFragment.monthExtraNumText);
                        mortgageInputFragment.yearExtraValue.setText(mortgageInputFragment.sixMonthExtraNumText);
                        mortgageInputFragment.onceExtraValue.setText(mortgageInputFragment.yearExtraNumText);
                        mortgageInputFragment.monthExtraNumValue.setText(mortgageInputFragment.onceExtraNumText);
                        mortgageInputFragment.sixMonthExtraNumValue.setText(mortgageInputFragment.intOnlyPay1Text);
                        mortgageInputFragment.yearExtraNumValue.setText(mortgageInputFragment.intOnlyPay2Text);
                        mortgageInputFragment.onceExtraNumValue.setText(mortgageInputFragment.intOnlySmText);
                        mortgageInputFragment.expensesValueLabel.setText(mortgageInputFragment.intOnlyEmText);
                        mortgageInputFragment.tPaymentValueLabel.setText(mortgageInputFragment.currency1Text);
                        mortgageInputFragment.principalLabel.setText(mortgageInputFragment.currency2Text);
                        mortgageInputFragment.pmiLabel.setText(mortgageInputFragment.pmiValueText);
                        mortgageInputFragment.pmiValueLabel.setText(mortgageInputFragment.taxPmValueText);
                        // The two fee amounts are formatted with the calculator at refresh time,
                        // not taken from cached text.
                        String feeAText = mortgageInputFragment.calculator.formatAmount(mortgageInputFragment.viewState.feeA);
                        String feeBText = mortgageInputFragment.calculator.formatAmount(mortgageInputFragment.viewState.feeB);
                        mortgageInputFragment.monExp1Value.setText(feeAText);
                        mortgageInputFragment.monExp2Value.setText(feeBText);
                        mortgageInputFragment.annualTaxLabel.setText(mortgageInputFragment.tPaymentValueText);
                        mortgageInputFragment.annualTaxValue.setText(mortgageInputFragment.insPmValueText);
                        mortgageInputFragment.taxPmValueLabel.setText(mortgageInputFragment.propertyValueTvText);
                        mortgageInputFragment.taxPmLabel.setText(mortgageInputFragment.expensesValueText);
                        mortgageInputFragment.annualInsLabel.setText(mortgageInputFragment.interestValueTvText);
                        mortgageInputFragment.annualInsValue.setText(mortgageInputFragment.principalValueTvText);
                        mortgageInputFragment.insPmValueLabel.setText(mortgageInputFragment.repaymentValueTvText);
                        mortgageInputFragment.insPmLabel.setText(mortgageInputFragment.termValueTvText);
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
                        mortgageInputFragment.intOnlySmValue.setText(mortgageInputFragment.startDateText);
                        mortgageInputFragment.intOnlyEmValue.setText(mortgageInputFragment.pmiText);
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
                        int colorDivider = mortgageInputFragment.colorDivider;
                        int colorAccent = mortgageInputFragment.colorAccent;
                        int colorHighlight = mortgageInputFragment.colorHighlight;
                        int colorSurface = mortgageInputFragment.colorSurface;
                        int colorLabel = mortgageInputFragment.colorLabel;
                        Context context = mortgageInputFragment.m();
                        // Without a context the colour pass is skipped, while the text set above
                        // still stays.
                        if (context != null) {
                            // With compoundingBase 0 each group of labels gets its own colour. Any
                            // other value paints every label with colorLabel.
                            if (mortgageInputFragment.viewState.compoundingBase == 0) {
                                mortgageInputFragment.currency1Label.setTextColor(colorHint);
                                TextView textView = mortgageInputFragment.currency2Label;
                                if (textView != null) {
                                    textView.setTextColor(colorAccent);
                                }
                                // Only a rate name exactly equal to "default" gets the backC
                                // colour resource.
                                if (mortgageInputFragment.viewState.rateName.compareTo("default") == 0) {
                                    mortgageInputFragment.loanLoadButton.setTextColor(ContextCompat.getColor(context, R.color.backC));
                                } else {
                                    mortgageInputFragment.loanLoadButton.setTextColor(mortgageInputFragment.colorText);
                                }
                                mortgageInputFragment.propertyLabel.setTextColor(colorHint);
                                mortgageInputFragment.downPayLabel.setTextColor(colorAccent);
                                mortgageInputFragment.downPerLabel.setTextColor(colorAccent);
                                mortgageInputFragment.principalLabel.setTextColor(mortgageInputFragment.colorError);
                                mortgageInputFragment.interestLabel.setTextColor(colorBackground);
                                mortgageInputFragment.termLabel.setTextColor(colorSurface);
                                mortgageInputFragment.repaymentLabel.setTextColor(colorAccent);
                                mortgageInputFragment.tPaymentLabel.setTextColor(colorAccent);
                                mortgageInputFragment.startDateLabel.setTextColor(colorSurface);
                                mortgageInputFragment.pmiLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.expensesLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.monExp1Label.setTextColor(colorHighlight);
                                mortgageInputFragment.monExp2Label.setTextColor(colorHighlight);
                                mortgageInputFragment.annualInsLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.annualTaxLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.taxPmLabel.setTextColor(colorHighlight);
                                mortgageInputFragment.monthExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.sixMonthExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.yearExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.onceExtraLabel.setTextColor(colorDivider);
                                mortgageInputFragment.monthExtraNumLabel.setTextColor(colorSurface);
                                mortgageInputFragment.sixMonthExtraNumLabel.setTextColor(colorSurface);
                                mortgageInputFragment.yearExtraNumLabel.setTextColor(colorSurface);
                                mortgageInputFragment.onceExtraNumLabel.setTextColor(colorSurface);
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
                                mortgageInputFragment.intOnlyPay1Label.setTextColor(colorBackground);
                                mortgageInputFragment.intOnlyPay2Label.setTextColor(colorBackground);
                                mortgageInputFragment.intOnlySmLabel.setTextColor(colorSurface);
                                mortgageInputFragment.intOnlyEmLabel.setTextColor(colorSurface);
                                return;
                            }
                            mortgageInputFragment.currency1Label.setTextColor(colorLabel);
                            TextView textView2 = mortgageInputFragment.currency2Label;
                            if (textView2 != null) {
                                textView2.setTextColor(colorLabel);
                            }
                            mortgageInputFragment.loanLoadButton.setTextColor(colorLabel);
                            mortgageInputFragment.propertyLabel.setTextColor(colorLabel);
                            mortgageInputFragment.downPayLabel.setTextColor(colorLabel);
                            mortgageInputFragment.downPerLabel.setTextColor(colorLabel);
                            mortgageInputFragment.principalLabel.setTextColor(colorLabel);
                            mortgageInputFragment.interestLabel.setTextColor(colorLabel);
                            mortgageInputFragment.termLabel.setTextColor(colorLabel);
                            mortgageInputFragment.repaymentLabel.setTextColor(colorLabel);
                            mortgageInputFragment.tPaymentLabel.setTextColor(colorLabel);
                            mortgageInputFragment.startDateLabel.setTextColor(colorLabel);
                            mortgageInputFragment.pmiLabel.setTextColor(colorLabel);
                            mortgageInputFragment.expensesLabel.setTextColor(colorLabel);
                            mortgageInputFragment.monExp1Label.setTextColor(colorLabel);
                            mortgageInputFragment.monExp2Label.setTextColor(colorLabel);
                            mortgageInputFragment.annualInsLabel.setTextColor(colorLabel);
                            mortgageInputFragment.annualTaxLabel.setTextColor(colorLabel);
                            mortgageInputFragment.taxPmLabel.setTextColor(colorLabel);
                            mortgageInputFragment.monthExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.sixMonthExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.yearExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.onceExtraLabel.setTextColor(colorLabel);
                            mortgageInputFragment.monthExtraNumLabel.setTextColor(colorLabel);
                            mortgageInputFragment.sixMonthExtraNumLabel.setTextColor(colorLabel);
                            mortgageInputFragment.yearExtraNumLabel.setTextColor(colorLabel);
                            mortgageInputFragment.onceExtraNumLabel.setTextColor(colorLabel);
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
                            mortgageInputFragment.intOnlyPay1Label.setTextColor(colorLabel);
                            mortgageInputFragment.intOnlyPay2Label.setTextColor(colorLabel);
                            mortgageInputFragment.intOnlySmLabel.setTextColor(colorLabel);
                            mortgageInputFragment.intOnlyEmLabel.setTextColor(colorLabel);
                            return;
                        }
                        return;
                    }
                    return;
                }
            case 10:
                TableFragment tableFragment = (TableFragment) ((ReportUpdateThread) this.i).owner;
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
