/*
 * Runs the waiting screen for a generation request: onCreate reads the folder and file names from
 * the intent and the image path from the shared CommonMethods singleton, then starts one of four
 * request tasks chosen by the "from" extra. Meanwhile it loops a bundled clip and cycles four
 * status strings through a handler loop. For non-premium users with the remote flag on, it shows
 * an ad carousel whose auto-scroll stops in onPause and resumes in onResume. onResume also
 * restarts the app when remote config is absent or lacks a main URL, and onDestroy tears the loop,
 * carousel and static instance down.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.carousel.NativeCarousel;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.ApiRequestTask;
import com.teldevan.ai.facedance.photo.animator.data.LipSyncApi;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.data.StickerApi;
import com.teldevan.ai.facedance.photo.animator.data.VideoswapAPI;
import com.teldevan.ai.facedance.photo.animator.methods.ApiCallbackForQueueCount;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

/**
 * Screen shown while one of four request tasks runs; it loops a bundled animation and cycles
 * status texts. The static processingInstace holds the live instance, set in onCreate and cleared
 * in onDestroy.
 */
public class Processing extends AppCompatActivity implements ApiCallbackForQueueCount {
    VideoView processing;
    ImageView userImage;
    TextView processingText;
    String imagePath;
    String folderName;
    String fileName;
    /**
     * Playback position in milliseconds, saved in onPause; 0 means nothing was saved yet, so the
     * first onResume does not seek.
     */
    int currentPosition = 0;
    ViewPager2 viewPager;
    public static final String ACTION_FINISH_PROCESSING = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
    private String[] texts;
    private int index = 0;
    /**
     * Created on the main thread in field init, so it posts to the main looper and the fade
     * runnable may touch views directly.
     */
    private final Handler handler = new Handler();
    /**
     * Static handle other code can use to reach the live screen; it may point to a destroyed
     * instance only between a replacement's onCreate and this instance's onDestroy check.
     */
    public static Processing processingInstace;

    public Processing() {
    }

