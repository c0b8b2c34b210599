// Stand-in for the User Messaging Platform's ConsentForm listener type (not served here).
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /** error is null when the form was shown and dismissed, or when none was needed. */
        void onConsentFormDismissed(FormError error);
    }
}
