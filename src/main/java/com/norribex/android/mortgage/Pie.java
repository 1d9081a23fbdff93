/*
 * Draws a three-slice pie chart as a flattened ellipse with a shaded thickness, plus a title and a
 * colour-keyed legend. onSizeChanged stores the view size and calls computeLayout, which fills the
 * position, size and legend-text fields that onDraw then reads. Because computeLayout reads
 * device, setDevice must be called before the first size change, and title and labels should be
 * set before it too, since the legend strings are built only during layout. The three values start
 * at 1 each, giving a total of 3 and equal slices.
 */
package com.norribex.android.mortgage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.text.NumberFormat;
import java.util.Locale;

import app.mortgage.ui.ScreenConfig;

public class Pie extends View
{
  public String title;
  public final RectF arcBounds;
  public final Paint paint;
  public int viewWidth;
  public int viewHeight;
  public float textSize;
  public float titleX;
  public float titleY;
  public int top;
  public int left;
  public int diameter;
  public NumberFormat percentFormat;
  public String legendFirst;
  public String legendSecond;
  public String legendThird;
  public ScreenConfig device;
  public int depth;
  public float unitSize;
  public float labelTextSize;
  /**
   * Per-slice darker colours, painted on the layers below the top face so the chart looks thick.
   */
  public final int[] shadeColors;
  public final int[] colors;
  public final double[] values;
  public double total;
  /**
   * The ellipse is diameter wide and diameter / 2.5 tall, so a 400 px diameter gives a 160 px high
   * pie face.
   */
  public final double aspectRatio;  // width to height ratio
  public final String[] labels;
  public int count;

  public Pie(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    aspectRatio = 2.5;
    shadeColors = new int[3];
    colors = new int[3];
    labels = new String[3];
    title = "";
    values = new double[3];
    percentFormat = NumberFormat.getPercentInstance();
    percentFormat.setMinimumFractionDigits(1);
    percentFormat.setMaximumFractionDigits(1);
    count = 3;
    int interestColor = Color.RED;
    int principalColor = Color.BLUE;
    int extraColor = Color.GREEN;
    colors[0] = interestColor;
    colors[1] = principalColor;
    colors[2] = extraColor;
    // Dark color of each (0.7 times the value of the corresponding color)
    shadeColors[0] = darken(interestColor);
    shadeColors[1] = darken(colors[1]);
    shadeColors[2] = darken(colors[2]);
    // Default: Equal values
    for(int i = 0; i < count; i++)
    {
      values[i] = 1.0;
      total += values[i];
    }

    paint = new Paint();

    arcBounds = new RectF();
  }

  // Darken a color by subtracting 30% of its value from each of its rgb
  // values
  public static int darken(int color)
  {
    // Each channel is truncated after scaling: red (255, 0, 0) becomes (178, 0, 0), since 255 *
    // 0.7 = 178.5.
    double factor = 0.7;
    int red = (int)(Color.red(color)
        * factor);
    int green = (int)(Color.green(color)
        * factor);
    int blue = (int)(Color.blue(color)
        * factor);
    return Color.rgb(red, green, blue);
  }

