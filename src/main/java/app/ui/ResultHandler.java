/*
 * Turns preference edits and sub-activity results into updates on the object passed as target.
 * Both callbacks cast target to a concrete type, so the constructor arguments must match:
 * onPreferenceChange expects a settings fragment, and onActivityResult picks one of five casts by
 * kind. Each result branch reads an integer request extra and a string result extra from the
 * returned Intent, maps the request code to a field or a setter, and writes the value there. Kind
 * 3 parses, clamps and persists the value to SharedPreferences. Kinds 4, 5 and the default branch
 * parse it, range-check it, and reject bad values with an alert dialog.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.mortgage.ui.AmountFormatter;
import app.mortgage.ui.DialogClickListener;
import app.mortgage.ui.MortgageInputHandler;

import com.norribex.android.mortgage.AppPrefs;
import com.norribex.android.mortgage.LoanPrefs;
import com.norribex.android.mortgage.MoreExtraPays;
import com.norribex.android.mortgage.MoreFixedPays;
import com.norribex.android.mortgage.MoreInterests;
import com.norribex.android.mortgage.R;

import java.text.ParseException;
import java.util.Objects;

/**
 * Shared callback for preference changes and sub-activity results.
 * <ul>
 * <li>{@code kind} switch selects the behavior pattern</li>
 * <li>{@code target} object selects the behavior instance</li>
 * </ul>
 */
public final class ResultHandler implements Preference.OnPreferenceChangeListener, ActivityResultCallback {
  /**
   * Picks the branch in onActivityResult: 2 is the input screen, 3 loan preferences, 4 extra
   * payments, 5 fixed payments, and any other value interest overrides. onPreferenceChange never
   * reads it.
   */
  public final int kind;
  /**
   * Receiver of every update. Its runtime class must match the branch that is taken, or the cast
   * in that branch throws ClassCastException. The branches expect MortgageInputHandler for kind 2,
   * LoanPrefs.PreferencesFragment for 3, MoreExtraPays for 4, MoreFixedPays for 5, MoreInterests
   * for any other kind, and AppPrefs.SettingsFragment for preference changes.
   */
  public final Object target;

  /**
   * Stores both values without checks; a mismatched or null target only shows up later, when a
   * callback casts or dereferences it.
   */
  public ResultHandler(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Shows the selected entry of a list preference as its summary.
   */
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    final AppPrefs.SettingsFragment frag;
    FragmentActivity activity;

    // Throws ClassCastException if target is not an AppPrefs.SettingsFragment, whatever kind
    // holds.
    frag = (AppPrefs.SettingsFragment) target;
    activity = frag.getActivity();

    // Nothing changes while frag.getActivity() yields null.
    if (activity != null) {
      final ListPreference lp;

      // Only list preferences may be registered with this listener, since the cast fails for any
      // other Preference subclass.
      lp = (ListPreference) preference;

      // The new value is applied here rather than left to the framework, so getEntry on the next
      // line already reflects it; swapping the two lines would show the previous entry as the
      // summary.
      lp.setValue(String.valueOf(newValue));
      lp.setSummary(lp.getEntry());
    }
    // Returning true in every case, including the skipped null-activity case, tells the preference
    // framework to accept and persist newValue.
    return true;
  }

