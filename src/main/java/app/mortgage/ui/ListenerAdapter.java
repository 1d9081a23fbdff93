package app.mortgage.ui;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.UserMessagingPlatform;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.norribex.android.mortgage.AppPrefs;
import com.norribex.android.mortgage.KApplication;
import com.norribex.android.mortgage.Keypad;
import com.norribex.android.mortgage.LoanPrefs;
import com.norribex.android.mortgage.R;

import java.util.ArrayList;

/**
 * One listener class for several roles, picked by constructor. (BackupState, folderId): success
 * listener of the Drive listing of folderId. Its folders are shown and a tap opens one
 * (DialogClickListener2 type 1). A folder that holds no folders is a backup folder: its XML files
 * are listed for the restore dialog (DriveCallback 4, failure 5). (loan settings, launcher): the
 * loan settings' list preferences. (settings, activity): the privacy-options entry of the app
 * settings.
 */
public final class ListenerAdapter implements OnSuccessListener, Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    public BackupState state;
    public String folderId;
    public LoanPrefs.PreferencesFragment loanFragment;
    public ActivityResultLauncher<Intent> launcher;
    public AppPrefs.SettingsFragment settingsFragment;
    public FragmentActivity activity;

    public ListenerAdapter(BackupState state, String folderId) {
        this.state = state;
        this.folderId = folderId;
    }

    public ListenerAdapter(LoanPrefs.PreferencesFragment loanFragment, ActivityResultLauncher<Intent> launcher) {
        this.loanFragment = loanFragment;
        this.launcher = launcher;
    }

    public ListenerAdapter(AppPrefs.SettingsFragment settingsFragment, FragmentActivity activity) {
        this.settingsFragment = settingsFragment;
        this.activity = activity;
    }

    /**
     * Loan settings: shows the chosen entry as the summary. A PMI mode that needs a rate (5 manual PMI,
     * 9 VA) shows the rate instead and asks for it in the Keypad, request 1 or 2.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        FragmentActivity activity = loanFragment.getActivity();
        if (activity != null) {
            ListPreference pref = (ListPreference) preference;
            pref.setValue(String.valueOf(newValue));

            int request = 0;
            if (pref == loanFragment.pmiModePref) {
                if (pref.getValue().equals("5"))
                    request = 1;
                else if (pref.getValue().equals("9"))
                    request = 2;
            }

            if (request == 0) {
                pref.setSummary(pref.getEntry());
            } else {
                int labelResId = request == 1 ? R.string.en_p_manualpmi : R.string.en_p_valoan;
                double value = request == 1 ? loanFragment.manualPmi : loanFragment.vaRate;
                pref.setSummary(LoanPrefs.PreferencesFragment.formatLabelWithValue(activity, labelResId, value));

                Intent i = new Intent(activity, Keypad.class);
                i.putExtra("com.norribex.android.mortgage.request", request);
                i.putExtra("com.norribex.android.mortgage.locale", LoanPrefs.currency);
                i.putExtra("com.norribex.android.mortgage.mode", ((KApplication) activity.getApplicationContext()).model.keyMode);
                i.putExtra("com.norribex.android.mortgage.title", activity.getString(labelResId));
                i.putExtra("com.norribex.android.mortgage.value", LoanPrefs.numberFormat.format(value));
                launcher.launch(i);
            }
        }
        return true;
    }

    /**
     * Settings: opens the consent service's privacy-options form.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> { });
        return true;
    }

    @Override
    public final void onSuccess(Object result) {
        // The tap listener indexes this list by the position of the tapped item.
        FileList folders = new FileList().setFiles(new ArrayList<>());
        ArrayList<String> names = new ArrayList<>();
        for (File file : ((FileList) result).getFiles()) {
            if ("application/vnd.google-apps.folder".equals(file.getMimeType())) {
                folders.getFiles().add(file);
                names.add(file.getName());
            }
        }
        if (names.isEmpty()) {
            Task xmlFiles = state.driveHelper.listChildren(folderId, true);
            xmlFiles.addOnSuccessListener(new DriveCallback(state, 4));
            xmlFiles.addOnFailureListener(new DriveCallback(state, 5));
            return;
        }
        new AlertDialog.Builder(state.activity).setTitle(R.string.d_foldertorestore).setItems(names.toArray(new CharSequence[0]), new DialogClickListener2(state, 1, folders))
                .setNegativeButton(R.string.d_cancel, new DialogClickListener(0)).show();
    }
}
