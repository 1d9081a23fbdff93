/*
 * Shows and edits extra payments numbered 11 to 50. Each row holds an amount, a start month and an
 * end month, read from the amortization model that the application object shares. onCreate takes
 * the model and formatter from the application object. It binds 120 labels and 120 value fields
 * through six parallel id arrays, then fills each field and sizes it from the screen
 * configuration. Tapping a value field reaches onClick, which encodes that field as a request code
 * and opens the Keypad activity through keypadLauncher with the field's current text.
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

import app.mortgage.ui.AmortizationModel;
import app.mortgage.ui.AmountFormatter;
import app.mortgage.ui.ChartColors;
import app.mortgage.ui.ScreenConfig;
import app.ui.ResultHandler;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Acts as the click listener for its own value fields; onCreate registers it on all 120 of them.
 */
public class MoreExtraPays extends AppCompatActivity implements View.OnClickListener
{


    /**
     * Cast from getApplicationContext in onCreate, so the manifest's application class must be
     * KApplication or the cast throws ClassCastException.
     */
    public KApplication app;
    /**
     * Taken from the application object; this screen reads period amounts, starts and ends,
     * localeTag, keyMode and colourMode from it.
     */
    public AmortizationModel model;
    /**
     * Taken from the application object; its formatAmount is used for amounts, and its
     * numberFormat is used for month values.
     */
    public AmountFormatter formatter;

    /**
     * Amount fields for payments 11 to 50, at index payment minus 11; every entry stays null until
     * onCreate fills it.
     */
    public final EditText[] payFields = new EditText[40];
    /**
     * Start-month fields, indexed the same way as payFields.
     */
    public final EditText[] startPayFields = new EditText[40];
    /**
     * End-month fields, indexed the same way as payFields.
     */
    public final EditText[] endPayFields = new EditText[40];

    /**
     * Label view ids in payment order. Entry k must be the label for payment k + 11, because
     * onCreate reads all six id arrays with the same index and builds the label text from that
     * index.
     */
    public final int[] payIds = { R.id.extpay11, R.id.extpay12, R.id.extpay13, R.id.extpay14, R.id.extpay15,
            R.id.extpay16, R.id.extpay17, R.id.extpay18, R.id.extpay19, R.id.extpay20,
            R.id.extpay21, R.id.extpay22, R.id.extpay23, R.id.extpay24, R.id.extpay25,
            R.id.extpay26, R.id.extpay27, R.id.extpay28, R.id.extpay29, R.id.extpay30,
            R.id.extpay31, R.id.extpay32, R.id.extpay33, R.id.extpay34, R.id.extpay35,
            R.id.extpay36, R.id.extpay37, R.id.extpay38, R.id.extpay39, R.id.extpay40,
            R.id.extpay41, R.id.extpay42, R.id.extpay43, R.id.extpay44, R.id.extpay45,
            R.id.extpay46, R.id.extpay47, R.id.extpay48, R.id.extpay49, R.id.extpay50 };

    /**
     * Start-month label ids, aligned index for index with payIds.
     */
    public final int[] startPayIds = { R.id.extpay11sm, R.id.extpay12sm, R.id.extpay13sm, R.id.extpay14sm,
            R.id.extpay15sm, R.id.extpay16sm, R.id.extpay17sm, R.id.extpay18sm, R.id.extpay19sm,
            R.id.extpay20sm, R.id.extpay21sm, R.id.extpay22sm, R.id.extpay23sm, R.id.extpay24sm,
            R.id.extpay25sm, R.id.extpay26sm, R.id.extpay27sm, R.id.extpay28sm, R.id.extpay29sm,
            R.id.extpay30sm, R.id.extpay31sm, R.id.extpay32sm, R.id.extpay33sm, R.id.extpay34sm,
            R.id.extpay35sm, R.id.extpay36sm, R.id.extpay37sm, R.id.extpay38sm, R.id.extpay39sm,
            R.id.extpay40sm, R.id.extpay41sm, R.id.extpay42sm, R.id.extpay43sm, R.id.extpay44sm,
            R.id.extpay45sm, R.id.extpay46sm, R.id.extpay47sm, R.id.extpay48sm, R.id.extpay49sm,
            R.id.extpay50sm };

