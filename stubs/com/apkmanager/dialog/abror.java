// Stand-in for com.apkmanager.dialog.abror: unknown outside code that Home.onCreate calls once.
// Plain no-op.
package com.apkmanager.dialog;

import android.content.Context;

public final class abror {

    private abror() {
    }

    public static void sD(Context context) {
    }
}
