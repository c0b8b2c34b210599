// Stand-in for upxpacker.toast.found.UpxToast: unknown outside code that Home.onCreate calls once.
// Plain no-op.
package upxpacker.toast.found;

import android.content.Context;

public final class UpxToast {

    private UpxToast() {
    }

    public static void show(Context context) {
    }
}