    /**
     * End-month label ids, aligned index for index with payIds.
     */
    public final int[] endPayIds = { R.id.extpay11em, R.id.extpay12em, R.id.extpay13em, R.id.extpay14em,
            R.id.extpay15em, R.id.extpay16em, R.id.extpay17em, R.id.extpay18em, R.id.extpay19em,
            R.id.extpay20em, R.id.extpay21em, R.id.extpay22em, R.id.extpay23em, R.id.extpay24em,
            R.id.extpay25em, R.id.extpay26em, R.id.extpay27em, R.id.extpay28em, R.id.extpay29em,
            R.id.extpay30em, R.id.extpay31em, R.id.extpay32em, R.id.extpay33em, R.id.extpay34em,
            R.id.extpay35em, R.id.extpay36em, R.id.extpay37em, R.id.extpay38em, R.id.extpay39em,
            R.id.extpay40em, R.id.extpay41em, R.id.extpay42em, R.id.extpay43em, R.id.extpay44em,
            R.id.extpay45em, R.id.extpay46em, R.id.extpay47em, R.id.extpay48em, R.id.extpay49em,
            R.id.extpay50em };

    /**
     * Amount field ids. The order must agree with onClick, where the code for payment n maps back
     * to index n - 11 in payFields, so payment 11 must be entry 0.
     */
    public final int[] payValueIds = { R.id.extpay11_value, R.id.extpay12_value, R.id.extpay13_value,
            R.id.extpay14_value, R.id.extpay15_value, R.id.extpay16_value, R.id.extpay17_value,
            R.id.extpay18_value, R.id.extpay19_value, R.id.extpay20_value, R.id.extpay21_value,
            R.id.extpay22_value, R.id.extpay23_value, R.id.extpay24_value, R.id.extpay25_value,
            R.id.extpay26_value, R.id.extpay27_value, R.id.extpay28_value, R.id.extpay29_value,
            R.id.extpay30_value, R.id.extpay31_value, R.id.extpay32_value, R.id.extpay33_value,
            R.id.extpay34_value, R.id.extpay35_value, R.id.extpay36_value, R.id.extpay37_value,
            R.id.extpay38_value, R.id.extpay39_value, R.id.extpay40_value, R.id.extpay41_value,
            R.id.extpay42_value, R.id.extpay43_value, R.id.extpay44_value, R.id.extpay45_value,
            R.id.extpay46_value, R.id.extpay47_value, R.id.extpay48_value, R.id.extpay49_value,
            R.id.extpay50_value };

    /**
     * Start-month field ids, aligned with payValueIds; onClick maps the code 200 + n back to index
     * n - 11 here.
     */
    public final int[] startPayValueIds = { R.id.extpay11sm_value, R.id.extpay12sm_value, R.id.extpay13sm_value,
            R.id.extpay14sm_value, R.id.extpay15sm_value, R.id.extpay16sm_value, R.id.extpay17sm_value,
            R.id.extpay18sm_value, R.id.extpay19sm_value, R.id.extpay20sm_value,
            R.id.extpay21sm_value, R.id.extpay22sm_value, R.id.extpay23sm_value,
            R.id.extpay24sm_value, R.id.extpay25sm_value, R.id.extpay26sm_value,
            R.id.extpay27sm_value, R.id.extpay28sm_value, R.id.extpay29sm_value,
            R.id.extpay30sm_value, R.id.extpay31sm_value, R.id.extpay32sm_value,
            R.id.extpay33sm_value, R.id.extpay34sm_value, R.id.extpay35sm_value,
            R.id.extpay36sm_value, R.id.extpay37sm_value, R.id.extpay38sm_value,
            R.id.extpay39sm_value, R.id.extpay40sm_value, R.id.extpay41sm_value,
            R.id.extpay42sm_value, R.id.extpay43sm_value, R.id.extpay44sm_value,
            R.id.extpay45sm_value, R.id.extpay46sm_value, R.id.extpay47sm_value,
            R.id.extpay48sm_value, R.id.extpay49sm_value, R.id.extpay50sm_value };

