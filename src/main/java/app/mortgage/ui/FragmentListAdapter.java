/*
 * Feeds a ViewPager2 from a caller-supplied Vector: the page count is the vector's size and each
 * position returns the element at that index cast to Fragment. The vector must therefore hold only
 * Fragment objects, in page order.
 */
package app.mortgage.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.norribex.android.mortgage.Mortgage;

import java.util.Vector;

public final class FragmentListAdapter extends FragmentStateAdapter {
    public final Vector fragments;

    public FragmentListAdapter(final Mortgage mortgage, Vector fragmentsArg) {
        super(mortgage);
        fragments = fragmentsArg;
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.get(position);
    }
}
