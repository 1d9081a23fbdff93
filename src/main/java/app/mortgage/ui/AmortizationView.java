/*
 * Renders an amortization schedule as monospaced text: a row of six heading views above a
 * vertically scrolling text block with one line per year. configure picks the text size and usable
 * pixel width, and prepare builds the views and turns that width into a count of digit-wide
 * characters. fillTable scans the yearly figures for column maxima, lets buildHeadings choose
 * which columns fit and how far to indent, then pads every row to the same widths. applyText must
 * follow to show the text, and setLocales must come after prepare, which otherwise replaces nf2
 * again.
 */
package app.mortgage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.Locale;

public class AmortizationView extends LinearLayout {
	ScreenConfig dev;
	public String heading1_s, heading2_s, heading3_s, heading4_s, heading5_s, heading6_s;
	/**
	 * charsAvailable is how many monospaced digits fit in screenWidthPx; prepare sets it and
	 * fillTable passes it to buildHeadings.
	 */
	int textSize, screenWidthPx, charsAvailable;
	public TextView heading1, heading2, heading3, heading4, heading5, heading6, table;
	LinearLayout ll;
	ScrollView
		sv;
	Locale defloc;
	
	/**
	 * The max fields hold the largest yearly interest, principal plus extra, total and balance
	 * from the last fillTable call; buildHeadings sizes columns 2, 3, 4 and 6 from them.
	 */
	public double propertyValue = 0, maxpri = 0, maxint = 0, maxtot = 0, maxbal = 0;
	/**
	 * Column widths in characters, in display order: year, interest, principal, total, %LTV,
	 * balance.
	 */
	public int width1 = 0, width2 = 0, width3 = 0, width4 = 0, width5 = 0, width6 = 0;
	int gapLen = 2;
	public String indentStr, gap = "  ";
	public boolean totalColumn, ltvColumn;
		
	public NumberFormat nf1, nf2;
	public Typeface monoTypeface = Typeface.MONOSPACE;
	
	/**
	 * Finished padded text for each heading and for the table body, kept until applyText copies it
	 * into the views.
	 */
	protected StringBuilder v_heading1, v_heading2, v_heading3, v_heading4, v_heading5, v_heading6, v_sx;

	public AmortizationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public final void configure(ScreenConfig d, AmountFormatter formatter) {
		dev = d;
		
		// Text size in dp steps up with the smallest screen width: 650dp passes the 400 and 600
		// tests but not 720, giving 18.
		textSize = 13;
		if (dev.smallestWidthDp >= 400) textSize = 16;
		if (dev.smallestWidthDp >= 600) textSize = 18;
		if (dev.smallestWidthDp >= 720) textSize = 20;

		setOrientation(LinearLayout.VERTICAL);

		screenWidthPx = dev.widthPx;
		// The compound assignment below truncates back to int, so 1920 px becomes 1728.
		if (dev.landscape && dev.smallestWidthDp < 720) {
			// leave 10% empty space:
			screenWidthPx *= 0.9;
		}
	}
	