  /**
   * Writes a value returned by a sub-activity back into the target's fields.
   */
  @Override
  public void onActivityResult(Object result) {
    // Assigned only in case 2; the other branches declare their own typed local from target.
    final MortgageInputHandler inputHandler;

    // kind is read only here; the value fixed at construction decides which cast, which request
    // codes and which checks apply.
    switch (kind) {
      case 2:
      {
        inputHandler = (MortgageInputHandler) target;
        ActivityResult activityResult = (ActivityResult) result;
        // getData() is null when the sub-activity set no result Intent; the whole branch then does
        // nothing.
        Intent data = activityResult.getData();

        int code;
        boolean matched;
        if (data != null) {
          // A missing request extra reads as 0, which maps to principal_value below, so such a result
          // still writes that field.
          code = data.getIntExtra("com.norribex.android.mortgage.request", 0);
          // Any other result code, such as RESULT_CANCELED, leaves every field untouched even
          // though the request code was already read.
          if (activityResult.getResultCode() == Activity.RESULT_OK) {
            TextView field;

            // Set before the switch so each listed case keeps it true and only default clears it.
            matched = true;
            // Row fields come in threes (amount or rate, start, end): extra payments 13–30 then
            // 57–68 for rows 0–9, rates 31–45 then 73–84 for rows 0–8, fixed payments 85–114 for
            // rows 0–9. For example code 20 is extraPaySmFields[2] and code 76 is interestFields[6].
            switch (code) {
              case 0:
                field = inputHandler.views.inputPage.principal_value;
                break;

              case 1:
                field = inputHandler.views.inputPage.interest_value;
                break;

              case 3:
                field = inputHandler.views.inputPage.repayment_value;
                break;

              case 4:
                field = inputHandler.views.inputPage.monthextra_value;
                break;

              case 5:
                field = inputHandler.views.inputPage.yearextra_value;
                break;

              case 6:
                field = inputHandler.views.inputPage.onceextra_value;
                break;

              case 7:
                field = inputHandler.views.inputPage.monthextranum_value;
                break;

              case 8:
                field = inputHandler.views.inputPage.yearextranum_value;
                break;

              case 9:
                field = inputHandler.views.inputPage.onceextranum_value;
                break;

              case 11:
                field = inputHandler.views.inputPage.annualtax_value;
                break;

              case 12:
                field = inputHandler.views.inputPage.annualins_value;
                break;

              case 13:
                field = inputHandler.views.inputPage.extraPayFields[0];
                break;

              case 14:
                field = inputHandler.views.inputPage.extraPaySmFields[0];
                break;

              case 15:
                field = inputHandler.views.inputPage.extraPayEmFields[0];
                break;

              case 16:
                field = inputHandler.views.inputPage.extraPayFields[1];
                break;

              case 17:
                field = inputHandler.views.inputPage.extraPaySmFields[1];
                break;

              case 18:
                field = inputHandler.views.inputPage.extraPayEmFields[1];
                break;

              case 19:
                field = inputHandler.views.inputPage.extraPayFields[2];
                break;

              case 20:
                field = inputHandler.views.inputPage.extraPaySmFields[2];
                break;

              case 21:
                field = inputHandler.views.inputPage.extraPayEmFields[2];
                break;

              case 22:
                field = inputHandler.views.inputPage.extraPayFields[3];
                break;

              case 23:
                field = inputHandler.views.inputPage.extraPaySmFields[3];
                break;

              case 24:
                field = inputHandler.views.inputPage.extraPayEmFields[3];
                break;

              case 25:
                field = inputHandler.views.inputPage.extraPayFields[4];
                break;

              case 26:
                field = inputHandler.views.inputPage.extraPaySmFields[4];
                break;

              case 27:
                field = inputHandler.views.inputPage.extraPayEmFields[4];
                break;

              case 28:
                field = inputHandler.views.inputPage.extraPayFields[5];
                break;

              case 29:
                field = inputHandler.views.inputPage.extraPaySmFields[5];
                break;

              case 30:
                field = inputHandler.views.inputPage.extraPayEmFields[5];
                break;

              case 31:
                field = inputHandler.views.inputPage.interestFields[0];
                break;

              case 32:
                field = inputHandler.views.inputPage.interestSmFields[0];
                break;

              case 33:
                field = inputHandler.views.inputPage.interestEmFields[0];
                break;

              case 34:
                field = inputHandler.views.inputPage.interestFields[1];
                break;

              case 35:
                field = inputHandler.views.inputPage.interestSmFields[1];
                break;

              case 36:
                field = inputHandler.views.inputPage.interestEmFields[1];
                break;

              case 37:
                field = inputHandler.views.inputPage.interestFields[2];
                break;

              case 38:
                field = inputHandler.views.inputPage.interestSmFields[2];
                break;

              case 39:
                field = inputHandler.views.inputPage.interestEmFields[2];
                break;

              case 40:
                field = inputHandler.views.inputPage.interestFields[3];
                break;

              case 41:
                field = inputHandler.views.inputPage.interestSmFields[3];
                break;

              case 42:
                field = inputHandler.views.inputPage.interestEmFields[3];
                break;

              case 43:
                field = inputHandler.views.inputPage.interestFields[4];
                break;

              case 44:
                field = inputHandler.views.inputPage.interestSmFields[4];
                break;

              case 45:
                field = inputHandler.views.inputPage.interestEmFields[4];
                break;

              case 46:
                field = inputHandler.views.inputPage.intonlysm_value;
                break;

              case 47:
                field = inputHandler.views.inputPage.intonlyem_value;
                break;

              // Codes 48 and 49 both write term_value, while applyEntry still receives the code
              // as sent.
              case 48:
              case 49:
                field = inputHandler.views.inputPage.term_value;
                break;

              case 50:
                field = inputHandler.views.inputPage.property_value;
                break;

              case 51:
                field = inputHandler.views.inputPage.downpay_value;
                break;

              case 52:
                field = inputHandler.views.inputPage.downper_value;
                break;

              case 53:
                field = inputHandler.views.inputPage.monexp1_value;
                break;

              case 54:
                field = inputHandler.views.inputPage.monexp2_value;
                break;

              case 55:
                field = inputHandler.views.inputPage.sixmonthextra_value;
                break;

              case 56:
                field = inputHandler.views.inputPage.sixmonthextranum_value;
                break;

              case 57:
                field = inputHandler.views.inputPage.extraPayFields[6];
                break;

              case 58:
                field = inputHandler.views.inputPage.extraPaySmFields[6];
                break;

              case 59:
                field = inputHandler.views.inputPage.extraPayEmFields[6];
                break;

              case 60:
                field = inputHandler.views.inputPage.extraPayFields[7];
                break;

              case 61:
                field = inputHandler.views.inputPage.extraPaySmFields[7];
                break;

              case 62:
                field = inputHandler.views.inputPage.extraPayEmFields[7];
                break;

              case 63:
                field = inputHandler.views.inputPage.extraPayFields[8];
                break;

              case 64:
                field = inputHandler.views.inputPage.extraPaySmFields[8];
                break;

              case 65:
                field = inputHandler.views.inputPage.extraPayEmFields[8];
                break;

              case 66:
                field = inputHandler.views.inputPage.extraPayFields[9];
                break;

              case 67:
                field = inputHandler.views.inputPage.extraPaySmFields[9];
                break;

              case 68:
                field = inputHandler.views.inputPage.extraPayEmFields[9];
                break;

              case 72:
                field = inputHandler.views.inputPage.balloonmonth_value;
                break;

              case 73:
                field = inputHandler.views.inputPage.interestFields[5];
                break;

              case 74:
                field = inputHandler.views.inputPage.interestSmFields[5];
                break;

              case 75:
                field = inputHandler.views.inputPage.interestEmFields[5];
                break;

              case 76:
                field = inputHandler.views.inputPage.interestFields[6];
                break;

              case 77:
                field = inputHandler.views.inputPage.interestSmFields[6];
                break;

              case 78:
                field = inputHandler.views.inputPage.interestEmFields[6];
                break;

              case 79:
                field = inputHandler.views.inputPage.interestFields[7];
                break;

              case 80:
                field = inputHandler.views.inputPage.interestSmFields[7];
                break;

              case 81:
                field = inputHandler.views.inputPage.interestEmFields[7];
                break;

              case 82:
                field = inputHandler.views.inputPage.interestFields[8];
                break;

              case 83:
                field = inputHandler.views.inputPage.interestSmFields[8];
                break;

              case 84:
                field = inputHandler.views.inputPage.interestEmFields[8];
                break;

              case 85:
                field = inputHandler.views.inputPage.fixPayFields[0];
                break;

              case 86:
                field = inputHandler.views.inputPage.fixPaySmFields[0];
                break;

              case 87:
                field = inputHandler.views.inputPage.fixPayEmFields[0];
                break;

              case 88:
                field = inputHandler.views.inputPage.fixPayFields[1];
                break;

              case 89:
                field = inputHandler.views.inputPage.fixPaySmFields[1];
                break;

              case 90:
                field = inputHandler.views.inputPage.fixPayEmFields[1];
                break;

              case 91:
                field = inputHandler.views.inputPage.fixPayFields[2];
                break;

              case 92:
                field = inputHandler.views.inputPage.fixPaySmFields[2];
                break;

              case 93:
                field = inputHandler.views.inputPage.fixPayEmFields[2];
                break;

              case 94:
                field = inputHandler.views.inputPage.fixPayFields[3];
                break;

              case 95:
                field = inputHandler.views.inputPage.fixPaySmFields[3];
                break;

              case 96:
                field = inputHandler.views.inputPage.fixPayEmFields[3];
                break;

              case 97:
                field = inputHandler.views.inputPage.fixPayFields[4];
                break;

              case 98:
                field = inputHandler.views.inputPage.fixPaySmFields[4];
                break;

              case 99:
                field = inputHandler.views.inputPage.fixPayEmFields[4];
                break;

              case 100:
                field = inputHandler.views.inputPage.fixPayFields[5];
                break;

              case 101:
                field = inputHandler.views.inputPage.fixPaySmFields[5];
                break;

              case 102:
                field = inputHandler.views.inputPage.fixPayEmFields[5];
                break;

              case 103:
                field = inputHandler.views.inputPage.fixPayFields[6];
                break;

              case 104:
                field = inputHandler.views.inputPage.fixPaySmFields[6];
                break;

              case 105:
                field = inputHandler.views.inputPage.fixPayEmFields[6];
                break;

              case 106:
                field = inputHandler.views.inputPage.fixPayFields[7];
                break;

              case 107:
                field = inputHandler.views.inputPage.fixPaySmFields[7];
                break;

              case 108:
                field = inputHandler.views.inputPage.fixPayEmFields[7];
                break;

              case 109:
                field = inputHandler.views.inputPage.fixPayFields[8];
                break;

              case 110:
                field = inputHandler.views.inputPage.fixPaySmFields[8];
                break;

              case 111:
                field = inputHandler.views.inputPage.fixPayEmFields[8];
                break;

              case 112:
                field = inputHandler.views.inputPage.fixPayFields[9];
                break;

              case 113:
                field = inputHandler.views.inputPage.fixPaySmFields[9];
                break;

              case 114:
                field = inputHandler.views.inputPage.fixPayEmFields[9];
                break;

              // Unlisted codes, for example 2, 10, 69 to 71 or anything above 114, land here;
              // clearing matched keeps the null field from being dereferenced below.
              default:
                matched = false;
                field = null;
                break;
            }

            if (matched) {
              // A missing result extra makes getStringExtra return null, which is passed to
              // setText as is.
              field.setText(data.getStringExtra("com.norribex.android.mortgage.result"));
              // Runs only after the new text is in the field, and receives the request code rather
              // than the field as its argument.
              inputHandler.applyEntry(code);
            }
          }
        }
      }
      break;

      case 3:
      {
        final LoanPrefs.PreferencesFragment prefsFrag;

        // Throws ClassCastException if the handler was built with kind 3 but given another target
        // type.
        prefsFrag = (LoanPrefs.PreferencesFragment) target;

        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.getData();

        // Unlike the other result branches, this one never checks the result code, so any returned
        // Intent with request 1 or 2 is applied.
        if (data != null) {
          int code;
          double newVal, clampedMaxVal;

          code = data.getIntExtra("com.norribex.android.mortgage.request", 0);
          // Code 1 updates manualPmi under the key "manualpmi", code 2 updates vaRate under
          // "varate", and every other code is ignored.
          if ((code == 1) || (code == 2)) {
            FragmentActivity activity;
            Preference pmiModePref;

            pmiModePref = prefsFrag.pmiModePref;

            if (pmiModePref == null) {
              // This break leaves the outer switch, so with no pmiModePref neither the fragment
              // field nor the stored preference changes.
              break;
            }

            int labelResId;
            String prefKey;
            String resultText = data.getStringExtra("com.norribex.android.mortgage.result");
            // Null or empty text gives 0.0; unparseable text leaves the stored value as it is.
            newVal = 0.0;
            try {
              if ((resultText == null) || (resultText.compareTo("") == 0)) {
              } else {
                Number number;

                // NumberFormat.parse reads the longest number at the start of the text, so a valid
                // numeric prefix followed by other characters yields that prefix; it throws
                // ParseException only when no number begins the text.
                number = LoanPrefs.numberFormat.parse(resultText);
                if (number != null) {
                  newVal = number.doubleValue();
                }
              }
            } catch (ParseException e) {
              // Like the pmiModePref check, this exits the outer switch before anything is stored
              // or shown.
              break;
            }
            if (newVal < 0.0) {
              newVal = 0.0;
            }
            // Together the two checks keep the stored value within 0.0 to 20.0: input "25" stores
            // 20.0, "-3" stores 0.0, and "7.5" stays 7.5.
            clampedMaxVal = newVal;
            if (clampedMaxVal > 20.0) {
              clampedMaxVal = 20.0;
            }

            if (code == 1) {
              prefsFrag.manualPmi = clampedMaxVal;

              prefKey = "manualpmi";
              labelResId = R.string.en_p_manualpmi;
            } else {
              prefsFrag.vaRate = clampedMaxVal;

              prefKey = "varate";
              labelResId = R.string.en_p_valoan;
            }

            // The label is updated only when getActivity() yields non-null, but the value is stored
            // either way.
            activity = prefsFrag.getActivity();
            if (activity != null) {
              String label;

              // The label and the stored value both use the clamped number, so the summary matches
              // what is committed.
              label = LoanPrefs.PreferencesFragment.formatLabelWithValue(activity, labelResId, clampedMaxVal);
              pmiModePref.setSummary(label);
            }

            final SharedPreferences.Editor editor;

            editor = prefsFrag.prefs.edit();

            // Throws NullPointerException before anything is written if the fragment has no
            // formatter, even though putDouble is called statically.
            Objects.requireNonNull(prefsFrag.formatter);
            AmountFormatter.putDouble(editor, prefKey, clampedMaxVal);
            // commit writes synchronously on the calling thread; its boolean result is not
            // checked.
            editor.commit();
          }
        }
      }
      break;

      case 4:
      {
        final MoreExtraPays extraPays;

        // Target must be a MoreExtraPays activity; it also serves as the Context for getString and
        // for the dialog below.
        extraPays = (MoreExtraPays) target;

        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.getData();

        if (data != null) {
          int code;

          code = data.getIntExtra("com.norribex.android.mortgage.request", 0);
          if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // Three bands of 40 codes each: 111 to 150 carry amounts, 211 to 250 start months and
            // 311 to 350 end months; codes outside them are ignored without feedback.
            if (((code >= 111) && (code <= 150)) ||
                ((code >= 211) && (code <= 250)) ||
                ((code >= 311) && (code <= 350))) {
              final String resultText;

              resultText = data.getStringExtra("com.norribex.android.mortgage.result");

              boolean parsed;
              double numVal;
              try {
                String digits;
                Number number;

                digits = (resultText != null) ? resultText : "";
                // Empty text, or a parse that returns null, counts as a parsed 0.0, which passes
                // both range checks and is written.
                if ((digits.compareTo("") == 0) || ((number = extraPays.formatter.numberFormat.parse(digits)) == null)) {
                  numVal = 0.0;
                } else {
                  numVal = number.doubleValue();
                }

                parsed = true;
              } catch (ParseException e) {
                // An unparseable value skips the range check and the dialog, and the parsed test
                // below then drops it, so the fields keep their old contents.
                parsed = false;
                numVal = 0.0;
              }

              final int warnResId;
              boolean inRange = true;

              if (parsed) {
                if ((code >= 111) && (code <= 150)) {
                  // Amounts are accepted from 0 to 5.0e9 inclusive; 5000000001 triggers the
                  // d_oob_extra warning.
                  inRange = ((numVal >= 0.0) && (numVal <= 5.0e9));
                  warnResId = !inRange ? R.string.d_oob_extra : 0;
                } else if (((code >= 211) && (code <= 250)) ||
                    ((code >= 311) && (code <= 350))) {
                  // Both month bands share the inclusive 0 to 1200 limit and the d_oob_months
                  // message.
                  inRange = ((numVal >= 0.0) && (numVal <= 1200.0));
                  warnResId = !inRange ? R.string.d_oob_months : 0;
                } else {
                  warnResId = 0;
                }
              } else {
                warnResId = 0;
              }

              final boolean accepted;
              if (warnResId != 0) {
                String message;

                message = extraPays.getString(warnResId);
                // The dialog only informs; its listener is built with 2, and the rejected value is
                // never written, so the old field text stays.
                new AlertDialog.Builder(extraPays)
                    .setTitle(extraPays.getString(R.string.d_oops))
                    .setMessage(message)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(extraPays.getString(R.string.d_ok), new DialogClickListener(2))
                    .show();
                accepted = false;
              } else {
                accepted = true;
              }

              if (parsed && accepted) {
                if ((code >= 111) && (code <= 150)) {
                  // The model index is code minus 100 while the field index is code minus 111:
                  // code 125 calls setPeriodAmount(25, value) and writes payFields[14].
                  extraPays.model.setPeriodAmount(code - 100, numVal);
                  extraPays.payFields[code - 111].setText(extraPays.formatter.formatAmount(numVal));
                } else if ((code >= 211) && (code <= 250)) {
                  // The cast truncates toward zero after the 0 to 1200 check, so 12.9 stores month
                  // 12; code 211 goes to setPeriodStart(11, 12) and startPayFields[0].
                  extraPays.model.setPeriodStart(code - 200, (int) numVal);
                  extraPays.startPayFields[code - 211].setText(AmountFormatter.formatCount((int) numVal, extraPays.formatter.countFormat));
                } else if ((code >= 311) && (code <= 350)) {
                  // End months use the same offsets: code 350 calls setPeriodEnd(50, month) and
                  // writes endPayFields[39].
                  extraPays.model.setPeriodEnd(code - 300, (int) numVal);
                  extraPays.endPayFields[code - 311].setText(AmountFormatter.formatCount((int) numVal, extraPays.formatter.countFormat));
                }
              }
            }
          }
        }
      }
      break;

      case 5:
      {
        final MoreFixedPays fixedPays;

        // Mirrors case 4 step by step; only the target type, the amount warning d_oob_fixed, the
        // dialog listener argument 3 and the setters on loan differ.
        fixedPays = (MoreFixedPays) target;

        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.getData();

        if (data != null) {
          int code;

          code = data.getIntExtra("com.norribex.android.mortgage.request", 0);
          if (activityResult.getResultCode() == Activity.RESULT_OK) {
            if (((code >= 111) && (code <= 150)) ||
                ((code >= 211) && (code <= 250)) ||
                ((code >= 311) && (code <= 350))) {
              final String resultText;

              resultText = data.getStringExtra("com.norribex.android.mortgage.result");

              boolean parsed;
              double numVal;
              try {
                String digits;
                Number number;

                digits = (resultText != null) ? resultText : "";
                if ((digits.compareTo("") == 0) || ((number = fixedPays.formatter.numberFormat.parse(digits)) == null)) {
                  numVal = 0.0;
                } else {
                  numVal = number.doubleValue();
                }

                parsed = true;
              } catch (ParseException e) {
                parsed = false;
                numVal = 0.0;
              }

              final int warnResId;
              boolean inRange = true;

              if (parsed) {
                if ((code >= 111) && (code <= 150)) {
                  inRange = ((numVal >= 0.0) && (numVal <= 5.0e9));
                  warnResId = !inRange ? R.string.d_oob_fixed : 0;
                } else if (((code >= 211) && (code <= 250)) ||
                    ((code >= 311) && (code <= 350))) {
                  inRange = ((numVal >= 0.0) && (numVal <= 1200.0));
                  warnResId = !inRange ? R.string.d_oob_months : 0;
                } else {
                  warnResId = 0;
                }
              } else {
                warnResId = 0;
              }

              final boolean accepted;
              if (warnResId != 0) {
                String message;

                message = fixedPays.getString(warnResId);
                new AlertDialog.Builder(fixedPays)
                    .setTitle(fixedPays.getString(R.string.d_oops))
                    .setMessage(message)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(fixedPays.getString(R.string.d_ok), new DialogClickListener(3))
                    .show();
                accepted = false;
              } else {
                accepted = true;
              }

              if (parsed && accepted) {
                if ((code >= 111) && (code <= 150)) {
                  // The amount band feeds setFixedPayment: code 111 stores period 11 and writes
                  // fixedPayValues[0].
                  fixedPays.loan.setFixedPayment(code - 100, numVal);
                  fixedPays.fixedPayValues[code - 111].setText(fixedPays.formatter.formatAmount(numVal));
                } else if ((code >= 211) && (code <= 250)) {
                  // Code 245 calls setFixedPaymentStart(45, month) and writes
                  // fixedPayStartMonths[34]; the month is the truncated, range-checked value.
                  fixedPays.loan.setFixedPaymentStart(code - 200, (int) numVal);
                  fixedPays.fixedPayStartMonths[code - 211].setText(AmountFormatter.formatCount((int) numVal, fixedPays.formatter.countFormat));
                } else if ((code >= 311) && (code <= 350)) {
                  // Code 311 calls setFixedPaymentEnd(11, month) and writes fixedPayEndMonths[0].
                  fixedPays.loan.setFixedPaymentEnd(code - 300, (int) numVal);
                  fixedPays.fixedPayEndMonths[code - 311].setText(AmountFormatter.formatCount((int) numVal, fixedPays.formatter.countFormat));
                }
              }
            }
          }
        }
      }
      break;

      default:
      {
        final MoreInterests moreInterests;

        // Reached for every kind other than 2 to 5, so any unexpected kind value also casts target
        // to MoreInterests.
        moreInterests = (MoreInterests) target;

        ActivityResult activityResult = (ActivityResult) result;
        Intent data = activityResult.getData();

        if (data != null) {
          int code;

          code = data.getIntExtra("com.norribex.android.mortgage.request", 0);
          if (activityResult.getResultCode() == Activity.RESULT_OK) {
            // These bands start at 410, 510 and 610 rather than at 411, so each holds 41 codes and
            // field indices run from 0 to 40.
            if (((code >= 410) && (code <= 450)) ||
                ((code >= 510) && (code <= 550)) ||
                ((code >= 610) && (code <= 650))) {
              final String resultText;

              resultText = data.getStringExtra("com.norribex.android.mortgage.result");

              boolean parsed;
              double numVal;
              try {
                String digits;
                Number number;

                digits = (resultText != null) ? resultText : "";
                if (digits.compareTo("") == 0) {
                  // Empty text becomes -1, which fails the range check below. An empty rate or
                  // month therefore shows the warning dialog and is not written, unlike cases 4
                  // and 5, where empty text stores 0.
                  numVal = -1;
                } else {
                  number = moreInterests.formatter.numberFormat.parse(digits);
                  if (number == null) {
                    numVal = 0.0;
                  } else {
                    numVal = number.doubleValue();
                  }
                }

                parsed = true;
              } catch (ParseException e) {
                parsed = false;
                numVal = 0.0;
              }

              final int warnResId;
              boolean inRange = true;

              if (parsed) {
                if ((code >= 410) && (code <= 450)) {
                  // Rates are accepted from 0 to 1000 inclusive; anything else shows d_oob_int.
                  inRange = ((numVal >= 0.0) && (numVal <= 1000.0));
                  warnResId = !inRange ? R.string.d_oob_int : 0;
                } else if (((code >= 510) && (code <= 550)) ||
                    ((code >= 610) && (code <= 650))) {
                  inRange = ((numVal >= 0.0) && (numVal <= 1200.0));
                  warnResId = !inRange ? R.string.d_oob_months : 0;
                } else {
                  warnResId = 0;
                }
              } else {
                warnResId = 0;
              }

              final boolean accepted;
              if (warnResId != 0) {
                String message;

                message = moreInterests.getString(warnResId);
                // The dialog listener here is built with 4; as in the other branches, the rejected
                // value is not written.
                new AlertDialog.Builder(moreInterests)
                    .setTitle(moreInterests.getString(R.string.d_oops))
                    .setMessage(message)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton(moreInterests.getString(R.string.d_ok), new DialogClickListener(4))
                    .show();
                accepted = false;
              } else {
                accepted = true;
              }

              if (parsed && accepted) {
                if ((code >= 410) && (code <= 450)) {
                  // Code 410 calls setRateChange(10, rate) and writes interestFields[0]; code 450
                  // reaches index 40.
                  moreInterests.calc.setRateChange(code - 400, numVal);
                  // Rates are shown through rateFormat, while the month fields below use
                  // countFormat.
                  moreInterests.interestFields[code - 410].setText(AmountFormatter.formatRate(numVal, moreInterests.formatter.rateFormat));
                } else if ((code >= 510) && (code <= 550)) {
                  // The 510 band goes to setRateChangeStart and the 610 band to setRateChangeEnd, both
                  // truncated to int after the range check.
                  moreInterests.calc.setRateChangeStart(code - 500, (int) numVal);
                  moreInterests.startMonthFields[code - 510].setText(AmountFormatter.formatCount((int) numVal, moreInterests.formatter.countFormat));
                } else if ((code >= 610) && (code <= 650)) {
                  moreInterests.calc.setRateChangeEnd(code - 600, (int) numVal);
                  // Code 650 calls setRateChangeEnd(50, month) and writes endMonthFields[40].
                  moreInterests.endMonthFields[code - 610].setText(AmountFormatter.formatCount((int) numVal, moreInterests.formatter.countFormat));
                }
              }
            }
          }
        }
      }
      break;
    }
  }
}
