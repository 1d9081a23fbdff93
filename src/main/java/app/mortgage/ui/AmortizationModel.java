/*
 * Models a loan amortization calculator whose inputs and results all live in public mutable
 * fields. Setters store an input, either clamping it or bounds-checking a 1-based slot index, and
 * most of them then call recalculate. recalculate builds per-month extra and fixed-payment tables,
 * per-month rates, per-period rates and the interest-only window, then walks every payment period
 * while advancing schedCalendar, and ends by firing a change event. applyRecalcMode rebuilds
 * loanAmount from propertyValue and the down payment, solves one of price, rate, term or payment
 * according to solveMode, and then recalculates. Both entry points do nothing while enabled is
 * false.
 */
package app.mortgage.ui;

import java.beans.PropertyChangeSupport;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Methods read and write these fields directly instead of taking parameters, so the order of calls
 * decides which values are current. setAnnualRate, setTermMonths and setRepayment store a value
 * but do not recalculate. Every recalculation allocates new result arrays, so a holder of an old
 * array reference will not see later results.
 */
public final class AmortizationModel {
    public double monthlyExpense1;
    public double monthlyExpense2;
    public int stackMode;
    /**
     * Spread over the payments of a year by computeFixedCharges. While taxMode is 1, recalculate
     * overwrites it with propertyValue times taxPercent.
     */
    public double annualTax;
    /**
     * With value 0, a term solved in applyRecalcMode is rounded to whole years, and
     * setShowTermMode rounds termMonths when the mode switches from 1 to 0.
     */
    public int showTermMode;
    public double taxPercent;
    public int taxMode;
    public double annualInsurance;
    public int insuranceMode;
    public double insurancePercent;
    /**
     * The per-period payment input read by applyRecalcMode. recalculate replaces it with the level
     * payment on loanAmount over the full term, and the setter clamps it to 1..1e10.
     */
    public double repayment;
    /**
     * extraPeriodic, extraHalfYearly, extraYearly and extraOnce are reset to 0 at the next
     * recalculate if they are negative, and are then added into monthlyExtraSchedule.
     */
    public double extraPeriodic;
    public double extraHalfYearly;
    public double extraYearly;
    public double extraOnce;
    /**
     * Smallest nonzero payment among the periods before the last paid period, set at the end of
     * recalculate.
     */
    public double minPeriodPayment;
    /**
     * Kept within 1..1200 by setTermMonths. recalculate raises it to at least 12 /
     * paymentsPerYear, so that at least one payment period exists.
     */
    public int termMonths;
    public double maxPeriodPayment;
    /**
     * With value 0, downPayment is the fixed amount and downPaymentPercent is derived from it. Any
     * other value fixes the percent and derives the amount.
     */
    public int downPaymentMode;
    /**
     * Lowest nonzero rate and highest rate among the paid periods, taken from paymentRates.
     */
    public double minRate;
    public int aGraphMode;
    public double maxRate;
    /**
     * Derived by recalculate as loanAmount times the surcharge percent picked from loanType, ltv
     * and term. Its per-period share feeds accumulatedFees and computeFeePerPeriod.
     */
    public double annualFee;
    /**
     * 1-based month from which extraPeriodic is added every month. The value 0 turns it off.
     */
    public int extraPeriodicStart;
    /**
     * 1-based month that receives extraOnce. With 0 no month matches, because the schedule starts
     * at index 0.
     */
    public int extraOnceMonth;
    /**
     * 1-based month from which extraYearly repeats every 12 months. With 0 it never applies,
     * because Java's remainder of -1 is -1 and no month index has that remainder.
     */
    public int extraYearlyStart;
    /**
     * Result of computeMortgageInsurance on propertyValue and downPayment, refreshed by
     * recalculate.
     */
    public double mortgageInsurance;
    public int colourMode;
    public double propertyValue;
    /**
     * interestOnlyStart and interestOnlyEnd bound a 1-based, inclusive month window of
     * interest-only payments. Both must be positive for the window to apply.
     */
    public int interestOnlyStart;
    public double loanAmount;
    public int interestOnlyEnd;
    public double downPayment;
    /**
     * 1-based month at which balloonMode 3 pays off the remainder.
     */
    public int balloonMonth;
    public double downPaymentPercent;
    /**
     * The balloon payment recorded in balloonMode 3, and 0 otherwise.
     */
    public double totalDue;
    /**
     * These four yearly arrays have 101 slots indexed by calendar years since startYear. Sums are
     * added into them, and the balance slot keeps the last balance of that year.
     */
    public double[] yearlyInterest;
    public double[] yearlyPrincipal;
    public double[] yearlyBalance;
    public double[] yearlyExtra;
    /**
     * These Alt arrays are indexed by payment year instead, period / paymentsPerYear, so each slot
     * covers exactly paymentsPerYear periods whatever the start month.
     */
    public double[] yearlyInterestAlt;
    public int inputActiveView;
    public double[] yearlyPrincipalAlt;
    public int tableActiveView;
    public double[] yearlyBalanceAlt;
    public int graphActiveView;
    public double[] yearlyExtraAlt;
    /**
     * 1-based month from which overrideStartRate applies in the stepped rate schedule. The reset
     * value -1 turns the schedule off.
     */
    public int overrideFirstPeriod;
    public int monthlyTableProgress;
    /**
     * Principal repaid in each period, excluding extra payments. Entries after payoff stay 0.
     */
    public double[] periodPrincipal;
    /**
     * 0-based month where the stepped increases begin.
     */
    public int overrideFromIndex;
    /**
     * Principal plus extra payment for each period.
     */
    public double[] periodTotal;
    /**
     * Number of months each stepped rate lasts.
     */
    public int overrideLength;
    public int dayCountBasis;
    /**
     * Interest charged in each period, capped at that period's payment.
     */
    public double[] periodInterest;
    /**
     * Base rate of the stepped schedule. Each block adds overrideStep to it, and no month is
     * allowed to exceed overrideCap.
     */
    public double overrideStartRate;
    public int paymentTableProgress;
    public double[] periodExtra;
    public double overrideStep;
    public int currentPeriodChecked;
    /**
     * Actual balance after each period's payment and extra.
     */
    public double[] periodBalance;
    public double overrideCap;
    public int showMonthMode;
    /**
     * Balance of the fixed-payment shadow schedule, clipped at 0. Unlike the other period arrays,
     * it is written for every period, including those after payoff.
     */
    public double[] periodEndBalance;
    public int yearIndexCount;
    /**
     * Payment made in each period, including the trimmed final payment.
     */
    public double[] periodPayment;
    /**
     * Walks the payment dates during recalculate. It is set back to the start date before each of
     * its two passes, and resetDefaults replaces it.
     */
    public GregorianCalendar schedCalendar;
    /**
     * Number of payment periods in the term: paymentsPerYear * termMonths / 12, with integer
     * division. For example, 360 months biweekly gives 780.
     */
    public int periodCount;
    /**
     * Number of calendar years the term touches, counted from startMonth.
     */
    public int yearCount;
    /**
     * Set once the balance reaches zero, whether by payment, by extras or by the balloon. Later
     * periods then skip all accounting.
     */
    public boolean paidOff;
    /**
     * Number of periods up to and including the one that paid off the loan. It stays periodCount
     * if the loan runs the full term.
     */
    public int lastPeriodIndex;
    /**
     * Extra amount due in each 0-based month, with termMonths + 1 entries.
     */
    public double[] monthlyExtraSchedule;
    /**
     * 1-based month after the last paid period. computeStartMonthIndex also reads it.
     */
    public int currentMonth;
    /**
     * Fixed payment forced for each 0-based month, where -1 means no override.
     */
    public double[] monthFixedPayments;
    /**
     * Interest actually charged on the real schedule, including extras and overrides.
     */
    public double interestTotal;
    /**
     * Annual rate for each 0-based month, after the stepped schedule and the fixed-rate windows
     * have been applied.
     */
    public double[] periodRates;
    /**
     * Sum of payments plus extras over the paid periods.
     */
    public double totalPaid;
    /**
     * Rate for each payment period, taken from the month in which that period starts.
     */
    public double[] paymentRates;
    /**
     * Interest of the plain schedule without extras, minus interestTotal.
     */
    public double interestSaved;
    /**
     * interestOnlyFirstPeriod and interestOnlyLastPeriod hold period indexes as doubles. The
     * sentinels -1 and -2 make the window empty.
     */
    public double interestOnlyFirstPeriod;
    /**
     * Sum of the yearly extras over the years up to payoff.
     */
    public double extraTotal;
    public double interestOnlyLastPeriod;
    /**
     * Sum of the per-period shares of annualFee while the balance stays above 0.78 of
     * propertyValue. For loanType 10 it is replaced by the yearly balance-based charge.
     */
    public double accumulatedFees;
    public int yearIndex;
    /**
     * Result of computeAltSurcharge on propertyValue and downPayment, refreshed by recalculate.
     */
    public double upfrontFee;
    /**
     * Day of month of the last paid period's date.
     */
    public int endDay;
    /**
     * Per-period charge for loanType 10: the first year's balance-based charge divided by
     * paymentsPerYear. computeFeePerPeriod returns it unchanged.
     */
    public double annualCharge;
    /**
     * Day of month for payments. advanceCalendar restores it after a short month has clipped the
     * date.
     */
    public int startDay;
    /**
     * Interest on the plain schedule, which follows the rate schedule but carries no extras or
     * overrides. For frequencies 9 and 10 it is rebuilt monthly.
     */
    public double interestSum;
    public int lastDayOfMonth;
    /**
     * Interest on a schedule at the base rate with the base level payment, ignoring rate changes.
     */
    public double baseInterestSum;
    public int startMonth;
    /**
     * Annual rate in percent, kept within 0..1000 by setAnnualRate.
     */
    public double annualRate;
    public int startYear;
    /**
     * When false, recalculate and applyRecalcMode do nothing, and setLoanAmount only stores the
     * clamped price.
     */
    public boolean enabled = true;
    /**
     * The slot arrays hold 50 entries each. Setters and getters address them by 1-based index. A
     * start of 0 leaves a slot inactive, and a rate or fixed payment of -1 or below disables it.
     */
    public final double[] periodAmounts = new double[50];
    public final int[] periodStarts = new int[50];
    public final int[] periodEnds = new int[50];
    public final double[] fixedPayments = new double[50];
    public final int[] fixedPaymentStarts = new int[50];
    public final int[] fixedPaymentEnds = new int[50];
    public final double[] rateChanges = new double[50];
    public final int[] rateChangeStarts = new int[50];
    public final int[] rateChangeEnds = new int[50];
    /**
     * recalculate fires property "myModel" from 0 to 1 on every completed pass. Because the two
     * values differ, listeners are always notified.
     */
    public final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    public final GregorianCalendar scratchCalendar = new GregorianCalendar();
    public String calculatorApp = "default";
    public String localeTag = "en_US";
    public int owner = 0;
    public String loanName = "default";
    public boolean showTips = true;
    /**
     * Payments a year, set through setPayFrequency. Many formulas divide by it.
     */
    public int paymentsPerYear = 12;
    /**
     * Compounding periods a year, used to convert the nominal annual rate into a per-payment rate.
     */
    public int compoundsPerYear = 12;
    /**
     * Used as the factor in (1 + beginEndMode·i) in the payment, term and financed-amount
     * formulas. It also reduces the interest base by payment × beginEndMode in
     * computeAccruedInterest.
     */
    public int beginEndMode = 0;
    public int solveMode = 3; // 0 price, 1 rate, 2 term, 3 payment
    /**
     * Decides whether extras shorten the loan (0) or lower later payments (any other value).
     */
    public int extraPayMode = 0;
    /**
     * When nonzero, a rate change on a balance that has drifted from the plain schedule first
     * re-solves the remaining term at the old rate.
     */
    public int rateChangeMode = 0;
    public int assetType = 0;
    /**
     * 1-based month from which extraHalfYearly repeats every 6 months. The value 0 turns it off.
     */
    public int extraHalfYearlyStart = 0;
    public int showYearMode = 0;
    public int keyMode = 0;
    public int advancedMode = 0;
    public int hideTips = 0;
    /**
     * Selects the rounding rule in roundByMode. The value 0 leaves amounts unrounded.
     */
    public int roundMode = 0;
    /**
     * Chooses the surcharge rules in setLoanAmount, computeMortgageInsurance, computeSurcharge,
     * computeAltSurcharge and recalculate, and the fee rule in computeFeePerPeriod.
     */
    public int loanType = 0;
    public int frequencyPreset = 0;
    /**
     * Frequency code mapped to paymentsPerYear by setPayFrequency. Codes 9 and 10 make the
     * payment, term and financed-amount calculations work on monthly equivalents.
     */
    public int payFrequency = 0;
    /**
     * When true, compoundsPerYear follows paymentsPerYear, and the formulas switch to growth over
     * years at paymentsPerYear·i.
     */
    public boolean frequencyDerived = false;
    /**
     * Surcharge percent used directly for loanType 5.
     */
    public double manualPmi = 0.0;
    /**
     * Percent of the net amount charged as surcharge for loanType 9.
     */
    public double vaRate = 0.0;
    /**
     * Value 1 adds an even principal share to interest, 2 is interest-only, and 3 pays off the
     * remainder at balloonMonth.
     */
    public int balloonMode = 0;

