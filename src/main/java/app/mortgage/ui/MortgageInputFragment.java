/*
 * Builds the loan input screen. onCreateView inflates R.layout.input. onViewCreated then takes the
 * shared AmortizationModel, AmountFormatter, MortgageInputHandler and ScreenConfig from the
 * KApplication and looks up and sizes every input view. Widths come from smallestWidthDp × ratio ×
 * density, and text sizes come from textScale × 14 or 18; findEditText and findSizedTextView apply
 * them. Every click listener set here, plus the mode toggle's checked-change listener, is the
 * single inputHandler, so it must be assigned before those helpers run. The view references and
 * texts sit in public fields, and the fragment hands itself to a ReportUpdateThread started as the
 * last setup step.
 */
package app.mortgage.ui;

import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norribex.android.mortgage.KApplication;
import com.norribex.android.mortgage.KScrollView;
import com.norribex.android.mortgage.R;
import com.norribex.android.mortgage.Table;

import java.util.concurrent.Semaphore;

/** Fragment displaying the loan inputs. */
public class MortgageInputFragment extends androidx.fragment.app.Fragment {
    /**
     * Host activity from getActivity in onViewCreated. When it is null at that point, setup stops
     * at once and every view field stays unset.
     */
    public androidx.fragment.app.FragmentActivity activity;
    /**
     * Shared model from KApplication.model, assigned only when it is non-null. Its advancedMode
     * sets the toggle state and its inputActiveView picks the active tab.
     */
    public AmortizationModel model;
    /**
     * Taken from the application object only after the model check passes, so it stays unset when
     * setup returned early.
     */
    public AmountFormatter formatter;
    /**
     * Listener for every click wired in this fragment and for the mode toggle's checked changes.
     * findEditText and findCheckBox read this field, so it must be set before they are called.
     */
    public MortgageInputHandler inputHandler;
    /**
     * Supplies textScale, portrait, smallestWidthDp and density, which onViewCreated turns into
     * dip text sizes and pixel widths.
     */
    public ScreenConfig screenConfig;

    public Button loadloan_b;
    /**
     * Loan input fields. findEditText makes each one non-focusable, so a tap reaches inputHandler
     * as a click instead of starting text entry.
     */
    public EditText property_value;
    public EditText downpay_value;
    public EditText downper_value;
    public EditText principal_value;
    public EditText interest_value;
    public EditText term_value;
    public EditText balloonmonth_value;
    public EditText repayment_value;
    public EditText monthextra_value;
    public EditText monthextranum_value;
    public EditText sixmonthextra_value;
    public EditText sixmonthextranum_value;
    public EditText yearextra_value;
    public EditText yearextranum_value;
    public EditText onceextra_value;
    public EditText onceextranum_value;
    /**
     * Labels of the four extra-payment rows, all at mediumTextSize.
     */
    public TextView monthextra;
    public TextView sixmonthextra;
    public TextView yearextra;
    public TextView onceextra;
    /**
     * Month-number labels. Three get the x_smonth string and the one-off row gets x_Month, each
     * followed by " #".
     */
    public TextView monthextranum;
    public TextView sixmonthextranum;
    public TextView yearextranum;
    public TextView onceextranum;
    /**
     * Both use taxInPixels, the same width as the annual tax and insurance fields.
     */
    public EditText monexp1_value;
    public EditText monexp2_value;
    public Button startDateButton;
    public Table etable;
    /**
     * Check boxes prepared by findCheckBox. They start unchecked each time the view is created and
     * report clicks to inputHandler.
     */
    public CheckBox cb_principal;
    public CheckBox cb_interest;
    public CheckBox cb_term;
    public CheckBox cb_repayment;

    // Text fields
    public TextView currency1;
    /**
     * Only currency1 and currency2 use largeTextSize; the labels from property to inspm_value use
     * mediumTextSize.
     */
    public TextView currency2;
    public TextView property;
    public TextView downpay;
    public TextView downper;
    public TextView principal;
    public TextView interest;
    public TextView term;
    public TextView balloonmonth;
    public TextView repayment;
    public TextView tpayment;
    public TextView startDateTV;
    public TextView pmiTV;
    public TextView expenses;
    public TextView annualins;
    public TextView annualtax;
    public TextView monexp1;
    public TextView monexp2;
    public TextView taxpm;
    public TextView inspm;
    public TextView pmi_value;
    public TextView expenses_value;
    public TextView tpayment_value;
    public TextView taxpm_value;
    public TextView inspm_value;

    /**
     * Value text views sized with largeTextSize, the same size as the edit texts, not the medium
     * size of the plain labels.
     */
    public TextView property_value_tv;
    public TextView principal_value_tv;
    public TextView interest_value_tv;
    public TextView term_value_tv;
    public TextView repayment_valueTV;

