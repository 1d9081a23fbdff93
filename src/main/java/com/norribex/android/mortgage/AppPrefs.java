/*
 * Settings screen: the activity hosts a preference fragment that loads the "Mortgage" shared
 * preferences from XML. The fragment fills the launcher-app and currency lists from static
 * label/value arrays and routes every list preference change to one ResultHandler. The static
 * arrays outlive any fragment instance. On first creation they hold a single "loading" entry and
 * background threads are started; populateApps and populateCurrencies build the full arrays, each
 * with "default" at index 0. The screen closes at once when the application has no model, and the
 * consent entry stays only when the formatter reports that consent is required.
 */
package com.norribex.android.mortgage;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import app.ui.ResultHandler;

import app.mortgage.ui.AmountFormatter;
import app.mortgage.ui.ListenerAdapter;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class AppPrefs extends AppCompatActivity {
    /**
     * Preference fragment that wires each list preference to a shared change handler and shows its
     * current entry as the summary.
     */
    static public class SettingsFragment extends PreferenceFragmentCompat {
        /**
         * Label and value arrays are parallel: the label at index i is shown for the value stored
         * at the same index. Being static, they persist across fragment instances and are replaced
         * only when null.
         */
        public static CharSequence[]currencyLabels;
        public static CharSequence[]currencyValues;
        public static CharSequence[]appLabels;
        public static CharSequence[]appValues;

        public ListPreference currencyPref;
        public ListPreference calcAppPref;

        /**
         * Builds the app arrays from every activity that answers a launcher intent, sorted by
         * display name, with a "default" entry first.
         */
        public static void populateApps(SettingsFragment fragment) {
            PackageManager packageManager = fragment.requireActivity().getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            List apps;

            // From API 33 the flags are passed as a ResolveInfoFlags object; older releases take
            // the plain int overload.
            if (Build.VERSION.SDK_INT >= 33) {
                apps = packageManager.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(0));
            } else {
                apps = packageManager.queryIntentActivities(intent, 0);
            }

            // Sorting before filling keeps labels and values in the same order, because both
            // arrays are filled from this one list.
            Collections.sort(apps, new ResolveInfo.DisplayNameComparator(packageManager));

            // One extra slot for the "default" entry: with 5 launcher activities, extent is 6,
            // index 0 is "default" and apps 0..4 land at 1..5.
            int extent = apps.size() + 1;

            appLabels = new CharSequence[extent];
            appValues = new CharSequence[extent];

            appLabels[0] = fragment.getString(R.string.p_default);
            appValues[0] = "default";

            for(int i = 1; i < extent; ++i) {
                ResolveInfo ri = (ResolveInfo) apps.get(i - 1);
                String label = ri.loadLabel(fragment.requireActivity().getPackageManager()).toString();

                // A label holding '%' or one with a single character or none is shown as
                // "Unknown"; the stored value still identifies the app.
                if(label.indexOf('%') != -1)
                    label = "Unknown";

                if(label.length() <= 1)
                    label = "Unknown";

                appLabels[i] = label;

                CharSequence packageName = ri.activityInfo.applicationInfo.packageName;
                CharSequence className = ri.activityInfo.name;
                // Value is the package name and activity class joined by '*', for example
                // "pkg.name*pkg.name.MainActivity".
                appValues[i] = packageName + "*" + className;
            }
        }

        /**
         * Builds the currency arrays from the number-format locales that have a region and a
         * usable currency symbol, sorted by label, with "default" first.
         */
        public static void populateCurrencies(SettingsFragment fragment) {
            Locale[] availableLocales = NumberFormat.getAvailableLocales();
            // Sized for every locale, but only the first currencyCount rows are filled; the rest
            // stay null.
            String []currencyTuples[] = new String[availableLocales.length][2];
            int currencyCount = 0;

            String currencySymbol;

            for(int i = 0; i < currencyTuples.length; ++i) {
                String language = availableLocales[i].getLanguage();

                String region = availableLocales[i].getCountry();
                String localeTag;

                // Locales without a region are skipped, so every stored value has the form
                // language_region with an underscore, the shape Keypad splits on.
                if(region.compareTo("") != 0)
                    localeTag = language + "_" + region;
                else
                    continue;

                String country = availableLocales[i].getDisplayCountry();
                String displayLanguage = availableLocales[i].getDisplayLanguage();

                Locale locale = new Locale.Builder().setLanguage(language).setRegion(region)
                                                    .build();

                // Currency.getInstance throws for regions with no currency. The fallback sign then
                // marks the locale for rejection below.
                try {
                    currencySymbol = Currency.getInstance(locale).getSymbol(locale);
                } catch (Exception e) {
                    currencySymbol = "\u00a4";
                }

                // Keeps a locale only when it has a real symbol of at most 4 characters; the
                // fallback sign is rejected.
                if((currencySymbol.equals("\u00a4") == false && currencySymbol.length() <= 4)) {
                    currencyTuples[currencyCount][0] = country + " (" + displayLanguage + ")";
                    currencyTuples[currencyCount][1] = localeTag;
                    ++currencyCount;
                }
            }

            // Sorting just the filled range keeps the null rows beyond currencyCount away from the
            // comparator.
            Arrays.sort(currencyTuples, 0, currencyCount, (a, b) -> a[0].compareTo(b[0]));

            currencyLabels = new CharSequence[currencyCount + 1];
            currencyValues = new CharSequence[currencyCount + 1];

            currencyLabels[0] = fragment.getString(R.string.p_default);
            currencyValues[0] = "default";

            for(int i = 0; i < currencyCount; ++i) {
                currencyLabels[i + 1] = currencyTuples[i][0];
                currencyValues[i + 1] = currencyTuples[i][1];
            }
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            FragmentActivity activity = getActivity();
            if(activity != null) {
                KApplication app = (KApplication) activity.getApplicationContext();

                // Without a model the settings cannot be applied, so the activity is closed before
                // any preference is loaded.
                if (app.model == null) {
                    activity.finish();
                    return;
                }

                ResultHandler resultHandler = new ResultHandler(1, this);

                // The file name must be set before the XML is inflated so the preferences read and
                // write the "Mortgage" file.
                getPreferenceManager().setSharedPreferencesName("Mortgage");
                addPreferencesFromResource(R.xml.appprefs);

                // The first time through, the list shows a single "loading" entry. A thread is
                // started so this branch is not entered again while the arrays remain non-null.
                if(appLabels == null) {
                    appLabels = new CharSequence[1];
                    appValues = new CharSequence[1];

                    appLabels[0] = getString(R.string.p_loading);
                    appValues[0] = "default";

                    Thread appsLoadThread = new PrefsLoadThread(this);
                    appsLoadThread.start();
                }

                if (currencyLabels == null) {
                    currencyLabels = new CharSequence[1];
                    currencyValues = new CharSequence[1];

                    currencyLabels[0] = getString(R.string.p_loading);
                    currencyValues[0] = "default";

                    Thread currenciesLoadThread = new PrefsSaveThread(this);
                    currenciesLoadThread.start();
                }

                calcAppPref = (ListPreference) findPreference("calcapp");

                if (calcAppPref != null) {
                    calcAppPref.setOnPreferenceChangeListener(resultHandler);

                    calcAppPref.setEntries(appLabels);
                    calcAppPref.setEntryValues(appValues);
                    // ListPreference.getEntry returns null when the stored value is not among the
                    // current values, as can happen while only the loading entry exists.
                    calcAppPref.setSummary(calcAppPref.getEntry());
                }

                currencyPref = (ListPreference) findPreference("currencymode");

                if (currencyPref != null) {
                    currencyPref.setOnPreferenceChangeListener(resultHandler);

                    currencyPref.setEntries(currencyLabels);
                    currencyPref.setEntryValues(currencyValues);
                    currencyPref.setSummary(currencyPref.getEntry());
                }

                ListPreference pref;

                // The remaining list preferences use entries from the XML; each gets the same
                // handler and shows its current entry as its summary.
                pref = (ListPreference) findPreference("showyearmode");

                if (pref != null) {
                    pref.setOnPreferenceChangeListener(resultHandler);
                    pref.setSummary(pref.getEntry());
                }

                pref = (ListPreference) findPreference("showmonthmode");

                if (pref != null) {
                    pref.setOnPreferenceChangeListener(resultHandler);
                    pref.setSummary(pref.getEntry());
                }

                pref = (ListPreference) findPreference("agraphmode");

                if (pref != null) {
                    pref.setOnPreferenceChangeListener(resultHandler);
                    pref.setSummary(pref.getEntry());
                }

                pref = (ListPreference) findPreference("colourmode");

                if (pref != null) {
                    pref.setOnPreferenceChangeListener(resultHandler);
                    pref.setSummary(pref.getEntry());
                }

                pref = (ListPreference) findPreference("keymode");

                if (pref != null) {
                    pref.setOnPreferenceChangeListener(resultHandler);
                    pref.setSummary(pref.getEntry());
                }

                pref = (ListPreference) findPreference("stackmode");

                if (pref != null) {
                    pref.setOnPreferenceChangeListener(resultHandler);
                    pref.setSummary(pref.getEntry());
                }

                Preference euConsent = findPreference("euconsent");

                if(euConsent != null) {
                    AmountFormatter formatter = app.formatter;
                    if(formatter != null) {
                        // The consent entry gets a click listener only when consent is required;
                        // otherwise it is removed from the "appPrefs" screen.
                        if (formatter.isConsentRequired()) {
                            euConsent.setOnPreferenceClickListener(new ListenerAdapter(this, activity));
                        } else {
                            // Consent entry is not needed: remove it from the screen
                            PreferenceScreen preferenceScreen = (PreferenceScreen) findPreference("appPrefs");

                            if (preferenceScreen != null)
                                preferenceScreen.removePreference(euConsent);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation to avoid stacking two.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home button closes the screen; other items go to the default handling.
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public static final int defaultInt = 0;
}
