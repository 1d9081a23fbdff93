/*
 * Shows a loan's payment schedule as one block of fixed-width monospaced text under six heading
 * rows. It picks one of two schedule views kept on the application object, copies that view's
 * heading colours and text size, and estimates how many characters fit across the screen. The
 * schedule view then builds the headings, and that must happen before the six heading builders are
 * read. Each period becomes one row of padded columns, the total and loan-to-value columns are
 * left out when their flags are off, and the current period's row is drawn in a lighter colour.
 */
package com.norribex.android.mortgage;

import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.mortgage.ui.AmortizationView;
import app.mortgage.ui.PaymentScheduleView;

public class Schedule extends AppCompatActivity
{
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    KApplication app = (KApplication) getApplicationContext();
    // With no model there is no data to show, so the screen closes.
    if(app.model == null)
    {
      finish();
      return;
    }
    PaymentScheduleView scheduleView;
    int type = getIntent().getIntExtra("com.norribex.android.mortgage.type", 0);
    // Type 0 selects monthlyTable; any other value selects paymentTable.
    if(type == 0)
      scheduleView = app.monthlyTable;
    else
      scheduleView = app.paymentTable;
    this.setContentView(R.layout.schedule);
    // The six heading rows, styled and filled from the chosen schedule view below.
    TextView scRow1 = this.findViewById(R.id.sc_heading1);
    TextView scRow2 = this.findViewById(R.id.sc_heading2);
    TextView scRow3 = this.findViewById(R.id.sc_heading3);
    TextView scRow4 = this.findViewById(R.id.sc_heading4);
    TextView scRow5 = this.findViewById(R.id.sc_heading5);
    TextView scRow6 = this.findViewById(R.id.sc_heading6);

    scRow1.setTextColor(scheduleView.heading1.getCurrentTextColor());
    scRow2.setTextColor(scheduleView.heading2.getCurrentTextColor());
    scRow3.setTextColor(scheduleView.heading3.getCurrentTextColor());
    scRow4.setTextColor(scheduleView.heading4.getCurrentTextColor());
    scRow5.setTextColor(scheduleView.heading5.getCurrentTextColor());
    scRow6.setTextColor(scheduleView.heading6.getCurrentTextColor());
    float fontSize = scheduleView.heading1.getTextSize();
    scRow1.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    scRow2.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    scRow3.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    scRow4.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    scRow5.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    scRow6.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

    AssetManager assets = app.getAssets();
    // A monospaced font keeps the space-padded columns aligned from row to row.
    Typeface typeface = Typeface.createFromAsset(assets, "fonts/RobotoMono-Regular.ttf");
    scRow1.setTypeface(typeface);
    scRow2.setTypeface(typeface);
    scRow3.setTypeface(typeface);
    scRow4.setTypeface(typeface);
    scRow5.setTypeface(typeface);
    scRow6.setTypeface(typeface);

    // Width is measured with a wide glyph, so the count is a conservative number of characters: a
    // 1080 px screen with a 27 px "M" gives 40.
    Paint paint = scRow1.getPaint();
    int screenWidth = app.screenConfig.widthPx;
    String letterM = "M";
    float charWidth= paint.measureText(letterM);
    float charsFitting = (float)screenWidth / charWidth;
    int charsAvailable = (int) charsFitting;

    String labelDate;
    // Unless showmonthnum is 1, the first column is labelled with the generic date string;
    // otherwise the view's own first heading is kept.
    if(scheduleView.showmonthnum != 1)
      labelDate = getString(R.string.date);
    else
      labelDate = scheduleView.heading1_s;
    String columnLabel = getString(R.string.num);
    // When the date label equals the "num" string, the MY string plus a space is padded on the
    // left to at least five characters and appended: a two-letter string becomes three characters
    // with the space, then two leading spaces.
    if(labelDate.equals(columnLabel))
    {
      columnLabel = getString(R.string.MY);
      columnLabel = columnLabel + " ";
      StringBuilder sb = new StringBuilder(columnLabel);
      int length = columnLabel.length();

      // Pad on the left to at least 5 characters
      while(true)
      {
        int nextLength = length + 1;
        if(length >= 5)
          break;
        sb.insert(0, " ");
        length = nextLength;
      }
      sb.append("");
      labelDate = labelDate + " " + sb.toString();
    }

    int fSWidth5 = scheduleView.getFSWidth5();
    // A first-column width of -1 from the view means the table cannot be laid out, so the screen
    // closes.
    if(fSWidth5 == -1)
    {
      this.finish();
      return;
    }
    int fSWidth1 = scheduleView.getFSWidth1();
    // Headings are built for the available character count before getBuilder is read for each row.
    scheduleView.buildHeadings(fSWidth1, fSWidth5, labelDate, charsAvailable);

