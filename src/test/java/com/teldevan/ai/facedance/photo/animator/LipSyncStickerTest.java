/*
 * Robolectric tests that run the lip-sync and sticker features as a user would: Home, the song or
 * sticker list, picking and cropping a face photo, Generate, the upload that reaches the local
 * AnimationServer, a Firebase success push, the premium offer and Result. setUp starts the server
 * on a free port and writes a run config whose result URLs point at it. tearDown puts the
 * CommonMethods singleton's choice flags and generation count back, because later test classes
 * share the process. The helpers next() and uploadAndPush store each started intent in the shared
 * field started, which tests then read for extras. Two more tests cover the free generation limit
 * dialog and Generate with no photo.
 */
package com.teldevan.ai.facedance.photo.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.teldevan.ai.facedance.photo.animator.activities.Crop;
import com.teldevan.ai.facedance.photo.animator.activities.Home;
import com.teldevan.ai.facedance.photo.animator.activities.InAppGallery;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.Processing;
import com.teldevan.ai.facedance.photo.animator.activities.Result;
import com.teldevan.ai.facedance.photo.animator.lipsync.SelectedSong;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.notificationService.MyFirebaseMessagingService;
import com.teldevan.ai.facedance.photo.animator.sticker.Sticker;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import animationservice.AnimationServer;

