/*
 * Runs the subscription paywall: it plays a looping promo video, loads weekly and yearly packages
 * from RevenueCat offerings, and buys or restores the chosen plan. onCreate reads the intent
 * extras "from" and "enablePremiumFlowAndChoofseAction" to choose the video source and set
 * proFromAction, then fetches offerings in the background. A completed purchase and a restore with
 * any active entitlement both end in postPurchaseActions. That method stores the premium flag,
 * schedules updatePremiumFlow to refresh other live screens through their static instances, and
 * navigates to the screen that proFromAction names. The close button and the back key pick an exit
 * screen from the same extras. onResume restarts the app when remote config lacks the URLs it
 * checks.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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
import com.teldevan.ai.facedance.photo.animator.lipsync.SelectedSong;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;
import com.teldevan.ai.facedance.photo.animator.sticker.Sticker;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaseParams;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.PurchaseCallback;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import com.revenuecat.purchases.models.Price;
import com.revenuecat.purchases.models.StoreTransaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PremiumCat extends AppCompatActivity {
    Dialog restore;
    ImageView close;
    /**
     * month_pa, year_pa and week_pa hold packages taken from offerings. selectedPackage is what
     * Continue buys. It is overwritten by each plan tap, and by the offerings callback when it
     * fills week_pa or year_pa.
     */
    com.revenuecat.purchases.Package month_pa, year_pa, week_pa,selectedPackage;
    private String checkPlan;
    /**
     * The base URL for the splash-path video, read from remote config. The current result id is
     * appended to it before download.
     */
    String suburl;
    private TextView pro_restore;
    VideoView videoView;


    private String produtID;
    private RelativeLayout weekly, yearly,monthly;
    private TextView  Continue;
    Uri videoUri;
    /**
     * The switch key that postPurchaseActions uses to choose where to go after premium is granted.
     * onCreate always assigns it from the launch extras.
     */
    private  String  proFromAction;
    /**
     * This is static. The download thread writes it and the posted UI runnable reads it back to
     * build the playback Uri.
     */
    static File savedVideoFile;


    /**
     * On API 30 and above this hides only the navigation bar through the insets controller, and a
     * swipe brings it back for a moment. Older versions get the same effect from the legacy
     * visibility flags with immersive sticky mode.
     */
    private void hideSystemUI(Activity target) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = target.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
                // Make them reappear only when swiped
                controller.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
        } else {
            target.getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
        }
    }



    /**
     * "hereHome" only finishes this screen, so whatever sits beneath it shows again. Every other
     * value starts targetClass and passes fromName as its "from" extra, then finishes this screen
     * with the same slide animation.
     */
    private void navigateToActivity(Class<?> targetClass, String fromName) {
        if (fromName.equals("hereHome")) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        } else {
            Intent intent = new Intent(this, targetClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", fromName);
            intent.putExtra("Inappropriate", "false");
            intent.putExtra("other", "false");
            // The target receives the id held by CommonMethods, so it can reopen the same result
            // the user was on.
            intent.putExtra("resultImageId", CommonMethods.getInstance().getId());
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        }
    }


    /**
     * This is the shared success path for a new purchase and for a restore with an active
     * entitlement. The order is: persist the flag, update in-memory state, schedule the refresh of
     * other screens, then leave.
     */
    private void postPurchaseActions() {
        SharedPreferences.Editor editor = getSharedPreferences("Photo_Suit_S_Pref", 0).edit();
        editor.putBoolean("GO_PREMIUM", true);
        // apply writes asynchronously, so later code sees the premium state through CommonMethods
        // rather than by rereading the preference.
        editor.apply();

        if (CommonMethods.getInstance()!=null){
            CommonMethods.getInstance().disableAds();
            CommonMethods.getInstance().setPremiumUser(true);
        }
        // This is posted 500 ms later on the main looper, so it runs after the navigation below
        // has begun. updatePremiumFlow sets the same CommonMethods flags again before refreshing
        // the other screens.
        new Handler(Looper.getMainLooper()).postDelayed(this::updatePremiumFlow, 500);


        // This maps each caller key to a destination and a "from" value. For example, "videoAdap"
        // opens Home with "Greetings", and "homeProTopRight" goes through the "hereHome" branch,
        // which only finishes. An unmatched key writes the premium state and leaves this screen
        // open.
        switch (proFromAction) {
            case "lipSyncScreen":
                navigateToActivity(SelectedSong.class,  "here");
                break;
            case "ResultScreen":
                navigateToActivity(Result.class,   "here");
                break;
            case "commonScreenDialog":
                navigateToActivity(ImageSelection.class,   "here");
                break;
            case "videoAdap":
                navigateToActivity(Home.class,  "Greetings");
                break;
            case "MsgServices":
                navigateToActivity(Result.class,  "here");
                break;
            case "stickerScreen":
                navigateToActivity(Sticker.class,  "here");
                break;
            case "stickerRecylerView":
                navigateToActivity(SelectedOption.class,  "Stickers");
                break;
            case "lipSyncRecylerView":
                navigateToActivity(SelectedOption.class, "LipSync");
                break;
            case "greetingRecylerView":
                navigateToActivity(SelectedOption.class, "Greetings");
                break;
            case "fullVideoAdap":

                navigateToActivity(Explore.class, "Greetings");
                break;
            case "homeProTopRight":
                navigateToActivity(Home.class, "hereHome");
                break;
            default:

                break;
        }
    }

    /**
     * This launches the store purchase flow anchored to this activity. Only onCompleted moves on,
     * by calling postPurchaseActions. When onError runs, the screen stays as it is and the user
     * can tap Continue again.
     */
    private void purchaseRevenueCat(com.revenuecat.purchases.Package selectedPackage) {
        if (selectedPackage == null) {
            Toast.makeText(this, "Unable to initiate purchase. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        Purchases.getSharedInstance().purchase(
                new PurchaseParams.Builder(this, selectedPackage).build(),
                new PurchaseCallback() {
                    @Override
                    public void onCompleted(StoreTransaction tx, CustomerInfo info) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("purchased", "true");
                        params.put("subscribe", "true");


                        // Execute actions after successful purchase
                        postPurchaseActions();
                    }

                    @Override
                    public void onError(PurchasesError e, boolean b) {

                    }
                }
        );
    }

    /**
     * This relaunches the launcher activity in a fresh task, which clears the current back stack.
     * It does nothing when there is no launch intent or when this activity is already finishing or
     * destroyed.
     */
    private void restartApp() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent != null && !isFinishing() && !isDestroyed()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * This builds a full-width, centred dialog on a transparent background from restore_dialog.
     * Because it cannot be cancelled, the ok button is the only way to close it.
     */
    private void showRestoreFailedDialog() {
        Dialog dialog = new Dialog(PremiumCat.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.restore_dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.RatingDialogAnimation);
        }
        dialog.setCancelable(false);
        TextView buttonCancel = dialog.findViewById(R.id.ok);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Any non-empty set of active entitlements counts as premium and takes the normal purchase
     * success path. A null customer info, an empty set, or a restore error all show the failure
     * dialog.
     */
    private void restoreDialog() {
        Purchases.getSharedInstance().restorePurchases(new ReceiveCustomerInfoCallback() {
            @Override
            public void onError(PurchasesError purchasesError) {
                showRestoreFailedDialog();

            }

            @Override
            public void onReceived(CustomerInfo customerInfo) {
                if (customerInfo != null && !customerInfo.getEntitlements().getActive().isEmpty()) {
                    postPurchaseActions();
                } else {
                    showRestoreFailedDialog();
                }
            }
        });
    }

    /**
     * This downloads videoUrl on a new thread into Movies/FaceDance in public storage, then
     * switches to the UI thread to play the file in a loop. Every failure is only logged, and the
     * video view stays empty.
     */
    private void saveVideoFromUrl(String videoUrl) {
        Thread downloadThread = new Thread(() -> {
            try {
                URL url = new URL(videoUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Only HTTP 200 is saved. Any other status, redirects included, is logged and
                // nothing plays.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    // The name is "FD", then the current epoch milliseconds, then ".mp4", so each
                    // download gets a new file.
                    String fileName = "FD" + System.currentTimeMillis() + ".mp4";

                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FaceDance");
                    if (!directory.exists()) {
                        directory.mkdirs(); // Create the directory if it doesn't exist
                    }

                    savedVideoFile = new File(directory, fileName);
                    OutputStream outputStream = new FileOutputStream(savedVideoFile);
                    // This copies in 4 KB chunks until read returns -1 at the end of the stream.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }

                    outputStream.close();
                    inputStream.close();

                    if (savedVideoFile != null) {
                        // The VideoView and MediaController must be touched on the UI thread, so
                        // playback setup is posted back to it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoUri = Uri.fromFile(new File(savedVideoFile.getAbsolutePath()));

                                videoView.setVideoURI(videoUri);
                                MediaController mc = new MediaController(PremiumCat.this);
                                mc.setAnchorView(videoView);

                                videoView.setMediaController(mc);

                                // Start playback unless an interstitial is currently showing for a non-premium user
                                if (CommonMethods.getInstance()!=null && CommonMethods.getInstance().isPremiumUser()) {
                                    videoView.start();
                                } else {
                                    if (CommonMethods.getInstance()!=null && !CommonMethods.getInstance().isInterDisplaying()) {
                                        videoView.start();
                                    }
                                }
                                // Once the media is prepared, looping is turned on, so the
                                // downloaded clip repeats for as long as the screen is open.
                                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                    @Override
                                    public void onPrepared(MediaPlayer mediaPlayer) {
                                        mediaPlayer.setLooping(true); // Enable looping
                                    }
                                });


                            }
                        });
                    } else {
                        Log.e("VideoDownload", "Downloaded file does not exist!");
                    }
                } else {
                    Log.e("VideoDownload", "Server returned HTTP " + connection.getResponseCode());
                }

            } catch (Exception e) {
                Log.e("VideoDownload", "Failed to save video: " + e.getMessage());
            }
        });
        downloadThread.start();
    }

    /**
     * This opens PrivacyPolicy with type in the "FROM" extra. The terms and policy links pass
     * "T&C" and "PRIVACY_POLICY".
     */
    private void showWebView(String type) {
        Intent intent = new Intent(PremiumCat.this, PrivacyPolicy.class);

        intent.putExtra("FROM", type);
        startActivity(intent);
    }

    /**
     * This reaches other screens through their static instances and null-checks each one, so a
     * screen that is not alive is skipped. It hides the pro entry points and calls
     * notifyDataSetChanged so the adapters rebind their items with the new premium state.
     */
    private void updatePremiumFlow() {
        // Update CommonMethods
        if (CommonMethods.getInstance() != null) {
            CommonMethods.getInstance().disableAds();
            CommonMethods.getInstance().setPremiumUser(true);
        }

        if (SelectedOption.getInstance() != null && SelectedOption.getInstance().categoryAdapter != null) {
            SelectedOption.getInstance().categoryAdapter.notifyDataSetChanged();
        }
        if (Explore.getInstance() != null && Explore.getInstance().videoAdapter != null) {
            Explore.getInstance().videoAdapter.notifyDataSetChanged();
        }

        if (Home.getInstance() != null) {
            if (Home.getInstance().proHome != null) {
                Home.getInstance().proHome.setVisibility(View.GONE);
                // The view pager is hidden together with proHome, and only when proHome exists.
                Home.getInstance().viewPager.setVisibility(View.GONE);
            }
            if (Home.getInstance().categoryAdapter != null) {
                Home.getInstance().categoryAdapter.notifyDataSetChanged();
            }
        } else {
            Log.e("BillingSubscription", "Home instance is null, updatePremiumFlow skipped.");
        }
        // Update Settings UI - Hide Pro Settings
        if (Settings.settingsInstance != null && Settings.settingsInstance.proSettings != null) {
            // The pro section in Settings is hidden only while a Settings instance and its
            // proSettings view exist.
            Settings.settingsInstance.proSettings.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Reached from the back key and from the close button. Coming from splash, or when
        // isFromTutorial() is true, this goes to Home because there may be nothing underneath.
        if (CommonMethods.getInstance().isFromTutorial() || (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("splash"))) {
            Intent intent = new Intent(PremiumCat.this, Home.class);
            startActivity(intent);
            finish();
        } else {
            // Opened with feature "premium", back leads to Result instead of the previous screen.
            if (getIntent().getStringExtra("feature") != null && getIntent().getStringExtra("feature").equals("premium")) {
                Intent intent = new Intent(PremiumCat.this, Result.class);
                startActivity(intent);
                finish();
            } else if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("homeProTopRight")) {
                // From the home top-right button, Home is still underneath, so finishing is
                // enough.
                finish(); // Finish only the current activity
            } else if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("splashes")) {
                Intent intent = new Intent(PremiumCat.this, Home.class);
                startActivity(intent);
                finish();
            } else if (getIntent().getStringExtra("feature") != null && getIntent().getStringExtra("from") != null) {
            } else {
                finish();
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_premium_cat);
        // This pads the root view by the system bar insets, so content is not drawn under the
        // bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        hideSystemUI(this);

        // When in-app purchase is enabled by remote config, the ad library is told to skip its
        // next interstitial opportunity.
        if (RemoteConfigValues.getOurRemote().isEnableIap()){
                AutoAds.getInstance().skipAdOnNextOpportunity(AdFormat.INTERSTITIAL, true);
        }
        videoView = findViewById(R.id.videoView);

        TextView perMonth = findViewById(R.id.perMonth);
        TextView perYear = findViewById(R.id.perYear);
        TextView perWeek = findViewById(R.id.perWeek);
        weekly = findViewById(R.id.premium_weekly_sel_lay);

        yearly = findViewById(R.id.premium_yearly_sel_lay);
        monthly = findViewById(R.id.monthlyLay);
        Continue = findViewById(R.id.continue_subcription);
        pro_restore = findViewById(R.id.pro_restore);
        close = findViewById(R.id.close);

        // Monthly selects month_pa and gives only this card the gradient outline. The other two
        // cards get the plain background.
        monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = month_pa;
                checkPlan = "MONTHLY";
                monthly.setSelected(true);
                monthly.setBackgroundResource(R.drawable.pro_stoke_gradient);

                weekly.setBackgroundResource(R.drawable.advance_baby_card);
                yearly.setBackgroundResource(R.drawable.advance_baby_card);
            }
        });

        // Yearly selects year_pa, logs the tap, and highlights only the yearly card.
        yearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = year_pa;

                checkPlan = "YEARLY";
                FirebaseLogEvents.logEvent(PremiumCat.this, "premium_year_clicked");
                weekly.setSelected(false);
                yearly.setSelected(true);

                yearly.setBackgroundResource(R.drawable.pro_stoke_gradient);
                weekly.setBackgroundResource(R.drawable.advance_baby_card);
                monthly.setBackgroundResource(R.drawable.advance_baby_card);
            }
        });

        // Weekly selects week_pa, logs the tap, and highlights only the weekly card.
        weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPackage = week_pa;


                checkPlan = "WEEKLY";
                FirebaseLogEvents.logEvent(PremiumCat.this, "premium_weekly_clicked");

                weekly.setSelected(true);
                yearly.setSelected(false);

                weekly.setBackgroundResource(R.drawable.pro_stoke_gradient);
                yearly.setBackgroundResource(R.drawable.advance_baby_card);
                monthly.setBackgroundResource(R.drawable.advance_baby_card);
            }
        });

        findViewById(R.id.terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(PremiumCat.this, "premium_terms_clicked");
                showWebView("T&C");
            }
        });
        findViewById(R.id.ppolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(PremiumCat.this, "premium_policy_clicked");
                showWebView("PRIVACY_POLICY");
            }
        });

        // This follows the same decision order as onBackPressed. For "homeProTopRight" and for the
        // final else, it calls onBackPressed, which finishes the screen.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.getInstance().isFromTutorial()||(getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("splash"))) {
                    Intent intent = new Intent(PremiumCat.this, Home.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (getIntent().getStringExtra("feature") != null && getIntent().getStringExtra("feature").equals("premium")) {
                        Intent intent = new Intent(PremiumCat.this, Result.class);
                        startActivity(intent);
                        finish();
                    } else if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("homeProTopRight")) {
                            // onBackPressed finishes this screen
                            onBackPressed();
                     } else if (getIntent().getStringExtra("from") != null && getIntent().getStringExtra("from").equals("splashes")) {
                        Intent intent = new Intent(PremiumCat.this, Home.class);
                        startActivity(intent);
                        finish();
                    } else if (getIntent().getStringExtra("feature") != null && getIntent().getStringExtra("from") != null) {
                    } else {
                        onBackPressed();
                    }
                }
            }
        });

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");

        if (from != null && "settings".equals(from)) {
            boolean shouldShowInterstitial = (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isIapSettingsInterstitial());
            if (shouldShowInterstitial) {
                CommonMethods.getInstance();
            }
        }

        String isFrom = getIntent().getStringExtra("isFrom");

        pro_restore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreDialog();
            }
        });

        // This is a first value; the branches below assign proFromAction again.
        proFromAction = getIntent().getStringExtra("enablePremiumFlowAndChoofseAction");

        // Coming from splash, a successful purchase always leads to Result, and the promo video is
        // downloaded rather than bundled.
        if ("splash".equals(from)) {

            proFromAction = "ResultScreen";

            suburl = RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getSubUrl() != null ? RemoteConfigValues.getOurRemote().getSubUrl() : null;
            if (suburl!=null) {
                // The URL is the remote base followed directly by the result id. For example, base
                // "B" and id "7" give "B7". When the base is null, no video is loaded.
                saveVideoFromUrl(suburl + CommonMethods.getInstance().getId());
            }
        }
        else if (getIntent().hasExtra("enablePremiumFlowAndChoofseAction")) {
            proFromAction = getIntent().getStringExtra("enablePremiumFlowAndChoofseAction");
            videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.iap_video);
            videoView.setVideoURI(videoUri);
            videoView.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.setLooping(true); // Enable looping
                videoView.start();
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true); // Enable looping
                }
            });
            videoView.start();


        } else {
            // When no routing key is given, a successful purchase only closes this screen, through
            // the "hereHome" branch of navigateToActivity.
            proFromAction = "homeProTopRight";
            videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.iap_video);
            videoView.setVideoURI(videoUri);

            videoView.setOnPreparedListener(mediaPlayer -> {
                mediaPlayer.setLooping(true); // Enable looping
                videoView.start();
            });

            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true); // Enable looping
                }
            });

            videoView.start();


        }
        // Whichever source was chosen, the clip loops once it is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true); // Enable looping
            }
        });

        videoView.start();

        // This looks up the offerings "week_pack" and "year_pack" and uses the first available
        // package of each. Each price label is the store-formatted price followed by the matching
        // period string.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsCallback() {
            @Override
            public void onError(PurchasesError purchasesError) {

            }

            @Override
            public void onReceived(Offerings offerings) {

                // An offering that is missing or has no packages leaves its field null and its
                // label unchanged.
                if (offerings.get("week_pack") != null) {
                    List<com.revenuecat.purchases.Package> packages = offerings.get("week_pack").getAvailablePackages();
                    if (packages.size() > 0) {
                        week_pa = packages.get(0);
                        selectedPackage = week_pa;
                        Price pric = week_pa.getProduct().getPrice();
                        perWeek.setText(pric.getFormatted() + getString(R.string.weekly));

                    }
                }
                if (offerings.get("year_pack") != null) {
                    List<com.revenuecat.purchases.Package> packages = offerings.get("year_pack").getAvailablePackages();
                    if (packages.size() > 0) {
                        year_pa = packages.get(0);
                        // Yearly is handled after weekly, so when both exist the yearly package
                        // becomes the default purchase.
                        selectedPackage = year_pa;
                        Price price = year_pa.getProduct().getPrice();
                        perYear.setText(price.getFormatted() + getString(R.string.yearly));


                    }
                }

            }
        });


        // The yearly card starts with the gradient outline, matching the package that the
        // offerings callback selects last.
        weekly.setSelected(true);
        yearly.setBackgroundResource(R.drawable.pro_stoke_gradient);
        weekly.setBackgroundResource(R.drawable.advance_baby_card);
        monthly.setBackgroundResource(R.drawable.advance_baby_card);

        // Continue buys whatever selectedPackage holds at tap time. If offerings have not arrived
        // and no card with a loaded package was tapped, it is null and a toast asks the user to
        // pick a plan.
        Continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Block repeated taps until re-enabled below
                v.setEnabled(false);

                if (selectedPackage!=null){
                    purchaseRevenueCat(selectedPackage);
                }
                else
                    Toast.makeText(PremiumCat.this,"Select Any one of the plan",Toast.LENGTH_SHORT).show();



                // The button comes back after one second whatever the outcome, because the
                // purchase callback does not re-enable it.
                v.postDelayed(() -> v.setEnabled(true), 1000);
            }
        });



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Half a second after each resume, the app restarts itself if remote config is missing or
        // lacks either the video swap URL or the main URL.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {

            boolean isValid = RemoteConfigValues.getOurRemote() != null &&
                    RemoteConfigValues.getOurRemote().getVideoswapMainUrl() != null &&
                    RemoteConfigValues.getOurRemote().getMainUrl() != null;

            if (!isValid) {
                restartApp();
            }

        }, 500);

    }
}
