/*
 * Shows the song chosen for lip sync, lets the user preview it and pick a photo, then hands both
 * on to Processing. onCreate binds the views, shows or hides a banner according to remote config,
 * and loads the saved image path from CommonMethods. It also starts streaming the audio URL and
 * uses URLParser to split that URL into folder and file names. Playback state lives in mediaPlayer
 * and isPlaying, and each change reaches the screen through updateUI. The generate button runs
 * continueToGenerate at once for premium users; other users have a usage count compared with a
 * remote threshold, and may first see a dialog offering premium or a reward ad.
 */
package com.teldevan.ai.facedance.photo.animator.lipsync;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavarex.ads.ad_library.BannerManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.InAppGallery;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.Processing;
import com.teldevan.ai.facedance.photo.animator.ads.AdStatusCallBack;
import com.teldevan.ai.facedance.photo.animator.ads.RewardAd;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.io.File;

public class SelectedSong extends AppCompatActivity {

    ImageView backSong, gif, playSong, userImg,loadingBannerAd;
    TextView selectedSong, generateText2, imgTxt;

    CardView card, generate;
    RelativeLayout addImageLay,lipSyncBanner;

    MediaPlayer mediaPlayer;
    String audioUrl, fileName, folderPath;
    /**
     * True from the prepared callback until the next stopAudio; the play button reads it to
     * toggle, and updateUI reads it to pick the icon.
     */
    boolean isPlaying = false;
    ProgressBar progressBar2;
    FrameLayout adContainer ;
    Dialog rewardAd;
    /**
     * Set while a reward ad is on screen, so a player that finishes preparing during the ad does
     * not start sound under it.
     */
    boolean rewardedAdShowing;
    /**
     * threshold and count keep their last values between clicks, because the generate handler
     * overwrites them only when the source returns something other than -1. Before any value
     * arrives both are 0, and 0 >= 0 opens the dialog.
     */
    int threshold;
    int count;