/** Lip sync and stickers: template, face photo, generate, upload, push, result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LipSyncStickerTest {
    /**
     * Gives each test a fresh folder for its config file and for crop.jpg, and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private AnimationServer server;
    /**
     * JUnit builds a new instance for each test, so this reads the singleton's count before that
     * test runs. setUp uses count + 1 as the ad-dialog threshold, and tearDown writes count back.
     */
    private int count = CommonMethods.getInstance().getCount();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port. config() then swaps PORT in each URL for that
        // port.
        server = AnimationServer.start(0, new File("stubs/animationservice/data"));
        // The plain result URL finds nothing, so a shown video proves the feature's own URL; the
        // free generation limit is one result away.
        config("subUrl", "http://127.0.0.1:PORT/none/", "lipSyncSubUrl", "http://127.0.0.1:PORT/result/lipsync/",
                "stickersSubUrl", "http://127.0.0.1:PORT/result/stickers/",
                "showAdDialogAfterCount", count + 1);
        // Starts each test with no cropped photo. chosen(null) and the no-photo test depend on
        // this.
        CommonMethods.getInstance().setOriginalSEpath(null);
        CommonMethods.getInstance().setPremiumUser(false);
        // Granted up front so that InAppGallery does not stop to ask for image access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The phone's player streams any URL; Robolectric's is told each source's length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 100));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Drops the config written in setUp so it does not carry over into the next test.
        RunApp.useConfig(null);
        // The process lives on for the next test class: no choice nor count of these tests stays.
        CommonMethods.getInstance().setLipsyncSelected(false);
        CommonMethods.getInstance().setStickerSelected(false);
        // Reflection is used to reset generateClickCount to the value read when this instance was
        // made. This undoes incrementCount() and any generation the test caused.
        Field made = CommonMethods.class.getDeclaredField("generateClickCount");
        made.setAccessible(true);
        made.setInt(CommonMethods.getInstance(), count);
    }

    /** The run data file on this test's server port, with these keys changed. */
    private void config(Object... keysAndValues) throws Exception {
        Object[] values = keysAndValues.clone();
        for (int i = 1; i < values.length; i += 2) {
            if (values[i] instanceof String) {
                values[i] = ((String) values[i]).replace("PORT", "" + server.getPort());
            }
        }
        // folder.newFile() gives a new file on each call, so two calls in one test do not
        // overwrite each other.
        RunApp.useConfig(folder.newFile(), RunApp.readConfig(server.getPort()), values);
    }

    /**
     * Intent of the screen that next() last started. Tests read it for extras such as "from".
     */
    private Intent started;

    /** The one screen started next, shown. */
    private Activity next() throws Exception {
        // The lambda stores the intent as it polls, so the field holds exactly the intent that was
        // shown.
        PhotoToVideoTest.await(() -> (started = shadowOf(app).getNextStartedActivity()) != null);
        Activity activity = RunApp.show(started);
        // Fails if a second screen was also started: each step must open exactly one screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        return activity;
    }

    private Home home() throws Exception {
        List<Activity> screens = RunApp.start();
        // Drops the intents queued while the app started, so the next next() sees only what the
        // test triggers.
        shadowOf(app).clearNextStartedActivities();
        // The last screen in the startup chain is the Home screen that the tests click on.
        return (Home) screens.get(screens.size() - 1);
    }

    /**
     * Builds a 400x400 JPEG at quality 90: a light background with a dark circle of radius 90 at
     * its centre, in the same style as PhotoToVideoTest.image.
     */
    private static byte[] facePhoto() {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 160));
        Paint paint = new Paint();
        paint.setColor(Color.rgb(90, 60, 40));
        new Canvas(bitmap).drawCircle(200, 200, 90, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** InAppGallery: the system picker hands back a face photo; Crop crops it. */
    private Activity pickAndCrop(InAppGallery gallery) throws Exception {
        byte[] photo = facePhoto();
        // The content resolver serves the face bytes for this URI, and the fake picker result
        // returns the same URI.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        gallery.findViewById(R.id.gallery).performClick();
        // The next started intent is the picker request. Answering it with RESULT_OK and the URI
        // acts as if the system picker returned the photo.
        shadowOf(gallery).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        Crop crop = (Crop) next();
        // Cropping returns to the screen that asked for a photo. That screen is shown and handed
        // back to the caller.
        crop.findViewById(R.id.crop).performClick();
        return next();
    }

    /** Home started, then the song, the sticker and (unless null) a cropped photo as those screens left them. */
    private void chosen(byte[] photo) throws Exception {
        // Sets the singleton to the state the song and sticker screens would leave, without
        // clicking through them.
        home();
        String base = "http://127.0.0.1:" + server.getPort();
        CommonMethods.getInstance().setAudioUrl(base + "/songs/sunny/sunny.mp3");
        CommonMethods.getInstance().setAudioName("Sunny Song");
        CommonMethods.getInstance().setStickerUrl(base + "/templates/stickers/party.webp");
        CommonMethods.getInstance().setStickerName("Party");
        // With null, the photo path stays null from setUp, which leads to the "Please Upload
        // Image" case.
        if (photo != null) {
            File file = folder.newFile("crop.jpg");
            Files.write(file.toPath(), photo);
            CommonMethods.getInstance().setOriginalSEpath(file.getPath());
        }
    }

    /** Processing uploads; the success push for that upload, after the premium offer is closed, opens Result. */
    private Result uploadAndPush(Processing processing, String path, String query, String push) throws Exception {
        // Waits because the upload runs off the main thread. The server records the request id
        // once it has answered.
        PhotoToVideoTest.await(() -> server.getLastRequestId() != null);
        AnimationServer.Upload upload = server.getUpload(server.getLastRequestId());
        assertEquals(path, upload.path());
        // The query is the assertion message, so a failure shows what was actually sent.
        assertTrue(upload.query(), upload.query().contains(query));
        assertTrue(upload.image().length > 0);
        // The push body is the caller's success text followed by the upload's id, so the push
        // refers to this exact upload.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(push + upload.id(), null));
        // A free user sees PremiumCat before the result. Closing it leads on to Result.
        PremiumCat offer = (PremiumCat) next();
        offer.findViewById(R.id.close).performClick();
        Result result = (Result) next();
        assertTrue(processing.isFinishing());
        VideoView video = result.findViewById(R.id.resultVideo);
        PhotoToVideoTest.await(() -> shadowOf(video).getVideoURIString() != null);
        // A file: URI means the video was downloaded to local storage. Since subUrl points at
        // /none/, a video here must have come from the feature's own result URL.
        assertTrue(shadowOf(video).getVideoURIString().startsWith("file:"));
        return result;
    }

    @Test
    public void songAndFacePhotoBecomeALipSyncVideo() throws Exception {
        Home home = home();
        // videoView3 on Home opens the song list.
        home.findViewById(R.id.videoView3).performClick();
        Activity songs = next();
        View row = ((RecyclerView) songs.findViewById(R.id.optionRecyclerView)).getChildAt(0);
        // Tapping play on the first song starts its preview. After the looper settles, the button
        // shows the stop drawable.
        row.findViewById(R.id.playButton).performClick();
        RunApp.settle();
        ImageView preview = row.findViewById(R.id.playButton);
        assertEquals(R.drawable.stop, shadowOf(preview.getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.tryThis).performClick();
        SelectedSong song = (SelectedSong) next();
        assertTrue(RunApp.visibleTexts(song).contains("Sunny Song"));
        assertEquals(View.VISIBLE, song.findViewById(R.id.gif).getVisibility());
        assertTrue(RunApp.visibleTexts(song).contains("Add Image"));
        song.findViewById(R.id.addImageLay).performClick();
        song = (SelectedSong) pickAndCrop((InAppGallery) next());
        assertTrue(RunApp.visibleTexts(song).contains("Change Image"));
        song.findViewById(R.id.generate2).performClick();
        Processing processing = (Processing) next();
        // Processing chooses its upload by the "from" extra, which here is "lipSync".
        assertEquals("lipSync", started.getStringExtra("from"));
        // The query takes its folder and file name from the song URL /songs/sunny/sunny.mp3.
        uploadAndPush(processing, "/lipsync", "folder=sunny&file_name=sunny.mp3", "The st is completed successfully !!: ");
    }

    @Test
    public void stickerAndFacePhotoBecomeAStickerVideo() throws Exception {
        Home home = home();
        // videoView4 on Home opens the sticker list.
        home.findViewById(R.id.videoView4).performClick();
        Activity stickers = next();
        RecyclerView list = stickers.findViewById(R.id.optionRecyclerView);
        list.getChildAt(0).performClick();
        Sticker sticker = (Sticker) next();
        assertTrue(RunApp.visibleTexts(sticker).contains("Party") && RunApp.visibleTexts(sticker).contains("Add Image"));
        sticker.findViewById(R.id.addImageLaySticker).performClick();
        sticker = (Sticker) pickAndCrop((InAppGallery) next());
        assertTrue(RunApp.visibleTexts(sticker).contains("Change Image"));
        sticker.findViewById(R.id.generateSticker).performClick();
        Processing processing = (Processing) next();
        assertEquals("sticker", started.getStringExtra("from"));
        // The query names party.mp4 even though the chosen sticker URL ends in party.webp.
        Result result = uploadAndPush(processing, "/stickers", "folder=stickers&file_name=party.mp4",
                "The std is completed successfully !!: ");
        View card = result.findViewById(R.id.cardView);
        // The result card takes a 9:16 ratio for sticker videos.
        assertEquals("9:16", ((ConstraintLayout.LayoutParams) card.getLayoutParams()).dimensionRatio);
    }

    @Test
    public void pastTheFreeLimitGenerateAsksForARewardedAdOrPremium() throws Exception {
        chosen(facePhoto());
        // The threshold is count + 1, so one increment makes the current count reach it.
        CommonMethods.getInstance().incrementCount(); // one more result made: the free limit is reached
        SelectedSong song = (SelectedSong) RunApp.show(new Intent(app, SelectedSong.class));
        song.findViewById(R.id.generate2).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        // While the limit dialog is open, no screen starts until the user picks an option.
        assertNull(shadowOf(app).getNextStartedActivity());
        limit.findViewById(R.id.watch_reward_ad).performClick();
        assertTrue(next() instanceof Processing);
        assertEquals("lipSync", started.getStringExtra("from"));

        // The count is still at the limit, so the sticker screen shows the same dialog.
        Sticker sticker = (Sticker) RunApp.show(new Intent(app, Sticker.class));
        sticker.findViewById(R.id.generateSticker).performClick();
        limit = ShadowDialog.getLatestDialog();
        assertTrue(limit.isShowing());
        limit.findViewById(R.id.go_premium).performClick();
        assertTrue(next() instanceof PremiumCat);
        // The extra key is checked exactly as spelled, since PremiumCat reads that key.
        assertEquals("stickerScreen", started.getStringExtra("enablePremiumFlowAndChoofseAction"));
    }

    @Test
    public void withoutAFacePhotoGenerateStaysOnTheScreen() throws Exception {
        chosen(null);
        Activity song = RunApp.show(new Intent(app, SelectedSong.class));
        song.findViewById(R.id.generate2).performClick();
        // Both screens show the same toast when no photo path is set.
        assertEquals("Please Upload Image", ShadowToast.getTextOfLatestToast());
        Activity sticker = RunApp.show(new Intent(app, Sticker.class));
        sticker.findViewById(R.id.generateSticker).performClick();
        assertEquals("Please Upload Image", ShadowToast.getTextOfLatestToast());
        // Neither screen starts anything or finishes itself, so the user stays where they were.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(song.isFinishing() || sticker.isFinishing());
    }
}