    /**
     * Field initializers run before this body, so paymentsPerYear, compoundsPerYear and solveMode
     * are already set when resetDefaults computes the first schedule.
     */
    public AmortizationModel() {
        this.resetDefaults();
    }

    /**
     * Unknown presets fall back to 12 compounds a year. Preset 5 ties compounding to
     * paymentsPerYear and sets frequencyDerived, so later setPayFrequency calls keep them equal;
     * any other preset breaks that tie. It recalculates without re-solving.
     */
    public final void setFrequencyPreset(int preset) {
        this.frequencyPreset = preset;
        this.frequencyDerived = false;
        switch (preset) {
            case 0:
            default:
                this.compoundsPerYear = 12;
                break;
            case 1:
                this.compoundsPerYear = 2;
                break;
            case 2:
                this.compoundsPerYear = 6;
                break;
            case 3:
                this.compoundsPerYear = 4;
                break;
            case 4:
                this.compoundsPerYear = 1;
                break;
            case 5:
                // Takes paymentsPerYear as it stands now. The derived tie then keeps it in step
                // with later frequency changes.
                this.compoundsPerYear = this.paymentsPerYear;
                this.frequencyDerived = true;
                break;
            case 6:
                this.compoundsPerYear = 365;
                break;
            case 7:
                this.compoundsPerYear = 360;
                break;
            case 8:
                this.compoundsPerYear = 52;
                break;
            case 9:
                this.compoundsPerYear = 26;
                break;
            case 10:
                this.compoundsPerYear = 24;
                break;
            case 11:
                this.compoundsPerYear = 3;
        }

        // Only recalculates. The payment, rate or term previously solved is not re-solved for the
        // new compounding.
        this.recalculate();
    }

    /**
     * Changing the mode zeroes both values, since mode 1 derives the amount from the percent of
     * propertyValue. The same mode keeps them.
     */
    public final void setInsuranceMode(int mode) {
        if (mode != this.insuranceMode) {
            this.insurancePercent = 0.0;
            this.annualInsurance = 0.0;
        }

        this.insuranceMode = mode;
        this.recalculate();
    }

    /**
     * Maps a frequency code to paymentsPerYear, and unknown codes fall back to 12. Codes 9 and 10
     * share 26 and 52 with codes 1 and 2, but are priced through monthly equivalents elsewhere.
     */
    public final void setPayFrequency(int frequency) {
        this.payFrequency = frequency;
        switch (frequency) {
            case 0:
            default:
                this.paymentsPerYear = 12;
                break;
            case 1:
            case 9:
                this.paymentsPerYear = 26;
                break;
            case 2:
            case 10:
                this.paymentsPerYear = 52;
                break;
            case 3:
                this.paymentsPerYear = 24;
                break;
            case 4:
                this.paymentsPerYear = 6;
                break;
            case 5:
                this.paymentsPerYear = 4;
                break;
            case 6:
                this.paymentsPerYear = 3;
                break;
            case 7:
                this.paymentsPerYear = 2;
                break;
            case 8:
                this.paymentsPerYear = 1;
        }

        // Keeps compounding equal to the payment frequency when preset 5 set the tie.
        if (this.frequencyDerived) {
            this.compoundsPerYear = this.paymentsPerYear;
        }

        this.recalculate();
    }

    /**
     * A switch from 1 to 0 rounds termMonths to whole years, with a minimum of 12. For example,
     * 365 gives 30.92 floored to 30 years (360), and 5 gives 0, raised to 12. applyRecalcMode(2)
     * then rebuilds loanAmount and re-solves. Any other change only recalculates.
     */
    public final void setShowTermMode(int type) {
        int prevType = this.showTermMode;
        this.showTermMode = type;
        if (prevType == 1 && type == 0) {
            double years = Math.floor(this.termMonths / 12.0 + 0.5);
            int months = (int)(years * 12.0);
            if (months < 12) {
                months = 12;
            }

            this.setTermMonths(months);
            this.applyRecalcMode(2);
        } else {
            this.recalculate();
        }

    }

    /**
     * Changing the mode zeroes both values, since mode 1 derives annualTax from taxPercent of
     * propertyValue.
     */
    public final void setTaxMode(int mode) {
        if (mode != this.taxMode) {
            this.taxPercent = 0.0;
            this.annualTax = 0.0;
        }

        this.taxMode = mode;
        this.recalculate();
    }

    /**
     * Like the other slot setters, this maps an index in 1..50 to slot index - 1. An index out of
     * range is ignored, but a recalculation still happens.
     */
    public final void setPeriodEnd(int index, int value) {
        if (index >= 1 && index <= 50) {
            this.periodEnds[index - 1] = value;
        }

        this.recalculate();
    }

    public final void setPeriodAmount(int index, double value) {
        if (index >= 1 && index <= 50) {
            this.periodAmounts[index - 1] = value;
        }

        this.recalculate();
    }

    public final void setPeriodStart(int index, int value) {
        if (index >= 1 && index <= 50) {
            this.periodStarts[index - 1] = value;
        }

        this.recalculate();
    }

    public final void setFixedPaymentEnd(int index, int value) {
        if (index >= 1 && index <= 50) {
            this.fixedPaymentEnds[index - 1] = value;
        }

        this.recalculate();
    }

    /**
     * A value of -1 or below marks the slot as having no fixed payment, which matches the reset
     * value.
     */
    public final void setFixedPayment(int index, double value) {
        if (index >= 1 && index <= 50) {
            this.fixedPayments[index - 1] = value;
        }

        this.recalculate();
    }

    public final void setFixedPaymentStart(int index, int value) {
        if (index >= 1 && index <= 50) {
            this.fixedPaymentStarts[index - 1] = value;
        }

        this.recalculate();
    }

    /**
     * A rate of -1 or below disables the window, which matches the reset value.
     */
    public final void setRateChange(int index, double value) {
        if (index >= 1 && index <= 50) {
            this.rateChanges[index - 1] = value;
        }

        this.recalculate();
    }

    public final void setRateChangeEnd(int index, int value) {
        if (index >= 1 && index <= 50) {
            this.rateChangeEnds[index - 1] = value;
        }

        this.recalculate();
    }

    public final void setRateChangeStart(int index, int value) {
        if (index >= 1 && index <= 50) {
            this.rateChangeStarts[index - 1] = value;
        }

        this.recalculate();
    }

    /**
     * Clamps to 0..1000 percent and returns the stored value. It does not recalculate, so callers
     * follow it with recalculate or applyRecalcMode.
     */
    public final double setAnnualRate(double rate) {
        if (rate <= 0.0) {
            rate = 0.0;
        } else if (rate > 1000.0) {
            rate = 1000.0;
        }

        this.annualRate = rate;
        return rate;
    }

    /**
     * Clamps to 1..1200 months and returns the stored value, without recalculating.
     */
    public final int setTermMonths(int months) {
        if (months > 1200) {
            months = 1200;
        } else if (months < 1) {
            months = 1;
        }

        this.termMonths = months;
        return months;
    }

