package app.mortgage.ui;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.norribex.android.mortgage.Mortgage;

/**
 * Goes on to the ads once the consent form is dismissed, or was not needed.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final Mortgage mortgage;

    public ConsentDismissListener(Mortgage mortgage) {
        this.mortgage = mortgage;
    }

    @Override
    public void onConsentFormDismissed(FormError error) {
        mortgage.loadAds();
    }
}
