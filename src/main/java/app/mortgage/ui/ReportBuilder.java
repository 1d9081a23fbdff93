/*
 * Builds the plain-text loan summary: property, down payment, loan amount, rate, payment, optional
 * expense and fee lines, start and end dates, and term. The constructor caches the
 * AmountFormatter's number formats and locale. buildReport reads the current model fields and
 * helpers such as computeFixedCharges, computeFeePerPeriod and computeTotalCost. The term line
 * comes from TermFormatter.paymentTerm, so buildTerm has to have run for the current loan first.
 */
package app.mortgage.ui;

import com.norribex.android.mortgage.Mortgage;
import com.norribex.android.mortgage.R;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ReportBuilder {
    public final Mortgage mortgage;
    public final AmortizationModel loan;
    public final TermFormatter termFormatter;
    public final AmountFormatter formats;
    public final NumberFormat integerFormat;
    public final NumberFormat decimalFormat;
    public final NumberFormat currencyFormat;
    public final NumberFormat percentFormat;
    public final NumberFormat ratePercentFormat;
    public final Locale locale;
    public String prefix = "";
    public String reportTextA;
    public String reportTextA0;
    public String reportTextB;
    public String reportTextB0;
    public String reportTextC;
    public String reportTextC0;
    public String reportTextD;
    public String reportTextD0;
    public String reportTextE;
    public String reportTextE0;
    public String reportTextF0;
    public String reportTextF1;
    public String reportTextG0;
    public String reportTextG1;
    public String reportTextH0;
    public String reportTextH1;
    public String reportTextI0;
    public String reportTextI1;
    public String reportTextJ0;
    public String reportTextJ1;
    public String reportTextK1;
    public String reportTextL1;
    public String reportTextM1;
    public String reportTextN1;
    public String reportTextO1;
    public String reportTextP1;
    public String reportTextQ3;
    public String reportTextR1;
    public String reportTextS1;
    public String reportTextT1;
    public String reportTextU1;
    public String reportTextV1;
    public String reportTextW1;
    public String reportTextX1;
    public String reportTextY1;
    public String reportTextZ1;
    public String reportTextF;
    public String reportTextG;
    public String reportTextH;
    public String reportTextI;
    public String reportTextJ;
    public String reportTextK;
    public String reportTextL;
    public String reportTextM;
    public String reportTextN;
    public String reportTextO;
    public String reportTextP;
    public String reportTextQ;
    public String reportTextR;
    public String reportTextS;
    public String reportTextT;
    public String reportTextU;
    public String reportTextV;
    public String reportTextW;
    public String reportTextX;
    public String reportTextY;
    public String reportTextZ;

    /**
     * Stores the format objects held by the given AmountFormatter and reuses them for every
     * report. A later change to that formatter's fields is not picked up.
     */
    public ReportBuilder(Mortgage mortgage, AmortizationModel amortizationModel, TermFormatter termFormatter, AmountFormatter amountFormatter) {
        this.mortgage = mortgage;
        this.loan = amortizationModel;
        this.termFormatter = termFormatter;
        this.formats = amountFormatter;
        this.integerFormat = amountFormatter.integerFormat;
        this.decimalFormat = amountFormatter.decimalFormat;
        this.currencyFormat = amountFormatter.currencyFormat;
        this.percentFormat = amountFormatter.percentFormat;
        this.ratePercentFormat = amountFormatter.ratePercentFormat;
        this.locale = amountFormatter.locale;
    }

    /**
     * The double is boxed before formatting, which NumberFormat.format(Object) accepts.
     */
    public static String formatNumber(double d, NumberFormat numberFormat) {
        return numberFormat.format(Double.valueOf(d));
    }

    /**
     * Each pass replaces the first match and then searches again from the start of the new string.
     * For example, "a-b-c" with "-" and "+" gives "a+b+c" after two passes.
     */
    public static String replaceAll(String str, String target, String replacement) {
        int index = str.indexOf(target);
        while (index != -1) {
            int end = target.length() + index;
            str = str.substring(0, index) + replacement + str.substring(end);
            index = str.indexOf(target);
        }
        return str;
    }

    /**
     * The boolean adds a summary heading, a one-space indent on each line and a closing
     * full-report line. Without it, the same lines appear flush left.
     */
    public final String buildReport(boolean withSummary) {
        double expenses = loan.computeFixedCharges();
        Calendar calendar = loan.scratchCalendar;
        int loanType = loan.loanType;
        String feeLine;
        String upfrontLine;
        double periodicFee;
        // loanType picks the fee lines. 0 has none. 1 has an upfront line from mortgageInsurance. 7 and 8
        // have an upfront line plus a periodic fee. 9 has an upfront line only. 10 has an upfront
        // line plus a periodic fee under the same label as 7 and 8. Any other type has only a
        // periodic fee.
        if (loanType != 0) {
            if (loanType != 1) {
                switch (loanType) {
                    case 7:
                    case 8:
                        upfrontLine = mortgage.getString(R.string.en_ufmip) + ": " + formats.formatCurrency(loan.upfrontFee) + "\n";
                        periodicFee = loan.computeFeePerPeriod();
                        // feeLine carries its own leading space and is later appended after
                        // `indent`, like the expense lines.
                        feeLine = " " + mortgage.getString(R.string.en_mip) + ": " + formats.formatMoney(periodicFee) + "\n";
                        break;
                    case 9:
                        upfrontLine = mortgage.getString(R.string.en_vafee) + ": " + formats.formatCurrency(loan.upfrontFee) + "\n";
                        feeLine = "";
                        periodicFee = 0.0d;
                        break;
                    case 10:
                        upfrontLine = mortgage.getString(R.string.en_usdafee) + ": " + formats.formatCurrency(loan.upfrontFee) + "\n";
                        periodicFee = loan.computeFeePerPeriod();
                        feeLine = " " + mortgage.getString(R.string.en_mip) + ": " + formats.formatMoney(periodicFee) + "\n";
                        break;
                    default:
                        periodicFee = loan.computeFeePerPeriod();
                        feeLine = " " + mortgage.getString(R.string.en_pmi) + ": " + formats.formatMoney(periodicFee) + "\n";
                        upfrontLine = "";
                        break;
                }
            } else {
                upfrontLine = mortgage.getString(R.string.x_mortins) + ": " + formats.formatCurrency(loan.mortgageInsurance) + "\n";
                feeLine = "";
                periodicFee = 0.0d;
            }
        } else {
            upfrontLine = "";
            feeLine = "";
            periodicFee = 0.0d;
        }
        String header;
        String indent;
        if (withSummary) {
            header = mortgage.getString(R.string.x_summary) + ":\n\n";
            indent = " ";
        } else {
            header = "";
            indent = "";
        }
        String report = new StringBuilder(header).append(indent).append(mortgage.getString(R.string.x_property))
                .append(": ").append(formats.formatCurrency(loan.propertyValue)).append("\n").toString();
        // The percentage appears only when downPayment is positive. downPaymentPercent is a plain percent, so 20
        // becomes 0.2 for the percent format.
        String downPercent = loan.downPayment > 0.0d
                ? " (" + AmountFormatter.formatPercent(loan.downPaymentPercent / 100.0d, this.percentFormat) + ")" : "";
        report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_downpay)).append(": ")
                .append(formats.formatCurrency(loan.downPayment)).append(downPercent).append("\n").toString();
        // upfrontLine has no indent added, so in the summary form it starts at column zero, unlike
        // its neighbours.
        report = report + upfrontLine;
        report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_loanamount)).append(": ")
                .append(formats.formatCurrency(loan.loanAmount)).append("\n").toString();
        // The balloon amount is listed only for balloonMode 3 and shows totalDue.
        if (loan.balloonMode == 3) {
            report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_balloon)).append(": ")
                    .append(formats.formatCurrency(loan.totalDue)).append("\n").toString();
        }
        // annualRate is a plain percent, so 6.5 becomes 0.065 before the rate format is applied.
        report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_interest)).append(": ")
                .append(AmountFormatter.formatPercent(loan.annualRate / 100.0d, this.ratePercentFormat)).append("\n").toString();
        report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_payment)).append(": ")
                .append(formats.formatMoney(loan.repayment)).append("\n\n").toString();
        boolean hasExpenses = expenses > 0.0d;
        // The Expenses heading appears if there are fixed charges or a positive periodic fee. The
        // lines below it depend on each condition separately.
        if (hasExpenses || periodicFee > 0.0d) {
            report = report + indent + mortgage.getString(R.string.x_expenses) + ":\n";
        }
        if (hasExpenses) {
            // Annual tax is divided by payments per year. For example, 3600 over 12 payments shows
            // 300.
            report = report + indent + " " + mortgage.getString(R.string.x_tax) + ": "
                    + formats.formatMoney(loan.annualTax / loan.paymentsPerYear) + "\n";
            report = report + indent + " " + mortgage.getString(R.string.x_insurance) + ": "
                    + formats.formatMoney(loan.annualInsurance / loan.paymentsPerYear) + "\n";
            report = report + indent + " " + mortgage.getString(R.string.x_monexp1) + ": "
                    + formats.formatMoney(loan.monthlyExpense1) + "\n";
            report = report + indent + " " + mortgage.getString(R.string.x_monexp2) + ": "
                    + formats.formatMoney(loan.monthlyExpense2) + "\n";
        }
        boolean hasFee = periodicFee > 0.0d;
        if (hasFee) {
            // feeLine already starts with a space, so after indent it lines up with the expense
            // lines above.
            report = report + indent + feeLine;
        }
        if (hasExpenses) {
            String totalLabel = mortgage.getString(R.string.x_total);
            // The total is the per-period fee plus fixed charges, and it is printed only when
            // fixed charges exist. A fee alone gets no total line.
            double currentExpenses = loan.computeFixedCharges();
            report = report + indent + " " + totalLabel + ": " + formats.formatMoney(loan.computeFeePerPeriod() + currentExpenses) + "\n";
        }
        // The total-payment line closes the expense block whenever either a charge or a fee was
        // shown.
        if (hasExpenses || hasFee) {
            report = report + "\n" + indent + mortgage.getString(R.string.x_totpay) + ": "
                    + formats.formatMoney(loan.computeTotalCost()) + "\n\n";
        }
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG, this.locale);
        // Calendar months start at 0, hence startMonth - 1. Time is zeroed so that the long date
        // format depends only on the day. The loan's scratch calendar is reused and left holding
        // the end date.
        calendar.set(loan.startYear, loan.startMonth - 1, loan.startDay, 0, 0, 0);
        String startDate = dateFormat.format(calendar.getTime());
        // The end year counts the first year as index 1. For example, yearIndex 30 gives startYear
        // + 29. The month comes from computeStartMonthIndex and the day from endDay.
        calendar.set(loan.startYear + loan.yearIndex - 1, loan.computeStartMonthIndex(), loan.endDay, 0, 0, 0);
        String endDate = dateFormat.format(calendar.getTime());
        report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_sdate)).append(": ")
                .append(startDate).append("\n").toString();
        report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_edate)).append(": ")
                .append(endDate).append("\n").toString();
        report = new StringBuilder(report).append(indent).append(mortgage.getString(R.string.x_term))
                .append(": ").append(this.termFormatter.paymentTerm).append("\n").toString();
        // The full-report line follows a blank line and has no trailing newline.
        return withSummary
                ? new StringBuilder(report).append("\n").append(mortgage.getString(R.string.r_fullreport)).toString()
                : report;
    }
}
