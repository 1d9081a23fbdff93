/*
 * Draws up to three numeric series as overlaid area plots inside a frame, with a year-labelled x
 * axis, gridlines, abbreviated y-axis values and a colour legend. setMData copies the series into
 * equal-length zero-padded arrays and records the period and start-date settings. onDraw then
 * derives font metrics and a 2:1 graph box from the screen, scales everything to the tallest
 * value, and calls drawDataset for each series with a positive value. The dev field and the label
 * and legend strings must be set before drawing, and in agraphmode 1 onDraw zeroes periods inside
 * the stored arrays themselves.
 */
package com.norribex.android.mortgage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class AreaChart extends View {
	Canvas canvas;
	double[] data1, data2, data3;
	float[] xPoints, yPoints;
    
	double
		d1high = 0,	// highest data1 value
		d2high = 0,	// highest data2 value
		d3high = 0,	// highest data3 value
        highest = 0,
        scale = 1.05,
        scaley;    
    String xlabel = "", ylabel = "", leg_str1, leg_str2, leg_str3;
    int agraphmode, graphwidth, graphheight, xoff, yoff, yearnum, periods, step, PF, syear, smonth;
	Device dev;
	boolean fill, showYearNum, amortcheat = false;
	Paint p = new Paint(), p2 = new Paint();
	int
		foreC = 0xffffffff,
		backC = 0xff000000,
		gridlineC, data1C, data2C, data3C;

	// Get points & scalars
    public final void setMData(double[] d1, int n1, double[] d2, int n2, double[] d3, int n3, int pf, int sy, int sm) {
    	int n;
    	// n is the longest input count; shorter series are zero-padded to it, so every series
    	// spans the same periods on the x axis.
    	if (n2 > n1) n = n2; else n = n1;
    	if (n3 > n) n = n3;
    	data1 = new double[n];
    	data2 = new double[n];
    	data3 = new double[n];
		System.arraycopy(d1, 0, data1, 0, n1);
		System.arraycopy(d2, 0, data2, 0, n2);
		System.arraycopy(d3, 0, data3, 0, n3);
    	periods = n;
    	smonth = sm;
    	PF = pf;
    	// A start year of 1 switches labels to year counts from 0 instead of calendar years.
    	showYearNum = sy == 1 ? true : false;
    	syear = showYearNum ? 0 : sy;
    }
    
	public AreaChart(Context context, AttributeSet attrs) {
		super(context, attrs);
				
		p.setARGB(0xff, 0xc0, 0xc0, 0xc0);
   		gridlineC = p.getColor();
   		
		data1C = 0xffff0000;
		data2C = 0xff0000ff;
		data3C = 0xff00ff00;
		
		fill = true;
		PF = 12;
	}
	
    @SuppressLint("NewApi")
	@Override
    protected void onDraw(Canvas drawCanvas) {
        float 
            dip2px = getContext().getResources().getDisplayMetrics().density; // e.g. 0.75, 1.0, 1.5, 2.0 etc.
    	canvas = drawCanvas;
    	p.reset();
    	p2.reset();
    	int fw1=0, fw2=0, fh; 
        float   textSize_px;
        float   legendSize_px;
       	// Metrics are in dp scaled by density; at sw 600 or more both boosts below apply, so sizes
       	// grow 1.2 × 1.25 = 1.5 times.
       	fh = (int) (p.getFontSpacing() * dip2px);
       	textSize_px  = p.getTextSize() * dip2px;
       	legendSize_px  = 14 * dip2px;
        // If device is x-large or better then adjust metrics:
        if (dev.sw >= 533) {
	       	fh  *= 1.2;
	       	textSize_px  *= 1.2f;
	       	legendSize_px  *= 1.2f;
        }
        if (dev.sw >= 600) {
           	fh  *= 1.25;
           	textSize_px  *= 1.25f;
           	legendSize_px  *= 1.25f;
        }
        
		int canvaswidth = getWidth();
        int canvasheight = getHeight();
        
		// Define graph window placement:
        if (dev.portrait) {
    		// The graph keeps a 2:1 width to height ratio, sized from the width in portrait and
    		// from the height in landscape, and is centred horizontally.
    		graphwidth = canvaswidth - (5 * fh);
    		graphheight = (int) (graphwidth / 2.0);
	        yoff = fh * 2;
        }
        else {
    		graphheight = canvasheight - (6 * fh);
    		graphwidth = (int) (graphheight * 2.0);
	        yoff = fh * 2;
        }
        xoff = ((canvaswidth - graphwidth) / 2) + fh/2;

        // One x and y point per pixel column of the graph, refilled by drawDataset for each
        // series.
        xPoints = new float[graphwidth];
        yPoints = new float[graphwidth];
        
        p.setAntiAlias(true);
		
		// high is the largest data1 value or data2 minus data3 difference; any period whose data3
		// exceeds twice that is cleared in all three arrays, and the change persists in the copies
		// setMData made.
		if (agraphmode == 1) {			
			double high = 0;
			for (int i=0;i<periods;++i) {
				double in = data1[i];
				double pri = data2[i] - data3[i];
				if (in > high) high = in;
				if (pri > high) high = pri;
			}
			
			for (int i=0;i<periods;++i) {
				if (data3[i] > 2 * high) {
					data1[i] = 0;
					data2[i] = 0;
					data3[i] = 0;
				}	
			}
		}

        // The highs are recomputed each draw; scaley below turns highest into data units per pixel
        // with 5% headroom, e.g. 200,000 on a 400 px graph gives 525 per pixel.
        highest = 0;
    	d1high = 0;
    	d2high = 0;
    	d3high = 0;

		for (int i=0;i<periods;++i) if (data1[i] > highest) highest = data1[i];
		for (int i=0;i<periods;++i) if (data1[i] > d1high) d1high = data1[i];
		for (int i=0;i<periods;++i) if (data2[i] > highest) highest = data2[i];
		for (int i=0;i<periods;++i) if (data2[i] > d2high) d2high = data2[i];
		for (int i=0;i<periods;++i) if (data3[i] > highest) highest = data3[i];
		for (int i=0;i<periods;++i) if (data3[i] > d3high) d3high = data3[i];

		// scale = 1.05 = 5% headroom at top of chart
		scaley = highest * scale / graphheight;

        // Draw y label:
		p.setColor(foreC);
		p.setTextSize(textSize_px);
		canvas.drawText(ylabel, xoff, yoff - fh/2, p);
	   
		// Draw box around graphed area:
		p.setStyle(Paint.Style.STROKE);
		canvas.drawRect(xoff, yoff, xoff + graphwidth, yoff + graphheight, p);
		
		// Draw x axis and x axis labels:
		int stepFactor = (int) Math.ceil(((double) periods / PF) / 10.0); 
		// step is a whole number of years giving about ten intervals: 360 monthly periods with PF
		// 12 is 30 years, ceil(3.0) = 3, so a label and gridline every 36 periods.
		step = PF * stepFactor;
		for (int i=0;i<=periods;i+=step) {
			yearnum = (int) (i / PF);
			String xlab;
			// Years are cut to their last two digits except at the first stepped label, at the
			// last one that fits, and when counting years; the origin gets no label.
			if (i != step && !showYearNum && i + step <= periods)
		   		xlab = String.valueOf(syear+yearnum).substring(2);
			else xlab = String.valueOf(syear+yearnum);
			if (i == 0) xlab = "";
			fw1 = (int) p.measureText(xlab);
		    int j = (xoff + (graphwidth * i / periods));
		    // Labels after the origin shift left by the start month: month 4, width 600 px, PF 12
		    // and 360 periods move them 3 × 600 × 12 / 4320 = 5 px.
		    if (i > 0) j -= (((smonth-1) * graphwidth * PF) / (periods * 12));
		    j -= fw1 / 2; 
		    p.setColor(gridlineC);
	   		canvas.drawText(xlab, j, yoff + graphheight + fh, p);
			p.setColor(gridlineC);
		    canvas.drawLine(j + fw1/2, yoff, j + fw1/2, yoff + graphheight, p);
		}
		
		// Draw graph Y axis:
		long stepp = (int) Math.pow(10, (int) (Math.log(highest) / Math.log(10)));
	   	// stepp is the power of ten at or below highest, quartered if highest holds one such unit
	   	// and halved if two, so 250,000 steps by 50,000. The highest > 3 test keeps a stepp of 1
	   	// from dividing down to 0; for highest 0 the power comes out 0 and the stepp test skips
	   	// the axis.
	   	int steps = (int) (highest / stepp);
	   	if (highest > 3) {
	   		if (steps == 1) stepp /= 4;
	   		if (steps == 2) stepp /= 2;
	   	}
	    if (stepp != 0)
		   for (long i=stepp;i<=(highest * scale);i+=stepp) {
				// optionally use K or M or B to save space:
				String s = "", s1;
				// Billions and millions show as B or M with a decimal only when not whole, e.g.
				// 2,500,000 as 2.5M; from 10,000 up values show as whole thousands with K, e.g.
				// 50,000 as 50K.
				if (i >= 1000000000) {
					 double d1 = i/1E9;
					 s1 = d1 == i/1000000000 ? String.valueOf(i/1000000000) : String.valueOf(d1);
					 s1 += "B";
				 }
				 else if (i >= 1000000) {
					 double d1 = i/1E6;
					 s1 = d1 == i/1000000 ? String.valueOf(i/1000000) : String.valueOf(d1);
					 s1 += "M";
				 }
				 else {
					 long l;
					 if (i >= 10000) {
						 l = i / 1000;
						 s = "K";
						}
					 else l = i;
					 s1 = String.valueOf(l) + s; 
				 }
				 
		   		// Converts the value to a pixel row down from the graph's top, using the same
		   		// headroom as scaley.
		   		int y = (int) (graphheight - ((graphheight * i) / (highest * scale)));
				fw1 = (int) p.measureText(s1);
		   		canvas.drawText(s1, xoff - fw1 - 10, yoff + y + fh/2 - 1, p);
				p.setColor(gridlineC);
				canvas.drawLine(xoff, yoff+y, xoff + graphwidth, yoff+y, p);
			}

	    ////////////////////////////////////////////////////////////////////////////////
		// Draw legends:
		int lx, lxoff, ly, lyoff, gap_above_legend = fh * 4;

		if (dev.landscape) {    		
			lxoff = xoff;
			lyoff = yoff + graphheight + (int)(fh * 3.5);
		}
		else {
			lxoff = xoff + (fh * 2);
			lyoff = yoff + graphheight + gap_above_legend;
		}

		// Portrait screens below hdp 470 place the legend lower and flush with the graph's left
		// edge.
		if (dev.portrait && dev.hdp < 470) {
    		lxoff = xoff;
			lyoff = yoff + graphheight + (fh * 5);
		}

		p.setTextSize(legendSize_px);
		lx = lxoff;
		ly = lyoff;
       	// From here fh is the legend font's own spacing rather than the density-scaled figure
       	// above, and also the side of each colour square.
       	fh = (int) p.getFontSpacing();
		// Width of the first legend label, used to arrange labels left to right:
       	if (leg_str1 != null)
       		fw1 = (int) p.measureText(leg_str1);
       	else if (leg_str2 != null)
       		fw1 = (int) p.measureText(leg_str2);
       	else if (leg_str3 != null)
       		fw1 = (int) p.measureText(leg_str3);

		p.setStyle(Paint.Style.FILL);
		// Each legend entry appears only if its series has a positive value; landscape or hdp
		// below 470 puts entries in a row, stepping right by twice fh plus the previous label
		// width, otherwise they stack two fh apart.
		if (d1high > 0) {
			
		   	p.setColor(data1C);
			canvas.drawRect(lx, ly - fh, lx + fh, ly, p); // use font height as rect width and length
	    	lx += (int) (fh * 1.5);
	    	p.setColor(foreC);
		   	canvas.drawText(leg_str1, lx, ly, p);
	    	}
		if (d2high > 0) {
	    	fw2 = (int) p.measureText(leg_str2);
	    	if (dev.landscape || dev.hdp < 470) {
	    		lx += (fh * 2) + fw1; // (font height * 2) + length of label 1
	    		ly = lyoff;
	    	}
	    	else {
	    		lx = lxoff;
	    		ly += (fh * 2);
	    	}
	    	
	    	p.setColor(data2C);
    		canvas.drawRect(lx, ly - fh, lx + fh, ly, p); // use font height as rect width and length
	    	lx += (int) (fh * 1.5);
			p.setColor(foreC);
		   	canvas.drawText(leg_str2, lx, ly, p);
	    	}
		if (d3high > 0) {
	    	if (dev.portrait && dev.hdp >= 470) {
	    		lx = lxoff;
	    		ly += (fh * 2);
	    	}
			else {
	    		lx += (fh * 2) + fw2; // (font height * 2) + length of label 2
				ly = lyoff;
			}
				    	
		   	p.setColor(data3C);
    		canvas.drawRect(lx, ly - fh, lx + fh, ly, p); // use font height as rect width and length
	    	lx += (int) (fh * 1.5);
			p.setColor(foreC);
		   	canvas.drawText(leg_str3, lx, ly, p);
	    	}
        
        // Draw x-axis label
        canvas.drawText(xlabel, xoff + graphwidth - (int) p.measureText(xlabel), yoff + graphheight + (2 * fh) + 1, p);
	    
	    ////////////////////////////////////////////////////////////////////////////////
		// Draw data:
	    if (d1high > 0) drawDataset(p2, data1, data1C, fill);
	    if (d2high > 0) drawDataset(p2, data2, data2C, fill);
	    if (d3high > 0) drawDataset(p2, data3, data3C, fill);
	    if (amortcheat) drawDataset(p2, data1, data1C, false);

		// Put edge on finished graph
		p.setColor(foreC);
		p.setStyle(Paint.Style.STROKE);
		// The frame is drawn again last so series strokes along the border lie beneath it.
		canvas.drawRect(xoff, yoff, xoff + graphwidth, yoff + graphheight, p);
	}

    private void drawDataset(Paint p, double[] data, int colour, boolean fill) {
		int i, div;
		
		for (i=0;i<graphwidth;++i) {
			// Each pixel column takes period periods × i / graphwidth, so with 360 periods over
			// 720 px each period covers two columns and values step rather than interpolate.
			div = (periods * i) / graphwidth;
			xPoints[i] = xoff + i;
			yPoints[i] = yoff + (int) (graphheight - (data[div] / scaley));
		}
		
		Path path = new Path();

		p.setColor(colour);
		p.setStyle(Paint.Style.STROKE);
		
		// Filled mode draws one vertical line per column from the baseline up to the value, with
		// the stroke width left by the reset in onDraw; line mode joins neighbouring points one
		// pixel higher at width 5, or 1 when amortcheat is set.
		if (fill == true) {
			for (i=0;i<graphwidth;++i) {			
				float startx = xPoints[i];
				float starty = (yoff + graphheight);
				float stopx = xPoints[i];
				float stopy = yPoints[i];
				
				path.moveTo(startx, starty);
				path.lineTo(stopx, stopy);
			}
			
			canvas.drawPath(path, p);
		}
		else {
			for (i=0;i<graphwidth - 1;++i) {
				float startx = xPoints[i];
				float starty = yPoints[i] - 1;
				float stopx = xPoints[i + 1];
				float stopy = yPoints[i + 1] - 1;
								
				path.moveTo(startx, starty);
				path.lineTo(stopx, stopy);
			}
			
			p.setStrokeWidth(amortcheat == true ? 1 : 5);
			canvas.drawPath(path, p);
		}
    }
}
