/*
 * Holds shared color ints, each parsed once from a hex string by Color.parseColor when the class
 * is first loaded. The class is abstract and has only static final fields, so it is never
 * instantiated and serves as a table of constants.
 */
package app.mortgage.ui;

import android.graphics.Color;

public abstract class ChartColors {
    public static final int silver = Color.parseColor("#c0c0c0");
    public static final int darkRed = Color.parseColor("#aa0000");
    public static final int darkRedAlt = Color.parseColor("#aa0000");
    public static final int red = Color.parseColor("#dd0000");
    public static final int royalBlue = Color.parseColor("#4169e1");
    public static final int deepSkyBlue = Color.parseColor("#00bfff");
    public static final int forestGreen = Color.parseColor("#228b22");
    public static final int green = Color.parseColor("#00dd00");
    public static final int peru = Color.parseColor("#cd853f");
    public static final int gray = Color.parseColor("#bebebe");
}
