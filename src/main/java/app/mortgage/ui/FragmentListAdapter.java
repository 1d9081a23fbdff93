package app.mortgage.ui;

import com.norribex.android.mortgage.Mortgage;

import java.util.Vector;

public final class FragmentListAdapter extends androidx.viewpager2.adapter.d_2 {
    public final Vector fragments;

    public FragmentListAdapter(final Mortgage mortgage, Vector fragmentsArg) {
        super(mortgage);
        fragments = fragmentsArg;
    }

    @Override
    public final int a() {
        // The vector is shared rather than copied, so later additions change this count.
        return fragments.size();
    }
}
