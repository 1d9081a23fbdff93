/*
 * Resolves a locale tag into one locale and builds every number format from it, so amounts, rates
 * and counts all share one set of separators. The constructor calls setLocale at once, and each
 * later setLocale call replaces all the formats together. Instance format methods use
 * decimalFormat or currencyFormat, while the static helpers take the format as an argument.
 * Doubles are kept in preferences as their raw long bits, and user messages go out as toasts.
 */
package app.mortgage.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * The number formats of the active currency locale, the messages shown to the user and the
 * storage of doubles in preferences.
 */
public final class AmountFormatter {
    public final Context context;
    public Locale locale;
    public Locale dateLocale;
    public Locale displayLocale;
    public NumberFormat numberFormat;
    public NumberFormat countFormat;
    public NumberFormat amountFormat;
    public NumberFormat rateFormat;
    public NumberFormat feeFormat;
    public NumberFormat overrideFormat;
    public NumberFormat percentFormat;
    public NumberFormat integerFormat;
    public NumberFormat decimalFormat;
    public NumberFormat currencyFormat;
    public NumberFormat ratePercentFormat;
    public String currencySymbol;
    public boolean useShortDates;

    public AmountFormatter(Context context, String localeTag) {
        this.context = context;
        setLocale(localeTag);
    }

    /** "default" is the device's locale, any other tag is "ll_CC". */
    public void setLocale(String localeTag) {
        // Only locale follows the tag; dateLocale and displayLocale always take the device
        // default.
        dateLocale = Locale.getDefault();
        displayLocale = dateLocale;
        String[] parts = localeTag.split("_");
        // A tag without an underscore, such as "fr", falls back to the device locale; "fr_CA_x"
        // uses fr and CA and drops the rest.
        locale = "default".equals(localeTag) || parts.length < 2 ? dateLocale : new Locale(parts[0], parts[1]);
        numberFormat = NumberFormat.getInstance(locale);
        // fixed reads the locale field, so locale must be assigned before these calls.
        countFormat = fixed(0);
        amountFormat = fixed(0);
        integerFormat = fixed(0);
        rateFormat = fixed(3);
        ratePercentFormat = fixed(3);
        feeFormat = fixed(2);
        percentFormat = fixed(2);
        overrideFormat = fixed(2);
        decimalFormat = fixed(2);
        currencyFormat = NumberFormat.getCurrencyInstance(locale);
        Currency currency = currencyFormat.getCurrency();
        // If the currency format has no currency, the symbol is left empty.
        currencySymbol = currency == null ? "" : currency.getSymbol(locale);
    }

    /**
     * Minimum and maximum fraction digits are equal, so trailing zeros are always shown, and extra
     * digits are rounded by the format's default half-even mode.
     */
    private NumberFormat fixed(int digits) {
        NumberFormat format = NumberFormat.getInstance(locale);
        format.setMinimumFractionDigits(digits);
        format.setMaximumFractionDigits(digits);
        return format;
    }

    public String formatAmount(double value) {
        // formatAmount, formatPayment, formatPrincipal and formatFixed all use the two-digit
        // format, so 1234.5 shows as "1,234.50" in an English-style locale.
        return decimalFormat.format(value);
    }

    public String formatPayment(double value) {
        return decimalFormat.format(value);
    }

    public String formatPrincipal(double value) {
        return decimalFormat.format(value);
    }

    public String formatFixed(double value) {
        return decimalFormat.format(value);
    }

    public String formatCurrency(double value) {
        // formatCurrency, formatMoney and formatRangeEnd give the same output with the locale's
        // currency symbol.
        return currencyFormat.format(value);
    }

    public String formatMoney(double value) {
        return currencyFormat.format(value);
    }

    public String formatRangeEnd(double value) {
        return currencyFormat.format(value);
    }

    public static String formatValue(double value, NumberFormat format) {
        return format.format(value);
    }

    public static String formatCount(int value, NumberFormat format) {
        return format.format(value);
    }

    public static String formatRate(double value, NumberFormat format) {
        return format.format(value);
    }

    public static String formatAmount(double value, NumberFormat format) {
        return format.format(value);
    }

    /** -1 (or any negative value) marks an unset entry, shown empty. */
    public static String formatOverride(double value, NumberFormat format) {
        return value < 0 ? "" : format.format(value);
    }

    /** A fraction shown as a percentage: 0.05 gives "5.000%" with a three-digit format. */
    public static String formatPercent(double fraction, NumberFormat format) {
        return format.format(fraction * 100.0) + "%";
    }

    public static void putDouble(SharedPreferences.Editor editor, String key, double value) {
        // The raw bits round-trip the value exactly, so the entry must be read back through
        // getDouble and not as a plain long.
        editor.putLong(key, Double.doubleToRawLongBits(value));
    }

    public static double getDouble(SharedPreferences prefs, String key, double defaultValue) {
        // The default is used only when the key is absent, so a stored 0.0 comes back as 0.0.
        return prefs.contains(key) ? Double.longBitsToDouble(prefs.getLong(key, 0L)) : defaultValue;
    }

    public void showMessage(String message, boolean success) {
        // A failure message stays on screen longer than a success message.
        Toast.makeText(context, message, success ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    public boolean isConsentRequired() {
        // Gives true only for REQUIRED; any other status gives false.
        return UserMessagingPlatform.getConsentInformation(context).getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
