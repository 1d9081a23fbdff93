/*
 * Holds one of three setups, chosen by the constructor and recorded in kind. Kind 0 keeps a
 * context, a name, a dialog listener and a flag. Kind 1 keeps a label and a chain of named values
 * that toString renders. Kind 2 keeps a tab layout and a pager, and populateTabs rebuilds their
 * tabs from the adapter in callback. The fields are untyped, so each method casts them to fit the
 * role its constructor set up.
 */
package app.database;

import android.content.Context;

import androidx.viewpager2.widget.ViewPager2;

import com.norribex.android.mortgage.R;
import com.google.android.material.tabs.TabLayout;

import app.list.ItemAdapter;

import java.util.Arrays;

import app.window.BackupNameListener;

import ads.client.AdsService;

import app.dialog.DialogButtonListener;
import app.helper.UnconditionalEntry;
import app.tabs.PagerTab;

public final class DatabaseConfiguration {

  /**
   * In kind 1, context is the chain's valueless head and name is the label. In kind 2, they are
   * the tab layout and the pager.
   */
  public final Object context, name;

  // Selects which constructor built this instance and therefore which role it plays.
  public final int kind;

  /**
   * Holds the kind 0 listener, the kind 1 chain tail or the kind 2 item adapter. While the adapter
   * is null, populateTabs adds no tabs.
   */
  public Object callback;

  public boolean omitNulls;

  public DatabaseConfiguration(TabLayout tabLayout, ViewPager2 viewPager, BackupNameListener backupNameListener) {
    this.kind = 2;
    this.context = tabLayout;
    this.name = viewPager;
  }

  /**
   * Links a named value after the current tail and makes it the new tail. It needs the kind 1
   * constructor, which seeds callback with the head.
   */
  public void add(Object obj, String str) {
    AdsService entry = new AdsService(22, false);
    AdsService entry2 = (AdsService) this.callback;
    entry2.next = entry;
    this.callback = entry;
    entry.value = obj;
    entry.name = str;
  }

  public void populateTabs() {
    TabLayout tabLayout = (TabLayout) this.context;
    tabLayout.removeAllTabs();
    ItemAdapter adapter = (ItemAdapter) this.callback;
    if (adapter != null) {
      int count = adapter.getItemCount();
      for (int i = 0; i < count; i++) {
        PagerTab tab = tabLayout.newTab();
        // Only the first five tabs get labels, and any later tab is added without text.
        if (i == 0) {
          tab.setText(R.string.tablabel1);
        } else if (i == 1) {
          tab.setText(R.string.tablabel2);
        } else if (i == 2) {
          tab.setText(R.string.tablabel3);
        } else if (i == 3) {
          tab.setText(R.string.tablabel4);
        } else if (i == 4) {
          tab.setText(R.string.tablabel5);
        }
        tabLayout.addTab(tab, false);
      }
      if (count > 0) {
        // Clamps the pager position to the last tab, so pager item 7 with 3 tabs picks tab 2. The
        // tab is selected only if it differs from the current selection.
        int min = Math.min(((ViewPager2) this.name).getCurrentItem(), tabLayout.getTabCount() - 1);
        if (min != tabLayout.getSelectedTabPosition()) {
          tabLayout.selectTab((min < 0 || min >= tabLayout.getTabCount()) ? null : (PagerTab) tabLayout.tabs.get(min), true);
        }
      }
    }
  }

  @Override
  public String toString() {
    switch (this.kind) {
      case 1:
        boolean omit = this.omitNulls;
        StringBuilder sb = new StringBuilder(32);
        sb.append((String) this.name);
        sb.append('{');
        String separator = "";
        // Starts after the head, which carries no value.
        for (AdsService entry = (AdsService) ((AdsService) this.context).next; entry != null; entry = (AdsService) entry.next) {
          Object obj = entry.value;
          // With omitNulls set, null values are dropped unless the entry is an UnconditionalEntry.
          // For example, label Cfg with a=1 and an unnamed x gives Cfg{a=1, x}.
          if ((entry instanceof UnconditionalEntry) || obj != null || !omit) {
            sb.append(separator);
            String str = (String) entry.name;
            if (str != null) {
              sb.append(str);
              sb.append('=');
            }
            if (obj == null || !obj.getClass().isArray()) {
              sb.append(obj);
            } else {
              // Wraps the array and trims the outer brackets, so nested contents render and
              // int[]{1, 2} becomes [1, 2].
              String deepToString = Arrays.deepToString(new Object[]{obj});
              sb.append((CharSequence) deepToString, 1, deepToString.length() - 1);
            }
            separator = ", ";
          }
        }
        sb.append('}');
        return sb.toString();
      default:
        return super.toString();
    }
  }

  public DatabaseConfiguration(String str) {
    this.kind = 1;
    this.context = new AdsService(22, false);
    this.callback = this.context;
    this.omitNulls = false;
    this.name = str;
  }

  public DatabaseConfiguration(Context context, String str, DialogButtonListener dialogButtonListener, boolean z) {
    this.kind = 0;
    this.context = context;
    this.name = str;
    this.callback = dialogButtonListener;
    this.omitNulls = z;
  }
}