    /**
     * Starts a loop on the main-thread handler that runs at once and then every 3000 ms. Each pass
     * fades out over 500 ms, swaps the text, then fades in over 500 ms, so a full change takes 1 s
     * of every 3 s. The loop is removed from the handler in onDestroy.
     */
    private void animateTextChange() {
        long DURATION = 500;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Fade out animation
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(processingText, "alpha", 1f, 0f);
                fadeOut.setDuration(DURATION);

                fadeOut.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Update text and animate fade in
                        processingText.setText(texts[index]);
                        // The text is set before the index advances, so texts[0] shows first; with
                        // four strings the index runs 0, 1, 2, 3, 0 and never goes out of bounds.
                        index = (index + 1) % texts.length;

                        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(processingText, "alpha", 0f, 1f);
                        fadeIn.setDuration(DURATION);
                        fadeIn.start();
                    }
                });

                fadeOut.start();
                handler.postDelayed(this, 3000); // Repeat every 3 seconds
            }
        }, 0);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one LocaleHelper returns, so the getString calls in
        // onCreate resolve against that context's resources.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    // Back navigation is disabled while processing.
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_processing);
        // Pads the root by the system bar insets so content does not sit under the bars;
        // hideSystemUI then hides the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        hideSystemUI(this);
        if (RemoteConfigValues.getOurRemote() != null) {
            RemoteConfigValues.getOurRemote().isResultInterstitial();
        }

        FirebaseLogEvents.logEvent(Processing.this, "processing_screen");
        processing = findViewById(R.id.processing);
        userImage = findViewById(R.id.userImage);
        processingText = findViewById(R.id.processingText);
        viewPager = findViewById(R.id.viewPager);
        // Assigned before any request task starts further down, so a task that looks up this
        // static field finds the current screen.
        processingInstace = Processing.this;

        // The carousel appears only when the singleton exists, the user is not premium and the
        // remote flag is on; every other case, including a null singleton or null config, hides
        // the pager.
        if (CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isProcessingNative()) {
                NativeCarousel.getInstance().setupViewPager(
                        Processing.this,
                        viewPager,
                        R.layout.ad_unified_main_home,
                        "processing"
                );
            } else {
                viewPager.setVisibility(View.GONE);
            }
        } else {
            viewPager.setVisibility(View.GONE);
        }

        // Must be filled before animateTextChange posts its loop, since the fade listener reads
        // this array and its length.
        texts = new String[]{
                getString(R.string.expression_1),
                getString(R.string.expression_2),
                getString(R.string.expression_3),
                getString(R.string.expression_4)
        };

        // These flags are set on the singleton before the request task is created below, so the
        // task and any callback see them from the start.
        if (CommonMethods.getInstance() != null) {
            CommonMethods.getInstance().setFCMcome(true);
            CommonMethods.getInstance().setFCMnotCome(true);
            CommonMethods.getInstance().setProcessesingActivityOpened(true);
            // A push for an earlier request must not hold back this request's 60 second fallback.
            CommonMethods.getInstance().setNotificationReceived(false);

            if (CommonMethods.getInstance().getUserImage() != null) {
                userImage.setImageBitmap(CommonMethods.getInstance().getUserImage());
            }
        }
        // An android.resource URI pointing at the raw clip packaged with the app, addressed by its
        // resource id.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.process);
        processing.setVideoURI(video);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(processing);
        // Looping can only be set on the MediaPlayer, which exists once preparation ends, so it is
        // set in this callback.
        processing.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        // VideoView holds this start request until the clip is prepared, so calling it right after
        // setVideoURI is allowed.
        processing.start();

        Intent intent = getIntent();
        folderName = intent.getStringExtra("folder_name");
        fileName = intent.getStringExtra("file_name");
        // The image path comes from the singleton, not the intent; if it is null, none of the four
        // tasks below starts, but the screen still animates.
        if (CommonMethods.getInstance() != null && CommonMethods.getInstance().getOriginalSEpath() != null) {
            imagePath = CommonMethods.getInstance().getOriginalSEpath();
        }
        // The extra is compared with equals on the literal, so a missing "from" extra falls
        // through to the default ApiRequestTask branch without a null check.
        if ("lipSync".equals(intent.getStringExtra("from"))) {
            if (imagePath != null && folderName != null && fileName != null) {
                Log.d("checkApiBaseUrl", "lipsync ");
                new LipSyncApi(Processing.this, folderName, fileName, imagePath).execute();
            }
        } else if ("sticker".equals(intent.getStringExtra("from"))) {
            if (imagePath != null && folderName != null && fileName != null) {
                Log.d("checkApiBaseUrl", "sticker");
                new StickerApi(Processing.this, folderName, fileName, imagePath).execute();
            }
        } else if ("videoswap".equals(intent.getStringExtra("from"))) {
            if (imagePath != null && folderName != null && fileName != null) {
                Log.d("checkApiBaseUrl", "videoSwap");
                new VideoswapAPI(Processing.this, folderName, fileName, imagePath).execute();
            }
        } else {
            if (imagePath != null && folderName != null && fileName != null) {
                Log.d("checkApiBaseUrl", "else");
                new ApiRequestTask(Processing.this, folderName, fileName, imagePath).execute();
            }
        }

        animateTextChange();
    }

    @Override
    public void onApiResponse(String imagePath, int index) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NativeCarousel.getInstance().clearResources();
        handler.removeCallbacksAndMessages(null);
        // Clears the static field only if it still points here, so a newer Processing created
        // before this one is destroyed keeps its reference.
        if (processingInstace == this) {
            processingInstace = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        NativeCarousel.getInstance().stopAutoScroll();
        // Saved so onResume can seek back; any positive value triggers the seek.
        currentPosition = processing.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentPosition > 0) {
            processing.seekTo(currentPosition);
            processing.start();
        }
        // Restart the app when the remote config is missing or has no main URL.
        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    Log.d("restarting", "restarting");
                    // CLEAR_TASK with NEW_TASK empties the back stack so the launch activity
                    // starts fresh; if getLaunchIntentForPackage returns null, the screen stays
                    // open.
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }
        } else {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launchIntent);
                finish();
            }
        }

        // The carousel is set up again on every resume under the same rule as in onCreate.
        if (RemoteConfigValues.getOurRemote().isProcessingNative() && !CommonMethods.getInstance().isPremiumUser()) {
            NativeCarousel.getInstance().setupViewPager(
                    Processing.this,
                    viewPager,
                    R.layout.ad_unified_main_home,
                    "processing"
            );
            NativeCarousel.getInstance().resumeAutoScroll();
        } else {
            viewPager.setVisibility(View.GONE);
        }
    }

    /**
     * On API 30 and up, the insets controller hides the navigation bar and lets a swipe show it
     * briefly; older versions use the immersive-sticky visibility flags, which have the same
     * effect.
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
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
