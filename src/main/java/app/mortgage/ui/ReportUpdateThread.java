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

                    AmortizationModel model = F.viewState;
                    int type = model.loanType;
                    int rateType = model.extraPaymentMode;
                    int spreadType = model.prepaymentMode;

                    Calendar cal = new GregorianCalendar();
                    Calendar endDate = new GregorianCalendar();
                    DateFormat fmt = DateFormat.getDateInstance(DateFormat.LONG,
                            F.calculator.locale);
                    DateFormat sfmt = DateFormat.getDateInstance(DateFormat.MEDIUM,
                            F.calculator.locale);

                    // Calendar months are 0-based, so the stored 1-based month drops by one: month
                    // 3 becomes Calendar.MARCH (2).
                    cal.set(model.startYear, model.startMonth - 1, model.startDay,
                            0, 0, 0);
                    endDate.set(model.startYear + model.yearIndex - 1,
                            model.computeStartMonthIndex(), model.lastYear, 0, 0, 0);


                    // The literal name "default" shows the localized default-loan label. Any other
                    // name is shown as entered.
                    if (model.rateName.compareTo("default") == 0) {
                        F.annualInsText = F.activity.getString(R.string.d_defaultloan);
                    } else {
                        F.annualInsText = model.rateName;
                    }

                    F.annualTaxText = F.calculator.formatPrincipal(model.principal);

                    F.monExp1Text = F.calculator.formatPayment(model.fee);
                    F.monExp2Text = AmountFormatter.formatValue(model.feePercent, F.calculator.feeFormat);

                    F.taxPmText = F.calculator.formatPrincipal(model.totalPrice);
                    F.insPmText = AmountFormatter.formatRate(model.annualRate, F.calculator.rateFormat);
                    F.monthExtraText = AmountFormatter.formatRate(model.balloonPeriodEnd, F.calculator.amountFormat);
                    F.sixMonthExtraText = F.calculator.formatAmount(model.upfrontCost);

                    // MEDIUM format is used only in landscape with useShortDates set. Otherwise LONG
                    // is used.
                    if (F.metrics.landscape && F.calculator.useShortDates) F.yearExtraText = sfmt
                            .format(cal
                                    .getTime());
                    else F.yearExtraText = fmt.format(cal.getTime());

                    F.onceExtraText = F.calculator.formatPayment(model.extraPeriodic);

                    F.monthExtraNumText = F.calculator.formatPayment(model.extraHalfYearly);
                    F.sixMonthExtraNumText = F.calculator.formatPayment(model.extraYearly);
                    F.yearExtraNumText = F.calculator.formatPayment(model.extraMonthly);
                    F.onceExtraNumText = AmountFormatter.formatValue(model.currentPeriod, F.calculator.amountFormat);

                    F.intOnlyPay1Text = AmountFormatter.formatValue(model.compoundingType, F.calculator.amountFormat);
                    F.intOnlyPay2Text = AmountFormatter.formatValue(model.extraPeriodMonth, F.calculator.amountFormat);
                    F.intOnlySmText = AmountFormatter.formatValue(model.firstExtraMonth, F.calculator.amountFormat);
                    F.intOnlyEmText = F.calculator.formatAmount(model.computeFixedCharges());
                    F.currency1Text = F.calculator.formatAmount(model.computeTotalCost());

                    // Loan type picks the amount label and the insurance line. Types 0 and 9 leave
                    // the insurance label and amount empty. Types 7 and 8 differ only in the
                    // amount label.
                    switch (type) {
                        case 0:
                            F.currency2Text = F.activity.getString(R.string.x_loanamount);
                            F.pmiValueText = "";
                            F.taxPmValueText = "";
                            break;
                        case 1:
                            F.currency2Text = F.activity.getString(R.string.x_loanamountmi);
                            F.pmiValueText = F.activity.getString(R.string.en_mi);
                            F.taxPmValueText = F.calculator.formatAmount(model.taxCost);
                            break;
                        case 7:
                        case 8:
                            if (type == 7)
                                F.currency2Text = F.activity.getString(R.string.x_loanamount);
                            else F.currency2Text = F.activity.getString(R.string.x_loanamountufmip);
                            F.pmiValueText = F.activity.getString(R.string.en_mip);
                            F.taxPmValueText = F.calculator.formatAmount(model.computeFeePerPeriod());
                            break;
                        case 9:
                            F.currency2Text = F.activity.getString(R.string.en_loanamountvafee);
                            F.pmiValueText = "";
                            F.taxPmValueText = "";
                            break;
                        case 10:
                            F.currency2Text = F.activity.getString(R.string.en_loanamountusdafee);
                            F.pmiValueText = F.activity.getString(R.string.en_mip);
                            F.taxPmValueText = F.calculator.formatAmount(model.computeFeePerPeriod());
                            break;
                        default:
                            F.currency2Text = F.activity.getString(R.string.x_loanamount);
                            F.pmiValueText = F.activity.getString(R.string.en_pmi);
                            F.taxPmValueText = F.calculator.formatAmount(model.computeFeePerPeriod());
                            break;
                    }

                    // Mode 0 shows extraPaymentA as a fixed amount. Otherwise extraPaymentB is a
                    // rate, and the per-payment share is extraPaymentA / paymentsPerYear, e.g.
                    // 2400 / 12 = 200.
                    if (rateType == 0) {
                        F.insPmValueText = F.calculator.formatFixed(model.extraPaymentA);
                        F.tPaymentValueText = F.activity.getString(R.string.x_annualtax);
                        F.expensesValueText = "";
                        F.propertyValueTvText = "";
                    } else {
                        F.insPmValueText = AmountFormatter.formatValue(model.extraPaymentB, F.calculator.rateFormat);
                        F.tPaymentValueText = F.activity.getString(R.string.x_annualtax)
                                + " " + F.activity.getString(R.string.x_percent);
                        F.expensesValueText = F.activity.getString(R.string.i_taxpm);
                        F.propertyValueTvText = F.calculator
                                .formatAmount(model.extraPaymentA / model.paymentsPerYear);
                    }

                    // Same pattern as above, applied to the prepayment fields.
                    if (spreadType == 0) {
                        F.principalValueTvText = F.calculator.formatFixed(model.prepaymentA);
                        F.interestValueTvText = F.activity.getString(R.string.x_annualins);
                        F.termValueTvText = "";
                        F.repaymentValueTvText = "";
                    } else {
                        F.principalValueTvText = AmountFormatter.formatValue(model.prepaymentB, F.calculator.rateFormat);
                        F.interestValueTvText = F.activity.getString(R.string.i_annualinsper);
                        F.termValueTvText = F.activity.getString(R.string.i_inspm);
                        F.repaymentValueTvText = F.calculator.formatAmount(model.prepaymentA / model.paymentsPerYear);
                    }

                    // Fills ten rows, so each title array must hold at least 10 entries. Model
                    // getters take 1-based periods.
                    for (rindex = 0; rindex < 10; ++rindex) {
                        F.extraPayTitles[rindex] = F.calculator.formatPayment(model
                                .getPeriodAmount(rindex + 1));
                        F.extraPaySmTitles[rindex] = AmountFormatter
                                .formatValue(model.getPeriodStart(rindex + 1),
                                        F.calculator.amountFormat);
                        F.extraPayEmTitles[rindex] = AmountFormatter.formatValue(model.getPeriodEnd(rindex + 1),
                                F.calculator.amountFormat);
                        // Override entries exist only for periods 1..50
                        F.fixPayTitles[rindex] = AmountFormatter
                                .formatOverride((rindex + 1 >= 1 && rindex + 1 <= 50)
                                                ? model.overrideRates[rindex] : -1.0,
                                        F.calculator.overrideFormat);
                        F.fixPaySmTitles[rindex] = AmountFormatter.formatValue((rindex + 1 >= 1 && rindex + 1 <= 50)
                                ? model.overrideStarts[rindex] : 0, F.calculator.amountFormat);
                        F.fixPayEmTitles[rindex] = AmountFormatter.formatValue((rindex + 1 >= 1 && rindex + 1 <= 50)
                                        ? model.overrideEnds[rindex] : 0,
                                F.calculator.amountFormat);
                    }

                    // Nine rows, also with 1-based periods for the getters.
                    for (rindex = 0; rindex < 9; ++rindex) {
                        F.interestTitles[rindex] = AmountFormatter.formatOverride(
                                model.getPeriodOverride(rindex + 1), F.calculator.rateFormat);
                        F.interestSmTitles[rindex] = AmountFormatter.formatValue(
                                model.getPeriodFixedFlag(rindex + 1), F.calculator.amountFormat);
                        F.interestEmTitles[rindex] = AmountFormatter.formatValue(
                                model.getPeriodCap(rindex + 1), F.calculator.amountFormat);
                    }
                    F.startDateText = AmountFormatter.formatValue(F.viewState.ignoreFirstMonths,
                            F.calculator.amountFormat);
                    F.pmiText = AmountFormatter.formatValue(F.viewState.ignoreLastMonths,
                            F.calculator.amountFormat);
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

                    AmortizationModel model = F_.settings;

                    int dayOffset = model.startDay;
                    int monthOffset = model.startMonth;
                    int offset = model.startYear;
                    // Same rule as in the chart: startYear when ratePeriodMode is 0, otherwise 1.
                    int yearOffset = model.ratePeriodMode == 0 ? offset : 1;
                    int numPeriods = model.lastPeriodIndex;
                    int weekOffset = model.yearIndex;
                    int hideDate = model.feeBStart;
                    int perYear = model.paymentsPerYear;
                    double principal = model.principal;

                    double[] principals = model.periodPrincipal;
                    double[] extras = model.periodExtra;
                    double[] balances = model.periodBalance;
                    double[] totals = model.periodTotal;
                    double[] interests = model.periodInterestCharged;
                    String label = "";


                    // hideDate values outside 0..2 leave the heading empty.
                    switch (hideDate) {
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
                        F_.annualTable.fillTable(principal, weekOffset,
                                yearOffset, model.yearlyInterest, model.yearlyPrincipal,
                                model.yearlyBalance, model.yearlyExtra);
                    } else {
                        F_.annualTable.fillTable(principal, model.termMonths / 12,
                                yearOffset, model.yearlyInterestAlt,
                                model.yearlyPrincipalAlt, model.yearlyBalanceAlt,
                                model.yearlyExtraAlt);

                    }

                    F_.monthlyTable.setLocales(F_.formatter.dateLocale,
                            F_.formatter.locale);
                    F_.monthlyTable.setHeading1(label);
                    F_.monthlyTable.setSummaryData(principal, numPeriods,
                            perYear, F_.settings.ratePeriodMode, weekOffset, offset,
                            yearOffset, monthOffset, dayOffset, hideDate,
                            principals, totals, balances);

                    F_.paymentTable.setLocales(F_.formatter.dateLocale,
                            F_.formatter.locale);
                    F_.paymentTable.setHeading1(label);
                    F_.paymentTable.setSummaryData(principal, numPeriods,
                            perYear, F_.settings.ratePeriodMode, weekOffset, offset,
                            yearOffset, monthOffset, dayOffset, hideDate,
                            interests, extras, balances);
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
