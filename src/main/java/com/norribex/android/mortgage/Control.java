/*
 * Handles input for a mortgage calculator screen: clicking an input row launches a Keypad
 * activity, and the request code names the target field. The returned text is written into that
 * EditText, then newValue parses it, range-checks it and stores it in the Model. The same numeric
 * field codes appear in the switches of onClick, onActivityResult and newValue, so a field's code
 * must match in all of them. Cancelled results with codes 10 and 69 reload settings from
 * preferences and end in one recalculation. Tab and pager listeners keep the tab host and the view
 * pager on the same index. The constructor does not set v; it must be assigned before handlers
 * that use it run.
 */
package com.norribex.android.mortgage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.Toast;

import java.text.ParseException;

/**
 * Registered as the click, tab-change and page-change listener. It holds the host activity, the
 * view, the model and the number utility, and turns UI events into keypad launches and model
 * updates.
 */
public final class Control implements ViewPager.OnPageChangeListener,
        View.OnClickListener, TabHost.OnTabChangeListener {

    /**
     * Inclusive bounds used by newValue. A value below a field's MIN or above its MAX is rejected
     * with an alert and is not stored.
     */
    final double MINPRIN = 1.0;
    final double MAXPRIN = 40000000000.0;
    /**
     * MININT is the floor for the main rate only. The stepped rates (codes 31 to 43) use MINEXT
     * instead, so 0 passes there but fails here.
     */
    final double MININT = 0.001;
    final double MAXINT = 1000.0;
    /**
     * MINYEARS and MAXYEARS apply to the term entered in years (code 49). The stored month count
     * is years times 12, so 100 years gives 1200 months, the same as MAXMONTH.
     */
    final int MINYEARS = 1;
    final int MAXYEARS = 100;
    /**
     * Lower bound for the code 3 amount. The int is widened to double in the comparison, so 0.5 is
     * rejected.
     */
    final int MINREPAY = 1;
    final double MAXREPAY = 5000000000.0;
    /**
     * MINEXT is the shared zero floor for amounts, month numbers, stepped rates, tax and insurance
     * amounts and monthly costs, not only for extra payments.
     */
    final int MINEXT = 0;
    final double MAXEXT = 5000000000.0;
    /**
     * MINMONTH applies only to the term in months (code 48). Every other month field uses MINEXT
     * as its floor, so month 0 passes for them.
     */
    final int MINMONTH = 1;
    final int MAXMONTH = 1200;
    final double MINPRO = 1.0;
    final double MAXPRO = 40000000000.0;
    final double MINDP = 0.0;
    /**
     * MAXDP is exactly MAXPRO minus 1, so the largest accepted down payment still stays below the
     * largest accepted property value.
     */
    final double MAXDP = 39999999999.0;
    final double MINDPP = 0.0;
    /**
     * The down payment percentage range is 0 to 99 inclusive (code 52).
     */
    final double MAXDPP = 99.0;
    /**
     * Tax and insurance use this 0 to 20 range only when their mode is not 0. In mode 0 they use
     * the MINEXT to MAXEXT amount range instead.
     */
    final double MINTAXPER = 0.0;
    final double MAXTAXPER = 20.0;

    /**
     * Host activity. It supplies strings, preferences and the fragment manager, and it is the
     * object startActivityForResult is called on. The load and more buttons cast it to Mortgage.
     */
    FragmentActivity a;
    /**
     * Supplies the inputF EditTexts, the tab host and the view pager. The constructor does not set
     * it.
     */
    MView v;
    Model m;
    /**
     * Its nf2 parses field text in newValue, and its setNumberLocale is called after the currency
     * mode is reloaded.
     */
    KUtil k;

    int firstgraph = 0;
    int firstpie = 0;
    int firstsum = 0;

    /**
     * Stores the three collaborators only. v stays null until it is assigned elsewhere, which is
     * why onTabChanged checks it for null.
     */
    public Control(FragmentActivity activity, Model model, KUtil util) {
        super();
        this.m = model;
        this.a = activity;
        this.k = util;
    }

    // Parses the field for the given input code, validates it and stores it in the model.
    private boolean newValue(int type) {
        // Returns true only when the code is known, the text parses, the value passes its range
        // check and the model setter has run. Every failure path returns false and leaves the
        // model untouched.
        EditText et = null;
        double value;
        // valid first means the code has a field and later also means the value passed validation.
        // ret stays false until the store has completed.
        boolean valid = true;
        boolean ret = false;
        // msg holds a string resource id of the error to show. 0 means no error, which works
        // because Android resource ids are never 0.
        int msg = 0;

        // The first switch picks the EditText for the code. Codes 2 and 10, and any code outside 0
        // to 68, have no case, so valid stays false and the method returns false without reading
        // any field. Codes 48 and 49 share term_value because that one field holds either months
        // or years.
        switch (type) {
        case 0:
            et = v.inputF.principal_value;
            break;
        case 1:
            et = v.inputF.interest_value;
            break;
        case 3:
            et = v.inputF.repayment_value;
            break;
        case 4:
            et = v.inputF.monthextra_value;
            break;
        case 5:
            et = v.inputF.yearextra_value;
            break;
        case 6:
            et = v.inputF.onceextra_value;
            break;
        case 7:
            et = v.inputF.monthextranum_value;
            break;
        case 8:
            et = v.inputF.yearextranum_value;
            break;
        case 9:
            et = v.inputF.onceextranum_value;
            break;
        case 11:
            et = v.inputF.annualtax_value;
            break;
        case 12:
            et = v.inputF.annualins_value;
            break;
        case 13:
            et = v.inputF.extpay1_value;
            break;
        case 14:
            et = v.inputF.extpay1sm_value;
            break;
        case 15:
            et = v.inputF.extpay1em_value;
            break;
        case 16:
            et = v.inputF.extpay2_value;
            break;
        case 17:
            et = v.inputF.extpay2sm_value;
            break;
        case 18:
            et = v.inputF.extpay2em_value;
            break;
        case 19:
            et = v.inputF.extpay3_value;
            break;
        case 20:
            et = v.inputF.extpay3sm_value;
            break;
        case 21:
            et = v.inputF.extpay3em_value;
            break;
        case 22:
            et = v.inputF.extpay4_value;
            break;
        case 23:
            et = v.inputF.extpay4sm_value;
            break;
        case 24:
            et = v.inputF.extpay4em_value;
            break;
        case 25:
            et = v.inputF.extpay5_value;
            break;
        case 26:
            et = v.inputF.extpay5sm_value;
            break;
        case 27:
            et = v.inputF.extpay5em_value;
            break;
        case 28:
            et = v.inputF.extpay6_value;
            break;
        case 29:
            et = v.inputF.extpay6sm_value;
            break;
        case 30:
            et = v.inputF.extpay6em_value;
            break;
        case 31:
            et = v.inputF.interest1_value;
            break;
        case 32:
            et = v.inputF.interest1sm_value;
            break;
        case 33:
            et = v.inputF.interest1em_value;
            break;
        case 34:
            et = v.inputF.interest2_value;
            break;
        case 35:
            et = v.inputF.interest2sm_value;
            break;
        case 36:
            et = v.inputF.interest2em_value;
            break;
        case 37:
            et = v.inputF.interest3_value;
            break;
        case 38:
            et = v.inputF.interest3sm_value;
            break;
        case 39:
            et = v.inputF.interest3em_value;
            break;
        case 40:
            et = v.inputF.interest4_value;
            break;
        case 41:
            et = v.inputF.interest4sm_value;
            break;
        case 42:
            et = v.inputF.interest4em_value;
            break;
        case 43:
            et = v.inputF.interest5_value;
            break;
        case 44:
            et = v.inputF.interest5sm_value;
            break;
        case 45:
            et = v.inputF.interest5em_value;
            break;
        case 46:
            et = v.inputF.intonlysm_value;
            break;
        case 47:
            et = v.inputF.intonlyem_value;
            break;
        case 48:
            et = v.inputF.term_value;
            break;
        case 49:
            et = v.inputF.term_value;
            break;
        case 50:
            et = v.inputF.property_value;
            break;
        case 51:
            et = v.inputF.downpay_value;
            break;
        case 52:
            et = v.inputF.downpayper_value;
            break;
        case 53:
            et = v.inputF.monthlyhoa_value;
            break;
        case 54:
            et = v.inputF.monthlyother_value;
            break;
        case 55:
            et = v.inputF.sixmonthextra_value;
            break;
        case 56:
            et = v.inputF.sixmonthextranum_value;
            break;
        case 57:
            et = v.inputF.extpay7_value;
            break;
        case 58:
            et = v.inputF.extpay7sm_value;
            break;
        case 59:
            et = v.inputF.extpay7em_value;
            break;
        case 60:
            et = v.inputF.extpay8_value;
            break;
        case 61:
            et = v.inputF.extpay8sm_value;
            break;
        case 62:
            et = v.inputF.extpay8em_value;
            break;
        case 63:
            et = v.inputF.extpay9_value;
            break;
        case 64:
            et = v.inputF.extpay9sm_value;
            break;
        case 65:
            et = v.inputF.extpay9em_value;
            break;
        case 66:
            et = v.inputF.extpay10_value;
            break;
        case 67:
            et = v.inputF.extpay10sm_value;
            break;
        case 68:
            et = v.inputF.extpay10em_value;
            break;
        default:
            valid = false;
            break;
        }

        if (valid) {
            // The input is read back from the field text, so onActivityResult must set the field
            // before calling this.
            String value_s = et.getText().toString();
            try {
                // An empty field counts as 0.0 rather than as a parse error, and it then goes
                // through the range check like any other value. For the principal it fails, since
                // MINPRIN is 1; for an extra payment amount it passes, since MINEXT is 0.
                if (value_s.compareTo("") != 0) {
                    // Text that k.nf2 cannot parse throws ParseException, which leads to the
                    // out-of-range alert and a false return before any range check.
                    value = k.nf2.parse(value_s).doubleValue();
                } else {
                    value = 0.0;
                }
            } catch (ParseException e3) {
                String outofrange = a.getString(R.string.outofrange);
                alert(outofrange);
                return ret;
            }

            // This switch only chooses an error message, and msg stays 0 when the value is
            // acceptable. Within a case, later checks overwrite earlier ones, so the last failing
            // check decides which message the user sees.
            switch (type) {
            case 0:
                if (value < MINPRIN || value > MAXPRIN) {
                    msg = R.string.prinerror;
                }
                break;
            case 1:
                // The main rate must lie between 0.001 and 1000 inclusive.
                if (value < MININT || value > MAXINT) {
                    msg = R.string.interror;
                }
                break;
            case 3:
                if (value < MINREPAY || value > MAXREPAY) {
                    msg = R.string.repayerror;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 13:
            case 16:
            case 19:
            case 22:
            case 25:
            case 28:
            case 55:
            case 57:
            case 60:
            case 63:
            case 66:
                // Extra payment amounts of every kind (monthly, six-monthly, yearly, one-time and
                // slots 1 to 10) accept 0 up to 5e9.
                if (value < MINEXT || value > MAXEXT) {
                    msg = R.string.exterror;
                }
                break;
            case 7:
            case 8:
            case 9:
            case 14:
            case 15:
            case 17:
            case 18:
            case 20:
            case 21:
            case 23:
            case 24:
            case 26:
            case 27:
            case 29:
            case 30:
            case 32:
            case 33:
            case 35:
            case 36:
            case 38:
            case 39:
            case 41:
            case 42:
            case 44:
            case 45:
            case 46:
            case 47:
            case 56:
            case 58:
            case 59:
            case 61:
            case 62:
            case 64:
            case 65:
            case 67:
            case 68:
                // Month numbers for extra payments, interest steps and the interest-only window
                // accept 0 to 1200 inclusive. They are not checked for being whole numbers; the
                // store step truncates them.
                if (value < MINEXT || value > MAXMONTH) {
                    msg = R.string.montherror;
                }
                break;
            case 31:
            case 34:
            case 37:
            case 40:
            case 43:
                // Stepped rates allow 0, unlike the main rate, which must be at least MININT.
                if (value < MINEXT || value > MAXINT) {
                    msg = R.string.interror;
                }
                break;
            case 48:
                // The term in months allows 1 to 1200. A fraction passes here but is truncated
                // when stored, so 360.7 becomes 360.
                if (value < MINMONTH || value > MAXMONTH) {
                    msg = R.string.montherror;
                }
                break;
            case 49:
                if (value < MINYEARS || value > MAXYEARS) {
                    msg = R.string.yearserror;
                }
                // The integer check runs after the range check and overwrites its message. For
                // example, 150.5 fails both checks and shows notinteger, while 2.5 passes the
                // range check and still fails here.
                if (value != (int) value) {
                    msg = R.string.notinteger;
                }
                break;
            case 11:
                // The tax mode in the model decides whether the entry is an amount (0 to 5e9,
                // message tax) or a percentage (0 to 20, message error7).
                if (m.getTaxMode() == 0) {
                    if (value < MINEXT || value > MAXEXT) {
                        msg = R.string.tax;
                    }
                } else {
                    if (value < MINTAXPER || value > MAXTAXPER) {
                        msg = R.string.error7;
                    }
                }
                break;
            case 52:
                // The percentage is checked only against its own range, not against the property
                // value.
                if (value < MINDPP || value > MAXDPP) {
                    msg = R.string.error1;
                }
                break;
            case 51:
                // Compared with the property value currently in the model, and checked before the
                // range test. Example: with property 3e10, a down payment of 4e10 first sets
                // error12, then the range check overwrites it with error3 because 4e10 exceeds
                // MAXDP.
                if (value >= m.getValueProperty()) {
                    msg = R.string.error12;
                }
                if (value < MINDP || value > MAXDP) {
                    msg = R.string.error3;
                }
                break;
            case 50:
                // The cross-check against the down payment applies only when the down payment mode
                // is 0, and equality fails too. For example, property 20000 with down payment
                // 20000 is rejected with error13.
                if (value <= m.getValueDownpay()
                        && m.getDownpayMode() == 0) {
                    msg = R.string.error13;
                }
                if (value < MINPRO || value > MAXPRO) {
                    msg = R.string.error2;
                }
                break;
            case 12:
                // Insurance follows the same mode split as tax, with its own messages ins and
                // error8.
                if (m.getInsMode() == 0) {
                    if (value < MINEXT || value > MAXEXT) {
                        msg = R.string.ins;
                    }
                } else {
                    if (value < MINTAXPER || value > MAXTAXPER) {
                        msg = R.string.error8;
                    }
                }
                break;
            case 53:
            case 54:
                // Monthly HOA and other monthly costs share the amount range and the general
                // error0 message.
                if (value < MINEXT || value > MAXEXT) {
                    msg = R.string.error0;
                }
                break;

            }

            // Any chosen message is shown in an alert and stops the store step.
            if (msg != 0) {
                alert(a.getString(msg));
                valid = false;
            }

            if (valid) {
                // Truncated int copy for the month and count setters, so 12.9 is stored as 12.
                // Every value cast this way was capped at 1200 or below, so the cast cannot
                // overflow.
                int ivalue = (int) value;
                // The third switch stores the value. Numbered groups share setters by slot: code
                // 16 calls setValueExtraPay(2, value), and 17 and 18 set the start and end months
                // of slot 2.
                switch (type) {
                case 0:
                    m.setValueP(value);
                    break;
                case 1:
                    m.setValueI(value);
                    break;
                case 3:
                    m.setValueR(value);
                    break;
                case 4:
                    m.setValueMonthExtra(value);
                    break;
                case 5:
                    m.setValueYearExtra(value);
                    break;
                case 6:
                    m.setValueOnceExtra(value);
                    break;
                // Codes 7, 8 and 9 go to setValueExtrafter1, setValueExtrafter3 and
                // setValueExtrafter2 in that order, and code 56 goes to setValueExtrafter4.
                case 7:
                    m.setValueExtrafter1(ivalue);
                    break;
                case 8:
                    m.setValueExtrafter3(ivalue);
                    break;
                case 9:
                    m.setValueExtrafter2(ivalue);
                    break;
                case 11:
                    m.setValueTax(value);
                    break;
                case 12:
                    m.setValueIns(value);
                    break;
                case 13:
                    m.setValueExtraPay(1, value);
                    break;
                case 14:
                    m.setValueSM(1, ivalue);
                    break;
                case 15:
                    m.setValueEM(1, ivalue);
                    break;
                case 16:
                    m.setValueExtraPay(2, value);
                    break;
                case 17:
                    m.setValueSM(2, ivalue);
                    break;
                case 18:
                    m.setValueEM(2, ivalue);
                    break;
                case 19:
                    m.setValueExtraPay(3, value);
                    break;
                case 20:
                    m.setValueSM(3, ivalue);
                    break;
                case 21:
                    m.setValueEM(3, ivalue);
                    break;
                case 22:
                    m.setValueExtraPay(4, value);
                    break;
                case 23:
                    m.setValueSM(4, ivalue);
                    break;
                case 24:
                    m.setValueEM(4, ivalue);
                    break;
                case 25:
                    m.setValueExtraPay(5, value);
                    break;
                case 26:
                    m.setValueSM(5, ivalue);
                    break;
                case 27:
                    m.setValueEM(5, ivalue);
                    break;
                case 28:
                    m.setValueExtraPay(6, value);
                    break;
                case 29:
                    m.setValueSM(6, ivalue);
                    break;
                case 30:
                    m.setValueEM(6, ivalue);
                    break;
                case 31:
                    m.setValueInt(1, value);
                    break;
                case 32:
                    m.setValueIntSM(1, ivalue);
                    break;
                case 33:
                    m.setValueIntEM(1, ivalue);
                    break;
                case 34:
                    m.setValueInt(2, value);
                    break;
                case 35:
                    m.setValueIntSM(2, ivalue);
                    break;
                case 36:
                    m.setValueIntEM(2, ivalue);
                    break;
                case 37:
                    m.setValueInt(3, value);
                    break;
                case 38:
                    m.setValueIntSM(3, ivalue);
                    break;
                case 39:
                    m.setValueIntEM(3, ivalue);
                    break;
                case 40:
                    m.setValueInt(4, value);
                    break;
                case 41:
                    m.setValueIntSM(4, ivalue);
                    break;
                case 42:
                    m.setValueIntEM(4, ivalue);
                    break;
                case 43:
                    m.setValueInt(5, value);
                    break;
                case 44:
                    m.setValueIntSM(5, ivalue);
                    break;
                case 45:
                    m.setValueIntEM(5, ivalue);
                    break;
                // Codes 46 and 47 store into slot 6 of the interest start and end month setters.
                case 46:
                    m.setValueIntSM(6, ivalue);
                    break;
                case 47:
                    m.setValueIntEM(6, ivalue);
                    break;
                case 48:
                    m.setValueM(ivalue);
                    break;
                case 49:
                    // The years entry is converted to months before it is stored, so 30 becomes
                    // 360. Both term codes end in setValueM.
                    m.setValueM(ivalue * 12);
                    break;
                case 50:
                    m.setValueProperty(value);
                    break;
                case 51:
                    m.setValueDownpay(value);
                    break;
                case 52:
                    m.setValueDownpayper(value);
                    break;
                case 53:
                    m.setValueMonexp1(value);
                    break;
                case 54:
                    m.setValueMonexp2(value);
                    break;
                case 55:
                    m.setValueSixMonthExtra(value);
                    break;
                case 56:
                    m.setValueExtrafter4(ivalue);
                    break;
                case 57:
                    m.setValueExtraPay(7, value);
                    break;
                case 58:
                    m.setValueSM(7, ivalue);
                    break;
                case 59:
                    m.setValueEM(7, ivalue);
                    break;
                case 60:
                    m.setValueExtraPay(8, value);
                    break;
                case 61:
                    m.setValueSM(8, ivalue);
                    break;
                case 62:
                    m.setValueEM(8, ivalue);
                    break;
                case 63:
                    m.setValueExtraPay(9, value);
                    break;
                case 64:
                    m.setValueSM(9, ivalue);
                    break;
                case 65:
                    m.setValueEM(9, ivalue);
                    break;
                case 66:
                    m.setValueExtraPay(10, value);
                    break;
                case 67:
                    m.setValueSM(10, ivalue);
                    break;
                case 68:
                    m.setValueEM(10, ivalue);
                    break;
                default:
                    return ret;
                }

                // Moves the cursor to the end of the accepted text. This is reached only after a
                // successful store.
                et.setSelection(et.getText().length());
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Shows a dialog titled with the app name and a single OK button. show() does not block, so
     * v.updateView() runs as soon as the dialog appears, not after the user taps OK. Every
     * rejection in newValue passes through here.
     */
    private void alert(String message) {
        new AlertDialog.Builder(a)
                .setTitle(a.getString(R.string.appname))
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(a.getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            // Empty handler; a positive button on an AlertDialog dismisses the
                            // dialog by itself.
                            @Override
                            public final void onClick(DialogInterface dialog,
                                    int whichButton) {
                            }
                        }).show();

        v.updateView();
    }

    /**
     * Handles every registered click in three independent stages: the calc-mode labels, the input
     * rows that open the keypad, and the date, load and more buttons. Any id matches at most one
     * stage. For example, a calc label sets the mode and shows a toast, then falls to the keypad
     * switch's default and launches nothing.
     */
    @Override
    public final void onClick(View view) {
        // ok becomes false for any id that does not open the keypad.
        boolean ok = true;
        EditText et = null;
        int code = 0;
        int title = 0;
        // am is appended to the title to number repeated rows, for example the extra-payment title
        // followed by " #3".
        String am = "";

        int id = view.getId();

        // Calc modes 0 to 3 each come with a toast naming the mode. These ids have no keypad case.
        if (id == R.id.textview_calc1) {
            m.setCalcMode(0);

            String toastMSparam = a.getString(R.string.paramtopayment);
            showToast(toastMSparam);
        }
        if (id == R.id.textview_calc2) {
            m.setCalcMode(1);

            String toastMSparam = a.getString(R.string.looptopayment);
            showToast(toastMSparam);
        }
        if (id == R.id.textview_calc3) {
            m.setCalcMode(2);

            String toastMSparam = a.getString(R.string.looptointerest);
            showToast(toastMSparam);
        }
        if (id == R.id.textview_calc4) {
            m.setCalcMode(3);

            String toastMSparam = a.getString(R.string.loopsch);
            showToast(toastMSparam);
        }

        // The keypad intent is built on every click, but it is started only when the switch below
        // matches an input row.
        Intent i1 = new Intent(a, Keypad.class);

        // Passes the model's currency mode and key mode to the keypad. The extra keys here must
        // stay the same as the ones the keypad reads.
        i1.putExtra("com.norribex.android.mortgage.locale",
                m.getCurrencyMode());
        i1.putExtra("com.norribex.android.mortgage.mode",
                m.getKeyMode());

        // Fields opened in the keypad; the request code identifies the field on return.
        switch (id) {

        // Numbered groups use a stride of three. Extra payment slot n (1 to 6) uses 13 + 3(n-1)
        // for the amount, +1 for the start month and +2 for the end month, so slot 4 is 22, 23,
        // 24. Slots 7 to 10 restart at 57, giving 66, 67, 68 for slot 10. Interest step n (1 to 5)
        // uses 31 + 3(n-1) the same way.
        case R.id.advancedinfo3:
            ok = true;
            title = R.string.property;
            et = v.inputF.property_value;
            code = 50;
            break;
        case R.id.advancedinfo8:
            ok = true;
            title = R.string.downpay;
            et = v.inputF.downpay_value;
            code = 51;
            break;
        case R.id.advancedinfo8b:
            ok = true;
            title = R.string.downpayper;
            et = v.inputF.downpayper_value;
            code = 52;
            break;
        case R.id.principal:
            ok = true;
            title = R.string.principal;
            et = v.inputF.principal_value;
            code = 0;
            break;
        case R.id.rate:
            ok = true;
            title = R.string.interest;
            et = v.inputF.interest_value;
            code = 1;
            break;
        // The term row opens as years (code 49) when the show-term mode is 0, and as months (code
        // 48) otherwise. Both edit term_value, and the code tells newValue how to read the number.
        case R.id.advancedinfo2:
            ok = true;
            et = v.inputF.term_value;
            if (m.getShowTermMode() == 0) {
                title = R.string.yearstopayback;
                code = 49;
            } else {
                title = R.string.monthstopayback;
                code = 48;
            }
            break;
        case R.id.repayment:
            ok = true;
            title = R.string.extrapay;
            et = v.inputF.repayment_value;
            code = 3;
            break;
        case R.id.advancedinfo4:
            ok = true;
            title = R.string.monthlyhoa;
            et = v.inputF.monthlyhoa_value;
            code = 53;
            break;
        case R.id.advancedinfo5:
            ok = true;
            title = R.string.monthlyother;
            et = v.inputF.monthlyother_value;
            code = 54;
            break;
        case R.id.advancedinfo2b:
            ok = true;
            title = R.string.insitem;
            et = v.inputF.annualins_value;
            code = 12;
            break;
        case R.id.advancedinfo1:
            ok = true;
            title = R.string.taxitem;
            et = v.inputF.annualtax_value;
            code = 11;
            break;
        case R.id.advancedinfo3a:
            ok = true;
            am = " #1";
            title = R.string.extrapay;
            et = v.inputF.extpay1_value;
            code = 13;
            break;
        case R.id.advancedinfo4a:
            ok = true;
            am = " #2";
            title = R.string.extrapay;
            et = v.inputF.extpay2_value;
            code = 16;
            break;
        case R.id.advancedinfo5a:
            ok = true;
            am = " #3";
            title = R.string.extrapay;
            et = v.inputF.extpay3_value;
            code = 19;
            break;
        case R.id.advancedinfo6a:
            ok = true;
            am = " #4";
            title = R.string.extrapay;
            et = v.inputF.extpay4_value;
            code = 22;
            break;
        case R.id.advancedinfo7a:
            ok = true;
            am = " #5";
            title = R.string.extrapay;
            et = v.inputF.extpay5_value;
            code = 25;
            break;
        case R.id.advancedinfo8a:
            ok = true;
            am = " #6";
            title = R.string.extrapay;
            et = v.inputF.extpay6_value;
            code = 28;
            break;
        case R.id.advancedinfo3b:
            ok = true;
            am = " #1";
            title = R.string.starting;
            et = v.inputF.extpay1sm_value;
            code = 14;
            break;
        case R.id.advancedinfo4b:
            ok = true;
            am = " #2";
            title = R.string.starting;
            et = v.inputF.extpay2sm_value;
            code = 17;
            break;
        case R.id.advancedinfo5b:
            ok = true;
            am = " #3";
            title = R.string.starting;
            et = v.inputF.extpay3sm_value;
            code = 20;
            break;
        case R.id.advancedinfo6b:
            ok = true;
            am = " #4";
            title = R.string.starting;
            et = v.inputF.extpay4sm_value;
            code = 23;
            break;
        case R.id.advancedinfo7b:
            ok = true;
            am = " #5";
            title = R.string.starting;
            et = v.inputF.extpay5sm_value;
            code = 26;
            break;
        case R.id.advancedinfo8b1:
            ok = true;
            am = " #6";
            title = R.string.starting;
            et = v.inputF.extpay6sm_value;
            code = 29;
            break;
        case R.id.advancedinfo3c:
            ok = true;
            am = " #1";
            title = R.string.end;
            et = v.inputF.extpay1em_value;
            code = 15;
            break;
        case R.id.advancedinfo4c:
            ok = true;
            am = " #2";
            title = R.string.end;
            et = v.inputF.extpay2em_value;
            code = 18;
            break;
        case R.id.advancedinfo5c:
            ok = true;
            am = " #3";
            title = R.string.end;
            et = v.inputF.extpay3em_value;
            code = 21;
            break;
        case R.id.advancedinfo6c:
            ok = true;
            am = " #4";
            title = R.string.end;
            et = v.inputF.extpay4em_value;
            code = 24;
            break;
        case R.id.advancedinfo7c:
            ok = true;
            am = " #5";
            title = R.string.end;
            et = v.inputF.extpay5em_value;
            code = 27;
            break;
        case R.id.advancedinfo8c:
            ok = true;
            am = " #6";
            title = R.string.end;
            et = v.inputF.extpay6em_value;
            code = 30;
            break;
        case R.id.advancedinfo3d:
            ok = true;
            am = " #1";
            title = R.string.interest;
            et = v.inputF.interest1_value;
            code = 31;
            break;
        case R.id.advancedinfo4d:
            ok = true;
            am = " #2";
            title = R.string.interest;
            et = v.inputF.interest2_value;
            code = 34;
            break;
        case R.id.advancedinfo5d:
            ok = true;
            am = " #3";
            title = R.string.interest;
            et = v.inputF.interest3_value;
            code = 37;
            break;
        case R.id.advancedinfo6d:
            ok = true;
            am = " #4";
            title = R.string.interest;
            et = v.inputF.interest4_value;
            code = 40;
            break;
        case R.id.advancedinfo7d:
            ok = true;
            am = " #5";
            title = R.string.interest;
            et = v.inputF.interest5_value;
            code = 43;
            break;
        // The start and end rows of the interest steps carry their step number as a suffix, so the
        // keypad title tells them apart.
        case R.id.advancedinfo5b4:
            ok = true;
            am = " #1";
            title = R.string.starting;
            et = v.inputF.interest1sm_value;
            code = 32;
            break;
        case R.id.advancedinfo5c4:
            ok = true;
            am = " #2";
            title = R.string.starting;
            et = v.inputF.interest2sm_value;
            code = 35;
            break;
        case R.id.advancedinfo5d4:
            ok = true;
            am = " #3";
            title = R.string.starting;
            et = v.inputF.interest3sm_value;
            code = 38;
            break;
        case R.id.advancedinfo6b4:
            ok = true;
            am = " #4";
            title = R.string.starting;
            et = v.inputF.interest4sm_value;
            code = 41;
            break;
        case R.id.advancedinfo6c4:
            ok = true;
            am = " #5";
            title = R.string.starting;
            et = v.inputF.interest5sm_value;
            code = 44;
            break;
        case R.id.advancedinfo7b4:
            ok = true;
            am = " #1";
            title = R.string.end;
            et = v.inputF.interest1em_value;
            code = 33;
            break;
        case R.id.advancedinfo7c4:
            ok = true;
            am = " #2";
            title = R.string.end;
            et = v.inputF.interest2em_value;
            code = 36;
            break;
        case R.id.advancedinfo7d4:
            ok = true;
            am = " #3";
            title = R.string.end;
            et = v.inputF.interest3em_value;
            code = 39;
            break;
        case R.id.advancedinfo8b4:
            ok = true;
            am = " #4";
            title = R.string.end;
            et = v.inputF.interest4em_value;
            code = 42;
            break;
        case R.id.advancedinfo8c4:
            ok = true;
            am = " #5";
            title = R.string.end;
            et = v.inputF.interest5em_value;
            code = 45;
            break;
        case R.id.advancedinfo5a7:
            ok = true;
            am = " #7";
            title = R.string.extrapay;
            et = v.inputF.extpay7_value;
            code = 57;
            break;
        case R.id.advancedinfo6a7:
            ok = true;
            am = " #8";
            title = R.string.extrapay;
            et = v.inputF.extpay8_value;
            code = 60;
            break;
        case R.id.advancedinfo7a7:
            ok = true;
            am = " #9";
            title = R.string.extrapay;
            et = v.inputF.extpay9_value;
            code = 63;
            break;
        case R.id.advancedinfo8a7:
            ok = true;
            am = " #10";
            title = R.string.extrapay;
            et = v.inputF.extpay10_value;
            code = 66;
            break;
        case R.id.advancedinfo5b7:
            ok = true;
            am = " #7";
            title = R.string.starting;
            et = v.inputF.extpay7sm_value;
            code = 58;
            break;
        case R.id.advancedinfo6b7:
            ok = true;
            am = " #8";
            title = R.string.starting;
            et = v.inputF.extpay8sm_value;
            code = 61;
            break;
        case R.id.advancedinfo7b7:
            ok = true;
            am = " #9";
            title = R.string.starting;
            et = v.inputF.extpay9sm_value;
            code = 64;
            break;
        case R.id.advancedinfo8b7:
            ok = true;
            am = " #10";
            title = R.string.starting;
            et = v.inputF.extpay10sm_value;
            code = 67;
            break;
        case R.id.advancedinfo5c7:
            ok = true;
            am = " #7";
            title = R.string.end;
            et = v.inputF.extpay7em_value;
            code = 59;
            break;
        case R.id.advancedinfo6c7:
            ok = true;
            am = " #8";
            title = R.string.end;
            et = v.inputF.extpay8em_value;
            code = 62;
            break;
        case R.id.advancedinfo7c7:
            ok = true;
            am = " #9";
            title = R.string.end;
            et = v.inputF.extpay9em_value;
            code = 65;
            break;
        case R.id.advancedinfo8c7:
            ok = true;
            am = " #10";
            title = R.string.end;
            et = v.inputF.extpay10em_value;
            code = 68;
            break;
        // The interest-only window months use codes 46 and 47 and carry no numbered suffix.
        case R.id.advancedinfo3e:
            ok = true;
            title = R.string.starting;
            et = v.inputF.intonlysm_value;
            code = 46;
            break;
        case R.id.advancedinfo4e:
            ok = true;
            title = R.string.end;
            et = v.inputF.intonlyem_value;
            code = 47;
            break;
        // Recurring and one-time principal payments: the amounts use codes 4, 55, 5 and 6, and
        // their month fields use 7, 56, 8 and 9.
        case R.id.advancedsix2c1:
            ok = true;
            title = R.string.principalpayment;
            et = v.inputF.monthextra_value;
            code = 4;
            break;
        case R.id.advancedsix1c0:
            ok = true;
            title = R.string.principalpayment6s;
            et = v.inputF.sixmonthextra_value;
            code = 55;
            break;
        case R.id.advancedsix3c1:
            ok = true;
            title = R.string.principalpayment12;
            et = v.inputF.yearextra_value;
            code = 5;
            break;
        case R.id.advancedsix4c1:
            ok = true;
            title = R.string.principalpayment1;
            et = v.inputF.onceextra_value;
            code = 6;
            break;
        case R.id.advancedsix2c2:
            ok = true;
            title = R.string.starting;
            et = v.inputF.monthextranum_value;
            code = 7;
            break;
        case R.id.advancedsix1c2:
            ok = true;
            title = R.string.starting;
            et = v.inputF.sixmonthextranum_value;
            code = 56;
            break;
        case R.id.advancedsix3c2:
            ok = true;
            title = R.string.starting;
            et = v.inputF.yearextranum_value;
            code = 8;
            break;
        case R.id.advancedsix4c2:
            ok = true;
            title = R.string.monthonetime;
            et = v.inputF.onceextranum_value;
            code = 9;
            break;
        default:
            ok = false;
            break;
        }

        // Sends the field's current text as the starting value and uses the field code as the
        // request code; onActivityResult needs that same code back to find the field.
        if (ok) {
            String amstring = a.getString(title) + am;
            i1.putExtra("com.norribex.android.mortgage.title", amstring);
            i1.putExtra(
                    "com.norribex.android.mortgage.value",
                    et.getText().toString());
            a.startActivityForResult(i1, code);
        }

        // Opens a date picker that receives the model directly. It is shown through the platform
        // fragment manager from a.getFragmentManager().
        if (id == R.id.firstline_extra) {
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.setModel(m);
            newFragment.show(a.getFragmentManager(), "datePicker");
        }

        // This button and the more button require the activity to be a Mortgage; any other
        // activity type throws ClassCastException at the cast.
        if (id == R.id.loadbutton) {
            ((Mortgage) a).loadLoanPress();

        }

        // Starts MoreXtraPays with startActivity, not for a result, so nothing comes back through
        // onActivityResult.
        if (id == R.id.morebutton) {
            Intent myIntent = new Intent(((Mortgage) a),
                    MoreXtraPays.class);
            ((Mortgage) a).startActivity(myIntent);

        }

    }

    /**
     * Control is not an Activity, so the framework never calls this method. Results from
     * a.startActivityForResult go to the activity, which has to pass them on here. On RESULT_OK
     * the keypad result is written into the field for the request code and handed to newValue. On
     * RESULT_CANCELED with code 10 or 69, settings are reloaded from preferences.
     */
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        EditText et = null;
        // ok becomes false for request codes that onClick does not use for the keypad.
        boolean ok = true;

        if (resultCode == Activity.RESULT_OK) {
            String result = "";

            // Mirrors the field table in newValue. A code added to onClick needs a case here and
            // in both switches of newValue that map and store it.
            switch (requestCode) {
            case 0:
                et = v.inputF.principal_value;
                break;
            case 1:
                et = v.inputF.interest_value;
                break;
            case 3:
                et = v.inputF.repayment_value;
                break;
            case 4:
                et = v.inputF.monthextra_value;
                break;
            case 5:
                et = v.inputF.yearextra_value;
                break;
            case 6:
                et = v.inputF.onceextra_value;
                break;
            case 7:
                et = v.inputF.monthextranum_value;
                break;
            case 8:
                et = v.inputF.yearextranum_value;
                break;
            case 9:
                et = v.inputF.onceextranum_value;
                break;
            case 11:
                et = v.inputF.annualtax_value;
                break;
            case 12:
                et = v.inputF.annualins_value;
                break;
            case 13:
                et = v.inputF.extpay1_value;
                break;
            case 14:
                et = v.inputF.extpay1sm_value;
                break;
            case 15:
                et = v.inputF.extpay1em_value;
                break;
            case 16:
                et = v.inputF.extpay2_value;
                break;
            case 17:
                et = v.inputF.extpay2sm_value;
                break;
            case 18:
                et = v.inputF.extpay2em_value;
                break;
            case 19:
                et = v.inputF.extpay3_value;
                break;
            case 20:
                et = v.inputF.extpay3sm_value;
                break;
            case 21:
                et = v.inputF.extpay3em_value;
                break;
            case 22:
                et = v.inputF.extpay4_value;
                break;
            case 23:
                et = v.inputF.extpay4sm_value;
                break;
            case 24:
                et = v.inputF.extpay4em_value;
                break;
            case 25:
                et = v.inputF.extpay5_value;
                break;
            case 26:
                et = v.inputF.extpay5sm_value;
                break;
            case 27:
                et = v.inputF.extpay5em_value;
                break;
            case 28:
                et = v.inputF.extpay6_value;
                break;
            case 29:
                et = v.inputF.extpay6sm_value;
                break;
            case 30:
                et = v.inputF.extpay6em_value;
                break;
            case 31:
                et = v.inputF.interest1_value;
                break;
            case 32:
                et = v.inputF.interest1sm_value;
                break;
            case 33:
                et = v.inputF.interest1em_value;
                break;
            case 34:
                et = v.inputF.interest2_value;
                break;
            case 35:
                et = v.inputF.interest2sm_value;
                break;
            case 36:
                et = v.inputF.interest2em_value;
                break;
            case 37:
                et = v.inputF.interest3_value;
                break;
            case 38:
                et = v.inputF.interest3sm_value;
                break;
            case 39:
                et = v.inputF.interest3em_value;
                break;
            case 40:
                et = v.inputF.interest4_value;
                break;
            case 41:
                et = v.inputF.interest4sm_value;
                break;
            case 42:
                et = v.inputF.interest4em_value;
                break;
            case 43:
                et = v.inputF.interest5_value;
                break;
            case 44:
                et = v.inputF.interest5sm_value;
                break;
            case 45:
                et = v.inputF.interest5em_value;
                break;
            case 46:
                et = v.inputF.intonlysm_value;
                break;
            case 47:
                et = v.inputF.intonlyem_value;
                break;
            case 48:
                et = v.inputF.term_value;
                break;
            case 49:
                et = v.inputF.term_value;
                break;
            case 50:
                et = v.inputF.property_value;
                break;
            case 51:
                et = v.inputF.downpay_value;
                break;
            case 52:
                et = v.inputF.downpayper_value;
                break;
            case 53:
                et = v.inputF.monthlyhoa_value;
                break;
            case 54:
                et = v.inputF.monthlyother_value;
                break;
            case 55:
                et = v.inputF.sixmonthextra_value;
                break;
            case 56:
                et = v.inputF.sixmonthextranum_value;
                break;
            case 57:
                et = v.inputF.extpay7_value;
                break;
            case 58:
                et = v.inputF.extpay7sm_value;
                break;
            case 59:
                et = v.inputF.extpay7em_value;
                break;
            case 60:
                et = v.inputF.extpay8_value;
                break;
            case 61:
                et = v.inputF.extpay8sm_value;
                break;
            case 62:
                et = v.inputF.extpay8em_value;
                break;
            case 63:
                et = v.inputF.extpay9_value;
                break;
            case 64:
                et = v.inputF.extpay9sm_value;
                break;
            case 65:
                et = v.inputF.extpay9em_value;
                break;
            case 66:
                et = v.inputF.extpay10_value;
                break;
            case 67:
                et = v.inputF.extpay10sm_value;
                break;
            case 68:
                et = v.inputF.extpay10em_value;
                break;
            default:
                ok = false;
                break;
            }

            // Assumes data is non-null whenever the result is OK.
            if (ok) {
                // The result string goes into the field first because newValue reads its input
                // from the field text, not from the intent.
                result = data
                        .getStringExtra("com.norribex.android.mortgage.result");

                et.setText(result);

                // The boolean result is ignored. On failure the model keeps its previous value,
                // and the alert is the only feedback from this path.
                newValue(requestCode);
            }
        }
        // Only codes 10 and 69 are treated as a signal to reload settings. Any other cancelled
        // code, including every keypad code, changes nothing.
        if (resultCode == Activity.RESULT_CANCELED) {
            if ((requestCode == 10) || (requestCode == 69)) {
                // Instant calc is off while the setters below run. It is turned back on just
                // before the single recalculate() at the end, so the batch ends with one explicit
                // recalculation.
                m.setInstantCalc(false);
                if (requestCode == 10) {
                    // Code 10 reloads app-wide display settings from the activity's own
                    // preferences (mode 0 is private). Values are stored as strings and parsed
                    // with Integer.parseInt, so a missing key falls back to 0 and a non-numeric
                    // stored value throws NumberFormatException.
                    SharedPreferences stateGlobal = a.getPreferences(0);
                    String sshowyearmode = stateGlobal.getString(
                            "showyearmode", "0");
                    m.setShowYearMode(Integer.parseInt(sshowyearmode));
                    String sshowmonthmode = stateGlobal.getString(
                            "showmonthmode", "0");
                    m.setShowMonthMode(Integer.parseInt(sshowmonthmode));
                    String sagraphmode = stateGlobal
                            .getString("agraphmode", "0");
                    m.setAGraphMode(Integer.parseInt(sagraphmode));
                    String scolourmode = stateGlobal.getString("colourmode",
                            "0");
                    m.setColourMode(Integer.parseInt(scolourmode));
                    String skeymode = stateGlobal.getString("keymode", "0");
                    m.setKeyMode(Integer.parseInt(skeymode));

                    // calcapp and currencymode are kept as strings, with "default" as the
                    // fallback.
                    String calcapp = stateGlobal
                            .getString("calcapp", "default");
                    m.setCalcApp(calcapp);

                    String smycurrencymode = stateGlobal.getString(
                            "currencymode", "default");
                    m.setCurrencyMode(smycurrencymode);

                    // Runs only after the reloaded currency mode has been stored in the model.
                    k.setNumberLocale();
                }
                // Code 69 reloads per-loan settings. A loan named default uses the activity's
                // preferences; any other name uses a shared preferences file named "loan-" plus
                // the name, so a loan called home reads "loan-home".
                if (requestCode == 69) {
                    String aloan = m.getActiveLoan();
                    SharedPreferences stateGlobal;
                    // compareTo returning 0 means the strings are equal.
                    if (aloan.compareTo("default") == 0) {
                        stateGlobal = a.getPreferences(0);
                    } else {
                        stateGlobal = a.getSharedPreferences("loan-"
                                + aloan, 0);
                    }

                    // The integer modes use the same string-to-int parsing with fallback 0 as the
                    // global settings.
                    String spayfrequency = stateGlobal.getString("payfreq", "0");
                    m.setPayfrequency(Integer.parseInt(spayfrequency));
                    String samortform = stateGlobal.getString("amortform", "0");
                    m.setCompoundFreq(Integer.parseInt(samortform));
                    String spmimode = stateGlobal.getString("pmimode", "0");
                    m.setPmiMode(Integer.parseInt(spmimode));
                    String sextrapaymode = stateGlobal.getString("extrapaymode",
                            "0");
                    m.setExtrapayMode(Integer.parseInt(sextrapaymode));
                    String sbeginendmode = stateGlobal.getString("beginendmode",
                            "0");
                    m.setBeginEndMode(Integer.parseInt(sbeginendmode));
                    String sroundmode = stateGlobal.getString("roundmode", "0");
                    m.setRoundMode(Integer.parseInt(sroundmode));
                    String sshowtermmode = stateGlobal.getString("showtermmode",
                            "0");
                    m.setShowTermMode(Integer.parseInt(sshowtermmode));
                    String staxmode = stateGlobal.getString("taxmode", "0");
                    m.setTaxMode(Integer.parseInt(staxmode));
                    String sinsmode = stateGlobal.getString("insmode", "0");
                    m.setInsMode(Integer.parseInt(sinsmode));
                    // manualpmi is read as a float with fallback 0. SharedPreferences throws
                    // ClassCastException if that key holds a value of another type.
                    m.setManualPmi(stateGlobal.getFloat("manualpmi", 0f));
                }
                m.setInstantCalc(true);
                m.recalculate();
            }
        }
    }

    /**
     * Moves the pager to the index of the newly selected tab; the tag argument is not used. The
     * null check lets tab events that arrive before v is assigned pass without effect.
     */
    @Override
    public final void onTabChanged(String arg0) {
        if (v != null) {
            int pos = v.tabhost.getCurrentTab();
            v.viewPager.setCurrentItem(pos);
        }
    }

    /**
     * Uses the application context and a long duration; the calc-mode toasts go through here.
     */
    private void showToast(CharSequence cs) {
        Toast.makeText(a.getApplicationContext(), cs, Toast.LENGTH_LONG)
                .show();
    }

    /**
     * Fires repeatedly during a swipe and copies the pager's current item to the tab host,
     * ignoring the position arguments. Together with onTabChanged it keeps both widgets on the
     * same index. v must be set before any page scroll.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        int pos = v.viewPager.getCurrentItem();
        v.tabhost.setCurrentTab(pos);
    }

    /**
     * Page selection and scroll-state changes need no handling, because onPageScrolled already
     * keeps the tab in step with the pager.
     */
    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

}
