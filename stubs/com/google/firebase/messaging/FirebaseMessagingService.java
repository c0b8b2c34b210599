// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here).
// No push service exists on this machine: delivering a push is the host's part. A test or the
// run harness builds a RemoteMessage and hands it to the service the manifest registers, e.g.
// Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(m).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Called with each push that reaches the app. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when the push token changes. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
