/*
 * A worker thread that prepares display data off the UI thread for one of two fragments, chosen by
 * mode. Mode 0 formats a MortgageInputFragment's loan inputs into its many text fields. Any other
 * mode fills a TableFragment's annual, monthly and payment tables from the model. Each branch
 * returns at once if the fragment is not added or has no activity. Otherwise it holds the
 * fragment's semaphore while writing, releases it, and then asks the activity to run a
 * UiUpdateTask on the UI thread, with code 9 for inputs and 10 for tables. Exceptions from that
 * request are ignored.
 */
package app.mortgage.ui;

import android.app.Activity;

import androidx.activity.UiUpdateTask;
import androidx.fragment.app.Fragment;

import com.norribex.android.mortgage.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Semaphore;

public final class ReportUpdateThread extends Thread {

    /**
     * Cast to MortgageInputFragment in mode 0 and to TableFragment in every other mode, so it must
     * match mode or run throws ClassCastException.
     */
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
                MortgageInputFragment inputFragment = (MortgageInputFragment) this.owner;
                Semaphore loadSemaphore = inputFragment.loadSemaphore;
                Activity inputActivity = inputFragment.getActivity();

                // This check runs before the semaphore is acquired, so returning here never leaves
                // a permit taken.
                if ((!inputFragment.isAdded()) || (inputActivity == null)) return;

