/*
 * Turns the loan's month counts into display strings. termShort and termLong describe the months
 * remaining, and paymentTerm and totalTerm describe the months counted as elapsed. The unit words
 * and zero texts must be set before buildTerm runs, and non-empty where they are used, since some
 * are cut to their first character. Under showTermMode 0 counts are split into years and months,
 * and otherwise they stay as plain months.
 */
package app.mortgage.ui;

public final class TermFormatter {
    public String zeroTermText;
    public AmortizationModel loan;
    public String monthPlural;
    public String monthSingular;
    public String paymentTerm;
    public String zeroTermLongText;
    public String termLong;
    public String termShort;
    public String totalTerm;
    public String yearPlural;
    public String yearSingular;

    public final void buildTerm() {
        int elapsed;
        // When paidOff is false, elapsed equals termMonths, so remaining is 0 and the zero texts
        // are used. Only a paid-off loan uses currentMonth.
        if (loan.paidOff) {
            elapsed = loan.currentMonth;
        } else {
            elapsed = loan.termMonths;
        }
        // For example, termMonths 360 and currentMonth 100 give remaining 260 and remainingYears
        // 21.
        int remaining = loan.termMonths - elapsed;
        int remainingYears = remaining / 12;
        String elapsedText = "";
        String longText;
        String remainingText;
        // When nothing remains, the short text is zeroTermText and the long text is zeroTermLongText.
        if (remaining == 0) {
            longText = this.zeroTermLongText;
            remainingText = zeroTermText;
        } else {
            // With showTermMode 0 the count is split into years and months; otherwise it stays
            // whole months.
            if (loan.showTermMode == 0) {
                // This reduces remaining to the leftover months, 260 - 252 = 8 in the example,
                // giving "21 years, 8 months" with the plural words.
                remaining -= remainingYears * 12;
                String abbreviation;
                if (remainingYears > 0) {
                    String countText = remainingYears + " ";
                    String count = String.valueOf(remainingYears);
                    remainingText = new StringBuilder(countText).append(remainingYears == 1 ? yearSingular : yearPlural).toString();
                    abbreviation = new StringBuilder(count).append(remainingYears == 1 ? yearSingular.substring(0, 1) : yearPlural.substring(0, 1)).toString();
                } else {
                    abbreviation = "";
                    remainingText = "";
                }
                if (remaining > 0) {
                    // The comma is added only when a year part was written, so 8 months alone
                    // shows as "8 months".
                    String separated = new StringBuilder(remainingText).append(remainingYears > 0 ? ", " : "").toString();
                    new StringBuilder(abbreviation).append(remainingYears > 0 ? " " : "");
                    String countText = separated + remaining + " ";
                    String.valueOf(remaining);
                    remainingText = new StringBuilder().append(countText).append(remaining == 1 ? monthSingular : monthPlural).toString();
                    if (remaining == 1) {
                        monthSingular.substring(0, 1);
                    } else {
                        monthPlural.substring(0, 1);
                    }
                }
            } else {
                remainingText = new StringBuilder(remaining + " ").append(remaining == 1 ? monthSingular : monthPlural).toString();
                if (remaining == 1) {
                    monthSingular.substring(0, 1);
                } else {
                    monthPlural.substring(0, 1);
                }
            }
            longText = remainingText;
        }
        // The short and long texts are the same unless nothing remains.
        this.termShort = remainingText;
        this.termLong = longText;
        if (loan.showTermMode == 0) {
            // For example, 30 elapsed months give 2 years and 6 months, shown as "2 years, 6
            // months". With 12 months the text is "1 year" and has no month part.
            int years = elapsed / 12;
            int months = elapsed % 12;
            String abbreviation;
            if (years > 0) {
                String countText = years + " ";
                String count = String.valueOf(years);
                if (years == 1) {
                    elapsedText = countText + yearSingular;
                    abbreviation = new StringBuilder(count).append(yearSingular.substring(0, 1)).toString();
                } else {
                    elapsedText = countText + yearPlural;
                    abbreviation = new StringBuilder(count).append(yearPlural.substring(0, 1)).toString();
                }
            } else {
                abbreviation = "";
            }
            // When elapsed is 0, both parts are skipped and elapsedText stays empty.
            if (months > 0) {
                if (years > 0) {
                    elapsedText = elapsedText + ", ";
                    new StringBuilder().append(abbreviation).append(" ");
                }
                String countText = elapsedText + months + " ";
                String.valueOf(months);
                if (months == 1) {
                    elapsedText = countText + monthSingular;
                    monthSingular.substring(0, 1);
                } else {
                    elapsedText = countText + monthPlural;
                    monthPlural.substring(0, 1);
                }
            }
        } else {
            // With other modes, elapsed stays whole months, for example "30 months".
            elapsedText = new StringBuilder(elapsed + " ").append(elapsed == 1 ? monthSingular : monthPlural).toString();
            if (elapsed == 1) {
                monthSingular.substring(0, 1);
            } else {
                monthPlural.substring(0, 1);
            }
        }
        // Both counts are zero only when no months remain, and zeroTermText is used then.
        this.totalTerm = remainingYears == 0 && remaining == 0 ? zeroTermText : elapsedText;
        // paymentTerm is the text ReportBuilder prints as the term.
        this.paymentTerm = elapsedText;
    }
}
