/*
 * Lets the user edit twenty extra-payment rows, numbered 11 to 30, held in the application's
 * shared Model. Each row has an amount and two whole-number fields. onCreate binds the labels and
 * fields into parallel arrays and fills them from the model. The fields cannot take focus, so a
 * tap reaches onClick, which opens the Keypad activity with a request code naming the field.
 * onActivityResult decodes that same code, parses and range-checks the returned text, then writes
 * the value to the model and back into the field; without a model or formatter the screen closes
 * at once.
 */
package com.norribex.android.mortgage;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.text.ParseException;

/**
 * Registers itself as the click listener for all sixty input fields, so the single onClick routes
 * every tap.
 */
public class MoreXtraPays extends Activity implements View.OnClickListener {
  /**
   * Taken from KApplication, not copied: the setters called in onActivityResult change the same
   * Model instance the application object holds.
   */
  Model model;
  KUtil kutil;
  KApplication app;
  final int MAXYEARS = 100;
  /**
   * Inclusive upper limit for an extra-payment amount; onActivityResult rejects anything above it
   * or below zero.
   */
  final double MAXREPAY = 5000000000.0;
  final int MINEXT = 0;
  final double MAXEXT = 5000000000.0;
  /**
   * Inclusive upper limit for the two whole-number fields of a row, also checked in
   * onActivityResult.
   */
  final int MAXMONTH = 1200;

  /**
   * Row labels. Each of these six arrays has 20 entries, and index i always stands for row i + 11.
   */
  TextView extpay[];
  TextView extpaysm[];
  TextView extpayem[];
  EditText extpay_value[];
  EditText extpaysm_value[];
  EditText extpayem_value[];

  public MoreXtraPays() {
  }

  @SuppressLint("NewApi")
@Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    app = (KApplication) getApplicationContext();
    model = app.model;
    kutil = app.kutil;

