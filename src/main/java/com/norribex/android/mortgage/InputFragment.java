/*
 * Shows the loan inputs held in the model m and routes every tap on them to one click listener c.
 * onCreateView inflates the input layout. onActivityCreated finds each view, fills the three-page
 * Table with the prepay, extra-payment and interest sub-layouts, attaches c and labels the rows,
 * then calls update. update sizes the currency symbol and starts an updateTask. That task's
 * doInBackground turns model values into the v_ strings while holding valuesSem, and its
 * onPostExecute copies them into the views, marks which of principal, interest, term or repayment
 * follows the calc mode, and applies the colour scheme. The fields dev, m and k are dereferenced
 * from onActivityCreated onward, so they must already hold objects by then.
 */
package com.norribex.android.mortgage;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Semaphore;

/**
 * This class provides the visual input display. The inputs are displayed and
 * can be edited as well as the start date being seen and changed. There is also a button to load
 * a saved loan. The display values are prepared in a background task and then shown on the
 * UI thread.
 */

public final class InputFragment extends Fragment {
    /**
     * Device details: sw picks the currency text size and portrait picks the start-date format.
     */
    Device dev;
    /**
     * The hosting activity, captured in onActivityCreated; the background task also uses it to
     * fetch string resources.
     */
    FragmentActivity a;
    /**
     * Source of every displayed value and mode; read on the background thread in doInBackground
     * and on the UI thread in onPostExecute.
     */
    Model m;
    /**
     * Three-page container; each page gets one inflated sub-layout and a title, and the page shown
     * first comes from the model.
     */
    Table iTable;
    Dates d;
    /**
     * Shared click listener for the editable fields, the four checkboxes and the three buttons;
     * onPostExecute detaches it from whichever main field the calc mode selects.
     */
    Control c;
    /**
     * Formatting helper: supplies the currency symbol, the locale for date formats, the Spanish
     * flag, the nf0, nf1 and nf3 number formats and the comma-style methods that turn model
     * numbers into text.
     */
    KUtil k;

    /**
     * Root view of this fragment as returned by getView; every findViewById lookup goes through
     * it.
     */
    View v;
    /**
     * Used as a readiness flag by both halves of updateTask: while it is null, no values are
     * prepared and no views are written.
     */
    KScrollView inputsv;

    /**
     * Category colours copied from Colours when the fragment is constructed; they are applied only
     * when the model's colour mode is 0.
     */
    final int nameC = Colours.nameC;
    final int propC = Colours.propC;
    final int prinC = Colours.prinC;
    final int payC = Colours.payC;
    final int intC = Colours.intC;
    final int dateC = Colours.dateC;
    final int extC = Colours.extC;
    final int expC = Colours.expC;
    final int pmiC = Colours.pmiC;
    final int sumC = Colours.sumC;
    /**
     * Single colour given to every label and the load button when the colour mode is anything
     * other than 0.
     */
    final int whiteC = Colours.whiteC;

    /**
     * Two labels that both show k.currencysymbol; update sets their text and size together.
     */
    TextView i_currency1, i_currency2;
    /**
     * Main loan fields. Like every EditText here they are made non-focusable, so a tap reaches c
     * as a click instead of putting a cursor in the field.
     */
    EditText property_value, downpay_value, downpayper_value, principal_value, interest_value, term_value, repayment_value;
    /**
     * Exactly one of these ends up checked in onPostExecute, according to m.getCalcMode().
     */
    CheckBox principal_cb, interest_cb, term_cb, repayment_cb;
    /**
     * Amounts for the monthly, six-monthly, yearly and one-off extra payments.
     */
    EditText monthextra_value, sixmonthextra_value, yearextra_value, onceextra_value;
    /**
     * The number shown with each of the four extra payments above; each label reads the row name
     * followed by " #".
     */
    EditText monthextranum_value, sixmonthextranum_value, yearextranum_value, onceextranum_value;
    /**
     * Read-only results: PMI per period, expenses and total payment; they get text but no click
     * listener.
     */
    TextView pmi_value, expenses_value, tpayment_value;
    /**
     * Monthly expense inputs; their text is formatted on the UI thread in onPostExecute, not in
     * the background.
     */
    EditText monthlyhoa_value, monthlyother_value;
    /**
     * Annual tax and insurance inputs; depending on the tax and insurance modes they hold either
     * an amount or a figure formatted with nf3.
     */
    EditText annualtax_value, annualins_value;
    /**
     * Per-period tax and insurance; left blank when the matching mode is 0.
     */
    TextView taxpm_value, inspm_value;

    /**
     * Ten extra-payment slots, each with an amount, a start (sm) and an end (em); slot n is read
     * from the model with index n.
     */
    EditText extpay1_value, extpay1sm_value, extpay1em_value;
    EditText extpay2_value, extpay2sm_value, extpay2em_value;
    EditText extpay3_value, extpay3sm_value, extpay3em_value;
    EditText extpay4_value, extpay4sm_value, extpay4em_value;
    EditText extpay5_value, extpay5sm_value, extpay5em_value;
    EditText extpay6_value, extpay6sm_value, extpay6em_value;
    EditText extpay7_value, extpay7sm_value, extpay7em_value;
    EditText extpay8_value, extpay8sm_value, extpay8em_value;
    EditText extpay9_value, extpay9sm_value, extpay9em_value;
    EditText extpay10_value, extpay10sm_value, extpay10em_value;
    /**
     * Five interest-rate changes, each with a rate, a start and an end; change n is read with
     * model index n.
     */
    EditText interest1_value, interest1sm_value, interest1em_value;
    EditText interest2_value, interest2sm_value, interest2em_value;
    EditText interest3_value, interest3sm_value, interest3em_value;
    EditText interest4_value, interest4sm_value, interest4em_value;
    EditText interest5_value, interest5sm_value, interest5em_value;
    /**
     * Start and end of the interest-only span, stored in the model at index 6 of the interest
     * start and end lists.
     */
    EditText intonlysm_value, intonlyem_value;
    /**
     * Buttons: the load button shows the active loan's name, and the start-date button shows the
     * formatted start date.
     */
    Button loadloan_b, startdate_b, morextrapays_b;
    /**
     * Row labels for the main loan fields; onPostExecute sets only their colours, except i_term,
     * i_principal and i_pmi, whose text also depends on the model's modes.
     */
    TextView i_property, i_downpay, i_downpayper, i_principal, i_interest, i_term, i_repayment, i_tpayment, i_startdate;
    /**
     * Labels for PMI, expenses, monthly costs, tax and insurance; several are rewritten per tax,
     * insurance or PMI mode.
     */
    TextView i_pmi, i_expenses, i_monthlyhoa, i_monthlyother, i_annualtax, i_annualins, i_taxpm, i_inspm;
    /**
     * Labels for the four extra-payment rows on the prepay page.
     */
    TextView ip_monthextra, ip_sixmonthextra, ip_yearextra, ip_onceextra;
    /**
     * Labels for the four numbers that go with the extra payments; onActivityCreated sets them to
     * a row name plus " #".
     */
    TextView ip_monthextranum, ip_sixmonthextranum, ip_yearextranum, ip_onceextranum;
    /**
     * Labels for the ten extra-payment slots and their start and end fields.
     */
    TextView ie_extpay1, ie_extpay1sm, ie_extpay1em, ie_extpay2, ie_extpay2sm, ie_extpay2em;
    TextView ie_extpay3, ie_extpay3sm, ie_extpay3em, ie_extpay4, ie_extpay4sm, ie_extpay4em;
    TextView ie_extpay5, ie_extpay5sm, ie_extpay5em, ie_extpay6, ie_extpay6sm, ie_extpay6em;
    TextView ie_extpay7, ie_extpay7sm, ie_extpay7em, ie_extpay8, ie_extpay8sm, ie_extpay8em;
    TextView ie_extpay9, ie_extpay9sm, ie_extpay9em, ie_extpay10, ie_extpay10sm, ie_extpay10em;
    /**
     * Labels for the five rate changes, plus the interest-only labels.
     */
    TextView ii_interest1, ii_interest1sm, ii_interest1em, ii_interest2, ii_interest2sm, ii_interest2em;
    TextView ii_interest3, ii_interest3sm, ii_interest3em, ii_interest4, ii_interest4sm, ii_interest4em;
    TextView ii_interest5, ii_interest5sm, ii_interest5em, ii_intonlypay1, ii_intonlypay2;
    TextView ii_intonlysm, ii_intonlyem;