    /**
     * Clamps to 1..1e11 and returns the clamped price. When enabled it also derives propertyValue from
     * it. downPaymentMode 0 treats downPayment as a fixed amount and recomputes downPaymentPercent from it. Otherwise
     * downPaymentPercent is fixed: e.g. 95000 at 5 gives propertyValue 100000 and downPayment 5000. A downPaymentPercent of
     * 100 leaves a zero divisor.
     */
    public final double setLoanAmount(double price) {
        if (price < 1.0) {
            price = 1.0;
        } else if (price > 1.0E11) {
            price = 1.0E11;
        }

        this.loanAmount = price;
        if (!this.enabled) {
            return price;
        } else {
            // Loan types 1 and 7..10 add a surcharge that depends on propertyValue, so
            // propertyValue cannot be solved in closed form.
            if (this.loanType != 1 && this.loanType != 7 && this.loanType != 8 && this.loanType != 9 && this.loanType != 10) {
                if (this.downPaymentMode == 0) {
                    this.propertyValue = price + this.downPayment;
                    this.downPaymentPercent = this.downPayment * 100.0 / this.propertyValue;
                } else {
                    this.propertyValue = price / (1.0 - this.downPaymentPercent / 100.0);
                    this.downPayment = this.propertyValue - price;
                }
            } else {
                // bisect propertyValue: less the down payment, plus surcharges, it must give price
                double high;
                if (this.downPaymentMode == 0) {
                    high = price + this.downPayment;
                } else {
                    // The upper bound for bisection is the price plus the fixed down payment, or
                    // the price raised by the down payment percent.
                    high = (this.downPaymentPercent / 100.0 + 1.0) * price;
                }

                double mid = 0.0;
                // The lower bound for bisection is 0.9 of the price. The loop stops once the
                // bracket is narrower than one cent.
                double low = 0.9 * price;

                while (low < high - 0.01) {
                    mid = (low + high) / 2.0;
                    double downAmount;
                    if (this.downPaymentMode == 0) {
                        downAmount = this.downPayment;
                    } else {
                        downAmount = mid * this.downPaymentPercent / 100.0;
                    }

                    double extraCost;
                    if (this.loanType == 1) {
                        extraCost = this.computeMortgageInsurance(mid, downAmount, this.termMonths);
                    } else {
                        extraCost = this.computeAltSurcharge(mid, downAmount);
                    }

                    // The financed amount grows with mid, so a result above price moves the upper
                    // bound down.
                    if (mid - downAmount + extraCost > price) {
                        high = mid;
                    } else {
                        low = mid;
                    }
                }

                // propertyValue is rounded to cents, then the non-fixed one of downPayment and downPaymentPercent is
                // rederived.
                this.propertyValue = Math.floor(mid * 100.0 + 0.5) / 100.0;
                if (this.downPaymentMode == 0) {
                    this.downPaymentPercent = this.downPayment * 100.0 / this.propertyValue;
                } else {
                    this.downPayment = this.propertyValue * this.downPaymentPercent / 100.0;
                }
            }

            return this.loanAmount;
        }
    }

    /**
     * Clamps to 1..1e10. applyRecalcMode's payment solve checks whether the result reached the
     * 1e10 cap.
     */
    public final double setRepayment(double cost) {
        if (cost < 1.0) {
            cost = 1.0;
        } else if (cost > 1.0E10) {
            cost = 1.0E10;
        }

        this.repayment = cost;
        return cost;
    }

    /**
     * Only loanType 1 with a total of up to 1500000 pays this. ltv is 100 minus feeAmount's share
     * of total. Above 95 no band applies, so the rate stays 0 before the 360-month addition. For
     * example, total 200000 with feeAmount 20000 gives ltv 90, rate 3.1, raised to 3.3 for 360
     * months, so 180000·3.3/100 = 5940.
     */
    public final double computeMortgageInsurance(double total, double feeAmount, int months) {
        double insuranceRate = 0.0;
        double netAmount = total - feeAmount;
        if (this.loanType == 1 && total <= 1500000.0) {
            double ltv = 100.0 - feeAmount * 100.0 / total;
            if (ltv <= 80.0) {
                insuranceRate = 0.0;
            } else if (ltv <= 85.0) {
                insuranceRate = 2.8;
            } else if (ltv <= 90.0) {
                insuranceRate = 3.1;
            } else if (ltv <= 95.0) {
                insuranceRate = 4.0;
            }

            if (months == 360) {
                insuranceRate += 0.2;
            }

            return netAmount * insuranceRate / 100.0;
        } else {
            return 0.0;
        }
    }

    /**
     * A percent of total minus fee, chosen by loanType. For example, type 8 on 100000 gives 1750,
     * and type 10 on 99000 gives 99000/0.99 - 99000 = 1000. applyRecalcMode uses this version.
     */
    public final double computeSurcharge(double total, double fee) {
        double result = 0.0;
        double netAmount = total - fee;
        if (this.loanType == 8) {
            result = netAmount * 1.75 / 100.0;
        }

        if (this.loanType == 9) {
            result = this.vaRate * netAmount / 100.0;
        }

        if (this.loanType == 10) {
            result = netAmount / 0.99 - netAmount;
        }

        return result;
    }

    /**
     * Same as computeSurcharge except that loanType 7 also pays the 1.75 percent. setLoanAmount's
     * bisection and upfrontFee use this version.
     */
    public final double computeAltSurcharge(double total, double fee) {
        double result = 0.0;
        double netAmount = total - fee;
        if (this.loanType == 7 || this.loanType == 8) {
            result = netAmount * 1.75 / 100.0;
        }

        if (this.loanType == 9) {
            result = this.vaRate * netAmount / 100.0;
        }

        if (this.loanType == 10) {
            result = netAmount / 0.99 - netAmount;
        }

        return result;
    }

    /**
     * Bisects the rate between 0 and 1000 percent, using the fact that the payment rises with the
     * rate. The bracket stops at a width of 1e-4, which takes about 24 halvings, and the result is
     * rounded to 3 decimals. A payment no rate can reach converges to one of the bounds.
     */
    public final double solveRateForPayment(double total, double payment, int months) {
        double low = 0.0;
        double high = 1000.0;
        double mid = 0.0;

        while (!(low >= high - 1.0E-4)) {
            mid = (low + high) / 2.0;
            double computed = this.computePaymentAmount(total, mid, months);
            if (computed > payment) {
                high = mid;
            } else {
                low = mid;
            }
        }

        mid = Math.floor(mid * 1000.0 + 0.5) / 1000.0;
        return mid;
    }

    /**
     * Returns the term in months for frequencies 9 and 10. Otherwise the result is a count of
     * payment periods scaled by 12 / paymentsPerYear. A NaN result gives 1200, as happens when the
     * payment does not cover a period's interest and the log argument turns negative.
     */
    public final int computeTermMonths(double total, double rate, double payment) {
        double result;
        double grace = this.beginEndMode;
        double computed = 0.0;
        if (this.payFrequency == 9 || this.payFrequency == 10) {
            int low = 1;
            int high = 1200;
            int mid = 0;
            int iterations = 0;

            // The payment falls as months rise, so a computed payment below the target moves the
            // upper bound down. The search stops within 0.01 or after 16 halvings.
            while (Math.abs(payment - computed) > 0.01 && iterations < 16) {
                ++iterations;
                mid = (low + high) / 2;
                computed = this.computePaymentAmount(total, rate, mid);
                if (computed < payment) {
                    high = mid;
                } else {
                    low = mid;
                }
            }

            result = Math.ceil(mid * 1000.0) / 1000.0;
        } else if (rate == 0.0) {
            // A rate of 0 splits evenly, so 12000 at 500 gives 24.
            result = Math.ceil(total / payment);
        } else {
            double compounds = this.compoundsPerYear;
            double monthlyRate = Math.pow(rate / 100.0 / compounds + 1.0, compounds / this.paymentsPerYear) - 1.0;
            double growthRate = this.frequencyDerived ? this.paymentsPerYear * monthlyRate : monthlyRate;
            // Solves the annuity for n: n = -ln(1 - P/A) / ln(1 + i), where A = PMT·(1 + grace·i)
            // / i. For example, 100000 at 6% monthly with 599.55 gives about 360 periods.
            double annuityValue = (grace * monthlyRate + 1.0) / monthlyRate * payment;
            double argument = (annuityValue - total) / (annuityValue + 0.0);
            double numerator = -Math.log(argument);
            double denominator = Math.log(growthRate + 1.0);
            double periods = numerator / denominator * 12.0;
            double perPaymentYear = periods / this.paymentsPerYear;
            if (this.frequencyDerived) {
                perPaymentYear = perPaymentYear * this.paymentsPerYear;
            }

            // Flooring to thousandths before ceil keeps a count that lands just above a whole
            // number, through rounding of the payment, from moving up to the next month.
            result = Math.floor(perPaymentYear * 1000.0) / 1000.0;
            result = Math.ceil(result);
        }

        return Double.isNaN(result) ? 1200 : (int)result;
    }

    /**
     * Interest is charged on balance minus payment ×
     * beginEndMode, so with beginEndMode 0 the payment plays no part. Example: 100000 at 6% monthly
     * gives 500. A non-positive balance accrues nothing.
     */
    public final double computeAccruedInterest(double balance, double payment, double rate, int periodsPerYear) {
        double grace = this.beginEndMode;
        if (balance <= 0.0) {
            return 0.0;
        } else {
            double compounds = this.compoundsPerYear;
            // Converts nominal compounding into a per-period rate. For example, 6% compounded
            // twice a year and paid monthly gives 1.03^(1/6) - 1 ≈ 0.004939 per month.
            return this.roundByMode((balance - payment * grace) * (Math.pow(rate / 100.0 / compounds + 1.0, compounds / periodsPerYear) - 1.0));
        }
    }

