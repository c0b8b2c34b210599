/*
 * Shows the bundled terms or privacy HTML page in a WebView, full screen with the navigation bar
 * hidden. The FROM extra selects the page: "T&C" loads the terms, any other non-null value loads
 * the privacy page, and null loads nothing and only logs. Link taps inside the page are
 * intercepted and not followed. Each resume restarts the app from its launcher when remote config
 * is missing or has no main URL.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

public class PrivacyPolicy extends AppCompatActivity {

    /**
     * On API 30 and above, hides the navigation bar and lets a swipe reveal it briefly. Older
     * versions use the legacy immersive-sticky flags.
     */
    private void hideSystemUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * Applies the app's chosen locale before views inflate, so the screen's text resources match
     * the rest of the app.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        // Pads the root by the system bar insets so the WebView is not drawn under visible bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Hide system UI
        hideSystemUI(this);

        FirebaseLogEvents.logEvent(this, "privacy_policy_shown");
        String fromPage = getIntent().getStringExtra("FROM");
        WebView webView = findViewById(R.id.webview);

        // With no FROM extra, the WebView is left empty and only a debug line is logged.
        if (fromPage != null) {
            if (fromPage.equals("T&C")) {
                webView.loadUrl("file:///android_asset/terms.html");
            } else {
                webView.loadUrl("file:///android_asset/privacy.html");
            }
        } else {
            Log.d("TAG ppp", "onCreate: null");
        }

        // Set web view settings
        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode lays the page out at its declared width and then
        // shrinks it to fit the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Built-in zoom is enabled, but setSupportZoom(false) turns pinch zoom off, and the
        // on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false); // Disable zoom buttons
        settings.setSupportZoom(false); // Prevent zooming
        webView.setInitialScale(1); // Fit the web view to the screen
        settings.setDisplayZoomControls(false);

        // loadUrl calls above are not routed through shouldOverrideUrlLoading, so the initial page
        // still loads. Only navigations started from inside the page are stopped.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Return true to block navigation away from the loaded page
                return true;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The restart uses CLEAR_TASK with NEW_TASK, which removes every screen in the task before
        // the launcher activity opens. finish() is called only when a launch intent was found.
        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {
                Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                if (mStartActivity != null) {
                    Log.d("restarting", "restarting");
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mStartActivity);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }
        } else {
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mStartActivity);
                finish();
            }
        }

    }
}