    // Use a Semaphore to protect our "v_" variables
    private final Semaphore valuesSem = new Semaphore(1);
    /**
     * Text snapshot of the model, written by doInBackground while it holds valuesSem and then read
     * on the UI thread by onPostExecute of the same task. The two monthly-expense strings are the
     * exception: they are written in onPostExecute.
     */
    private String v_loanName, v_property_value, v_downpay_value, v_downpayper_value, v_principal_value;
    private String v_interest_value, v_repayment_value, v_startdate, v_monthextranum_value, v_sixmonthextranum_value;
    private String v_yearextranum_value, v_expenses_value, v_tpayment_value, v_i_principal, v_i_pmi, v_pmi_value;
    private String v_monthlyhoa_value, v_monthlyother_value, v_annualtax_value, v_i_annualtax;
    private String v_i_taxpm, v_taxpm_value, v_annualins_value, v_i_annualins, v_i_inspm, v_inspm_value;
    private String v_monthextra_value, v_sixmonthextra_value, v_yearextra_value, v_onceextra_value, v_onceextranum_value;
    private String v_extpay1_value, v_extpay1sm_value, v_extpay1em_value, v_extpay2_value, v_extpay2sm_value, v_extpay2em_value;
    private String v_extpay3_value, v_extpay3sm_value, v_extpay3em_value, v_extpay4_value, v_extpay4sm_value, v_extpay4em_value;
    private String v_extpay5_value, v_extpay5sm_value, v_extpay5em_value, v_extpay6_value, v_extpay6sm_value, v_extpay6em_value;
    private String v_extpay7_value, v_extpay7sm_value, v_extpay7em_value, v_extpay8_value, v_extpay8sm_value, v_extpay8em_value;
    private String v_extpay9_value, v_extpay9sm_value, v_extpay9em_value, v_extpay10_value, v_extpay10sm_value, v_extpay10em_value;
    private String v_interest1_value, v_interest1sm_value, v_interest1em_value, v_interest2_value, v_interest2sm_value, v_interest2em_value;
    private String v_interest3_value, v_interest3sm_value, v_interest3em_value, v_interest4_value, v_interest4sm_value, v_interest4em_value;
    private String v_interest5_value, v_interest5sm_value, v_interest5em_value, v_intonlysm_value, v_intonlyem_value;


