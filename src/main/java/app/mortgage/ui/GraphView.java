/*
 * Draws up to three numeric series as a framed chart with x and y grid lines and labels, minor
 * ticks and a color legend. setData pads the series to a common length, optionally filters or
 * stacks them and finds their maxima. onSizeChanged fits the plot to the view and the
 * ScreenConfig, and computePaths samples each series once per horizontal pixel into Paths, which
 * onDraw strokes. setDevice and setData must run before the first size change, because
 * onSizeChanged reads device, textHeight and the value arrays. A setData call made before layout
 * samples nothing, because width is still 0.
 */
package app.mortgage.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.view.View;

// Graph of up to three series, drawn as filled bars or as lines
public final class GraphView extends View {
    /**
     * One path per series, plus path4, the top outline of the first series, which is drawn only
     * when amortizeCheat is set.
     */
    public Path path1, path2, path3, path4;
    public String xLabel = "", yLabel = "";
    public final int textColor = Color.WHITE;
    public final int gridColor;
    public int color1, color2, color3;
    public boolean fill;
    /**
     * Leaves 5% above the highest value: a maximum of 200000 puts the top of the axis at 210000.
     */
    public final double headroom = 1.05;
    /**
     * Pixel sample arrays, sized to the plot width and reallocated on every valid size change.
     */
    public float[] xs1, ys1, xs2, ys2, xs3, ys3;
    public final float density;
    public float legendTextSize, tickTextSize;
    public double aspect;
    public final Paint textPaint, linePaint;
    public int textHeight, top, left, width, height;
    /**
     * labelStep counts data points between labeled x grid lines and is always a multiple of
     * divisions.
     */
    public int startLabel, labelStep, divisions, count, startMonth, showYearMode;
    public double[] values1, values2, values3;
    public String legend1, legend2, legend3;
    public ScreenConfig device;
    public double scale;
    public boolean shortLabels;
    public int graphMode = 0;
    public int stackMode = 0;
    /**
     * Only a series whose maximum is above zero gets a legend entry and a drawn path.
     */
    public double max1 = 0, max2 = 0, max3 = 0, maxValue = 0;
    public boolean amortizeCheat = false;

    public GraphView(final Context context) {
        super(context, null);

        final Resources r = getContext().getResources();
        density = r.getDisplayMetrics().density;
        textPaint = new Paint();
        linePaint = new Paint();

        textPaint.setARGB(255, 192, 192, 192); // light gray
        gridColor = textPaint.getColor();

        color1 = Color.RED;
        color2 = Color.BLUE;
        color3 = Color.GREEN;
        fill = true;
        divisions = 12;
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Width-to-height ratio: 2 in portrait, 8/3 otherwise.
        aspect = device.portrait ? 2.0 : 8.0 / 3.0;
        // In landscape, unit text heights are reserved vertically; a smallest width of 400dp
        // reserves 8.
        int unit = device.smallestWidthDp / 50;
        if (device.landscape) {
            // Landscape fits the height first and derives the width from it, falling back to a
            // width-based fit when that would overflow the view.
            height = h - unit * textHeight;
            width = (int) (height * aspect);
            if (width > w) {
                width = w - 5 * textHeight;
                height = (int) (width / aspect);
            }
            // Places the plot a third of the way down the spare vertical space.
            top = (h - height) / 3;
        } else {
            width = w - 5 * textHeight;
            height = (int) (width / aspect);
            top = 3 * textHeight;
        }
        // Centers the plot horizontally, then shifts it half a text height right.
        left = (w - width) / 2 + textHeight / 2;
        // A plot with zero or negative size keeps the old arrays and paths rather than allocating
        // empty ones.
        if (width <= 0 || height <= 0) {
            return;
        }
        xs1 = new float[width];
        ys1 = new float[width];
        xs2 = new float[width];
        ys2 = new float[width];
        xs3 = new float[width];
        ys3 = new float[width];

        computePaths();
    }

    // one point per horizontal pixel, sampled from the series
    public final void computePaths() {
        // Value units per pixel, for example maxValue 100000 and height 500 give 210, so a value
        // of 42000 sits 200 pixels above the bottom.
        scale = maxValue * headroom / height;
        for (int i = 0; i < width; i++) {
            xs1[i] = left + i;
            xs2[i] = left + i;
            xs3[i] = left + i;
            // Integer division maps each pixel to a data index below count; with count 360 and
            // width 720, each point covers two pixels.
            int ix = (i * count) / width;
            // Screen y grows downward, so the value is subtracted from the height, and the cast
            // truncates it to whole pixels.
            ys1[i] = top + (int)(height - values1[ix] / scale);
            ys2[i] = top + (int)(height - values2[ix] / scale);
            ys3[i] = top + (int)(height - values3[ix] / scale);
        }
        path1 = buildPath(xs1, ys1, fill);
        path2 = buildPath(xs2, ys2, fill);
        path3 = buildPath(xs3, ys3, fill);
        path4 = buildPath(xs1, ys1, false); // outline of the first series
    }

