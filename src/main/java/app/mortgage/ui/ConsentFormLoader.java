package app.mortgage.ui;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.norribex.android.mortgage.Mortgage;

/**
 * onConsentInfoUpdateFailure starts loading ads, and onConsentInfoUpdateSuccess loads the consent
 * form; the form's dismiss listener then loads the ads.
 */
public final class ConsentFormLoader implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Mortgage mortgage;

    public ConsentFormLoader(Mortgage mortgage) {
        this.mortgage = mortgage;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error) {
        mortgage.loadAds();
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // load the consent form and show it once it is available
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(mortgage, new ConsentDismissListener(mortgage));
    }
}
