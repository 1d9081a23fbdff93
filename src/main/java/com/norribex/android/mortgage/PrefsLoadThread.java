/*
 * Calls populateApps on the settings fragment from this background thread. It then posts to the UI
 * thread of the fragment's activity a UiUpdateTask built from 7 and this thread.
 */
package com.norribex.android.mortgage;

import android.app.Activity;

import androidx.activity.UiUpdateTask;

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
                // If populateApps throws, or requireActivity throws IllegalStateException because
                // the fragment is detached, the exception is swallowed and no UI task is posted.
                try
                {
                        AppPrefs.SettingsFragment.populateApps(settingsFragment);
                        Activity activity = settingsFragment.requireActivity();
                        activity.runOnUiThread(new UiUpdateTask(7, this));
                } catch (Exception e)
                {
                }
        }
}
