package app.mortgage.ui;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;

import base.BaseActivity;
import geometry.Bounds;
import metrics.BoundsCalculator;
import window.CalculatorConfig;
import window.CalculatorDefaults;
import window.WindowFlags;

/**
 * Display metrics and window size, read once in the constructor.
 */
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

    public ScreenConfig(BaseActivity activity) {
        // Both stay false when the orientation is neither portrait nor landscape.
        portrait = false;
        landscape = false;

        int currentapiVersion = Build.VERSION.SDK_INT;

        density = activity.getResources().getDisplayMetrics().density;
        this.fontScale = activity.getResources().getConfiguration().fontScale;

        Configuration config = activity.getResources().getConfiguration();

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            portrait = true;
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            landscape = true;

        int windowFlags = WindowFlags.value;
        CalculatorConfig layout = CalculatorDefaults.config;
        // The bounds source depends on the API level: 34 and up, 30 to 33, or older.
        Bounds bounds = (currentapiVersion >= 34 ? BoundsCalculator.API_34 :
                currentapiVersion >= 30 ? BoundsCalculator.API_30 : BoundsCalculator.LEGACY).compute(activity, layout.option).bounds;
        Rect rect = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
        int windowHeight = rect.height();

        rect = new Rect(bounds.left, bounds.top, bounds.right, bounds.bottom);
        int windowWidth = rect.width();
        widthPx = windowWidth;

        screenHeightDp = config.screenHeightDp;
        screenWidthDp = config.screenWidthDp;
        // textScale grows with smallestWidthDp: 320 gives 1.0, 480 gives 1.333, 600 about 1.467,
        // and below 320 it drops under 1. The division is in float, so a zero width gives negative
        // infinity rather than an exception.
        smallestWidthDp = config.smallestScreenWidthDp;
        // text scale relative to a 320dp wide screen
        textScale = 1f + (smallestWidthDp - 320) / (float)smallestWidthDp;

        int xdpi = activity.getResources().getDisplayMetrics().densityDpi;
    }
}