    /**
     * Both sized with taxInPixels, so they line up with the two monexp fields.
     */
    public EditText annualins_value;
    public EditText annualtax_value;

    /**
     * Interest-only labels use mediumTextSize, and the two interest-only fields take the small
     * width extraPixelsSmall.
     */
    public TextView intonlysm;
    public TextView intonlyem;
    public TextView intonlypay1;
    public TextView intonlypay2;
    public EditText intonlysm_value;
    public EditText intonlyem_value;

    /**
     * Looked up last before the report thread starts; no size or listener is set on it here.
     */
    public KScrollView inputsv;

    // Text values
    public String pmiLabelText;
    /**
     * Strings held on the fragment alongside the views above; onViewCreated assigns none of them.
     */
    public String taxPmLabelText;
    public String taxPmAmountText;
    public String annualInsFieldText;
    public String annualInsLabelText;
    public String insPmLabelText;
    public String insPmAmountText;

    // Texts that ReportUpdateThread formats and UiUpdateTask case 9 shows
    public String loanNameText, propertyAmountText, downPayAmountText, downPayPercentText, loanAmountText, interestRateText;
    public String balloonMonthText, repaymentAmountText, loanStartDateText, monthExtraAmountText;
    public String sixMonthExtraAmountText, yearExtraAmountText, onceExtraAmountText, monthExtraStartText;
    public String sixMonthExtraStartText, yearExtraStartText, onceExtraMonthText, expensesAmountText;
    public String totalPaymentText, loanAmountLabelText, pmiAmountText, annualTaxLabelText, annualTaxFieldText;
    public String intOnlyStartText, intOnlyEndText;

    /**
     * Colour values from ChartColors. Of these, onViewCreated applies only colorLabel, to the mode
     * toggle's text.
     */
    public final int colorLoanName = ChartColors.silver;
    public final int colorProperty = ChartColors.deepSkyBlue;
    public final int colorPrincipal = ChartColors.royalBlue;
    public final int colorPayment = ChartColors.forestGreen;
    public final int colorInterest = ChartColors.red;
    public final int colorDate = ChartColors.peru;
    public final int colorExtra = ChartColors.green;
    public final int colorExpense = ChartColors.darkRed;
    public final int colorLabel = ChartColors.gray;

    /** Mapping for the extra payment view labels. */
    public final TextView extraPayLabels[] = new TextView[10],
            extraPaySmLabels[] = new TextView[10],
            extraPayEmLabels[] = new TextView[10];

    /** Mapping for the extra payment views. */
    public final EditText extraPayFields[] = new EditText[10],
            extraPaySmFields[] = new EditText[10],
            extraPayEmFields[] = new EditText[10];

    /**
     * Ten strings per array, the same length as the ten-entry extra-payment view arrays, so one
     * index can address a row's views and texts together.
     */
    public final String extraPayTexts[] = new String[10],
            extraPaySmTexts[] = new String[10],
            extraPayEmTexts[] = new String[10];

    /** Mapping for the fixed payment view labels. */
    public final TextView fixPayLabels[] = new TextView[10],
            fixPaySmLabels[] = new TextView[10],
            fixPayEmLabels[] = new TextView[10];

    /** Mapping for the fixed payment views. */
    public final EditText fixPayFields[] = new EditText[10],
            fixPaySmFields[] = new EditText[10],
            fixPayEmFields[] = new EditText[10];

    /**
     * Ten strings per array, matching the ten-entry fixed-payment view arrays by length.
     */
    public final String fixPayTexts[] = new String[10],
            fixPaySmTexts[] = new String[10],
            fixPayEmTexts[] = new String[10];

    /** Mapping for the interest view labels. */
    public final TextView interestLabels[] = new TextView[9],
            interestSmLabels[] = new TextView[9],
            interestEmLabels[] = new TextView[9];

    /** Mapping for the interest views. */
    public final EditText interestFields[] = new EditText[9],
            interestSmFields[] = new EditText[9],
            interestEmFields[] = new EditText[9];

    /**
     * Nine strings per array, matching the nine-entry interest view arrays rather than the
     * ten-entry interest ID tables.
     */
    public final String interestTexts[] = new String[9],
            interestSmTexts[] = new String[9],
            interestEmTexts[] = new String[9];

    /**
     * IDs are listed in row order. The first loop in onViewCreated pairs index i with
     * extraPayLabels[i] and labels it x_payment plus " #" + (i + 1), so index 0 is row 1.
     */
    public final int extraPayLabelIds[] = {R.id.extpay1, R.id.extpay2, R.id.extpay3, R.id.extpay4, R.id.extpay5,
            R.id.extpay6, R.id.extpay7, R.id.extpay8, R.id.extpay9, R.id.extpay10};