    /**
     * End-month field ids, aligned with payValueIds; onClick maps the code 300 + n back to index n
     * - 11 here.
     */
    public final int[] endPayValueIds = { R.id.extpay11em_value, R.id.extpay12em_value, R.id.extpay13em_value,
            R.id.extpay14em_value, R.id.extpay15em_value, R.id.extpay16em_value, R.id.extpay17em_value,
            R.id.extpay18em_value, R.id.extpay19em_value, R.id.extpay20em_value,
            R.id.extpay21em_value, R.id.extpay22em_value, R.id.extpay23em_value,
            R.id.extpay24em_value, R.id.extpay25em_value, R.id.extpay26em_value,
            R.id.extpay27em_value, R.id.extpay28em_value, R.id.extpay29em_value,
            R.id.extpay30em_value, R.id.extpay31em_value, R.id.extpay32em_value,
            R.id.extpay33em_value, R.id.extpay34em_value, R.id.extpay35em_value,
            R.id.extpay36em_value, R.id.extpay37em_value, R.id.extpay38em_value,
            R.id.extpay39em_value, R.id.extpay40em_value, R.id.extpay41em_value,
            R.id.extpay42em_value, R.id.extpay43em_value, R.id.extpay44em_value,
            R.id.extpay45em_value, R.id.extpay46em_value, R.id.extpay47em_value,
            R.id.extpay48em_value, R.id.extpay49em_value, R.id.extpay50em_value };

    /**
     * Added into every request code and every range bound in onClick; being 0, it changes none of
     * them, so payment 37's amount field still gets code 137.
     */
    public static final int ZERO = 0;


