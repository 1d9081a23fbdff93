package com.norribex.android.mortgage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scroll view of the input page.
 */
public class KScrollView extends ScrollView {
    public KScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