    public final int extraPaySmLabelIds[] = {R.id.extpay1sm, R.id.extpay2sm, R.id.extpay3sm, R.id.extpay4sm, R.id.extpay5sm,
            R.id.extpay6sm, R.id.extpay7sm, R.id.extpay8sm, R.id.extpay9sm, R.id.extpay10sm};

    public final int extraPayEmLabelIds[] = {R.id.extpay1em, R.id.extpay2em, R.id.extpay3em, R.id.extpay4em, R.id.extpay5em,
            R.id.extpay6em, R.id.extpay7em, R.id.extpay8em, R.id.extpay9em, R.id.extpay10em};

    /**
     * Field IDs for the first column of each row. findEditText gives these extraPixels, while the
     * sm and em columns below get extraPixelsSmall.
     */
    public final int extraPayFieldIds[] = {R.id.extpay1_value, R.id.extpay2_value, R.id.extpay3_value, R.id.extpay4_value,
            R.id.extpay5_value, R.id.extpay6_value, R.id.extpay7_value, R.id.extpay8_value, R.id.extpay9_value,
            R.id.extpay10_value};

    public final int extraPaySmFieldIds[] = {R.id.extpay1sm_value, R.id.extpay2sm_value, R.id.extpay3sm_value,
            R.id.extpay4sm_value, R.id.extpay5sm_value, R.id.extpay6sm_value, R.id.extpay7sm_value,
            R.id.extpay8sm_value, R.id.extpay9sm_value, R.id.extpay10sm_value};

    public final int extraPayEmFieldIds[] = {R.id.extpay1em_value, R.id.extpay2em_value, R.id.extpay3em_value,
            R.id.extpay4em_value, R.id.extpay5em_value, R.id.extpay6em_value, R.id.extpay7em_value,
            R.id.extpay8em_value, R.id.extpay9em_value, R.id.extpay10em_value};

    /**
     * Same row order as the extra-payment IDs. The second loop in onViewCreated reads these with
     * the same widths and text sizes.
     */
    public final int fixPayLabelIds[] = {R.id.fixpay1, R.id.fixpay2, R.id.fixpay3, R.id.fixpay4, R.id.fixpay5,
            R.id.fixpay6, R.id.fixpay7, R.id.fixpay8, R.id.fixpay9, R.id.fixpay10};

    public final int fixPaySmLabelIds[] = {R.id.fixpay1sm, R.id.fixpay2sm, R.id.fixpay3sm, R.id.fixpay4sm,
            R.id.fixpay5sm, R.id.fixpay6sm, R.id.fixpay7sm, R.id.fixpay8sm, R.id.fixpay9sm, R.id.fixpay10sm};

    public final int fixPayEmLabelIds[] = {R.id.fixpay1em, R.id.fixpay2em, R.id.fixpay3em, R.id.fixpay4em,
            R.id.fixpay5em, R.id.fixpay6em, R.id.fixpay7em, R.id.fixpay8em, R.id.fixpay9em, R.id.fixpay10em};

    public final int fixPayFieldIds[] = {R.id.fixpay1_value, R.id.fixpay2_value, R.id.fixpay3_value, R.id.fixpay4_value,
            R.id.fixpay5_value, R.id.fixpay6_value, R.id.fixpay7_value, R.id.fixpay8_value, R.id.fixpay9_value,
            R.id.fixpay10_value};

    public final int fixPaySmFieldIds[] = {R.id.fixpay1sm_value, R.id.fixpay2sm_value, R.id.fixpay3sm_value,
            R.id.fixpay4sm_value, R.id.fixpay5sm_value, R.id.fixpay6sm_value, R.id.fixpay7sm_value,
            R.id.fixpay8sm_value, R.id.fixpay9sm_value, R.id.fixpay10sm_value};

    public final int fixPayEmFieldIds[] = {R.id.fixpay1em_value, R.id.fixpay2em_value, R.id.fixpay3em_value,
            R.id.fixpay4em_value, R.id.fixpay5em_value, R.id.fixpay6em_value, R.id.fixpay7em_value,
            R.id.fixpay8em_value, R.id.fixpay9em_value, R.id.fixpay10em_value};

    /**
     * Row order matches the other ID tables: index i maps to interestLabels[i], which is labelled
     * x_interest plus " #" + (i + 1).
     */
    public final int interestLabelIds[] = {R.id.interest1, R.id.interest2, R.id.interest3, R.id.interest4,
            R.id.interest5, R.id.interest6, R.id.interest7, R.id.interest8, R.id.interest9, R.id.interest10};

