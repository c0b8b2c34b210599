/*
 * Robolectric tests that run photo to video and its side paths as a user would. They cover
 * template preview, choosing a photo by gallery grid, picker or camera, Crop and its face check,
 * and Processing uploading to the local AnimationServer. They also cover success and failure
 * pushes, the 60-second fallback, Result, share and save, Creations, and the reminder alarm. The
 * Media provider serves the static photo file and, when a test sets it, the static files table.
 * Tests take request ids from the "ApiRequestTask" log line. await() runs the main looper while
 * background threads work, and LipSyncStickerTest reuses it.
 */
package com.teldevan.ai.facedance.photo.animator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.canhub.cropper.CropImageView;
import com.google.firebase.messaging.RemoteMessage;
import com.teldevan.ai.facedance.photo.animator.activities.Creations;
import com.teldevan.ai.facedance.photo.animator.activities.Crop;
import com.teldevan.ai.facedance.photo.animator.activities.ImageSelection;
import com.teldevan.ai.facedance.photo.animator.activities.InAppGallery;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.Processing;
import com.teldevan.ai.facedance.photo.animator.activities.Result;
import com.teldevan.ai.facedance.photo.animator.activities.Save;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.PhotoData;
import com.teldevan.ai.facedance.photo.animator.notificationService.MyFirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import animationservice.AnimationServer;
import com.sun.net.httpserver.HttpServer;

