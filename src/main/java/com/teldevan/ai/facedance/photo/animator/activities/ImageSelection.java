/*
 * Previews a chosen template video, lets the user pick a face image, and hands both to the
 * Processing screen. onCreate takes the template list and index from VideoDataManager or the
 * intent, builds an mp4 URL from the entry's last two path segments and a remote-config base URL,
 * and plays it in a VideoView that starts and then pauses after 500 ms. The Generate button
 * compares a usage count with a remote threshold for non-premium users, then either continues
 * straight away or offers a reward-ad dialog; both ad callbacks lead back to continueToGenerate.
 * Shared singletons (CommonMethods, RemoteConfigValues, VideoDataManager) supply the face image
 * path, the video-swap mode flag and the counters. The screen also schedules a one-time repeating
 * reminder alarm and relaunches the app's start activity on resume when remote config is absent.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.quavarex.ads.ad_library.AdLoadListener;
import com.quavarex.ads.ad_library.BannerManager;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.ads.AdStatusCallBack;
import com.teldevan.ai.facedance.photo.animator.ads.RewardAd;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.Rating;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;
import com.teldevan.ai.facedance.photo.animator.methods.VideoDataManager;
import com.teldevan.ai.facedance.photo.animator.notificationService.AboutAppReminderBroadcast;

import java.io.File;
import java.util.ArrayList;

/**
 * The activity keeps its state in fields because click listeners, the prepared-listener and the
 * reward-ad callbacks all run after onCreate returns and read the same values.
 */
