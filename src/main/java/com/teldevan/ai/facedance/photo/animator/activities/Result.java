/*
 * Downloads and plays one result video: onCreate picks a base URL from remote config and the
 * feature flags in CommonMethods, appends the stored id, and saveVideoFromUrl copies the response
 * into Movies/FaceDance on a worker thread before the UI thread hands the file to the VideoView.
 * The file, the VideoView and the playback position are static, so resumeVideos and stopVideo act
 * on whichever instance last ran onCreate. Intent extras can switch the card to a warning layout.
 * Saving waits five seconds in a dialog, then opens Save with the file path; before that, back
 * usually asks through an exit sheet. Native ads are preloaded under keys that the dialogs later
 * show.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class Result extends AppCompatActivity {
    /**
     * Base URL chosen in onCreate. It stays null when remote config has no matching URL, and then
     * no download starts.
     */
    String subUrl;
    /**
     * Id read from CommonMethods and appended as-is to subUrl to form the download URL.
     */
    String videoPath;
    /**
     * Set on the UI thread once the download finishes; onResume reloads the VideoView from it, and
     * while it is null onResume skips the reload.
     */
    Uri videoUri;
    /**
     * Playback position in milliseconds. It is static, so it outlives a single instance; onPause,
     * stopVideo and saveVideoPosition write it, and onResume and resumeVideos seek to it.
     */
    private static int videoPosition;
    /**
     * Static; onCreate resets it to null, and the download thread sets it to the file being
     * written. Share and save check it for null before using the path.
     */
    static File savedVideoFile;
    ImageView backResult;
    LinearLayout inappropriateLay;
    ImageView inappropriateLayImage;
    TextView inappropriateLayText;
    CardView cardView;
    /**
     * Static, and each onCreate overwrites it with that screen's view, so static code reaches the
     * VideoView of the latest created screen.
     */
    static VideoView resultVideo;
    ImageView facebook,instagram,whatsapp,shareSave;
    CardView tryAnother;
    ImageView report;
    Dialog reportDialog;
    Dialog loadingDialog;
    Dialog saveDialog;
    ImageView save;
    /**
     * Becomes true five seconds after savingDialog opens; the back handlers use it to choose
     * between leaving directly and showing the exit sheet.
     */
    boolean saveClicked;
    ImageView playButton;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The context returned by LocaleHelper.onAttach becomes the base context, so every
        // resource this activity reads, including the strings set below, is resolved through it.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @SuppressLint({"MissingInflatedId", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content;
        // calling this afterwards throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_result);
        // Apply window insets to the root layout
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            // Pads the root by the system bar sizes; for example a 24 px status bar and a 48 px
            // navigation bar give padding (0, 24, 0, 48).
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Hide system UI
        hideSystemUI(Result.this);
        FirebaseLogEvents.logEvent(Result.this, "result_screen");
        backResult = findViewById(R.id.backResult);
        resultVideo = findViewById(R.id.resultVideo);
        inappropriateLay = findViewById(R.id.inappropriateLay);
        inappropriateLayImage = findViewById(R.id.inappropriateLayImage);
        inappropriateLayText = findViewById(R.id.inappropriateLayText);
        facebook = findViewById(R.id.facebook);
        instagram = findViewById(R.id.instagram);
        whatsapp = findViewById(R.id.whatsapp);
        shareSave = findViewById(R.id.shareSave);
        tryAnother = findViewById(R.id.tryAnother);
        report = findViewById(R.id.report);
        save = findViewById(R.id.save);
        cardView = findViewById(R.id.cardView);
        playButton = findViewById(R.id.play_button);

        // Each preload runs only when its remote flag is on; the string key is what the later
        // showNativeAdOnBoarding call uses to find the loaded ad, so the keys here and in the
        // dialogs must match.
        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isResultBackNative()) {
            NativeAdManager.preloadNativeAd(Result.this, "resultBack", getString(R.string.native_res_back_2), new AdLoadListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed(LoadAdError error) {
                }
            });
        }
        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isSaveNative()) {
            NativeAdManager.preloadNativeAd(Result.this, "save", getString(R.string.native_save_2), new AdLoadListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed(LoadAdError error) {
                }
            });
        }
        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isSaveDialogNative()) {
            NativeAdManager.preloadNativeAd(Result.this, "savingDialog", getString(R.string.native_save_dialog_2), new AdLoadListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailed(LoadAdError error) {
                }
            });
        }

        // Report marks the icon selected and opens the report dialog.
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                report.setSelected(true);
                // Click listeners already run on the UI thread, so runOnUiThread executes the
                // lambda at once rather than queueing it.
                runOnUiThread(() -> {
                    reportDialog();
                });
            }
        });
        // Logs the click, marks the icon selected, then opens the five-second saving dialog that
        // leads to the Save screen.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Result.this, "result_screen_save_clicked");

                save.setSelected(true);
                runOnUiThread(()->{
                    savingDialog();
                });
            }
        });
        // Restarts playback from the current position and hides the overlay button; the button is
        // shown again by the preview pause after download and by onPause.
        playButton.setOnClickListener(v -> {
            resultVideo.start();
            playButton.setVisibility(View.GONE);
        });
        // Behaves exactly like the save button: same event name, same selection of the save icon
        // and the same saving dialog.
        tryAnother.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Result.this, "result_screen_save_clicked");

                save.setSelected(true);
                runOnUiThread(()->{
                    savingDialog();
                });
            }
        });

        if (CommonMethods.getInstance() != null){
            CommonMethods.getInstance().setProcessesingActivityOpened(false);
        }
        Intent intent=getIntent();
        // An "Inappropriate" extra equal to "true" squares the card and shows the warning layout;
        // any other value leaves the layout as inflated.
        if (intent != null && intent.getStringExtra("Inappropriate") != null){
            String inappropriate = intent.getStringExtra("Inappropriate");
            if ("true".equals(inappropriate)){
                // The cast requires cardView to sit inside a ConstraintLayout; otherwise it throws
                // ClassCastException.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                layoutParams.dimensionRatio = "1:1";
                cardView.setLayoutParams(layoutParams);
                inappropriateLay.setVisibility(View.VISIBLE);

            }
        }
        // Coming from the option named faceDanceSplash hides the try-another button.
        if ("faceDanceSplash".equals(getIntent().getStringExtra("fromOption"))) {
            tryAnother.setVisibility(View.GONE);
        }
        // An "other" extra equal to "true" shows the warning layout, and "otherCase" selects its
        // message and image.
        if (intent != null && intent.getStringExtra("other") != null) {
            String other=intent.getStringExtra("other");
            if ("true".equals(other)){
                inappropriateLay.setVisibility(View.VISIBLE);
                String maybeBlur=intent.getStringExtra("otherCase");
                if (maybeBlur!=null){
                    // The text is cleared before the switch, so an otherCase value matching no
                    // case leaves the warning blank with the layout's default image; "Failed"
                    // changes the text but keeps that image.
                    inappropriateLayText.setText("");
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
                    layoutParams.dimensionRatio = "1:1";
                    cardView.setLayoutParams(layoutParams);
                    switch (maybeBlur){
                        case "Face is Not Clear":
                            inappropriateLayText.setText(R.string.warning_2);
                            inappropriateLayImage.setImageResource(R.drawable.no_face);
                            tryAnother.setVisibility(View.GONE);
                            break;
                        case "Failed":
                            inappropriateLayText.setText(R.string.warning_1);
                            tryAnother.setVisibility(View.GONE);

                            break;
                        case "More faces in image":
                            inappropriateLayText.setText(R.string.looks_like_you_ve_got_company_ntry_again_with_a_solo_photo);
                            inappropriateLayImage.setImageResource(R.drawable.multiple_faces);
                            tryAnother.setVisibility(View.GONE);
                            break;
                        case "Face Not Found":
                            inappropriateLayText.setText(R.string.hmm_we_can_t_find_a_face_here_ntry_a_different_photo_with_a_clear_face);
                            inappropriateLayImage.setImageResource(R.drawable.no_face);
                            tryAnother.setVisibility(View.GONE);
                            break;

                    }
                }
            }
        }
        // The base sub URL is the default. The three checks after it can each overwrite subUrl and
        // the ratio, so the last matching one wins: with both the sticker and videoswap flags set,
        // the videoswap URL and 3:4 are used and both flags are cleared.
        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getSubUrl()!=null){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.dimensionRatio = "1:1";
            cardView.setLayoutParams(layoutParams);
            subUrl = RemoteConfigValues.getOurRemote().getSubUrl();

        }
            // Lip-sync keeps the 1:1 ratio but takes its own URL, and its flag is cleared so a
            // later screen does not reuse it.
            if (CommonMethods.getInstance() !=null && CommonMethods.getInstance().isLipsyncSelected()
                && RemoteConfigValues.getOurRemote()!=null && RemoteConfigValues.getOurRemote().getLipSyncSubUrl()!=null){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.dimensionRatio = "1:1";
            cardView.setLayoutParams(layoutParams);
            subUrl = RemoteConfigValues.getOurRemote().getLipSyncSubUrl();
            CommonMethods.getInstance().setLipsyncSelected(false);
        }
        // Sticker results use a 9:16 card, and the flag is reset once consumed.
        if (CommonMethods.getInstance() !=null && CommonMethods.getInstance().isStickerSelected() && RemoteConfigValues.getOurRemote()!=null && RemoteConfigValues.getOurRemote().getStickersSubUrl()!=null){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.dimensionRatio = "9:16";
            cardView.setLayoutParams(layoutParams);
            subUrl = RemoteConfigValues.getOurRemote().getStickersSubUrl();
            CommonMethods.getInstance().setStickerSelected(false);
        }
        // Video swap results use a 3:4 card, and the flag is reset once consumed.
        if (CommonMethods.getInstance() !=null && CommonMethods.getInstance().isVideoswapSelected() && RemoteConfigValues.getOurRemote()!=null && RemoteConfigValues.getOurRemote().getVideoswapSubUrl()!=null){
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardView.getLayoutParams();
            layoutParams.dimensionRatio = "3:4";
            cardView.setLayoutParams(layoutParams);
            subUrl = RemoteConfigValues.getOurRemote().getVideoswapSubUrl();
         CommonMethods.getInstance().setVideoswapSelected(false);
        }
        if (CommonMethods.getInstance()!=null && CommonMethods.getInstance().getId()!=null){
            videoPath = CommonMethods.getInstance().getId();
        }
        // A file saved by an earlier Result is not this screen's video.
        savedVideoFile = null;
        // The URL is a plain concatenation with no separator added; a subUrl ending in "/" with id
        // "abc" downloads subUrl followed by "abc". The loading dialog is shown before the thread
        // starts, so it covers the screen for the whole download.
        if (videoPath != null && subUrl!=null) {
            String videoUrl = subUrl + videoPath;
            loadingDialog();
            saveVideoFromUrl(videoUrl);
            Log.d("videoPath", "onCreate: " + videoUrl);
        } else {
            Log.e("VideoPlayer", "Video path not found");
        }


        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isResultInterstitial()) {
            CommonMethods.getInstance().isPremiumUser();
        }
        // Same decisions as onBackPressed, but this path does not clear the lip-sync and sticker
        // flags.
        backResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseLogEvents.logEvent(Result.this, "result_screen_back_clicked");

                backResult.setSelected(true);
                if (saveClicked){
                    if (CommonMethods.getInstance() !=null && CommonMethods.getInstance().isAppOpenedFromNotification()){
                        Intent myIntent = new Intent(Result.this, Home.class);
                        Result.this.startActivity(myIntent);
                        Result.this.finish();
                    }else {
                        // Result.super calls the superclass back handling, skipping this class's
                        // onBackPressed override and its flag resets.
                        Result.super.onBackPressed();
                        Result.this.finish();

                    }

                }else {


                    // Without a save, a screen opened from a notification goes to Home instead of
                    // asking for confirmation.
                    if (CommonMethods.getInstance() !=null && CommonMethods.getInstance().isAppOpenedFromNotification()){
                        Intent myIntent = new Intent(Result.this, Home.class);
                        Result.this.startActivity(myIntent);
                        Result.this.finish();
                    }else {
                        runOnUiThread(()->{
                            bottomDialog();
                        });
                    }

                }

            }
        });



        // The three app buttons mark themselves selected and pass one fixed package name each to
        // shareToSpecificApp.
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebook.setSelected(true);
                shareToFacebook();
            }
        });

        instagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instagram.setSelected(true);

                shareToInstagram();
            }
        });

        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                whatsapp.setSelected(true);
                shareToWhatsApp();
            }
        });

        // The generic share button uses the system chooser rather than a fixed app.
        shareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSave.setSelected(true);
                shareNormally();
            }
        });
    }

    /**
     * This downloads the video on a background thread, writes it to Movies/FaceDance, and then
     * hands playback to the UI thread. On a non-200 status or an exception it logs and closes the
     * loading dialog opened in onCreate.
     */
    private void saveVideoFromUrl(String videoUrl) {
        // Network and file work run on this new thread; every view change is posted back through
        // runOnUiThread.
        new Thread(() -> {
            try {
                URL url = new URL(videoUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Any status other than 200 stops here; a 404 logs "Server returned HTTP 404" and
                // closes the loading dialog without creating a file.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e("VideoDownload", "Server returned HTTP " + connection.getResponseCode());
                    dismissLoadingDialog();
                    return;
                }

                // Input stream from the URL
                InputStream input = connection.getInputStream();

                // Generate the filename with a timestamp to avoid duplicates
                String timestamp = String.valueOf(System.currentTimeMillis());
                // The name is "FD" plus the current time in milliseconds; a clock value of 123
                // gives "FD123.mp4".
                String fileName = "FD" + timestamp + ".mp4";

                // Save into Movies/FaceDance
                File videoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FaceDance");
                // If the folder still cannot be created, opening the FileOutputStream below throws
                // and the catch block logs the error and closes the loading dialog.
                if (!videoDirectory.exists()) {
                    videoDirectory.mkdirs(); // Create the directory if it doesn't exist
                }

                // The static file is assigned before any bytes are copied into it.
                savedVideoFile = new File(videoDirectory, fileName);

                // Output stream to save video locally
                OutputStream output = new FileOutputStream(savedVideoFile);
                // Each read returns up to 4096 bytes; a 10000 byte body is written as 4096, 4096
                // and then 1808 bytes before read returns -1.
                byte[] buffer = new byte[4096];
                int bytesRead;

                // Write the video data from InputStream to OutputStream
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }

                output.close();
                input.close();


                if (savedVideoFile != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A plain file URI is enough for the app's own VideoView; the share
                            // methods build a FileProvider URI instead because other apps read the
                            // file.
                            videoUri = Uri.fromFile(new File(savedVideoFile.getAbsolutePath()));
                            resultVideo.setVideoURI(videoUri);
                            MediaController mediaController = new MediaController(Result.this);
                            mediaController.setAnchorView(resultVideo);
                            resultVideo.setMediaController(mediaController);

                            // Premium users get continuous playback. Others, when no interstitial
                            // is showing, get a 500 ms start and then a pause that leaves a frame
                            // and the play button visible. While an interstitial shows, the video
                            // is loaded but not started.
                            if (CommonMethods.getInstance() != null &&
                                    CommonMethods.getInstance().isPremiumUser()) {
                                resultVideo.start();
                            } else if (CommonMethods.getInstance() != null &&
                                    !CommonMethods.getInstance().isInterDisplaying()) {
                                resultVideo.start();
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(() -> {
                                    resultVideo.pause();
                                    playButton.setVisibility(View.VISIBLE);
                                }, 500);

                            }
                            // Preparation finishes asynchronously, so this listener, set after
                            // setVideoURI, still receives the callback and turns on looping.
                            resultVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.setLooping(true); // Set the MediaPlayer to loop the video
                                }
                            });
                        }

                    });
                    // This runs on the worker thread right after the UI work is posted, so the
                    // dialog may close before the VideoView setup has run.
                    dismissLoadingDialog();
                } else {
                    Log.e("VideoDownload", "Downloaded file does not exist!");
                }
            } catch (Exception e) {
                // Catches every exception, including a malformed URL, a failed connection and
                // write errors, so the loading dialog still closes.
                Log.e("VideoDownload", "Failed to save video: " + e.getMessage());
                dismissLoadingDialog();
            }
        }).start();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The position is saved only while the video plays; a paused video keeps the last stored
        // value.
        if (resultVideo != null && resultVideo.isPlaying()) {
            videoPosition = resultVideo.getCurrentPosition();
            resultVideo.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // When remote config is missing or has no main URL, the app relaunches its launcher
        // activity with a cleared task and this screen finishes, so it never runs without those
        // values.
        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {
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
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

        }
        // Reloading the URI and seeking restores the point saved in onPause; start is not called,
        // so the user resumes with the play button.
        if (videoUri != null && resultVideo != null) {
            resultVideo.setVideoURI(videoUri);
            resultVideo.seekTo(videoPosition);
        }
    }

    /**
     * Makes the view visible, reloads the saved file and, once prepared, seeks to the stored
     * position, loops and starts; it does nothing further while no file has been saved.
     */
    public static void resumeVideos() {
        resultVideo.setVisibility(View.VISIBLE);

        // Check if the VideoView and saved video file are available
        if (resultVideo != null && savedVideoFile != null) {
            Uri videoUri = Uri.fromFile(savedVideoFile); // Update the video URI
            resultVideo.setVideoURI(videoUri);  // Set the new video URI

            // Set the position where the video should resume
            resultVideo.setOnPreparedListener(mp -> {
                resultVideo.seekTo(videoPosition);  // Seek to the last position
                mp.setLooping(true);  // Set the video to loop
                resultVideo.start();  // Start playing the video
            });
        }
    }

    /**
     * Hides the view and, if playing, records the position and stops playback; stopPlayback
     * releases the player, which is why resumeVideos sets the URI again.
     */
    public void stopVideo(){
        resultVideo.setVisibility(View.INVISIBLE);
        if (resultVideo != null && resultVideo.isPlaying()){
            videoPosition = resultVideo.getCurrentPosition();
            resultVideo.stopPlayback();
        }
    }

    /**
     * Mirrors the back button. After a save it leaves normally, or goes Home when opened from a
     * notification; without a save it shows the exit sheet unless opened from a notification. The
     * feature flags are reset on each of these paths except the plain super call.
     */
    @Override
    public void onBackPressed() {
        FirebaseLogEvents.logEvent(Result.this, "result_screen_back_clicked");

        backResult.setSelected(true);
        if (saveClicked){
            if (CommonMethods.getInstance() !=null && CommonMethods.getInstance().isAppOpenedFromNotification()){
                Intent myIntent = new Intent(Result.this, Home.class);
                CommonMethods.getInstance().setVideoswapSelected(false);
                startActivity(myIntent);
                CommonMethods.getInstance().setLipsyncSelected(false);
                CommonMethods.getInstance().setStickerSelected(false);
                finish();
            }else {
                super.onBackPressed();
            }
        }else {
            if (CommonMethods.getInstance() !=null && CommonMethods.getInstance().isAppOpenedFromNotification()){
                Intent myIntent = new Intent(Result.this, Home.class);
                CommonMethods.getInstance().setVideoswapSelected(false);
                startActivity(myIntent);
                CommonMethods.getInstance().setLipsyncSelected(false);
                CommonMethods.getInstance().setStickerSelected(false);
                finish();
            }else {
                runOnUiThread(()->{
                    bottomDialog();
                });
                // These calls have no null check on getInstance, unlike the checks above them.
                CommonMethods.getInstance().setLipsyncSelected(false);
                CommonMethods.getInstance().setStickerSelected(false);
            }
        }
    }

    /**
     * Builds a full-width sheet anchored to the bottom that asks whether to leave without saving;
     * it does nothing once the activity is finishing.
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

            // The animation style is written into the window attributes before show, so it applies
            // when the sheet first appears.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;

            CardView exitButton = dialog.findViewById(R.id.exitBtn);
            CardView cancelButton = dialog.findViewById(R.id.cancelBtn);
            TextView headText = dialog.findViewById(R.id.headText);
            TextView yesText = dialog.findViewById(R.id.yes);
            TextView noText = dialog.findViewById(R.id.no);
            FrameLayout nativeAdExit = dialog.findViewById(R.id.native_ad_exit);

            headText.setText(R.string.do_you_want_to_exit_without_saving);
            yesText.setText(R.string.yes);
            noText.setText(R.string.no);
            // Shows the ad preloaded under "resultBack" when the remote flag is on; otherwise the
            // ad container is collapsed so it takes no space.
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isResultBackNative()) {
                NativeAdManager.showNativeAdOnBoarding("resultBack", Result.this, nativeAdExit, R.layout.ad_unified_main_home, new AdShowListener() {
                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdFailed(Exception error) {
                    }

                    @Override
                    public void onAdNotAvailable() {
                    }
                });
            } else {
                nativeAdExit.setVisibility(View.GONE);
            }

            // Inside this lambda super refers to AppCompatActivity, so the back handling runs
            // without re-entering this class's onBackPressed, which would open the sheet again.
            exitButton.setOnClickListener(view -> {
                FirebaseLogEvents.logEvent(Result.this, "result_screen_exit_clicked");

                // Safely dismiss the dialog if it is showing
                if (dialog != null && dialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    dialog.dismiss();
                }

                // Call super to proceed with default back action
                super.onBackPressed();
                // Finish the activity
                finish();
            });

            // Cancel only closes the sheet; tapping outside also closes it because
            // cancel-on-touch-outside is enabled.
            cancelButton.setOnClickListener(view -> {
                // Safely dismiss the dialog if it is showing
                if (dialog != null && dialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    dialog.dismiss();
                }
            });

            // Show the dialog if the activity is not finishing
            if (!isFinishing() && !isDestroyed()) {
                dialog.show();
            }
        }
    }

    /**
     * Opens a dialog whose report button launches the mail intent and whose close button dismisses
     * it; it is cancelable by back.
     */
    public void reportDialog() {
        if (!isFinishing()) {
            reportDialog = new Dialog(this);
            reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reportDialog.setContentView(R.layout.dialog_report);
            reportDialog.setCancelable(true);

            Window window = reportDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Apply custom animation
                window.setWindowAnimations(R.style.RatingDialogAnimation);
            }
            TextView report = reportDialog.findViewById(R.id.report);
            TextView close = reportDialog.findViewById(R.id.close);


            report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMail(Result.this);
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Safely dismiss the dialog if it is showing
                    if (reportDialog != null && reportDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                        reportDialog.dismiss();
                    }
                }
            });


            // Show the dialog if the activity is not finishing
            if (!isFinishing() && !isDestroyed()) {
                reportDialog.show();
            }
        }
    }
    /**
     * Builds a send intent addressed to the fixed report inbox, aimed at one mail app package, and
     * reports failure with a toast.
     */
    private void openMail(Context context) {
        String versionName = Rating.getAppVersion(context);

        try {
            // Create a new Intent with action to send an email
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // message/rfc822 asks for apps that handle email rather than any text sender.
            emailIntent.setType("message/rfc822");  // MIME type for email

            // Set the recipient email address
            String recipient = "reports@studio.example";
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{recipient});

            // Set the email subject
            String subject = context.getString(R.string.app_name) + versionName + "Report Offensive Content";
            // The parts are joined with no spaces; an app name "X" with version "1.0" gives
            // "X1.0Report Offensive Content".
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            // Because the package is fixed, resolveActivity returns null when that app is not
            // installed, and the toast below is shown instead of a chooser.
            emailIntent.setPackage("com.google.android.gm");

            // Check if any app can handle this intent
            if (emailIntent.resolveActivity(context.getPackageManager()) != null) {
                // Open the email client
                context.startActivity(emailIntent);
            } else {
                // No email client installed
                Toast.makeText(context, "Email client not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception while building or starting the intent ends in a toast rather than a
            // crash.
            e.printStackTrace();
            // Provide feedback to the user if something goes wrong
            Toast.makeText(context, "An error occurred while trying to send the email.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a non-cancelable dialog for five seconds; the delayed runnable is the only thing that
     * closes it, then it marks the screen saved and moves to Save.
     */
    public void savingDialog() {
        if (!isFinishing()) {
            saveDialog = new Dialog(this);
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            saveDialog.setContentView(R.layout.dialog_saving);
            saveDialog.setCancelable(false);

            Window window = saveDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Apply custom animation
                window.setWindowAnimations(R.style.RatingDialogAnimation);
            }
            FrameLayout nativeAdSave = saveDialog.findViewById(R.id.native_ad_save);

            // Shows the ad preloaded under "savingDialog" when enabled, and collapses the
            // container otherwise.
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isSaveDialogNative()) {
                NativeAdManager.showNativeAdOnBoarding("savingDialog", Result.this, nativeAdSave, R.layout.ad_unified_main_home, new AdShowListener() {
                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdFailed(Exception error) {
                    }

                    @Override
                    public void onAdNotAvailable() {
                    }
                });
            } else {
                nativeAdSave.setVisibility(View.GONE);
            }

            // Show the dialog if the activity is not finishing
            if (!isFinishing() && !isDestroyed()) {
                saveDialog.show();
            }
            // The 5000 ms delay runs on the main looper, so the dismissal and the activity switch
            // happen on the UI thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> {
                if (saveDialog != null && saveDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    saveDialog.dismiss();
                }

                // This code will run after the delay
                saveClicked=true;
                // The video was already written to Movies/FaceDance during the download; this step
                // only reports it and hides the save button.
                Toast.makeText(Result.this, "Saved successfully!", Toast.LENGTH_SHORT).show();
                save.setVisibility(View.GONE);
                // With no downloaded file, the screen stays open with save hidden and saveClicked
                // set, so back then leaves without the exit sheet.
                if (savedVideoFile != null) {
                    // Start the new Activity
                    Intent intent = new Intent(Result.this, Save.class);

                    // Pass the video file path to the new activity
                    intent.putExtra("videoPath", savedVideoFile.getAbsolutePath());
                    // Start the activity
                    startActivity(intent);
                    // Finishing removes this screen, so back from Save does not return here.
                    finish();

                }
            }, 5000);

        }
    }

    /**
     * Hides the navigation bar while leaving the status bar, using the insets controller on
     * Android 11 and newer.
     */
    private void hideSystemUI(Activity activity) {
        // Build.VERSION_CODES.R is API 30, where WindowInsetsController first exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Get the WindowInsetsController for the window
            WindowInsetsController windowInsetsController = activity.getWindow().getInsetsController();
            if (windowInsetsController != null) {
                // Hide the navigation bar
                windowInsetsController.hide(WindowInsets.Type.navigationBars());
                // Let the bars reappear transiently on swipe
                windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // For devices below Android 11, use deprecated methods
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
    }

    /**
     * This dialog blocks the screen while the video downloads. It cannot be cancelled, so only
     * dismissLoadingDialog closes it.
     */
    public void loadingDialog() {
        // Skips building the dialog when the activity is already finishing, so
        // dismissLoadingDialog may then find loadingDialog null.
        if (!isFinishing()) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.loading_age_dialog);  // Custom layout for the dialog

            // Disable dismissal on back button or outside touch
            loadingDialog.setCancelable(false);  // Prevent back button dismissal

            Window window = loadingDialog.getWindow();

            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Full width and content height, on a transparent background so the custom
                // layout's shape shows.
                window.setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.RatingDialogAnimation);
            }

            // Show the dialog if the activity is not finishing
            if (!isFinishing() && !isDestroyed()) {
                loadingDialog.show();
            }
        }
    }
    /**
     * Guards against a null dialog, one already closed, and a finishing or destroyed activity, so
     * the several failure paths can all call it.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Each of these three wrappers passes a single fixed app package to shareToSpecificApp.
     */
    private void shareToInstagram() {
        shareToSpecificApp("com.instagram.android");
    }

    private void shareToFacebook() {
        shareToSpecificApp("com.facebook.katana");
    }

    private void shareToWhatsApp() {
        shareToSpecificApp("com.whatsapp");
    }

    /**
     * Records the playback position, then shares the downloaded file to the given package with a
     * promotional message; with no file it shows a toast.
     */
    private void shareToSpecificApp(String packageName) {
        saveVideoPosition();

        if (savedVideoFile != null) {
            // FileProvider throws IllegalArgumentException if the authority has no provider or the
            // file is outside its configured paths.
            Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedVideoFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.setPackage(packageName);
            // Without this flag the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String message = "Still photos are so last season! Face Dance just made mine groove! 🕺🎭  🎥✨" +
                    "\nTry Now: " + appUrl;

            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            // If the target app is not installed, the package is cleared and a chooser lists every
            // app that can receive the video.
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                shareIntent.setPackage(null);
                Intent chooser = Intent.createChooser(shareIntent, "App not found. Try other options:");
                startActivity(chooser);
            }
        } else {
            Toast.makeText(this, "No video available to share", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same payload as shareToSpecificApp but always through the system chooser, with no fallback
     * needed.
     */
    private void shareNormally() {
        saveVideoPosition();

        if (savedVideoFile != null) {
            Uri videoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", savedVideoFile);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String appUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String message = "Still photos are so last season! Face Dance just made mine groove! 🕺🎭  🎥✨" +
                    "\nTry Now: " + appUrl;

            shareIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(shareIntent, "Share Video Using"));
        } else {
            Toast.makeText(this, "No video available to share", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the current position of the static VideoView into the static field read by onResume
     * and resumeVideos.
     */
    private void saveVideoPosition() {
        if (resultVideo != null) {
            videoPosition = resultVideo.getCurrentPosition();  // Get the current position
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the video swap flag when the screen is destroyed, so a later Result does not pick
        // the video swap URL from a stale flag; unlike other uses, getInstance is not checked for
        // null here.
        CommonMethods.getInstance().setVideoswapSelected(false);

    }
}
