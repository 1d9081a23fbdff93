/*
 * Lets the user edit one loan's settings: the activity reads the loan key and currency from its
 * launch intent into static fields, then hosts a preference fragment that works from those fields.
 * The static fields are the only link between the two, so the activity's onCreate must run before
 * the fragment's onCreatePreferences, which reads activeLoan and percentFormat. The fragment binds
 * to a per-loan SharedPreferences file, inflates the preference XML, installs one shared change
 * listener on each list preference and sets each summary to its current choice. The PMI mode
 * summary can instead show a stored rate.
 */
package com.norribex.android.mortgage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import app.ui.ResultHandler;

import java.text.NumberFormat;
import java.util.Locale;

import app.mortgage.ui.ListenerAdapter;
import app.mortgage.ui.AmountFormatter;

public class LoanPrefs extends AppCompatActivity
{
  public static String currency;
  public static String activeLoan;
  public static NumberFormat numberFormat;
  public static NumberFormat percentFormat;

  public static class PreferencesFragment extends PreferenceFragmentCompat
  {
    public SharedPreferences prefs;
    public ListPreference pmiModePref;
    public double manualPmi;
    public double vaRate;
    public AmountFormatter formatter;

    /**
     * The value is a percent number, so it is divided by 100 before the percent formatter
     * multiplies it back: 0.55 becomes 0.0055 and prints as 0.55% in a US locale. Each % is then
     * doubled so it reads as a literal percent sign if the summary is later used as a format
     * pattern.
     */
    public static String formatLabelWithValue(FragmentActivity activity, int labelResId, double value)
    {
      String label = activity.getString(labelResId);
      String valueStr = percentFormat.format(value / 100);
      return (label + " = " + valueStr).replaceAll("%", "%%");
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
      FragmentActivity activity = getActivity();
      if(activity == null) return;
      int mode;
      KApplication app = (KApplication) activity.getApplicationContext();
      // With no loan model there is nothing to edit, so the screen closes instead of showing
      // settings.
      if(app.model == null)
      {
        activity.finish();
        return;
      }
      // Registers for an activity result; only allowed before the fragment is created
      ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(3, this));
      // One listener instance handles changes for every list preference below and can start other
      // activities through the launcher.
      ListenerAdapter listener = new ListenerAdapter(this, activityResultLauncher);
      String prefsFileName;
      // The default loan uses the file "Mortgage"; any other key k uses "loan-k", so each loan
      // keeps its own settings.
      if(LoanPrefs.activeLoan.compareTo("default") != 0)
        prefsFileName = "loan-" +LoanPrefs.activeLoan;
      else
        prefsFileName = "Mortgage";
      // This must come before getSharedPreferences and addPreferencesFromResource; otherwise the
      // preferences would read and write the manager's default file.
      getPreferenceManager().setSharedPreferencesName(prefsFileName);
      formatter = ((KApplication)activity.getApplicationContext()).formatter;
      this.prefs = getPreferenceManager().getSharedPreferences();

      if(this.prefs != null)
      {
        // Either stored value falls back to 0.0 when its key is absent, which is also used when no
        // preferences object is returned.
        manualPmi = AmountFormatter.getDouble(this.prefs, "manualpmi", 0.0D);
        vaRate = AmountFormatter.getDouble(this.prefs, "varate", 0.0D);
      }
      else
        manualPmi = vaRate = 0.0;

      addPreferencesFromResource(R.xml.loanprefs);

      // Each list preference gets the same treatment: a missing key is skipped, and the summary
      // shows the current entry's label.
      ListPreference pref = (ListPreference)this.findPreference("payfreq");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("showtermmode");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("amortform");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("extrapaymode");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("intchangemode");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("roundmode");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("pmimode");
      // Kept in a field so the PMI summary can be reached and rewritten outside this method.
      pmiModePref = pref;
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        String value = pref.getValue();
        // An unset value counts as mode 0, which falls through to showing the plain entry label.
        if(value == null)
          mode = 0;
        else
          mode = Integer.parseInt(value);
        // Modes 5 and 9 show a label with a stored rate instead of the entry: with mode 5 and
        // manualPmi 0.5 the summary reads the label followed by " = 0.5%%".
        if(mode == 5)
          pmiModePref.setSummary(PreferencesFragment.formatLabelWithValue(activity, R.string.en_p_manualpmi, manualPmi));
        else if(mode == 9)
          pmiModePref.setSummary(PreferencesFragment.formatLabelWithValue(activity, R.string.en_p_valoan, vaRate));
        else
          pmiModePref.setSummary(pmiModePref.getEntry());
      }

      pref = (ListPreference)this.findPreference("taxmode");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("insmode");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("beginendmode");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
      pref = (ListPreference)this.findPreference("loantype");
      if(pref != null)
      {
        pref.setOnPreferenceChangeListener(listener);
        pref.setSummary(pref.getEntry());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // A missing extra becomes "default", so the fragment can always compare activeLoan without a
    // null check.
    LoanPrefs.activeLoan = intent.getStringExtra("com.norribex.android.mortgage.activeloan");
    if(activeLoan == null)
      activeLoan = "default";
    LoanPrefs.currency = intent.getStringExtra("com.norribex.android.mortgage.currency");
    // The formats are rebuilt only when a currency extra is present; otherwise the static fields
    // keep whatever they held before.
    if(currency != null)
    {
      Locale locale;
      if(currency.compareTo("default") == 0)
      {
        try
        {
          // If the formatter is missing, the device default locale is used.
          locale = ((KApplication) getApplicationContext()).formatter.locale;
        }
        catch (NullPointerException e)
        {
          locale = Locale.getDefault();
        }
      }
      else
      {
        // The value splits at the underscore into language and region, so "en_US" gives language
        // "en" and region "US".
        int pos = currency.indexOf("_");
        String language = currency.substring(0, pos);
        String country = currency.substring(pos + 1);
        locale = new Locale.Builder().setLanguage(language).setRegion(country).build();
      }
      // Both formats allow at most two fraction digits.
      numberFormat = NumberFormat.getNumberInstance(locale);
      numberFormat.setMaximumFractionDigits(2);
      percentFormat = NumberFormat.getPercentInstance(locale);
      percentFormat.setMaximumFractionDigits(2);
    }

    // After a recreation the fragment manager restores the existing fragment, so adding one here
    // only on first creation avoids a second copy.
    if(savedInstanceState == null)
    {
      getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item)
  {
    int id = item.getItemId();
    // The toolbar's home (up) button just closes this screen.
    if(id == android.R.id.home)
    {
      this.finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
