/*
 * Captures the activity's display state once, in the constructor: orientation flags, density, font
 * scale, window width in pixels, and the configuration's dp sizes. No field is updated afterwards,
 * so a new instance is needed after a configuration change.
 */
package app.mortgage.ui;

import android.content.res.Configuration;
import android.graphics.Rect;

import androidx.appcompat.app.AppCompatActivity;
import androidx.window.layout.WindowMetricsCalculator;

public final class ScreenConfig {
    public boolean portrait;
    public boolean landscape;
    public final int screenHeightDp;
    public final int screenWidthDp;
    public final int smallestWidthDp;
    public final float density;
    public final int widthPx;
    public final float textScale;
    public final float fontScale;

    public ScreenConfig(AppCompatActivity activity) {
        portrait = false;
        landscape = false;

        density = activity.getResources().getDisplayMetrics().density;
        this.fontScale = activity.getResources().getConfiguration().fontScale;

        Configuration config = activity.getResources().getConfiguration();

        // Only the portrait and landscape values set a flag; any other orientation leaves both
        // false.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            portrait = true;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            landscape = true;

        // Current window bounds in pixels, which can be narrower than the display in multi-window
        // mode.
        Rect rect = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity).getBounds();
        widthPx = rect.width();

        screenHeightDp = config.screenHeightDp;
        screenWidthDp = config.screenWidthDp;
        // This also drives textScale: a smallestWidthDp of 480 gives 1 + 160/480 ≈ 1.33, and
        // widths under 320dp give a scale below 1.
        smallestWidthDp = config.smallestScreenWidthDp;
        // text scale relative to a 320dp wide screen
        textScale = 1f + (smallestWidthDp - 320) / (float)smallestWidthDp;

        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
    }
}