public class ImageSelection extends AppCompatActivity
{
    RelativeLayout imageLay;
    TextView addImgTxt,generateText,imageName;
    ImageView face_image,back,report,playButton;
    CardView card_one,generate,content;
    /**
     * Holds the raw list entry at currentPosition, such as a .webp or .pag path, not the playable
     * mp4 URL built from it.
     */
    String playingVideo;
    FrameLayout adContainer;
    RelativeLayout bannerImage;
    String feature;
    VideoView selectedVideo;
    LottieAnimationView lottieAnimationView;
    Dialog reportDialog,rewardAdDialog;
    /**
     * Both start at 0 and are only overwritten when the singletons return something other than -1,
     * so with no remote values 0 >= 0 holds and the reward dialog is shown.
     */
    int count,threshold;
    /**
     * Checked before starting playback in onPrepared and resumeVideo, so the preview stays paused
     * while this flag is true.
     */
    boolean rewardedAdShowing;
    LoadingDialog loadingDialog;
    /**
     * A full-screen dialog with a white background and no title that the user cannot cancel, built
     * from the dialog_interstitial_dialog layout.
     */
    public class LoadingDialog {
        private Dialog dialog;
        public LoadingDialog(Context context) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.dialog_interstitial_dialog, null);
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        /**
         * Does nothing unless the dialog exists and is currently showing.
         */
        public void dismiss()
        {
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
         * The isShowing guard makes repeated show calls harmless.
         */
        public void show() {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * The base context goes through LocaleHelper.onAttach before the activity is attached, so this
     * activity's resources come from whatever context that call returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }
    /**
     * The video-swap flag is cleared before leaving, so the next screen that reads CommonMethods
     * sees the default mode.
     */
    @Override
    public void onBackPressed() {
        FirebaseLogEvents.logEvent(this,"common_screen_back_clicked");
        CommonMethods.getInstance().setVideoswapSelected(false);
        super.onBackPressed();
        finish();
    }
    /**
     * videoList and currentPosition come from VideoDataManager or the intent, and the same index
     * is read again in continueToGenerate to build the Processing extras.
     */
    private ArrayList<String> videoList;
    private int currentPosition;
    /**
     * Static, so it is shared by every instance of this activity and reassigned on each onCreate
     * from remote config.
     */
    private static String BASE_VIDEO_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_selection);
        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        hideSystemUI(ImageSelection.this);
        imageLay=findViewById(R.id.imageLay);
        card_one=findViewById(R.id.card_one);
        face_image=findViewById(R.id.face_image);
        addImgTxt=findViewById(R.id.addImgTxt);
        generateText=findViewById(R.id.generateText);
        back=findViewById(R.id.back);
        imageName=findViewById(R.id.imageName);
        generate=findViewById(R.id.generate);
        adContainer=findViewById(R.id.adContainer);
        bannerImage=findViewById(R.id.bannerImage);
        report=findViewById(R.id.reportSi);
        selectedVideo=findViewById(R.id.selectedVideo);
        lottieAnimationView=findViewById(R.id.lottieAnimationView);
        content=findViewById(R.id.cardView);
        playButton=findViewById(R.id.play_button);
        // A missing "feature" extra becomes an empty string, so feature is never null.
        feature=getIntent().getStringExtra("feature")!= null?getIntent().getStringExtra("feature"):"";
        // Preloads a native ad under the key "gallery" when remote config enables it; both
        // listener callbacks are empty, so the load result does not change anything on this
        // screen.
        if(RemoteConfigValues.getOurRemote()!= null && RemoteConfigValues.getOurRemote().isInAppNative()){
            NativeAdManager.preloadNativeAd(ImageSelection.this,"gallery",getString(R.string.crop_process_2),new AdLoadListener() {
                @Override
                public void onLoaded() {
                }
                @Override
                public void onFailed(LoadAdError error) {
                }
            });
        }

        if(RemoteConfigValues.getOurRemote()!= null && RemoteConfigValues.getOurRemote().isProcessingNative()){
            CommonMethods.getInstance().isFromTutorial();
        }
// video playiong -------
        if(RemoteConfigValues.getOurRemote()!= null && (RemoteConfigValues.getOurRemote().getVideosUrl() != null) && CommonMethods.getInstance() != null && !CommonMethods.getInstance().isVideoswapSelected()){
            BASE_VIDEO_URL = RemoteConfigValues.getOurRemote().getVideosUrl();
        }else{
            BASE_VIDEO_URL = RemoteConfigValues.getOurRemote().getVideodisplayUrl();
        }

        Intent intent = getIntent();
        // An explicit CURRENT_POSITION extra takes priority over the position stored in
        // VideoDataManager; if neither is available the index stays 0.
        if (intent.hasExtra("CURRENT_POSITION")) {
            currentPosition = intent.getIntExtra("CURRENT_POSITION", 0);
        } else if(VideoDataManager.getInstance() != null) {
            currentPosition=VideoDataManager.getInstance().getCurrentPosition();
        }

        if(VideoDataManager.getInstance()!=null){
            videoList = VideoDataManager.getInstance().getVideoList();
        }
        // Validates before any indexing, so the get below cannot go out of range; for example, a
        // three-item list with position 3 shows the toast and closes the screen.
        if (videoList == null || videoList.isEmpty() || currentPosition < 0 || currentPosition >= videoList.size()) {
            Toast.makeText(this, "No video available to play", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Video-swap templates preview in a 3:4 card and all others in a square card, set by
        // changing the constraint dimension ratio.
        if(CommonMethods.getInstance()!=null && CommonMethods.getInstance().isVideoswapSelected()){
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) content.getLayoutParams();
            params.dimensionRatio = "3:4";
            content.setLayoutParams(params);

        }else{
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) content.getLayoutParams();
            params.dimensionRatio = "1:1";
            content.setLayoutParams(params);
        }

        // For an entry like "templates/salsa/clip.webp", generateVideoUrl returns BASE_VIDEO_URL +
        // "salsa/clip.mp4".
        playingVideo = videoList.get(currentPosition);
        String videoUrl = generateVideoUrl(playingVideo);
        Log.d("playVideo", "onCreate: "+videoUrl);
        playVideo(videoUrl);

        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportDialog();
            }
        });
        FirebaseLogEvents.logEvent(this,"common_screen");
        // When the banner is enabled it loads into adContainer with nativeAdExitGif passed as an
        // extra view; otherwise the whole banner area is removed from the layout.
        if(RemoteConfigValues.getOurRemote()!= null && RemoteConfigValues.getOurRemote().isImageSelectionBanner())
        {
            Log.d("BannerAdManager", "Calling");
            {
                View customNativeView = findViewById(R.id.nativeAdExitGif);
                BannerManager.loadBanner(
                        adContainer,
                        this,
                        getResources().getString(R.string.banner_face_anim_2),
                        customNativeView
                );
            }
        }
        else
        {
            bannerImage.setVisibility(View.GONE);
        }

        if(VideoDataManager.getInstance() != null && VideoDataManager.getInstance().getVideoName() != null){
            imageName.setText(VideoDataManager.getInstance().getVideoName());
        }
        Intent mainIntent=getIntent();
        String from=mainIntent.getStringExtra("from");
        // Arriving from the crop screen asks the VideoView to start right away instead of waiting
        // for the play button.
        if(from != null && "crop".equals(from)){
            if(selectedVideo != null && !selectedVideo.isPlaying()){
                selectedVideo.start();
            }
        }

        // Shows the face image picked earlier, if its file still exists, and relabels the picker
        // prompt to "change image".
        if(CommonMethods.getInstance()!=null &&  CommonMethods.getInstance().getOriginalSEpath() != null){
            File imageFile = new  File(CommonMethods.getInstance().getOriginalSEpath());
            if(  imageFile.exists()){
                Bitmap faceBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                face_image.setImageBitmap(faceBitmap);
                addImgTxt.setText(R.string.change_image);
            }
        }

        // Tapping the image area or the card does the same thing: it stops playback, opens the
        // in-app gallery, and finishes this screen, so coming back creates a new instance.
        imageLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVideo();
                Intent inappGalleryIntent = new Intent(ImageSelection.this, InAppGallery.class);
                FirebaseLogEvents.logEvent(ImageSelection.this,"common_screen_add_image_clicked");
                startActivity(inappGalleryIntent);
                finish();
            }
        });
        card_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVideo();
                Intent inappGalleryIntent = new Intent(ImageSelection.this, InAppGallery.class);
                FirebaseLogEvents.logEvent(ImageSelection.this,"common_screen_add_image_clicked");
                startActivity(inappGalleryIntent);
                finish();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed logs the back click and finishes the activity.
                onBackPressed();
                finish();
            }
        });
        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-premium users get the reward dialog once their usage count reaches the remote threshold
                if(CommonMethods.getInstance()!= null && CommonMethods.getInstance().isPremiumUser()) {
                    continueToGenerate();
                } else {
                    // Video-swap mode uses its own counter and threshold. With count 3 and
                    // threshold 3 the reward dialog appears; with count 2 the user continues
                    // directly. A value of -1 means unset, and the field keeps its previous value.
                    if (CommonMethods.getInstance().isVideoswapSelected()) {
                        if(CommonMethods.getInstance()!=null && CommonMethods.getInstance().getVideoswapCount() != -1){
                            count=CommonMethods.getInstance().getVideoswapCount();
                        }
                        if(RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getShowdialogVSAfterCount() != -1){
                            threshold=RemoteConfigValues.getOurRemote().getShowdialogVSAfterCount();
                        }
                        if (count >= threshold) {
                            showRewardAdDialog();
                        } else {
                            continueToGenerate();
                        }
                    } else {
                        if(CommonMethods.getInstance()!=null && CommonMethods.getInstance().getCount() != -1){
                            count=CommonMethods.getInstance().getCount();
                        }
                        if(RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getShowAdDialogAfterCount() != -1){
                            threshold=RemoteConfigValues.getOurRemote().getShowAdDialogAfterCount();
                        }
                        if (count >= threshold) {
                            showRewardAdDialog();
                        } else {
                            continueToGenerate();
                        }
                    }
                }
            }
        });
        // Requests the notification permission with request code 1000 only when it is not already
        // granted; the reminder alarm below is scheduled either way.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            Log.d(ContentValues.TAG, "Permission not granted, requesting");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1000);
        }
        else{
            Log.d(ContentValues.TAG, "Permission already granted");
        }
        // The channel id and name are both "My Notification"; creating a channel with an existing
        // id again does not add a second channel.
        CharSequence name = "My Notification";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;
        NotificationChannel channel = new NotificationChannel("My Notification", name, importance);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
        setAlarm();

        // Manual playback after the auto-pause in onPrepared or onPause; the play button hides
        // itself once playback starts.
        playButton.setOnClickListener(v -> {
            selectedVideo.start();
            playButton.setVisibility(View.GONE);
        });
    }


    /**
     * Requires an existing face image file and stops with a toast if there is none. It then
     * converts the current entry into a folder and mp4 file name, using the same rules as
     * generateVideoUrl, and passes them to Processing.
     */
    private void continueToGenerate() {
        if(CommonMethods.getInstance() != null && CommonMethods.getInstance().getOriginalSEpath() != null && (new File(CommonMethods.getInstance().getOriginalSEpath()).exists())){
        }else{
            Toast.makeText(ImageSelection.this,"Please Upload Image",Toast.LENGTH_SHORT).show();
            return;
        }
        if (videoList != null && currentPosition >= 0 && currentPosition < videoList.size()) {
            String url = videoList.get(currentPosition);
            String[] parts = url.split("/");
            if (parts.length >= 2) {
                String folderName = parts[parts.length - 2];
                String fileName = parts[parts.length - 1];
                if (fileName.endsWith(".webp")) {
                    fileName = fileName.replace(".webp", ".mp4");
                } else if (fileName.endsWith(".pag")) {
                    fileName = fileName.replace(".pag", ".mp4");
                } else if (!fileName.endsWith(".mp4")) {
                    fileName += ".mp4";
                }

                // Also reached from reward-ad callbacks, which can arrive after the activity has
                // begun closing, so no new screen is started in that state.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Both branches send the same folder and file extras; only the video-swap branch
                // adds from=videoswap so Processing can tell the modes apart.
                if(CommonMethods.getInstance().isVideoswapSelected()){
                    Intent intent = new Intent(this, Processing.class);
                    intent.putExtra("folder_name", folderName);
                    intent.putExtra("file_name", fileName);
                    intent.putExtra("from","videoswap");
                    Log.d("paths", "continueToGenerate: "+folderName+fileName);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(this, Processing.class);
                    intent.putExtra("folder_name", folderName);
                    intent.putExtra("file_name", fileName);
                    Log.d("paths", "continueToGenerate: "+folderName+fileName);
                    startActivity(intent);
                    finish();
                }
            } else {
                Toast.makeText(this, "Invalid URL format", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "No video available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the last two path segments as folder and file name and swaps a .webp or .pag extension
     * for .mp4 (or appends .mp4). For example, "a/b/dance.pag" becomes BASE_VIDEO_URL +
     * "b/dance.mp4". BASE_VIDEO_URL is joined directly to the folder, so it must already end with
     * its own separator.
     */
    private String generateVideoUrl(String videoPath) {
        String[] parts = videoPath.split("/");
        if (parts.length >= 2) {
            String folderName = parts[parts.length - 2];
            String fileName = parts[parts.length - 1];
            if (fileName.endsWith(".webp")) {
                fileName = fileName.replace(".webp", ".mp4");
            } else if (fileName.endsWith(".pag")) {
                fileName = fileName.replace(".pag", ".mp4");
            } else if (!fileName.endsWith(".mp4")) {
                fileName += ".mp4";
            }
            return BASE_VIDEO_URL + folderName + "/" + fileName;
        } else {
            // A path with no "/" yields one segment and falls back to default.mp4 under the base
            // URL.
            return BASE_VIDEO_URL + "default.mp4";
        }
    }

    /**
     * The Lottie loader stays visible until the video is prepared. Playback then loops, and if no
     * interstitial is showing it plays for 500 ms and pauses, which leaves a preview frame and
     * reveals the play button.
     */
    private void playVideo(String videoUrl) {
        if(selectedVideo != null){
            selectedVideo.setVideoURI(Uri.parse(videoUrl));
        }

        selectedVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                lottieAnimationView.setVisibility(View.GONE);
                // If an interstitial is on screen when preparation finishes, the video is paused
                // so it does not play behind the ad.
                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isInterDisplaying()) {
                    selectedVideo.pause();
                } else {
                    if (!rewardedAdShowing) {
                        selectedVideo.start();
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            selectedVideo.pause();
                            playButton.setVisibility(View.VISIBLE);
                        }, 500);

                    }
                }
            }
        });
    }

    /**
     * API 30 and above hide the navigation bar through WindowInsetsController; older versions use
     * the deprecated system UI flags. In both cases the bars come back temporarily when the user
     * swipes.
     */
    private void hideSystemUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = activity.getWindow().getInsetsController();
            if (controller != null) {
                controller.hide(WindowInsets.Type.navigationBars());
                controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }

    /**
     * Runs only while the STARTSERVICE preference is true, which is its default, and then sets it
     * false, so the alarm is scheduled once per install unless something resets the flag. The
     * interval is 8 * 60 * 60 * 1000 = 28,800,000 ms.
     */
    private void setAlarm() {
        if (getSharedPreferences("Notifications_Frame", Context.MODE_PRIVATE).getBoolean("STARTSERVICE", true)) {
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent intent = new Intent(getApplicationContext(), AboutAppReminderBroadcast.class);
            // Request code 0 with the same target broadcast means a later call would match this
            // same PendingIntent.
            final PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // first reminder fires in 8 hours, then every 8 hours
            long firstMillis = System.currentTimeMillis() + 8 * 60 * 60 * 1000;
            if (alarmManager != null) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis, 8 * 60 * 60 * 1000, pIntent);
            }
            SharedPreferences notificationPrefs = getSharedPreferences("Notifications_Frame", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = notificationPrefs.edit();
            editor.putBoolean("STARTSERVICE", false);
            editor.apply();
        }
    }


    /**
     * A null remote config, or a config without a main URL, is treated as lost app state. The
     * launch activity is restarted with a cleared task and this screen closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(RemoteConfigValues.getOurRemote()!=null){
            if(RemoteConfigValues.getOurRemote().getMainUrl()==null){
                Intent mainIntent= getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (mainIntent != null && !isFinishing() && !isDestroyed()) {
                    Log.d("restarting", "restarting");
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainIntent);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }
        }else{
            Intent mainIntent= getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (mainIntent != null && !isFinishing() && !isDestroyed()) {
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
                finish();
            }
        }
    }

    /**
     * Pausing on leave and showing the play button means the user resumes playback manually on
     * return; nothing restarts it automatically in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (selectedVideo != null && playButton != null) {
            selectedVideo.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the list and index so they outlive process death; without the list the restored screen
     * could not index a video.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the videoList
        outState.putStringArrayList("video_list", videoList);

        // Saving the currentPosition
        outState.putInt("current_position", currentPosition);
    }

    /**
     * This runs after onCreate, so onCreate's own checks and playback use the intent or
     * VideoDataManager values, and these restored values only replace the fields afterwards.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Restoring the videoList
        videoList = savedInstanceState.getStringArrayList("video_list");

        // Restoring the currentPosition
        currentPosition = savedInstanceState.getInt("current_position", 0);
    }

    /**
     * The subject joins the app name, the version string and the report text with no separators.
     * The intent is tied to one mail app package, so if that app is missing, resolveActivity
     * returns null and the toast is shown instead.
     */
    private void openMail(Context context) {
        final String versionName = Rating.getAppVersion(context);

        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + versionName + "Report Offensive Content");
            emailIntent.setPackage("com.google.android.gm");
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(emailIntent);
            } else {
                Toast.makeText(context, "Email client not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "An error occurred while trying to send the email.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A new dialog is built on every call. The report button opens the mail intent and leaves the
     * dialog open, while close dismisses it only while the activity is still alive.
     */
    public void reportDialog() {
        if (isFinishing()) {
            return;
        }
        reportDialog = new Dialog(this);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportDialog.setContentView(R.layout.dialog_report);
        reportDialog.setCancelable(true);
        Window window = reportDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.RatingDialogAnimation);
        }
        TextView report = reportDialog.findViewById(R.id.report);
        TextView close = reportDialog.findViewById(R.id.close);
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMail(ImageSelection.this);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reportDialog != null && reportDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    reportDialog.dismiss();
                }
            }
        });
        reportDialog.show();
    }
    /**
     * Does nothing if the video is already playing or a rewarded ad is flagged as showing.
     */
    public void resumeVideo() {
        if (selectedVideo != null && !selectedVideo.isPlaying() && !rewardedAdShowing) {
            selectedVideo.start();
        }
    }

    /**
     * stopPlayback releases the VideoView's player, so a later start call will not play again
     * without setting a new URI; the isPlaying check skips this when the video is already paused.
     */
    public void stopVideo() {
        if (selectedVideo != null && selectedVideo.isPlaying()) {
            selectedVideo.stopPlayback();
        }
    }
    /**
     * Stops the preview before the ad. Both callbacks, dismissed and failed, log an event and
     * continue to generation, so the ad outcome never blocks the user; continueToGenerate still
     * checks the image.
     */
    public void showRewardAdHere(Activity activity){
        stopVideo();
        RewardAd.getInstance().showRewardAd(this, new AdStatusCallBack() {
            @Override
            public void onAdDismissed(boolean isDismissed) {
                FirebaseLogEvents.logEvent(activity,"common_screen_reward_ad_displayed");
                continueToGenerate();
            }

            @Override
            public void onAdFailedToLoad(boolean isFailed) {
                FirebaseLogEvents.logEvent(activity,"common_screen_reward_ad_failed");
                continueToGenerate();
            }
        });
    }

    /**
     * Shows the premium option and the "or" text when in-app purchases are enabled, and hides both
     * for premium users. In video-swap mode a non-premium user gets the premium option even when
     * purchases are disabled, while the "or" text keeps its earlier state.
     */
    private void showRewardAdDialog() {
        if (isFinishing()) {
            return;
        }
        rewardAdDialog = new Dialog(ImageSelection.this);
        rewardAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rewardAdDialog.setContentView(R.layout.dialog_limit);
        rewardAdDialog.setCancelable(true);
        Window window = rewardAdDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.RatingDialogAnimation);
        }
        LinearLayout goPremiumLayout = rewardAdDialog.findViewById(R.id.go_premium);
        RelativeLayout watchAdLayout = rewardAdDialog.findViewById(R.id.watch_reward_ad);
        TextView textOr = rewardAdDialog.findViewById(R.id.textOr);
        if( (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isEnableIap())){
            goPremiumLayout.setVisibility(View.VISIBLE);
            textOr.setVisibility(View.VISIBLE);
        }else{
            goPremiumLayout.setVisibility(View.GONE);
            textOr.setVisibility(View.GONE);
        }
        if(CommonMethods.getInstance() !=null && CommonMethods.getInstance().isPremiumUser()){
            goPremiumLayout.setVisibility(View.GONE);
            textOr.setVisibility(View.GONE);
        }
        if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isVideoswapSelected()) {
            if(!CommonMethods.getInstance().isPremiumUser()){
                goPremiumLayout.setVisibility(View.VISIBLE);
            }
        }

        goPremiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(ImageSelection.this,"common_screen_pro_clicked");
                Intent intent=new Intent(ImageSelection.this, PremiumCat.class);
                intent.putExtra("enablePremiumFlowAndChoofseAction","commonScreenDialog");
                startActivity(intent);
                if (rewardAdDialog != null && rewardAdDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    rewardAdDialog.dismiss();
                }
            }
        });

        // The reward ad is started before the dialog is dismissed; dismissal is skipped if the
        // activity is already finishing.
        watchAdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchRewardAd();
                FirebaseLogEvents.logEvent(ImageSelection.this,"common_screen_reward_ad_clicked");
                if (rewardAdDialog != null && rewardAdDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    rewardAdDialog.dismiss();
                }
            }
        });
        FirebaseLogEvents.logEvent(this,"common_screen_reward_ad_dialog_displayed");
        rewardAdDialog.show();
    }

    /**
     * Passes this activity as the context used for the analytics events in the reward-ad
     * callbacks.
     */
    private void watchRewardAd() {
        showRewardAdHere(ImageSelection.this);
    }
}