                int rindex = 0;
                try {
                    // Blocks until a permit is free. If the wait fails, the thread returns without
                    // releasing because it took nothing, and no UI update is posted.
                    loadSemaphore.acquire();
                } catch (Exception e) {
                    return;
                }
                // With no inputsv, all text fields keep their old values, but the semaphore is
                // still released and the UI update still requested.
                if (inputFragment.inputsv != null) {

                    AmortizationModel model = inputFragment.model;

                    // Both calendars start at the current time. set() below replaces year through
                    // second but leaves milliseconds as they were.
                    Calendar cal = new GregorianCalendar();
                    Calendar endDate = new GregorianCalendar();
                    DateFormat fmt = DateFormat.getDateInstance(DateFormat.LONG,
                            inputFragment.formatter.locale);
                    DateFormat sfmt = DateFormat.getDateInstance(DateFormat.MEDIUM,
                            inputFragment.formatter.locale);

                    // Calendar months are 0-based, so startMonth is lowered by one; a startMonth
                    // of 1 gives January.
                    cal.set(model.startYear, model.startMonth - 1, model.startDay,
                            0, 0, 0);
                    // The end year is startYear plus yearIndex minus one, so a yearIndex of 1 ends
                    // in the start year. computeStartMonthIndex is used as a 0-based month as it
                    // is.
                    endDate.set(model.startYear + model.yearIndex - 1,
                            model.computeStartMonthIndex(), model.endDay, 0, 0, 0);


                    // Only the exact name "default" is swapped for the localized default loan
                    // name; every other name is shown as stored.
                    if (model.loanName.compareTo("default") == 0) {
                        inputFragment.loanNameText = inputFragment.activity.getString(R.string.d_defaultloan);
                    } else {
                        inputFragment.loanNameText = model.loanName;
                    }

                    inputFragment.propertyAmountText = inputFragment.formatter.formatPrincipal(model.propertyValue);

                    inputFragment.downPayAmountText = inputFragment.formatter.formatPayment(model.downPayment);
                    // The down payment percentage uses feeFormat, unlike the other percentages
                    // here, which use rateFormat.
                    inputFragment.downPayPercentText = AmountFormatter.formatValue(model.downPaymentPercent, inputFragment.formatter.feeFormat);

                    inputFragment.loanAmountText = inputFragment.formatter.formatPrincipal(model.loanAmount);
                    inputFragment.interestRateText = AmountFormatter.formatRate(model.annualRate, inputFragment.formatter.rateFormat);
                    inputFragment.balloonMonthText = AmountFormatter.formatRate(model.balloonMonth, inputFragment.formatter.amountFormat);
                    inputFragment.repaymentAmountText = inputFragment.formatter.formatAmount(model.repayment);

                    // MEDIUM format is used only in landscape with useShortDates set. Otherwise LONG
                    // is used.
                    if (inputFragment.screenConfig.landscape && inputFragment.formatter.useShortDates) inputFragment.loanStartDateText = sfmt
                            .format(cal
                                    .getTime());
                    else inputFragment.loanStartDateText = fmt.format(cal.getTime());

                    inputFragment.monthExtraAmountText = inputFragment.formatter.formatPayment(model.extraPeriodic);

                    inputFragment.sixMonthExtraAmountText = inputFragment.formatter.formatPayment(model.extraHalfYearly);
                    inputFragment.yearExtraAmountText = inputFragment.formatter.formatPayment(model.extraYearly);
                    inputFragment.onceExtraAmountText = inputFragment.formatter.formatPayment(model.extraOnce);
                    inputFragment.monthExtraStartText = AmountFormatter.formatValue(model.extraPeriodicStart, inputFragment.formatter.amountFormat);

                    inputFragment.sixMonthExtraStartText = AmountFormatter.formatValue(model.extraHalfYearlyStart, inputFragment.formatter.amountFormat);
                    inputFragment.yearExtraStartText = AmountFormatter.formatValue(model.extraYearlyStart, inputFragment.formatter.amountFormat);
                    inputFragment.onceExtraMonthText = AmountFormatter.formatValue(model.extraOnceMonth, inputFragment.formatter.amountFormat);
                    // Both totals are recomputed by the model on every run rather than read from
                    // stored fields.
                    inputFragment.expensesAmountText = inputFragment.formatter.formatAmount(model.computeFixedCharges());
                    inputFragment.totalPaymentText = inputFragment.formatter.formatAmount(model.computeTotalCost());

                    // loanType sets the loan amount label and the insurance row. Types 0 and 9
                    // blank the row. Type 1 shows the stored mortgageInsurance. Types 7, 8 and 10
                    // and every unlisted type show computeFeePerPeriod, under a MIP or PMI label.
                    switch (model.loanType) {
                        case 0:
                            inputFragment.loanAmountLabelText = inputFragment.activity.getString(R.string.x_loanamount);
                            inputFragment.pmiLabelText = "";
                            inputFragment.pmiAmountText = "";
                            break;
                        case 1:
                            inputFragment.loanAmountLabelText = inputFragment.activity.getString(R.string.x_loanamountmi);
                            inputFragment.pmiLabelText = inputFragment.activity.getString(R.string.en_mi);
                            inputFragment.pmiAmountText = inputFragment.formatter.formatAmount(model.mortgageInsurance);
                            break;
                        case 7:
                        case 8:
                            // Types 7 and 8 share the MIP row and differ only in the loan amount
                            // label.
                            if (model.loanType == 7)
                                inputFragment.loanAmountLabelText = inputFragment.activity.getString(R.string.x_loanamount);
                            else inputFragment.loanAmountLabelText = inputFragment.activity.getString(R.string.x_loanamountufmip);
                            inputFragment.pmiLabelText = inputFragment.activity.getString(R.string.en_mip);
                            inputFragment.pmiAmountText = inputFragment.formatter.formatAmount(model.computeFeePerPeriod());
                            break;
                        case 9:
                            inputFragment.loanAmountLabelText = inputFragment.activity.getString(R.string.en_loanamountvafee);
                            inputFragment.pmiLabelText = "";
                            inputFragment.pmiAmountText = "";
                            break;
                        case 10:
                            inputFragment.loanAmountLabelText = inputFragment.activity.getString(R.string.en_loanamountusdafee);
                            inputFragment.pmiLabelText = inputFragment.activity.getString(R.string.en_mip);
                            inputFragment.pmiAmountText = inputFragment.formatter.formatAmount(model.computeFeePerPeriod());
                            break;
                        // Every loanType not listed above, including 2 to 6, gets the plain loan
                        // amount label with the PMI row.
                        default:
                            inputFragment.loanAmountLabelText = inputFragment.activity.getString(R.string.x_loanamount);
                            inputFragment.pmiLabelText = inputFragment.activity.getString(R.string.en_pmi);
                            inputFragment.pmiAmountText = inputFragment.formatter.formatAmount(model.computeFeePerPeriod());
                            break;
                    }

                    // Mode 0 shows annualTax as a fixed amount. Otherwise taxPercent is a
                    // rate, and the per-payment share is annualTax / paymentsPerYear, e.g.
                    // 2400 / 12 = 200.
                    if (model.taxMode == 0) {
                        inputFragment.annualTaxFieldText = inputFragment.formatter.formatFixed(model.annualTax);
                        inputFragment.annualTaxLabelText = inputFragment.activity.getString(R.string.x_annualtax);
                        inputFragment.taxPmLabelText = "";
                        inputFragment.taxPmAmountText = "";
                    } else {
                        inputFragment.annualTaxFieldText = AmountFormatter.formatValue(model.taxPercent, inputFragment.formatter.rateFormat);
                        inputFragment.annualTaxLabelText = inputFragment.activity.getString(R.string.x_annualtax)
                                + " " + inputFragment.activity.getString(R.string.x_percent);
                        inputFragment.taxPmLabelText = inputFragment.activity.getString(R.string.i_taxpm);
                        // The division runs for each refresh, so the per-payment tax follows
                        // changes to paymentsPerYear.
                        inputFragment.taxPmAmountText = inputFragment.formatter
                                .formatAmount(model.annualTax / model.paymentsPerYear);
                    }

                    // Same pattern as above, applied to the insurance fields.
                    if (model.insuranceMode == 0) {
                        inputFragment.annualInsFieldText = inputFragment.formatter.formatFixed(model.annualInsurance);
                        inputFragment.annualInsLabelText = inputFragment.activity.getString(R.string.x_annualins);
                        inputFragment.insPmLabelText = "";
                        inputFragment.insPmAmountText = "";
                    } else {
                        inputFragment.annualInsFieldText = AmountFormatter.formatValue(model.insurancePercent, inputFragment.formatter.rateFormat);
                        // In percent mode the insurance label comes from its own string. It is not
                        // built from two strings as the tax label is.
                        inputFragment.annualInsLabelText = inputFragment.activity.getString(R.string.i_annualinsper);
                        inputFragment.insPmLabelText = inputFragment.activity.getString(R.string.i_inspm);
                        inputFragment.insPmAmountText = inputFragment.formatter.formatAmount(model.annualInsurance / model.paymentsPerYear);
                    }

                    // Fills ten rows, so each text array must hold at least 10 entries. Model
                    // getters take 1-based periods.
                    for (rindex = 0; rindex < 10; ++rindex) {
                        // Each of the ten extra payment rows shows an amount and a start and end
                        // period, all read from the model by 1-based row number.
                        inputFragment.extraPayTexts[rindex] = inputFragment.formatter.formatPayment(model
                                .getPeriodAmount(rindex + 1));
                        inputFragment.extraPaySmTexts[rindex] = AmountFormatter
                                .formatValue(model.getPeriodStart(rindex + 1),
                                        inputFragment.formatter.amountFormat);
                        inputFragment.extraPayEmTexts[rindex] = AmountFormatter.formatValue(model.getPeriodEnd(rindex + 1),
                                inputFragment.formatter.amountFormat);
                        // Override entries exist only for periods 1..50
                        inputFragment.fixPayTexts[rindex] = AmountFormatter
                                .formatOverride((rindex + 1 >= 1 && rindex + 1 <= 50)
                                                ? model.fixedPayments[rindex] : -1.0,
                                        inputFragment.formatter.overrideFormat);
                        inputFragment.fixPaySmTexts[rindex] = AmountFormatter.formatValue((rindex + 1 >= 1 && rindex + 1 <= 50)
                                ? model.fixedPaymentStarts[rindex] : 0, inputFragment.formatter.amountFormat);
                        inputFragment.fixPayEmTexts[rindex] = AmountFormatter.formatValue((rindex + 1 >= 1 && rindex + 1 <= 50)
                                        ? model.fixedPaymentEnds[rindex] : 0,
                                inputFragment.formatter.amountFormat);
                    }

                    // Nine rate-change rows are filled: the rate with rateFormat through
                    // formatOverride, and the start and end periods with amountFormat.
                    for (rindex = 0; rindex < 9; ++rindex) {
                        inputFragment.interestTexts[rindex] = AmountFormatter.formatOverride(
                                model.getRateChange(rindex + 1), inputFragment.formatter.rateFormat);
                        inputFragment.interestSmTexts[rindex] = AmountFormatter.formatValue(
                                model.getRateChangeStart(rindex + 1), inputFragment.formatter.amountFormat);
                        inputFragment.interestEmTexts[rindex] = AmountFormatter.formatValue(
                                model.getRateChangeEnd(rindex + 1), inputFragment.formatter.amountFormat);
                    }
                    // The interest-only start and end periods are formatted like the other period
                    // numbers.
                    inputFragment.intOnlyStartText = AmountFormatter.formatValue(inputFragment.model.interestOnlyStart,
                            inputFragment.formatter.amountFormat);
                    inputFragment.intOnlyEndText = AmountFormatter.formatValue(inputFragment.model.interestOnlyEnd,
                            inputFragment.formatter.amountFormat);
                }
                // Released whether or not inputsv was set, and before the UI update is requested.
                loadSemaphore.release();
                try {
                    // The UI thread later runs UiUpdateTask with code 9 and this thread. Any
                    // exception from posting it is dropped, so the thread ends quietly.
                    inputActivity.runOnUiThread(new UiUpdateTask(9, this));
                } catch (Exception ignored) {
                }
                return;
            // Every mode other than 0 takes this table branch.
            default:
                TableFragment tableFragment = (TableFragment) this.owner;
                Semaphore busyLock = tableFragment.busyLock;
                Activity tableActivity = tableFragment.getActivity();

