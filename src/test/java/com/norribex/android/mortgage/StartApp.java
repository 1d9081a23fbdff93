/*
 * Prints what each tab shows to standard output and makes no assertions, so it fails only if a
 * lookup throws. It resolves the launcher activity through the package manager, builds it, selects
 * each tab in turn, and walks the view of the fragment whose tag is "f" plus the tab index.
 * collect recurses depth first through visible views, writing one line per text view, the label
 * and value of each pie slice, and a graph's legends with its point count.
 */
package com.norribex.android.mortgage;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import app.mortgage.ui.GraphView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README): starts the launcher activity that the manifest names, in
 * Robolectric, and prints what each of the five tabs shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match and throws IndexOutOfBoundsException if the manifest names
        // no launcher activity for the package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Activity activity = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabs.getTabAt(i).select();
            // Settling after each selection lets the page's fragment build its views before they
            // are read.
            AppTestSupport.settle();
            System.out.println("=== Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText());
            StringBuilder text = new StringBuilder();
            // The tags follow ViewPager2's form of f plus the item id, which is taken here to
            // equal the tab position.
            collect(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("f" + i).getView(), text);
            System.out.println(text);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence s = ((TextView) view).getText();
            // Leading spaces are stripped from every line so that padded table columns print flush
            // left; an EditText is also a TextView, so it lands here and gets the field mark.
            if (s != null && s.length() > 0) text.append(s.toString().replaceAll("(?m)^ +", "").trim()).append(view instanceof android.widget.EditText ? " [field]" : "").append('\n');
        } else if (view instanceof Pie) {
            Pie pie = (Pie) view;
            for (int i = 0; i < pie.count; i++) text.append(pie.labels[i]).append(' ').append(pie.values[i]).append('\n');
        } else if (view instanceof GraphView) {
            GraphView graph = (GraphView) view;
            text.append(graph.legend1).append(", ").append(graph.legend2).append(", ").append(graph.legend3)
                    .append(": ").append(graph.count).append(" points\n");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