    /**
     * The inverse of computePaymentAmount: the principal that a payment retires at this rate over
     * this many months. For frequencies 9 and 10 it bisects the principal between 1 and 1e11,
     * until the payment is within 1e-5 or 64 halvings have run.
     */
    public final double computeFinancedAmount(double rate, double payment, int months) {
        double grace = this.beginEndMode;
        if (this.payFrequency == 9 || this.payFrequency == 10) {
            double low = 1.0;
            double high = 1.0E11;
            double computed = 0.0;
            double result = 0.0;
            int iterations = 0;

            while (Math.abs(payment - computed) > 1.0E-5 && iterations < 64) {
                ++iterations;
                double mid = (low + high) / 2.0;
                computed = this.computePaymentAmount(mid, rate, months);
                if (computed > payment) {
                    high = mid;
                    result = high;
                } else {
                    low = mid;
                    result = low;
                }
            }

            return result;
        } else if (rate == 0.0) {
            // With no interest the payment, floored to cents, is multiplied by months. For
            // example, 500 over 24 months gives 12000.
            return Math.floor(payment * 100.0) / 100.0 * months;
        } else {
            double compounds = this.compoundsPerYear;
            double monthlyRate = Math.pow(rate / 100.0 / compounds + 1.0, compounds / this.paymentsPerYear) - 1.0;
            // Holds the number of payment periods, months·paymentsPerYear/12. For example, 360
            // months biweekly gives 780. Under frequencyDerived it is divided back into years.
            double lifeYears = (months * this.paymentsPerYear) / 12.0;
            double growthRate = monthlyRate;
            if (this.frequencyDerived) {
                growthRate = monthlyRate * this.paymentsPerYear;
                lifeYears /= this.paymentsPerYear;
            }

            double k = Math.pow(growthRate + 1.0, lifeYears);
            k -= 1.0;
            // Present value PMT·(1 + grace·i)/i·(1 - (1+i)^-n), written as a product over (k + 1).
            // For example, 599.55 at 6% over 360 months gives about 100000.
            double totalInterest = (grace * monthlyRate + 1.0) / monthlyRate * payment * k + 0.0;
            return totalInterest / (k + 1.0);
        }
    }

    /**
     * Converts months into payment periods with integer division and prices the payment from
     * period 0 at the model's own frequency.
     */
    public final double computePaymentAmount(double principal, double rate, int months) {
        int periods = months * this.paymentsPerYear / 12;
        return this.computeFullPayment(principal, rate, periods, 0.0, 0);
    }

    /**
     * periodsPerYear 0 means paymentsPerYear. Frequencies 9 and 10 are priced monthly over the
     * equivalent months and then halved or quartered. Example: 780 biweekly periods become 360
     * months, and a monthly 599.55 becomes 299.775 before rounding.
     */
    public final double computeFullPayment(double principal, double rate, double periods, double elapsedPeriods, int periodsPerYear) {
        double result;
        double grace = this.beginEndMode;
        boolean splitMonthly = false;
        if (periodsPerYear == 0) {
            periodsPerYear = this.paymentsPerYear;
            if (this.payFrequency == 9 || this.payFrequency == 10) {
                periodsPerYear = 12;
                // Switches to monthly pricing. For example, 780 biweekly periods become 780/26·12
                // = 360 months.
                periods = periods / this.paymentsPerYear * 12.0;
                splitMonthly = true;
            }
        }

        if (this.balloonMode == 1) {
            // The principal part always comes from loanAmount over the periods, not from the
            // principal argument. Interest is simple interest on principal per payment.
            double minimumPayment = this.roundByMode(this.loanAmount / periods);
            double interestPayment = this.roundByMode(rate / 100.0 * principal / periodsPerYear);
            result = minimumPayment + interestPayment;
        } else if (this.balloonMode == 2) {
            // Simple interest on the principal for one payment. For example, 100000 at 6% paid
            // monthly gives 500.
            result = this.roundByMode(rate / 100.0 * principal / periodsPerYear);
        } else {
            // elapsedPeriods have already passed, so the payment amortizes only what is left.
            // Level payment = P·(1+g)^n·i / (((1+g)^n - 1)·(1 + grace·i)). Example: 100000 at 6%
            // over 360 months gives 599.55.
            double remainingPeriods = periods - elapsedPeriods;
            if (rate == 0.0) {
                // A rate of 0 splits the principal evenly, so 12000 over 24 periods gives 500.
                result = principal / remainingPeriods;
            } else {
                double compounds = this.compoundsPerYear;
                double monthlyRate = Math.pow(rate / 100.0 / compounds + 1.0, compounds / periodsPerYear) - 1.0;
                double growthRate = monthlyRate;
                // Under frequencyDerived, growth runs over years at periodsPerYear times the
                // per-period rate, instead of over periods.
                double lifeInYears = remainingPeriods;
                if (this.frequencyDerived) {
                    growthRate = monthlyRate * periodsPerYear;
                    lifeInYears = remainingPeriods / periodsPerYear;
                }

                double k = Math.pow(growthRate + 1.0, lifeInYears);
                double remainder = k - 1.0;
                double totalInterest = (1.0 + remainder) * principal + 0.0;
                double interestAll = remainder * ((grace * monthlyRate + 1.0) / monthlyRate);
                result = totalInterest / interestAll;
            }
        }

        if (splitMonthly) {
            if (this.payFrequency == 9) {
                result /= 2.0;
            }

            if (this.payFrequency == 10) {
                result /= 4.0;
            }
        }

        result = this.roundByMode(result);
        return result;
    }

    /**
     * Returns the 0-based calendar month in which month number currentMonth falls, counting
     * startMonth as month 1. For example, startMonth 3 with currentMonth 10 gives 12 % 12 = 0,
     * which maps to 11 (December), and currentMonth 1 gives 2 (March).
     */
    public final int computeStartMonthIndex() {
        return (this.startMonth + this.currentMonth - 1) % 12 == 0 ? 11 : (this.startMonth + this.currentMonth - 1) % 12 - 1;
    }

    /**
     * Annual amounts are spread per payment, and the monthly monthlyExpense1 and monthlyExpense2 are scaled. Example:
     * monthlyExpense1 50 at 26 payments a year gives 23.08.
     */
    public final double computeFixedCharges() {
        double total = this.annualTax / this.paymentsPerYear;
        total += this.annualInsurance / this.paymentsPerYear;
        total += this.monthlyExpense1 * 12.0 / this.paymentsPerYear;
        total += this.monthlyExpense2 * 12.0 / this.paymentsPerYear;
        return total;
    }

    /**
     * loanType 10 charges annualCharge per period as stored. Other types spread annualFee over the
     * year, so 1380 with 12 payments gives 115.
     */
    public final double computeFeePerPeriod() {
        double result = 0.0;
        if (this.loanType == 10) {
            result = this.annualCharge;
        } else {
            result = this.annualFee / this.paymentsPerYear;
        }

        return result;
    }

    /**
     * The full per-period outlay: fee share, fixed charges and repayment. Since recalculate
     * overwrites repayment, this reflects the level payment on loanAmount.
     */
    public final double computeTotalCost() {
        double fixedCharges = this.computeFixedCharges();
        return this.computeFeePerPeriod() + fixedCharges + this.repayment;
    }

    public final double getDownPayment() {
        return this.downPayment;
    }

    /**
     * These getters return 0 for an index outside 1..50. getRateChange returns -1 instead, which
     * matches the value that disables a window.
     */
    public final int getPeriodEnd(int index) {
        return index >= 1 && index <= 50 ? this.periodEnds[index - 1] : 0;
    }

    public final double getPeriodAmount(int index) {
        return index >= 1 && index <= 50 ? this.periodAmounts[index - 1] : 0.0;
    }

    public final int getPeriodStart(int index) {
        return index >= 1 && index <= 50 ? this.periodStarts[index - 1] : 0;
    }

    public final double getRateChange(int index) {
        return index >= 1 && index <= 50 ? this.rateChanges[index - 1] : -1.0;
    }

    public final int getRateChangeEnd(int index) {
        return index >= 1 && index <= 50 ? this.rateChangeEnds[index - 1] : 0;
    }

    public final int getRateChangeStart(int index) {
        return index >= 1 && index <= 50 ? this.rateChangeStarts[index - 1] : 0;
    }

    /**
     * Returns the month index after moving one payment ahead; paymentsPerYear values other than
     * those listed leave the calendar in place.
     */
    public final int advanceCalendar(int periodIndex, int monthIndex, int prevCalendarMonth) {
        switch (this.paymentsPerYear) {
            case 1:
                this.schedCalendar.add(Calendar.YEAR, 1);
                monthIndex += 12;
                break;
            case 2:
                this.schedCalendar.add(Calendar.MONTH, 6);
                monthIndex += 6;
                break;
            case 3:
                this.schedCalendar.add(Calendar.MONTH, 4);
                monthIndex += 4;
                break;
            case 4:
                this.schedCalendar.add(Calendar.MONTH, 3);
                monthIndex += 3;
                break;
            case 6:
                this.schedCalendar.add(Calendar.MONTH, 2);
                monthIndex += 2;
                break;
            case 12:
                this.schedCalendar.add(Calendar.MONTH, 1);
                ++monthIndex;
                break;
            case 24:
                // Twice-monthly payments alternate. Even periods move two weeks ahead, and odd
                // periods step back two weeks and forward one month. For example, a start on Jan 1
                // gives Jan 15, Feb 1, Feb 15.
                if (periodIndex % 2 == 0) {
                    this.schedCalendar.add(Calendar.WEEK_OF_YEAR, 2);
                } else {
                    this.schedCalendar.add(Calendar.WEEK_OF_YEAR, -2);
                    this.schedCalendar.add(Calendar.MONTH, 1);
                }
                break;
            case 26:
                this.schedCalendar.add(Calendar.WEEK_OF_YEAR, 2);
                break;
            case 52:
                this.schedCalendar.add(Calendar.WEEK_OF_YEAR, 1);
        }

        // At more than 12 payments a year, the month counter advances only when the calendar month
        // changes, as weekly from Jan 29 to Feb 5. At 12 or fewer, a startDay clipped by a short
        // month is restored, so 31 after February's 28 becomes 31 again in March.
        if (this.paymentsPerYear > 12) {
            if (this.schedCalendar.get(Calendar.MONTH) != prevCalendarMonth) {
                ++monthIndex;
            }
        } else {
            int day = this.schedCalendar.get(Calendar.DAY_OF_MONTH);
            if (day < this.startDay && this.startDay <= this.schedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                this.schedCalendar.set(Calendar.DAY_OF_MONTH, this.startDay);
            }
        }

        return monthIndex;
    }