    /**
     * Registered in a field initializer, which runs during construction and therefore before the
     * activity starts, as the activity result API requires. Each finished Keypad launch delivers
     * its result to the ResultHandler built here with 4 and this activity.
     */
    public final ActivityResultLauncher keypadLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultHandler(4, this));


    /**
     * Maps the tapped view to a request code, derives the row index and a dialog title from that
     * code, and starts Keypad. The only place Keypad receives the request code from here is the
     * intent extras.
     */
    @Override
    public void onClick(View v)
    {
        // Stays 0 when the clicked view is not one of the 120 value fields. Then no branch below
        // matches, selected stays null and no keypad is launched.
        int requestCode = 0;
        // Zero-based row in the chosen field array, equal to the payment number minus 11.
        int index = 0;
        // Field whose current text is sent to Keypad; if it is still null after the range checks,
        // the click was not on a value field.
        EditText selected = null;
        // Heading for Keypad, made of a label string followed by " #" and the payment number, such
        // as " #23".
        String title = "";
        String label;

        // Request code: 1xx = payment, 2xx = start month, 3xx = end month; xx = payment number
        if (v.getId() == R.id.extpay11_value) { requestCode = ZERO+100 + 11; }
        else if (v.getId() == R.id.extpay12_value) { requestCode = ZERO+100 + 12; }
        else if (v.getId() == R.id.extpay13_value) { requestCode = ZERO+100 + 13; }
        else if (v.getId() == R.id.extpay14_value) { requestCode = ZERO+100 + 14; }
        else if (v.getId() == R.id.extpay15_value) { requestCode = ZERO+100 + 15; }
        else if (v.getId() == R.id.extpay16_value) { requestCode = ZERO+100 + 16; }
        else if (v.getId() == R.id.extpay17_value) { requestCode = ZERO+100 + 17; }
        else if (v.getId() == R.id.extpay18_value) { requestCode = ZERO+100 + 18; }
        else if (v.getId() == R.id.extpay19_value) { requestCode = ZERO+100 + 19; }
        else if (v.getId() == R.id.extpay20_value) { requestCode = ZERO+100 + 20; }
        else if (v.getId() == R.id.extpay21_value) { requestCode = ZERO+100 + 21; }
        else if (v.getId() == R.id.extpay22_value) { requestCode = ZERO+100 + 22; }
        else if (v.getId() == R.id.extpay23_value) { requestCode = ZERO+100 + 23; }
        else if (v.getId() == R.id.extpay24_value) { requestCode = ZERO+100 + 24; }
        else if (v.getId() == R.id.extpay25_value) { requestCode = ZERO+100 + 25; }
        else if (v.getId() == R.id.extpay26_value) { requestCode = ZERO+100 + 26; }
        else if (v.getId() == R.id.extpay27_value) { requestCode = ZERO+100 + 27; }
        else if (v.getId() == R.id.extpay28_value) { requestCode = ZERO+100 + 28; }
        else if (v.getId() == R.id.extpay29_value) { requestCode = ZERO+100 + 29; }
        else if (v.getId() == R.id.extpay30_value) { requestCode = ZERO+100 + 30; }
        else if (v.getId() == R.id.extpay31_value) { requestCode = ZERO+100 + 31; }
        else if (v.getId() == R.id.extpay32_value) { requestCode = ZERO+100 + 32; }
        else if (v.getId() == R.id.extpay33_value) { requestCode = ZERO+100 + 33; }
        else if (v.getId() == R.id.extpay34_value) { requestCode = ZERO+100 + 34; }
        else if (v.getId() == R.id.extpay35_value) { requestCode = ZERO+100 + 35; }
        else if (v.getId() == R.id.extpay36_value) { requestCode = ZERO+100 + 36; }
        else if (v.getId() == R.id.extpay37_value) { requestCode = ZERO+100 + 37; }
        else if (v.getId() == R.id.extpay38_value) { requestCode = ZERO+100 + 38; }
        else if (v.getId() == R.id.extpay39_value) { requestCode = ZERO+100 + 39; }
        else if (v.getId() == R.id.extpay40_value) { requestCode = ZERO+100 + 40; }
        else if (v.getId() == R.id.extpay41_value) { requestCode = ZERO+100 + 41; }
        else if (v.getId() == R.id.extpay42_value) { requestCode = ZERO+100 + 42; }
        else if (v.getId() == R.id.extpay43_value) { requestCode = ZERO+100 + 43; }
        else if (v.getId() == R.id.extpay44_value) { requestCode = ZERO+100 + 44; }
        else if (v.getId() == R.id.extpay45_value) { requestCode = ZERO+100 + 45; }
        else if (v.getId() == R.id.extpay46_value) { requestCode = ZERO+100 + 46; }
        else if (v.getId() == R.id.extpay47_value) { requestCode = ZERO+100 + 47; }
        else if (v.getId() == R.id.extpay48_value) { requestCode = ZERO+100 + 48; }
        else if (v.getId() == R.id.extpay49_value) { requestCode = ZERO+100 + 49; }
        else if (v.getId() == R.id.extpay50_value) { requestCode = ZERO+100 + 50; }

        else if (v.getId() == R.id.extpay11sm_value) { requestCode = ZERO+200 + 11; }
        else if (v.getId() == R.id.extpay12sm_value) { requestCode = ZERO+200 + 12; }
        else if (v.getId() == R.id.extpay13sm_value) { requestCode = ZERO+200 + 13; }
        else if (v.getId() == R.id.extpay14sm_value) { requestCode = ZERO+200 + 14; }
        else if (v.getId() == R.id.extpay15sm_value) { requestCode = ZERO+200 + 15; }
        else if (v.getId() == R.id.extpay16sm_value) { requestCode = ZERO+200 + 16; }
        else if (v.getId() == R.id.extpay17sm_value) { requestCode = ZERO+200 + 17; }
        else if (v.getId() == R.id.extpay18sm_value) { requestCode = ZERO+200 + 18; }
        else if (v.getId() == R.id.extpay19sm_value) { requestCode = ZERO+200 + 19; }
        else if (v.getId() == R.id.extpay20sm_value) { requestCode = ZERO+200 + 20; }
        else if (v.getId() == R.id.extpay21sm_value) { requestCode = ZERO+200 + 21; }
        else if (v.getId() == R.id.extpay22sm_value) { requestCode = ZERO+200 + 22; }
        else if (v.getId() == R.id.extpay23sm_value) { requestCode = ZERO+200 + 23; }
        else if (v.getId() == R.id.extpay24sm_value) { requestCode = ZERO+200 + 24; }
        else if (v.getId() == R.id.extpay25sm_value) { requestCode = ZERO+200 + 25; }
        else if (v.getId() == R.id.extpay26sm_value) { requestCode = ZERO+200 + 26; }
        else if (v.getId() == R.id.extpay27sm_value) { requestCode = ZERO+200 + 27; }
        else if (v.getId() == R.id.extpay28sm_value) { requestCode = ZERO+200 + 28; }
        else if (v.getId() == R.id.extpay29sm_value) { requestCode = ZERO+200 + 29; }
        else if (v.getId() == R.id.extpay30sm_value) { requestCode = ZERO+200 + 30; }
        else if (v.getId() == R.id.extpay31sm_value) { requestCode = ZERO+200 + 31; }
        else if (v.getId() == R.id.extpay32sm_value) { requestCode = ZERO+200 + 32; }
        else if (v.getId() == R.id.extpay33sm_value) { requestCode = ZERO+200 + 33; }
        else if (v.getId() == R.id.extpay34sm_value) { requestCode = ZERO+200 + 34; }
        else if (v.getId() == R.id.extpay35sm_value) { requestCode = ZERO+200 + 35; }
        else if (v.getId() == R.id.extpay36sm_value) { requestCode = ZERO+200 + 36; }
        else if (v.getId() == R.id.extpay37sm_value) { requestCode = ZERO+200 + 37; }
        else if (v.getId() == R.id.extpay38sm_value) { requestCode = ZERO+200 + 38; }
        else if (v.getId() == R.id.extpay39sm_value) { requestCode = ZERO+200 + 39; }
        else if (v.getId() == R.id.extpay40sm_value) { requestCode = ZERO+200 + 40; }
        else if (v.getId() == R.id.extpay41sm_value) { requestCode = ZERO+200 + 41; }
        else if (v.getId() == R.id.extpay42sm_value) { requestCode = ZERO+200 + 42; }
        else if (v.getId() == R.id.extpay43sm_value) { requestCode = ZERO+200 + 43; }
        else if (v.getId() == R.id.extpay44sm_value) { requestCode = ZERO+200 + 44; }
        else if (v.getId() == R.id.extpay45sm_value) { requestCode = ZERO+200 + 45; }
        else if (v.getId() == R.id.extpay46sm_value) { requestCode = ZERO+200 + 46; }
        else if (v.getId() == R.id.extpay47sm_value) { requestCode = ZERO+200 + 47; }
        else if (v.getId() == R.id.extpay48sm_value) { requestCode = ZERO+200 + 48; }
        else if (v.getId() == R.id.extpay49sm_value) { requestCode = ZERO+200 + 49; }
        else if (v.getId() == R.id.extpay50sm_value) { requestCode = ZERO+200 + 50; }

        else if (v.getId() == R.id.extpay11em_value) { requestCode = ZERO+300 + 11; }
        else if (v.getId() == R.id.extpay12em_value) { requestCode = ZERO+300 + 12; }
        else if (v.getId() == R.id.extpay13em_value) { requestCode = ZERO+300 + 13; }
        else if (v.getId() == R.id.extpay14em_value) { requestCode = ZERO+300 + 14; }
        else if (v.getId() == R.id.extpay15em_value) { requestCode = ZERO+300 + 15; }
        else if (v.getId() == R.id.extpay16em_value) { requestCode = ZERO+300 + 16; }
        else if (v.getId() == R.id.extpay17em_value) { requestCode = ZERO+300 + 17; }
        else if (v.getId() == R.id.extpay18em_value) { requestCode = ZERO+300 + 18; }
        else if (v.getId() == R.id.extpay19em_value) { requestCode = ZERO+300 + 19; }
        else if (v.getId() == R.id.extpay20em_value) { requestCode = ZERO+300 + 20; }
        else if (v.getId() == R.id.extpay21em_value) { requestCode = ZERO+300 + 21; }
        else if (v.getId() == R.id.extpay22em_value) { requestCode = ZERO+300 + 22; }
        else if (v.getId() == R.id.extpay23em_value) { requestCode = ZERO+300 + 23; }
        else if (v.getId() == R.id.extpay24em_value) { requestCode = ZERO+300 + 24; }
        else if (v.getId() == R.id.extpay25em_value) { requestCode = ZERO+300 + 25; }
        else if (v.getId() == R.id.extpay26em_value) { requestCode = ZERO+300 + 26; }
        else if (v.getId() == R.id.extpay27em_value) { requestCode = ZERO+300 + 27; }
        else if (v.getId() == R.id.extpay28em_value) { requestCode = ZERO+300 + 28; }
        else if (v.getId() == R.id.extpay29em_value) { requestCode = ZERO+300 + 29; }
        else if (v.getId() == R.id.extpay30em_value) { requestCode = ZERO+300 + 30; }
        else if (v.getId() == R.id.extpay31em_value) { requestCode = ZERO+300 + 31; }
        else if (v.getId() == R.id.extpay32em_value) { requestCode = ZERO+300 + 32; }
        else if (v.getId() == R.id.extpay33em_value) { requestCode = ZERO+300 + 33; }
        else if (v.getId() == R.id.extpay34em_value) { requestCode = ZERO+300 + 34; }
        else if (v.getId() == R.id.extpay35em_value) { requestCode = ZERO+300 + 35; }
        else if (v.getId() == R.id.extpay36em_value) { requestCode = ZERO+300 + 36; }
        else if (v.getId() == R.id.extpay37em_value) { requestCode = ZERO+300 + 37; }
        else if (v.getId() == R.id.extpay38em_value) { requestCode = ZERO+300 + 38; }
        else if (v.getId() == R.id.extpay39em_value) { requestCode = ZERO+300 + 39; }
        else if (v.getId() == R.id.extpay40em_value) { requestCode = ZERO+300 + 40; }
        else if (v.getId() == R.id.extpay41em_value) { requestCode = ZERO+300 + 41; }
        else if (v.getId() == R.id.extpay42em_value) { requestCode = ZERO+300 + 42; }
        else if (v.getId() == R.id.extpay43em_value) { requestCode = ZERO+300 + 43; }
        else if (v.getId() == R.id.extpay44em_value) { requestCode = ZERO+300 + 44; }
        else if (v.getId() == R.id.extpay45em_value) { requestCode = ZERO+300 + 45; }
        else if (v.getId() == R.id.extpay46em_value) { requestCode = ZERO+300 + 46; }
        else if (v.getId() == R.id.extpay47em_value) { requestCode = ZERO+300 + 47; }
        else if (v.getId() == R.id.extpay48em_value) { requestCode = ZERO+300 + 48; }
        else if (v.getId() == R.id.extpay49em_value) { requestCode = ZERO+300 + 49; }
        else if (v.getId() == R.id.extpay50em_value) { requestCode = ZERO+300 + 50; }


        // Codes 111 to 150 land here. For payment 23, the code 123 gives the title suffix #23 (123
        // - 100), and index 123 - 111 = 12 picks payFields[12], the field filled from
        // getPeriodAmount(23).
        if ((requestCode > 100+ZERO) && (requestCode < 200+ZERO)) {
            label = getString(R.string.x_payment);
            title = label + " #" + (requestCode - 100);
            index = requestCode - (100+11+ZERO);
            selected = payFields[index];
        } else if ((requestCode > 200+ZERO) && (requestCode < 300+ZERO)) {
            label = getString(R.string.x_smonth);
            title = label + " #" + (requestCode - 200);
            index = requestCode - (200+11+ZERO);
            selected = startPayFields[index];
        } else if (requestCode > 300+ZERO) {
            label = getString(R.string.x_emonth);
            title = label + " #" + (requestCode - 300);
            index = (requestCode - (300+11+ZERO));
            selected = endPayFields[index];
        }

        // True only when one of the three branches matched, so a click on any other view does
        // nothing.
        if (selected != null) {
            Intent i = new Intent(this, Keypad.class);
            // The extras carry the request code, the model's localeTag and keyMode, the title, and
            // the field's current text as a String, so Keypad opens with the value already shown.
            i.putExtra("com.norribex.android.mortgage.request", requestCode);
            i.putExtra("com.norribex.android.mortgage.locale", model.localeTag);
            i.putExtra("com.norribex.android.mortgage.mode", model.keyMode);
            i.putExtra("com.norribex.android.mortgage.title", title);
            i.putExtra("com.norribex.android.mortgage.value", selected.getText().toString());
            // Starts Keypad; what it returns is handled by the ResultHandler attached to
            // keypadLauncher, not by this method.
            keypadLauncher.launch(i);
        }
    }


    /**
     * Needs both the model and the formatter from the application object. With both present, it
     * inflates the layout, binds and fills each row, sizes labels and fields, and then turns the
     * labels gray when colourMode is 1.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app = (KApplication) getApplicationContext();
        model = app.model;
        formatter = app.formatter;

        // Without model or formatter there is nothing to show or format, so the screen closes
        // before setContentView. The field arrays then stay unfilled, and onClick cannot be
        // reached because no views exist.
        if ((model != null) && (formatter != null)) {

            // Must run before the findViewById calls below, because they look views up in this
            // layout; without it they would return null.
            setContentView(R.layout.moreextpays);


            // Local label arrays, kept only long enough to set each label's text, size and, later,
            // colour.
            TextView[] payLabels = new TextView[40];
            TextView[] startPayLabels = new TextView[40];
            TextView[] endPayLabels = new TextView[40];

            ScreenConfig screenConfig = app.screenConfig;
            // Label text scales from 14 and value text from 18 by screenConfig.textScale, rounded
            // to whole dip; a scale of 1.25 gives 18 and 23 (17.5 and 22.5 rounded up).
            int payLabelSize = Math.round(screenConfig.textScale * 14.0f);
            int payValueSize = Math.round(screenConfig.textScale * 18.0f);

            float smallestWidthDp = screenConfig.smallestWidthDp;
            float density = screenConfig.density;
            // Widths are in pixels: 40% and 25% of the smallest screen width in dp, times the
            // density. With 360 dp at density 2.0, an amount field is 288 px wide and each month
            // field 180 px.
            int valueWidth = Math.round(0.40f * smallestWidthDp * density);
            int monthWidth = Math.round(smallestWidthDp * 0.25f * density);

            // Index i serves payment i + 11 in all six id arrays, so the bound 40 must equal their
            // length.
            for (int i = 0; i < 40; i++) {

                payLabels[i] = (TextView) findViewById(payIds[i]);
                startPayLabels[i] = (TextView) findViewById(startPayIds[i]);
                endPayLabels[i] = (TextView) findViewById(endPayIds[i]);

                payFields[i] = (EditText) findViewById(payValueIds[i]);
                startPayFields[i] = (EditText) findViewById(startPayValueIds[i]);
                endPayFields[i] = (EditText) findViewById(endPayValueIds[i]);

                // Sends each tap to onClick, which decodes which of the 120 fields was pressed.
                payFields[i].setOnClickListener(this);
                startPayFields[i].setOnClickListener(this);
                endPayFields[i].setOnClickListener(this);

                // Made non-focusable so the field takes no typed input; a tap still fires the
                // click listener, so values are entered through Keypad.
                payFields[i].setFocusable(false);
                startPayFields[i].setFocusable(false);
                endPayFields[i].setFocusable(false);

                // Label text is the payment label plus " #" plus i + 11; for example, i = 0 gives
                // #11 and i = 39 gives #50.
                payLabels[i].setText(app.getString(R.string.x_payment)    + " #" + (i + 11));
                // The payment number passed to the model is i + 11, matching the label text and
                // the request codes built in onClick.
                payFields[i].setText(formatter.formatAmount(model.getPeriodAmount(i + 11)));

                // Start and end months are formatted with the static formatValue and the
                // formatter's numberFormat, not with formatAmount like the payment amount.
                startPayFields[i].setText(AmountFormatter.formatValue(model.getPeriodStart(i + 11),
                        formatter.numberFormat));

                endPayFields[i].setText(AmountFormatter.formatValue(model.getPeriodEnd(i + 11),
                        formatter.numberFormat));

                // Only the three labels get the smaller label size; the fields get the value size
                // further down.
                payLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, payLabelSize);
                startPayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, payLabelSize);
                endPayLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, payLabelSize);

                // The cast requires each field's parent in moreextpays to be a RelativeLayout, or
                // it throws ClassCastException. The params are changed in place and set back so
                // that the new width takes effect.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) payFields[i].getLayoutParams();
                layoutParams.width = valueWidth;
                payFields[i].setLayoutParams(layoutParams);
                payFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, payValueSize);

                // Start-month and end-month fields share monthWidth, so both month columns come
                // out equally wide.
                layoutParams = (RelativeLayout.LayoutParams) startPayFields[i].getLayoutParams();
                layoutParams.width = monthWidth;
                startPayFields[i].setLayoutParams(layoutParams);
                startPayFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, payValueSize);

                layoutParams = (RelativeLayout.LayoutParams) endPayFields[i].getLayoutParams();
                layoutParams.width = monthWidth;
                endPayFields[i].setLayoutParams(layoutParams);
                endPayFields[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, payValueSize);
            }

            // When colourMode is 1, every row label on this screen is shown in gray. Values
            // and click handling are unchanged.
            if (model.colourMode == 1) {
                // Reuses the local label arrays filled in the loop above, so this loop must stay
                // after that one.
                for (int i = 0; i < 40; i++) {
                    payLabels[i].setTextColor(ChartColors.gray);
                    startPayLabels[i].setTextColor(ChartColors.gray);
                    endPayLabels[i].setTextColor(ChartColors.gray);
                }
            }
        } else {
            // Closes the screen without inflating a layout when the model or the formatter is
            // missing.
            finish();
        }
    }

    /**
     * The Up (home) button closes this screen; every other menu item is passed to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
