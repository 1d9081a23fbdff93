/*
 * Shows an amortization table one year at a time. A seek bar picks the year, a bold year label
 * sits above it, and on tall portrait screens a button opens the full-schedule activity. The
 * constructor builds these widgets and picks text sizes from the screen configuration before
 * handing layout to the base class. setSummaryData copies the per-period interest, principal and
 * balance arrays, derives per-year index ranges and period labels, then builds the text for the
 * selected year. applyText pushes that state into the widgets, user drags on the bar rebuild the
 * rows through buildTable, and getFullSchedule renders every period as one string.
 */
package app.mortgage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import com.norribex.android.mortgage.R;
import com.norribex.android.mortgage.Schedule;

public final class PaymentScheduleView extends AmortizationView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * These hold copies of the setSummaryData arguments; periods is the row count and PF is the
     * number of periods per year, which also selects how payment dates advance.
     */
    public int PF, startyear, calyears, startmonth, startday, showmonthnum, periods;
    public int type, fswidth1, currentIndex;
    /**
     * Short row labels for the yearly table, one per period; the longest entry sets width1.
     */
    private String[] periodname;
    /**
     * Row labels for the full schedule: a short locale date, the 1-based period number, or an
     * empty string, depending on showmonthnum.
     */
    public String[] periodnamefs;
    /**
     * For each year index, the index of that year's first period; periodsperyear holds its row
     * count, so year y covers startperiod[y] to startperiod[y] + periodsperyear[y] - 1.
     */
    private int[] startperiod;
    private int[] periodsperyear;
    public double[] data_int;
    public double[] data_pri;
    public double[] data_bal;

    TextView yearTv;
    SeekBar sb;
    /**
     * Selected year as an offset from startyear; setSummaryData clamps it to calyears - 1.
     */
    int sbValue = 0;

    /**
     * Set by setSummaryData; buildTable builds nothing until then.
     */
    Boolean valuesUpdated = false;

    /**
     * Indexed by the 0-based Calendar.MONTH value, so January is entry 0.
     */
    String[] months_short;

    @SuppressLint("NewApi")
    public PaymentScheduleView(Context context, ScreenConfig d, AmountFormatter formatter) {
        super(context, (AttributeSet) null);
        // Must run before the layout code below reads dev.
        super.configure(d, formatter);

        // Obtain abbreviated month names
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.getDefault());
        months_short = symbols.getShortMonths();

        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams lp;

        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        yearTv = new TextView(context);
        yearTv.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        yearTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        addView(yearTv, lp);

        // Pixels per dp, used to turn the dp margins and offsets below into pixels.
        final float dip2px = getContext().getResources().getDisplayMetrics().density;
        // Side margins are 5% of dev.widthPx, so a width of 1080 gives 54 px.
        int pad = dev.widthPx * 5 / 100;

        // Bottom margin under the seek bar in dp: 10 on screens wider than 320 dp, otherwise 5. At
        // a density of 2.75, 10 dp becomes 27 px after the int cast.
        int dpy = 5;
        if (dev.smallestWidthDp > 320) {
            dpy = 10;
        }
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(pad, 0, pad, (int) (dpy * dip2px));
        sb = new SeekBar(context);
        sb.setThumbOffset((int) (8 * dip2px));
        sb.setOnSeekBarChangeListener(this);
        addView(sb, lp);

        // The size tiers are checked in ascending order, so the widest matching dev.smallestWidthDp wins. From
        // 600 to 719 in landscape, the table text drops back to 17.
        textSize = 13;
        if (dev.smallestWidthDp >= 400) {
            yearTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            textSize = 17;
        }
        if (dev.smallestWidthDp >= 600) {
            yearTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            textSize = 21;
            if (!dev.portrait) {
                textSize = 17;
            }
        }
        if (dev.smallestWidthDp >= 720) {
            yearTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            textSize = 24;
        }

        // textSize is assigned above, before super.prepare is called.
        super.prepare(context);

        // The full schedule button is only added in portrait when dev.screenHeightDp is at least 508. Above
        // 533 it gets a 10 dp bottom margin instead of 5.
        if (dev.portrait && dev.screenHeightDp >= 508) {
            Button b = new Button(context);
            b.setText(R.string.button_fullschedule);
            b.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            b.setOnClickListener(this);
            dpy = dev.screenHeightDp > 533 ? 10 : 5;
            lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(pad, 0, pad, (int) (dpy * dip2px));
            addView(b, lp);
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the table type travels with the intent, so the Schedule activity must read the same
        // extra key.
        Intent intent = new Intent(getContext(), Schedule.class);
        intent.putExtra("com.norribex.android.mortgage.type", type);
        getContext().startActivity(intent);
    }

    final void setHeading(String yearHeading, String heading1, String heading2, String heading3,
            String heading4, String heading5, String heading6) {

        // The year heading goes to the label above the bar, and the other six go to the table
        // headings in the base class.
        super.setHeading(heading1, heading2, heading3, heading4, heading5, heading6);
        yearTv.setText(yearHeading);
    }

    @Override
    public final void setColors(int headpcol, int headbkgrcol, int tabletextcol, int tablebkgrcol1,
            int tablebkgrcol2, int tablebkgrcol3) {

        super.setColors(headpcol, headbkgrcol, tabletextcol, tablebkgrcol1, tablebkgrcol2,
                tablebkgrcol3);
        yearTv.setTextColor(headpcol);
    }

    /**
     * Only stores the value; the bar shows it at the next applyText, and setSummaryData clamps it
     * to the available years.
     */
    public final void setSeekBarProgress(int progress) {
        sbValue = progress;
    }

    public final int getSeekBarProgress() {
        return sbValue;
    }

    public final void setType(int type) {
        this.type = type;
    }

    /**
     * buildTable later passes this to buildHeadings as the first column heading.
     */
    public final void setHeading1(String heading) {
        heading1_s = heading;
    }

    /**
     * ratePeriodMode 0 groups the periods by calendar year counted from startYear; any other value
     * groups them by loan year (PF periods each). startyear is the first year shown. Each data
     * array must hold at least periods entries, since only the first periods values are copied.
     * Later changes to the caller's arrays do not reach this table.
     */
    public final void setSummaryData(double propval, int periods, int PF, int ratePeriodMode,
            int calyears, int startYear, int startyear, int startmonth, int startday,
            int showmonthnum, double[] data_int, double[] data_pri, double[] data_bal) {

        int i, x;
        // The maxima restart at 0 on each call, so only positive values can raise them.
        maxpri = 0;
        maxint = 0;
        maxtot = 0;
        maxbal = 0;
        propertyValue = propval;
        this.periods = periods;
        this.PF = PF;
        this.startday = startday;
        this.startmonth = startmonth;
        this.showmonthnum = showmonthnum;
        this.startyear = startyear;
        this.calyears = calyears;

        this.data_int = new double[periods];
        this.data_pri = new double[periods];
        this.data_bal = new double[periods];
        System.arraycopy(data_int, 0, this.data_int, 0, periods);
        System.arraycopy(data_pri, 0, this.data_pri, 0, periods);
        System.arraycopy(data_bal, 0, this.data_bal, 0, periods);

        for (i = 0; i < periods; i++) {
            if (data_pri[i] > maxpri) {
                maxpri = data_pri[i];
            }
            if (data_int[i] > maxint) {
                maxint = data_int[i];
            }
            // maxtot is the largest principal-plus-interest of a single period, not the sum of the
            // two maxima.
            if (data_pri[i] + data_int[i] > maxtot) {
                maxtot = data_pri[i] + data_int[i];
            }
            if (data_bal[i] > maxbal) {
                maxbal = data_bal[i];
            }
        }
        // Fresh arrays on each call, so counts from an earlier data set do not carry over.
        startperiod = new int[calyears];
        periodsperyear = new int[calyears];
        periodname = new String[periods];
        periodnamefs = new String[periods];
        // Holds the previous period's year index, so the first period of each new year is recorded
        // in startperiod.
        int prevyear = -1;

        Calendar cal = new GregorianCalendar();
        // startmonth is 1-based while Calendar months start at 0, hence the - 1.
        cal.set(startYear, startmonth - 1, startday, 0, 0, 0);
        DateFormat dfs = DateFormat.getDateInstance(DateFormat.SHORT, defloc);

        for (i = 0; i < periods; i++) {
            int day = cal.get(Calendar.DATE);
            int month = cal.get(Calendar.MONTH);
            // In calendar mode, a 2026 date with startYear 2024 gives year 2. In loan-year mode
            // with PF 12, period 13 gives 13 / 12 = 1.
            int year = ratePeriodMode == 0 ? cal.get(Calendar.YEAR) - startYear : i / PF;
            // A period whose year falls outside 0 to calyears - 1 gets no label and is counted in
            // no year.
            if (year >= 0 && year < calyears) {
                if (year != prevyear) {
                    startperiod[year] = i;
                }
                periodsperyear[year]++;

                switch (showmonthnum) {
                    case 0:
                        periodname[i] = months_short[month];
                        periodnamefs[i] = dfs.format(cal.getTime());
                        break;
                    case 1:
                        periodname[i] = String.valueOf(i + 1);
                        periodnamefs[i] = String.valueOf(i + 1);
                        break;
                    case 2:
                        // The month is 0-based, so 15 March gives "3/15".
                        periodname[i] = (String.valueOf(month + 1) + "/" + String
                                .valueOf(day));
                        periodnamefs[i] = dfs.format(cal.getTime());
                        break;
                    default:
                        periodname[i] = "";
                        periodnamefs[i] = "";
                        break;
                }

            }

            // Moves the calendar on to the next payment date; a PF outside these cases leaves the
            // date unchanged.
            switch (PF) {
                case 1:
                    cal.add(Calendar.YEAR, 1);
                    break;
                case 2:
                case 3:
                case 4:
                case 6:
                case 12:
                    // Adds 12 / PF months per period: 6 for PF 2, 3 for PF 4 and 1 for PF 12.
                    cal.add(Calendar.MONTH, 12 / PF);
                    break;
                case 24:
                    // Semi-monthly dates alternate. From 1 January, period 0 adds two weeks to
                    // reach 15 January, then period 1 steps back two weeks and forward one month
                    // to reach 1 February, so each month gets the same two days.
                    if (i % 2 == 0) {
                        cal.add(Calendar.WEEK_OF_YEAR, 2);
                    } else {
                        cal.add(Calendar.WEEK_OF_YEAR, -2);
                        cal.add(Calendar.MONTH, 1);
                    }
                    break;
                case 26:
                    cal.add(Calendar.WEEK_OF_YEAR, 2);
                    break;
                case 52:
                    cal.add(Calendar.WEEK_OF_YEAR, 1);
                    break;
            }
            prevyear = year;

        }

        // width1 starts as the longest short label; buildTable later passes it through
        // buildHeadings.
        width1 = 0;
        for (i = 0; i < periods; i++) {
            if ((x = periodname[i].length()) > width1) {
                width1 = x;
            }
        }

        if (sbValue > calyears - 1) {
            sbValue = calyears - 1;
        }
        valuesUpdated = true;
        // startyear + sbValue maps back to year index sbValue inside buildTable.
        buildTable(startyear + sbValue);
    }

    private void buildTable(int thisyear) {
        int i;
        StringBuilder s1, s2, s3, s4, s5, s6;

        StringBuilder sx = new StringBuilder();

        // Nothing is built until setSummaryData has filled the arrays.
        if (valuesUpdated) {

            // The LTV column width comes from the first period's balance; a balance of 150000 on a
            // property value of 200000 gives 75 before formatting.
            width5 = comma((data_bal[0] * 100 / propertyValue), nf1).length();

            // buildHeadings returns the label width and fills the heading builders, so it runs
            // before any row is justified.
            width1 = buildHeadings(width1, width5, heading1_s, charsAvailable);

            // Turns the calendar year back into an index into startperiod and periodsperyear.
            int y = thisyear - startyear;

            int endperiod = startperiod[y] + periodsperyear[y];
            // currentIndex records the first period of the year on show.
            currentIndex = startperiod[y];

            // Display loan data for each period of the selected year
            for (i = startperiod[y]; i < endperiod; i++) {

                s1 = new StringBuilder((periodname[i]));
                s2 = new StringBuilder((comma(data_int[i], nf2)));
                s3 = new StringBuilder((comma(data_pri[i], nf2)));
                s4 = new StringBuilder((comma((data_int[i] + data_pri[i]), nf2)));
                s5 = new StringBuilder((comma((data_bal[i] * 100 / propertyValue), nf1)));
                s6 = new StringBuilder((comma(data_bal[i], nf2)));

                // The label column is left-justified and indented, the number columns are
                // right-justified, and the last column gets no trailing gap.
                leftJustify(s1, width1, gap);
                s1.insert(0, indentStr);
                rightJustify(s2, width2, gap);
                rightJustify(s3, width3, gap);
                rightJustify(s4, width4, gap);
                rightJustify(s5, width5, gap);
                rightJustify(s6, width6, "");

                sx.append(s1);
                sx.append(s2);
                sx.append(s3);
                // The total and LTV columns appear only when the base class flags are set, though
                // every row computes them.
                if (totalColumn) {
                    sx.append(s4);
                }
                if (ltvColumn) {
                    sx.append(s5);
                }
                sx.append(s6);

                // Rows are separated by newlines; the last row ends with a run of spaces instead.
                if (i - startperiod[y] < periodsperyear[y] - 1) {
                    sx.append("\n");
                } else {
                    sx.append(
                            "                                                                ");
                }
            }

            // The text is left in v_sx; onProgressChanged copies it into the table view.
            v_sx = sx;
        }
    }

    /**
     * Longest full-schedule label over all periods, including periods the yearly table does not
     * show.
     */
    public final int getFSWidth1() {
        int count, x;
        count = 0;
        for (int i = 0; i < periods; i++) {
            if ((x = periodnamefs[i].length()) > count) {
                count = x;
            }
        }
        return count;
    }

    public final int getFSWidth5() {
        // Returns -1 when there are no periods, since there is then no first balance to measure.
        if (periods == 0) return -1;
        return comma((data_bal[0] * 100 / propertyValue), nf1).length();
    }

    /**
     * Returns heading builder 1 to 6; any other number gives null.
     */
    public final StringBuilder getBuilder(int num) {
        StringBuilder s = null;
        if (num == 1) {
            s = v_heading1;
        }
        if (num == 2) {
            s = v_heading2;
        }
        if (num == 3) {
            s = v_heading3;
        }
        if (num == 4) {
            s = v_heading4;
        }
        if (num == 5) {
            s = v_heading5;
        }
        if (num == 6) {
            s = v_heading6;
        }
        return s;
    }

    /**
     * Here the flags are parameters, so the full schedule can show or hide the total and LTV
     * columns apart from the on-screen table. Only the label width is measured again; width2 to
     * width6 are reused from the base class fields, and width5 comes from the last buildTable.
     */
    final String getFullSchedule(Boolean totalColumn, Boolean ltvColumn) {
        int i;
        StringBuilder sx = new StringBuilder();
        StringBuilder s1, s2, s3, s4, s5, s6;

        fswidth1 = getFSWidth1();
        for (i = 0; i < periods; i++) {
            s1 = new StringBuilder((periodnamefs[i]));
            s2 = new StringBuilder((comma(data_int[i], nf2)));
            s3 = new StringBuilder((comma(data_pri[i], nf2)));
            s4 = new StringBuilder((comma((data_int[i] + data_pri[i]), nf2)));
            s5 = new StringBuilder((comma((data_bal[i] * 100 / propertyValue), nf1)));
            s6 = new StringBuilder((comma(data_bal[i], nf2)));

            leftJustify(s1, fswidth1, gap);
            s1.insert(0, indentStr);
            rightJustify(s2, width2, gap);
            rightJustify(s3, width3, gap);
            rightJustify(s4, width4, gap);
            rightJustify(s5, width5, gap);
            rightJustify(s6, width6, "");

            sx.append(s1);
            sx.append(s2);
            sx.append(s3);
            if (totalColumn) {
                sx.append(s4);
            }
            if (ltvColumn) {
                sx.append(s5);
            }
            sx.append(s6);

            // Uses the same separators as buildTable: a newline between rows and spaces after the
            // last row.
            if (i < periods - 1) {
                sx.append("\n");
            } else {
                sx.append(
                        "                                                                ");
            }
        }
        return sx.toString();
    }

    @Override
    public final void applyText() {
        super.applyText();
        // The label shows startyear plus the offset, so 2024 + 3 gives 2027.
        yearTv.setText(String.valueOf(startyear + sbValue));
        int t = sbValue;
        // The bar has one step per year, from 0 to calyears - 1.
        sb.setMax(calyears - 1);
        // Setting 0 first makes the call with t a change, even when the bar already sits at t.
        sb.setProgress(0);
        sb.setProgress(t);
    }

    // SeekBar
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags rebuild the table. The setProgress calls in applyText arrive with
        // fromUser false and are ignored here.
        if (fromUser) {
            int thisyear = startyear + progress;
            sbValue = progress;
            yearTv.setText(String.valueOf(thisyear));
            buildTable(thisyear);
            // buildTable only refreshes v_sx, so the text view is updated here.
            table.setText(v_sx);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
