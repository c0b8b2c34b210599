package com.teldevan.ai.facedance.photo.animator.methods;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Ad consent through the User Messaging Platform: the Splash gathers it at start, and Settings
 * opens the privacy options form through the Splash's instance.
 */
public class GoogleMobileAdsConsentManager {
    private final ConsentInformation consentInformation;

    public GoogleMobileAdsConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    /**
     * Updates the consent information and shows the consent form when one is required; the
     * listener hears the end either way, with the error if there was one.
     */
    public void gatherConsent(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // A failed update skips the form; the listener then receives that error directly.
        consentInformation.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener),
                listener::onConsentFormDismissed);
    }

    public void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        // The listener hears when the form closes, with the error if one occurred.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, listener);
    }
}