    /**
     * Rebuilds the whole schedule from the inputs. It also overwrites repayment, annualTax or
     * annualInsurance in their percent modes, annualFee, upfrontFee and mortgageInsurance, which
     * makes derived inputs current only after a pass.
     */
    public final void recalculate() {
        if (this.enabled) {
            this.paidOff = false;
            this.baseInterestSum = 0.0;
            this.interestTotal = 0.0;
            this.totalPaid = 0.0;
            this.interestSum = 0.0;
            this.accumulatedFees = 0.0;
            this.totalDue = 0.0;
            // The 101 yearly slots are indexed by calendar years since startYear.
            this.yearlyInterest = new double[101];
            this.yearlyPrincipal = new double[101];
            this.yearlyBalance = new double[101];
            this.yearlyExtra = new double[101];
            this.yearlyInterestAlt = new double[101];
            this.yearlyPrincipalAlt = new double[101];
            this.yearlyBalanceAlt = new double[101];
            this.yearlyExtraAlt = new double[101];
            if (this.termMonths < 12 / this.paymentsPerYear) {
                this.termMonths = 12 / this.paymentsPerYear;
            }

            // For example, 360 months at 26 payments a year gives 780 periods.
            this.periodCount = this.paymentsPerYear * this.termMonths / 12;
            // Counts the calendar years touched. For example, 360 months starting in month 3 gives
            // (360 + 2)/12 + 0.99 ≈ 31.16, truncated to 31.
            this.yearCount = (int)((this.termMonths + (this.startMonth - 1)) / 12.0 + 0.99);
            // These fields default to the full term and are overwritten period by period until the
            // loan is paid off.
            this.lastPeriodIndex = this.periodCount;
            this.currentMonth = this.termMonths;
            this.yearIndex = this.yearCount;
            this.endDay = this.startDay;
            this.monthlyExtraSchedule = new double[this.termMonths + 1];
            if (this.extraPeriodic < 0.0) {
                this.extraPeriodic = 0.0;
            }

            if (this.extraHalfYearly < 0.0) {
                this.extraHalfYearly = 0.0;
            }

            if (this.extraYearly < 0.0) {
                this.extraYearly = 0.0;
            }

            if (this.extraOnce < 0.0) {
                this.extraOnce = 0.0;
            }

            int pi;
            for (pi = 0; pi < 50; ++pi) {
                if (this.periodAmounts[pi] < 0.0) {
                    this.periodAmounts[pi] = 0.0;
                }
            }

            // extra payments scheduled for each month of the term
            for (pi = 0; pi <= this.termMonths; ++pi) {
                double monthExtra = 0.0;

                for (int ei = 0; ei < 50; ++ei) {
                    int start = this.periodStarts[ei];
                    // A slot covers its 1-based months start..end inclusive as 0-based indexes.
                    // For example, start 3 and end 5 cover indexes 2..4. Overlapping slots add up.
                    if (start > 0 && pi >= start - 1 && pi <= this.periodEnds[ei] - 1) {
                        monthExtra += this.periodAmounts[ei];
                    }
                }

                if (pi == this.extraOnceMonth - 1) {
                    monthExtra += this.extraOnce;
                }

                // With start 3, extraYearly lands on indexes 2, 14, 26 and so on.
                if (pi >= this.extraYearlyStart - 1 && pi % 12 == (this.extraYearlyStart - 1) % 12) {
                    monthExtra += this.extraYearly;
                }

                if (this.extraPeriodicStart > 0 && pi >= this.extraPeriodicStart - 1) {
                    monthExtra += this.extraPeriodic;
                }

                // With start 2, extraHalfYearly lands on indexes 1, 7, 13 and so on.
                if (this.extraHalfYearlyStart > 0 && pi >= this.extraHalfYearlyStart - 1 && pi % 6 == (this.extraHalfYearlyStart - 1) % 6) {
                    monthExtra += this.extraHalfYearly;
                }

                this.monthlyExtraSchedule[pi] = monthExtra;
            }

            this.monthFixedPayments = new double[this.termMonths + 1];

            for (pi = 0; pi <= this.termMonths; ++pi) {
                this.monthFixedPayments[pi] = -1.0;
            }

            // When fixed-payment windows overlap, the later slot wins for the shared months.
            // Values of -1 or below never override.
            for (pi = 0; pi <= this.termMonths; ++pi) {
                for (int ei = 0; ei < 50; ++ei) {
                    int start = this.fixedPaymentStarts[ei];
                    if (start > 0 && pi >= start - 1 && pi <= this.fixedPaymentEnds[ei] - 1) {
                        double fixedPayment = this.fixedPayments[ei];
                        if (fixedPayment > -1.0) {
                            this.monthFixedPayments[pi] = fixedPayment;
                        }
                    }
                }
            }

            int[] overrideEndMonths = new int[50];
            // The -1 and -2 sentinels leave the interest-only window empty unless the mapping pass
            // below finds both ends.
            this.interestOnlyFirstPeriod = -1.0;
            this.interestOnlyLastPeriod = -2.0;
            this.periodRates = new double[this.termMonths + 1];
            this.paymentRates = new double[this.periodCount];

            for (pi = 0; pi < this.termMonths + 1; ++pi) {
                this.periodRates[pi] = this.annualRate;
            }

            int firstIdx;
            // The stepped schedule needs all six settings in range. The reset value of
            // overrideFirstPeriod, -1, keeps it off.
            if (this.overrideFirstPeriod >= 1 && this.overrideFromIndex >= 0 && this.overrideLength >= 1 && this.overrideStartRate >= 0.0 && this.overrideStep > 0.0 && this.overrideCap > 0.0) {
                firstIdx = this.overrideFirstPeriod - 1;

                // Months from overrideFirstPeriod - 1 up to overrideFromIndex - 1 take
                // overrideStartRate. Each later block of overrideLength months then adds
                // overrideStep. With the reset values and overrideFirstPeriod 1, months 0..83 are
                // at 6, 84..95 at 6.25, 96..107 at 6.5, and so on. Months after the last full
                // block keep annualRate.
                while (true) {
                    if (firstIdx >= this.overrideFromIndex) {
                        firstIdx = this.overrideFromIndex;
                        double rate = this.overrideStartRate;

                        while (firstIdx <= this.termMonths - this.overrideLength) {
                            rate += this.overrideStep;

                            for (int offset = 0; offset < this.overrideLength; ++offset) {
                                this.periodRates[firstIdx] = rate;
                                ++firstIdx;
                            }
                        }

                        for (pi = 0; pi < this.termMonths; ++pi) {
                            if (this.periodRates[pi] > this.overrideCap) {
                                this.periodRates[pi] = this.overrideCap;
                            }
                        }
                        break;
                    }

                    if (firstIdx < this.termMonths) {
                        this.periodRates[firstIdx] = this.overrideStartRate;
                    }

                    ++firstIdx;
                }
            }

            for (pi = 0; pi < this.termMonths; ++pi) {
                // Rates are rounded to 4 decimals so that equal steps compare equal later, where
                // the payment is reused while the rate is unchanged.
                this.periodRates[pi] = Math.rint(this.periodRates[pi] * 10000.0) / 10000.0;
            }

            for (pi = 0; pi < 50; ++pi) {
                // Window ends beyond the term are capped, so the loop below cannot write past the
                // last month.
                overrideEndMonths[pi] = Math.min(this.rateChangeEnds[pi], this.termMonths);
            }

            // Reused to hold interestOnlyEnd capped at the term, the last 1-based interest-only
            // month.
            firstIdx = Math.min(this.interestOnlyEnd, this.termMonths);

            // The fixed-rate windows go from the 1-based rateChangeStarts month to the rateChangeEnds
            // month inclusive, capped at the term. They are applied after the stepped schedule and
            // after rounding, so they win and are not rounded.
            for (pi = 0; pi < 50; ++pi) {
                int rateMonth = this.rateChangeStarts[pi];
                if (rateMonth > 0 && rateMonth <= this.termMonths && overrideEndMonths[pi] > 0 && this.rateChanges[pi] > -1.0) {
                    while (rateMonth <= overrideEndMonths[pi]) {
                        this.periodRates[rateMonth - 1] = this.rateChanges[pi];
                        ++rateMonth;
                    }
                }
            }

            // The period walk below moves schedCalendar, so it is set back to the start date again
            // before the main schedule.
            this.schedCalendar.set(this.startYear, this.startMonth - 1, this.startDay, 0, 0, 0);
            int currentMonthPeriod = 0;
            boolean firstOverrideFound = false;
            boolean lastOverrideFound = false;
            int i = 0;

            // Each payment period takes the rate of the month it starts in. The same pass turns
            // the 1-based interest-only months interestOnlyStart..interestOnlyEnd into period
            // indexes. Example, quarterly with months 1..5: periods start at months 0, 3 and 6, so
            // the window is periods 0..1. The end falls on the period before the first one past
            // month 5, since no period starts at month 4.
            while (i < this.periodCount) {
                this.paymentRates[i] = this.periodRates[currentMonthPeriod];
                if (this.interestOnlyStart > 0 && firstIdx > 0) {
                    if (currentMonthPeriod >= this.interestOnlyStart - 1 && !firstOverrideFound) {
                        this.interestOnlyFirstPeriod = i;
                        firstOverrideFound = true;
                    }

                    if (currentMonthPeriod == firstIdx - 1) {
                        this.interestOnlyLastPeriod = i;
                        lastOverrideFound = true;
                    }

                    if (currentMonthPeriod > firstIdx - 1 && !lastOverrideFound) {
                        this.interestOnlyLastPeriod = i - 1;
                        lastOverrideFound = true;
                    }
                }

                // The month before the step is passed on, so advanceCalendar can tell whether a
                // month boundary was crossed.
                int calendarMonth = this.schedCalendar.get(Calendar.MONTH);
                currentMonthPeriod = this.advanceCalendar(i, currentMonthPeriod, calendarMonth);
                ++i;
            }

            // Percent modes derive annual amounts from propertyValue before any charges are read.
            if (this.taxMode == 1) {
                this.annualTax = this.propertyValue * this.taxPercent / 100.0;
            }

            if (this.insuranceMode == 1) {
                this.annualInsurance = this.propertyValue * this.insurancePercent / 100.0;
            }

            this.periodPrincipal = new double[this.periodCount];
            this.periodTotal = new double[this.periodCount];
            this.periodInterest = new double[this.periodCount];
            // Local arrays hold the shadow schedules' interests and payments so that later periods
            // can reuse them.
            double[] baseInterests = new double[this.periodCount];
            double[] altInterests = new double[this.periodCount];
            double[] secondaryInterests = new double[this.periodCount];
            this.periodExtra = new double[this.periodCount];
            this.periodBalance = new double[this.periodCount];
            this.periodEndBalance = new double[this.periodCount];
            this.periodPayment = new double[this.periodCount];
            double[] altPayments = new double[this.periodCount];
            double[] secondaryPayments = new double[this.periodCount];
            // basePayment is the level payment on loanAmount at the base rate for the full term.
            // Storing it in repayment overwrites the payment input on every recalculation.
            double baseRate = this.annualRate;
            double plainBalance = this.loanAmount;
            double basePayment = this.computePaymentAmount(plainBalance, baseRate, this.termMonths);
            this.repayment = basePayment;
            int years = this.termMonths / 12;
            // Loan-to-value in percent, read only from downPaymentPercent.
            double ltv = 100.0 - this.downPaymentPercent;
            // The rate tables are indexed by ltvClass. The band checks below pick a table, with
            // each narrower ltv band overriding the one before it, and terms of 20 years or less
            // use the short tables.
            double[] rates20 = new double[]{0.58, 0.7, 0.87, 0.99, 1.21, 1.54, 1.65, 1.86};
            double[] rates25 = new double[]{0.38, 0.53, 0.66, 0.78, 0.96, 1.28, 1.33, 1.42};
            double[] rates30 = new double[]{0.28, 0.38, 0.46, 0.55, 0.65, 0.9, 0.91, 0.94};
            double[] rates40 = new double[]{0.19, 0.2, 0.23, 0.25, 0.28, 0.38, 0.4, 0.44};
            double[] shortRates20 = new double[]{0.4, 0.53, 0.68, 0.8, 1.01, 1.34, 1.51, 1.72};
            double[] shortRates25 = new double[]{0.3, 0.39, 0.46, 0.56, 0.67, 0.83, 0.97, 1.14};
            double[] shortRates30 = new double[]{0.19, 0.21, 0.25, 0.28, 0.33, 0.42, 0.48, 0.56};
            double[] shortRates40 = new double[]{0.14, 0.16, 0.2, 0.21, 0.21, 0.23, 0.25, 0.28};
            double[] solidity = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
            double surchargePercent = 0.0;
            int ltvClass = -1;
            // Some loan types pick a table column, type 5 takes manualPmi directly, types 7 and 8
            // get fixed percents by term, loanAmount and ltv, and the rest pay 0.
            switch (this.loanType) {
                case 2:
                    ltvClass = 2;
                    break;
                case 3:
                    ltvClass = 4;
                    break;
                case 4:
                    ltvClass = 6;
                    break;
                case 5:
                    surchargePercent = this.manualPmi;
                    break;
                case 6:
                    ltvClass = 0;
                    break;
                case 7:
                case 8:
                    // For example, a loan of 300000 over 30 years at ltv 96.5 gets 0.55.
                    if (years > 15) {
                        if (this.loanAmount <= 726200.0) {
                            if (ltv <= 95.0) {
                                surchargePercent = 0.5;
                            } else {
                                surchargePercent = 0.55;
                            }
                        } else if (ltv <= 95.0) {
                            surchargePercent = 0.7;
                        } else {
                            surchargePercent = 0.75;
                        }
                    } else {
                        // For terms of 15 years or less the base is 0.4. Amounts up to 726200 drop
                        // to 0.15 at ltv 90 or below. Larger amounts rise to 0.65 above ltv 90 and
                        // drop to 0.15 at 78 or below.
                        surchargePercent = 0.4;
                        if (this.loanAmount <= 726200.0) {
                            if (ltv <= 90.0) {
                                surchargePercent = 0.15;
                            }
                        } else if (!(ltv <= 90.0)) {
                            surchargePercent = 0.65;
                        } else if (ltv <= 78.0) {
                            surchargePercent = 0.15;
                        }
                    }
                    break;
                case 11:
                    ltvClass = 1;
                    break;
                case 12:
                    ltvClass = 3;
                    break;
                case 13:
                    ltvClass = 5;
                    break;
                case 14:
                    ltvClass = 7;
                    break;
                default:
                    break;
            }

            // Only ltv above 80 and up to 97 draws from the tables. For example, ltvClass 2 at ltv
            // 88 over 30 years passes 0.87, then 0.66, and settles at rates30's 0.46, since 88 is
            // above 85.
            if (ltvClass >= 0 && ltv > 80.0 && ltv <= 97.0) {
                if (years <= 20) {
                    surchargePercent = shortRates20[ltvClass];
                } else {
                    surchargePercent = rates20[ltvClass];
                }

                if (ltv <= 95.0) {
                    if (years <= 20) {
                        surchargePercent = shortRates25[ltvClass];
                    } else {
                        surchargePercent = rates25[ltvClass];
                    }
                }

                if (ltv <= 90.0) {
                    if (years <= 20) {
                        surchargePercent = shortRates30[ltvClass];
                    } else {
                        surchargePercent = rates30[ltvClass];
                    }
                }

                if (ltv <= 85.0) {
                    if (years <= 20) {
                        surchargePercent = shortRates40[ltvClass];
                    } else {
                        surchargePercent = rates40[ltvClass];
                    }
                }

                if (this.loanAmount > 650000.0) {
                    surchargePercent += solidity[ltvClass];
                }
            }

            // Example: a loanAmount of 300000 at 0.46 gives an annualFee of 1380.
            this.annualFee = this.loanAmount * surchargePercent / 100.0;
            // Both one-off surcharges are computed from the property and down payment, not from
            // the financed amount.
            this.upfrontFee = this.computeAltSurcharge(this.propertyValue, this.downPayment);
            this.mortgageInsurance = this.computeMortgageInsurance(this.propertyValue, this.downPayment, this.termMonths);
            this.schedCalendar.set(this.startYear, this.startMonth - 1, this.startDay, 0, 0, 0);
            // Four balances run side by side. The real schedule carries extras and overrides.
            // plainBalance follows the rate schedule without extras and feeds interestSum.
            // overrideBalance follows the fixed-payment overrides. baseBalance stays at the base
            // rate and payment and feeds baseInterestSum.
            double remainingBalance = plainBalance;
            double overrideBalance = remainingBalance;
            double baseBalance = overrideBalance;
            double prevRate = baseRate;
            int period = 0;
            int extraMonth = 0;
            int month = 0;
            // Set while a fixed payment was forced, so the next period recomputes its payment
            // instead of reusing the forced one.
            boolean overridden = false;

            while (period < this.periodCount) {
                int day = this.schedCalendar.get(Calendar.DAY_OF_MONTH);
                int calendarMonth = this.schedCalendar.get(Calendar.MONTH);
                int yearsSinceStart = this.schedCalendar.get(Calendar.YEAR) - this.startYear;
                double extra = 0.0;

                // extra payments of every month covered by this period
                for (; extraMonth <= month; ++extraMonth) {
                    extra += this.monthlyExtraSchedule[extraMonth];
                }

                double rate = this.paymentRates[period];
                double payment;
                double termPayment;
                double altPayment;
                double secondaryPayment;
                // The previous payments are reused when nothing changed: the loan is not paid off,
                // balloonMode is not 1, the rate is the same, the period is not the first after
                // the interest-only window, and no override applied. If the previous period had
                // extras, a fresh payment on the smaller balance is kept apart from the level
                // termPayment.
                if (!this.paidOff && this.balloonMode != 1 && period > 0 && rate == prevRate && period != this.interestOnlyLastPeriod + 1.0 && !overridden) {
                    int prev = period - 1;
                    payment = this.periodPayment[prev];
                    altPayment = altPayments[prev];
                    secondaryPayment = secondaryPayments[prev];
                    if (this.periodExtra[prev] == 0.0) {
                        termPayment = payment;
                    } else {
                        double recomputed = this.computeFullPayment(remainingBalance, rate, this.periodCount, period, 0);
                        termPayment = payment;
                        payment = recomputed;
                    }
                } else {
                    // The payment amortizes the current balance over the periods still left.
                    payment = this.computeFullPayment(remainingBalance, rate, this.periodCount, period, 0);
                    // With rateChangeMode set, a rate change on a balance that has drifted from
                    // plainBalance first solves how long the previous payment would take at the
                    // previous rate. The new payment is then spread over that count, starting from
                    // index 0.
                    if (period != 0 && this.rateChangeMode != 0 && remainingBalance != plainBalance) {
                        int remainingTerm = this.computeTermMonths(remainingBalance, prevRate, this.periodPayment[period - 1]);
                        termPayment = this.computeFullPayment(remainingBalance, rate, remainingTerm, 0.0, 0);
                    } else {
                        termPayment = payment;
                    }

                    // Passing paymentsPerYear directly skips the monthly pricing and halving or
                    // quartering that computeFullPayment applies to frequencies 9 and 10 when
                    // given 0.
                    altPayment = this.computeFullPayment(plainBalance, rate, this.periodCount, period, this.paymentsPerYear);
                    secondaryPayment = this.computeFullPayment(overrideBalance, rate, this.periodCount, period, this.paymentsPerYear);
                }

                // interest-only periods
                if (this.balloonMode == 2 || this.interestOnlyFirstPeriod >= 0.0 && this.interestOnlyLastPeriod >= 0.0 && period >= this.interestOnlyFirstPeriod && period <= this.interestOnlyLastPeriod) {
                    payment = this.computeAccruedInterest(remainingBalance, payment, rate, this.paymentsPerYear);
                    altPayment = this.computeAccruedInterest(plainBalance, payment, rate, this.paymentsPerYear);
                    secondaryPayment = this.computeAccruedInterest(overrideBalance, payment, rate, this.paymentsPerYear);
                    termPayment = payment;
                }

                // With extraPayMode 0 the level payment is kept after extras, so extras
                // shorten the loan. Any other value keeps the recomputed payment, so the remaining
                // balance is spread over the remaining periods.
                if (this.extraPayMode == 0) {
                    payment = termPayment;
                }

                // A forced payment replaces the real one. Otherwise paymentOverride carries the
                // shadow payment of overrideBalance, which is stored in secondaryPayments.
                double paymentOverride = this.monthFixedPayments[month];
                if (paymentOverride > -1.0) {
                    overridden = true;
                    payment = paymentOverride;
                } else {
                    paymentOverride = secondaryPayment;
                    overridden = false;
                }

                double interestAccum;
                double baseInterest;
                double altInterest;
                double secondaryInterest;
                // Under frequencyDerived, interest is charged once a year and repeated. With 12
                // payments, periods 1..11 reuse period 0's interest, and period 12 recomputes it.
                // A rate change or the end of the interest-only window forces a recompute.
                if (period > 0 && rate == prevRate && period != this.interestOnlyLastPeriod + 1.0 && this.frequencyDerived && period % this.paymentsPerYear != 0) {
                    int prev = period - 1;
                    interestAccum = this.periodInterest[prev];
                    baseInterest = baseInterests[prev];
                    altInterest = altInterests[prev];
                    secondaryInterest = secondaryInterests[prev];
                } else {
                    interestAccum = this.computeAccruedInterest(remainingBalance, payment, rate, this.paymentsPerYear);
                    baseInterest = this.computeAccruedInterest(baseBalance, basePayment, baseRate, this.paymentsPerYear);
                    altInterest = this.computeAccruedInterest(plainBalance, altPayment, rate, this.paymentsPerYear);
                    secondaryInterest = this.computeAccruedInterest(overrideBalance, paymentOverride, rate, this.paymentsPerYear);
                }

                // Interest above the payment is added to the balance, and recorded interest is
                // capped at the payment. For example, a balance of 100000 with interest 500 and
                // payment 400 becomes 100100, with 400 of interest and no principal.
                if (interestAccum > payment) {
                    remainingBalance = interestAccum - payment + remainingBalance;
                    interestAccum = payment;
                }

                double basePrincipal = this.roundByMode(basePayment - baseInterest);
                this.baseInterestSum += baseInterest;
                baseBalance = this.roundByMode(baseBalance - basePrincipal);
                double altPrincipal = this.roundByMode(altPayment - altInterest);
                // In balloon mode 3, plain interest stops adding to interestSum once the balloon
                // has been paid.
                if (this.balloonMode != 3 || this.balloonMode == 3 && !this.paidOff) {
                    this.interestSum += altInterest;
                }

                plainBalance = this.roundByMode(plainBalance - altPrincipal);
                overrideBalance = this.roundByMode(overrideBalance - this.roundByMode(paymentOverride - secondaryInterest));
                double principalPaid = this.roundByMode(payment - interestAccum);
                // The final payment is trimmed to the balance plus interest, so principal never
                // exceeds what is owed.
                if (principalPaid > remainingBalance) {
                    payment = remainingBalance + interestAccum;
                    principalPaid = remainingBalance;
                }

                double afterPrincipal = remainingBalance - principalPaid;
                // Extras are capped at what remains after principal, so the balance cannot go
                // negative.
                if (extra > afterPrincipal) {
                    extra = afterPrincipal;
                }

                remainingBalance = this.roundByMode(afterPrincipal - extra);
                // Once paid off, later periods skip this block. Their arrays stay 0, and neither
                // month nor schedCalendar advances.
                if (!this.paidOff) {
                    if (period == this.periodCount - 1) {
                        // On the last period, any residue is folded into the payment so that the
                        // loan ends at zero.
                        if (remainingBalance > 0.0) {
                            principalPaid += remainingBalance;
                            payment += remainingBalance;
                            remainingBalance = 0.0;
                        }
                    } else {
                        // Balloon mode 3 pays the whole remainder at the 1-based month
                        // balloonMonth (60 after reset) and records that payment in totalDue.
                        if (this.balloonMode == 3 && month == this.balloonMonth - 1) {
                            principalPaid += remainingBalance;
                            payment += remainingBalance;
                            this.paidOff = true;
                            this.totalDue = payment;
                            remainingBalance = 0.0;
                        }

                        // A balance under one cent counts as paid off.
                        if (remainingBalance < 0.01) {
                            this.paidOff = true;
                            remainingBalance = 0.0;
                        }
                    }

                    this.lastPeriodIndex = period + 1;
                    this.currentMonth = month + 1;
                    this.yearIndex = yearsSinceStart + 1;
                    this.endDay = day;
                    // The per-period share of annualFee accrues only while the balance stays above
                    // 0.78 of propertyValue. Example: an annualFee of 1380 with 12 payments adds 115
                    // per period.
                    if (remainingBalance > this.propertyValue * 0.78) {
                        this.accumulatedFees = this.annualFee / this.paymentsPerYear + this.accumulatedFees;
                    }

                    this.interestTotal += interestAccum;
                    this.totalPaid = payment + extra + this.totalPaid;
                    this.periodPrincipal[period] = principalPaid;
                    this.periodTotal[period] = principalPaid + extra;
                    this.periodInterest[period] = interestAccum;
                    baseInterests[period] = baseInterest;
                    altInterests[period] = altInterest;
                    secondaryInterests[period] = secondaryInterest;
                    this.periodExtra[period] = extra;
                    // periodPayment holds the payment actually made. It is read back as
                    // the next period's reused payment, as the payment for re-solving the term,
                    // and for minPeriodPayment/maxPeriodPayment.
                    this.periodPayment[period] = payment;
                    altPayments[period] = altPayment;
                    secondaryPayments[period] = paymentOverride;
                    this.periodBalance[period] = remainingBalance;
                    this.yearlyPrincipal[yearsSinceStart] += this.periodPrincipal[period];
                    this.yearlyInterest[yearsSinceStart] += this.periodInterest[period];
                    this.yearlyExtra[yearsSinceStart] += this.periodExtra[period];
                    this.yearlyBalance[yearsSinceStart] = this.periodBalance[period];
                    // For example, period 30 at 12 payments a year falls in payment year 2.
                    int yearSlot = period / this.paymentsPerYear;
                    this.yearlyPrincipalAlt[yearSlot] += this.periodPrincipal[period];
                    this.yearlyInterestAlt[yearSlot] += this.periodInterest[period];
                    this.yearlyExtraAlt[yearSlot] += this.periodExtra[period];
                    this.yearlyBalanceAlt[yearSlot] = this.periodBalance[period];
                    month = this.advanceCalendar(period, month, calendarMonth);
                }

                // Written even after payoff, so the override schedule shows its full run.
                this.periodEndBalance[period] = overrideBalance < 0.0 ? 0.0 : overrideBalance;
                this.lastDayOfMonth = day;
                ++period;
                prevRate = rate;
            }

            // loanType 10 replaces the fee total with a yearly charge on the average opening
            // balance of each year's periods. For example, twelve opening balances averaging
            // 100000 add about 350.
            if (this.loanType == 10) {
                this.accumulatedFees = 0.0;
                double balanceSum = 0.0;

                for (int p = 0; p < this.lastPeriodIndex; ++p) {
                    balanceSum += p == 0 ? this.loanAmount : this.periodBalance[p - 1];
                    if ((p + 1) % this.paymentsPerYear == 0) {
                        this.accumulatedFees = balanceSum / this.paymentsPerYear * 0.0034999999999999996 + this.accumulatedFees;
                        balanceSum = 0.0;
                    }

                    // True only when p + 1 equals paymentsPerYear, so annualCharge is set once,
                    // from the first year's charge. For example, 350 over 12 payments gives about
                    // 29.17 per period.
                    if ((p + 1.0F) / (float)this.paymentsPerYear == 1.0F) {
                        this.annualCharge = this.accumulatedFees / this.paymentsPerYear;
                    }
                }
            }

            // Frequencies 9 and 10 rebuild interestSum on a monthly plain schedule over
            // termMonths, with the interest-only window taken in months, to match their monthly
            // pricing.
            if (this.payFrequency == 9 || this.payFrequency == 10) {
                double monthlyBalance = this.loanAmount;
                this.interestSum = 0.0;

                for (int m = 0; m < this.termMonths; ++m) {
                    double rateNow = this.periodRates[m];
                    double monthPayment = this.computeFullPayment(monthlyBalance, rateNow, this.termMonths, m, 12);
                    double monthInterest = this.computeAccruedInterest(monthlyBalance, monthPayment, rateNow, 12);
                    if (this.interestOnlyStart > 0 && this.interestOnlyEnd > 0 && m >= this.interestOnlyStart - 1 && m <= this.interestOnlyEnd - 1) {
                        monthPayment = monthInterest;
                    }

                    monthlyBalance = this.roundByMode(monthlyBalance - this.roundByMode(monthPayment - monthInterest));
                    this.interestSum += monthInterest;
                }
            }

            // Sums extras only over the calendar years up to the year of payoff.
            this.extraTotal = 0.0;

            for (int y = 0; y < this.yearIndex; ++y) {
                this.extraTotal += this.yearlyExtra[y];
            }

            this.interestSaved = this.interestSum - this.interestTotal;
            // The loop stops before the last paid period, so a trimmed final payment does not
            // become the minimum. Zero payments are ignored for the minimum.
            this.minPeriodPayment = this.periodPayment[0];
            this.maxPeriodPayment = this.periodPayment[0];

            for (int p = 0; p < this.lastPeriodIndex - 1; ++p) {
                if (this.periodPayment[p] < this.minPeriodPayment && this.periodPayment[p] != 0.0) {
                    this.minPeriodPayment = this.periodPayment[p];
                }

                if (this.periodPayment[p] > this.maxPeriodPayment) {
                    this.maxPeriodPayment = this.periodPayment[p];
                }
            }

            this.minRate = this.paymentRates[0];
            this.maxRate = this.paymentRates[0];

            for (int p = 0; p < this.lastPeriodIndex; ++p) {
                if (this.paymentRates[p] < this.minRate && this.paymentRates[p] != 0.0) {
                    this.minRate = this.paymentRates[p];
                }

                if (this.paymentRates[p] > this.maxRate) {
                    this.maxRate = this.paymentRates[p];
                }
            }

            this.changeSupport.firePropertyChange("myModel", 0, 1);
        }
    }