    public final int interestSmLabelIds[] = {R.id.interest1sm, R.id.interest2sm, R.id.interest3sm, R.id.interest4sm,
            R.id.interest5sm, R.id.interest6sm, R.id.interest7sm, R.id.interest8sm, R.id.interest9sm,
            R.id.interest10sm};

    public final int interestEmLabelIds[] = {R.id.interest1em, R.id.interest2em, R.id.interest3em, R.id.interest4em,
            R.id.interest5em, R.id.interest6em, R.id.interest7em, R.id.interest8em, R.id.interest9em,
            R.id.interest10em};

    public final int interestFieldIds[] = {R.id.interest1_value, R.id.interest2_value, R.id.interest3_value,
            R.id.interest4_value, R.id.interest5_value, R.id.interest6_value, R.id.interest7_value,
            R.id.interest8_value, R.id.interest9_value, R.id.interest10_value};

    public final int interestSmFieldIds[] = {R.id.interest1sm_value, R.id.interest2sm_value, R.id.interest3sm_value,
            R.id.interest4sm_value, R.id.interest5sm_value, R.id.interest6sm_value, R.id.interest7sm_value,
            R.id.interest8sm_value, R.id.interest9sm_value, R.id.interest10sm_value};

    public final int interestEmFieldIds[] = {R.id.interest1em_value, R.id.interest2em_value, R.id.interest3em_value,
            R.id.interest4em_value, R.id.interest5em_value, R.id.interest6em_value, R.id.interest7em_value,
            R.id.interest8em_value, R.id.interest9em_value, R.id.interest10em_value};

    /**
     * Created with a single permit, so after one acquire a second acquire blocks until a release.
     */
    public final Semaphore loadSemaphore = new Semaphore(1);