    /**
     * Gate for leaving the screen: the image path from CommonMethods must be set and point to an
     * existing file, and URLParser must already have filled folderPath and fileName. On success it
     * marks lip sync as selected, passes the folder, the file and a "lipSync" source tag to
     * Processing, and finishes this screen. Otherwise it only shows a toast and stays.
     */
    private void continueToGenerate() {
        if (CommonMethods.getInstance() != null
                && CommonMethods.getInstance().getOriginalSEpath() != null) {
            File file = new File(CommonMethods.getInstance().getOriginalSEpath());
            if (file.exists()) {
                if (folderPath != null && fileName != null) {
                    CommonMethods.getInstance().setLipsyncSelected(true);
                    Intent intent = new Intent(SelectedSong.this, Processing.class);
                    intent.putExtra("folder_name", folderPath);
                    intent.putExtra("file_name", fileName);
                    intent.putExtra("from", "lipSync");
                    SelectedSong.this.startActivity(intent);
                    SelectedSong.this.finish();

                } else {
                    Toast.makeText(this, "No audio available", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "Please Upload Image", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Please Upload Image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the status and navigation bars. On API 30 and above it uses the insets controller, so
     * the bars come back briefly on swipe; older versions combine the immersive sticky, layout and
     * fullscreen visibility flags instead.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
            getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            // For older API versions
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }
    /**
     * Builds a fresh dialog on each call, and skips it while the activity is finishing so no
     * window is attached to an activity that is going away.
     */
    private void showRewardAdDialog() {

        if (!isFinishing()) {
            rewardAd = new Dialog(this);
            rewardAd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rewardAd.setContentView(R.layout.dialog_limit);
            // Not cancelable, so the user leaves it only through one of its two buttons.
            rewardAd.setCancelable(false);

            Window window = rewardAd.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.RatingDialogAnimation);
            }

            LinearLayout goPremium = rewardAd.findViewById(R.id.go_premium);
            RelativeLayout watchRewardAd = rewardAd.findViewById(R.id.watch_reward_ad);
            TextView textOr = rewardAd.findViewById(R.id.textOr);

            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isEnableIap()) {
                goPremium.setVisibility(View.VISIBLE);
                textOr.setVisibility(View.VISIBLE);
            } else {
                goPremium.setVisibility(View.GONE);
                textOr.setVisibility(View.GONE);
            }

            // Runs after the IAP check, so a premium user never sees the premium option even when
            // IAP is enabled.
            if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isPremiumUser()) {
                goPremium.setVisibility(View.GONE);
                textOr.setVisibility(View.GONE);
            }

            goPremium.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the premium screen with a source tag and closes the dialog; generation
                    // does not continue from this button.
                    Intent intent = new Intent(SelectedSong.this, PremiumCat.class);
                    intent.putExtra("enablePremiumFlowAndChoofseAction", "lipSyncScreen");
                    startActivity(intent);
                    if (rewardAd != null && rewardAd.isShowing()) {
                        rewardAd.dismiss();
                    }
                }
            });

            watchRewardAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad is requested before the dialog closes; generation then continues from
                    // the ad callback, not from this click.
                    watchRewardAd();
                    if (rewardAd != null && rewardAd.isShowing()) {
                        rewardAd.dismiss();
                    }
                }
            });
            rewardAd.show();
        }
    }
    /**
     * Syncs the controls with isPlaying. Playing shows the stop icon and loads the music animation
     * through Glide. Stopped shows the play icon and hides the animation but keeps its space. Both
     * branches hide the spinner that showLoading turned on.
     */
    private void updateUI() {
        if (isPlaying) {
            playSong.setVisibility(View.VISIBLE);
            playSong.setImageResource(R.drawable.stop);
            progressBar2.setVisibility(View.GONE);
            gif.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(R.drawable.music)
                    .into(gif);

        } else {
            playSong.setVisibility(View.VISIBLE);
            progressBar2.setVisibility(View.GONE);
            playSong.setImageResource(R.drawable.play);
            gif.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * Raises rewardedAdShowing before the ad so that the prepared callback in playAudio holds back
     * sound. Both callbacks lower the flag, log an event and call continueToGenerate, so the user
     * proceeds whether the ad was watched or failed to load.
     */
    private void watchRewardAd() {
        rewardedAdShowing = true;
        RewardAd.getInstance().showRewardAd(this, new AdStatusCallBack() {
            @Override
            public void onAdDismissed(boolean isDismissed) {
                rewardedAdShowing = false;
                FirebaseLogEvents.logEvent(SelectedSong.this,"common_screen_reward_ad_displayed");
                continueToGenerate();

            }

            @Override
            public void onAdFailedToLoad(boolean isFailed) {
                rewardedAdShowing = false;
                FirebaseLogEvents.logEvent(SelectedSong.this,"common_screen_reward_ad_failed");
                continueToGenerate();

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the platform rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_selected_song);
        hideSystemUI();
        backSong = findViewById(R.id.backSong);
        gif = findViewById(R.id.gif);
        playSong = findViewById(R.id.playSong);
        userImg = findViewById(R.id.userImg);
        selectedSong = findViewById(R.id.selectedSong);
        generateText2 = findViewById(R.id.generateText2);
        imgTxt = findViewById(R.id.imgTxt);
        addImageLay = findViewById(R.id.addImageLay);
        card = findViewById(R.id.card);
        generate = findViewById(R.id.generate2);
        lipSyncBanner = findViewById(R.id.lipSyncBanner);
        loadingBannerAd = findViewById(R.id.loadingBannerAd);
        adContainer = findViewById(R.id.adContainer);
        progressBar2 = findViewById(R.id.progressBar2);

        // Looping loading animation shown in the banner slot; the same view is handed to
        // BannerManager as the placeholder while the banner loads.
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading_ad)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(loadingBannerAd);

        // The banner loads only when the remote flag is on; otherwise the whole banner area is
        // removed from layout.
        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isBannerLipSync()) {
            View loadingAd = findViewById(R.id.loadingBannerAd);
            BannerManager.loadBanner(adContainer, this, getResources().getString(R.string.banner_lip_sing_2), loadingAd);

        } else {
            lipSyncBanner.setVisibility(View.GONE);
        }
        // A path that is set but whose file is gone leaves the default image and label in place.
        if (CommonMethods.getInstance() != null && CommonMethods.getInstance().getOriginalSEpath() != null) {

            File file = new File(CommonMethods.getInstance().getOriginalSEpath());
            if (file.exists()) {
                // Load the image into the ImageView
                Bitmap myBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                userImg.setImageBitmap(myBitmap);
                imgTxt.setText(R.string.change_image);
            }
        }
        // Both the add-image area and the card stop playback and open the gallery; this screen is
        // not finished, so it stays on the back stack beneath the gallery.
        addImageLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAudio();
                CommonMethods.getInstance().setLipsyncSelected(true);
                Intent intent = new Intent(SelectedSong.this, InAppGallery.class);
                startActivity(intent);
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopAudio();
                CommonMethods.getInstance().setLipsyncSelected(true);
                Intent intent = new Intent(SelectedSong.this, InAppGallery.class);
                startActivity(intent);
            }
        });

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium users skip the count check and the ad dialog entirely.
                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isPremiumUser()) {
                    continueToGenerate();

                } else {
                    if (CommonMethods.getInstance() != null && CommonMethods.getInstance().getCount() != -1) {
                        count = CommonMethods.getInstance().getCount();
                    }
                    if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getShowAdDialogAfterCount() != -1) {
                        threshold = RemoteConfigValues.getOurRemote().getShowAdDialogAfterCount();
                    }
                    // Example: a count of 3 with a threshold of 3 opens the ad dialog, while a
                    // count of 2 goes straight to continueToGenerate.
                    if (count >= threshold) {
                        showRewardAdDialog();
                    } else {
                        continueToGenerate();
                    }
                }
            }
        });
        // Needs both the URL and the name. URLParser runs only in this branch, so folderPath and
        // fileName exist only when an audio URL was given, which continueToGenerate checks.
        if (CommonMethods.getInstance() != null && CommonMethods.getInstance().getAudioUrl() != null && CommonMethods.getInstance().getAudioName() != null) {
            audioUrl = CommonMethods.getInstance().getAudioUrl();
            String audioName = CommonMethods.getInstance().getAudioName();
            selectedSong.setText(audioName);
            playAudio();
            showLoading();
            URLParser();
        }

        // Toggles playback: stopping releases the player, and playing builds a new one and shows
        // the spinner until it is prepared.
        playSong.setOnClickListener(view -> {
            if (isPlaying) {
                stopAudio();
            } else {
                playAudio();
                showLoading();
            }
        });
        // Stops audio first so the player is released before the screen closes.
        backSong.setOnClickListener(view -> {
            stopAudio();
            finish();
        });
    }
    /**
     * Takes the segment after the last slash as fileName and the segment before it as folderPath.
     * For example, "a/b/songs/tune.mp3" gives fileName "tune.mp3", cuts the string to "a/b/songs",
     * and so gives folderPath "songs".
     */
    public void URLParser() {
        if (audioUrl != null) {
            int lastSlashIndex = audioUrl.lastIndexOf("/");
            fileName = audioUrl.substring(lastSlashIndex + 1);
            String urlWithoutFileName = audioUrl.substring(0, lastSlashIndex);
            folderPath = urlWithoutFileName.substring(urlWithoutFileName.lastIndexOf("/") + 1);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any player still held when the activity is destroyed.
        stopAudio();
    }

    /**
     * A missing remote config, or one without a main URL, makes this screen relaunch the app from
     * its launcher entry. CLEAR_TASK with NEW_TASK clears the task and starts that entry fresh,
     * and this screen finishes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Relaunch the app when the remote config is missing
        if (RemoteConfigValues.getOurRemote() != null) {
            String mainUrl = RemoteConfigValues.getOurRemote().getMainUrl();

            if (mainUrl == null) {
                Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent1 != null) {
                    Log.d("restarting", "restarting");
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }
        } else {
            Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent1 != null) {
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                finish();
            }
        }
    }


    /**
     * Streams audioUrl with a new player on each call, releasing any previous one through
     * stopAudio first. prepareAsync returns at once; the prepared listener later starts playback
     * unless a reward ad is up, sets isPlaying and refreshes the controls. Completion goes through
     * stopAudio, so the player is released and the play icon returns. Exceptions from setting the
     * source are printed and the method returns.
     */
    public void playAudio() {

        if (audioUrl == null) {
            return;
        }
        stopAudio();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync(); // Prepare the audio asynchronously
            showLoading();
            mediaPlayer.setOnPreparedListener(mp -> {
                if (!rewardedAdShowing)
                    mediaPlayer.start();
                isPlaying = true;
                updateUI();
            });

            mediaPlayer.setOnCompletionListener(mp -> {
                stopAudio();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen, non-cancelable white dialog built from the interstitial layout.
     */
    public class LoadingDialog {
        private Dialog dialog;

        public LoadingDialog(Context context) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);

            View view = LayoutInflater.from(context).inflate(R.layout.dialog_interstitial_dialog, null);
            dialog.setContentView(view);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        /**
         * Acts only while the dialog is showing, so repeated calls do nothing.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                Context context = dialog.getContext();
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                } else {
                    dialog.dismiss();
                }
            }

        }

        /**
         * Skips the call when already showing, so repeated calls do not show it twice.
         */
        public void show() {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * Swaps the play button for the spinner until updateUI puts it back; callers run it right
     * after playAudio so the spinner covers preparation.
     */
    public void showLoading() {
        progressBar2.setVisibility(View.VISIBLE);
        playSong.setVisibility(View.GONE);
    }

    /**
     * Also works with no player, in which case only the flag and the controls are reset. Setting
     * mediaPlayer to null after release stops later calls from touching a released player. Because
     * updateUI changes views, this must not run before onCreate has bound them.
     */
    public void stopAudio() {

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        isPlaying = false;
        updateUI();
    }
}