	public final void prepare(Context context) {
		// Default-locale formats with exactly one and two decimals.
		nf1 = NumberFormat.getNumberInstance();
		nf1.setMinimumFractionDigits(1);
		nf1.setMaximumFractionDigits(1);

		nf2 = NumberFormat.getNumberInstance();
		nf2.setMinimumFractionDigits(2);
		nf2.setMaximumFractionDigits(2);

		heading1 = new TextView(context);
		heading1.setTypeface(Typeface.create(monoTypeface, Typeface.NORMAL));
		heading2 = new TextView(context);
		heading2.setTypeface(Typeface.create(monoTypeface, Typeface.NORMAL));
		heading3 = new TextView(context);
		heading3.setTypeface(Typeface.create(monoTypeface, Typeface.NORMAL));
		heading4 = new TextView(context);
		heading4.setTypeface(Typeface.create(monoTypeface, Typeface.NORMAL));
		heading5 = new TextView(context);
		heading5.setTypeface(Typeface.create(monoTypeface, Typeface.NORMAL));
		heading6 = new TextView(context);
		heading6.setTypeface(Typeface.create(monoTypeface, Typeface.NORMAL));
		// heading6 and the table don't wrap lines wider than the view.
		heading6.setHorizontallyScrolling(true);

		LinearLayout.LayoutParams head_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The inner LinearLayout keeps the default horizontal orientation, so the six headings sit
		// side by side in one row.
		ll = new LinearLayout(context);
		ll.addView(heading1, head_lp);
		ll.addView(heading2, head_lp);
		ll.addView(heading3, head_lp);
		ll.addView(heading4, head_lp);
		ll.addView(heading5, head_lp);
		ll.addView(heading6, head_lp);
		addView(ll, head_lp);

		table = new TextView(context);
		table.setTypeface(Typeface.create(monoTypeface, Typeface.NORMAL));
		table.setHorizontallyScrolling(true);
				
		heading1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		heading2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		heading3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		heading4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		heading5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		heading6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		table.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		
		// Every column is counted in this width because the typeface is monospaced, e.g. 1080 px
		// over 27 px per digit allows 40 characters; the text size must already be set or the
		// default size is measured.
		float charWidthPx = heading1.getPaint().measureText("1");
		charsAvailable = (int) (screenWidthPx / charWidthPx);

		sv = new ScrollView(context);
		sv.setVerticalScrollBarEnabled(false);
		sv.addView(table);
		// Zero height with weight 1 makes the scroll view take whatever height the heading row
		// leaves.
		LinearLayout.LayoutParams sv_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,0);
		sv_lp.weight = 1;
		addView(sv, sv_lp);
	}
	
	public final void setLocales(Locale defloc, Locale currloc) {
		this.defloc = defloc;
		// Only nf2 follows currloc; nf1 (the percentage column) keeps the default-locale format.
		// Call this before fillTable or setSummaryData, or the widths are measured with the old
		// format.
		nf2 = NumberFormat.getNumberInstance(currloc);
		nf2.setMinimumFractionDigits(2);
		nf2.setMaximumFractionDigits(2);
	}
	
	final void setHeading(String s1, String s2, String s3, String s4, String s5, String s6) {
		heading1_s = s1;
		heading2_s = s2;
		heading3_s = s3;
		heading4_s = s4;
		heading5_s = s5;
		heading6_s = s6;		
	}

	public void setColors(int c1, int c2, int c3, int c4, int c5, int c6) {
		heading1.setTextColor(c1);
		heading2.setTextColor(c2);
		heading3.setTextColor(c3);
		heading4.setTextColor(c4);
		heading5.setTextColor(c5);
		heading6.setTextColor(c6);
	}

	/**
	 * Call setHeading first: every heading string is dereferenced for its length. The parameters
	 * shadow the fields of the same names, so width1 and width5 are copied back once widened.
	 */
	public final int buildHeadings(int width1, int width5, String heading1_s, int charsAvailable) {
		// Money columns start as wide as their largest formatted value, which fillTable sets just
		// before calling.
		width2 = comma(maxint, nf2).length();
		width3 = comma(maxpri, nf2).length();
		width4 = comma(maxtot, nf2).length();
		width6 = comma(maxbal, nf2).length();

		// Each column is then widened to at least its heading's length.
		if (width1 < heading1_s.length()) width1 = heading1_s.length();
		if (width2 < heading2_s.length()) width2 = heading2_s.length();
		if (width3 < heading3_s.length()) width3 = heading3_s.length();
		if (width4 < heading4_s.length()) width4 = heading4_s.length();
		if (width5 < heading5_s.length()) width5 = heading5_s.length();
		if (width6 < heading6_s.length()) width6 = heading6_s.length();
		this.width1 = width1;
		this.width5 = width5;
		
		// try wider columns with wider gaps:
		gap = "  ";
		gapLen = 2;
		totalColumn = true;
		ltvColumn = true;
		// Layouts are tried from widest to narrowest, each later one only while the previous still
		// needs more than charsAvailable. With 40 available and widths 4, 9, 10, 10, 4, 10: all
		// columns need 57, dropping %LTV 51, dropping TOTAL 45, dropping both 39, which fits and
		// keeps two-space gaps.
		int charNeeded = width1 + width2 + width3 + width4 + width5 + width6 + gapLen * 5;
		
		// try narrower columns with wider gaps (drop the %LTV column):
		if (charNeeded > charsAvailable) {
			gap = "  ";
			gapLen = 2;
			totalColumn = true;
			ltvColumn = false;
			charNeeded = width1 + width2 + width3 + width4 + width6 + gapLen * 4;
		}
		
		// try narrower columns with wider gaps (drop the TOTAL column):
		if (charNeeded > charsAvailable) {
			gap = "  ";
			gapLen = 2;
			totalColumn = false;
			ltvColumn = true;
			charNeeded = width1 + width2 + width3 + width5 + width6 + gapLen * 4;
		}
		
		// try narrowest columns with wider gaps (drop the %LTV and TOTAL columns):
		if (charNeeded > charsAvailable) {
			gap = "  ";
			gapLen = 2;
			totalColumn = false;
			ltvColumn = false;
			charNeeded = width1 + width2 + width3 + width6 + gapLen * 3;
		}
		
		// try narrowest columns with narrower gaps (drop the %LTV and TOTAL columns):
		if (charNeeded > charsAvailable) {
			gap = " ";
			gapLen = 1;
			totalColumn = false;
			ltvColumn = false;
			charNeeded = width1 + width2 + width3 + width6 + gapLen * 3;
		}
		
		// save whitespace indenting to centre table accurately
		indentStr = "";
		// Half the spare characters go before the first column; if even the last layout overflows
		// the value is negative and the loop adds nothing. In the example above (40 - 39) / 2
		// gives 0.
		int charsIndent = (charsAvailable - charNeeded) / 2;
		for (int i = 0; i < charsIndent; ++i) indentStr += " ";

		StringBuilder s1 = new StringBuilder(heading1_s);
		StringBuilder s2 = new StringBuilder(heading2_s);
		StringBuilder s3 = new StringBuilder(heading3_s);
		StringBuilder s4 = new StringBuilder(heading4_s);
		StringBuilder s5 = new StringBuilder(heading5_s);
		StringBuilder s6 = new StringBuilder(heading6_s);

		// Only the first column is left-justified and carries the indent; the balance column gets
		// no trailing gap, so the line ends at its last digit.
		leftJustify(s1, width1, gap);
		s1.insert(0, indentStr);
		
		rightJustify(s2, width2, gap);
		rightJustify(s3, width3, gap);
		rightJustify(s4, width4, gap);
		rightJustify(s5, width5, gap);
		rightJustify(s6, width6, "");
		
		v_heading1 = s1;
		v_heading2 = s2;
		v_heading3 = s3;
		v_heading4 = s4;
		v_heading5 = s5;
		v_heading6 = s6;

		// Dropped columns are still padded above but shown as empty headings, matching the rows
		// fillTable builds without s4 or s5.
		if (!totalColumn) v_heading4 = new StringBuilder("");
		if (!ltvColumn) v_heading5 = new StringBuilder("");
		
		// Returns the possibly widened year-column width.
		return width1;	
	}

	public final void fillTable(double propertyValue_, int years, int startyear, double[] year_pri,
			double[] year_int, double[] year_bal, double[] year_ext) {
		StringBuilder s1, s2, s3, s4, s5, s6;
		StringBuilder sx = new StringBuilder();
		
		propertyValue = propertyValue_;
		// Maxima restart at zero, so negative figures never widen a column.
		maxpri = 0;
		maxint = 0;
		maxtot = 0;
		maxbal = 0;
		
		// Reads indexes 0 to years - 1 of every array; principal always includes the extra
		// payment.
		for (int i=0;i<years;++i) {
			if (year_pri[i] + year_ext[i] > maxpri) maxpri = year_pri[i] + year_ext[i];
			if (year_int[i] > maxint) maxint = year_int[i];
			if (year_int[i] + year_pri[i] + year_ext[i] > maxtot) maxtot = year_int[i] + year_pri[i] + year_ext[i];
			if (year_bal[i] > maxbal) maxbal = year_bal[i];
		}

		width1 = 4;
		// The %LTV width comes from the first year's balance alone: 180,000 on a value of 200,000
		// gives 90.0, width 4; year_bal needs an element even when years is 0.
		width5 = comma((year_bal[0] * 100.0) / propertyValue, nf1).length();

		buildHeadings(width1, width5, heading1_s, charsAvailable);

		// Each row uses the same widths, gap and indent as the headings so its columns line up
		// under them.
		for (int i=0;i<years;++i) {
			s1 = new StringBuilder(String.valueOf(startyear+i));
			s2 = new StringBuilder(comma(year_int[i], nf2));
			s3 = new StringBuilder(comma(year_pri[i] + year_ext[i], nf2));
			s4 = new StringBuilder(comma(year_int[i] + year_pri[i] + year_ext[i], nf2));
			s5 = new StringBuilder(comma((year_bal[i] * 100.0) / propertyValue, nf1));
			s6 = new StringBuilder(comma(year_bal[i], nf2));		
			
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
			if (totalColumn) sx.append(s4);
			if (ltvColumn) sx.append(s5);
			sx.append(s6);
			// Rows are separated by newlines; the last gets a run of spaces instead.
			if (i < years - 1)
				sx.append("\n");
			else sx.append("                                                                "); // trailing spaces after the last row
		}
		v_sx = sx;
	}

	/**
	 * Pushes the strings built by fillTable or setSummaryData; before that they are null and the
	 * views show nothing.
	 */
	public void applyText() {
		heading1.setText(v_heading1);
		heading2.setText(v_heading2);
		heading3.setText(v_heading3);
		heading4.setText(v_heading4);
		heading5.setText(v_heading5);
		heading6.setText(v_heading6);
		table.setText(v_sx);
	}

	public static String comma(double d, NumberFormat f) {
		// Grouping and decimal marks follow the given format's locale.
		return f.format(d);
	}

	/**
	 * Pads on the right up to pad characters, then appends gap; text already that long or longer
	 * gets only the gap. Example: "2025" with pad 6 and gap "  " becomes "2025" plus four spaces.
	 */
	public static void leftJustify(StringBuilder s, int pad, String gap) {
		int len = s.length();
		while (len++ < pad) s.append(" ");
		s.append(gap);
	}
	
	/**
	 * Same as leftJustify but the padding goes in front, e.g. "12.50" with pad 8 gets three
	 * leading spaces before the gap is appended.
	 */
	public static void rightJustify(StringBuilder s, int pad, String gap) {
		int len = s.length();
		while (len++ < pad) s.insert(0, " ");
		s.append(gap);
	}
}