  public void computeLayout()
  {
    // The base unit is rounded to whole scaled units; with textScale 1 it is 22, and at density 2
    // the title size is 22 * 2 + 0.5 = 44.5, truncated to 44 px.
    unitSize = device.textScale * 22;
    unitSize = (float) Math.round(unitSize);
    textSize = unitSize * device.density + 0.5f;
    textSize = (int) textSize;
    paint.setTextSize(textSize);
    float titleWidth = paint.measureText(title);
    // The horizontal margins are equal, so the title is centered
    titleX = ((float) viewWidth - titleWidth) / 2;
    // In portrait the title baseline sits one scaled line below the top; landscape overrides it
    // with a fixed fraction of the height.
    titleY = paint.getFontSpacing() * device.textScale;
    if(device.landscape)
      titleY = (int)(0.2 * viewHeight);

    // Place the pie chart
    if(device.landscape)
    {
      // Left half of the view, with the diameter a quarter of the width
      diameter = (int) ((double) viewWidth / 4);
      left = (int) (0.2 * viewWidth);
      // The top of the pie chart.
      top = (this.viewHeight - (int)(diameter / aspectRatio + this.depth)) / 2 +
            (int)(this.unitSize * 1.5);
    }
    else
    {
      diameter = (int) ((double) viewWidth / 2);
      // The portrait diameter is half the width but no wider than 1.25 times the title, so a short
      // title gives a small pie.
      int maxDiameter = (int) (titleWidth * 1.25);
      if(diameter > maxDiameter)
        diameter = maxDiameter;
      left = (viewWidth - diameter) / 2;
      top = (int) (titleY * 2);
    }
    // Slices two and three are percentages truncated to two decimals, and the first takes the
    // remainder so the three add to 100. With values 1, 1, 1: both are 33.33 and the first is
    // 33.34. The legends are built only here, so they reflect values and labels as of the last
    // layout.
    double secondPercent = Math.floor(this.values[1] * 100 / total * 100) / 100;
    double thirdPercent = Math.floor(this.values[2] * 100 / total * 100) / 100;
    legendFirst = labels[0] + " " + percentFormat.format((100 - (secondPercent + thirdPercent)) / 100);
    legendSecond = labels[1] + " " + percentFormat.format(secondPercent / 100);
    legendThird = labels[2] + " " + percentFormat.format(thirdPercent / 100);
    // The legend size is kept in scaled units here; onDraw converts it to pixels using the
    // density.
    labelTextSize = Math.round(device.textScale * 16);
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public void setLabel(String label, int arcno)
  {
    String s = label + ":";
    labels[arcno] = s;
  }

  /**
   * Only the formatter changes; the legend strings keep the old format until the next
   * computeLayout.
   */
  public void setLocale(Locale locale)
  {
    percentFormat = NumberFormat.getPercentInstance(locale);
    percentFormat.setMinimumFractionDigits(1);
    percentFormat.setMaximumFractionDigits(1);
  }

  public void onDraw(Canvas canvas)
  {
    final int textColor = Color.WHITE;
    double sweepAngle = 0.0;      // Angle subtended by each slice
    // Android arc angles run clockwise from three o'clock, so -225 degrees equals 135, the lower
    // left of the ellipse.
    double startAngle = -225;     // First slice starts here

    paint.setTextSize(textSize);
    paint.setColor(textColor);
    canvas.drawText(title, titleX, titleY, paint);

    // Pie depth, back layer
    for (int layer = this.depth; layer >= 1; layer--)
    {
      startAngle = -225;
      for (int i = 0; i < count; i++)
      {
        paint.setColor(shadeColors[i]);
        // Each slice's sweep is rounded to whole degrees; values 1, 1, 1 give 120 each.
        sweepAngle = Math.round(this.values[i] / total * 360.0);
        arcBounds.set(this.left, this.top + layer, this.left + this.diameter, this.top + layer + (int)(this.diameter / aspectRatio));
        canvas.drawArc(arcBounds, (float)startAngle, (int)sweepAngle, true, paint);
        startAngle = startAngle + sweepAngle;
      }
    }

    // Pie top
    startAngle = -225;  // First slice starts here

    // The top face is drawn last at offset zero so it covers the upper part of every shaded layer.
    for (int i = 0; i < count; i++)
    {
      paint.setColor(colors[i]);
      sweepAngle = Math.round(values[i] / total * 360.0);
      arcBounds.set(this.left, this.top, this.left + this.diameter, this.top + (int)(this.diameter / aspectRatio));
      canvas.drawArc(arcBounds, (float)startAngle, (int)sweepAngle, true, paint);
      startAngle += sweepAngle;
    }

    // Label (legend)
    int labelSize = (int)(labelTextSize * device.density + 0.5f);
    paint.setTextSize(labelSize);
    int textHeight = (int) paint.getFontSpacing();
    int textWidth = (int) paint.measureText(this.legendFirst);
    int textX;
    int textY;
    if(device.landscape)
    {
      // The legend goes in the right half; its estimated width (swatch, gap and first legend text)
      // is subtracted and a third of the remaining space becomes the left margin.
      int availWidth = (this.viewWidth / 2 - (textHeight + (int)(1.5 * textHeight) + textWidth)) / 3;
      textX = this.viewWidth / 2 + availWidth;
      textY = this.viewHeight / 2;
      // With a third row the block starts half a line higher so the three rows stay roughly
      // centred.
      if(this.values[2] != 0)
        textY = textY - (int)(0.5 * textHeight);
    }
    else
    {
      textX = (this.viewWidth - (textHeight + (int)(1.5 * textHeight) + textWidth)) / 2;
      // In portrait the legend starts below the pie face, two text lines past 1 / 1.75 of the
      // diameter.
      textY = this.top + (int)(this.diameter / 1.75 + 2 * textHeight);
    }
    int legendTextX = textX + (int)(1.5 * textHeight);
    paint.setColor(this.colors[0]);
    // Each swatch is a square one text height tall whose bottom sits on the text baseline, and
    // rows are two text heights apart.
    canvas.drawRect(textX, textY - textHeight, textX + textHeight, textY, paint);
    paint.setARGB(255, 255, 255, 255);
    canvas.drawText(this.legendFirst, legendTextX, textY, paint);
    textY = textY + 2 * textHeight;
    paint.setColor(this.colors[1]);
    canvas.drawRect(textX, textY - textHeight, textX + textHeight, textY, paint);
    paint.setARGB(255, 255, 255, 255);
    canvas.drawText(this.legendSecond, legendTextX, textY, paint);
    // The third legend row is drawn only for a nonzero third value; its slice still goes through
    // the arc loops, with a zero sweep.
    if(this.values[2] != 0)
    {
      textY = textY + 2 * textHeight;
      paint.setColor(this.colors[2]);
      canvas.drawRect(textX, textY - textHeight, textX + textHeight, textY, paint);
      paint.setARGB(255, 255, 255, 255);
      canvas.drawText(this.legendThird, legendTextX, textY, paint);
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    viewWidth = w;
    viewHeight = h;
    this.computeLayout();
  }

  public void setDevice(ScreenConfig device)
  {
    this.device = device;
  }
}