    /**
     * Find the text view for the given ID and update the text size. This is a static convenience method.
     *
     * @param root root view to retrieve the text view from.
     * @param id ID of the requested text view.
     * @param textSize requested text size in dip.
     * @return requested text view with the given size.
     */
    public static TextView findSizedTextView(final View root, final int id, final int textSize) {
        // findViewById returns null for an ID absent from root's tree, and setTextSize would then
        // throw a NullPointerException. Every ID passed in must therefore exist under root.
        final TextView textView = root.findViewById(id);
        // COMPLEX_UNIT_DIP scales the size with density; for example, 21 dip at density 2.0 draws
        // text 42 px high.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        return textView;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself. Passing container still lets the layout root take container's layout parameters.
        return inflater.inflate(R.layout.input, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // getActivity returns null when the fragment is not attached. Each early return below
        // leaves the view fields unset and starts no report thread.
        this.activity = getActivity();

        if (null == this.activity) {
            return;

        } else {
            // The cast throws ClassCastException if the application object is not a KApplication.
            // The null check that follows covers only a null context.
            final KApplication application = (KApplication) this.activity.getApplicationContext();

            if (null == application) {
                return;

            } else {
                final AmortizationModel config = application.model;

                // Returning here also skips the formatter, handler and screen config assignments
                // below.
                if (null == config) {
                    return;
                }

                this.model = config;
            }

            this.formatter = application.formatter;
            this.inputHandler = application.inputHandler;

            // Used as an easy way to determine the device
            // resolution and default text view sizes.
            //
            this.screenConfig = application.screenConfig;

            // Determine which mode we should be in.
            //
            final ToggleButton toggle = view.findViewById(R.id.advancedtoggle);
            // The listener is attached before setChecked. If the stored mode turns the toggle on,
            // inputHandler receives that change during setup.
            toggle.setOnCheckedChangeListener(this.inputHandler);
            toggle.setAllCaps(false);
            // Checked only when advancedMode is exactly 1; any other value leaves the toggle off.
            toggle.setChecked(1 == MortgageInputFragment.this.model.advancedMode);
            toggle.setTextColor(MortgageInputFragment.this.colorLabel);

            // loadloan_b and startDateButton are found directly rather than through findEditText,
            // so their width, text size and focus stay as the layout sets them.
            MortgageInputFragment.this.loadloan_b = view.findViewById(R.id.loadloan_b);
            MortgageInputFragment.this.loadloan_b.setOnClickListener(this.inputHandler);
            MortgageInputFragment.this.loadloan_b.setAllCaps(false);

            // findCheckBox clears each box, so no check state carries over from an earlier view.
            MortgageInputFragment.this.cb_principal =
                    MortgageInputFragment.this.findCheckBox(view, R.id.principal_cb);
            MortgageInputFragment.this.cb_interest =
                    MortgageInputFragment.this.findCheckBox(view, R.id.interest_cb);
            MortgageInputFragment.this.cb_term =
                    MortgageInputFragment.this.findCheckBox(view, R.id.term_cb);
            MortgageInputFragment.this.cb_repayment =
                    MortgageInputFragment.this.findCheckBox(view, R.id.repayment_cb);

            // Text sizes in dip. For example, textScale 1.5 gives round(21.0) = 21 for medium and
            // round(27.0) = 27 for large.
            final int mediumTextSize = Math.round(this.screenConfig.textScale * 14.0F);
            final int largeTextSize = Math.round(this.screenConfig.textScale * 18.0F);

            // Determine the view's dimensions based on the current layout
            // orientation.
            //
            final float propertyRatio = this.screenConfig.portrait ? 0.77F : 0.4F;
            final float downPayRatio = this.screenConfig.portrait ? 0.5F : 0.2F;
            final float downPerRatio = 0.2F;
            final float taxRatio = this.screenConfig.portrait ? 0.4F : 0.2F;
            // Width in pixels is smallestWidthDp × ratio × density. For example, 360 dp × 0.77 ×
            // 2.0 = 554.4, rounded to 554 px.
            final int propertyInPixels = Math.round(
                    this.screenConfig.smallestWidthDp * propertyRatio * this.screenConfig.density);
            final int downPayInPixels = Math.round(
                    this.screenConfig.smallestWidthDp * downPayRatio * this.screenConfig.density);
            final int downPerInPixels = Math.round(
                    this.screenConfig.smallestWidthDp * downPerRatio * this.screenConfig.density);
            // Portrait example: 360 × 0.4 × 2.0 = 288 px for the tax, insurance and monexp fields.
            final int taxInPixels = Math.round(
                    this.screenConfig.smallestWidthDp * taxRatio * this.screenConfig.density);

            // The payment-row widths use the same formula; at 360 dp and density 2.0 they come to
            // 432, 216, 252 and 198 px.
            final int prepayAmountPixels =
                    Math.round(this.screenConfig.smallestWidthDp * 0.6f * this.screenConfig.density);
            final int prepayMonthPixels =
                    Math.round(this.screenConfig.smallestWidthDp * 0.3f * this.screenConfig.density);
            final int extraPixels =
                    Math.round(this.screenConfig.smallestWidthDp * 0.35f * this.screenConfig.density);
            final int extraPixelsSmall =
                    Math.round(this.screenConfig.smallestWidthDp * 0.275f * this.screenConfig.density);

            // Prepare the views
            //
            this.property_value =
                    this.findEditText(view, R.id.property_value, propertyInPixels, largeTextSize);
            this.downpay_value =
                    this.findEditText(view, R.id.downpay_value, downPayInPixels, largeTextSize);
            this.downper_value = this.findEditText(view, R.id.downper_value, downPerInPixels, largeTextSize);
            this.principal_value =
                    this.findEditText(view, R.id.principal_value, propertyInPixels, largeTextSize);
            this.interest_value =
                    this.findEditText(view, R.id.interest_value, propertyInPixels, largeTextSize);
            this.term_value =
                    this.findEditText(view, R.id.term_value, propertyInPixels, largeTextSize);
            this.balloonmonth_value =
                    this.findEditText(view, R.id.balloonmonth_value, propertyInPixels, largeTextSize);
            this.repayment_value =
                    this.findEditText(view, R.id.repayment_value, propertyInPixels, largeTextSize);

            this.monexp1_value =
                    this.findEditText(view, R.id.monexp1_value, taxInPixels, largeTextSize);
            this.monexp2_value =
                    this.findEditText(view, R.id.monexp2_value, taxInPixels, largeTextSize);

            this.annualtax_value = this.findEditText(view, R.id.annualtax_value, taxInPixels, largeTextSize);
            this.annualins_value = this.findEditText(view, R.id.annualins_value, taxInPixels, largeTextSize);

            MortgageInputFragment.this.startDateButton = view.findViewById(R.id.startdate_b);
            MortgageInputFragment.this.startDateButton.setOnClickListener(this.inputHandler);

            // Each tab body is inflated with no parent. The lookups after this point still search
            // from view, so any ID they use must be reachable from the fragment's root.
            final View prepayView =
                    View.inflate(this.activity.getBaseContext(), R.layout.input_prepay, null);

            final View extpayView =
                    View.inflate(this.activity.getBaseContext(), R.layout.input_extra, null);

            final View fixpayView =
                    View.inflate(this.activity.getBaseContext(), R.layout.input_fixed, null);

            final View interestpayView =
                    View.inflate(this.activity.getBaseContext(), R.layout.input_interest, null);

            this.etable = view.findViewById(R.id.etable);
            // Tabs are keyed 1 to 4 in this order. inputActiveView below selects among these keys.
            this.etable.addTab(1, prepayView, this.activity.getString(R.string.i_pre));
            this.etable.addTab(2, extpayView, this.activity.getString(R.string.i_ext));
            this.etable.addTab(3, fixpayView, this.activity.getString(R.string.i_fix));
            this.etable.addTab(4, interestpayView, this.activity.getString(R.string.i_int));
            // The active tab comes from the stored inputActiveView and must match one of the keys 1 to
            // 4 passed to addTab above.
            this.etable.setActiveView(MortgageInputFragment.this.model.inputActiveView);

            // Sizes are set here; the matching month-number labels get their text a few steps
            // below.
            this.monthextra = findSizedTextView(view, R.id.monthextra, mediumTextSize);
            this.sixmonthextra = findSizedTextView(view, R.id.sixmonthextra, mediumTextSize);
            this.yearextra = findSizedTextView(view, R.id.yearextra, mediumTextSize);
            this.onceextra = findSizedTextView(view, R.id.onceextra, mediumTextSize);

            this.monthextranum = findSizedTextView(view, R.id.monthextranum, mediumTextSize);
            this.sixmonthextranum = findSizedTextView(view, R.id.sixmonthextranum, mediumTextSize);
            this.yearextranum = findSizedTextView(view, R.id.yearextranum, mediumTextSize);
            this.onceextranum = findSizedTextView(view, R.id.onceextranum, mediumTextSize);

            this.monthextranum.setText(MortgageInputFragment.this.activity.getString(R.string.x_smonth) + " #");
            this.sixmonthextranum.setText(MortgageInputFragment.this.activity.getString(R.string.x_smonth) + " #");
            this.yearextranum.setText(MortgageInputFragment.this.activity.getString(R.string.x_smonth) + " #");
            this.onceextranum.setText(MortgageInputFragment.this.activity.getString(R.string.x_Month) + " #");

            // Amount fields use prepayAmountPixels and month fields use prepayMonthPixels, at 0.6
            // and 0.3 of smallestWidthDp, so an amount field is twice as wide.
            this.monthextra_value =
                    this.findEditText(view, R.id.monthextra_value, prepayAmountPixels,
                            largeTextSize);
            this.monthextranum_value =
                    this.findEditText(view, R.id.monthextranum_value, prepayMonthPixels, largeTextSize);
            this.sixmonthextra_value =
                    this.findEditText(view, R.id.sixmonthextra_value, prepayAmountPixels,
                            largeTextSize);
            this.sixmonthextranum_value =
                    this.findEditText(view, R.id.sixmonthextranum_value, prepayMonthPixels, largeTextSize);

            this.yearextra_value =
                    this.findEditText(view, R.id.yearextra_value, prepayAmountPixels,
                            largeTextSize);
            this.yearextranum_value =
                    this.findEditText(view, R.id.yearextranum_value, prepayMonthPixels, largeTextSize);
            this.onceextra_value =
                    this.findEditText(view, R.id.onceextra_value, prepayAmountPixels,
                            largeTextSize);
            this.onceextranum_value =
                    this.findEditText(view, R.id.onceextranum_value, prepayMonthPixels, largeTextSize);

            // Index i pairs extraPayLabelIds, extraPaySmLabelIds, extraPayEmLabelIds, extraPayFieldIds, extraPaySmFieldIds and extraPayEmFieldIds with the
            // arrays of the same index. All hold ten entries, so the bound is 10.
            for (int i = 0; i < 10; ++i) {
                // Label numbers are one-based: index 0 shows "#1" and index 9 shows "#10".
                MortgageInputFragment.this.extraPayLabels[i] = findSizedTextView(view, this.extraPayLabelIds[i],
                        mediumTextSize);
                MortgageInputFragment.this.extraPayLabels[i].setText(this.activity.getString(R.string.x_payment) + " #" + (i
                        + 1));

                MortgageInputFragment.this.extraPaySmLabels[i] = findSizedTextView(view, this.extraPaySmLabelIds[i],
                        mediumTextSize);
                MortgageInputFragment.this.extraPayEmLabels[i] = findSizedTextView(view, this.extraPayEmLabelIds[i],
                        mediumTextSize);

                // The first column uses extraPixels and the sm and em columns use
                // extraPixelsSmall, for example 252 and 198 px at 360 dp and density 2.0.
                MortgageInputFragment.this.extraPayFields[i] =
                        this.findEditText(view, this.extraPayFieldIds[i], extraPixels, largeTextSize);
                MortgageInputFragment.this.extraPaySmFields[i] =
                        this.findEditText(view, this.extraPaySmFieldIds[i], extraPixelsSmall, largeTextSize);
                MortgageInputFragment.this.extraPayEmFields[i] =
                        this.findEditText(view, this.extraPayEmFieldIds[i], extraPixelsSmall, largeTextSize);
            }
            // Same steps as the extra-payment loop, run over the fixed-payment ID tables and view
            // arrays.
            for (int i = 0; i < 10; ++i) {
                MortgageInputFragment.this.fixPayLabels[i] = findSizedTextView(view, this.fixPayLabelIds[i],
                        mediumTextSize);
                MortgageInputFragment.this.fixPayLabels[i].setText(this.activity.getString(R.string.x_payment) + " #" + (i
                        + 1));

                MortgageInputFragment.this.fixPaySmLabels[i] = findSizedTextView(view, this.fixPaySmLabelIds[i],
                        mediumTextSize);
                MortgageInputFragment.this.fixPayEmLabels[i] = findSizedTextView(view, this.fixPayEmLabelIds[i],
                        mediumTextSize);

                MortgageInputFragment.this.fixPayFields[i] =
                        this.findEditText(view, this.fixPayFieldIds[i], extraPixels, largeTextSize);
                MortgageInputFragment.this.fixPaySmFields[i] =
                        this.findEditText(view, this.fixPaySmFieldIds[i], extraPixelsSmall, largeTextSize);
                MortgageInputFragment.this.fixPayEmFields[i] =
                        this.findEditText(view, this.fixPayEmFieldIds[i], extraPixelsSmall, largeTextSize);
            }

            // Nine passes, not ten: the interest label, field and text arrays hold nine entries
            // each, so the bound must not exceed 9. Only the first nine IDs of each interest ID
            // table are ever read.
            for (int i = 0; i < 9; ++i) {
                // Interest labels are numbered "#1" to "#9" after the x_interest string.
                MortgageInputFragment.this.interestLabels[i] =
                        findSizedTextView(view, this.interestLabelIds[i], mediumTextSize);
                MortgageInputFragment.this.interestLabels[i].setText(this.activity.getString(R.string.x_interest) + " #" + (i
                        + 1));

                MortgageInputFragment.this.interestSmLabels[i] =
                        findSizedTextView(view, this.interestSmLabelIds[i], mediumTextSize);
                MortgageInputFragment.this.interestEmLabels[i] =
                        findSizedTextView(view, this.interestEmLabelIds[i], mediumTextSize);

                MortgageInputFragment.this.interestFields[i] =
                        this.findEditText(view, this.interestFieldIds[i], extraPixels, largeTextSize);
                MortgageInputFragment.this.interestSmFields[i] =
                        this.findEditText(view, this.interestSmFieldIds[i], extraPixelsSmall, largeTextSize);
                MortgageInputFragment.this.interestEmFields[i] =
                        this.findEditText(view, this.interestEmFieldIds[i], extraPixelsSmall, largeTextSize);
            }

            // The two interest-only labels use the medium size, like the row labels above.
            this.intonlypay1 = findSizedTextView(view, R.id.intonlypay1, mediumTextSize);
            this.intonlypay2 = findSizedTextView(view, R.id.intonlypay2, mediumTextSize);

            this.intonlysm = findSizedTextView(view, R.id.intonlysm, mediumTextSize);
            this.intonlyem = findSizedTextView(view, R.id.intonlyem, mediumTextSize);

            this.intonlysm_value =
                    this.findEditText(view, R.id.intonlysm_value, extraPixelsSmall, largeTextSize);
            this.intonlyem_value =
                    this.findEditText(view, R.id.intonlyem_value, extraPixelsSmall, largeTextSize);

            // The first field of each of the three groups accepts no typed text.
            MortgageInputFragment.this.extraPayFields[0].setInputType(InputType.TYPE_NULL);
            MortgageInputFragment.this.fixPayFields[0].setInputType(InputType.TYPE_NULL);
            MortgageInputFragment.this.interestFields[0].setInputType(InputType.TYPE_NULL);

            // These buttons are kept in locals, not fields, and their clicks go to inputHandler.
            final Button moreextpays_b = view.findViewById(R.id.moreextpays_b);
            final Button morefixpays_b = view.findViewById(R.id.morefixpays_b);
            final Button moreinterests_b = view.findViewById(R.id.moreinterests_b);

            moreextpays_b.setOnClickListener(this.inputHandler);
            morefixpays_b.setOnClickListener(this.inputHandler);
            moreinterests_b.setOnClickListener(this.inputHandler);

            // Currency labels take largeTextSize, while the labels from property to inspm_value
            // take mediumTextSize.
            MortgageInputFragment.this.currency1 = findSizedTextView(view, R.id.currency1, largeTextSize);
            MortgageInputFragment.this.currency2 = findSizedTextView(view, R.id.currency2, largeTextSize);
            this.property = findSizedTextView(view, R.id.property, mediumTextSize);
            this.downpay = findSizedTextView(view, R.id.downpay, mediumTextSize);
            this.downper = findSizedTextView(view, R.id.downper, mediumTextSize);
            this.principal = findSizedTextView(view, R.id.principal, mediumTextSize);
            this.interest = findSizedTextView(view, R.id.interest, mediumTextSize);
            this.term = findSizedTextView(view, R.id.term, mediumTextSize);
            this.balloonmonth = findSizedTextView(view, R.id.balloonmonth, mediumTextSize);
            this.repayment = findSizedTextView(view, R.id.repayment, mediumTextSize);
            this.tpayment = findSizedTextView(view, R.id.tpayment, mediumTextSize);
            this.startDateTV = findSizedTextView(view, R.id.startdate, mediumTextSize);
            this.pmiTV = findSizedTextView(view, R.id.pmi, mediumTextSize);
            this.expenses = findSizedTextView(view, R.id.expenses, mediumTextSize);
            this.annualins = findSizedTextView(view, R.id.annualins, mediumTextSize);
            this.annualtax = findSizedTextView(view, R.id.annualtax, mediumTextSize);
            this.monexp1 = findSizedTextView(view, R.id.monexp1, mediumTextSize);
            this.monexp2 = findSizedTextView(view, R.id.monexp2, mediumTextSize);
            this.taxpm = findSizedTextView(view, R.id.taxpm, mediumTextSize);
            this.inspm = findSizedTextView(view, R.id.inspm, mediumTextSize);
            this.pmi_value = findSizedTextView(view, R.id.pmi_value, mediumTextSize);
            this.expenses_value = findSizedTextView(view, R.id.expenses_value, mediumTextSize);
            this.tpayment_value = findSizedTextView(view, R.id.tpayment_value, mediumTextSize);
            this.taxpm_value = findSizedTextView(view, R.id.taxpm_value, mediumTextSize);
            this.inspm_value = findSizedTextView(view, R.id.inspm_value, mediumTextSize);

            // The value text views also take largeTextSize, the same size as the edit texts.
            this.property_value_tv = findSizedTextView(view, R.id.property_value_tv, largeTextSize);
            this.principal_value_tv = findSizedTextView(view, R.id.principal_value_tv, largeTextSize);
            this.interest_value_tv = findSizedTextView(view, R.id.interest_value_tv, largeTextSize);
            this.term_value_tv = findSizedTextView(view, R.id.term_value_tv, largeTextSize);
            this.repayment_valueTV = findSizedTextView(view, R.id.repayment_value_tv, largeTextSize);

            // Stored as found, with no size or listener change.
            this.inputsv = view.findViewById(R.id.inputsv);

            //Update the Views
            new ReportUpdateThread(0, this).start();
        }
    }

    /**
     * Find the checkbox, attach the click handler and clear its state.
     *
     * @param root root view holding the checkbox.
     * @param cbViewId checkbox view ID to find.
     * @return the prepared checkbox.
     */
    public final CheckBox findCheckBox(final View root, final int cbViewId) {
        // A missing ID gives null here, and the next call then throws a NullPointerException.
        final CheckBox checkbox = root.findViewById(cbViewId);
        checkbox.setOnClickListener(this.inputHandler);
        // setChecked does not invoke an OnClickListener, so clearing the box here sends nothing to
        // inputHandler.
        checkbox.setChecked(false);

        return checkbox;
    }

    /**
     * Find the edit text and set its click handler, width and text size.
     *
     * @param root root view to retrieve the edit text from.
     * @param id ID of the requested edit text.
     * @param width requested width in pixels.
     * @param textSize requested text size in dip.
     * @return the prepared edit text.
     */
    public final EditText findEditText(final View root, final int id, final int width, final int textSize) {
        // Used for every edit text set up in onViewCreated. The width is in pixels, while textSize
        // is in dip.
        final EditText editText = root.findViewById(id);
        editText.setOnClickListener(this.inputHandler);

        // A non-focusable field cannot take keyboard focus from a tap, so the first tap fires the
        // click listener set above.
        editText.setFocusable(false);

        // The cast requires the field's parent to be a RelativeLayout; any other params type
        // throws ClassCastException. A view with no params gives a NullPointerException at the
        // width assignment.
        final RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) editText.getLayoutParams();
        params.width = width;
        // setLayoutParams is called again so the new width triggers a layout pass; writing
        // params.width alone does not request one.
        editText.setLayoutParams(params);

        editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        return editText;
    }
}
