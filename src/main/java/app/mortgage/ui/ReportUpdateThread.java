package app.mortgage.ui;

import android.app.Activity;

import androidx.activity.UiUpdateTask;
import androidx.fragment.app.Fragment;

import com.norribex.android.mortgage.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Semaphore;

/**
 * Formats model values into the owner's text fields off the UI thread, then posts the UI step.
 * Mode 0 needs a MortgageInputFragment as owner and any other mode a TableFragment, or the cast
 * fails.
 */
public final class ReportUpdateThread extends Thread {

    public final Fragment owner;
    public final int mode;

    public ReportUpdateThread(int mode, Fragment owner) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch (mode) {
            case 0:
                MortgageInputFragment F = (MortgageInputFragment) this.owner;
                Semaphore sem = F.loadSemaphore;
                Activity a = F.getActivity();

                // Returns before acquiring anything, so nothing has to be released on this path.
                if ((!F.isAdded()) || (a == null)) return;

                int rindex = 0;
                try {
                    // Serialises this update with other holders of the same semaphore. If
                    // interrupted while waiting, the thread exits without releasing.
                    sem.acquire();
                } catch (Exception ex31) {
                    return;
                }
                // Text is filled only when the view exists. The release and the UI post happen
                // either way.
                if (F.inputsv != null) {

                    AmortizationModel model = F.model;
                    int type = model.loanType;
                    int taxMode = model.taxMode;
                    int insuranceMode = model.insuranceMode;

                    Calendar cal = new GregorianCalendar();
                    Calendar endDate = new GregorianCalendar();
                    DateFormat fmt = DateFormat.getDateInstance(DateFormat.LONG,
                            F.formatter.locale);
                    DateFormat sfmt = DateFormat.getDateInstance(DateFormat.MEDIUM,
                            F.formatter.locale);

                    // Calendar months are 0-based, so the stored 1-based month drops by one: month
                    // 3 becomes Calendar.MARCH (2).
                    cal.set(model.startYear, model.startMonth - 1, model.startDay,
                            0, 0, 0);
                    endDate.set(model.startYear + model.yearIndex - 1,
                            model.computeStartMonthIndex(), model.endDay, 0, 0, 0);


                    // The literal name "default" shows the localized default-loan label. Any other
                    // name is shown as entered.
                    if (model.loanName.compareTo("default") == 0) {
                        F.loanNameText = F.activity.getString(R.string.d_defaultloan);
                    } else {
                        F.loanNameText = model.loanName;
                    }

                    F.propertyAmountText = F.formatter.formatPrincipal(model.propertyValue);

                    F.downPayAmountText = F.formatter.formatPayment(model.downPayment);
                    F.downPayPercentText = AmountFormatter.formatValue(model.downPaymentPercent, F.formatter.feeFormat);

                    F.loanAmountText = F.formatter.formatPrincipal(model.loanAmount);
                    F.interestRateText = AmountFormatter.formatRate(model.annualRate, F.formatter.rateFormat);
                    F.balloonMonthText = AmountFormatter.formatRate(model.balloonMonth, F.formatter.amountFormat);
                    F.repaymentAmountText = F.formatter.formatAmount(model.repayment);

                    // MEDIUM format is used only in landscape with useShortDates set. Otherwise LONG
                    // is used.
                    if (F.screenConfig.landscape && F.formatter.useShortDates) F.loanStartDateText = sfmt
                            .format(cal
                                    .getTime());
                    else F.loanStartDateText = fmt.format(cal.getTime());

                    F.monthExtraAmountText = F.formatter.formatPayment(model.extraPeriodic);

                    F.sixMonthExtraAmountText = F.formatter.formatPayment(model.extraHalfYearly);
                    F.yearExtraAmountText = F.formatter.formatPayment(model.extraYearly);
                    F.onceExtraAmountText = F.formatter.formatPayment(model.extraOnce);
                    F.monthExtraStartText = AmountFormatter.formatValue(model.extraPeriodicStart, F.formatter.amountFormat);

                    F.sixMonthExtraStartText = AmountFormatter.formatValue(model.extraHalfYearlyStart, F.formatter.amountFormat);
                    F.yearExtraStartText = AmountFormatter.formatValue(model.extraYearlyStart, F.formatter.amountFormat);
                    F.onceExtraMonthText = AmountFormatter.formatValue(model.extraOnceMonth, F.formatter.amountFormat);
                    F.expensesAmountText = F.formatter.formatAmount(model.computeFixedCharges());
                    F.totalPaymentText = F.formatter.formatAmount(model.computeTotalCost());

                    // Loan type picks the amount label and the insurance line. Types 0 and 9 leave
                    // the insurance label and amount empty. Types 7 and 8 differ only in the
                    // amount label.
                    switch (type) {
                        case 0:
                            F.loanAmountLabelText = F.activity.getString(R.string.x_loanamount);
                            F.pmiLabelText = "";
                            F.pmiAmountText = "";
                            break;
                        case 1:
                            F.loanAmountLabelText = F.activity.getString(R.string.x_loanamountmi);
                            F.pmiLabelText = F.activity.getString(R.string.en_mi);
                            F.pmiAmountText = F.formatter.formatAmount(model.mortgageInsurance);
                            break;
                        case 7:
                        case 8:
                            if (type == 7)
                                F.loanAmountLabelText = F.activity.getString(R.string.x_loanamount);
                            else F.loanAmountLabelText = F.activity.getString(R.string.x_loanamountufmip);
                            F.pmiLabelText = F.activity.getString(R.string.en_mip);
                            F.pmiAmountText = F.formatter.formatAmount(model.computeFeePerPeriod());
                            break;
                        case 9:
                            F.loanAmountLabelText = F.activity.getString(R.string.en_loanamountvafee);
                            F.pmiLabelText = "";
                            F.pmiAmountText = "";
                            break;
                        case 10:
                            F.loanAmountLabelText = F.activity.getString(R.string.en_loanamountusdafee);
                            F.pmiLabelText = F.activity.getString(R.string.en_mip);
                            F.pmiAmountText = F.formatter.formatAmount(model.computeFeePerPeriod());
                            break;
                        default:
                            F.loanAmountLabelText = F.activity.getString(R.string.x_loanamount);
                            F.pmiLabelText = F.activity.getString(R.string.en_pmi);
                            F.pmiAmountText = F.formatter.formatAmount(model.computeFeePerPeriod());
                            break;
                    }

                    // Mode 0 shows annualTax as a fixed amount. Otherwise taxPercent is a
                    // rate, and the per-payment share is annualTax / paymentsPerYear, e.g.
                    // 2400 / 12 = 200.
                    if (taxMode == 0) {
                        F.annualTaxFieldText = F.formatter.formatFixed(model.annualTax);
                        F.annualTaxLabelText = F.activity.getString(R.string.x_annualtax);
                        F.taxPmLabelText = "";
                        F.taxPmAmountText = "";
                    } else {
                        F.annualTaxFieldText = AmountFormatter.formatValue(model.taxPercent, F.formatter.rateFormat);
                        F.annualTaxLabelText = F.activity.getString(R.string.x_annualtax)
                                + " " + F.activity.getString(R.string.x_percent);
                        F.taxPmLabelText = F.activity.getString(R.string.i_taxpm);
                        F.taxPmAmountText = F.formatter
                                .formatAmount(model.annualTax / model.paymentsPerYear);
                    }

                    // Same pattern as above, applied to the prepayment fields.
                    if (insuranceMode == 0) {
                        F.annualInsFieldText = F.formatter.formatFixed(model.annualInsurance);
                        F.annualInsLabelText = F.activity.getString(R.string.x_annualins);
                        F.insPmLabelText = "";
                        F.insPmAmountText = "";
                    } else {
                        F.annualInsFieldText = AmountFormatter.formatValue(model.insurancePercent, F.formatter.rateFormat);
                        F.annualInsLabelText = F.activity.getString(R.string.i_annualinsper);
                        F.insPmLabelText = F.activity.getString(R.string.i_inspm);
                        F.insPmAmountText = F.formatter.formatAmount(model.annualInsurance / model.paymentsPerYear);
                    }

                    // Fills ten rows, so each title array must hold at least 10 entries. Model
                    // getters take 1-based periods.
                    for (rindex = 0; rindex < 10; ++rindex) {
                        F.extraPayTexts[rindex] = F.formatter.formatPayment(model
                                .getPeriodAmount(rindex + 1));
                        F.extraPaySmTexts[rindex] = AmountFormatter
                                .formatValue(model.getPeriodStart(rindex + 1),
                                        F.formatter.amountFormat);
                        F.extraPayEmTexts[rindex] = AmountFormatter.formatValue(model.getPeriodEnd(rindex + 1),
                                F.formatter.amountFormat);
                        // Override entries exist only for periods 1..50
                        F.fixPayTexts[rindex] = AmountFormatter
                                .formatOverride((rindex + 1 >= 1 && rindex + 1 <= 50)
                                                ? model.fixedPayments[rindex] : -1.0,
                                        F.formatter.overrideFormat);
                        F.fixPaySmTexts[rindex] = AmountFormatter.formatValue((rindex + 1 >= 1 && rindex + 1 <= 50)
                                ? model.fixedPaymentStarts[rindex] : 0, F.formatter.amountFormat);
                        F.fixPayEmTexts[rindex] = AmountFormatter.formatValue((rindex + 1 >= 1 && rindex + 1 <= 50)
                                        ? model.fixedPaymentEnds[rindex] : 0,
                                F.formatter.amountFormat);
                    }

                    // Nine rows, also with 1-based periods for the getters.
                    for (rindex = 0; rindex < 9; ++rindex) {
                        F.interestTexts[rindex] = AmountFormatter.formatOverride(
                                model.getRateChange(rindex + 1), F.formatter.rateFormat);
                        F.interestSmTexts[rindex] = AmountFormatter.formatValue(
                                model.getRateChangeStart(rindex + 1), F.formatter.amountFormat);
                        F.interestEmTexts[rindex] = AmountFormatter.formatValue(
                                model.getRateChangeEnd(rindex + 1), F.formatter.amountFormat);
                    }
                    F.intOnlyStartText = AmountFormatter.formatValue(F.model.interestOnlyStart,
                            F.formatter.amountFormat);
                    F.intOnlyEndText = AmountFormatter.formatValue(F.model.interestOnlyEnd,
                            F.formatter.amountFormat);
                }
                // Released on every path that acquired, including when the view was null.
                sem.release();
                try {
                    // Any exception from posting is swallowed so the thread ends quietly.
                    a.runOnUiThread(new UiUpdateTask(9, this));
                } catch (Exception ignored2) {
                }
                return;
            // Every mode other than 0 comes here.
            default:
                TableFragment F_ = (TableFragment) this.owner;
                Semaphore s_ = F_.busyLock;
                Activity a_ = F_.getActivity();

                if ((!F_.isAdded()) || (a_ == null)) return;

                try {
                    s_.acquire();
                } catch (Exception ex) {
                    return;
                }
                if (F_.table != null) {

                    AmortizationModel model = F_.model;

                    int dayOffset = model.startDay;
                    int monthOffset = model.startMonth;
                    int offset = model.startYear;
                    // Same rule as in the chart: startYear when showYearMode is 0, otherwise 1.
                    int yearOffset = model.showYearMode == 0 ? offset : 1;
                    int numPeriods = model.lastPeriodIndex;
                    int yearCount = model.yearIndex;
                    int showMonthMode = model.showMonthMode;
                    int perYear = model.paymentsPerYear;
                    double principal = model.propertyValue;

                    double[] interestColumn = model.periodInterest;
                    double[] extras = model.periodExtra;
                    double[] balances = model.periodBalance;
                    double[] principalColumn = model.periodTotal;
                    double[] paymentColumn = model.periodPayment;
                    String label = "";


                    // showMonthMode values outside 0..2 leave the heading empty.
                    switch (showMonthMode) {
                        case 0:
                            label = F_.activity.getString(R.string.x_Month);
                            break;
                        case 1:
                            label = F_.activity.getString(R.string.num);
                            break;
                        case 2:
                            label = F_.activity.getString(R.string.MD);
                            break;
                    }

                    F_.annualTable.setLocales(F_.formatter.dateLocale,
                            F_.formatter.locale);

                    // The calendar-year series cover yearIndex years. The alternate series cover
                    // termMonths / 12 whole years, e.g. 30 months gives 2.
                    if (offset == yearOffset) {
                        F_.annualTable.fillTable(principal, yearCount,
                                yearOffset, model.yearlyPrincipal, model.yearlyInterest,
                                model.yearlyBalance, model.yearlyExtra);
                    } else {
                        F_.annualTable.fillTable(principal, model.termMonths / 12,
                                yearOffset, model.yearlyPrincipalAlt,
                                model.yearlyInterestAlt, model.yearlyBalanceAlt,
                                model.yearlyExtraAlt);

                    }

                    F_.monthlyTable.setLocales(F_.formatter.dateLocale,
                            F_.formatter.locale);
                    F_.monthlyTable.setHeading1(label);
                    F_.monthlyTable.setSummaryData(principal, numPeriods,
                            perYear, F_.model.showYearMode, yearCount, offset,
                            yearOffset, monthOffset, dayOffset, showMonthMode,
                            interestColumn, principalColumn, balances);

                    F_.paymentTable.setLocales(F_.formatter.dateLocale,
                            F_.formatter.locale);
                    F_.paymentTable.setHeading1(label);
                    F_.paymentTable.setSummaryData(principal, numPeriods,
                            perYear, F_.model.showYearMode, yearCount, offset,
                            yearOffset, monthOffset, dayOffset, showMonthMode,
                            paymentColumn, extras, balances);
                }
                // Released whether or not the table existed.
                s_.release();
                try {
                    a_.runOnUiThread(new UiUpdateTask(10, this));
                } catch (Exception ignored2) {
                }
        }
    }
}