    scRow1.setText(scheduleView.getBuilder(1));
    scRow2.setText(scheduleView.getBuilder(2));
    scRow3.setText(scheduleView.getBuilder(3));
    scRow4.setText(scheduleView.getBuilder(4));
    scRow5.setText(scheduleView.getBuilder(5));
    scRow6.setText(scheduleView.getBuilder(6));

    boolean showTotal = scheduleView.totalColumn;
    boolean showLtv = scheduleView.ltvColumn;
    // A hidden column keeps its heading row but shows it empty, matching rows that omit that
    // column.
    if(!showTotal)
      scRow4.setText("");
    if(!showLtv)
      scRow5.setText("");

    TextView table = findViewById(R.id.sc_table);
    table.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    table.setTypeface(typeface);
    StringBuilder sb = new StringBuilder();
    int highlightStart = 0;
    int highlightEnd = 0;
    StringBuilder dateBuilder;
    StringBuilder intBuilder;
    StringBuilder priBuilder;
    StringBuilder totalBuilder;
    StringBuilder percentBuilder;
    StringBuilder balBuilder;
    // The first-column width is refreshed on the view because every row below pads its date to it.
    scheduleView.fswidth1 = scheduleView.getFSWidth1();

    for (int i = 0; i < scheduleView.periods; i++)
    {
      // highlightStart and highlightEnd bracket the current payment's row. If currentIndex matches
      // no row, both stay 0 and the span is empty.
      if(i == scheduleView.currentIndex)
        highlightStart = sb.length();
      dateBuilder = new StringBuilder(scheduleView.periodnamefs[i]);
      intBuilder = new StringBuilder(AmortizationView.comma(scheduleView.data_int[i], scheduleView.nf2));
      priBuilder = new StringBuilder(AmortizationView.comma(scheduleView.data_pri[i], scheduleView.nf2));
      // The total column is that period's interest plus principal.
      totalBuilder = new StringBuilder(AmortizationView.comma(scheduleView.data_int[i] + scheduleView.data_pri[i], scheduleView.nf2));
      // The balance as a percent of the property value: 150000 * 100 / 300000 = 50.
      percentBuilder = new StringBuilder(AmortizationView.comma(scheduleView.data_bal[i] * 100 / scheduleView.propertyValue, scheduleView.nf1));
      balBuilder = new StringBuilder(AmortizationView.comma(scheduleView.data_bal[i], scheduleView.nf2));
      // The date is left-aligned to the first column's width and then indented; the other columns
      // are right-aligned so digits line up.
      AmortizationView.leftJustify(dateBuilder, scheduleView.fswidth1, scheduleView.gap);
      dateBuilder.insert(0, scheduleView.indentStr);

      AmortizationView.rightJustify(intBuilder, scheduleView.width2, scheduleView.gap);
      AmortizationView.rightJustify(priBuilder, scheduleView.width3, scheduleView.gap);
      AmortizationView.rightJustify(totalBuilder, scheduleView.width4, scheduleView.gap);
      AmortizationView.rightJustify(percentBuilder, scheduleView.width5, scheduleView.gap);
      // The balance is the last column, so it gets no trailing gap.
      AmortizationView.rightJustify(balBuilder, scheduleView.width6, "");

      sb.append(dateBuilder);
      sb.append(intBuilder);
      sb.append(priBuilder);

      if(showTotal)
        sb.append(totalBuilder);
      if(showLtv)
        sb.append(percentBuilder);
      sb.append(balBuilder);

      if(i == scheduleView.currentIndex)
        highlightEnd = sb.length();

      // Rows are separated by newlines with none after the last; the last row gets trailing spaces
      // instead.
      if(i < scheduleView.periods - 1)
      {
        sb.append("\n");
      }
      else
      {
        String filler = "                                                                ";
        sb.append(filler);
      }
    }

    SpannableStringBuilder ssb;
    ssb = new SpannableStringBuilder(sb);
    // The highlight covers only the current row's characters, not its newline.
    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#eeeeee")), highlightStart, highlightEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    table.setText(ssb);
    // Rows can be wider than the screen, so the table and the last heading row scroll sideways
    // instead of wrapping.
    table.setHorizontallyScrolling(true);
    scRow6.setHorizontallyScrolling(true);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item)
  {
    int id = item.getItemId();
    if(id == android.R.id.home)
    {
      // The toolbar's home (up) button just closes this screen.
      this.finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
