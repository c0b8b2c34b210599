/*
 * Builds and drives the app's home screen: five feature tiles that open the feature screens, a
 * premium entry, a settings button and a category list parsed from JSON held by CommonMethods.
 * Remote config and the premium flag decide whether the native ad carousel, the premium entry and
 * the video swap tile are shown, and which ads are preloaded or forced. onCreate wires the views
 * first, then fills the category list, then may show a one-time update dialog. onResume restarts
 * the app when remote config or its main URL is missing, and sets up the carousel again. onDestroy
 * stops the stroke animation and releases carousel resources. The back key opens an exit sheet
 * instead of leaving, and a static field exposes the live instance to other code until the
 * activity is destroyed.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.apkmanager.dialog.abror;
import com.bumptech.glide.Glide;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaneria.sellside.autoads.AdFormat;
import com.quaneria.sellside.autoads.AutoAds;
import com.quavarex.ads.ad_library.AdLoadListener;
import com.quavarex.ads.ad_library.AdShowListener;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.adapters.CategoryAdapter;
import com.teldevan.ai.facedance.photo.animator.carousel.NativeCarousel;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.CategoryModel;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.Rating;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;
import com.teldevan.ai.facedance.photo.animator.videoswap.Videoswap;

import java.util.Map;
import java.util.Objects;

import upxpacker.toast.found.UpxToast;

public class Home extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first
     * create and after destroy.
     */
    public static Home homeInstance;
    /**
     * Assigned only when loadJsonData parses a non-empty map, so it stays null when the content is
     * missing or malformed; outside code reaching it through homeInstance must check for null.
     */
    public CategoryAdapter categoryAdapter;
    /**
     * Version number read from remote config. It stays 0 when the config is missing or reports 0,
     * which keeps the update dialog from showing, because that dialog needs a value above 24.
     */
    int appVersion;
    private RecyclerView mainRecyclerView;
    public RelativeLayout proHome;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    /**
     * Read from the "justOnce" preferences with a default of true, so a fresh install counts as
     * the update dialog not yet having been shown.
     */
    private boolean onlyOnce;
    private Dialog ratingDialog;
    private Dialog updateDialog;
    private ImageView videoView1, videoView2, videoView3, videoView4,videoView5;
    TextView headerText;
    ImageView settings;
    LinearLayout videoSwap;
    public ViewPager2 viewPager;




    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;
    private int position4 = 0;
    /**
     * Kept in a field so onDestroy can cancel the infinite loop; without the cancel, the animator
     * would keep updating the drawable after the screen is gone.
     */
    private ValueAnimator colorAnimator;

    /**
     * Loops the stroke of the given drawable between the two highlight colors for as long as the
     * animator runs. Each leg takes 1000 ms and REVERSE plays it back, so one full round trip
     * takes 2 s. The stroke width stays at 2 px, matching the width set where the drawable is
     * built. onDestroy cancels the animator.
     */
    private void animateStrokeColor(GradientDrawable drawable) {
        int startColor = ContextCompat.getColor(this, R.color.secondhighlight);  // Start color
        int endColor = ContextCompat.getColor(this, R.color.thirdhighlight);  // End color

        // ArgbEvaluator blends each color channel separately, so the frames in between are mixes
        // of the two colors. A plain integer interpolation of the packed values would pass through
        // unrelated colors.
        colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimator.setDuration(1000);  // Duration of the animation
        colorAnimator.setRepeatCount(ValueAnimator.INFINITE);  // Repeat indefinitely
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE);  // Move back and forth

        // The stroke is set again on every frame; setStroke makes the drawable invalidate itself,
        // so proHome redraws with no explicit invalidate call.
        colorAnimator.addUpdateListener(animator ->
                drawable.setStroke(2, (int) animator.getAnimatedValue()));

        colorAnimator.start();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale-wrapped context has to be attached before any resources are read, which is
        // why it is swapped in here and not in onCreate.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; the only way out from
        // here is the exit button in the sheet that bottomDialog builds.
        runOnUiThread(() -> bottomDialog());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

            UpxToast.show(this);
            abror.sD(this);
            super.onCreate(savedInstanceState);
            // requestWindowFeature must come before setContentView; calling it once content has
            // been added throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_home);
            // Pads the root by the system bar insets so content does not sit under the status or
            // navigation bar. Returning the insets unconsumed lets child views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return insets;
            });



            hideSystemUI(this);
            Log.d("TimeCheck", "Home screen ");
            // Published before any view is looked up, so from this point getInstance returns this
            // activity even while its view fields are still being filled.
            homeInstance = Home.this;
            settings = findViewById(R.id.settings);
            proHome = findViewById(R.id.proHome);
            headerText = findViewById(R.id.headerText);
            videoView1 = findViewById(R.id.videoView1);
            videoView2 = findViewById(R.id.videoView2);
            videoView3 = findViewById(R.id.videoView3);
            videoView4 = findViewById(R.id.videoView4);
            videoView5 = findViewById(R.id.videoView5);
            viewPager = findViewById(R.id.viewPager);
            videoSwap = findViewById(R.id.videoSwap);

            Glide.with(this).load(R.drawable.testing).into(videoView5);
            // The carousel is built only when remote config exists, its home-native flag is on,
            // and CommonMethods reports a non-premium user; otherwise the pager is hidden.
            // onResume applies the same test again on every resume.
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isHomeNative() && CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {
                NativeCarousel.getInstance().setupViewPager(this, viewPager, R.layout.ad_unified_main_home, "home");
            } else {
                viewPager.setVisibility(View.GONE);
            }

            if (RemoteConfigValues.getOurRemote() != null) {
                if(RemoteConfigValues.getOurRemote().isSettingsNative()){
            // Loads the settings native ad ahead of time under the key "settings", so the settings
            // screen can show it without waiting. The listener is empty, so a failed load is
            // ignored here.
            NativeAdManager.preloadNativeAd(this, "settings", getString(R.string.native_settings_2), new AdLoadListener() {
                @Override
                public void onLoaded() {

                }

                @Override
                public void onFailed(LoadAdError error) {

                }
            });
                }
            }

            if (RemoteConfigValues.getOurRemote() != null) {
                if (RemoteConfigValues.getOurRemote().isExitNative()) {
                    // Preloads under the key "exitNative", the same key bottomDialog passes to
                    // showNativeAdOnBoarding. The ad is therefore usually ready by the time back
                    // is pressed.
                    NativeAdManager.preloadNativeAd(this, "exitNative", getString(R.string.native_home_back_2), new AdLoadListener() {
                        @Override
                        public void onLoaded() {

                        }

                        @Override
                        public void onFailed(LoadAdError error) {

                        }

                    });
                }
            }

            // Use Glide to load images
            Glide.with(this).load(R.drawable.faceanimation).into(videoView1);
            Glide.with(this).load(R.drawable.greetings).into(videoView2);
            Glide.with(this).load(R.drawable.lipsyncfinal).into(videoView3);
            Glide.with(this).load(R.drawable.stickerfinal).into(videoView4);


            // Apply gradient shader to headerText
            TextPaint paint = headerText.getPaint();
            // The gradient runs from the top-left corner to the text's measured width and its text
            // size. For example, text 300 px wide at size 60 px gives a line from (0,0) to
            // (300,60). CLAMP holds the end colors past those points. The shader is not rebuilt if
            // the text changes later.
            float width = paint.measureText(headerText.getText().toString());

            Shader textShader = new LinearGradient(0, 0, width, headerText.getTextSize(),
                    new int[]{
                            Color.parseColor("#8015EC"),
                            Color.parseColor("#D94FF8")
                    },
                    null, Shader.TileMode.CLAMP);

            paint.setShader(textShader);

            // The first four tiles all open SelectedOption with the same slide animation. They
            // differ only in the logged event and the "from" extra, which names the feature the
            // next screen should present.
            videoView1.setOnClickListener(v -> {
                Intent intent = new Intent(Home.this, SelectedOption.class);
                FirebaseLogEvents.logEvent(Home.this, "home_face_animation_clicked");
                ActivityOptions options = ActivityOptions.makeCustomAnimation(Home.this, R.anim.slide_in_right, R.anim.slide_out_left);
                intent.putExtra("from", "FaceAnimation");
                startActivity(intent, options.toBundle());
            });

            videoView2.setOnClickListener(v -> {
                Intent intent = new Intent(Home.this, SelectedOption.class);
                FirebaseLogEvents.logEvent(Home.this, "home_greetings_clicked");
                ActivityOptions options = ActivityOptions.makeCustomAnimation(Home.this, R.anim.slide_in_right, R.anim.slide_out_left);
                intent.putExtra("from", "Greetings");
                startActivity(intent, options.toBundle());
            });

            videoView3.setOnClickListener(v -> {
                Intent intent = new Intent(Home.this, SelectedOption.class);
                FirebaseLogEvents.logEvent(Home.this, "home_lip_sync_clicked");
                ActivityOptions options = ActivityOptions.makeCustomAnimation(Home.this, R.anim.slide_in_right, R.anim.slide_out_left);
                intent.putExtra("from", "LipSync");
                startActivity(intent, options.toBundle());
            });

            videoView4.setOnClickListener(v -> {
                Intent intent = new Intent(Home.this, SelectedOption.class);
                FirebaseLogEvents.logEvent(Home.this, "home_stickers_clicked");
                ActivityOptions options = ActivityOptions.makeCustomAnimation(Home.this, R.anim.slide_in_right, R.anim.slide_out_left);
                intent.putExtra("from", "Stickers");
                startActivity(intent, options.toBundle());
            });

        // This tile opens Videoswap directly and sends no "from" extra.
        videoView5.setOnClickListener(v -> {
            Intent intent = new Intent(Home.this, Videoswap.class);
            FirebaseLogEvents.logEvent(Home.this, "home_videoswap_clicked");
            ActivityOptions options = ActivityOptions.makeCustomAnimation(Home.this, R.anim.slide_in_right, R.anim.slide_out_left);
            startActivity(intent, options.toBundle());
        });

            // Configure window settings
            Window window = getWindow();
            // setStatusBarColor has an effect only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and FLAG_TRANSLUCENT_STATUS is cleared, hence the two flag calls before it.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.bgColor));

            // Animate background drawable
            GradientDrawable proBackground = new GradientDrawable();
            proBackground.setShape(GradientDrawable.RECTANGLE);
            proBackground.setCornerRadius(50);
            proBackground.setColor(ContextCompat.getColor(this, android.R.color.transparent));
            proBackground.setStroke(2, ContextCompat.getColor(this, R.color.secondhighlight));

            proHome.setBackground(proBackground);
            animateStrokeColor(proBackground);

            // Get app version from remote config
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getAppVersion() != 0) {
                appVersion = RemoteConfigValues.getOurRemote().getAppVersion();
            }

            preferences = getSharedPreferences("justOnce", Context.MODE_PRIVATE);
            editor = preferences.edit();
            onlyOnce = preferences.getBoolean("onlyOnce", true);

            FirebaseLogEvents.logEvent(Home.this, "home_screen");

            // Check if app is coming from splash screen
            Intent onLaunch = getIntent();
            // Runs only when the launching intent carries from=splash, on-launch interstitials are
            // enabled and the user is not premium. With IAP-on-launch enabled it opens PremiumCat
            // in place of the ad. Otherwise it only asks AutoAds to force an interstitial at its
            // next opportunity, so nothing is shown here.
            if ("splash".equals(onLaunch.getStringExtra("from"))) {
                if (RemoteConfigValues.getOurRemote() != null) {
                    if (RemoteConfigValues.getOurRemote().isOnLaunchInterstitial()) {
                        if (!CommonMethods.getInstance().isPremiumUser()) {
                            if (RemoteConfigValues.getOurRemote() != null) {
                                if (RemoteConfigValues.getOurRemote().isEnableIAPonLaunch() && !CommonMethods.commonMethods.isPremiumUser()) {
                                    // Show premium activity
                                    Intent intent = new Intent(this, PremiumCat.class);
                                    intent.putExtra("enablePremiumFlowAndChoofseAction", "homeProTopRight");
                                    intent.putExtra("from", "homeProTopRight");
                                    startActivity(intent);
                                } else {
                                    // Show interstitial ad
                                    AutoAds.getInstance().forceAdOnNextOpportunity(AdFormat.INTERSTITIAL, true);
                                }
                            }
                        }
                    }
                }
            }

            // After the tutorial, the same forced interstitial is requested when remote config
            // enables it and the user is not premium.
            if ("tut".equals(onLaunch.getStringExtra("from"))) {
                if (RemoteConfigValues.getOurRemote() != null) {
                    if (RemoteConfigValues.getOurRemote().isInterstitialAfterTut()) {
                        if (!CommonMethods.getInstance().isPremiumUser()) {
                            // Show interstitial ad
                            AutoAds.getInstance().forceAdOnNextOpportunity(AdFormat.INTERSTITIAL, true);
                        }
                    }
                }
            }

            // The IAP flag sets proHome's visibility first. The premium check below must run after
            // it, because it hides proHome and the carousel for premium users whatever the flag
            // says.
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isEnableIap()) {
                proHome.setVisibility(View.VISIBLE);
            } else {
                proHome.setVisibility(View.GONE);
            }


            if (CommonMethods.getInstance() != null) {
                if (CommonMethods.getInstance().isPremiumUser()) {
                    viewPager.setVisibility(View.GONE);
                    proHome.setVisibility(View.GONE);

                }
            }

            // The video swap tile is shown only when remote config exists and enables it; a
            // missing config hides it.
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isEnableVideoSwapHome()) {
                videoSwap.setVisibility(View.VISIBLE);
            } else {
                videoSwap.setVisibility(View.GONE);
            }


        // Opens PremiumCat with both extras set to "homeProTopRight", the same values the splash
        // path uses.
        proHome.setOnClickListener(v -> {
            Intent intent = new Intent(Home.this,PremiumCat.class);
            ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
            FirebaseLogEvents.logEvent(Home.this, "home_pro_clicked");
            intent.putExtra("enablePremiumFlowAndChoofseAction", "homeProTopRight");
            intent.putExtra("from","homeProTopRight");
            startActivity(intent, options.toBundle());
        });

            settings.setOnClickListener(v -> {
                Intent intent = new Intent(this, Settings.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                FirebaseLogEvents.logEvent(Home.this, "home_settings_clicked");
                startActivity(intent, options.toBundle());
            });

        mainRecyclerView = findViewById(R.id.homeRecyclerView);

        // Set LayoutManager once
        mainRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Load data initially
        loadJsonData();

        // Shown once per install. For example, with a remote version of 30 and onlyOnce still
        // true, the flag is written false and the dialog opens; on the next launch the flag is
        // false, so it does not. A version of 24 or less leaves the flag untouched, so a later
        // version above 24 still triggers the dialog once.
        if (appVersion > 24 && onlyOnce) {
            editor.putBoolean("onlyOnce", false);
            editor.apply();
            runOnUiThread(() -> updateDialog());
        }

        // Clears the tutorial flag on CommonMethods once the home screen has been built.
        CommonMethods.getInstance().setFromTutorial(false);


    }

    /**
     * Parses the content string as a JSON object whose keys map to CategoryModel values. For a
     * Map<String, ...> Gson builds an order-keeping map, so the categories reach CategoryAdapter
     * in the order of the JSON. Malformed JSON throws and is caught below, and the list stays
     * empty. The adapter is attached only while the activity is neither finishing nor destroyed.
     */
    private void loadJsonData() {
        try {
            if (CommonMethods.getInstance() != null && CommonMethods.getInstance().getMainContent() != null && !CommonMethods.getInstance().getMainContent().isEmpty()) {
                String remoteJsonString = CommonMethods.getInstance().getMainContent();
                Log.d("Home", remoteJsonString);
                if (remoteJsonString != null && !remoteJsonString.isEmpty()) {
                    Gson gson = new Gson();
                    Map<String, CategoryModel> categoryMap = gson.fromJson(remoteJsonString, new TypeToken<Map<String, CategoryModel>>() {
                    }.getType());

                    if (categoryMap != null && !categoryMap.isEmpty() && !isFinishing() && !isDestroyed()) {
                        categoryAdapter = new CategoryAdapter(this, categoryMap);
                        mainRecyclerView.setAdapter(categoryAdapter);
                    } else {
                        Log.e("MainActivity", "Parsed JSON data is null or empty!");
                    }
                } else {
                    Log.e("MainActivity", "Remote JSON string is null or empty!");
                }
            }
        } catch (Exception e) {
            Log.e("MainActivity", "Error parsing JSON from Remote Config", e);
        }
    }

    /**
     * Returns null whenever no Home is alive; see homeInstance.
     */
    public static Home getInstance() {
        return homeInstance;
    }


    /**
     * Built only when the activity is not finishing, since showing a dialog on a finishing
     * activity can fail. setCancelable(false) blocks both back and outside taps, so the close
     * button is the only way to dismiss it. The window background and layout are set twice, with
     * the same values both times.
     */
    private void updateDialog() {
        if (!isFinishing()) {
            updateDialog = new Dialog(this);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setContentView(R.layout.dialog_update);
            Objects.requireNonNull(updateDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            updateDialog.getWindow().setGravity(Gravity.CENTER);
            updateDialog.setCancelable(false);
            Window window = updateDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.RatingDialogAnimation); // Add animation
            }

            CardView update = updateDialog.findViewById(R.id.update);
            TextView close = updateDialog.findViewById(R.id.close);
            TextView version = updateDialog.findViewById(R.id.version);

            if (appVersion > 0) {
                // For example, a version of 30 becomes the label "v30".
                version.setText("v" + appVersion);
            }

            updateDialog.show();

            update.setOnClickListener(v -> {
                // Opens the store listing for this package through ACTION_VIEW and leaves the
                // dialog open behind it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            });

            close.setOnClickListener(v -> {
                if (updateDialog != null && updateDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    updateDialog.dismiss();
                }
            });
        }
    }



    /**
     * On API 30 and above, only the navigation bar is hidden, and a swipe brings it back for a
     * moment. Older versions use the legacy flags, where IMMERSIVE_STICKY works only together with
     * HIDE_NAVIGATION, and the LAYOUT flags keep the content from resizing as the bar comes and
     * goes.
     */
    private void hideSystemUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * Builds a new bottom sheet on each back press and shows it unless the activity is finishing.
     * A tap outside closes it the same way as cancel.
     */
    private void bottomDialog() {
        if (!isFinishing()) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_exit);
            dialog.setCanceledOnTouchOutside(true);
            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;

            CardView exit = dialog.findViewById(R.id.exitBtn);
            CardView cancel = dialog.findViewById(R.id.cancelBtn);

            // Premium users get the ad container hidden. The exit-native branch below then decides
            // whether the preloaded "exitNative" ad is placed into it or the container is hidden.
            FrameLayout adContainer = dialog.findViewById(R.id.native_ad_exit);
            if (CommonMethods.getInstance() != null) {
                if (CommonMethods.getInstance().isPremiumUser()) {
                    adContainer.setVisibility(View.GONE);
                }
            }

            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isExitNative()) {
                NativeAdManager.showNativeAdOnBoarding("exitNative", Home.this, adContainer, R.layout.ad_unified_main_home, new AdShowListener() {
                    @Override
                    public void onAdShown() {

                    }

                    @Override
                    public void onAdNotAvailable() {

                    }

                    @Override
                    public void onAdFailed(Exception error) {

                    }

                });
            } else {
                adContainer.setVisibility(View.GONE);

            }

            // The dialog is dismissed before finishAffinity, so its window is closed before the
            // activity goes away. finishAffinity then finishes this activity and the ones below it
            // in the task that share its affinity.
            exit.setOnClickListener(v -> {
                if (dialog != null && dialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    dialog.dismiss();
                }
                FirebaseLogEvents.logEvent(Home.this, "home_exit_yes_clicked");
                finishAffinity();
            });

            // Only dismisses the sheet and logs the event; the screen stays open.
            cancel.setOnClickListener(v -> {
                if (dialog != null && dialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    FirebaseLogEvents.logEvent(Home.this, "home_exit_cancel_clicked");
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference stops getInstance from handing out a destroyed activity.
        homeInstance = null;
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
        // Dismisses the rating dialog and frees the carousel's ads and views together with this
        // screen.
        Rating.getInstance().dismissDialog();
        NativeCarousel.getInstance().clearResources(); // Clean up resources
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll stops while the screen is hidden; onResume restarts it.
        NativeCarousel.getInstance().stopAutoScroll();

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (RemoteConfigValues.getOurRemote() != null) {
            // When remote config is present but has no main URL, the app relaunches from its
            // launcher intent and closes this screen. CLEAR_TASK with NEW_TASK clears the task and
            // sends the user back to the entry screen. The same relaunch happens when remote
            // config is missing entirely.
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null && !isFinishing() && !isDestroyed()) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    Log.d("restarting", "restarting");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }
        } else {
            if (!isFinishing() && !isDestroyed()) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }
        // This runs on every resume, including the first one right after onCreate, under the
        // same rule as there.
        if (RemoteConfigValues.getOurRemote().isHomeNative() && !CommonMethods.getInstance().isPremiumUser()) {
            // setupViewPager runs again on every resume, and resumeAutoScroll restarts the
            // scrolling that onPause stopped.
            NativeCarousel.getInstance().setupViewPager(this, viewPager, R.layout.ad_unified_main_home, "home");
            NativeCarousel.getInstance().resumeAutoScroll();
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }
}