/**
 * Photo to video as a user runs it: gallery, crop and face check, preview and generate, upload to
 * the stand-in server, the push, Result, save, share and Creations; the reminder.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToVideoTest {
    /**
     * Gives each test a fresh folder for face.jpg and for config files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private AnimationServer server;
    /**
     * Static because Robolectric creates Media itself, so the provider has no reference to the
     * test instance.
     */
    static File photo;
    /** The media store's table of all files, when a test sets one. */
    static SQLiteDatabase files;

    /** The phone's media store: the photo, for image queries, and opening it. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            if (files != null && uri.getPath().endsWith("/file")) {
                // The query passes groupBy and having as null, so selection and sort order go
                // straight to SQLite.
                return files.query("files", p, s, a, null, null, o);
            }
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            if (uri.getPath().contains("images")) {
                c.addRow(new Object[]{1, photo.getAbsolutePath()});
            }
            return c;
        }
        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = AnimationServer.start(0, new File("stubs/animationservice/data"));
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA,
                Manifest.permission.POST_NOTIFICATIONS);
        // A new face photo for each test. photoWithoutAFace... later overwrites it in place with a
        // plain one.
        photo = image(folder.newFile("face.jpg"), true);
        // As on a phone: the public folders lie under external storage, and Pictures exists.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // FileProvider keeps the roots it read in a static cache: drop those of an earlier test's storage.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Without this the next test's Media would still query an old table.
        files = null;
        RunApp.useConfig(null);
        // These singleton flags outlive the test in the shared process, so they are reset to
        // false.
        CommonMethods.getInstance().setPremiumUser(false);
        CommonMethods.getInstance().setFromTutorial(false);
        CommonMethods.getInstance().setVideoswapSelected(false);
    }

    /** Starts the app with the run data file, on this test's server port, with these keys changed. */
    private Activity start(Object... keysAndValues) throws Exception {
        // Unlike LipSyncStickerTest.config, values are passed as they are, with no PORT
        // substitution.
        RunApp.useConfig(folder.newFile(), RunApp.readConfig(server.getPort()), keysAndValues);
        List<Activity> screens = RunApp.start();
        // The last screen started is the one the test drives, usually Home.
        return screens.get(screens.size() - 1);
    }

    /** A photo with a round dark shape on it, or of one plain colour. */
    static File image(File file, boolean face) throws Exception {
        // Draws an 800x600 light background and, when face is true, a dark circle of radius 150 at
        // its centre (400, 300). The JPEG at quality 90 overwrites the given file.
        Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 180, 160));
        if (face) {
            Paint paint = new Paint();
            paint.setColor(Color.rgb(90, 60, 40));
            new Canvas(bitmap).drawCircle(400, 300, 150, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the main looper until the condition holds (background work may be needed first). */
    static void await(BooleanSupplier condition) throws Exception {
        // At most 500 rounds with a 20 ms sleep each, about 10 seconds of real time, before it
        // fails with "timed out".
        for (int i = 0; i < 500; i++) {
            // idle() runs every task already due on the main looper without moving the clock.
            // Background results posted there are handled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Real sleep gives background threads, such as uploads and downloads, time to finish.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Intent last taken by started(). Tests read its extras after next() or started().
     */
    private Intent started;

    /** The next screen started (by any screen or the service). */
    private Intent started() throws Exception {
        // Only looked at until it is there: the push service starts screens from its own thread.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return started = shadowOf(app).getNextStartedActivity();
    }

    private Activity next() throws Exception {
        // Shows the started screen, so clicks and views on it can be tested.
        return RunApp.show(started());
    }

    private static void idle(int seconds) {
        // idleFor moves the clock forward and runs delayed tasks due within that time, such as the
        // 60-second fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one has been dismissed.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void push(String body) {
        // Builds a new service for each push. The body is the text the service reads to choose
        // success or failure and the request id.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(body, null));
    }

    /** Home, the Dance category, its first template (Salsa). */
    private ImageSelection preview(Activity home) throws Exception {
        // explore opens the Dance category; its first template is Salsa.
        home.findViewById(R.id.explore).performClick();
        RecyclerView templates = next().findViewById(R.id.recyclerView);
        // next() has shown the list, so the first row is laid out and has a view holder.
        templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fullCardView).performClick();
        return (ImageSelection) next();
    }

    /** The gallery's first photo, cropped. */
    private Crop cropFirstPhoto(InAppGallery gallery) throws Exception {
        RecyclerView grid = gallery.findViewById(R.id.galleryRecyclerview);
        // Waits for exactly one item: the single image row that Media returns.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1
                && grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        Crop crop = (Crop) next();
        crop.findViewById(R.id.crop).performClick();
        return crop;
    }

    /**
     * Waits for the tag to log, then returns its first message. Tests strip "Extracted Request ID:
     * " to get the id. For later requests, generateSalsa reads by index instead.
     */
    private String awaitLog(String tag) throws Exception {
        await(() -> !ShadowLog.getLogsForTag(tag).isEmpty());
        return ShadowLog.getLogsForTag(tag).get(0).msg;
    }

    @Test
    public void photoBecomesAVideoThatIsSavedSharedAndListed() throws Exception {
        // With this preference the upload query says user_type=pro, and the success push opens
        // Result with no premium offer first.
        app.getSharedPreferences("Photo_Suit_S_Pref", Context.MODE_PRIVATE).edit().putBoolean("GO_PREMIUM", true).commit();
        ImageSelection preview = preview(start());
        // The preview plays the template video from the server's /videos/dance/salsa.mp4.
        assertEquals("http://127.0.0.1:" + server.getPort() + "/videos/dance/salsa.mp4",
                shadowOf((VideoView) preview.findViewById(R.id.selectedVideo)).getVideoURIString());
        preview.findViewById(R.id.card_one).performClick();
        cropFirstPhoto((InAppGallery) next());
        preview = (ImageSelection) next();
        assertEquals(preview.getString(R.string.change_image), ((TextView) preview.findViewById(R.id.addImgTxt)).getText().toString());

        // onNewToken stores the token, and the upload sends it as its fcmToken.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("device-token");
        preview.findViewById(R.id.generate).performClick();
        assertTrue(next() instanceof Processing);
        String id = awaitLog("ApiRequestTask").replace("Extracted Request ID: ", "");
        AnimationServer.Upload upload = server.getUpload(id);
        // The query carries app name, user type, and the template's folder and file name.
        assertEquals("app_name=facedanceai&user_type=pro&folder=dance&file_name=salsa.mp4", upload.query());
        assertEquals("device-token", upload.fcmToken());
        // The uploaded image matches the cropped file at originalSEpath byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(CommonMethods.getInstance().getOriginalSEpath()).toPath()), upload.image());

        push("The fd is completed successfully !!: " + id);
        Result result = (Result) next();
        VideoView video = result.findViewById(R.id.resultVideo);
        await(() -> shadowOf(video).getVideoURIString() != null);
        // Turns the video's file: URI back into a path, to compare the downloaded bytes.
        File saved = new File(Uri.parse(shadowOf(video).getVideoURIString()).getPath());
        // START shows that playback began on its own.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertArrayEquals(Files.readAllBytes(new File("stubs/animationservice/data/result.mp4").toPath()), Files.readAllBytes(saved.toPath()));

        result.findViewById(R.id.facebook).performClick();
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals("com.facebook.katana", share.getPackage());
        // The stream goes through the app's FileProvider, and reading it back returns the saved
        // video's bytes.
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
        assertArrayEquals(Files.readAllBytes(saved.toPath()), app.getContentResolver().openInputStream(stream).readAllBytes());
        result.findViewById(R.id.shareSave).performClick();
        assertEquals("video/*", started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());

        result.findViewById(R.id.save).performClick();
        // The Save screen starts after a delay, so five seconds of looper time pass.
        idle(5);
        Intent save = started();
        assertEquals(Save.class.getName(), save.getComponent().getClassName());
        // Save gets the downloaded file's path, and Result finishes behind it.
        assertEquals(saved.getAbsolutePath(), save.getStringExtra("videoPath"));
        assertTrue(result.isFinishing());
        RunApp.show(save);

        RecyclerView creations = RunApp.show(new Intent(app, Creations.class)).findViewById(R.id.mRecyclerView2);
        // The video saved above is the one creation listed.
        assertEquals(1, creations.getAdapter().getItemCount());
        creations.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_item).performClick();
        assertEquals("video/*", started().getType());
    }

    @Test
    public void creationsListsASavedVideoTheMediaStoreKnowsUnderItsFolder() throws Exception {
        start();
        // A null path gives an in-memory database, so nothing is left on disk.
        files = SQLiteDatabase.create(null);
        files.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, mime_type TEXT, date_added INTEGER)");
        // In a subfolder, so only the media store query finds it, not the folder listing.
        String saved = Creations.pathtoSave() + "/2024/salsa.mp4";
        // A media store row for an .mp4 in a subfolder of the save folder.
        files.execSQL("INSERT INTO files (_data, mime_type, date_added) VALUES (?, 'video/mp4', 1)", new Object[]{saved});
        // A download an earlier test left running can still land in this test's folder: clear it.
        File[] stale = new File(Creations.pathtoSave()).listFiles();
        for (File file : stale == null ? new File[0] : stale) {
            file.delete();
        }
        RecyclerView creations = RunApp.show(new Intent(app, Creations.class)).findViewById(R.id.mRecyclerView2);
        // One item, which can only come from the media store row.
        assertEquals(1, creations.getAdapter().getItemCount());
    }

    @Test
    public void cropLoadsThePhotoOnceTheAskedPermissionIsGranted() throws Exception {
        start();
        // Denied so that Crop has to ask before loading the photo.
        shadowOf(app).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Crop crop = (Crop) RunApp.show(new Intent(app, Crop.class)
                .putExtra("DATA", Uri.fromFile(photo).toString()).putExtra("from", "gallery"));
        ShadowActivity.PermissionsRequest asked = shadowOf(crop).getLastRequestedPermission();
        // Crop asks for READ_MEDIA_IMAGES only.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, asked.requestedPermissions);
        CropImageView photoView = crop.findViewById(R.id.cropImageView);
        // Before the grant, no photo is loaded, so there is nothing to crop.
        assertNull(photoView.getCroppedImage());
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Delivers the grant directly, as the system would after the dialog; the photo then loads.
        crop.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(photoView.getCroppedImage());
    }

    @Test
    public void galleryGridPickerAndCameraEachOpenCrop() throws Exception {
        start();
        // Kept as a controller so the screen can be recreated for the camera steps.
        ActivityController<InAppGallery> controller = Robolectric.buildActivity(InAppGallery.class).setup();
        InAppGallery gallery = controller.get();
        RecyclerView grid = gallery.findViewById(R.id.galleryRecyclerview);
        await(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageView).performClick();
        // The grid passes the photo as a file: URI in DATA, to Crop.
        assertEquals(Uri.fromFile(photo).toString(), started().getStringExtra("DATA"));
        assertEquals(Crop.class.getName(), started.getComponent().getClassName());

        gallery.findViewById(R.id.gallery).performClick();
        Intent chooser = started();
        // The gallery button opens a chooser that wraps ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
        Uri picked = Uri.parse("content://media/external/images/media/1");
        shadowOf(gallery).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked.toString(), started().getStringExtra("DATA"));
        // PERSON tells Crop the photo came from the gallery ("GAL") or the camera ("CAM").
        assertEquals("GAL", started.getStringExtra("PERSON"));

        // A camera activity with an IMAGE_CAPTURE filter is registered so the camera button finds
        // an app.
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        gallery = controller.recreate().get();
        gallery.findViewById(R.id.camera).performClick();
        // The camera app writes through the FileProvider URI; the gallery screen is made anew meanwhile.
        Uri output = started().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(app.getPackageName() + ".fileprovider", output.getAuthority());
        // The path the camera photo goes to. The output URI is written below, and the final
        // assertions show the data ends up in this file.
        String path = new PhotoData(app).getUriPath();
        try (java.io.OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(photo.toPath()));
        }
        gallery = controller.recreate().get();
        // No result data: the screen must find the photo from the file it chose.
        shadowOf(gallery).callOnActivityResult(11, Activity.RESULT_OK, null);
        assertEquals(Uri.fromFile(new File(path)).toString(), started().getStringExtra("DATA"));
        assertEquals("CAM", started.getStringExtra("PERSON"));
        // The bytes written through the FileProvider URI reached the file at that path.
        assertTrue(new File(path).length() > 0);
    }

    @Test
    public void firstRunCropSavesA512PhotoAndGoesStraightToProcessing() throws Exception {
        // The config turns on onboarding and full screen, so the first screen is onboarding.
        Activity onboarding = start("navigateToOnboarding", true, "fullScreenEnable", true);
        // Three clicks on next, each followed by a settle, move through the onboarding pages to
        // the gallery.
        for (int page = 0; page < 3; page++) {
            onboarding.findViewById(R.id.nextBtn_1).performClick();
            RunApp.settle();
        }
        InAppGallery gallery = (InAppGallery) next();
        // Onboarding tags the gallery with "tut", and Crop then goes straight to Processing.
        assertEquals("tut", gallery.getIntent().getStringExtra("from"));
        cropFirstPhoto(gallery);
        Intent processing = started();
        assertEquals(Processing.class.getName(), processing.getComponent().getClassName());
        // In this path Processing gets the "angrymood" folder.
        assertEquals("angrymood", processing.getStringExtra("folder_name"));
        idle(1);
        // After a second no further screen has started.
        assertNull(shadowOf(app).getNextStartedActivity());
        // inJustDecodeBounds reads only the size. The 800x600 source is saved at 512x512.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(CommonMethods.getInstance().getOriginalSEpath(), size);
        assertEquals(512, size.outWidth);
        assertEquals(512, size.outHeight);
    }

    @Test
    public void photoWithoutAFaceShowsTheNoFaceDialog() throws Exception {
        start();
        // Overwrites the photo in place with a plain one, so the face check finds nothing.
        image(photo, false);
        Crop crop = cropFirstPhoto(Robolectric.buildActivity(InAppGallery.class).setup().get());
        // Gives the face check a second to run and show its dialog.
        idle(1);
        Dialog noFace = dialog();
        noFace.findViewById(R.id.ok_no_faces_in).performClick();
        assertFalse(noFace.isShowing());
        // OK closes the dialog and finishes Crop without opening another screen.
        assertTrue(crop.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void generatePastTheCountOffersTheRewardAdOrPremiumAndSetsTheReminderOnce() throws Exception {
        // A count of 0 makes the first Generate show the limit dialog.
        Activity home = start("showAdDialogAfterCount", 0);
        CommonMethods.getInstance().setOriginalSEpath(photo.getAbsolutePath());
        ImageSelection first = preview(home);
        first.findViewById(R.id.generate).performClick();
        // The rewarded-ad choice goes on to Processing with the template's file name.
        dialog().findViewById(R.id.watch_reward_ad).performClick();
        assertEquals(Processing.class.getName(), started().getComponent().getClassName());
        assertEquals("salsa.mp4", started.getStringExtra("file_name"));
        ImageSelection second = preview(home);
        second.findViewById(R.id.generate).performClick();
        // The second Generate offers the dialog again, and go_premium opens PremiumCat.
        dialog().findViewById(R.id.go_premium).performClick();
        assertEquals(PremiumCat.class.getName(), started().getComponent().getClassName());

        // The reminder alarm is set by the first screen only; the second sets none.
        assertEquals(0, shadowOf(second.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        AlarmManager alarms = first.getSystemService(AlarmManager.class);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // Firing the alarm posts one notification. Its content intent carries "Notification" =
        // "NotificationDetails".
        shadowOf(alarms).fireAlarm(shadowOf(alarms).getScheduledAlarms().get(0));
        idle(1);
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        Notification reminder = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("NotificationDetails", shadowOf(reminder.contentIntent).getSavedIntent().getStringExtra("Notification"));
    }

    @Test
    public void videoSwapUploadsToItsServiceAndItsPushOpensPremiumForAFreeUser() throws Exception {
        // A high count keeps the video swap dialog from showing.
        Activity home = start("showdialogVSAfterCount", 1000);
        CommonMethods.getInstance().setOriginalSEpath(photo.getAbsolutePath());
        // videoView5 on Home opens the video swap list.
        home.findViewById(R.id.videoView5).performClick();
        RecyclerView templates = next().findViewById(R.id.recyclerView);
        templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardView).performClick();
        ImageSelection preview = (ImageSelection) next();
        assertEquals("http://127.0.0.1:" + server.getPort() + "/videos/swap/hero.mp4",
                shadowOf((VideoView) preview.findViewById(R.id.selectedVideo)).getVideoURIString());
        preview.findViewById(R.id.generate).performClick();
        Processing processing = (Processing) next();
        String id = awaitLog("ApiRequestTask").replace("Extracted Request ID: ", "");
        // Video swap uploads to /videoswap followed by the template's path.
        assertEquals("/videoswap/swap/hero.mp4", server.getUpload(id).path());
        // The query has no folder or file name, and marks the user as non_pro.
        assertEquals("app_name=facedanceai&user_type=non_pro", server.getUpload(id).query());
        // The uncropped photo at originalSEpath is uploaded unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.getUpload(id).image());

        // Video swap has its own success text. For a free user the push opens PremiumCat carrying
        // the id.
        push("The video processing is completed successfully !!: " + id);
        Intent premium = started();
        assertEquals(PremiumCat.class.getName(), premium.getComponent().getClassName());
        assertEquals(id, premium.getStringExtra("resultImageId"));
        await(processing::isFinishing);
    }

    @Test
    public void eachFailurePushOpensResultWithItsMessage() throws Exception {
        start();
        // Each row pairs a failure push text with the string resource Result must show.
        String[][] cases = {
                {"The fd is Failed !!", app.getString(R.string.warning_1)},
                {"Face Not Found In The Input Image", app.getString(R.string.hmm_we_can_t_find_a_face_here_ntry_a_different_photo_with_a_clear_face)},
                {"Sorry, face is not clear in input image", app.getString(R.string.warning_2)},
                {"There are 2 or more faces in input image", app.getString(R.string.looks_like_you_ve_got_company_ntry_again_with_a_solo_photo)},
                {"The Image Contains Inappropriate Content", app.getString(R.string.inappropriate_content)}};
        for (String[] c : cases) {
            // A new Processing for each case, since each push finishes the one before.
            Processing processing = (Processing) RunApp.show(new Intent(app, Processing.class));
            push(c[0]);
            Result result = (Result) next();
            await(processing::isFinishing);
            assertTrue(result.findViewById(R.id.inappropriateLay).isShown());
            // The push text is the assertion message, so a failure names the case.
            assertEquals(c[0], c[1], ((TextView) result.findViewById(R.id.inappropriateLayText)).getText().toString());
        }
    }

    @Test
    public void withoutAPushResultOpensAfterSixtySecondsEvenAfterAnEarlierPush() throws Exception {
        start();
        // A failure push answers this Processing first; the fallback below must still work
        // afterwards.
        Processing earlier = (Processing) RunApp.show(new Intent(app, Processing.class));
        push("The fd is Failed !!");
        assertEquals(Result.class.getName(), started().getComponent().getClassName());
        await(earlier::isFinishing);

        CommonMethods.getInstance().setOriginalSEpath(photo.getAbsolutePath());
        // No time passes until the answer is in, so the fallback counts from here.
        Robolectric.buildActivity(Processing.class, new Intent(app, Processing.class)
                .putExtra("folder_name", "dance").putExtra("file_name", "salsa.mp4")).setup();
        String id = awaitLog("ApiRequestTask").replace("Extracted Request ID: ", "");
        // After 55 seconds nothing has started. By 65 seconds the fallback opens Result for this
        // request id.
        idle(55);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(10);
        Intent result = started();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals(id, result.getStringExtra("resultImageId"));
    }

    /** Opens Processing for Salsa and waits for the upload's request id. */
    private String generateSalsa() throws Exception {
        // Counting the log lines first makes the next message this call's request id, not an
        // earlier one.
        int before = ShadowLog.getLogsForTag("ApiRequestTask").size();
        RunApp.show(new Intent(app, Processing.class).putExtra("folder_name", "dance").putExtra("file_name", "salsa.mp4"));
        await(() -> ShadowLog.getLogsForTag("ApiRequestTask").size() > before);
        return ShadowLog.getLogsForTag("ApiRequestTask").get(before).msg.replace("Extracted Request ID: ", "");
    }

    @Test
    public void anAnsweredRequestsFallbackLeavesTheNextRequestToItsPush() throws Exception {
        app.getSharedPreferences("Photo_Suit_S_Pref", Context.MODE_PRIVATE).edit().putBoolean("GO_PREMIUM", true).commit();
        start();
        CommonMethods.getInstance().setOriginalSEpath(photo.getAbsolutePath());
        // a is answered at once. Thirty seconds later b starts. After 35 more seconds (65 after a,
        // 35 after b), a's fallback would have been due, yet nothing opens; only b's push opens
        // Result.
        String a = generateSalsa();
        push("The fd is completed successfully !!: " + a);
        assertEquals(a, started().getStringExtra("resultImageId"));
        idle(30);
        String b = generateSalsa();
        idle(35);
        assertNull(shadowOf(app).getNextStartedActivity());
        push("The fd is completed successfully !!: " + b);
        Intent result = started();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals(b, result.getStringExtra("resultImageId"));
    }

    /** Processing uploads through the task that "from" picks; its answer is no request id: within 5 s the no-server dialog closes the screen. */
    private String uploadEndsInTheNoServerDialog(String from) throws Exception {
        // Records the log count and latest dialog, so this call's log line and dialog are found.
        int before = ShadowLog.getLogsForTag("ApiRequestTask").size();
        Dialog earlier = ShadowDialog.getLatestDialog();
        Processing processing = (Processing) RunApp.show(new Intent(app, Processing.class).putExtra("from", from)
                .putExtra("folder_name", "dance").putExtra("file_name", "salsa.mp4"));
        await(() -> ShadowLog.getLogsForTag("ApiRequestTask").size() > before);
        // The no-server dialog appears within five seconds of the failed answer.
        idle(5);
        Dialog noServer = dialog();
        // Makes sure a dialog left over from an earlier call is not taken for this one.
        assertNotSame(earlier, noServer);
        noServer.findViewById(R.id.cancel_warning_dialog).performClick();
        assertTrue(processing.isFinishing());
        return ShadowLog.getLogsForTag("ApiRequestTask").get(before).msg;
    }

    @Test
    public void failedUploadShowsTheNoServerDialog() throws Exception {
        start();
        // With the server stopped, the connection fails and the task logs "Request Failed".
        server.stop();
        CommonMethods.getInstance().setOriginalSEpath(photo.getAbsolutePath());
        assertEquals("Request Failed", uploadEndsInTheNoServerDialog(null));
        // Both upload paths, the default one and "videoswap", end the same way.
        assertEquals("Request Failed", uploadEndsInTheNoServerDialog("videoswap"));
    }

    @Test
    public void anUploadAnswerWithoutARequestIdShowsTheNoServerDialog() throws Exception {
        // Two answers with no request id: an HTML page and an empty JSON object.
        for (String answer : new String[]{"<html>Service busy</html>", "{}"}) {
            HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            busy.createContext("/", ex -> {
                // The request body is read in full before the reply is sent.
                ex.getRequestBody().readAllBytes();
                // The answers are ASCII, so their char count equals the byte length sent.
                ex.sendResponseHeaders(200, answer.length());
                ex.getResponseBody().write(answer.getBytes());
                ex.close();
            });
            busy.start();
            String url = "http://127.0.0.1:" + busy.getAddress().getPort() + "/upload";
            // Both upload URLs point at this server, so both tasks get its answer.
            start("mainUrl", url, "videoswapMainUrl", url);
            CommonMethods.getInstance().setOriginalSEpath(photo.getAbsolutePath());
            uploadEndsInTheNoServerDialog(null);
            uploadEndsInTheNoServerDialog("videoswap");
            // Stops the server with no delay before the next answer's server starts.
            busy.stop(0);
        }
    }

    @Test
    public void withNoPremiumIntervalTheSuccessPushStillOpensResult() throws Exception {
        // With the premium interval at 0, the success push still opens Result.
        start("goPremiumCountBeforeResult", 0);
        CommonMethods.getInstance().setOriginalSEpath(photo.getAbsolutePath());
        String id = generateSalsa();
        push("The fd is completed successfully !!: " + id);
        Intent result = started();
        assertEquals(Result.class.getName(), result.getComponent().getClassName());
        assertEquals(id, result.getStringExtra("resultImageId"));
    }

    @Test
    public void aResultTheServerDoesNotHaveClosesTheLoadingDialog() throws Exception {
        start();
        // An id the server has no result for; reset at the end so later tests are not affected.
        CommonMethods.getInstance().setId("unknown");
        RunApp.show(new Intent(app, Result.class));
        // The loading dialog must close even though the download fails.
        await(() -> dialog() == null);
        CommonMethods.getInstance().setId(null);
    }

    @Test
    public void sharingToAnAppThatIsNotInstalledOffersEveryApp() throws Exception {
        start();
        // A saved video placed as FaceDance/FD1.mp4 under Movies.
        File video = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "FaceDance/FD1.mp4");
        video.getParentFile().mkdirs();
        Files.copy(new File("stubs/animationservice/data/result.mp4").toPath(), video.toPath());
        // Only the system chooser is registered as an activity.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(chooser, choose);
        // checkActivities(true) makes starting an intent with no matching activity fail, so the
        // share has to fall back to the chooser.
        shadowOf(app).checkActivities(true);
        Activity save = RunApp.show(new Intent(app, Save.class).putExtra("videoPath", video.getAbsolutePath()));
        save.findViewById(R.id.whatsapp).performClick();
        // The chooser wraps an ACTION_SEND with no package, so any app can take it.
        Intent offered = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, offered.getAction());
        assertNull(offered.getPackage());
    }

    @Test
    public void resultReportsByMailAndAsksBeforeLeavingUnsaved() throws Exception {
        start();
        // Installs a mail app that the report intent can resolve to.
        SettingsTest.installMailApp(app);
        Result result = (Result) RunApp.show(new Intent(app, Result.class));
        result.findViewById(R.id.report).performClick();
        // Reporting needs a confirm in a dialog, then opens a message/rfc822 intent for that mail
        // app.
        dialog().findViewById(R.id.report).performClick();
        Intent mail = started();
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("message/rfc822", mail.getType());

        // Back on an unsaved result shows an exit dialog. Cancel keeps the screen, and exit
        // finishes it.
        result.onBackPressed();
        idle(1);
        dialog().findViewById(R.id.cancelBtn).performClick();
        assertFalse(result.isFinishing());
        result.onBackPressed();
        idle(1);
        dialog().findViewById(R.id.exitBtn).performClick();
        assertTrue(result.isFinishing());
    }
}
