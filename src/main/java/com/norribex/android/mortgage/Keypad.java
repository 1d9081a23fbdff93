/*
 * Numeric keypad activity that edits one number and returns it to its caller. Intent extras supply
 * the title, a locale tag, the starting value, a zero flag, a mode and a request code; onCreate
 * derives the decimal separator from that locale. Button clicks and hardware keys are both turned
 * into the same integer codes and passed to pressKey. pressKey keeps valueText as the raw typed
 * characters without grouping. It re-parses valueText with the locale NumberFormat after each
 * change and shows the formatted result in the non-focusable input view. Enter returns valueText
 * with the request code as a RESULT_OK result.
 */
package com.norribex.android.mortgage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class Keypad extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shows the formatted number; setFocusable(false) in onCreate keeps the system keyboard from
     * editing it directly.
     */
    public EditText inputView;

    /**
     * Raw typed text: digits plus at most one decimal separator, never grouping characters. This
     * is what Enter returns.
     */
    public String valueText;
    public String decimalSeparator;
    public NumberFormat numberFormat;

    /**
     * 10 when the locale uses a comma as decimal separator, 11 when it uses a point; pressKey
     * compares separator key codes against it.
     */
    public int pointKeyCode;
    /**
     * Mode 1 shows the starting value in a dark colour and replaces it with the first key pressed.
     */
    public int mode;
    public int pressCount = 0;

    // View.OnClickListener
    @Override
    public void onClick(View v) {
        // Maps each button to a key code: digits 0-9, 12 clear, 13 delete, 14 enter, and 15 for
        // the locale's own separator; any other view gives -1.
        int id = v.getId();
        int code;

        if (id == R.id.zero)
            code = 0;
        else if (id == R.id.one)
            code = 1;
        else if (id == R.id.two)
            code = 2;
        else if (id == R.id.three)
            code = 3;
        else if (id == R.id.four)
            code = 4;
        else if (id == R.id.five)
            code = 5;
        else if (id == R.id.six)
            code = 6;
        else if (id == R.id.seven)
            code = 7;
        else if (id == R.id.eight)
            code = 8;
        else if (id == R.id.nine)
            code = 9;
        else if (id == R.id.clr)
            code = 12;
        else if (id == R.id.del)
            code = 13;
        else if (id == R.id.enter)
            code = 14;
        else if (id == R.id.point)
            code = 15;
        else
            code = -1;

        pressKey(code);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // layout
        setContentView(R.layout.keypad);

        TextView heading = (TextView) findViewById(R.id.heading);
        String title = getIntent().getStringExtra("com.norribex.android.mortgage.title");
        heading.setText(title);

        inputView = (EditText) findViewById(R.id.inputvalue);
        inputView.setFocusable(false);

        Button button1 = (Button) findViewById(R.id.one);
        Button button2 = (Button) findViewById(R.id.two);
        Button button3 = (Button) findViewById(R.id.three);
        Button button4 = (Button) findViewById(R.id.four);
        Button button5 = (Button) findViewById(R.id.five);
        Button button6 = (Button) findViewById(R.id.six);
        Button button7 = (Button) findViewById(R.id.seven);
        Button button8 = (Button) findViewById(R.id.eight);
        Button button9 = (Button) findViewById(R.id.nine);

        Button button0 = (Button) findViewById(R.id.zero);
        Button buttonDel = (Button) findViewById(R.id.del);
        Button buttonClear = (Button) findViewById(R.id.clr);

        Button buttonPoint = (Button) findViewById(R.id.point);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);

        button0.setOnClickListener(this);
        buttonDel.setOnClickListener(this);
        buttonClear.setOnClickListener(this);

        buttonPoint.setOnClickListener(this);

        Button button = (Button) findViewById(R.id.enter);
        button.setOnClickListener(this);

        // Starts with the point as separator; the locale test below may switch it to a comma.
        pointKeyCode = 11;
        decimalSeparator = ".";

        String localeTag = getIntent().getStringExtra("com.norribex.android.mortgage.locale");
        // Without the locale extra the device's default format is used.
        if(localeTag == null)
            localeTag = "default";

        // A tag other than "default" must contain an underscore: "en_GB" splits into language "en"
        // and region "GB".
        if(localeTag != null) {
            if(localeTag.compareTo("default") == 0) {
                numberFormat = NumberFormat.getNumberInstance();
            } else {
                String language;
                String country;

                int i = localeTag.indexOf("_");
                language = localeTag.substring(0, i);
                country = localeTag.substring(i + 1);

                numberFormat = NumberFormat.getNumberInstance(new Locale.Builder().setLanguage(language).setRegion(country).build());
            }

            // Parses "1,1" to learn the separator. Where the comma is decimal it yields 1.1 and
            // the comma is used; where it groups digits, the result is 11 and the point stays.
            try {
                Number parsed = numberFormat.parse("1,1");
                double decimalValue;

                if(parsed != null) {
                    decimalValue = parsed.doubleValue();

                    if (decimalValue == 1.1) {
                        pointKeyCode = 10;
                        decimalSeparator = ",";
                    }
                }
            } catch(ParseException e) {
                pointKeyCode = 11;
                decimalSeparator = ".";
            }
        }

        buttonPoint.setText(decimalSeparator);

        int color = Color.parseColor("#2F4F4F");
        mode = getIntent().getIntExtra("com.norribex.android.mortgage.mode", 0);
        if(mode == 1)
            inputView.setTextColor(color);

        // When okzero is false, a starting value of zero in any of its three written forms is
        // cleared so the user types from scratch.
        boolean okzero = getIntent().getBooleanExtra("com.norribex.android.mortgage.okzero", false);

        String value = getIntent().getStringExtra("com.norribex.android.mortgage.value");
        if(value == null) {
            value = new String("");
        } else {
            if((value.compareTo("0") == 0) || value.compareTo("0" + decimalSeparator + "0") == 0 || value.compareTo("0" + decimalSeparator + "00") == 0) {
                if(okzero == false)
                    value = new String("");
            }

            // A trailing separator with one or two zeros is dropped: "12.0" and "12.00" both
            // become "12". With okzero set, "0.0" becomes "0".
            if(value.endsWith(decimalSeparator + "0"))
                value = (String) value.subSequence(0, value.length() - 2);

            if(value.endsWith(decimalSeparator + "00"))
                value = (String) value.subSequence(0, value.length() - 3);
        }

        // The display keeps any grouping, but valueText drops the grouping character and
        // whitespace: "1,234.5" shows as is and stores "1234.5".
        inputView.setText(value);

        if(pointKeyCode == 11)
            value = value.replaceAll(",", "");
        else
            value = value.replaceAll("\\.", "");

        value = value.replaceAll("\\s", "");

        valueText = value;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        int code;
        switch(keyCode) {
            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_NUMPAD_0:
                code = 0;
                break;
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_NUMPAD_1:
                code = 1;
                break;
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_NUMPAD_2:
                code = 2;
                break;
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_NUMPAD_3:
                code = 3;
                break;
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_NUMPAD_4:
                code = 4;
                break;
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_NUMPAD_5:
                code = 5;
                break;
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_NUMPAD_6:
                code = 6;
                break;
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_NUMPAD_7:
                code = 7;
                break;
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_NUMPAD_8:
                code = 8;
                break;
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_NUMPAD_9:
                code = 9;
                break;

            case KeyEvent.KEYCODE_DEL: // Bksp key
                code = 13;
                break;
            case KeyEvent.KEYCODE_COMMA:
                code = 10;
                break;
            case KeyEvent.KEYCODE_PERIOD: // Point key
                code = 11;
                break;
            case KeyEvent.KEYCODE_NUMPAD_ENTER:
            case KeyEvent.KEYCODE_ENTER: // Enter key
                code = 14;
                break;
            case KeyEvent.KEYCODE_BACK: // Hard Back key
                code = 16;
                break;
            default:
                code = -1;
                break;
        }
        if(code >= 0)
            pressKey(code);
        return true;
    }

    // Activity
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Applies one key code. Back, clear and enter are handled before the mode 1 reset, and
     * pressCount counts every key, these included; clear turns the text white itself.
     */
    public final void pressKey(int code) {
        ++pressCount;

        if(code == 16) {
            finish();
            return;
        }

        if(code == 12) {
            valueText = "";
            inputView.setText("");
            inputView.setTextColor(Color.WHITE);
            return;
        }

        if(code == 14) {
            Intent intent = new Intent();

            int request = getIntent().getIntExtra("com.norribex.android.mortgage.request", 0);

            intent.putExtra("com.norribex.android.mortgage.request", request);
            intent.putExtra("com.norribex.android.mortgage.result", valueText);

            setResult(RESULT_OK, intent);
            finish();
            return;
        }

        // In mode 1 the first key that reaches here clears the starting value and turns the text
        // white, so that key starts a fresh number.
        if((mode == 1) && (pressCount == 1)) {
            valueText = "";
            inputView.setText("");
            inputView.setTextColor(Color.WHITE);
        }

        // Captured before editing; the separator branch appends to this displayed text rather than
        // reformatting.
        String currentText = inputView.getText().toString();

        int length = valueText.length();

        // Keys reaching this point, delete aside, do nothing once valueText holds 16 characters.
        if(length >= 16 && code != 13)
            return;

        String digit;

        switch(code) {
            case 0:
                digit = "0";
                break;
            case 1:
                digit = "1";
                break;
            case 2:
                digit = "2";
                break;
            case 3:
                digit = "3";
                break;
            case 4:
                digit = "4";
                break;
            case 5:
                digit = "5";
                break;
            case 6:
                digit = "6";
                break;
            case 7:
                digit = "7";
                break;
            case 8:
                digit = "8";
                break;
            case 9:
                digit = "9";
                break;
            case 13:
                // Delete on an empty value does nothing. Otherwise it drops the last raw character
                // and reformats, or blanks the display when that character was the only one.
                if(length > 0) {
                    valueText = valueText.substring(0, length - 1);

                    if(length > 1) {
                        String formatted;
                        double finalValue = 0.0;

                        String text = valueText;

                        text = text.replaceAll("\\s", "");

                        try {
                            Number parsed = numberFormat.parse(text);

                            if(parsed != null)
                                finalValue = parsed.doubleValue();
                        } catch(ParseException e) {  }

                        formatted = numberFormat.format(finalValue);

                        // Formatting drops a trailing separator, so it is added back: "12.5"
                        // deleted to "12." parses as 12, shows "12", then becomes "12.".
                        if(valueText.endsWith(decimalSeparator)) {
                            StringBuilder sb = new StringBuilder();

                            sb.append(formatted);
                            sb.append(decimalSeparator);
                            formatted = sb.toString();
                        }

                        inputView.setText(formatted);
                    } else {
                        inputView.setText("");
                    }
                }
                return;
            case 15:
            case 11:
            case 10:
                // Code 15 always means the locale separator; 10 or 11 count only when they match
                // it. The separator is added at most once.
                if((code == 15) || ((code == 11) && (pointKeyCode == 11)) || ((code == 10) && (pointKeyCode == 10))) {
                    if(valueText.contains(decimalSeparator) == false) {
                        valueText = valueText + decimalSeparator;

                        StringBuilder sb = new StringBuilder();
                        sb.append(currentText);
                        sb.append(decimalSeparator);
                        inputView.setText(sb.toString());
                    }
                    return;
                }
                // Separator key that does not match the locale: reformat without adding anything
                digit = "";
                break;
            default:
                digit = "";
                break;
        }

        valueText = valueText + digit;

        String formatted;
        double finalValue = 0.0;

        String text = valueText;

        text = text.replaceAll("\\s", "");

        // On a parse failure finalValue stays 0.0 and the display shows 0. Trailing fraction zeros
        // do not show: raw "1.50" parses as 1.5 and displays "1.5" while valueText keeps "1.50".
        try {
            Number parsed = numberFormat.parse(text);
            if(parsed != null)
                finalValue = parsed.doubleValue();
        } catch(ParseException e) {  }

        formatted = numberFormat.format(finalValue);
        inputView.setText(formatted);
    }
}
