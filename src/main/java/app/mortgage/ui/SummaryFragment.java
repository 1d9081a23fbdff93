/*
 * Renders the loan summary screen: onCreateView inflates the layout, and onViewCreated takes the
 * model, both formatters and the ScreenConfig from the KApplication instance, binds the thirty-two
 * row views, sizes their text and then calls populateViews. populateViews reads every figure from
 * the shared AmortizationModel, formats it and writes the row labels, values and colours. The
 * fields set in onViewCreated are the state populateViews depends on, so a fill can only do work
 * after that binding. If the activity or the model is missing at that point, nothing is bound and
 * every later fill is a no-op.
 */
package app.mortgage.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norribex.android.mortgage.KApplication;
import com.norribex.android.mortgage.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Shows the loan summary as sixteen label rows with their values, filled from the model obtained
 * in onViewCreated. Rows 3 to 6 change meaning with the loan type, so every fill rewrites both
 * their labels and their values.
 */
public class SummaryFragment extends Fragment {
    /**
     * Palette for the row labels; populateViews uses these constants only when the model's
     * colourMode is 0, and textColorPlain only when it is not.
     */
    public final int textColorProperty = ChartColors.deepSkyBlue;
    public final int textColorPrincipal = ChartColors.royalBlue;
    public final int textColorPayment = ChartColors.forestGreen;
    public final int textColorInterest = ChartColors.red;
    public final int textColorDate = ChartColors.peru;
    public final int textColorExtra = ChartColors.green;
    public final int textColorExpenses = ChartColors.darkRed;
    public final int textColorPmi = ChartColors.darkRedAlt;
    public final int textColorPlain = ChartColors.gray;

    /**
     * Set in onViewCreated and used by populateViews to resolve string resources; it stays null if
     * the fragment had no activity then.
     */
    public FragmentActivity activity;
    public TextView propertyView;
    public TextView downPaymentView;
    /**
     * Rows 3 to 6 hold different quantities per loan type, so these value views carry numbered
     * names rather than fixed meanings.
     */
    public TextView value3View;
    public TextView value4View;
    public TextView value5View;
    public TextView value6View;
    public TextView expensesView;
    public TextView totalPaymentView;
    public TextView startDateView;
    public TextView endDateView;
    public TextView termLengthView;
    public TextView value12View;
    public TextView totalInterestView;
    public TextView value14View;
    public TextView extraPaymentsView;
    public TextView savingsView;
    /**
     * Labels 1, 2, 7 to 11, 13, 15 and 16 never get text here, only colours; 3 to 6, 12 and 14 are
     * rewritten on every fill.
     */
    public TextView label1View;
    public TextView label2View;
    public TextView label3View;
    public TextView label4View;
    public TextView label5View;
    public TextView label6View;
    public TextView label7View;
    public TextView label8View;
    public TextView label9View;
    public TextView label10View;
    public TextView label11View;
    public TextView label12View;
    public TextView label13View;
    public TextView label14View;
    public TextView label15View;
    public TextView label16View;