    // The fields cannot be filled or formatted without these two application objects, so the
    // activity finishes instead of building the screen.
    if (model != null && kutil != null) {
      setContentView(R.layout.extrapays);
      ActionBar actionBar = getActionBar();
      if (actionBar != null)
        actionBar.setDisplayHomeAsUpEnabled(true);
      
      // The size 20 must match the loop bounds below and the 11–30 row range used in onClick and
      // onActivityResult.
      extpay = new TextView[20];
      extpaysm = new TextView[20];
      extpayem = new TextView[20];
      extpay_value = new EditText[20];
      extpaysm_value = new EditText[20];
      extpayem_value = new EditText[20];
      // Order matters: index i must hold the view for row i + 11, because onClick and
      // onActivityResult derive the array index from the request code.
      extpay[0] = (TextView) findViewById(R.id.extrapay11t);  //11
      extpay[1] = (TextView) findViewById(R.id.extrapay12t);  //12
      extpay[2] = (TextView) findViewById(R.id.extrapay13t);  //13
      extpay[3] = (TextView) findViewById(R.id.extrapay14t);  //14
      extpay[4] = (TextView) findViewById(R.id.extrapay15t);  //15
      extpay[5] = (TextView) findViewById(R.id.extrapay16t);  //16
      extpay[6] = (TextView) findViewById(R.id.extrapay17t);  //17
      extpay[7] = (TextView) findViewById(R.id.extrapay18t);  //18
      extpay[8] = (TextView) findViewById(R.id.extrapay19t);  //19
      extpay[9] = (TextView) findViewById(R.id.extrapay20t);  //20
      extpay[10] = (TextView) findViewById(R.id.extrapay21t); //21
      extpay[11] = (TextView) findViewById(R.id.extrapay22t); //22
      extpay[12] = (TextView) findViewById(R.id.extrapay23t); //23
      extpay[13] = (TextView) findViewById(R.id.extrapay24t); //24
      extpay[14] = (TextView) findViewById(R.id.extrapay25t); //25
      extpay[15] = (TextView) findViewById(R.id.extrapay26t); //26
      extpay[16] = (TextView) findViewById(R.id.extrapay27t); //27
      extpay[17] = (TextView) findViewById(R.id.extrapay28t); //28
      extpay[18] = (TextView) findViewById(R.id.extrapay29t); //29
      extpay[19] = (TextView) findViewById(R.id.extrapay30t); //30
      // Labels are built at runtime from one string resource plus the row number, giving "#11"
      // through "#30".
      for (int i = 0; i < 20; i++)
        extpay[i].setText(app.getString(R.string.main_extrapay) + " #" + String.valueOf(i + 11));
      extpaysm[0] = (TextView) findViewById(R.id.extpsm11t);  //11
      extpaysm[1] = (TextView) findViewById(R.id.extpsm12t);  //12
      extpaysm[2] = (TextView) findViewById(R.id.extpsm13t);  //13
      extpaysm[3] = (TextView) findViewById(R.id.extpsm14t);  //14
      extpaysm[4] = (TextView) findViewById(R.id.extpsm15t);  //15
      extpaysm[5] = (TextView) findViewById(R.id.extpsm16t);  //16
      extpaysm[6] = (TextView) findViewById(R.id.extpsm17t);  //17
      extpaysm[7] = (TextView) findViewById(R.id.extpsm18t);  //18
      extpaysm[8] = (TextView) findViewById(R.id.extpsm19t);  //19
      extpaysm[9] = (TextView) findViewById(R.id.extpsm20t);  //20
      extpaysm[10] = (TextView) findViewById(R.id.extpsm21t); //21
      extpaysm[11] = (TextView) findViewById(R.id.extpsm22t); //22
      extpaysm[12] = (TextView) findViewById(R.id.extpsm23t); //23
      extpaysm[13] = (TextView) findViewById(R.id.extpsm24t); //24
      extpaysm[14] = (TextView) findViewById(R.id.extpsm25t); //25
      extpaysm[15] = (TextView) findViewById(R.id.extpsm26t); //26
      extpaysm[16] = (TextView) findViewById(R.id.extpsm27t); //27
      extpaysm[17] = (TextView) findViewById(R.id.extpsm28t); //28
      extpaysm[18] = (TextView) findViewById(R.id.extpsm29t); //29
      extpaysm[19] = (TextView) findViewById(R.id.extpsm30t); //30
      extpayem[0] = (TextView) findViewById(R.id.extpem11t);  //11
      extpayem[1] = (TextView) findViewById(R.id.extpem12t);  //12
      extpayem[2] = (TextView) findViewById(R.id.extpem13t);  //13
      extpayem[3] = (TextView) findViewById(R.id.extpem14t);  //14
      extpayem[4] = (TextView) findViewById(R.id.extpem15t);  //15
      extpayem[5] = (TextView) findViewById(R.id.extpem16t);  //16
      extpayem[6] = (TextView) findViewById(R.id.extpem17t);  //17
      extpayem[7] = (TextView) findViewById(R.id.extpem18t);  //18
      extpayem[8] = (TextView) findViewById(R.id.extpem19t);  //19
      extpayem[9] = (TextView) findViewById(R.id.extpem20t);  //20
      extpayem[10] = (TextView) findViewById(R.id.extpem21t); //21
      extpayem[11] = (TextView) findViewById(R.id.extpem22t); //22
      extpayem[12] = (TextView) findViewById(R.id.extpem23t); //23
      extpayem[13] = (TextView) findViewById(R.id.extpem24t); //24
      extpayem[14] = (TextView) findViewById(R.id.extpem25t); //25
      extpayem[15] = (TextView) findViewById(R.id.extpem26t); //26
      extpayem[16] = (TextView) findViewById(R.id.extpem27t); //27
      extpayem[17] = (TextView) findViewById(R.id.extpem28t); //28
      extpayem[18] = (TextView) findViewById(R.id.extpem29t); //29
      extpayem[19] = (TextView) findViewById(R.id.extpem30t); //30
      extpay_value[0] = (EditText) findViewById(R.id.extrapay11); //11
      extpay_value[1] = (EditText) findViewById(R.id.extrapay12); //12
      extpay_value[2] = (EditText) findViewById(R.id.extrapay13); //13
      extpay_value[3] = (EditText) findViewById(R.id.extrapay14); //14
      extpay_value[4] = (EditText) findViewById(R.id.extrapay15); //15
      extpay_value[5] = (EditText) findViewById(R.id.extrapay16); //16
      extpay_value[6] = (EditText) findViewById(R.id.extrapay17); //17
      extpay_value[7] = (EditText) findViewById(R.id.extrapay18); //18
      extpay_value[8] = (EditText) findViewById(R.id.extrapay19); //19
      extpay_value[9] = (EditText) findViewById(R.id.extrapay20); //20
      extpay_value[10] = (EditText) findViewById(R.id.extrapay21);  //21
      extpay_value[11] = (EditText) findViewById(R.id.extrapay22);  //22
      extpay_value[12] = (EditText) findViewById(R.id.extrapay23);  //23
      extpay_value[13] = (EditText) findViewById(R.id.extrapay24);  //24
      extpay_value[14] = (EditText) findViewById(R.id.extrapay25);  //25
      extpay_value[15] = (EditText) findViewById(R.id.extrapay26);  //26
      extpay_value[16] = (EditText) findViewById(R.id.extrapay27);  //27
      extpay_value[17] = (EditText) findViewById(R.id.extrapay28);  //28
      extpay_value[18] = (EditText) findViewById(R.id.extrapay29);  //29
      extpay_value[19] = (EditText) findViewById(R.id.extrapay30);  //30
      extpaysm_value[0] = (EditText) findViewById(R.id.extpsm11); //11
      extpaysm_value[1] = (EditText) findViewById(R.id.extpsm12); //12
      extpaysm_value[2] = (EditText) findViewById(R.id.extpsm13); //13
      extpaysm_value[3] = (EditText) findViewById(R.id.extpsm14); //14
      extpaysm_value[4] = (EditText) findViewById(R.id.extpsm15); //15
      extpaysm_value[5] = (EditText) findViewById(R.id.extpsm16); //16
      extpaysm_value[6] = (EditText) findViewById(R.id.extpsm17); //17
      extpaysm_value[7] = (EditText) findViewById(R.id.extpsm18); //18
      extpaysm_value[8] = (EditText) findViewById(R.id.extpsm19); //19
      extpaysm_value[9] = (EditText) findViewById(R.id.extpsm20); //20
      extpaysm_value[10] = (EditText) findViewById(R.id.extpsm21);  //21
      extpaysm_value[11] = (EditText) findViewById(R.id.extpsm22);  //22
      extpaysm_value[12] = (EditText) findViewById(R.id.extpsm23);  //23
      extpaysm_value[13] = (EditText) findViewById(R.id.extpsm24);  //24
      extpaysm_value[14] = (EditText) findViewById(R.id.extpsm25);  //25
      extpaysm_value[15] = (EditText) findViewById(R.id.extpsm26);  //26
      extpaysm_value[16] = (EditText) findViewById(R.id.extpsm27);  //27
      extpaysm_value[17] = (EditText) findViewById(R.id.extpsm28);  //28
      extpaysm_value[18] = (EditText) findViewById(R.id.extpsm29);  //29
      extpaysm_value[19] = (EditText) findViewById(R.id.extpsm30);  //30
      extpayem_value[0] = (EditText) findViewById(R.id.extpem11); //11
      extpayem_value[1] = (EditText) findViewById(R.id.extpem12); //12
      extpayem_value[2] = (EditText) findViewById(R.id.extpem13); //13
      extpayem_value[3] = (EditText) findViewById(R.id.extpem14); //14
      extpayem_value[4] = (EditText) findViewById(R.id.extpem15); //15
      extpayem_value[5] = (EditText) findViewById(R.id.extpem16); //16
      extpayem_value[6] = (EditText) findViewById(R.id.extpem17); //17
      extpayem_value[7] = (EditText) findViewById(R.id.extpem18); //18
      extpayem_value[8] = (EditText) findViewById(R.id.extpem19); //19
      extpayem_value[9] = (EditText) findViewById(R.id.extpem20); //20
      extpayem_value[10] = (EditText) findViewById(R.id.extpem21);  //21
      extpayem_value[11] = (EditText) findViewById(R.id.extpem22);  //22
      extpayem_value[12] = (EditText) findViewById(R.id.extpem23);  //23
      extpayem_value[13] = (EditText) findViewById(R.id.extpem24);  //24
      extpayem_value[14] = (EditText) findViewById(R.id.extpem25);  //25
      extpayem_value[15] = (EditText) findViewById(R.id.extpem26);  //26
      extpayem_value[16] = (EditText) findViewById(R.id.extpem27);  //27
      extpayem_value[17] = (EditText) findViewById(R.id.extpem28);  //28
      extpayem_value[18] = (EditText) findViewById(R.id.extpem29);  //29
      extpayem_value[19] = (EditText) findViewById(R.id.extpem30);  //30
      // Non-focusable fields take no direct typing and raise no soft keyboard; a tap fires onClick
      // instead, so every entry passes through the Keypad and the checks in onActivityResult.
      for (int i = 0; i < 20; i++) {
        extpay_value[i].setOnClickListener(this);
        extpaysm_value[i].setOnClickListener(this);
        extpayem_value[i].setOnClickListener(this);
        extpay_value[i].setFocusable(false);
        extpaysm_value[i].setFocusable(false);
        extpayem_value[i].setFocusable(false);
      }

      // Only colour mode 1 recolours the labels white; in any other mode they keep the layout's
      // colours.
      if (model.getColourMode() == 1) {
        for (int i = 0; i < 20; i++) {
          extpay[i].setTextColor(Colours.whiteC);
          extpaysm[i].setTextColor(Colours.whiteC);
          extpayem[i].setTextColor(Colours.whiteC);
        }
      }

      // The model is addressed by row number, so i = 0 reads slot 11. Amounts use the instance
      // formatter commanznull, while the whole-number fields use the static commanull with nf0.
      for (int i = 0; i < 20; i++) {
        extpay_value[i].setText(kutil.commanznull(model.getValueExtraPay(i + 11)));
        extpaysm_value[i].setText(KUtil.commanull(model.getValueSM(i + 11), kutil.nf0));
        extpayem_value[i].setText(KUtil.commanull(model.getValueEM(i + 11), kutil.nf0));
      }
    }
    else
      finish();
  }
  
  @Override
  public void onClick(View v) {
    EditText et = null;
    int req = 0;
    String title = "";
    boolean ok = true;
    // The request code is kind × 100 + row: 1xx for amounts, 2xx and 3xx for the two whole-number
    // fields. For example, a tap on extpsm17 gives 217.
    switch(v.getId()) {
      case R.id.extrapay11: req = 111; break;
      case R.id.extrapay12: req = 112; break;
      case R.id.extrapay13: req = 113; break;
      case R.id.extrapay14: req = 114; break;
      case R.id.extrapay15: req = 115; break;
      case R.id.extrapay16: req = 116; break;
      case R.id.extrapay17: req = 117; break;
      case R.id.extrapay18: req = 118; break;
      case R.id.extrapay19: req = 119; break;
      case R.id.extrapay20: req = 120; break;
      case R.id.extrapay21: req = 121; break;
      case R.id.extrapay22: req = 122; break;
      case R.id.extrapay23: req = 123; break;
      case R.id.extrapay24: req = 124; break;
      case R.id.extrapay25: req = 125; break;
      case R.id.extrapay26: req = 126; break;
      case R.id.extrapay27: req = 127; break;
      case R.id.extrapay28: req = 128; break;
      case R.id.extrapay29: req = 129; break;
      case R.id.extrapay30: req = 130; break;
      case R.id.extpsm11:   req = 211; break;
      case R.id.extpsm12:   req = 212; break;
      case R.id.extpsm13:   req = 213; break;
      case R.id.extpsm14:   req = 214; break;
      case R.id.extpsm15:   req = 215; break;
      case R.id.extpsm16:   req = 216; break;
      case R.id.extpsm17:   req = 217; break;
      case R.id.extpsm18:   req = 218; break;
      case R.id.extpsm19:   req = 219; break;
      case R.id.extpsm20:   req = 220; break;
      case R.id.extpsm21:   req = 221; break;
      case R.id.extpsm22:   req = 222; break;
      case R.id.extpsm23:   req = 223; break;
      case R.id.extpsm24:   req = 224; break;
      case R.id.extpsm25:   req = 225; break;
      case R.id.extpsm26:   req = 226; break;
      case R.id.extpsm27:   req = 227; break;
      case R.id.extpsm28:   req = 228; break;
      case R.id.extpsm29:   req = 229; break;
      case R.id.extpsm30:   req = 230; break;
      case R.id.extpem11:   req = 311; break;
      case R.id.extpem12:   req = 312; break;
      case R.id.extpem13:   req = 313; break;
      case R.id.extpem14:   req = 314; break;
      case R.id.extpem15:   req = 315; break;
      case R.id.extpem16:   req = 316; break;
      case R.id.extpem17:   req = 317; break;
      case R.id.extpem18:   req = 318; break;
      case R.id.extpem19:   req = 319; break;
      case R.id.extpem20:   req = 320; break;
      case R.id.extpem21:   req = 321; break;
      case R.id.extpem22:   req = 322; break;
      case R.id.extpem23:   req = 323; break;
      case R.id.extpem24:   req = 324; break;
      case R.id.extpem25:   req = 325; break;
      case R.id.extpem26:   req = 326; break;
      case R.id.extpem27:   req = 327; break;
      case R.id.extpem28:   req = 328; break;
      case R.id.extpem29:   req = 329; break;
      case R.id.extpem30:   req = 330; break;
      // An unknown view leaves req at 0, so none of the range branches below match and no keypad
      // opens.
      default: ok = false;
    }
    // The row is req − 100 and the index is row − 11, so 125 gives the title "#25" and
    // extpay_value[14].
    if (req > 100 && req < 200) {
      title = getString(R.string.main_extrapay) + " #" + String.valueOf(req - 100);
      et = extpay_value[req - 100 - 11];
    }
    // Same scheme for the second kind: 217 gives row 17 and extpaysm_value[6].
    if (req > 200 && req < 300) {
      title = getString(R.string.extrapays_cap) + " #" + String.valueOf(req - 200);
      et = extpaysm_value[req - 200 - 11];
    }
    if (req > 300 && req < 400) {
      title = getString(R.string.extrapaye_cap) + " #" + String.valueOf(req - 300);
      et = extpayem_value[req - 300 - 11];
    }
    if (ok) {
      // The field's current text is sent as the keypad's starting value. The request code comes
      // back unchanged to onActivityResult, which is how the result finds its field.
      Intent keypadIntent = new Intent(this, Keypad.class);
      keypadIntent.putExtra("com.norribex.android.mortgage.locale", model.getCurrencyMode());
      keypadIntent.putExtra("com.norribex.android.mortgage.mode", model.getKeyMode());
      keypadIntent.putExtra("com.norribex.android.mortgage.title", title);
      keypadIntent.putExtra("com.norribex.android.mortgage.value", et.getText().toString());
      startActivityForResult(keypadIntent, req);
    }
  }
  
  @Override
  protected void onActivityResult(int req, int resultCode, Intent data) {
    // Cancelled results and codes outside the three row ranges are ignored, leaving the model and
    // fields untouched.
    if (resultCode == RESULT_OK && (req >= 111 && req <= 130 ||
                                    req >= 211 && req <= 230 ||
                                    req >= 311 && req <= 330)) {
      String stringSlot = data.getStringExtra("com.norribex.android.mortgage.result");
      boolean parsedOk = true;
      boolean okMsg = true;
      double value = 0.0;

      try {
        // An empty result counts as zero, which clears the field instead of being treated as a
        // parse error.
        if(stringSlot.compareTo("") == 0)
          value = 0.0;
        else {
          // Parsed through kutil.nf2; text it cannot parse throws ParseException.
          Number nft = kutil.nf2.parse(stringSlot);
          value = nft.doubleValue();
        }
      } catch (ParseException e) {
        // A parse failure shows no message and leaves both the model and the field as they were.
        parsedOk = false;
      }
      if(parsedOk == true) {
        int resID = 0;
        // Amounts must lie in 0..MAXREPAY inclusive, so −5 is rejected and 0 is accepted.
        if ((req >= 111 && req <= 130)  &&
            !(value >= 0 && value <= MAXREPAY))
          resID = R.string.msg11193;
        // The check runs on the double before truncation. So 1200.5 is rejected, while 1199.9
        // passes and is later stored as 1199.
        if ((req >= 211 && req <= 230 ||
             req >= 311 && req <= 330)  &&
            !(value >= 0 && value <= MAXMONTH))
          resID = R.string.msg11197;
        // A failed check shows an alert and clears okMsg, so nothing is stored and the field keeps
        // its old text.
        if(resID != 0) {
          String msg = getString(resID);
          // show() returns at once; the OK button only dismisses the dialog.
          new AlertDialog.Builder(this)
              .setTitle(getString(R.string.morepps11))
              .setMessage(msg)
              .setIcon(android.R.drawable.ic_dialog_alert)
              .setPositiveButton(getString(R.string.button_ok),
                                 new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog,
                                                      int whichButton) {
                                   // User clicked... On OK.
                                  }
                                 })
              .show();
          okMsg = false;
        }
      }
      // Only a parsed, in-range value reaches the model; the field is then redrawn from that value
      // with the same formatting onCreate used.
      if(parsedOk == true && okMsg == true) {
        if (req >= 111 && req <= 130) {
          // req − 100 is the row number the model uses (125 → slot 25), and req − 111 is the array
          // index (14).
          model.setValueExtraPay(req - 100, value);
          extpay_value[req - 111].setText(kutil.commanznull(value));
        }
        if (req >= 211 && req <= 230) {
          // The cast truncates toward zero, so 12.7 is stored and shown as 12.
          model.setValueSM(req - 200, (int) value);
          extpaysm_value[req - 211].setText(KUtil.commanull((int) value, kutil.nf0));
        }
        if (req >= 311 && req <= 330) {
          // Same mapping as above: 311 stores to slot 11 and redraws extpayem_value[0].
          model.setValueEM(req - 300, (int) value);
          extpayem_value[req - 311].setText(KUtil.commanull((int) value, kutil.nf0));
        }
      }
    }
  }

  // Home button in the action bar closes the screen
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Only the home item is handled here; any other item goes to the default handling.
    switch (item.getItemId()) {
    case android.R.id.home:
      finish();
      return true;
    default:
      return super.onOptionsItemSelected(item);
    }
  }
}
