/*
 * Calls populateCurrencies on the settings fragment from this background thread. It then posts to
 * the UI thread of the fragment's activity a UiUpdateTask built from 8 and this thread.
 */
package com.norribex.android.mortgage;

import android.app.Activity;

import androidx.activity.UiUpdateTask;

/**
 * Runs the settings fragment's background work off the UI thread, then
 * continues on the UI thread.
 */
public final class PrefsSaveThread extends Thread
{
        public final AppPrefs.SettingsFragment settingsFragment;

        public PrefsSaveThread(AppPrefs.SettingsFragment settingsFragment)
        {

                this.settingsFragment = settingsFragment;
        }

        @Override
        public final void run()
        {
                // Any exception from populateCurrencies or requireActivity ends the thread
                // quietly, and the UiUpdateTask is then never posted.
                try
                {
                        AppPrefs.SettingsFragment.populateCurrencies(settingsFragment);
                        Activity activity = settingsFragment.requireActivity();
                        activity.runOnUiThread(new UiUpdateTask(8, this));
                } catch (Exception e)
                {
                }
        }
}