    /**
     * Copied from the model at the start of each fill, so it always matches the model the rows
     * were last built from.
     */
    public int loanType;
    public AmortizationModel loan;
    /**
     * The model, both formatters and the screen configuration come from the application object, so
     * every screen reading them shares one instance.
     */
    public AmountFormatter formatter;
    public TermFormatter termFormatter;
    public ScreenConfig screenConfig;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.summary, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each nested check must pass for any view to be bound; if one fails, label1View stays
        // null and populateViews returns without touching the model.
        activity = getActivity();
        if (activity != null) {
            // The application context has to be a KApplication; any other class makes this cast
            // throw ClassCastException.
            KApplication source = (KApplication) activity.getApplicationContext();
            if (source != null) {
                AmortizationModel model = source.model;
                if (model != null) {
                    loan = model;
                    formatter = source.formatter;
                    termFormatter = source.termFormatter;
                    screenConfig = source.screenConfig;

                    TextView heading = (TextView) view.findViewById(R.id.sum_heading);

                    label1View = (TextView) view.findViewById(R.id.sum_label1);
                    label2View = (TextView) view.findViewById(R.id.sum_label2);
                    label3View = (TextView) view.findViewById(R.id.sum_label3);
                    label4View = (TextView) view.findViewById(R.id.sum_label4);
                    label5View = (TextView) view.findViewById(R.id.sum_label5);
                    label6View = (TextView) view.findViewById(R.id.sum_label6);
                    label7View = (TextView) view.findViewById(R.id.sum_label7);
                    label8View = (TextView) view.findViewById(R.id.sum_label8);
                    label9View = (TextView) view.findViewById(R.id.sum_label9);
                    label10View = (TextView) view.findViewById(R.id.sum_label10);
                    label11View = (TextView) view.findViewById(R.id.sum_label11);
                    label12View = (TextView) view.findViewById(R.id.sum_label12);
                    label13View = (TextView) view.findViewById(R.id.sum_label13);
                    label14View = (TextView) view.findViewById(R.id.sum_label14);
                    label15View = (TextView) view.findViewById(R.id.sum_label15);
                    label16View = (TextView) view.findViewById(R.id.sum_label16);

                    propertyView = (TextView) view.findViewById(R.id.sum_property);
                    downPaymentView = (TextView) view.findViewById(R.id.sum_downpay);
                    expensesView = (TextView) view.findViewById(R.id.sum_expenses);
                    totalPaymentView = (TextView) view.findViewById(R.id.sum_tpayment);
                    startDateView = (TextView) view.findViewById(R.id.sum_startdate);
                    endDateView = (TextView) view.findViewById(R.id.sum_enddate);
                    termLengthView = (TextView) view.findViewById(R.id.sum_termlength);
                    value12View = (TextView) view.findViewById(R.id.sum_value12);
                    totalInterestView = (TextView) view.findViewById(R.id.sum_totalinterest);
                    value14View = (TextView) view.findViewById(R.id.sum_value14);
                    extraPaymentsView = (TextView) view.findViewById(R.id.sum_extrapayments);
                    savingsView = (TextView) view.findViewById(R.id.sum_savings);

                    value3View = (TextView) view.findViewById(R.id.sum_value3);
                    value4View = (TextView) view.findViewById(R.id.sum_value4);
                    value5View = (TextView) view.findViewById(R.id.sum_value5);
                    value6View = (TextView) view.findViewById(R.id.sum_value6);

                    // Row text scales with the screen: a textScale of 1.5 gives 27dp for rows and
                    // 30dp for the heading, while 1.0 gives 18dp and 20dp.
                    int textSizeDp = Math.round(screenConfig.textScale * 18.0f);
                    heading.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Math.round(screenConfig.textScale * 20.0f));
                    float labelSize = textSizeDp;
                    // Half the row size in dp converted to pixels, truncated by the int cast: 27dp
                    // on a density of 2.0 gives 27 pixels above and below the heading.
                    int padding = (int)(labelSize / 2.0f * screenConfig.density);
                    heading.setPadding(0, padding, 0, padding);

                    // All sixteen labels and sixteen values get the same size so each label lines
                    // up with its value.
                    label1View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label2View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label3View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label4View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label5View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label6View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label7View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label8View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label9View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label10View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label11View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label12View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label13View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label14View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label15View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    label16View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    propertyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    downPaymentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    value3View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    value4View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    value5View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    value6View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    expensesView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    totalPaymentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    startDateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    endDateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    termLengthView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    value12View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    totalInterestView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    value14View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    extraPaymentsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
                    savingsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);

                    // Runs only after every view field and the text sizes are set; the guard in
                    // populateViews relies on label1View being bound last-but-not-least here.
                    populateViews();
                }
            }
        }
    }

    /**
     * Fills every row from the current model. It does nothing while label1View is null, that is
     * before onViewCreated has bound the views, so a later call can refresh the rows.
     */
    public final void populateViews() {
        if (label1View != null) {
            String startDateText;
            String endDateText;
            // Taken from the model before anything else, because both switches and the row 14
            // logic below branch on it.
            loanType = loan.loanType;
            Calendar startDate = new GregorianCalendar();
            Calendar endDate = new GregorianCalendar();
            DateFormat dfmt = DateFormat.getDateInstance(DateFormat.LONG, formatter.locale);
            DateFormat dfmtMed = DateFormat.getDateInstance(DateFormat.MEDIUM, formatter.locale);

            // Calendar months are zero-based, so a startMonth of 3 becomes index 2 (March); the
            // time of day is set to midnight because only the date is printed.
            startDate.set(loan.startYear, loan.startMonth - 1, loan.startDay, 0, 0, 0);
            // The end year is startYear + yearIndex - 1, so a yearIndex of 30 puts it 29 years
            // after the start; the month index from the model is used as already zero-based.
            endDate.set((loan.startYear + loan.yearIndex) - 1, loan.computeStartMonthIndex(), loan.endDay, 0, 0, 0);

            // Long dates appear only when not in landscape and short dates are off; landscape or
            // the short-date setting switches both dates to the medium style.
            if (!screenConfig.landscape && !formatter.useShortDates) {
                startDateText = dfmt.format(startDate.getTime());
                endDateText = dfmt.format(endDate.getTime());
            }
            else {
                startDateText = dfmtMed.format(startDate.getTime());
                endDateText = dfmtMed.format(endDate.getTime());
            }
            // Fetched once so the term text for loan type 0 can pick singular or plural without
            // further resource lookups.
            String oneYearText = activity.getString(R.string.x_year);
            String yearsText = activity.getString(R.string.x_years);
            String oneMonthText = activity.getString(R.string.x_month);
            String monthsText = activity.getString(R.string.x_months);
            int termMonths = loan.termMonths;

            String rateText;
            String paymentText;

            // Rates are stored as percentages and divided by 100 for formatPercent, so 6.5 becomes
            // 0.065; exact equality of the bounds prints a single rate, otherwise "min - max".
            if (loan.minRate == loan.maxRate) {
                rateText = AmountFormatter.formatPercent(loan.minRate/100.0, formatter.rateFormat);
            }
            else {
                rateText = AmountFormatter.formatPercent(loan.minRate/100.0, formatter.rateFormat) +
                        " - " + AmountFormatter.formatPercent(loan.maxRate/100.0, formatter.rateFormat);
            }

            // The upper end goes through formatRangeEnd rather than formatCurrency, so the two
            // ends of a range can be formatted differently.
            if (loan.minPeriodPayment == loan.maxPeriodPayment) {
                paymentText = formatter.formatCurrency(loan.minPeriodPayment);
            }
            else {
                paymentText = formatter.formatCurrency(loan.minPeriodPayment) + " - " + formatter.formatRangeEnd(loan.maxPeriodPayment);
            }

            // Chooses what rows 3 to 6 mean; the colour switch further down uses the same case
            // groups, so both must change together when a type is added.
            switch (loanType) {
                case 0:
                    label3View.setText(activity.getString(R.string.x_loanamount));
                    label4View.setText(activity.getString(R.string.x_interest));
                    label5View.setText(activity.getString(R.string.x_term));
                    label6View.setText(activity.getString(R.string.x_payment));
                    value3View.setText(formatter.formatAmount(loan.loanAmount));
                    value4View.setText(rateText);
                    // value5View is left alone for type 0 because the term block below writes it.
                    value6View.setText(paymentText);
                    break;

                // Type 1 puts mortgageInsurance first and shifts loan amount, rate and payment
                // down one row.
                case 1:
                    label3View.setText(activity.getString(R.string.x_insurance));
                    label4View.setText(activity.getString(R.string.x_loanamount));
                    label5View.setText(activity.getString(R.string.x_interest));
                    label6View.setText(activity.getString(R.string.x_payment));
                    value3View.setText(formatter.formatAmount(loan.mortgageInsurance));
                    value4View.setText(formatter.formatAmount(loan.loanAmount));
                    value5View.setText(rateText);
                    value6View.setText(paymentText);
                    break;

                // Type 9 has the same layout as type 1 but shows upfrontFee under its own label.
                case 9:
                    label3View.setText(activity.getString(R.string.en_vafee));
                    label4View.setText(activity.getString(R.string.x_loanamount));
                    label5View.setText(activity.getString(R.string.x_interest));
                    label6View.setText(activity.getString(R.string.x_payment));
                    value3View.setText(formatter.formatAmount(loan.upfrontFee));
                    value4View.setText(formatter.formatAmount(loan.loanAmount));
                    value5View.setText(rateText);
                    value6View.setText(paymentText);
                    break;

                case 10:
                // Types 10, 7 and 8 share one layout with no interest rate row; only the row 3
                // label differs, and row 6 shows the per-period fee from computeFeePerPeriod.
                case 7:
                case 8:
                    if (loanType == 10) {
                        label3View.setText(activity.getString(R.string.en_usdafee));
                    }
                    else {
                        label3View.setText(activity.getString(R.string.en_ufmip));
                    }
                    label4View.setText(activity.getString(R.string.x_loanamount));
                    label5View.setText(activity.getString(R.string.x_payment));
                    label6View.setText(activity.getString(R.string.en_mip));
                    value3View.setText(formatter.formatAmount(loan.upfrontFee));
                    value4View.setText(formatter.formatAmount(loan.loanAmount));
                    value5View.setText(paymentText);
                    value6View.setText(formatter.formatCurrency(loan.computeFeePerPeriod()));
                    break;

                // Every other value, including negatives and types 2 to 6, shows loan amount,
                // rate, payment and the per-period PMI fee.
                default:
                    label3View.setText(activity.getString(R.string.x_loanamount));
                    label4View.setText(activity.getString(R.string.x_interest));
                    label5View.setText(activity.getString(R.string.x_payment));
                    label6View.setText(activity.getString(R.string.en_pmi));
                    value3View.setText(formatter.formatAmount(loan.loanAmount));
                    value4View.setText(rateText);
                    value5View.setText(paymentText);
                    value6View.setText(formatter.formatCurrency(loan.computeFeePerPeriod()));
                    break;
            }
            propertyView.setText(formatter.formatAmount(loan.propertyValue));

            // With a zero or negative down payment, no percentage is appended.
            if (loan.downPayment > 0) {
                // downPaymentPercent is stored as a percentage and divided by 100; a landscape
                // window under 470dp tall shows only the amount, e.g. 400dp tall drops the suffix.
                String percentText = "";
                // the percentage is left out on short landscape screens
                if (screenConfig.screenHeightDp < 470 && screenConfig.landscape)
                    percentText = "";
                else
                    percentText = " (" + AmountFormatter.formatPercent(loan.downPaymentPercent / 100.0, formatter.percentFormat) + ")";
                downPaymentView.setText(formatter.formatAmount(loan.downPayment) + percentText);
            }
            else {
                downPaymentView.setText(formatter.formatAmount(loan.downPayment));
            }
            // The fixed charges are computed once here and again for both totals below; all three
            // calls read the same model.
            expensesView.setText(formatter.formatCurrency(loan.computeFixedCharges()));

            // Both ends add the same per-period fee and fixed charges, so only minPeriodPayment against
            // maxPeriodPayment can make a range. Equal totals print a single amount.
            double minFixedCharges = loan.computeFixedCharges();
            // Each total is the per-period fee plus fixed charges plus the loan payment: a fee of
            // 50, charges of 300 and a payment of 1200 give 1550.
            double minPayment = loan.computeFeePerPeriod() + minFixedCharges + loan.minPeriodPayment;
            double maxFixedCharges = loan.computeFixedCharges();
            double maxPayment = loan.computeFeePerPeriod() + maxFixedCharges + loan.maxPeriodPayment;
            if (minPayment == maxPayment) {
                totalPaymentView.setText(formatter.formatCurrency(minPayment));
            }
            else {
                // The upper total uses formatRangeEnd, matching how the payment range above is
                // printed.
                totalPaymentView.setText(formatter.formatCurrency(minPayment) + " - " + formatter.formatRangeEnd(maxPayment));
            }
            // Texts chosen earlier, long or medium style depending on orientation and the
            // short-date setting.
            startDateView.setText(startDateText);
            endDateView.setText(endDateText);

            // Only type 0 shows the term in row 5; other types keep what the switch wrote there.
            // With showTermMode 0 the term is whole years by integer division: 360 months gives "30
            // years" and 18 months gives "1 year". Otherwise the raw month count is shown,
            // singular only for exactly 1.
            if (loanType == 0) {
                String termText;
                if (loan.showTermMode == 0) {
                    int quotient = termMonths / 12;
                    termText = new StringBuilder().append(quotient).append(" ").
                            append(quotient == 1 ? oneYearText : yearsText).toString();
                } else {
                    termText = new StringBuilder().append(termMonths).append(" ").
                            append(termMonths == 1 ? oneMonthText : monthsText).toString();
                }
                // Overwrites row 5 only for type 0, whose first switch left it empty.
                value5View.setText(termText);
            }
            // Row 11 text is read ready-made from termFormatter, not built here.
            termLengthView.setText(termFormatter.paymentTerm);

            // Only balloonMode 3 shows the balloon amount; every other mode shows the term text
            // from termFormatter.
            if (loan.balloonMode == 3) {
                // The label and value of row 12 switch together; the row's colour is chosen by the
                // same balloonMode test further down.
                label12View.setText(activity.getString(R.string.x_balloon));
                value12View.setText(formatter.formatCurrency(loan.totalDue));
            }
            else {
                label12View.setText(activity.getString(R.string.x_termred));
                value12View.setText(termFormatter.termLong);
            }
            totalInterestView.setText(formatter.formatCurrency(loan.interestTotal));

            // Types 0, 1, 9 and any negative type show totalPaid; all others show accumulatedFees,
            // labelled MIP for 10, 7 and 8 and PMI for the rest, e.g. type 3 gives total PMI.
            if (loanType > 1 && loanType != 9) {
                if (loanType == 10 || loanType == 7 || loanType == 8) {
                    label14View.setText(activity.getString(R.string.x_totalmip));
                } else {
                    label14View.setText(activity.getString(R.string.x_totalpmi));
                }
                value14View.setText(formatter.formatCurrency(loan.accumulatedFees));
            }
            else {
                label14View.setText(activity.getString(R.string.x_totpays));
                value14View.setText(formatter.formatCurrency(loan.totalPaid));
            }
            // Extra payments and the interest they saved are written for every loan type.
            extraPaymentsView.setText(formatter.formatCurrency(loan.extraTotal));
            savingsView.setText(formatter.formatCurrency(loan.interestSaved));

            // A nonzero colourMode paints every label with textColorPlain and skips the
            // per-type palette.
            if (loan.colourMode != 0) {
                // Labels only; value views keep whatever colour they already have in both
                // branches.
                int textColor = textColorPlain;
                label1View.setTextColor(textColor);
                label2View.setTextColor(textColor);
                label3View.setTextColor(textColor);
                label4View.setTextColor(textColor);
                label5View.setTextColor(textColor);
                label6View.setTextColor(textColor);
                label7View.setTextColor(textColor);
                label8View.setTextColor(textColor);
                label9View.setTextColor(textColor);
                label10View.setTextColor(textColor);
                label11View.setTextColor(textColor);
                label12View.setTextColor(textColor);
                label13View.setTextColor(textColor);
                label14View.setTextColor(textColor);
                label15View.setTextColor(textColor);
                label16View.setTextColor(textColor);
            }
            else {
                // Rows 1 and 2 keep fixed colours regardless of loan type.
                label1View.setTextColor(textColorProperty);
                label2View.setTextColor(textColorPayment);

                // Local copies so the switch below reads the palette by role rather than by field
                // name.
                int principalColor = textColorPrincipal;
                int interestColor = textColorInterest;
                int paymentColor = textColorPayment;
                int dateColor = textColorDate;
                int pmiColor = textColorPmi;

                switch (loanType) {
                    case 0:
                        label3View.setTextColor(principalColor);
                        label4View.setTextColor(interestColor);
                        // Type 0 colours its term row with the date colour because row 5 holds the
                        // term there.
                        label5View.setTextColor(dateColor);
                        label6View.setTextColor(paymentColor);
                        break;
                    // Types 1 and 9 share colours because both put a fee or insurance amount in
                    // row 3.
                    case 1:
                    case 9:
                        label3View.setTextColor(pmiColor);
                        label4View.setTextColor(principalColor);
                        label5View.setTextColor(interestColor);
                        label6View.setTextColor(paymentColor);
                        break;
                    case 10:
                    case 7:
                    case 8:
                        // Rows 3 and 6 both use the PMI colour, matching the upfront fee and
                        // per-period MIP shown there.
                        label3View.setTextColor(pmiColor);
                        label4View.setTextColor(principalColor);
                        label5View.setTextColor(paymentColor);
                        label6View.setTextColor(pmiColor);
                        break;
                    default:
                        label3View.setTextColor(principalColor);
                        label4View.setTextColor(interestColor);
                        label5View.setTextColor(paymentColor);
                        label6View.setTextColor(pmiColor);
                        break;
                }
                // Rows 7 to 11 have the same meaning for every type, so their colours are fixed.
                label7View.setTextColor(textColorExpenses);
                label8View.setTextColor(paymentColor);
                label9View.setTextColor(dateColor);
                label10View.setTextColor(dateColor);
                label11View.setTextColor(dateColor);

                // Mirrors the text choice for row 12: the balloon amount uses the payment colour,
                // the term text the date colour.
                if (loan.balloonMode == 3) {
                    label12View.setTextColor(paymentColor);
                } else {
                    label12View.setTextColor(dateColor);
                }
                label13View.setTextColor(interestColor);
                label14View.setTextColor(paymentColor);
                label15View.setTextColor(textColorExtra);
                label16View.setTextColor(textColorExtra);

                // This runs after the general label14 colour, so the types whose row 14 shows
                // MIP or PMI end with textColorPmi on label14.
                if (loanType > 1 && loanType != 9) {
                    label14View.setTextColor(pmiColor);
                }
            }
        }
    }
}
