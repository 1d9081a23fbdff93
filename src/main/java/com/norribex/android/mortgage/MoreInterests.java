/*
 * Presents an editing screen for 41 rate-change entries, numbered 10 through 50, each with an
 * interest rate, a start month and an end month read from the shared amortization model. onCreate
 * takes the model and formatter from the application object, binds the 123 entry fields and their
 * labels through the parallel ID arrays, fills them with formatted values and sizes them from the
 * screen metrics. The entry fields are not focusable. A tap reaches onClick, which turns the
 * tapped view's ID into a request code, picks the matching field and dialog title, and launches
 * the Keypad activity with that field's current text. The keypad's result comes back through
 * resultLauncher, whose handler is given this activity.
 */
package com.norribex.android.mortgage;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.app.AppCompatActivity;

import app.mortgage.ui.AmortizationModel;
import app.mortgage.ui.ChartColors;
import app.mortgage.ui.AmountFormatter;
import app.mortgage.ui.ScreenConfig;
import app.ui.ResultHandler;

/**
 * Acts as its own click listener, so one onClick method serves every entry field on the screen.
 */
public class MoreInterests extends AppCompatActivity implements View.OnClickListener
{
  /**
   * Model taken from the application object in onCreate. It supplies the rate-change values, the
   * locale tag, the key mode and the colour mode used here. It stays null until onCreate runs.
   */
  public AmortizationModel calc;
  /**
   * Also taken from the application object. Its rateFormat and amountFormat control how the loaded
   * values are displayed.
   */
  public AmountFormatter formatter;
  /**
   * Kept so onCreate can read the model and formatter and resolve label strings.
   */
  public KApplication application;
  /**
   * Slot i in each of these three arrays holds the field for rate-change number i + 10, so slot 0
   * is entry 10 and slot 40 is entry 50. They are filled in onCreate and read by onClick.
   */
  public final EditText[] interestFields = new EditText[41];
  public final EditText[] startMonthFields = new EditText[41];
  public final EditText[] endMonthFields = new EditText[41];
  /**
   * Label view IDs in entry order 10 to 50. All five ID arrays must hold 41 IDs in the same order
   * as the field arrays, because onCreate walks them with one index bounded by
   * interestFields.length. A shorter array would throw ArrayIndexOutOfBoundsException, and a
   * reordered one would pair labels and values from different entries.
   */
  public final int[] interestIds = {R.id.interest10, R.id.interest11, R.id.interest12, R.id.interest13, R.id.interest14, R.id.interest15, R.id.interest16, R.id.interest17, R.id.interest18, R.id.interest19, R.id.interest20,
      R.id.interest21, R.id.interest22, R.id.interest23, R.id.interest24, R.id.interest25, R.id.interest26, R.id.interest27, R.id.interest28, R.id.interest29, R.id.interest30,
      R.id.interest31, R.id.interest32, R.id.interest33, R.id.interest34, R.id.interest35, R.id.interest36, R.id.interest37, R.id.interest38, R.id.interest39, R.id.interest40,
      R.id.interest41, R.id.interest42, R.id.interest43, R.id.interest44, R.id.interest45, R.id.interest46, R.id.interest47, R.id.interest48, R.id.interest49, R.id.interest50};
  /**
   * Start-month label IDs, in the same entry order as interestIds.
   */
  public final int[] startMonthIds = {R.id.interest10sm, R.id.interest11sm, R.id.interest12sm, R.id.interest13sm, R.id.interest14sm, R.id.interest15sm, R.id.interest16sm, R.id.interest17sm, R.id.interest18sm, R.id.interest19sm, R.id.interest20sm,
      R.id.interest21sm, R.id.interest22sm, R.id.interest23sm, R.id.interest24sm, R.id.interest25sm, R.id.interest26sm, R.id.interest27sm, R.id.interest28sm, R.id.interest29sm, R.id.interest30sm,
      R.id.interest31sm, R.id.interest32sm, R.id.interest33sm, R.id.interest34sm, R.id.interest35sm, R.id.interest36sm, R.id.interest37sm, R.id.interest38sm, R.id.interest39sm, R.id.interest40sm,
      R.id.interest41sm, R.id.interest42sm, R.id.interest43sm, R.id.interest44sm, R.id.interest45sm, R.id.interest46sm, R.id.interest47sm, R.id.interest48sm, R.id.interest49sm, R.id.interest50sm};
  /**
   * End-month label IDs, in the same entry order as interestIds.
   */
  public final int[] endMonthIds = {R.id.interest10em, R.id.interest11em, R.id.interest12em, R.id.interest13em, R.id.interest14em, R.id.interest15em, R.id.interest16em, R.id.interest17em, R.id.interest18em, R.id.interest19em, R.id.interest20em,
      R.id.interest21em, R.id.interest22em, R.id.interest23em, R.id.interest24em, R.id.interest25em, R.id.interest26em, R.id.interest27em, R.id.interest28em, R.id.interest29em, R.id.interest30em,
      R.id.interest31em, R.id.interest32em, R.id.interest33em, R.id.interest34em, R.id.interest35em, R.id.interest36em, R.id.interest37em, R.id.interest38em, R.id.interest39em, R.id.interest40em,
      R.id.interest41em, R.id.interest42em, R.id.interest43em, R.id.interest44em, R.id.interest45em, R.id.interest46em, R.id.interest47em, R.id.interest48em, R.id.interest49em, R.id.interest50em};
  /**
   * IDs of the tappable rate fields. onClick switches on these same IDs, so an ID added here also
   * needs a matching case there.
   */
  public final int[] interestValueIds = {R.id.interest10_value, R.id.interest11_value, R.id.interest12_value, R.id.interest13_value, R.id.interest14_value, R.id.interest15_value, R.id.interest16_value, R.id.interest17_value, R.id.interest18_value, R.id.interest19_value, R.id.interest20_value,
      R.id.interest21_value, R.id.interest22_value, R.id.interest23_value, R.id.interest24_value, R.id.interest25_value, R.id.interest26_value, R.id.interest27_value, R.id.interest28_value, R.id.interest29_value, R.id.interest30_value,
      R.id.interest31_value, R.id.interest32_value, R.id.interest33_value, R.id.interest34_value, R.id.interest35_value, R.id.interest36_value, R.id.interest37_value, R.id.interest38_value, R.id.interest39_value, R.id.interest40_value,
      R.id.interest41_value, R.id.interest42_value, R.id.interest43_value, R.id.interest44_value, R.id.interest45_value, R.id.interest46_value, R.id.interest47_value, R.id.interest48_value, R.id.interest49_value, R.id.interest50_value};
  /**
   * IDs of the tappable start-month fields, which onClick maps to the 500 range.
   */
  public final int[] startMonthValueIds = {R.id.interest10sm_value, R.id.interest11sm_value, R.id.interest12sm_value, R.id.interest13sm_value, R.id.interest14sm_value, R.id.interest15sm_value, R.id.interest16sm_value, R.id.interest17sm_value, R.id.interest18sm_value, R.id.interest19sm_value, R.id.interest20sm_value,
      R.id.interest21sm_value, R.id.interest22sm_value, R.id.interest23sm_value, R.id.interest24sm_value, R.id.interest25sm_value, R.id.interest26sm_value, R.id.interest27sm_value, R.id.interest28sm_value, R.id.interest29sm_value, R.id.interest30sm_value,
      R.id.interest31sm_value, R.id.interest32sm_value, R.id.interest33sm_value, R.id.interest34sm_value, R.id.interest35sm_value, R.id.interest36sm_value, R.id.interest37sm_value, R.id.interest38sm_value, R.id.interest39sm_value, R.id.interest40sm_value,
      R.id.interest41sm_value, R.id.interest42sm_value, R.id.interest43sm_value, R.id.interest44sm_value, R.id.interest45sm_value, R.id.interest46sm_value, R.id.interest47sm_value, R.id.interest48sm_value, R.id.interest49sm_value, R.id.interest50sm_value};
  /**
   * IDs of the tappable end-month fields, which onClick maps to the 600 range.
   */
  public final int[] endMonthValueIds = {R.id.interest10em_value, R.id.interest11em_value, R.id.interest12em_value, R.id.interest13em_value, R.id.interest14em_value, R.id.interest15em_value, R.id.interest16em_value, R.id.interest17em_value, R.id.interest18em_value, R.id.interest19em_value, R.id.interest20em_value,
      R.id.interest21em_value, R.id.interest22em_value, R.id.interest23em_value, R.id.interest24em_value, R.id.interest25em_value, R.id.interest26em_value, R.id.interest27em_value, R.id.interest28em_value, R.id.interest29em_value, R.id.interest30em_value,
      R.id.interest31em_value, R.id.interest32em_value, R.id.interest33em_value, R.id.interest34em_value, R.id.interest35em_value, R.id.interest36em_value, R.id.interest37em_value, R.id.interest38em_value, R.id.interest39em_value, R.id.interest40em_value,
      R.id.interest41em_value, R.id.interest42em_value, R.id.interest43em_value, R.id.interest44em_value, R.id.interest45em_value, R.id.interest46em_value, R.id.interest47em_value, R.id.interest48em_value, R.id.interest49em_value, R.id.interest50em_value};

