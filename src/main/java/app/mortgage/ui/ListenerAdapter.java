package app.mortgage.ui;

import android.app.AlertDialog;

import com.norribex.android.mortgage.R;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.ArrayList;

/**
 * One listener class for several roles; kind selects the role. Kind 0 (BackupState, folderId):
 * success listener of the Drive listing of folderId. Its folders are shown and a tap opens one
 * (DialogClickListener2 type 1). A folder that holds no folders is a backup folder: its XML files
 * are listed for the restore dialog (DriveCallback 4, failure 5).
 */
public final class ListenerAdapter implements OnSuccessListener {
    public final int kind;
    public final BackupState state;
    public final String folderId;

    public ListenerAdapter(BackupState state, String folderId) {
        this.kind = 0;
        this.state = state;
        this.folderId = folderId;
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
            Task xmlFiles = state.driveHelper.runWithResult(folderId, true);
            xmlFiles.addOnSuccessListener(new DriveCallback(state, 4));
            xmlFiles.addOnFailureListener(new DriveCallback(state, 5));
            return;
        }
        new AlertDialog.Builder(state.activity).setTitle(R.string.d_foldertorestore).setItems(names.toArray(new CharSequence[0]), new DialogClickListener2(state, 1, folders))
                .setNegativeButton(R.string.d_cancel, new DialogClickListener(0)).show();
    }
}