                // Checked before acquiring busyLock for the same reason as in the input branch.
                if ((!tableFragment.isAdded()) || (tableActivity == null)) return;

                try {
                    busyLock.acquire();
                } catch (Exception ex) {
                    return;
                }
                if (tableFragment.table != null) {

                    AmortizationModel model = tableFragment.model;

                    int dayOffset = model.startDay;
                    int monthOffset = model.startMonth;
                    int startYear = model.startYear;
                    // Same rule as in the chart: startYear when showYearMode is 0, otherwise 1.
                    int yearOffset = model.showYearMode == 0 ? startYear : 1;
                    // lastPeriodIndex is the row count passed to both period tables.
                    int numPeriods = model.lastPeriodIndex;
                    int yearCount = model.yearIndex;
                    int showMonthMode = model.showMonthMode;
                    int perYear = model.paymentsPerYear;
                    double propertyValue = model.propertyValue;

                    // The model's arrays are passed as references. The principal column is
                    // periodTotal, not periodPrincipal.
                    double[] interestColumn = model.periodInterest;
                    double[] extras = model.periodExtra;
                    double[] balances = model.periodBalance;
                    double[] principalColumn = model.periodTotal;
                    double[] paymentColumn = model.periodPayment;
                    String label = "";


                    // showMonthMode values outside 0..2 leave the heading empty.
                    switch (showMonthMode) {
                        case 0:
                            label = tableFragment.activity.getString(R.string.x_Month);
                            break;
                        case 1:
                            label = tableFragment.activity.getString(R.string.num);
                            break;
                        case 2:
                            label = tableFragment.activity.getString(R.string.MD);
                            break;
                    }

                    tableFragment.annualTable.setLocales(tableFragment.formatter.dateLocale,
                            tableFragment.formatter.locale);

                    // The two years match when showYearMode is 0, or when startYear is itself 1.
                    // Then the calendar-year totals are used with yearCount rows. Otherwise the
                    // Alt arrays are used with termMonths / 12 rows; for example, 360 months gives
                    // 30 rows and 185 gives 15, since integer division drops a partial year.
                    if (startYear == yearOffset) {
                        tableFragment.annualTable.fillTable(propertyValue, yearCount,
                                yearOffset, model.yearlyPrincipal, model.yearlyInterest,
                                model.yearlyBalance, model.yearlyExtra);
                    } else {
                        tableFragment.annualTable.fillTable(propertyValue, model.termMonths / 12,
                                yearOffset, model.yearlyPrincipalAlt,
                                model.yearlyInterestAlt, model.yearlyBalanceAlt,
                                model.yearlyExtraAlt);

                    }

                    // The monthly and payment tables share the heading, locales and date offsets.
                    // The monthly table shows interest, principal and balance, and the payment
                    // table shows payment, extra and balance.
                    tableFragment.monthlyTable.setLocales(tableFragment.formatter.dateLocale,
                            tableFragment.formatter.locale);
                    tableFragment.monthlyTable.setHeading1(label);
                    tableFragment.monthlyTable.setSummaryData(propertyValue, numPeriods,
                            perYear, tableFragment.model.showYearMode, yearCount, startYear,
                            yearOffset, monthOffset, dayOffset, showMonthMode,
                            interestColumn, principalColumn, balances);

                    tableFragment.paymentTable.setLocales(tableFragment.formatter.dateLocale,
                            tableFragment.formatter.locale);
                    tableFragment.paymentTable.setHeading1(label);
                    tableFragment.paymentTable.setSummaryData(propertyValue, numPeriods,
                            perYear, tableFragment.model.showYearMode, yearCount, startYear,
                            yearOffset, monthOffset, dayOffset, showMonthMode,
                            paymentColumn, extras, balances);
                }
                // Released even when table was null, so the permit taken above is always returned.
                busyLock.release();
                try {
                    // Code 10 selects the table refresh. Posting failures are ignored as in the
                    // input branch.
                    tableActivity.runOnUiThread(new UiUpdateTask(10, this));
                } catch (Exception ignored) {
                }
        }
    }
}