    /**
     * Only defers to the base class; all view setup waits for onActivityCreated, which needs both
     * the inflated view and the activity.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching (attachToRoot false), because the fragment framework adds the
     * returned view to the container itself.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inputV = inflater.inflate(R.layout.input, container, false);
        return inputV;
    }

    /**
     * Wires up the whole screen. This runs after onCreateView, so getView returns the inflated
     * input layout. Lookups must come before listeners and labels, and update is called last
     * because its task writes into these views.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        a = getActivity();
        v = getView();
        // Assigning this makes the update task willing to fill in the views; before this point its
        // null value blocks both halves of the task.
        inputsv = (KScrollView) v.findViewById(R.id.inputsv);

        i_currency1 = (TextView) v.findViewById(R.id.i_currency1);
        i_currency2 = (TextView) v.findViewById(R.id.i_currency2);

        // The three page layouts are inflated with no parent and handed to the Table below
        // together with their page titles.
        View prepayV = View.inflate(getActivity().getBaseContext(), R.layout.input_prepay, null);
        View extraV = View.inflate(getActivity().getBaseContext(), R.layout.input_extra, null);
        View interestV = View.inflate(getActivity().getBaseContext(), R.layout.input_interest, null);

        iTable = (Table) v.findViewById(R.id.iTable);
        // Page titles come from string resources; the third title, inputiT3, is also reused below
        // as the prefix of the five rate labels.
        iTable.setView1(prepayV, a.getString(R.string.inputiT1));
        iTable.setView2(extraV, a.getString(R.string.inputiT2));
        iTable.setView3(interestV, a.getString(R.string.inputiT3));
        // Reopens the page the model records as active, so the chosen page survives the fragment
        // being rebuilt.
        iTable.setActiveView(m.getInputActiveTableView());

        // Editable fields, looked up through the root view v, including those on the Table pages.
        property_value = (EditText) v.findViewById(R.id.property_value);
        downpay_value = (EditText) v.findViewById(R.id.downpay_value);
        downpayper_value = (EditText) v.findViewById(R.id.downpayper_value);
        principal_value = (EditText) v.findViewById(R.id.principal_value);
        interest_value = (EditText) v.findViewById(R.id.interest_value);
        term_value = (EditText) v.findViewById(R.id.term_value);
        repayment_value = (EditText) v.findViewById(R.id.repayment_value);
        monthextra_value = (EditText) v.findViewById(R.id.monthextra_value);
        sixmonthextra_value = (EditText) v.findViewById(R.id.sixmonthextra_value);
        yearextra_value = (EditText) v.findViewById(R.id.yearextra_value);
        onceextra_value = (EditText) v.findViewById(R.id.onceextra_value);
        monthextranum_value = (EditText) v.findViewById(R.id.monthextranum_value);
        sixmonthextranum_value = (EditText) v.findViewById(R.id.sixmonthextranum_value);
        yearextranum_value = (EditText) v.findViewById(R.id.yearextranum_value);
        onceextranum_value = (EditText) v.findViewById(R.id.onceextranum_value);
        pmi_value = (TextView) v.findViewById(R.id.pmi_value);
        expenses_value = (TextView) v.findViewById(R.id.expenses_value);
        tpayment_value = (TextView) v.findViewById(R.id.tpayment_value);
        monthlyhoa_value = (EditText) v.findViewById(R.id.monthlyhoa_value);
        monthlyother_value = (EditText) v.findViewById(R.id.monthlyother_value);
        annualtax_value = (EditText) v.findViewById(R.id.annualtax_value);
        annualins_value = (EditText) v.findViewById(R.id.annualins_value);
        taxpm_value = (TextView) v.findViewById(R.id.taxpm_value);
        inspm_value = (TextView) v.findViewById(R.id.inspm_value);

        // Extra-payment slots 1 to 10, each as amount, start and end, in the same order as the v_
        // strings and the model indices.
        extpay1_value = (EditText) v.findViewById(R.id.extpay1_value);
        extpay1sm_value = (EditText) v.findViewById(R.id.extpay1sm_value);
        extpay1em_value = (EditText) v.findViewById(R.id.extpay1em_value);
        extpay2_value = (EditText) v.findViewById(R.id.extpay2_value);
        extpay2sm_value = (EditText) v.findViewById(R.id.extpay2sm_value);
        extpay2em_value = (EditText) v.findViewById(R.id.extpay2em_value);
        extpay3_value = (EditText) v.findViewById(R.id.extpay3_value);
        extpay3sm_value = (EditText) v.findViewById(R.id.extpay3sm_value);
        extpay3em_value = (EditText) v.findViewById(R.id.extpay3em_value);
        extpay4_value = (EditText) v.findViewById(R.id.extpay4_value);
        extpay4sm_value = (EditText) v.findViewById(R.id.extpay4sm_value);
        extpay4em_value = (EditText) v.findViewById(R.id.extpay4em_value);
        extpay5_value = (EditText) v.findViewById(R.id.extpay5_value);
        extpay5sm_value = (EditText) v.findViewById(R.id.extpay5sm_value);
        extpay5em_value = (EditText) v.findViewById(R.id.extpay5em_value);
        extpay6_value = (EditText) v.findViewById(R.id.extpay6_value);
        extpay6sm_value = (EditText) v.findViewById(R.id.extpay6sm_value);
        extpay6em_value = (EditText) v.findViewById(R.id.extpay6em_value);
        extpay7_value = (EditText) v.findViewById(R.id.extpay7_value);
        extpay7sm_value = (EditText) v.findViewById(R.id.extpay7sm_value);
        extpay7em_value = (EditText) v.findViewById(R.id.extpay7em_value);
        extpay8_value = (EditText) v.findViewById(R.id.extpay8_value);
        extpay8sm_value = (EditText) v.findViewById(R.id.extpay8sm_value);
        extpay8em_value = (EditText) v.findViewById(R.id.extpay8em_value);
        extpay9_value = (EditText) v.findViewById(R.id.extpay9_value);
        extpay9sm_value = (EditText) v.findViewById(R.id.extpay9sm_value);
        extpay9em_value = (EditText) v.findViewById(R.id.extpay9em_value);
        extpay10_value = (EditText) v.findViewById(R.id.extpay10_value);
        extpay10sm_value = (EditText) v.findViewById(R.id.extpay10sm_value);
        extpay10em_value = (EditText) v.findViewById(R.id.extpay10em_value);
        // Rate changes 1 to 5 followed by the interest-only start and end.
        interest1_value = (EditText) v.findViewById(R.id.interest1_value);
        interest1sm_value = (EditText) v.findViewById(R.id.interest1sm_value);
        interest1em_value = (EditText) v.findViewById(R.id.interest1em_value);
        interest2_value = (EditText) v.findViewById(R.id.interest2_value);
        interest2sm_value = (EditText) v.findViewById(R.id.interest2sm_value);
        interest2em_value = (EditText) v.findViewById(R.id.interest2em_value);
        interest3_value = (EditText) v.findViewById(R.id.interest3_value);
        interest3sm_value = (EditText) v.findViewById(R.id.interest3sm_value);
        interest3em_value = (EditText) v.findViewById(R.id.interest3em_value);
        interest4_value = (EditText) v.findViewById(R.id.interest4_value);
        interest4sm_value = (EditText) v.findViewById(R.id.interest4sm_value);
        interest4em_value = (EditText) v.findViewById(R.id.interest4em_value);
        interest5_value = (EditText) v.findViewById(R.id.interest5_value);
        interest5sm_value = (EditText) v.findViewById(R.id.interest5sm_value);
        interest5em_value = (EditText) v.findViewById(R.id.interest5em_value);
        intonlysm_value = (EditText) v.findViewById(R.id.intonlysm_value);
        intonlyem_value = (EditText) v.findViewById(R.id.intonlyem_value);

        // Every editable field sends its tap to the same listener c; onPostExecute later adjusts
        // this for the four main fields only.
        property_value.setOnClickListener(c);
        downpay_value.setOnClickListener(c);
        downpayper_value.setOnClickListener(c);
        principal_value.setOnClickListener(c);
        interest_value.setOnClickListener(c);
        term_value.setOnClickListener(c);
        repayment_value.setOnClickListener(c);
        monthextra_value.setOnClickListener(c);
        sixmonthextra_value.setOnClickListener(c);
        yearextra_value.setOnClickListener(c);
        onceextra_value.setOnClickListener(c);
        monthextranum_value.setOnClickListener(c);
        sixmonthextranum_value.setOnClickListener(c);
        yearextranum_value.setOnClickListener(c);
        onceextranum_value.setOnClickListener(c);
        annualtax_value.setOnClickListener(c);
        annualins_value.setOnClickListener(c);
        monthlyhoa_value.setOnClickListener(c);
        monthlyother_value.setOnClickListener(c);
        extpay1_value.setOnClickListener(c);
        extpay1sm_value.setOnClickListener(c);
        extpay1em_value.setOnClickListener(c);
        extpay2_value.setOnClickListener(c);
        extpay2sm_value.setOnClickListener(c);
        extpay2em_value.setOnClickListener(c);
        extpay3_value.setOnClickListener(c);
        extpay3sm_value.setOnClickListener(c);
        extpay3em_value.setOnClickListener(c);
        extpay4_value.setOnClickListener(c);
        extpay4sm_value.setOnClickListener(c);
        extpay4em_value.setOnClickListener(c);
        extpay5_value.setOnClickListener(c);
        extpay5sm_value.setOnClickListener(c);
        extpay5em_value.setOnClickListener(c);
        extpay6_value.setOnClickListener(c);
        extpay6sm_value.setOnClickListener(c);
        extpay6em_value.setOnClickListener(c);
        extpay7_value.setOnClickListener(c);
        extpay7sm_value.setOnClickListener(c);
        extpay7em_value.setOnClickListener(c);
        extpay8_value.setOnClickListener(c);
        extpay8sm_value.setOnClickListener(c);
        extpay8em_value.setOnClickListener(c);
        extpay9_value.setOnClickListener(c);
        extpay9sm_value.setOnClickListener(c);
        extpay9em_value.setOnClickListener(c);
        extpay10_value.setOnClickListener(c);
        extpay10sm_value.setOnClickListener(c);
        extpay10em_value.setOnClickListener(c);
        interest1_value.setOnClickListener(c);
        interest1sm_value.setOnClickListener(c);
        interest1em_value.setOnClickListener(c);
        interest2_value.setOnClickListener(c);
        interest2sm_value.setOnClickListener(c);
        interest2em_value.setOnClickListener(c);
        interest3_value.setOnClickListener(c);
        interest3sm_value.setOnClickListener(c);
        interest3em_value.setOnClickListener(c);
        interest4_value.setOnClickListener(c);
        interest4sm_value.setOnClickListener(c);
        interest4em_value.setOnClickListener(c);
        interest5_value.setOnClickListener(c);
        interest5sm_value.setOnClickListener(c);
        interest5em_value.setOnClickListener(c);
        intonlysm_value.setOnClickListener(c);
        intonlyem_value.setOnClickListener(c);

        // Without focus the field opens no keyboard on tap, so the only path for entering a value
        // is the click handled by c.
        property_value.setFocusable(false);
        downpay_value.setFocusable(false);
        downpayper_value.setFocusable(false);
        principal_value.setFocusable(false);
        interest_value.setFocusable(false);
        term_value.setFocusable(false);
        repayment_value.setFocusable(false);
        monthextra_value.setFocusable(false);
        sixmonthextra_value.setFocusable(false);
        yearextra_value.setFocusable(false);
        onceextra_value.setFocusable(false);
        monthextranum_value.setFocusable(false);
        sixmonthextranum_value.setFocusable(false);
        yearextranum_value.setFocusable(false);
        onceextranum_value.setFocusable(false);
        annualtax_value.setFocusable(false);
        annualins_value.setFocusable(false);
        monthlyhoa_value.setFocusable(false);
        monthlyother_value.setFocusable(false);
        extpay1_value.setFocusable(false);
        extpay1sm_value.setFocusable(false);
        extpay1em_value.setFocusable(false);
        extpay2_value.setFocusable(false);
        extpay2sm_value.setFocusable(false);
        extpay2em_value.setFocusable(false);
        extpay3_value.setFocusable(false);
        extpay3sm_value.setFocusable(false);
        extpay3em_value.setFocusable(false);
        extpay4_value.setFocusable(false);
        extpay4sm_value.setFocusable(false);
        extpay4em_value.setFocusable(false);
        extpay5_value.setFocusable(false);
        extpay5sm_value.setFocusable(false);
        extpay5em_value.setFocusable(false);
        extpay6_value.setFocusable(false);
        extpay6sm_value.setFocusable(false);
        extpay6em_value.setFocusable(false);
        extpay7_value.setFocusable(false);
        extpay7sm_value.setFocusable(false);
        extpay7em_value.setFocusable(false);
        extpay8_value.setFocusable(false);
        extpay8sm_value.setFocusable(false);
        extpay8em_value.setFocusable(false);
        extpay9_value.setFocusable(false);
        extpay9sm_value.setFocusable(false);
        extpay9em_value.setFocusable(false);
        extpay10_value.setFocusable(false);
        extpay10sm_value.setFocusable(false);
        extpay10em_value.setFocusable(false);
        interest1_value.setFocusable(false);
        interest1sm_value.setFocusable(false);
        interest1em_value.setFocusable(false);
        interest2_value.setFocusable(false);
        interest2sm_value.setFocusable(false);
        interest2em_value.setFocusable(false);
        interest3_value.setFocusable(false);
        interest3sm_value.setFocusable(false);
        interest3em_value.setFocusable(false);
        interest4_value.setFocusable(false);
        interest4sm_value.setFocusable(false);
        interest4em_value.setFocusable(false);
        interest5_value.setFocusable(false);
        interest5sm_value.setFocusable(false);
        interest5em_value.setFocusable(false);
        intonlysm_value.setFocusable(false);
        intonlyem_value.setFocusable(false);

        // The four checkboxes also report clicks to c.
        principal_cb = (CheckBox) v.findViewById(R.id.principal_cb);
        interest_cb = (CheckBox) v.findViewById(R.id.interest_cb);
        term_cb = (CheckBox) v.findViewById(R.id.term_cb);
        repayment_cb = (CheckBox) v.findViewById(R.id.repayment_cb);
        principal_cb.setOnClickListener(c);
        interest_cb.setOnClickListener(c);
        term_cb.setOnClickListener(c);
        repayment_cb.setOnClickListener(c);

        // All cleared here; the update task checks the one matching the calculation mode
        principal_cb.setChecked(false);
        interest_cb.setChecked(false);
        term_cb.setChecked(false);
        repayment_cb.setChecked(false);

        // The start-date button has the layout id date_b; its text is the formatted start date set
        // in onPostExecute.
        startdate_b = (Button) v.findViewById(R.id.date_b);
        startdate_b.setOnClickListener(c);

        loadloan_b = (Button) v.findViewById(R.id.loadloan_b);
        loadloan_b.setOnClickListener(c);
        // The setAllCaps call is guarded by SDK version 21; on those versions the loan name keeps
        // its own capitalisation.
        if (Build.VERSION.SDK_INT >= 21) loadloan_b.setAllCaps(false);

        // Button that leads to more extra-payment entries; it is only wired to c here and gets no
        // text or colour from this class.
        morextrapays_b = (Button) v.findViewById(R.id.morextrapays_b);
        morextrapays_b.setOnClickListener(c);

        // Label views, needed so that onPostExecute can recolour them and rewrite the
        // mode-dependent ones.
        i_property = (TextView) v.findViewById(R.id.i_property);
        i_downpay = (TextView) v.findViewById(R.id.i_downpay);
        i_downpayper = (TextView) v.findViewById(R.id.i_downpayper);
        i_principal = (TextView) v.findViewById(R.id.i_principal);
        i_interest = (TextView) v.findViewById(R.id.i_interest);
        i_term = (TextView) v.findViewById(R.id.i_term);
        i_repayment = (TextView) v.findViewById(R.id.i_repayment);
        i_tpayment = (TextView) v.findViewById(R.id.i_tpayment);
        i_startdate = (TextView) v.findViewById(R.id.i_startdate);
        i_pmi = (TextView) v.findViewById(R.id.i_pmi);
        i_expenses = (TextView) v.findViewById(R.id.i_expenses);
        i_annualins = (TextView) v.findViewById(R.id.i_annualins);
        i_annualtax = (TextView) v.findViewById(R.id.i_annualtax);
        i_monthlyhoa = (TextView) v.findViewById(R.id.i_monthlyhoa);
        i_monthlyother = (TextView) v.findViewById(R.id.i_monthlyother);
        i_taxpm = (TextView) v.findViewById(R.id.i_taxpm);
        i_inspm = (TextView) v.findViewById(R.id.i_inspm);

        ip_monthextra = (TextView) v.findViewById(R.id.ip_monthextra);
        ip_sixmonthextra = (TextView) v.findViewById(R.id.ip_sixmonthextra);
        ip_yearextra = (TextView) v.findViewById(R.id.ip_yearextra);
        ip_onceextra = (TextView) v.findViewById(R.id.ip_onceextra);
        ip_monthextranum = (TextView) v.findViewById(R.id.ip_monthextranum);
        ip_sixmonthextranum = (TextView) v.findViewById(R.id.ip_sixmonthextranum);
        ip_yearextranum = (TextView) v.findViewById(R.id.ip_yearextranum);
        ip_onceextranum = (TextView) v.findViewById(R.id.ip_onceextranum);

        ie_extpay1 = (TextView) v.findViewById(R.id.ie_extpay1);
        ie_extpay1sm = (TextView) v.findViewById(R.id.ie_extpay1sm);
        ie_extpay1em = (TextView) v.findViewById(R.id.ie_extpay1em);
        ie_extpay2 = (TextView) v.findViewById(R.id.ie_extpay2);
        ie_extpay2sm = (TextView) v.findViewById(R.id.ie_extpay2sm);
        ie_extpay2em = (TextView) v.findViewById(R.id.ie_extpay2em);
        ie_extpay3 = (TextView) v.findViewById(R.id.ie_extpay3);
        ie_extpay3sm = (TextView) v.findViewById(R.id.ie_extpay3sm);
        ie_extpay3em = (TextView) v.findViewById(R.id.ie_extpay3em);
        ie_extpay4 = (TextView) v.findViewById(R.id.ie_extpay4);
        ie_extpay4sm = (TextView) v.findViewById(R.id.ie_extpay4sm);
        ie_extpay4em = (TextView) v.findViewById(R.id.ie_extpay4em);
        ie_extpay5 = (TextView) v.findViewById(R.id.ie_extpay5);
        ie_extpay5sm = (TextView) v.findViewById(R.id.ie_extpay5sm);
        ie_extpay5em = (TextView) v.findViewById(R.id.ie_extpay5em);
        ie_extpay6 = (TextView) v.findViewById(R.id.ie_extpay6);
        ie_extpay6sm = (TextView) v.findViewById(R.id.ie_extpay6sm);
        ie_extpay6em = (TextView) v.findViewById(R.id.ie_extpay6em);
        ie_extpay7 = (TextView) v.findViewById(R.id.ie_extpay7);
        ie_extpay7sm = (TextView) v.findViewById(R.id.ie_extpay7sm);
        ie_extpay7em = (TextView) v.findViewById(R.id.ie_extpay7em);
        ie_extpay8 = (TextView) v.findViewById(R.id.ie_extpay8);
        ie_extpay8sm = (TextView) v.findViewById(R.id.ie_extpay8sm);
        ie_extpay8em = (TextView) v.findViewById(R.id.ie_extpay8em);
        ie_extpay9 = (TextView) v.findViewById(R.id.ie_extpay9);
        ie_extpay9sm = (TextView) v.findViewById(R.id.ie_extpay9sm);
        ie_extpay9em = (TextView) v.findViewById(R.id.ie_extpay9em);
        ie_extpay10 = (TextView) v.findViewById(R.id.ie_extpay10);
        ie_extpay10sm = (TextView) v.findViewById(R.id.ie_extpay10sm);
        ie_extpay10em = (TextView) v.findViewById(R.id.ie_extpay10em);

        ii_interest1 = (TextView) v.findViewById(R.id.ii_interest1);
        ii_interest1sm = (TextView) v.findViewById(R.id.ii_interest1sm);
        ii_interest1em = (TextView) v.findViewById(R.id.ii_interest1em);
        ii_interest2 = (TextView) v.findViewById(R.id.ii_interest2);
        ii_interest2sm = (TextView) v.findViewById(R.id.ii_interest2sm);
        ii_interest2em = (TextView) v.findViewById(R.id.ii_interest2em);
        ii_interest3 = (TextView) v.findViewById(R.id.ii_interest3);
        ii_interest3sm = (TextView) v.findViewById(R.id.ii_interest3sm);
        ii_interest3em = (TextView) v.findViewById(R.id.ii_interest3em);
        ii_interest4 = (TextView) v.findViewById(R.id.ii_interest4);
        ii_interest4sm = (TextView) v.findViewById(R.id.ii_interest4sm);
        ii_interest4em = (TextView) v.findViewById(R.id.ii_interest4em);
        ii_interest5 = (TextView) v.findViewById(R.id.ii_interest5);
        ii_interest5sm = (TextView) v.findViewById(R.id.ii_interest5sm);
        ii_interest5em = (TextView) v.findViewById(R.id.ii_interest5em);
        ii_intonlypay1 = (TextView) v.findViewById(R.id.ii_intonlypay1);
        ii_intonlypay2 = (TextView) v.findViewById(R.id.ii_intonlypay2);
        ii_intonlysm = (TextView) v.findViewById(R.id.ii_intonlysm);
        ii_intonlyem = (TextView) v.findViewById(R.id.ii_intonlyem);

        // Labels are built from a resource string plus a suffix. The first three numbers share the
        // outputrow1g prefix, and the one-off number uses inputp4.
        ip_monthextranum.setText(a.getString(R.string.outputrow1g) + " #");
        ip_sixmonthextranum.setText(a.getString(R.string.outputrow1g) + " #");
        ip_yearextranum.setText(a.getString(R.string.outputrow1g) + " #");
        ip_onceextranum.setText(a.getString(R.string.inputp4) + " #");

        // Slot labels number from 1 to 10; for example, slot 3 reads the inputie string followed
        // by " #3".
        ie_extpay1.setText(a.getString(R.string.inputie) + " #1");
        ie_extpay2.setText(a.getString(R.string.inputie) + " #2");
        ie_extpay3.setText(a.getString(R.string.inputie) + " #3");
        ie_extpay4.setText(a.getString(R.string.inputie) + " #4");
        ie_extpay5.setText(a.getString(R.string.inputie) + " #5");
        ie_extpay6.setText(a.getString(R.string.inputie) + " #6");
        ie_extpay7.setText(a.getString(R.string.inputie) + " #7");
        ie_extpay8.setText(a.getString(R.string.inputie) + " #8");
        ie_extpay9.setText(a.getString(R.string.inputie) + " #9");
        ie_extpay10.setText(a.getString(R.string.inputie) + " #10");

        // Rate labels take the page title plus " % #n"; for example, change 2 reads inputiT3
        // followed by " % #2".
        ii_interest1.setText(a.getString(R.string.inputiT3) + " % #1");
        ii_interest2.setText(a.getString(R.string.inputiT3) + " % #2");
        ii_interest3.setText(a.getString(R.string.inputiT3) + " % #3");
        ii_interest4.setText(a.getString(R.string.inputiT3) + " % #4");
        ii_interest5.setText(a.getString(R.string.inputiT3) + " % #5");

        // You are now ready to update the various display items
        update();

    }

    /**
     * Refreshes the whole display: the currency labels are set at once on the calling thread, and
     * every other value goes through a new updateTask. It must run on the UI thread, both because
     * it touches views and because AsyncTask.execute has to be called there.
     */
    public final void update() {

        // The currency symbol is applied at once; only the text values wait for the background
        // task.
        i_currency1.setText(k.currencysymbol);
        i_currency2.setText(k.currencysymbol);
        // Currency symbol size depends on the screen width and the symbol length
        float currencyfs;
        // Width decides the base size, and symbol length overrides it. With sw 540 and "$", the
        // size is 24. With sw 700 and a three-character symbol, the width picks 28, then length
        // over 1 gives 16, then length over 2 gives 12.
        if (dev.sw >= 600) {
            currencyfs = 28;
        } else if (dev.sw >= 533) {
            currencyfs = 24;
        } else {
            currencyfs = 20;
        }
        if (k.currencysymbol.length() > 1) currencyfs = 16;
        if (k.currencysymbol.length() > 2) currencyfs = 12;
        // Sizes are in dip units, so they scale with screen density.
        i_currency1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currencyfs);
        i_currency2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, currencyfs);

        // A fresh task object on each call, because an AsyncTask instance can be executed only
        // once.
        updateTask updateTask = new updateTask();
        updateTask.execute();

    }

    /**
     * Builds the display in two phases: doInBackground turns model values into text off the UI
     * thread, and onPostExecute writes that text, the checkbox state, the listeners and the
     * colours into the views on the UI thread. Both phases do nothing while inputsv is null.
     */
    final class updateTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected final Void doInBackground(Void... arg0) {
            // The single permit lets only one task at a time write the v_ strings. If the wait is
            // interrupted, the exception is ignored and the body runs anyway.
            try {
                valuesSem.acquire();
            } catch (InterruptedException e) {
                // nothing to do here
            }
            // While inputsv is still null, the v_ strings keep whatever a previous run left in
            // them.
            if (inputsv != null) {
                // Chech on active PMI mode, tax mode and insurance modes
                final int pmiMode = m.getPmiMode();
                final int taxMode = m.getTaxMode();
                final int insMode = m.getInsMode();
                // Establish two Calendar instances for start date and actual end date
                final Calendar calObjForStartDate = new GregorianCalendar();
                final Calendar calObjForActualEndDate = new GregorianCalendar();
                // Get Date Format instances for correctly formatted date text
                final DateFormat formatter = DateFormat.getDateInstance(DateFormat.LONG, k.defloc);
                final DateFormat formatter2 = DateFormat.getDateInstance(DateFormat.MEDIUM, k.defloc);
                // Explicit day-month-year formats, used for Spanish
                final SimpleDateFormat formatter3 = new SimpleDateFormat("d MMMM y", k.defloc);
                final SimpleDateFormat formatter4 = new SimpleDateFormat("d MMM y", k.defloc);
                // The model month is 1-based while Calendar months are 0-based, so month 3 becomes
                // Calendar index 2, which is March. Hours, minutes and seconds are zeroed, so only
                // the date matters.
                calObjForStartDate.set(m.getStartYear(), (m.getStartMonth()) - 1, m.getStartDay(), 0, 0, 0);
                calObjForActualEndDate.set(m.getActualEndYear(), (m.getActualEndMonth()), m.getActualEndDay(), 0, 0, 0);
                String stardate;
                // Four combinations: Spanish with either pattern, or the locale style, each chosen
                // by orientation (full month or LONG in portrait, short month or MEDIUM in
                // landscape).
                if (k.spanish) {
                    if (dev.portrait) {
                        stardate = formatter3.format(calObjForStartDate.getTime());
                    } else {
                        stardate = formatter4.format(calObjForStartDate.getTime());
                    }
                } else {
                    if (dev.portrait) {
                        stardate = formatter.format(calObjForStartDate.getTime());
                    } else {
                        stardate = formatter2.format(calObjForStartDate.getTime());
                    }
                }

                // The loan name "default" is replaced by the localised name resource, and any
                // other name is shown as is on the load button. compareTo equal to 0 means the
                // strings match exactly, case included.
                String activeLoan = m.getActiveLoan();
                if (activeLoan.compareTo("default") == 0) {
                    v_loanName = a.getString(R.string.name);
                } else {
                    v_loanName = activeLoan;
                }
                // The helper methods format model numbers for display. The format passed varies by
                // field: nf1 for the down-payment figure, nf3 for the interest rate, and k's own
                // choice where no format is passed.
                v_property_value = k.commanz(m.getValueProperty());
                v_downpay_value = k.commanznull(m.getValueDownpay());
                v_downpayper_value = KUtil.commanull(m.getValueDownpayper(), k.nf1);
                v_principal_value = k.commanz(m.getValueP());
                v_interest_value = KUtil.comma(m.getValueI(), k.nf3);
                v_repayment_value = k.comma(m.getValueR());
                // In effect, only Spanish in portrait shows the day-month-year text; every other
                // combination shows the locale's LONG format.
                if (k.spanish && dev.portrait) {
                    v_startdate = stardate;
                } else {
                    v_startdate = formatter.format(calObjForStartDate.getTime());
                }
                // The four extra-payment amounts are formatted with the same helper as the down
                // payment.
                v_monthextra_value = k.commanznull(m.getValueMonthExtra());
                v_sixmonthextra_value = k.commanznull(m.getValueSixMonthExtra());
                v_yearextra_value = k.commanznull(m.getValueYearExtra());
                v_onceextra_value = k.commanznull(m.getValueOnceExtra());
                // The model indices do not follow the field order: monthly uses Extrafter1,
                // six-monthly uses Extrafter4, yearly uses Extrafter3 and one-off uses Extrafter2.
                // Keep this mapping when adding or moving rows.
                v_monthextranum_value = KUtil.commanull(m.getValueExtrafter1(), k.nf0);
                v_sixmonthextranum_value = KUtil.commanull(m.getValueExtrafter4(), k.nf0);
                v_yearextranum_value = KUtil.commanull(m.getValueExtrafter3(), k.nf0);
                v_onceextranum_value = KUtil.commanull(m.getValueExtrafter2(), k.nf0);
                // Expenses and total payment are computed by the model and shown only as read-only
                // text.
                v_expenses_value = k.comma(m.getExpenses());
                v_tpayment_value = k.comma(m.getTPayment());
                // PMI mode 1 shows the Canadian mortgage insurance
                switch (pmiMode) {
                    case 1:
                        v_i_principal = a.getString(R.string.inputrow1c);
                        v_i_pmi = a.getString(R.string.inputrow4c);
                        v_pmi_value = k.comma(m.getCanadaMI());
                        break;
                    // Mode 0 blanks both the PMI label and its value, so the row shows nothing,
                    // and the principal takes the inputrow1a label.
                    case 0:
                        v_i_principal = a.getString(R.string.inputrow1a);
                        v_i_pmi = "";
                        v_pmi_value = "";
                        break;
                    // Modes 7 and 8 share the inputrow4d PMI label and the period PMI value; only
                    // the principal label differs, inputrow1a for 7 and inputrow1d for 8.
                    case 7:
                    case 8:
                        if (pmiMode == 7) {
                            v_i_principal = a.getString(R.string.inputrow1a);
                        } else {
                            v_i_principal = a.getString(R.string.inputrow1d);
                        }
                        v_i_pmi = a.getString(R.string.inputrow4d);
                        v_pmi_value = k.comma(m.getPeriodPmi());
                        break;
                    // Any other mode, for example 3, shows the standard PMI label inputrow4 with
                    // the period PMI.
                    default:
                        v_i_principal = a.getString(R.string.inputrow1a);
                        v_i_pmi = a.getString(R.string.inputrow4);
                        v_pmi_value = k.comma(m.getPeriodPmi());
                        break;
                }

                // Tax mode 0 shows the annual tax amount with a plain label and blanks the
                // per-period row. Any other mode shows getAnnualTaxPer formatted with nf3, adds
                // the inputtax5 suffix to the label and shows the per-period tax.
                if (taxMode == 0) {
                    v_annualtax_value = k.commanull(m.getAnnualTax());
                    v_i_annualtax = a.getString(R.string.inputrow2);
                    v_i_taxpm = "";
                    v_taxpm_value = "";
                } else {
                    v_annualtax_value = KUtil.commanull(m.getAnnualTaxPer(), k.nf3);
                    v_i_annualtax = a.getString(R.string.inputrow2) + " " + a.getString(R.string.inputtax5);
                    v_i_taxpm = a.getString(R.string.inputtaxpm);
                    v_taxpm_value = k.comma(m.getPeriodTax());
                }

                // Insurance follows the same pattern: mode 0 shows the annual amount with no
                // per-period row. Other modes show getInsurancePer with nf3, switch to the
                // inputinspc and inspmpc labels and show the per-period insurance.
                if (insMode == 0) {
                    v_annualins_value = k.commanull(m.getInsurance());
                    v_i_annualins = a.getString(R.string.inputrow3);
                    v_i_inspm = "";
                    v_inspm_value = "";
                } else {
                    v_annualins_value = KUtil.commanull(m.getInsurancePer(), k.nf3);
                    v_i_annualins = a.getString(R.string.inputinspc);
                    v_i_inspm = a.getString(R.string.inspmpc);
                    v_inspm_value = k.comma(m.getPeriodIns());
                }

                // Extra Payments
                v_extpay1_value = k.commanznull(m.getValueExtraPay(1));
                // Each slot's start and end use nf0; the amount uses the same helper as the other
                // extra payments.
                v_extpay1sm_value = KUtil.commanull(m.getValueSM(1), k.nf0);
                v_extpay1em_value = KUtil.commanull(m.getValueEM(1), k.nf0);

                v_extpay2_value = k.commanznull(m.getValueExtraPay(2));
                v_extpay2sm_value = KUtil.commanull(m.getValueSM(2), k.nf0);
                v_extpay2em_value = KUtil.commanull(m.getValueEM(2), k.nf0);

                v_extpay3_value = k.commanznull(m.getValueExtraPay(3));
                v_extpay3sm_value = KUtil.commanull(m.getValueSM(3), k.nf0);
                v_extpay3em_value = KUtil.commanull(m.getValueEM(3), k.nf0);

                v_extpay4_value = k.commanznull(m.getValueExtraPay(4));
                v_extpay4sm_value = KUtil.commanull(m.getValueSM(4), k.nf0);
                v_extpay4em_value = KUtil.commanull(m.getValueEM(4), k.nf0);

                v_extpay5_value = k.commanznull(m.getValueExtraPay(5));
                v_extpay5sm_value = KUtil.commanull(m.getValueSM(5), k.nf0);
                v_extpay5em_value = KUtil.commanull(m.getValueEM(5), k.nf0);

                v_extpay6_value = k.commanznull(m.getValueExtraPay(6));
                v_extpay6sm_value = KUtil.commanull(m.getValueSM(6), k.nf0);
                v_extpay6em_value = KUtil.commanull(m.getValueEM(6), k.nf0);

                v_extpay7_value = k.commanznull(m.getValueExtraPay(7));
                v_extpay7sm_value = KUtil.commanull(m.getValueSM(7), k.nf0);
                v_extpay7em_value = KUtil.commanull(m.getValueEM(7), k.nf0);

                v_extpay8_value = k.commanznull(m.getValueExtraPay(8));
                v_extpay8sm_value = KUtil.commanull(m.getValueSM(8), k.nf0);
                v_extpay8em_value = KUtil.commanull(m.getValueEM(8), k.nf0);

                v_extpay9_value = k.commanznull(m.getValueExtraPay(9));
                v_extpay9sm_value = KUtil.commanull(m.getValueSM(9), k.nf0);
                v_extpay9em_value = KUtil.commanull(m.getValueEM(9), k.nf0);

                v_extpay10_value = k.commanznull(m.getValueExtraPay(10));
                v_extpay10sm_value = KUtil.commanull(m.getValueSM(10), k.nf0);
                v_extpay10em_value = KUtil.commanull(m.getValueEM(10), k.nf0);

                // Top 5 interest rate changes
                v_interest1_value = KUtil.commanull(m.getValueInt(1), k.nf3);
                // Rates use nf3, the same format as the main interest rate.
                v_interest2_value = KUtil.commanull(m.getValueInt(2), k.nf3);
                v_interest3_value = KUtil.commanull(m.getValueInt(3), k.nf3);
                v_interest4_value = KUtil.commanull(m.getValueInt(4), k.nf3);
                v_interest5_value = KUtil.commanull(m.getValueInt(5), k.nf3);

                // Starts for rate changes 1 to 5; index 6 of the same list is the interest-only
                // start.
                v_interest1sm_value = KUtil.commanull(m.getValueIntSM(1), k.nf0);
                v_interest2sm_value = KUtil.commanull(m.getValueIntSM(2), k.nf0);
                v_interest3sm_value = KUtil.commanull(m.getValueIntSM(3), k.nf0);
                v_interest4sm_value = KUtil.commanull(m.getValueIntSM(4), k.nf0);
                v_interest5sm_value = KUtil.commanull(m.getValueIntSM(5), k.nf0);
                v_intonlysm_value = KUtil.commanull(m.getValueIntSM(6), k.nf0);

                // Ends follow the same indexing, with index 6 again holding the interest-only end.
                v_interest1em_value = KUtil.commanull(m.getValueIntEM(1), k.nf0);
                v_interest2em_value = KUtil.commanull(m.getValueIntEM(2), k.nf0);
                v_interest3em_value = KUtil.commanull(m.getValueIntEM(3), k.nf0);
                v_interest4em_value = KUtil.commanull(m.getValueIntEM(4), k.nf0);
                v_interest5em_value = KUtil.commanull(m.getValueIntEM(5), k.nf0);
                v_intonlyem_value = KUtil.commanull(m.getValueIntEM(6), k.nf0);
            }
            // Release happens outside the inputsv guard, so a permit is returned whether or not
            // values were prepared, and the next task can proceed.
            valuesSem.release();
            return null;
        }

        /**
         * Runs on the UI thread after this task's doInBackground has returned, so the v_ strings
         * it reads are the ones that run produced.
         */
        @Override
        protected final void onPostExecute(Void result) {
            // If the fragment was detached while the task ran, nothing is drawn; getResources,
            // used below in colour mode 0, would throw on a detached fragment.
            if (! InputFragment.this.isAdded()) return;

            if (inputsv != null) {
                loadloan_b.setText(v_loanName);
                property_value.setText(v_property_value);
                downpay_value.setText(v_downpay_value);
                downpayper_value.setText(v_downpayper_value);
                principal_value.setText(v_principal_value);
                interest_value.setText(v_interest_value);
                repayment_value.setText(v_repayment_value);
                // The term is not part of the background snapshot. It is read here straight from
                // the model, as years with the inputrow5y label when the show-term mode is 0, and
                // as months with inputrow5m otherwise.
                if (m.getShowTermMode() == 0) {
                    i_term.setText(R.string.inputrow5y);
                    term_value.setText(String.valueOf(m.getValueY()));
                } else {
                    i_term.setText(R.string.inputrow5m);
                    term_value.setText(String.valueOf(m.getValueM()));
                }
                // The start-date text prepared in the background becomes the date button's label.
                startdate_b.setText(v_startdate);
                // Exactly one checkbox is ticked, and that field alone loses its click listener,
                // so tapping it does nothing while the other three stay editable. Mode 0 selects
                // principal, 1 interest, 2 term, and any other value repayment. For example, mode
                // 2 ticks term_cb and detaches c from term_value.
                switch (m.getCalcMode()) {
                    case 0:
                        principal_cb.setChecked(true);
                        interest_cb.setChecked(false);
                        term_cb.setChecked(false);
                        repayment_cb.setChecked(false);
                        principal_value.setOnClickListener(null);
                        interest_value.setOnClickListener(c);
                        term_value.setOnClickListener(c);
                        repayment_value.setOnClickListener(c);
                        break;
                    case 1:
                        principal_cb.setChecked(false);
                        interest_cb.setChecked(true);
                        term_cb.setChecked(false);
                        repayment_cb.setChecked(false);
                        principal_value.setOnClickListener(c);
                        interest_value.setOnClickListener(null);
                        term_value.setOnClickListener(c);
                        repayment_value.setOnClickListener(c);
                        break;
                    case 2:
                        principal_cb.setChecked(false);
                        interest_cb.setChecked(false);
                        term_cb.setChecked(true);
                        repayment_cb.setChecked(false);
                        principal_value.setOnClickListener(c);
                        interest_value.setOnClickListener(c);
                        term_value.setOnClickListener(null);
                        repayment_value.setOnClickListener(c);
                        break;
                    default:
                        principal_cb.setChecked(false);
                        interest_cb.setChecked(false);
                        term_cb.setChecked(false);
                        repayment_cb.setChecked(true);
                        principal_value.setOnClickListener(c);
                        interest_value.setOnClickListener(c);
                        term_value.setOnClickListener(c);
                        repayment_value.setOnClickListener(null);
                        break;
                }

                // Extra-payment amounts and their numbers prepared in the background.
                monthextra_value.setText(v_monthextra_value);
                sixmonthextra_value.setText(v_sixmonthextra_value);
                yearextra_value.setText(v_yearextra_value);
                onceextra_value.setText(v_onceextra_value);
                monthextranum_value.setText(v_monthextranum_value);
                sixmonthextranum_value.setText(v_sixmonthextranum_value);
                yearextranum_value.setText(v_yearextranum_value);
                onceextranum_value.setText(v_onceextranum_value);

                // Computed totals and the PMI row, whose label and value may be blank in PMI mode
                // 0.
                expenses_value.setText(v_expenses_value);
                tpayment_value.setText(v_tpayment_value);
                i_principal.setText(v_i_principal);
                i_pmi.setText(v_i_pmi);
                pmi_value.setText(v_pmi_value);

                // These two strings are formatted here on the UI thread rather than in
                // doInBackground, so they reflect the model at display time.
                v_monthlyhoa_value = k.commanull(m.getMonExp1());
                v_monthlyother_value = k.commanull(m.getMonExp2());

                monthlyhoa_value.setText(v_monthlyhoa_value);
                monthlyother_value.setText(v_monthlyother_value);

                // Tax and insurance rows; the blank strings from mode 0 hide the per-period lines
                // by leaving them empty.
                annualtax_value.setText(v_annualtax_value);
                i_annualtax.setText(v_i_annualtax);
                i_taxpm.setText(v_i_taxpm);
                taxpm_value.setText(v_taxpm_value);

                annualins_value.setText(v_annualins_value);
                i_annualins.setText(v_i_annualins);
                i_inspm.setText(v_i_inspm);
                inspm_value.setText(v_inspm_value);

                // Extra Payments
                extpay1_value.setText(v_extpay1_value);
                extpay1sm_value.setText(v_extpay1sm_value);
                extpay1em_value.setText(v_extpay1em_value);
                extpay2_value.setText(v_extpay2_value);
                extpay2sm_value.setText(v_extpay2sm_value);
                extpay2em_value.setText(v_extpay2em_value);
                extpay3_value.setText(v_extpay3_value);
                extpay3sm_value.setText(v_extpay3sm_value);
                extpay3em_value.setText(v_extpay3em_value);
                extpay4_value.setText(v_extpay4_value);
                extpay4sm_value.setText(v_extpay4sm_value);
                extpay4em_value.setText(v_extpay4em_value);
                extpay5_value.setText(v_extpay5_value);
                extpay5sm_value.setText(v_extpay5sm_value);
                extpay5em_value.setText(v_extpay5em_value);
                extpay6_value.setText(v_extpay6_value);
                extpay6sm_value.setText(v_extpay6sm_value);
                extpay6em_value.setText(v_extpay6em_value);
                extpay7_value.setText(v_extpay7_value);
                extpay7sm_value.setText(v_extpay7sm_value);
                extpay7em_value.setText(v_extpay7em_value);
                extpay8_value.setText(v_extpay8_value);
                extpay8sm_value.setText(v_extpay8sm_value);
                extpay8em_value.setText(v_extpay8em_value);
                extpay9_value.setText(v_extpay9_value);
                extpay9sm_value.setText(v_extpay9sm_value);
                extpay9em_value.setText(v_extpay9em_value);
                extpay10_value.setText(v_extpay10_value);
                extpay10sm_value.setText(v_extpay10sm_value);
                extpay10em_value.setText(v_extpay10em_value);

                // Rates, then starts, then ends; the interest-only pair is copied after slot 5 in
                // each group.
                interest1_value.setText(v_interest1_value);
                interest2_value.setText(v_interest2_value);
                interest3_value.setText(v_interest3_value);
                interest4_value.setText(v_interest4_value);
                interest5_value.setText(v_interest5_value);

                interest1sm_value.setText(v_interest1sm_value);
                interest2sm_value.setText(v_interest2sm_value);
                interest3sm_value.setText(v_interest3sm_value);
                interest4sm_value.setText(v_interest4sm_value);
                interest5sm_value.setText(v_interest5sm_value);
                intonlysm_value.setText(v_intonlysm_value);

                interest1em_value.setText(v_interest1em_value);
                interest2em_value.setText(v_interest2em_value);
                interest3em_value.setText(v_interest3em_value);
                interest4em_value.setText(v_interest4em_value);
                interest5em_value.setText(v_interest5em_value);
                intonlyem_value.setText(v_intonlyem_value);

                // Colour mode 0 colours each label by category: property, payment, principal,
                // interest, date, extra and expense colours.
                if (m.getColourMode() == 0) {
                    i_currency1.setTextColor(propC);
                    if (i_currency2 != null) {
                        i_currency2.setTextColor(payC);
                    }
                    // The default loan's name is shown in the defaultloan resource colour, and a
                    // named loan in nameC.
                    if (m.getActiveLoan().compareTo("default") == 0) {
                        int color = getResources().getColor(R.color.defaultloan);
                        loadloan_b.setTextColor(color);
                    } else {
                        loadloan_b.setTextColor(nameC);
                    }
                    i_property.setTextColor(propC);
                    i_downpay.setTextColor(payC);
                    i_downpayper.setTextColor(payC);
                    i_principal.setTextColor(prinC);
                    i_interest.setTextColor(intC);
                    i_term.setTextColor(dateC);
                    i_repayment.setTextColor(payC);
                    i_tpayment.setTextColor(payC);
                    i_startdate.setTextColor(dateC);

                    // Expense-related labels all take expC.
                    i_pmi.setTextColor(expC);
                    i_expenses.setTextColor(expC);
                    i_monthlyhoa.setTextColor(expC);
                    i_monthlyother.setTextColor(expC);
                    i_annualins.setTextColor(expC);
                    i_annualtax.setTextColor(expC);
                    i_taxpm.setTextColor(expC);

                    // On the prepay rows, amount labels take the extra colour and their number
                    // labels take the date colour.
                    ip_monthextra.setTextColor(extC);
                    ip_sixmonthextra.setTextColor(extC);
                    ip_yearextra.setTextColor(extC);
                    ip_onceextra.setTextColor(extC);
                    ip_monthextranum.setTextColor(dateC);
                    ip_sixmonthextranum.setTextColor(dateC);
                    ip_yearextranum.setTextColor(dateC);
                    ip_onceextranum.setTextColor(dateC);

                    // Every extra-payment slot follows one pattern: amount label in extC, start
                    // and end labels in dateC.
                    ie_extpay1.setTextColor(extC);
                    ie_extpay1sm.setTextColor(dateC);
                    ie_extpay1em.setTextColor(dateC);
                    ie_extpay2.setTextColor(extC);
                    ie_extpay2sm.setTextColor(dateC);
                    ie_extpay2em.setTextColor(dateC);
                    ie_extpay3.setTextColor(extC);
                    ie_extpay3sm.setTextColor(dateC);
                    ie_extpay3em.setTextColor(dateC);
                    ie_extpay4.setTextColor(extC);
                    ie_extpay4sm.setTextColor(dateC);
                    ie_extpay4em.setTextColor(dateC);
                    ie_extpay5.setTextColor(extC);
                    ie_extpay5sm.setTextColor(dateC);
                    ie_extpay5em.setTextColor(dateC);
                    ie_extpay6.setTextColor(extC);
                    ie_extpay6sm.setTextColor(dateC);
                    ie_extpay6em.setTextColor(dateC);
                    ie_extpay7.setTextColor(extC);
                    ie_extpay7sm.setTextColor(dateC);
                    ie_extpay7em.setTextColor(dateC);
                    ie_extpay8.setTextColor(extC);
                    ie_extpay8sm.setTextColor(dateC);
                    ie_extpay8em.setTextColor(dateC);
                    ie_extpay9.setTextColor(extC);
                    ie_extpay9sm.setTextColor(dateC);
                    ie_extpay9em.setTextColor(dateC);
                    ie_extpay10.setTextColor(extC);
                    ie_extpay10sm.setTextColor(dateC);
                    ie_extpay10em.setTextColor(dateC);

                    // Rate labels take the interest colour and their starts and ends the date
                    // colour; the interest-only labels follow the same split.
                    ii_interest1.setTextColor(intC);
                    ii_interest1sm.setTextColor(dateC);
                    ii_interest1em.setTextColor(dateC);
                    ii_interest2.setTextColor(intC);
                    ii_interest2sm.setTextColor(dateC);
                    ii_interest2em.setTextColor(dateC);
                    ii_interest3.setTextColor(intC);
                    ii_interest3sm.setTextColor(dateC);
                    ii_interest3em.setTextColor(dateC);
                    ii_interest4.setTextColor(intC);
                    ii_interest4sm.setTextColor(dateC);
                    ii_interest4em.setTextColor(dateC);
                    ii_interest5.setTextColor(intC);
                    ii_interest5sm.setTextColor(dateC);
                    ii_interest5em.setTextColor(dateC);
                    // Both interest-only pay labels use intC, while the start and end labels use
                    // dateC.
                    ii_intonlypay1.setTextColor(intC);
                    ii_intonlypay2.setTextColor(intC);
                    ii_intonlysm.setTextColor(dateC);
                    ii_intonlyem.setTextColor(dateC);
                } else {
                    i_currency1.setTextColor(whiteC);
                    if (i_currency2 != null) {
                        i_currency2.setTextColor(whiteC);
                    }
                    loadloan_b.setTextColor(whiteC);
                    i_property.setTextColor(whiteC);
                    i_downpay.setTextColor(whiteC);
                    i_downpayper.setTextColor(whiteC);
                    i_principal.setTextColor(whiteC);
                    i_interest.setTextColor(whiteC);
                    i_term.setTextColor(whiteC);
                    i_repayment.setTextColor(whiteC);
                    i_tpayment.setTextColor(whiteC);
                    i_startdate.setTextColor(whiteC);

                    i_pmi.setTextColor(whiteC);
                    i_expenses.setTextColor(whiteC);
                    i_monthlyhoa.setTextColor(whiteC);
                    i_monthlyother.setTextColor(whiteC);
                    i_annualins.setTextColor(whiteC);
                    i_annualtax.setTextColor(whiteC);
                    i_taxpm.setTextColor(whiteC);

                    // The prepay, extra-payment and interest pages are whitened label by label, in
                    // the same order as the category colours above.
                    ip_monthextra.setTextColor(whiteC);
                    ip_sixmonthextra.setTextColor(whiteC);
                    ip_yearextra.setTextColor(whiteC);
                    ip_onceextra.setTextColor(whiteC);
                    ip_monthextranum.setTextColor(whiteC);
                    ip_sixmonthextranum.setTextColor(whiteC);
                    ip_yearextranum.setTextColor(whiteC);
                    ip_onceextranum.setTextColor(whiteC);

                    ie_extpay1.setTextColor(whiteC);
                    ie_extpay1sm.setTextColor(whiteC);
                    ie_extpay1em.setTextColor(whiteC);
                    ie_extpay2.setTextColor(whiteC);
                    ie_extpay2sm.setTextColor(whiteC);
                    ie_extpay2em.setTextColor(whiteC);
                    ie_extpay3.setTextColor(whiteC);
                    ie_extpay3sm.setTextColor(whiteC);
                    ie_extpay3em.setTextColor(whiteC);
                    ie_extpay4.setTextColor(whiteC);
                    ie_extpay4sm.setTextColor(whiteC);
                    ie_extpay4em.setTextColor(whiteC);
                    ie_extpay5.setTextColor(whiteC);
                    ie_extpay5sm.setTextColor(whiteC);
                    ie_extpay5em.setTextColor(whiteC);
                    ie_extpay6.setTextColor(whiteC);
                    ie_extpay6sm.setTextColor(whiteC);
                    ie_extpay6em.setTextColor(whiteC);
                    ie_extpay7.setTextColor(whiteC);
                    ie_extpay7sm.setTextColor(whiteC);
                    ie_extpay7em.setTextColor(whiteC);
                    ie_extpay8.setTextColor(whiteC);
                    ie_extpay8sm.setTextColor(whiteC);
                    ie_extpay8em.setTextColor(whiteC);
                    ie_extpay9.setTextColor(whiteC);
                    ie_extpay9sm.setTextColor(whiteC);
                    ie_extpay9em.setTextColor(whiteC);
                    ie_extpay10.setTextColor(whiteC);
                    ie_extpay10sm.setTextColor(whiteC);
                    ie_extpay10em.setTextColor(whiteC);

                    // Rate and interest-only labels are set to white as well, which completes the
                    // non-zero colour mode.
                    ii_interest1.setTextColor(whiteC);
                    ii_interest1sm.setTextColor(whiteC);
                    ii_interest1em.setTextColor(whiteC);
                    ii_interest2.setTextColor(whiteC);
                    ii_interest2sm.setTextColor(whiteC);
                    ii_interest2em.setTextColor(whiteC);
                    ii_interest3.setTextColor(whiteC);
                    ii_interest3sm.setTextColor(whiteC);
                    ii_interest3em.setTextColor(whiteC);
                    ii_interest4.setTextColor(whiteC);
                    ii_interest4sm.setTextColor(whiteC);
                    ii_interest4em.setTextColor(whiteC);
                    ii_interest5.setTextColor(whiteC);
                    ii_interest5sm.setTextColor(whiteC);
                    ii_interest5em.setTextColor(whiteC);
                    ii_intonlypay1.setTextColor(whiteC);
                    ii_intonlypay2.setTextColor(whiteC);
                    ii_intonlysm.setTextColor(whiteC);
                    ii_intonlyem.setTextColor(whiteC);
                }
            }
        }


    }

}
