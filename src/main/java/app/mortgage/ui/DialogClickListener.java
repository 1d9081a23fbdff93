package app.mortgage.ui;

import android.content.DialogInterface;

/**
 * A dialog button that only closes its dialog; the code tells the buttons apart and does nothing else.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public DialogClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