    public final Path buildPath(final float[] xPts, final float[] yPts, final boolean mode) {
        final Path path = new Path();
        // Fill mode draws a vertical stroke from the plot bottom to the value at every pixel, so
        // adjacent hairlines read as a solid area.
        if (mode) {
            for (int i = 0; i < width; i++) {
                path.moveTo(xPts[i], top + height);
                path.lineTo(xPts[i], yPts[i]);
            }
        } else { // only the tops, as a line
            // Line mode joins each sample to the next, so it stops one short of width; the line
            // sits one pixel above the samples.
            for (int i = 0; i < width - 1; i++) {
                path.moveTo(xPts[i], yPts[i]-1);
                path.lineTo(xPts[i + 1], yPts[i + 1]-1);
            }
        }
        return path;
    }

   public final void setData(final double[] v1, final int v1Count, final double[] v2, final int v2Count, final double[] v3, final int v3Count, final int divisionsTemp, final int startLabelTemp, final int startMonthTemp, final int showYearModeTemp) {
       // Each source array must hold at least its count entries; shorter series keep zeros in
       // their tail up to the longest count.
       final int mx = Math.max(v3Count, Math.max(v2Count, v1Count)); // 3 possibly differing sets
       values1 = new double[mx];
       values2 = new double[mx];
       values3 = new double[mx];
       System.arraycopy(v1, 0, values1, 0, v1Count);
       System.arraycopy(v2, 0, values2, 0, v2Count);
       System.arraycopy(v3, 0, values3, 0, v3Count);
       count = mx;
       startMonth = startMonthTemp;
       divisions = divisionsTemp;
       showYearMode = showYearModeTemp;
       // A startLabelTemp of 1 switches to short labels counting from 0; any other value is the
       // first label's number.
       shortLabels = startLabelTemp == 1;
       startLabel = shortLabels ? 0 : startLabelTemp;

       if (graphMode == 1) {
           // zero out points where the third series dwarfs the others
           double max = 0;
           for (int i = 0; i < count; i++) {
               double pr = values1[i], intr = values2[i] - values3[i];
               if (pr > max) {
                   max = pr;
               }
               if (intr > max) {
                   max = intr;
               }
           }
           for (int i = 0; i < count; i++) {
               if (values3[i] > 2 * max) {
                   values1[i] = 0;
                   values2[i] = 0;
                   values3[i] = 0;
               }
           }
       }

       if (stackMode == 1) {
           // Order matters: values2 becomes v2+v3 first, so values1 becomes v1+v2+v3, and each
           // band's top is a cumulative sum.
           for (int i = 0; i < count; i++) {
               values2[i] += values3[i];
               values1[i] += values2[i];
           }
       }

       // A single maximum across all series gives them a shared scale, and negative values never
       // raise any maximum.
       maxValue = 0; // max height of any series, used to scale across all three
       max1 = max2 = max3 = 0;
       for (int i = 0; i < count; i++) {
           double pr = values1[i];
           if (pr > maxValue) {
               maxValue = pr;
           }
           if (pr > max1) {
               max1 = pr;
           }
       }
       for (int i = 0; i < count; i++) {
           double pr = values2[i];
           if (pr > maxValue) {
               maxValue = pr;
           }
           if (pr > max2) {
               max2 = pr;
           }
       }
       for (int i = 0; i < count; i++) {
           double pr = values3[i];
           if (pr > maxValue) {
               maxValue = pr;
           }
           if (pr > max3) {
               max3 = pr;
           }
       }
       // Resetting clears any color, style and size left by the last onDraw before the font
       // spacing is measured.
       textPaint.reset();
       linePaint.reset();
       textPaint.setAntiAlias(true);

       // Text height scales the default font spacing by textScale and density; onSizeChanged uses
       // it for margins.
       textHeight = (int) (textPaint.getFontSpacing() * device.textScale * density);
       tickTextSize = 12 * device.textScale * density;
       legendTextSize = device.textScale * 14 * density;
       // Resamples the new values at the current size, which does nothing while width is 0.
       computePaths();
       // Aims for at most about ten labels, rounded up to whole divisions: with count 360 and
       // divisions 12, 360/12 = 30, 30/10 = 3, so labelStep is 36.
       final int labelStep = (int) Math.ceil((1.0 * count / divisions) / 10.0);
       this.labelStep = labelStep * divisions;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        textPaint.setColor(textColor);
        textPaint.setTextSize(tickTextSize);

        // y axis label
        canvas.drawText(yLabel, left, top - textHeight / 2f, textPaint);

        textPaint.setStyle(Style.STROKE);
        canvas.drawRect(left, top, left + width, top + height, textPaint);

        // One digit's width serves as the estimate for every label's width.
        int len = (int) textPaint.measureText("8"); // width of one digit
        int maxLen = 0;

        if (labelStep > 0) {
            for (int i = 0; i <= count; i += labelStep) {
                String label = "";
                // Counts the whole divisions from the start, which is added to startLabel to form
                // the label.
                int vertDivIndex = i / divisions;
                if (i == 0) {
                    label = "";
                } else if (i == labelStep || shortLabels || (i+labelStep > count)) {
                    label = String.valueOf(startLabel + vertDivIndex);
                    maxLen = label.length() * len;
                } else {
                    String fullLabel = String.valueOf(startLabel + vertDivIndex); // only the last digits
                    label = String.valueOf(fullLabel.substring(2));
                    maxLen = 2 * len;
                }
                // The position is proportional: i 36 of count 360 on a 720-pixel plot lands 72
                // pixels in.
                int pos = left + (i * width / count);
                if (i > 0) {
                    if (showYearMode == 0) {
                        // With startMonth 1 there is no shift.
                        pos -= (int) (1.0 * (startMonth - 1) * width * divisions / (count * 12)); // align with the grid
                    }
                }
                textPaint.setColor(gridColor);
                // Centers the label under its grid line using the width estimate.
                canvas.drawText(label, pos - maxLen / 2f, top + height + textHeight, textPaint);
                // main grid line, which also serves as the x axis tick mark
                textPaint.setColor(gridColor);
                canvas.drawLine(pos, top, pos, top + height, textPaint);
            }
        }
        // Minor ticks fall at half a label step, and only those strictly inside the frame are
        // drawn.
        int xInc = labelStep / 2;
        int tickLen = (int) (height * 0.025);
        if (xInc > 0) {
            for (int xTick = 0; xTick <= count; xTick += xInc) {
                int pos = left + (xTick * width / count);
                if (xTick > 0) {
                    if (showYearMode == 0) {
                        pos -= (int) (1.0 * (startMonth - 1) * width * divisions / (count * 12)); // align with the grid
                    }
                }
                // short tick below the x axis
                if (pos > left && pos < left + width) {
                    canvas.drawLine(pos, top + height, pos, top + height + tickLen, textPaint);
                }
            }
        }
        // y grid step: the power of ten below maxValue, refined when its leading digit is 1 or 2
        long smallestGrid = (int) Math.pow(10, (int) (Math.log(maxValue) / Math.log(10)));
        int leadingDigit = (int) (maxValue / smallestGrid);

        int factor = 4;
        // The step is refined only above 3, so a maximum of 2.5 keeps a step of 1.
        if (maxValue > 3) {
            if (leadingDigit == 1) {
                smallestGrid /= factor;
            }
            if (leadingDigit == 2) {
                smallestGrid /= 2;
            }
        }
        if (smallestGrid > 0) {
            for (long i = smallestGrid; i <= maxValue * headroom; i += smallestGrid) {
                String label;
                // Large values are abbreviated: 2500000 shows as 2.5M and 3000000 as 3M, while
                // integer division makes 12500 show as 12K.
                if (i >= 1000000000) {
                    double range = i / 1000000000.0;
                    label = (range == (int) range ? String.valueOf(i / 1000000000) : String.valueOf(range)) + "B";
                } else if (i >=  1000000) {
                    double range = i / 1000000.0;
                    label = (range == (int) range ? String.valueOf(i / 1000000) : String.valueOf(range)) + "M";
                } else if (i >= 10000) {
                    label = String.valueOf(i / 1000) + "K";
                } else {
                    label = String.valueOf(i);
                }
                // Pixel offset from the top for value i on the same headroom scale as the paths.
                int pos = (int) (height - height * i / (maxValue * headroom));
                // Places the label to the left of the frame, offset by its estimated width plus
                // one digit.
                maxLen = len * (label.length() + 1);
                canvas.drawText(label, left - maxLen, top + pos + textHeight / 3, textPaint);
                // horizontal grid line
                textPaint.setColor(gridColor);
                canvas.drawLine(left, top + pos, left + width, top + pos, textPaint);
            }
        }
        // legend
        int labelLen = textHeight * 4;
        int x = left, y = top + height;
        // Legend position depends on orientation, and short portrait screens under 470dp pull it
        // to the left edge five text heights below the plot.
        if (device.landscape) {
            x = left;
            y = top + height + (int) (textHeight * 3.5);
        } else {
            x = left + textHeight * 2;
            y = top + height + labelLen;
        }
        if (device.portrait && device.screenHeightDp < 470) {
            x = left;
            y = top + height + textHeight * 5;
        }
        textPaint.setTextSize(legendTextSize);
        int size = (int) textPaint.getFontSpacing();
        // The first non-null legend's estimated width spaces the second entry after it when they
        // share a row.
        if (legend1 != null) {
            maxLen = len * legend1.length();
        } else if (legend2 != null) {
            maxLen = len * legend2.length();
        } else  if (legend3 != null) {
            maxLen = len * legend3.length();
        }
        textPaint.setStyle(Style.FILL);
        // Tracks where the last entry's text began, so the next entry on the same row is placed
        // after it.
        int textX = x; // where the text of the last legend entry starts
        if (max1 > 0) {
            textPaint.setColor(color1);
            canvas.drawRect(x, y - size, x + size, y, textPaint);
            textX = x + 3 * size / 2;
            textPaint.setColor(textColor);
            canvas.drawText(legend1, textX, y, textPaint);
        }
        int y2 = y;
        if (max2 > 0) {
            // tall portrait screens put each entry on its own row
            int x2 = !device.landscape && device.screenHeightDp >= 470 ? x : textX + 2 * size + maxLen;
            y2 = !device.landscape && device.screenHeightDp >= 470 ? y + 2 * size : y;
            textPaint.setColor(color2);
            canvas.drawRect(x2, y2 - size, x2 + size, y2, textPaint);
            textX = x2 + 3 * size / 2;
            textPaint.setColor(textColor);
            canvas.drawText(legend2, textX, y2, textPaint);
        }
        if (max3 > 0) {
            // On a shared row, the third entry is placed after legend2's text, so legend2 must be
            // set whenever the third series is drawn there.
            x = (device.portrait && device.screenHeightDp >= 470) ? x : 2 * size + textX + legend2.length() * len;
            y = (device.portrait && device.screenHeightDp >= 470) ? y2 + 2 * size : y;
            textPaint.setColor(color3);
            canvas.drawRect(x, y - size, x + size, y, textPaint);
            x += 3 * size / 2;
            textPaint.setColor(textColor);
            canvas.drawText(legend3, x, y, textPaint);
        }
        // X-Axis labels
        y = top + height;
        // Right-aligns the x label to the frame using the digit-width estimate.
        canvas.drawText(xLabel, left + width - xLabel.length() * len, y + size * 2 + 1, textPaint);

        linePaint.setStyle(Style.STROKE);
        // Line mode uses a 7-pixel stroke, while fill mode keeps the default hairline so the
        // vertical strokes fill the area.
        if (!fill) {
            linePaint.setStrokeWidth(7);
        }
        // Series are drawn in order 1 to 3, so later ones paint over earlier ones; when stacked,
        // the tallest cumulative band sits behind.
        if (max1 > 0) {
            linePaint.setColor(color1);
            canvas.drawPath(path1, linePaint);
        }
        if (max2 > 0) {
            linePaint.setColor(color2);
            canvas.drawPath(path2, linePaint);
        }
        if (max3 > 0) {
            linePaint.setColor(color3);
            canvas.drawPath(path3, linePaint);
        }
        // Overlays a one-pixel outline of the first series' tops on the series drawn after it.
        if (amortizeCheat) {
            linePaint.setColor(color1);
            linePaint.setStrokeWidth(1);
            canvas.drawPath(path4, linePaint);
        }
        // redraw the border over the series
        textPaint.setColor(textColor);
        textPaint.setStyle(Style.STROKE);
        // The frame is redrawn last because the filled series cover its edges.
        canvas.drawRect(left, top, left + width, top + height, textPaint);
    }

    /**
     * Takes effect on the next setData, where the filtering runs.
     */
    public void setAGraphMode(int graphModeTemp) {
        graphMode = graphModeTemp;
    }

    public void setAmortizeCheat(final boolean isChecked) {
        amortizeCheat = isChecked;
    }

    public void setColor1(int color) {
        color1 = color;
    }

    public void setColor2(int color) {
        color2 = color;
    }

    public void setColor3(int color) {
        color3 = color;
    }

    public void setDevice(ScreenConfig deviceTemp) {
        device = deviceTemp;
    }

    /**
     * Affects the paths only after the next computePaths.
     */
    public void setFill(boolean b) {
        fill = b;
    }

    public void setLegend1(String str) {
        legend1 = str;
    }

    public void setLegend2(String str) {
        legend2 = str;
    }

    public void setLegend3(String str) {
        legend3 = str;
    }

    /**
     * Like graphMode, stacking is applied only on the next setData.
     */
    public void setStackMode(int stackModeTemp) {
        stackMode = stackModeTemp;
    }

    public void setXLabel(String str) {
        xLabel = str;
    }

    public void setYLabel(String str) {
        yLabel = str;
    }
}
