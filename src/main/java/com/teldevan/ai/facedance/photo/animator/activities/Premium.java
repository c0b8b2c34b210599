/*
 * Shows a subscription paywall with a looping background video, three plan cards, and buttons to
 * continue, restore, close, or open the terms and privacy pages. Each plan card click sets the
 * plan label in checkPlan and the billing product id in produtID, and it repaints the cards so
 * only the chosen one carries the gradient stroke. Continue hands produtID and the optional action
 * extra to BillingSubscription. Leaving by back or close either finishes with a slide animation
 * or, when started with isFrom "MsgServices", reopens Result with the caller's extras. Every
 * resume restarts the app from its launcher if remote config is absent or has no main URL, and
 * otherwise replays the video from the position saved in onPause.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quaneria.sellside.autoads.AdFormat;
import com.quaneria.sellside.autoads.AutoAds;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.iap.BillingSubscription;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.util.Objects;

public class Premium extends AppCompatActivity {

    private TextView Continue, Restore;
    private RelativeLayout weekly, yearly, monthly;
    ImageView close;
    /**
     * Billing product id that Continue sends. It starts as the yearly id in onCreate and is
     * replaced by each plan card click.
     */
    private String produtID;
    private final String PRODUCT_ID_WEEKLY = "weekly_subscription";
    private final String PRODUCT_ID_YEARLY = "yearly_subscription";
    private final String PRODUCT_ID_MONTHLY = "monthly_subscription";
    private BillingSubscription billingSubscription;
    /**
     * Plan label ("WEEKLY", "YEARLY" or "MONTHLY"), kept in step with produtID by the card
     * listeners.
     */
    private String checkPlan;
    Dialog restore;
    VideoView videoView;
    /**
     * Playback offset in milliseconds, saved in onPause and applied in onResume. The value 0 means
     * playback starts from the beginning.
     */
    private int videoPosition = 0;

    private SharedPreferences sharedPrefer;

    /**
     * Value of the "enablePremiumFlowAndChoofseAction" extra, passed through to the billing
     * connection. It stays null when the extra is absent.
     */
    private String proFromAction;

    /**
     * On API 30 and above, hides only the navigation bar through WindowInsetsController, and a
     * swipe shows it briefly. Older versions use the legacy immersive-sticky flags, which hide
     * navigation and lay content out as if it were already hidden.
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
     * Wraps the base context with LocaleHelper so that resources resolve in the app's chosen
     * language before any view is inflated.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    /**
     * Back does not simply finish. passDataNext chooses between forwarding to Result and
     * finishing.
     */
    @Override
    public void onBackPressed() {
        passDataNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_premium);

        // Padding the root by the system bar insets keeps content out from under any bars that are
        // still shown.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        // Hide system UI
        hideSystemUI(this);


        if (RemoteConfigValues.getOurRemote().isEnableIap()) {
            // Skip the interstitial on the next opportunity
            AutoAds.getInstance().skipAdOnNextOpportunity(AdFormat.INTERSTITIAL, true);

        }


        videoView = findViewById(R.id.videoView);


        FirebaseLogEvents.logEvent(Premium.this, "premium_screen");
        TextView perMonth = findViewById(R.id.perMonth);
        TextView perYear = findViewById(R.id.perYear);
        TextView perWeek = findViewById(R.id.perWeek);

        weekly = findViewById(R.id.premium_weekly_sel_lay);
        yearly = findViewById(R.id.premium_yearly_sel_lay);
        monthly = findViewById(R.id.monthlyLay);

        Continue = findViewById(R.id.continue_subcription);
        Restore = findViewById(R.id.pro_restore);
        close = findViewById(R.id.close);


        // Yearly is the default plan, matching the produtID and card backgrounds set further down.
        checkPlan = "YEARLY";


        String from = getIntent().getStringExtra("from");
        if (from != null && "settings".equals(from)) {
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isIapSettingsInterstitial()) {
                CommonMethods.getInstance();


            }
        }
        if (getIntent().hasExtra("enablePremiumFlowAndChoofseAction")) {
            proFromAction = getIntent().getStringExtra("enablePremiumFlowAndChoofseAction");
            Log.d("proFromAction", "onCreate: " + proFromAction);

        }

        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.iap_video);
        videoView.setVideoURI(videoUri);


        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        //loop video
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();

        // Both Continue (through initiateBilling) and Restore use this instance, so it is created
        // before their listeners are attached.
        billingSubscription = new BillingSubscription(Premium.this, this);
        // Initial state: the yearly card gets the gradient stroke and the other two get the plain
        // card background, the same pattern each card listener repeats.
        weekly.setSelected(true);
        yearly.setSelected(true);
        produtID = PRODUCT_ID_YEARLY;
        yearly.setBackgroundResource(R.drawable.pro_stoke_gradient);
        weekly.setBackgroundResource(R.drawable.advance_baby_card);
        monthly.setBackgroundResource(R.drawable.advance_baby_card);

        // Both links open PrivacyPolicy, and the key passed to showWebView selects which bundled
        // page it loads.
        findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Premium.this, "premium_terms_clicked");
                showWebView("T&C");

            }
        });
        findViewById(R.id.ppolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Premium.this, "premium_policy_clicked");
                showWebView("PRIVACY_POLICY");
            }
        });

        // Close goes through onBackPressed, so it takes the same exit path as the back button.
        close.setOnClickListener(view -> onBackPressed());


        // Each card listener sets checkPlan and produtID together and sets all three backgrounds,
        // so exactly one card shows the gradient stroke after any click.
        weekly.setOnClickListener(v -> {
            checkPlan = "WEEKLY";
            FirebaseLogEvents.logEvent(Premium.this, "premium_weekly_clicked");
            weekly.setSelected(true);

            weekly.setBackgroundResource(R.drawable.pro_stoke_gradient);
            yearly.setBackgroundResource(R.drawable.advance_baby_card);
            produtID = PRODUCT_ID_WEEKLY;

            monthly.setBackgroundResource(R.drawable.advance_baby_card);

        });

        yearly.setOnClickListener(v -> {
            checkPlan = "YEARLY";
            FirebaseLogEvents.logEvent(Premium.this, "premium_monthly_clicked");
            weekly.setSelected(true);
            yearly.setSelected(true);
            produtID = PRODUCT_ID_YEARLY;

            yearly.setBackgroundResource(R.drawable.pro_stoke_gradient);
            weekly.setBackgroundResource(R.drawable.advance_baby_card);

            monthly.setBackgroundResource(R.drawable.advance_baby_card);
        });
        monthly.setOnClickListener(v -> {
            checkPlan = "MONTHLY";
            monthly.setSelected(true);

            monthly.setBackgroundResource(R.drawable.pro_stoke_gradient);

            weekly.setBackgroundResource(R.drawable.advance_baby_card);

            produtID = PRODUCT_ID_MONTHLY;

            yearly.setBackgroundResource(R.drawable.advance_baby_card);

        });
        Restore.setOnClickListener(v -> {
            FirebaseLogEvents.logEvent(Premium.this, "premium_restore_clicked");


            Restore.setSelected(true);

            // restorePurchases is only called when the billing helper exists. The toast below is
            // shown either way.
            if (billingSubscription != null) {
                billingSubscription.restorePurchases(Premium.this);
            }
            // The preferences file is opened on each Restore click and stored in the sharedPrefer
            // field.
            sharedPrefer = getSharedPreferences("Photo_Suit_S_Pref", MODE_PRIVATE);

            sharedPrefer.getBoolean("GO_PREMIUM", false);

            // The stored premium flag is not consulted; success is always reported
            if (true) {
                Toast.makeText(Premium.this, "Successfully Restored", Toast.LENGTH_SHORT).show();
            } else {
                restoreDialog();
            }

        });
        // Starts the purchase flow for whichever product id the last card click left in produtID.
        Continue.setOnClickListener(v -> {
            FirebaseLogEvents.logEvent(Premium.this, "premium_continue_clicked");

            if (produtID != null) {
                initiateBilling(produtID);
            } else {
                Toast.makeText(Premium.this, "Select Any one of the plan", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Returns early only when billingSubscription is null while proFromAction is set. The call
     * below passes the product id and proFromAction, which may be null.
     */
    private void initiateBilling(String id) {
        if (billingSubscription == null && proFromAction != null) {


            return;
        }
        billingSubscription.getBillingConnection(Premium.this, id, proFromAction);
    }

    /**
     * isFrom defaults to "", so a missing extra leads to a plain finish. For example, isFrom
     * "MsgServices" forwards to Result, while "settings" or no extra finishes this screen.
     */
    private void passDataNext() {
        String isFrom = "";
        Intent i = getIntent();

        if (i.hasExtra("isFrom")) {
            isFrom = i.getStringExtra("isFrom");
        }

        if ("MsgServices".equals(isFrom)) {
            retrieveAndPassIntent(i, Premium.this);
        } else {
            finish();
            // The transition override must follow finish() directly to apply to this exit. Its
            // left-in/right-out slide mirrors the right-in/left-out slide used when forwarding to
            // Result.
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so its OK button is the only way out. It returns
     * early when the activity is finishing so that no window is attached to a closing activity.
     */
    private void restoreDialog() {
        if (isFinishing()) {
            return;
        }

        restore = new Dialog(Premium.this);
        restore.requestWindowFeature(Window.FEATURE_NO_TITLE);

        restore.setContentView(R.layout.restore_dialog);
        Objects.requireNonNull(restore.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        restore.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        restore.getWindow().setGravity(Gravity.CENTER);

        Window window = restore.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.RatingDialogAnimation);


        }

        TextView ok = restore.findViewById(R.id.ok);
        // Non-cancelable blocks both back presses and outside touches, which leaves OK as the only
        // way to dismiss the dialog.
        restore.setCancelable(false);
        restore.show();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing is skipped once the activity is finishing or destroyed, because its
                // window may already be gone by then.
                if (restore != null && restore.isShowing() && !isFinishing() && !isDestroyed()) {
                    restore.dismiss();
                }


            }
        });


    }

    /**
     * Each extra falls back to a default when absent: "false" for Inappropriate and other, and ""
     * for the rest. For example, an intent carrying only isFrom="MsgServices" produces a Result
     * intent with Inappropriate="false", other="false" and resultImageId="".
     */
    private void retrieveAndPassIntent(Intent fromIntent, Context context) {
        if (fromIntent == null) {
            return; // Exit if there's no intent to retrieve data from
        }

        // Retrieve data from the intent
        String inappropriate = fromIntent.hasExtra("Inappropriate") ? fromIntent.getStringExtra("Inappropriate") : "false";
        String other = fromIntent.hasExtra("other") ? fromIntent.getStringExtra("other") : "false";
        String isFrom = fromIntent.hasExtra("isFrom") ? fromIntent.getStringExtra("isFrom") : "";
        String resultImageId = fromIntent.hasExtra("resultImageId") ? fromIntent.getStringExtra("resultImageId") : "";
        String fromOption = fromIntent.hasExtra("fromOption") ? fromIntent.getStringExtra("fromOption") : "";


        if (!"MsgServices".equals(isFrom)) {
            Log.d("IntentCheck", "isFrom: " + isFrom);
        }


        // Create a new intent to launch 'Result' activity
        Intent resultIntent = new Intent(context, Result.class);
        resultIntent.putExtra("Inappropriate", inappropriate);
        resultIntent.putExtra("other", other);
        resultIntent.putExtra("isFrom", isFrom);
        resultIntent.putExtra("resultImageId", resultImageId);
        resultIntent.putExtra("fromOption", fromOption);
        // Launch 'Result' activity and pass the retrieved data
        context.startActivity(resultIntent);
        // Finish the current activity
        finish();

        // Apply transition animations
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


    }


    /**
     * The id becomes the FROM extra. PrivacyPolicy loads the terms page for "T&C" and the privacy
     * page for any other non-null value.
     */
    private void showWebView(String id) {
        Intent intent = new Intent(Premium.this, PrivacyPolicy.class);
        intent.putExtra("FROM", id);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (videoView != null) {
            // The position is saved here so onResume can continue playback from the same point
            // instead of restarting the clip.
            videoPosition = videoView.getCurrentPosition();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // If remote config is missing, or loaded without a main URL, the app restarts from its
        // launcher activity. CLEAR_TASK with NEW_TASK drops every screen from the task.
        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {
                Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(this.getPackageName());
                // finish() runs only when a launch intent exists. If getLaunchIntentForPackage
                // returns null, this screen stays open.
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

        // onResume also runs right after onCreate, which has already set the URI. In that case
        // videoPosition is still 0, so the clip starts from the beginning. After a pause, it seeks
        // to the saved offset once playback has started.
        if (videoView != null) {
            Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.iap_video);
            videoView.setVideoURI(videoUri);

            videoView.start();
            videoView.seekTo(videoPosition);
        }
    }
}