    /**
     * Steps 2 and 4..7 first rebuild loanAmount as propertyValue - downPayment + surcharge + tax. Step 4 keeps
     * whichever of downPayment or downPaymentPercent downPaymentMode fixes, step 5 keeps downPayment, and step 6 keeps
     * downPaymentPercent. solveMode picks the value solved from the others, and step picks a second one to
     * re-solve. Setters clamp every result, and the final recalculate overwrites repayment.
     */
    public final void applyRecalcMode(int step) {
        if (this.enabled) {
            // Step 2 only rebuilds loanAmount. Steps 4..6 first refresh the down payment pair as
            // the documentation describes, and step 7 uses both values as they stand.
            if (step == 2) {
                this.loanAmount = this.propertyValue - this.downPayment + this.computeSurcharge(this.propertyValue, this.downPayment) + this.computeMortgageInsurance(this.propertyValue, this.downPayment, this.termMonths);
            } else if (step == 4) {
                if (this.downPaymentMode == 0) {
                    this.downPaymentPercent = 100.0 * this.downPayment / this.propertyValue;
                } else {
                    this.downPayment = this.propertyValue * this.downPaymentPercent / 100.0;
                }

                this.loanAmount = this.propertyValue - this.downPayment + this.computeSurcharge(this.propertyValue, this.downPayment) + this.computeMortgageInsurance(this.propertyValue, this.downPayment, this.termMonths);
            } else if (step == 5) {
                this.downPaymentPercent = 100.0 * this.downPayment / this.propertyValue;
                this.loanAmount = this.propertyValue - this.downPayment + this.computeSurcharge(this.propertyValue, this.downPayment) + this.computeMortgageInsurance(this.propertyValue, this.downPayment, this.termMonths);
            } else if (step == 6) {
                this.downPayment = this.downPaymentPercent * this.propertyValue / 100.0;
                this.loanAmount = this.propertyValue - this.downPayment + this.computeSurcharge(this.propertyValue, this.downPayment) + this.computeMortgageInsurance(this.propertyValue, this.downPayment, this.termMonths);
            } else if (step == 7) {
                this.loanAmount = this.propertyValue - this.downPayment + this.computeSurcharge(this.propertyValue, this.downPayment) + this.computeMortgageInsurance(this.propertyValue, this.downPayment, this.termMonths);
            }

            double price = this.loanAmount;
            double rate = this.annualRate;
            int months = this.termMonths;
            double payment = this.repayment;
            double financed;
            // Solves the price that the payment supports, then re-solves the quantity named by
            // step at the new price.
            if (this.solveMode == 0) {
                financed = this.computeFinancedAmount(rate, payment, months);
                price = this.setLoanAmount(financed);
                if (this.enabled) {
                    switch (step) {
                        case 1:
                            rate = this.solveRateForPayment(price, payment, months);
                            this.setAnnualRate(rate);
                            break;
                        case 2:
                            months = this.computeTermMonths(price, rate, payment);
                            this.setTermMonths(months);
                            break;
                        case 3:
                            payment = this.computePaymentAmount(price, rate, months);
                            this.setRepayment(payment);
                    }
                }
            }

            // Solves the rate for the given price, payment and term, then re-solves the quantity
            // named by step with that rate.
            if (this.solveMode == 1) {
                rate = this.setAnnualRate(this.solveRateForPayment(price, payment, months));
                if (this.enabled) {
                    switch (step) {
                        case 0:
                            price = this.computeFinancedAmount(rate, payment, months);
                            this.setLoanAmount(price);
                            break;
                        case 1:
                        default:
                            break;
                        case 2:
                            months = this.computeTermMonths(price, rate, payment);
                            this.setTermMonths(months);
                            break;
                        case 3:
                            payment = this.computePaymentAmount(price, rate, months);
                            this.setRepayment(payment);
                    }
                }
            }

            if (this.solveMode == 2) {
                months = this.computeTermMonths(price, rate, payment);
                // With showTermMode 0 the solved term is rounded to whole years, as in
                // setShowTermMode.
                if (this.showTermMode == 0) {
                    financed = Math.floor(months / 12.0 + 0.5);
                    months = (int)(financed * 12.0);
                }

                months = this.setTermMonths(months);
                if (this.enabled) {
                    switch (step) {
                        case 0:
                            price = this.computeFinancedAmount(rate, payment, months);
                            this.setLoanAmount(price);
                            break;
                        case 1:
                            rate = this.solveRateForPayment(price, payment, months);
                            this.setAnnualRate(rate);
                        // Step 1 falls into the case below, which only breaks, so solving the rate
                        // ends the switch.
                        case 2:
                        default:
                            break;
                        case 3:
                            payment = this.computePaymentAmount(price, rate, months);
                            this.setRepayment(payment);
                    }
                }
            }

            // Solves the payment. If it hits the 1e10 cap, the quantity named by step is re-solved
            // for a payment of exactly 1e10 so that the schedule stays consistent.
            if (this.solveMode == 3) {
                payment = this.computePaymentAmount(price, rate, months);
                if (this.setRepayment(payment) >= 1.0E10) {
                    switch (step) {
                        case 0:
                            financed = this.computeFinancedAmount(rate, 1.0E10, months);
                            this.setLoanAmount(financed);
                            break;
                        case 1:
                            rate = this.solveRateForPayment(price, 1.0E10, months);
                            this.setAnnualRate(rate);
                            break;
                        case 2:
                            months = this.computeTermMonths(price, rate, 1.0E10);
                            this.setTermMonths(months);
                    }
                }
            }

            this.recalculate();
        }
    }