  // request
  public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(6, this));

  /**
   * Request codes encode both the field kind and the entry number: 400 plus the number for a rate,
   * 500 plus it for a start month, and 600 plus it for an end month. Each kind therefore spans
   * exactly 41 codes, from x10 to x50.
   */
  @Override
  public void onClick(View view)
  {
    // Stays 0 for any view that has no case below. A 0 fails all three range tests, leaving
    // selected null, so nothing is launched.
    int request = 0;
    // Filled only when a range matches, then sent to the keypad as its heading.
    String title = "";
    EditText selected = null;
    switch (view.getId()) {
      // Rate fields map to codes 410 through 450.
      case R.id.interest10_value: {
        request = 410;
        break;
      }
      case R.id.interest11_value: {
        request = 411;
        break;
      }
      case R.id.interest12_value: {
        request = 412;
        break;
      }
      case R.id.interest13_value: {
        request = 413;
        break;
      }
      case R.id.interest14_value: {
        request = 414;
        break;
      }
      case R.id.interest15_value: {
        request = 415;
        break;
      }
      case R.id.interest16_value: {
        request = 416;
        break;
      }
      case R.id.interest17_value: {
        request = 417;
        break;
      }
      case R.id.interest18_value: {
        request = 418;
        break;
      }
      case R.id.interest19_value: {
        request = 419;
        break;
      }
      case R.id.interest20_value: {
        request = 420;
        break;
      }
      case R.id.interest21_value: {
        request = 421;
        break;
      }
      case R.id.interest22_value: {
        request = 422;
        break;
      }
      case R.id.interest23_value: {
        request = 423;
        break;
      }
      case R.id.interest24_value: {
        request = 424;
        break;
      }
      case R.id.interest25_value: {
        request = 425;
        break;
      }
      case R.id.interest26_value: {
        request = 426;
        break;
      }
      case R.id.interest27_value: {
        request = 427;
        break;
      }
      case R.id.interest28_value: {
        request = 428;
        break;
      }
      case R.id.interest29_value: {
        request = 429;
        break;
      }

      case R.id.interest30_value: {
        request = 430;
        break;
      }
      case R.id.interest31_value: {
        request = 431;
        break;
      }
      case R.id.interest32_value: {
        request = 432;
        break;
      }
      case R.id.interest33_value: {
        request = 433;
        break;
      }
      case R.id.interest34_value: {
        request = 434;
        break;
      }
      case R.id.interest35_value: {
        request = 435;
        break;
      }
      case R.id.interest36_value: {
        request = 436;
        break;
      }
      case R.id.interest37_value: {
        request = 437;
        break;
      }
      case R.id.interest38_value: {
        request = 438;
        break;
      }
      case R.id.interest39_value: {
        request = 439;
        break;
      }
      case R.id.interest40_value: {
        request = 440;
        break;
      }
      case R.id.interest41_value: {
        request = 441;
        break;
      }
      case R.id.interest42_value: {
        request = 442;
        break;
      }
      case R.id.interest43_value: {
        request = 443;
        break;
      }
      case R.id.interest44_value: {
        request = 444;
        break;
      }
      case R.id.interest45_value: {
        request = 445;
        break;
      }
      case R.id.interest46_value: {
        request = 446;
        break;
      }
      case R.id.interest47_value: {
        request = 447;
        break;
      }
      case R.id.interest48_value: {
        request = 448;
        break;
      }
      case R.id.interest49_value: {
        request = 449;
        break;
      }
      case R.id.interest50_value: {
        request = 450;
        break;
      }

      // Start-month fields map to codes 510 through 550.
      case R.id.interest10sm_value: {
        request = 510;
        break;
      }
      case R.id.interest11sm_value: {
        request = 511;
        break;
      }
      case R.id.interest12sm_value: {
        request = 512;
        break;
      }
      case R.id.interest13sm_value: {
        request = 513;
        break;
      }
      case R.id.interest14sm_value: {
        request = 514;
        break;
      }
      case R.id.interest15sm_value: {
        request = 515;
        break;
      }
      case R.id.interest16sm_value: {
        request = 516;
        break;
      }
      case R.id.interest17sm_value: {
        request = 517;
        break;
      }
      case R.id.interest18sm_value: {
        request = 518;
        break;
      }
      case R.id.interest19sm_value: {
        request = 519;
        break;
      }
      case R.id.interest20sm_value: {
        request = 520;
        break;
      }
      case R.id.interest21sm_value: {
        request = 521;
        break;
      }
      case R.id.interest22sm_value: {
        request = 522;
        break;
      }
      case R.id.interest23sm_value: {
        request = 523;
        break;
      }
      case R.id.interest24sm_value: {
        request = 524;
        break;
      }
      case R.id.interest25sm_value: {
        request = 525;
        break;
      }
      case R.id.interest26sm_value: {
        request = 526;
        break;
      }
      case R.id.interest27sm_value: {
        request = 527;
        break;
      }
      case R.id.interest28sm_value: {
        request = 528;
        break;
      }
      case R.id.interest29sm_value: {
        request = 529;
        break;
      }
      case R.id.interest30sm_value: {
        request = 530;
        break;
      }
      case R.id.interest31sm_value: {
        request = 531;
        break;
      }
      case R.id.interest32sm_value: {
        request = 532;
        break;
      }
      case R.id.interest33sm_value: {
        request = 533;
        break;
      }
      case R.id.interest34sm_value: {
        request = 534;
        break;
      }
      case R.id.interest35sm_value: {
        request = 535;
        break;
      }
      case R.id.interest36sm_value: {
        request = 536;
        break;
      }
      case R.id.interest37sm_value: {
        request = 537;
        break;
      }
      case R.id.interest38sm_value: {
        request = 538;
        break;
      }
      case R.id.interest39sm_value: {
        request = 539;
        break;
      }
      case R.id.interest40sm_value: {
        request = 540;
        break;
      }
      case R.id.interest41sm_value: {
        request = 541;
        break;
      }
      case R.id.interest42sm_value: {
        request = 542;
        break;
      }
      case R.id.interest43sm_value: {
        request = 543;
        break;
      }
      case R.id.interest44sm_value: {
        request = 544;
        break;
      }
      case R.id.interest45sm_value: {
        request = 545;
        break;
      }
      case R.id.interest46sm_value: {
        request = 546;
        break;
      }
      case R.id.interest47sm_value: {
        request = 547;
        break;
      }
      case R.id.interest48sm_value: {
        request = 548;
        break;
      }
      case R.id.interest49sm_value: {
        request = 549;
        break;
      }
      case R.id.interest50sm_value: {
        request = 550;
        break;
      }

      // End-month fields map to codes 610 through 650.
      case R.id.interest10em_value: {
        request = 610;
        break;
      }
      case R.id.interest11em_value: {
        request = 611;
        break;
      }
      case R.id.interest12em_value: {
        request = 612;
        break;
      }
      case R.id.interest13em_value: {
        request = 613;
        break;
      }
      case R.id.interest14em_value: {
        request = 614;
        break;
      }
      case R.id.interest15em_value: {
        request = 615;
        break;
      }
      case R.id.interest16em_value: {
        request = 616;
        break;
      }
      case R.id.interest17em_value: {
        request = 617;
        break;
      }
      case R.id.interest18em_value: {
        request = 618;
        break;
      }
      case R.id.interest19em_value: {
        request = 619;
        break;
      }
      case R.id.interest20em_value: {
        request = 620;
        break;
      }
      case R.id.interest21em_value: {
        request = 621;
        break;
      }
      case R.id.interest22em_value: {
        request = 622;
        break;
      }
      case R.id.interest23em_value: {
        request = 623;
        break;
      }
      case R.id.interest24em_value: {
        request = 624;
        break;
      }
      case R.id.interest25em_value: {
        request = 625;
        break;
      }
      case R.id.interest26em_value: {
        request = 626;
        break;
      }
      case R.id.interest27em_value: {
        request = 627;
        break;
      }
      case R.id.interest28em_value: {
        request = 628;
        break;
      }
      case R.id.interest29em_value: {
        request = 629;
        break;
      }
      case R.id.interest30em_value: {
        request = 630;
        break;
      }
      case R.id.interest31em_value: {
        request = 631;
        break;
      }
      case R.id.interest32em_value: {
        request = 632;
        break;
      }
      case R.id.interest33em_value: {
        request = 633;
        break;
      }
      case R.id.interest34em_value: {
        request = 634;
        break;
      }
      case R.id.interest35em_value: {
        request = 635;
        break;
      }
      case R.id.interest36em_value: {
        request = 636;
        break;
      }
      case R.id.interest37em_value: {
        request = 637;
        break;
      }
      case R.id.interest38em_value: {
        request = 638;
        break;
      }
      case R.id.interest39em_value: {
        request = 639;
        break;
      }
      case R.id.interest40em_value: {
        request = 640;
        break;
      }
      case R.id.interest41em_value: {
        request = 641;
        break;
      }
      case R.id.interest42em_value: {
        request = 642;
        break;
      }
      case R.id.interest43em_value: {
        request = 643;
        break;
      }
      case R.id.interest44em_value: {
        request = 644;
        break;
      }
      case R.id.interest45em_value: {
        request = 645;
        break;
      }
      case R.id.interest46em_value: {
        request = 646;
        break;
      }
      case R.id.interest47em_value: {
        request = 647;
        break;
      }
      case R.id.interest48em_value: {
        request = 648;
        break;
      }
      case R.id.interest49em_value: {
        request = 649;
        break;
      }
      case R.id.interest50em_value: {
        request = 650;
        break;
      }

      // Any other view leaves request at 0.
      default:
        break;
    }

    // Subtracting the x10 base turns the code back into an array slot, and subtracting the x00
    // base gives the entry number for the title. For example, 437 picks interestFields[27] and
    // builds a title ending in " #37". The last branch's open upper bound is only reached by the
    // codes 610 to 650 set above.
    if (request > 400 && request < 500) {
      selected = interestFields[request - 410];
      title = getString(R.string.x_interest) + " #" + (request - 400);
    }
    else if (request > 500 && request < 600) {
      // Same arithmetic with the 500 base: 515 gives startMonthFields[5] and the title number 15.
      selected = startMonthFields[request - 510];
      title = getString(R.string.x_smonth) + " #" + (request - 500);
    }
    else if (request > 600) {
      // Same arithmetic with the 600 base: 650 gives endMonthFields[40], the last slot.
      selected = endMonthFields[request - 610];
      title = getString(R.string.x_emonth) + " #" + (request - 600);
    }

    // Skips the launch when no range matched.
    if (selected != null) {
      // Keypad is started for a result through the launcher, not with a plain startActivity.
      Intent i = new Intent(this, com.norribex.android.mortgage.Keypad.class);
      // Sends the request code, the model's locale tag and key mode, the title built above, and
      // the field's current text as the starting value.
      i.putExtra("com.norribex.android.mortgage.request", request);
      i.putExtra("com.norribex.android.mortgage.locale", calc.localeTag);
      i.putExtra("com.norribex.android.mortgage.mode", calc.keyMode);
      i.putExtra("com.norribex.android.mortgage.title", title);
      i.putExtra("com.norribex.android.mortgage.value", selected.getText().toString());
      i.putExtra("com.norribex.android.mortgage.okzero", true); // enabling zero values
      // The launcher is registered in a field initializer, which runs during construction, before
      // the activity starts, as registerForActivityResult requires.
      resultLauncher.launch(i);
    }
  }

  /***********************************************************************************************************************************
   * Create
   */
  @Override
  public final void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // The model and formatter are read from the application object. If either is missing, the
    // activity finishes at once without inflating the layout, so none of the field arrays are
    // filled and no listeners are attached.
    application = (KApplication)getApplicationContext();
    calc = application.model;
    formatter = application.formatter;
    if (calc == null || formatter == null) {
      finish();
    }
    else {
      setContentView(R.layout.moreinterests);

      // Label views are only needed during setup, so they are kept in locals sized like the field
      // arrays.
      TextView[] interestLabelFields = new TextView[41];
      TextView[] startMonthLabelFields = new TextView[41];
      TextView[] endMonthLabelFields = new TextView[41];

      // screen
      ScreenConfig screenConfig = new ScreenConfig(this);
      // Font sizes scale the 14 and 18 dip bases by textScale and round to whole dips. With a
      // textScale of 1.25 they become 18 (17.5 rounded) and 23 (22.5 rounded).
      final int labelFontSize = Math.round(screenConfig.textScale * 14);
      final int entryFontSize = Math.round(screenConfig.textScale * 18);
      // Widths are fractions of the device's smallest width, converted from dp to pixels by
      // density. With a smallest width of 360 dp and a density of 2.0, a rate field gets round(360
      // × 0.4 × 2.0) = 288 px and each month field gets round(360 × 0.25 × 2.0) = 180 px.
      final int interestWidth = Math.round(screenConfig.smallestWidthDp * 0.4f * screenConfig.density);
      final int monthWidth = Math.round(screenConfig.smallestWidthDp * 0.25f * screenConfig.density);

      // build the general property fields
      for (int i = 0; i < interestFields.length; i++) {
        // object references
        interestLabelFields[i] = this.findViewById(interestIds[i]);
        startMonthLabelFields[i] = this.findViewById(startMonthIds[i]);
        endMonthLabelFields[i] = this.findViewById(endMonthIds[i]);
        // Each findViewById result is used without a null check, so every ID in the arrays must
        // exist in the moreinterests layout.
        interestFields[i] = this.findViewById(interestValueIds[i]);
        startMonthFields[i] = this.findViewById(startMonthValueIds[i]);
        endMonthFields[i] = this.findViewById(endMonthValueIds[i]);
        // Clicks on all three fields of a row go to onClick above.
        interestFields[i].setOnClickListener(this);
        startMonthFields[i].setOnClickListener(this);
        endMonthFields[i].setOnClickListener(this);
        // With focus turned off, the fields take no typed input from the soft keyboard, so edits
        // are routed through the keypad that onClick opens.
        interestFields[i].setFocusable(false);
        startMonthFields[i].setFocusable(false);
        endMonthFields[i].setFocusable(false);

        // data
        interestLabelFields[i].setText(application.getString(R.string.x_interest) + " %" + (i + 10));
        // Each row reads entry i + 10 from the model. The rate is formatted by the static
        // formatOverride with the rate format, and both months by formatAmount with the amount
        // format.
        interestFields[i].setText(AmountFormatter.formatOverride(calc.getRateChange(i + 10), formatter.rateFormat));
        startMonthFields[i].setText(formatter.formatAmount(calc.getRateChangeStart(i + 10), formatter.amountFormat));
        endMonthFields[i].setText(formatter.formatAmount(calc.getRateChangeEnd(i + 10), formatter.amountFormat));

        // sizes
        interestLabelFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelFontSize);
        // Labels share one size and entry fields another, both computed once before the loop.
        startMonthLabelFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelFontSize);
        endMonthLabelFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, labelFontSize);
        ((RelativeLayout.LayoutParams)interestFields[i].getLayoutParams()).width = interestWidth;
        // Passing the same LayoutParams back after changing its width makes the view request a new
        // layout, so the new width takes effect.
        interestFields[i].setLayoutParams(interestFields[i].getLayoutParams());
        interestFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, entryFontSize);
        ((RelativeLayout.LayoutParams)startMonthFields[i].getLayoutParams()).width = monthWidth;
        startMonthFields[i].setLayoutParams(startMonthFields[i].getLayoutParams());
        startMonthFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, entryFontSize);
        ((RelativeLayout.LayoutParams)endMonthFields[i].getLayoutParams()).width = monthWidth;
        endMonthFields[i].setLayoutParams(endMonthFields[i].getLayoutParams());
        endMonthFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, entryFontSize);
      }

      // irregular properties
      if (calc.colourMode == 1)
        for (int i = 0; i < interestFields.length; i++) {
          // colourMode 1 turns only the labels gray; the entry fields keep their colours. This
          // loop runs after the first one because it relies on the label references gathered
          // there.
          interestLabelFields[i].setTextColor(ChartColors.gray);
          startMonthLabelFields[i].setTextColor(ChartColors.gray);
          endMonthLabelFields[i].setTextColor(ChartColors.gray);
        }
    }
  }

  /***********************************************************************************************************************************
   * Commands
   */
  @Override
  public final boolean onOptionsItemSelected(final MenuItem item)
  {
    // The home (up) item closes this screen. Every other item falls through to AppCompatActivity's
    // default handling.
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;

      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
