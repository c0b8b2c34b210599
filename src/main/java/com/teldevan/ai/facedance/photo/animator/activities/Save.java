/*
 * Shows the finished video whose file path arrives in the "videoPath" extra, looping it in a
 * VideoView with a media controller. Four buttons send the file through a FileProvider URI: three
 * go to one fixed package each and fall back to a chooser, and the fourth opens a chooser
 * directly. Playback position is kept in videoPosition across pause, resume and sharing. An
 * optional native ad fills its container when remote config allows it, and onResume restarts the
 * app when remote config is missing or has no main URL.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.quavarex.ads.ad_library.AdShowListener;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.io.File;

public class Save extends AppCompatActivity {
    ImageView home, facebook, instagram, whatsapp, shareSave;
    VideoView saveVideo;
    File savedVideoFile;
    private String videoPath;
    Uri videoUri;
    FrameLayout nativeAdSave;
    /**
     * Milliseconds into the clip; written by onPause, stopVideo and saveVideoPosition, and read by
     * onResume and resumeVideo.
     */
    private int videoPosition = 0; // Store the current playback position

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_save);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        hideSystemUI(this);
        home = findViewById(R.id.home);
        nativeAdSave = findViewById(R.id.nativeAdSave);
        saveVideo = findViewById(R.id.saveVideo);
        facebook = findViewById(R.id.facebook);
        instagram = findViewById(R.id.instagram);
        whatsapp = findViewById(R.id.whatsapp);
        shareSave = findViewById(R.id.shareSave);

        // savedVideoFile is set whenever a path arrives, even if the file is absent, while
        // videoUri is set only for an existing file; the share methods test the former and
        // onResume the latter.
        videoPath = getIntent().getStringExtra("videoPath");

        if (videoPath != null) {
            savedVideoFile = new File(videoPath);

            if (savedVideoFile.exists()) {
                // The authority is the package name plus ".fileprovider", and must match the
                // provider declared for this app or getUriForFile throws.
                videoUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider",
                        savedVideoFile);

                playVideo(videoUri);
            } else {
                Log.e("SaveScreen", "Video file not found!");
            }
        } else {
            Log.e("SaveScreen", "No video path received!");
        }

        // A null config hides the ad container the same way a disabled flag does.
        if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isSaveNative()) {
            NativeAdManager.showNativeAdOnBoarding("save", Save.this, nativeAdSave, R.layout.ad_custom_native,
                    new AdShowListener() {
                        @Override
                        public void onAdShown() {

                        }

                        @Override
                        public void onAdNotAvailable() {

                        }

                        @Override
                        public void onAdFailed(Exception e) {

                        }
                    });
        }else{
            nativeAdSave.setVisibility(View.GONE);
        }

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the default back behaviour, which finishes this screen and returns to the
                // previous one.
                Save.super.onBackPressed();
            }
        });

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

        shareSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareSave.setSelected(true);
                shareNormally();
            }
        });

    }

    /**
     * Each of these three helpers passes one fixed package name to shareToSpecificApp.
     */
    private void shareToFacebook() {
        shareToSpecificApp("com.facebook.katana");
    }

    private void shareToInstagram() {
        shareToSpecificApp("com.instagram.android");
    }

    private void shareToWhatsApp() {
        shareToSpecificApp("com.whatsapp");
    }

    private void shareNormally() {

        // Records the position before another app takes the foreground, so onResume can seek back
        // to it; unlike onPause, it records even when playback is paused.
        saveVideoPosition();

        if (savedVideoFile != null) {
            Uri videoUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    savedVideoFile
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            // Grants the receiving app read access to the content URI; without it the target could
            // not open the private file.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The caption ends with a store link built from this app's package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Still photos are so last season! Face Dance just made mine groove! \uD83D\uDD7A\uD83C\uDFAD  \uD83C\uDFA5✨\nTry Now: https://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share Video Using"));
        } else {
            Toast.makeText(this, "No video available to share", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToSpecificApp(String packageName) {

        saveVideoPosition();

        if (savedVideoFile != null) {
            Uri videoUri = FileProvider.getUriForFile(
                    this,
                    getPackageName() + ".fileprovider",
                    savedVideoFile
            );

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            // Restricts the send to one package. If that app is not installed, startActivity
            // throws ActivityNotFoundException, and the catch below falls back to a chooser of
            // every app.
            shareIntent.setPackage(packageName);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Still photos are so last season! Face Dance just made mine groove! \uD83D\uDD7A\uD83C\uDFAD  \uD83C\uDFA5✨\nTry Now: https://play.google.com/store/apps/details?id=" + getPackageName());

            try {
                // Sends straight to the chosen package with no picker when that app is installed.
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                shareIntent.setPackage(null);
                startActivity(Intent.createChooser(shareIntent, "App not found. Try other options:"));
            }
        } else {
            Toast.makeText(this, "No video available to share", Toast.LENGTH_SHORT).show();
        }
    }

    private void playVideo(Uri videoUri) {
        try {
            // Releases any player from an earlier URI before the new one is set.
            saveVideo.stopPlayback();
            saveVideo.setVideoURI(videoUri);
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(saveVideo);
            saveVideo.setMediaController(mediaController);
            saveVideo.setOnPreparedListener(mp -> {
                // Preparation finishes asynchronously, so the check skips starting playback and
                // showing the controller if the screen is already closing.
                if (!isFinishing() && !isDestroyed()) {
                    mp.setLooping(true);
                    saveVideo.start();
                    mediaController.show();
                }
            });

            saveVideo.setOnErrorListener((mp, what, extra) -> {
                Log.e("VideoPlayback", "Error occurred: what=" + what + ", extra=" + extra);
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own; the failure is only logged.
                return true;
            });

        } catch (Exception e) {
            Log.e("VideoPlayback", "Failed to play video: " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveVideo != null) {
            // Releases the media player when the screen goes away.
            saveVideo.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is recorded only while playing; if playback was already paused, the earlier
        // saved value is kept.
        if (saveVideo != null && saveVideo.isPlaying()) {
            videoPosition = saveVideo.getCurrentPosition(); // Save position
            saveVideo.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restart the app when the remote config is missing or has no main URL.
        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    Log.d("restarting", "restarting");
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
        // Resume video from where it left off
        if (videoUri != null && saveVideo != null) {
            // Setting the URI again makes VideoView prepare anew; the seek and start are held
            // until preparation ends, and the listener from playVideo then restores looping and
            // shows the controller. On the first resume videoPosition is 0, so the clip restarts
            // from the beginning.
            saveVideo.setVideoURI(videoUri);
            saveVideo.seekTo(videoPosition);
            saveVideo.start();
        }
    }

    /**
     * Replaces the prepared listener set in playVideo, so any later preparation seeks and starts
     * but no longer turns on looping or shows the controller.
     */
    public void resumeVideo() {
        if (saveVideo != null) {
            saveVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    saveVideo.seekTo(videoPosition);
                    saveVideo.start();
                }
            });
            saveVideo.start();
        }
    }

    /**
     * Pauses and records the position in the same way onPause does, but only while the clip is
     * playing.
     */
    public void stopVideo() {
        if (saveVideo != null && saveVideo.isPlaying()) {
            videoPosition = saveVideo.getCurrentPosition();
            saveVideo.pause();
        }
    }

    /**
     * Unlike stopVideo, this records the position without checking whether the clip is playing,
     * and leaves playback running.
     */
    private void saveVideoPosition() {
        if (saveVideo != null) {
            videoPosition = saveVideo.getCurrentPosition();
        }
    }
    /**
     * Uses the same API split as on the processing screen: the insets controller on API 30 and up,
     * and immersive-sticky flags on older versions.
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
