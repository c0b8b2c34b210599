/*
 * Runs the settings screen. onCreate inflates the layout, pads the root view by the system-bar
 * insets and hides the navigation bar. It then shows or hides the ad-privacy row, the native ad
 * slot and the pro row using remote config values and the user's premium state. Each row's click
 * listener logs an analytics event and then opens another screen, a dialog, a share chooser or a
 * mail intent. The running instance is kept in a static field, onResume restarts the app from its
 * launcher activity when remote config or its main URL is missing, and onDestroy dismisses the
 * rating and report dialogs.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.quavarex.ads.ad_library.AdLoadListener;
import com.quavarex.ads.ad_library.AdShowListener;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.Rating;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

public class Settings extends AppCompatActivity {

    public RelativeLayout proSettings;
    RelativeLayout creationsSettings, rateUsSettings, shareSettings, languageSettings;
    RelativeLayout supportSettings , reportSettings, termsSettings, privacySettings;

    ImageView backSettings;


    FrameLayout native_ad;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The wrapped context is installed before onCreate runs, so every string this screen looks
        // up, including the app name used in the mail subjects and share text, comes from the
        // locale LocaleHelper supplies.
        super.attachBaseContext(LocaleHelper.onAttach(newBase)); // Localize on creation
    }

    /**
     * Assigned in onCreate, so it stays null until the first Settings is created. Afterwards it
     * refers to the most recently created instance.
     */
    public static Settings settingsInstance;

    public static Settings getInstance() {
        return settingsInstance;
    }
    @Override
    public void onBackPressed() {
        // Uses the slide pair that mirrors the one used when opening screens from here, so going
        // back slides in the opposite direction.
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remove the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Set the content view
        setContentView(R.layout.activity_settings);

        // Handle edge-to-edge and system insets
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Runs after setContentView, so the window and decor view already exist when the
        // navigation bar is hidden.
        hideSystemUI(this);

        RelativeLayout adPrivacySetting = findViewById(R.id.adPolicy);

        // The row is hidden both when remote config hasn't been loaded (null) and when the flag is
        // false. It shows only when both checks pass.
        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isEnableADPrivacyInsetting()) {
            adPrivacySetting.setVisibility(View.VISIBLE);
        } else {
            adPrivacySetting.setVisibility(View.GONE);
        }

        adPrivacySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consent manager is taken from the static Splash instance. If Splash is gone
                // or never built its manager, the click only writes a warning to the log and
                // nothing appears.
                if (Splash.splashInstance != null && Splash.splashInstance.googleMobileAdsConsentManager != null) {
                    Splash.splashInstance.googleMobileAdsConsentManager.showPrivacyOptionsForm(
                            Settings.this,
                            formError -> {
                                if (formError != null) {
                                    Log.e("ConsentFormError", "Failed to load privacy options form: " + formError.getMessage());
                                } else {
                                    Log.d("ConsentForm", "Privacy options form displayed successfully.");
                                }
                            });
                } else {
                    Log.w("ConsentForm", "ConsentManager or Splash instance is null.");
                }
            }
        });

        FirebaseLogEvents.logEvent(this, "settings_screen");

        backSettings = findViewById(R.id.backSettings);
        proSettings = findViewById(R.id.proSettings);
        // This is where the static instance that getInstance returns is published. It happens
        // after proSettings is found, so callers never see that row still null.
        settingsInstance = this;
        creationsSettings = findViewById(R.id.creationsSettings);
        rateUsSettings = findViewById(R.id.rateUsSettings);
        shareSettings = findViewById(R.id.shareSettings);
        languageSettings = findViewById(R.id.languageSettings);
        supportSettings = findViewById(R.id.supportSettings);
        reportSettings = findViewById(R.id.reportSettings);
        termsSettings = findViewById(R.id.termsSettings);
        privacySettings = findViewById(R.id.privacySettings);
        native_ad =findViewById(R.id.native_ad);

        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isLangNative())
        {
            // Preloads an ad under the key "language" for use by a later screen. Both callbacks
            // are empty, so whether the load succeeds or fails makes no difference here.
            NativeAdManager.preloadNativeAd(this, "language", getString(R.string.native_lfo_2), new AdLoadListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed(LoadAdError adError) {
                }
            });
        }


        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isSettingsNative()){
        // Fills the native_ad container using the ad_unified_main_home layout. When config is
        // missing or this ad is turned off, the container is set to GONE instead, so it takes up
        // no space.
        NativeAdManager.showNativeAdOnBoarding(
                "settings", this, native_ad,
                R.layout.ad_unified_main_home,
                new AdShowListener() {
                    @Override public void onAdShown() { }
                    @Override public void onAdNotAvailable() {  }
                    @Override public void onAdFailed(Exception e) {}
                });
        } else {
            native_ad.setVisibility(View.GONE);
        }


        // Show Pro Settings only when in-app purchases are enabled
        if (RemoteConfigValues.getOurRemote() !=null && RemoteConfigValues.getOurRemote().isEnableIap()) {
            proSettings.setVisibility(View.VISIBLE);
        } else {
            proSettings.setVisibility(View.GONE);
        }

        // Premium users never see Pro Settings
        if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isPremiumUser()){
            proSettings.setVisibility(View.GONE);
        }

        // Pro Settings click listener
        proSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_pro_clicked");

                Intent intent = new Intent(Settings.this, PremiumCat.class);
                // Both extras are plain strings handed to PremiumCat. They mark settings as the
                // source and name the action to take.
                intent.putExtra("from", "settings");
                intent.putExtra("enablePremiumFlowAndChoofseAction", "homeProTopRight");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // Report Settings click listener
        reportSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog();
            }
        });

        backSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_back_clicked");
                // Goes through onBackPressed so the back arrow finishes the screen with the same
                // reverse animation as the system back.
                onBackPressed();
            }
        });

        creationsSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_creations_clicked");
                Intent intent = new Intent(Settings.this, Creations.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        rateUsSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_rateUs_clicked");
                // Rating is a shared singleton. onDestroy asks it to dismiss its dialog, so a
                // rating dialog left open here doesn't outlive this screen.
                Rating rating = Rating.getInstance();
                rating.ratingDialog(Settings.this);
            }
        });

        shareSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_share_clicked");
                shareApp();
            }
        });

        languageSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_language_clicked");

                Intent intent = new Intent(Settings.this, LanguageSelection.class);
                intent.putExtra("from", "settings");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });



        supportSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_support_clicked");
                // Device details from Rating become the body of the support mail.
                openSupportMail(Settings.this, Rating.retrieveDeviceDetails(Settings.this));
            }
        });

        termsSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_terms_clicked");
                // The key passed to showWebView ends up as the FROM extra for PrivacyPolicy. "T&C"
                // here and "PRIVACY_POLICY" below are the only two values this screen sends.
                showWebView("T&C");
            }
        });

        privacySettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Settings.this, "settings_privacy_clicked");
                showWebView("PRIVACY_POLICY");
            }
        });

       if (RemoteConfigValues.getOurRemote() !=null){
           RemoteConfigValues.getOurRemote().isCreationsInterstitial();

       }

        if (RemoteConfigValues.getOurRemote() !=null){
            RemoteConfigValues.getOurRemote().isLanguageInterstitial();
        }
    }

    private void hideSystemUI(Activity activity) {
        // From API 30 (R), the WindowInsetsController hides only the navigation bars. Older
        // versions fall back to the deprecated system UI visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController windowInsetsController = activity.getWindow().getInsetsController();
            if (windowInsetsController != null) {
                windowInsetsController.hide(WindowInsets.Type.navigationBars());
                // With this behaviour, a swipe from the edge brings the hidden bars back only for
                // a short time rather than clearing the hidden state.
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // Enables transient swipe bars
            );
        }
    }