    /**
     * Resets to 100000 at 5% for 360 months, starting on the 1st of the current month and year.
     * repayment is set before recalculate, and applyRecalcMode(4) then derives the fees and
     * re-solves per solveMode. A listener event fires.
     */
    public final void resetDefaults() {
        this.propertyValue = 100000.0;
        this.downPayment = 0.0;
        this.downPaymentPercent = 0.0;
        this.loanAmount = 100000.0;
        this.annualRate = 5.0;
        this.termMonths = 360;
        // A fresh calendar takes the current date, which supplies startYear and startMonth.
        this.schedCalendar = new GregorianCalendar();
        this.startYear = this.schedCalendar.get(Calendar.YEAR);
        this.startMonth = this.schedCalendar.get(Calendar.MONTH) + 1;
        this.startDay = 1;
        this.lastDayOfMonth = 1;
        this.endDay = 1;
        this.annualInsurance = 0.0;
        this.insurancePercent = 0.0;
        this.annualTax = 0.0;
        this.taxPercent = 0.0;
        this.monthlyExpense1 = 0.0;
        this.monthlyExpense2 = 0.0;
        this.extraPeriodic = 0.0;
        this.extraHalfYearly = 0.0;
        this.extraYearly = 0.0;
        this.extraOnce = 0.0;
        this.extraPeriodicStart = 0;
        this.extraOnceMonth = 0;
        this.extraYearlyStart = 0;
        this.extraHalfYearlyStart = 0;

        int j;
        for (j = 0; j < 50; ++j) {
            this.periodAmounts[j] = 0.0;
            this.periodStarts[j] = 0;
            this.periodEnds[j] = 0;
        }

        for (j = 0; j < 50; ++j) {
            // -1 marks each fixed-payment slot as empty, and start 0 keeps the slot inactive.
            this.fixedPayments[j] = -1.0;
            this.fixedPaymentStarts[j] = 0;
            this.fixedPaymentEnds[j] = 0;
        }

        this.totalDue = 0.0;
        // Balloon payoff month used by balloonMode 3.
        this.balloonMonth = 60;

        for (j = 0; j < 50; ++j) {
            // -1 disables each fixed-rate window.
            this.rateChanges[j] = -1.0;
            this.rateChangeStarts[j] = 0;
            this.rateChangeEnds[j] = 0;
        }

        this.interestOnlyStart = 0;
        this.interestOnlyEnd = 0;
        // -1 keeps the stepped schedule off. The other values are ready for when
        // overrideFirstPeriod is set to a positive value. Frequency, mode, loanType and roundMode
        // fields are not reset here, so they survive a reset.
        this.overrideFirstPeriod = -1;
        this.overrideFromIndex = 84;
        this.overrideLength = 12;
        this.overrideStartRate = 6.0;
        this.overrideStep = 0.25;
        this.overrideCap = 12.0;
        this.annualFee = 0.0;
        this.accumulatedFees = 0.0;
        this.mortgageInsurance = 0.0;
        this.annualCharge = 0.0;
        this.interestTotal = 0.0;
        this.totalPaid = 0.0;
        this.interestSaved = 0.0;
        this.baseInterestSum = 0.0;
        this.interestSum = 0.0;
        this.paidOff = false;
        // repayment is set from the default loan before the first recalculation, which then
        // replaces it with the same level payment.
        this.repayment = this.computePaymentAmount(this.loanAmount, this.annualRate, this.termMonths);
        this.recalculate();
        this.applyRecalcMode(4);
    }

    /**
     * Mode 1 rounds half up to cents, so 12.3456 gives 12.35. Mode 2 truncates to 4 decimals and
     * rounds half down, mode 3 rounds half to even, mode 4 rounds up, and mode 5 truncates to
     * cents. Mode 0 and unknown modes return the value unchanged.
     */
    public final double roundByMode(double value) {
        double rounded = value;
        switch (this.roundMode) {
            case 1:
                rounded = Math.floor(value * 100.0 + 0.5) / 100.0;
                break;
            case 2:
                rounded = Math.ceil(Math.floor(value * 10000.0) / 10000.0 * 100.0 - 0.5) / 100.0;
                break;
            case 3:
                rounded = Math.rint(Math.floor(value * 10000.0) / 10000.0 * 100.0) / 100.0;
                break;
            case 4:
                rounded = Math.ceil(Math.floor(value * 10000.0) / 10000.0 * 100.0) / 100.0;
                break;
            case 5:
                rounded = Math.floor(value * 100.0) / 100.0;
        }

        return rounded;
    }

    /**
     * Only recalculates. The newly chosen quantity is solved at the next applyRecalcMode call.
     */
    public final void setSolveMode(int mode) {
        this.solveMode = mode;
        this.recalculate();
    }
}
