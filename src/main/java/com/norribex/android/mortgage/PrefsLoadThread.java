package com.norribex.android.mortgage;

import android.app.Activity;

/**
 * Runs the settings fragment's loading work off the UI thread, then continues
 * on the UI thread.
 */
public final class PrefsLoadThread extends Thread
{
        public final AppPrefs.SettingsFragment settingsFragment;

        public PrefsLoadThread(AppPrefs.SettingsFragment settingsFragment)
        {

                this.settingsFragment = settingsFragment;
        }

        @Override
        public final void run()
        {
                final AppPrefs.SettingsFragment fragment = settingsFragment;
                try
                {
                        AppPrefs.SettingsFragment.populateAppList(fragment);
                        Activity activity = fragment.O();
                        activity.runOnUiThread(fragment::initPreferencePanel);
                } catch (Exception e)
                {
                }
        }
}