private void openSupportMail(Context context ,String appInformation ){

    // The version is joined straight after the app name with no separator, so the subject reads
    // app name, version, then " Support Request".
    String appVersion= Rating.getAppVersion(context);

    try {
        Intent mailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 MIME type narrows the chooser to apps that handle email.
        mailIntent.setType("message/rfc822");
        String[] emailsArray = new String[]{"support@studio.example"};
        mailIntent.putExtra(Intent.EXTRA_EMAIL, emailsArray);
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)+appVersion+" Support Request");
        mailIntent.putExtra(Intent.EXTRA_TEXT, appInformation);

        Intent chooser = Intent.createChooser(mailIntent, "Choose an Email app:");

        // The check is made on mailIntent, not on the chooser, because a chooser intent would
        // always resolve. With no mail handler, the user gets a toast instead.
        if (mailIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooser);
        } else {
            Toast.makeText(context, "No Email client found.", Toast.LENGTH_SHORT).show();
        }
    } catch (Exception e) {
        e.printStackTrace();
        Toast.makeText(context, "An error occurred while trying to send the email.", Toast.LENGTH_SHORT).show();
    }
}

    /**
     * Holds only the most recent report dialog. Each call to reportDialog() replaces it, and
     * onDestroy and the close button act on this reference.
     */
    Dialog reportDialog ;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed here so neither stays attached to a window that belongs to a
        // destroyed activity.
        Rating.getInstance().dismissDialog();
        if (reportDialog != null && reportDialog.isShowing()) {
            reportDialog.dismiss();
        }
    }

    public void reportDialog() {
        // Nothing is created if the activity is already finishing, because showing a dialog on a
        // finishing activity's window can fail.
        if (!isFinishing()) {
            reportDialog = new Dialog(this);
            reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reportDialog.setContentView(R.layout.dialog_report);
            reportDialog.setCancelable(true);

            Window window = reportDialog.getWindow();
            // The window can be null. Sizing and animation are applied only when it exists, and
            // always after setContentView so the layout is in place.
            if (window != null) {
                // Set transparent background
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Set full width, wrap content height
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Set animation
                window.setWindowAnimations(R.style.RatingDialogAnimation);
            }

            TextView btnReport = reportDialog.findViewById(R.id.report);
            TextView btnClose = reportDialog.findViewById(R.id.close);

            btnReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReportMail(Settings.this);
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The close button dismisses only while the dialog is showing and the activity
                    // is still alive. A tap that arrives during teardown does nothing.
                    if (reportDialog != null && reportDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                        reportDialog.dismiss();
                    }
                }
            });

            reportDialog.show();
        }
    }

    private void openReportMail(Context context) {
        String appVersion = Rating.getAppVersion(context);

        try {
            Intent mailIntent = new Intent(Intent.ACTION_SEND);
            mailIntent.setType("message/rfc822");
            String[] emailsArray = new String[]{"support@studio.example"};
            mailIntent.putExtra(Intent.EXTRA_EMAIL, emailsArray);
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + appVersion + "Report Offensive Content");
            // setPackage limits the intent to one mail app package. If that app isn't installed,
            // resolveActivity returns null and the "not installed" toast shows. No chooser
            // appears, and unlike the support mail there is no body text.
            mailIntent.setPackage("com.google.android.gm");

            if (mailIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(mailIntent);
            } else {
                Toast.makeText(context, "Email client not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "An error occurred while trying to send the email.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first. A null remote config, or a config whose main
        // URL is null, sends the user to the launcher activity. A screen that is already finishing
        // or destroyed is skipped, so the restart isn't started twice.
        if(RemoteConfigValues.getOurRemote() !=null) {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {
                // Only restart if activity is not finishing or destroyed
                if (!isFinishing() && !isDestroyed()) {
                        restartApp();
                }
            }
        }else{
            if (!isFinishing() && !isDestroyed()) {
                restartApp();
            }
        }
    }

    /**
     * The launch intent can be null, and then nothing happens and this screen stays open.
     * CLEAR_TASK with NEW_TASK clears the task and starts the launcher activity in it, and
     * finish() removes this screen.
     */
    private void restartApp() {
                Intent intent = getPackageManager()
                        .getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    Log.d("restarting", "restarting");
                    // Clear the back stack and start fresh
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);

                    finish();
                }
    }

    private void shareApp() {
        FirebaseLogEvents.logEvent(this, "from_share_app_clicked");
        // Create the share intent
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Get your app's package name and app store link
        String appPackageName = getPackageName(); // Your app's package name
        // The store link is built from this app's own package name, so it always points to the
        // installed app's listing.
        String appStoreLink = "https://play.google.com/store/apps/details?id=" + appPackageName; // Play Store link

        // Define the message to share
        String message = "Face Dance just made my photos come alive! \uD83C\uDFAD✨ Try it now: " + appStoreLink;

        // Set the MIME type
        shareIntent.setType("text/plain");

        // Add the subject and the app link to the share intent
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // The full message, including the store link, goes in EXTRA_TEXT, while the subject
        // carries only the app name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);

        // Start the activity to share the message
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    private void showWebView(String from){
        // PrivacyPolicy is started without a custom transition, unlike the other screens opened
        // here, so it uses the default animation.
        Intent intent =new Intent(this, PrivacyPolicy.class);
        intent.putExtra("FROM", from);
        startActivity(intent);
    }
}
