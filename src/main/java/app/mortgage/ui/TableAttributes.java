package app.mortgage.ui;

import com.norribex.android.mortgage.R;

public abstract class TableAttributes {
    // Table's attrs via R: Debian's aapt v1 can't put attrs at type 0x04, so their ids are 0x7f01xxxx.
    public static final int[] ids = R.styleable.Table;
}
