/*
 * Lets the user crop a chosen photo, checks the crop for a single face with ML Kit, and hands it
 * on to the next screen. onCreate reads the image URI from the DATA extra and asks for read
 * permission if needed. handleSampleAfterPermission then decodes, EXIF-rotates and shrinks the
 * image into the crop view. Tapping crop shows a progress dialog and runs detection. Several faces
 * or none open a blocking dialog that leaves the screen, while one face or a detection failure
 * reaches checkFailCondition, which stores a 512x512 copy and its JPEG path in the CommonMethods
 * singleton and starts the next screen.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.canhub.cropper.CropImageView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.lipsync.SelectedSong;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;
import com.teldevan.ai.facedance.photo.animator.sticker.Sticker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

@SuppressLint("SetTextI18n")
public class Crop extends AppCompatActivity {

    CropImageView cropImageView;
    LinearLayout crop;
    /**
     * Parsed from the DATA extra in readIntent, which tries to take a persistable permission on
     * it; imageUri holds the same extra for decoding.
     */
    Uri fileUri;
    Dialog moreThanOneFace;
    Dialog noFaceFound;
    /**
     * Raw DATA extra string as read in readIntent; when it is null, no URI is parsed and no
     * permission is taken.
     */
    String result;
    /**
     * Image shown in the crop view, decoded from imageUri and halved until neither side exceeds
     * 512 pixels.
     */
    Bitmap resizedBitmap;
    ImageView cropBack;
    /**
     * Value of the "from" extra; only "gallery" locks the crop to 1:1 and lets checkFailCondition
     * pass the result on.
     */
    String from;
    String feature;
    /**
     * Source URI for decoding, parsed in onCreate from the same DATA extra as fileUri.
     */
    Uri imageUri;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Request code used by both permission requests in onCreate and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_STORAGE_PERMISSION = 20;
    /**
     * Static, so the latest cropped bitmap is held at class level rather than per activity
     * instance; it is set on every crop tap, before face detection starts.
     */
    public static Bitmap selectedBitmap;

    /**
     * Holds the "faceChoice" intent extra, 0 when the caller passes none.
     */
    int faceChoice;

    Bundle bundle = new Bundle();

    /**
     * Replaced by a new dialog on each showProcessingDialog call; dismissProcessingDialog only
     * closes the one currently referenced.
     */
    private ProgressDialog progressDialog;


    /**
     * Final step after detection reports one face or fails, and it acts only when the screen came
     * from the gallery. It scales the crop to 512x512, publishes the bitmap and its saved file
     * path through CommonMethods, and re-enables the crop button. It then starts the next screen
     * with from set to crop and finishes this one.
     */
    private void checkFailCondition(Bitmap photo) {

        if (from != null && "gallery".equals(from)) {

            // Gallery input is locked to 1:1 in onCreate, so scaling to a 512x512 square keeps
            // proportions; a 300x300 crop is scaled up and a 900x900 one is scaled down.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(photo, 512, 512, true);
            if (scaledBitmap != null) {
                crop.setClickable(true);
                dismissProcessingDialog();

                // The in-memory copy is set before the file is written, so it is stored even if
                // saving throws.
                CommonMethods.getInstance().setUserImage(scaledBitmap);

                // The saved file's absolute path is kept on the singleton alongside the bitmap.
                String savedPath = saveBitmapAsJpeg(scaledBitmap);
                if (savedPath != null) {
                    CommonMethods.getInstance().setOriginalSEpath(savedPath);
                }

                crop.setClickable(true);

                // Lip sync and sticker go back to their own screen and stop here.
                if ((CommonMethods.getInstance() != null && CommonMethods.getInstance().isLipsyncSelected())) {
                    Intent intent = new Intent(Crop.this, SelectedSong.class);
                    intent.putExtra("from", "crop");
                    startActivity(intent);
                    finish();
                    return;
                } else if ((CommonMethods.getInstance() != null && CommonMethods.getInstance().isStickerSelected())) {
                    Intent intent = new Intent(Crop.this, Sticker.class);
                    intent.putExtra("from", "crop");
                    startActivity(intent);
                    finish();
                    return;
                }

                // Every other flow goes on to Processing or ImageSelection.
                if (CommonMethods.getInstance().isFromTutorial()) {
                    crop.setClickable(true);
                    // The tutorial flow skips ImageSelection and goes straight to Processing, with
                    // a fixed folder and clip name passed as extras.
                    Intent intent = new Intent(Crop.this, Processing.class);
                    intent.putExtra("from", "crop");
                    intent.putExtra("folder_name", "angrymood");
                    intent.putExtra("file_name", "angrymood3.mp4");
                    startActivity(intent);
                    finish();
                } else {


                    // Default route when none of the lip sync, sticker or tutorial flows is
                    // active.
                    Intent i = new Intent(Crop.this, ImageSelection.class);
                    i.putExtra("from", "crop");
                    startActivity(i);
                    finish();
                }


            }
        }

    }

    /**
     * Closes only a dialog that is showing on a live activity, so any path can call it, including
     * detection callbacks that arrive after the user has left.
     */
    private void dismissProcessingDialog() {
        if (progressDialog != null && progressDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Decodes the image at imageUri on the calling thread, then posts the display step through
     * runOnUiThread. Its callers, onCreate and onRequestPermissionsResult, are already on the UI
     * thread, so the step runs at once.
     */
    private void handleSampleAfterPermission() {
        try {
            // Throws IOException on any read, permission or decode failure; the catch below only
            // prints it, which leaves the crop view empty.
            Bitmap bitmap = handleSamplingAndRotationBitmap(Crop.this, imageUri);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imageUri != null) {
                        if (bitmap != null) {
                            resizedBitmap = bitmap;

                            if (resizedBitmap != null) {
                                // The decoder samples only by powers of two, so the result can
                                // still exceed 512. Each pass halves both sides with integer
                                // division; for example, 750x1000 becomes 375x500 after one pass.
                                while (resizedBitmap.getWidth() > 512 || resizedBitmap.getHeight() > 512) {
                                    resizedBitmap = Bitmap.createScaledBitmap(resizedBitmap, resizedBitmap.getWidth() / 2, resizedBitmap.getHeight() / 2, true);
                                }
                            }


                            if (resizedBitmap != null) {
                                cropImageView.setImageBitmap(resizedBitmap);
                            }
                        } else {
                            // The toast and finish are skipped once the activity is already going
                            // away.
                            if (!isFinishing() && !isDestroyed()) {
                                Toast.makeText(Crop.this, "Unable to load image. Please select a different photo.", Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    }
                }
            });


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides only the navigation bar. On API 30 and up a swipe brings it back briefly; below that,
     * the sticky immersive flags give the same swipe behaviour and keep the layout stable.
     */
    private void hideSystemUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11+ (API 30+)
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else { // Below Android 11
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hides Navigation Bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * Builds and shows a fresh dialog saying the crop holds several faces; its OK button closes it
     * and then leaves the screen through onBackPressed.
     */
    private void moreThanOneFaces() {


        moreThanOneFace = new Dialog(Crop.this);
        moreThanOneFace.requestWindowFeature(Window.FEATURE_NO_TITLE);
        moreThanOneFace.setContentView(R.layout.dialog_more_than_one_face);
        moreThanOneFace.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreThanOneFace.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // Transparent background
        moreThanOneFace.getWindow().setGravity(Gravity.CENTER);
        // Not cancelable, so back presses and outside taps do not close it; the OK button is the
        // only way out.
        moreThanOneFace.setCancelable(false);


        TextView ok = moreThanOneFace.findViewById(R.id.ok_more_faces);
        ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (moreThanOneFace != null && moreThanOneFace.isShowing() && !isFinishing() && !isDestroyed()) {
                    moreThanOneFace.dismiss();
                }
                onBackPressed();
            }
        });

        // Showing a dialog for a finishing or destroyed activity fails with a window token error,
        // hence the state checks.
        if (moreThanOneFace != null && !moreThanOneFace.isShowing()) {
            if (!isFinishing() && !isDestroyed()) {
                moreThanOneFace.show();
            }

        }
    }

    /**
     * Same pattern as moreThanOneFaces, for a crop with no detected face: a non-cancelable dialog
     * whose OK button dismisses it and then calls onBackPressed.
     */
    private void noFace() {

        noFaceFound = new Dialog(Crop.this);
        noFaceFound.requestWindowFeature(Window.FEATURE_NO_TITLE);
        noFaceFound.setContentView(R.layout.dialog_no_face);
        noFaceFound.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noFaceFound.getWindow().setBackgroundDrawable(new ColorDrawable(0)); // Transparent background
        noFaceFound.getWindow().setGravity(Gravity.CENTER);
        noFaceFound.setCancelable(false);


        TextView ok = noFaceFound.findViewById(R.id.ok_no_faces_in);
        ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (noFaceFound != null && noFaceFound.isShowing() && !isFinishing() && !isDestroyed()) {
                    noFaceFound.dismiss();
                }
                onBackPressed();
            }
        });


        if (noFaceFound != null && !noFaceFound.isShowing()) {
            if (!isFinishing() && !isDestroyed()) {
                noFaceFound.show();
            }

        }
    }

    /**
     * Reads the DATA extra into result and fileUri and, for content URIs, tries to keep read
     * access across restarts. Failures are only logged, so later decoding depends on whatever
     * temporary grant the intent carried.
     */
    private void readIntent() {
        Intent intent = getIntent();
        result = intent.getStringExtra("DATA");
        if (result != null) {
            fileUri = Uri.parse(result);
            if ("content".equals(fileUri.getScheme())) {
                try {
                    // Only the read and write grant bits present on the incoming intent are
                    // requested; if neither bit is set, the mask is 0.
                    int takeFlags = intent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(fileUri, takeFlags);
                } catch (SecurityException e) {
                    Log.e("URI_PERMISSION", "Permission denied for URI: " + fileUri, e);
                }
            } else {
                Log.e("URI_PERMISSION", "URI is not a content URI: " + fileUri);
            }
        }
    }

    /**
     * The base context passes through LocaleHelper.onAttach before the activity starts, so
     * resources such as the progress message resolve through that wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into an SMImages subfolder of the app's own external
     * Pictures folder, creating the subfolder when it is absent, and returns the file's absolute
     * path.
     */
    public String saveBitmapAsJpeg(Bitmap bitmap) {

        File directory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "SMImages");

        if (!directory.exists()) {
            directory.mkdirs();
        }


        // Millisecond timestamps keep successive saves from overwriting each other unless two
        // saves fall in the same millisecond.
        String fileName = "image_" + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(directory, fileName);


        // try-with-resources closes the stream even if compress or flush throws; the exception is
        // then printed.
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();

        }


        return imageFile.getAbsolutePath();

    }

    /**
     * Decodes the URI in two passes. The first reads only the bounds to pick a power-of-two sample
     * size for a 512x512 limit, and the second decodes the pixels at that size. It then applies
     * the EXIF rotation and reports every failure as an IOException.
     */
    public Bitmap handleSamplingAndRotationBitmap(Context context, Uri selectedImage) throws IOException {
        final int MAX_HEIGHT = 512;
        final int MAX_WIDTH = 512;

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without
        // allocating pixels, so a large photo costs no bitmap memory here.
        options.inJustDecodeBounds = true;

        try {
            InputStream input = context.getContentResolver().openInputStream(selectedImage);
            if (input == null) {
                throw new IOException("InputStream is null for: " + selectedImage);
            }
            BitmapFactory.decodeStream(input, null, options);
            input.close();
        } catch (SecurityException e) {
            Log.e("BitmapProcessing", "SecurityException for URI: " + selectedImage, e);
            throw new IOException("SecurityException: No permission to access image", e);
        } catch (UnsupportedOperationException | FileNotFoundException e) {
            Log.e("BitmapProcessing", "Error accessing URI: " + selectedImage, e);
            throw new IOException("Failed to process image URI: " + selectedImage, e);
        }

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, MAX_WIDTH, MAX_HEIGHT);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // A second stream is opened because the bounds pass consumed and closed the first.
        Bitmap img = null;

        try {
            InputStream input = context.getContentResolver().openInputStream(selectedImage);
            if (input == null) {
                throw new IOException("InputStream is null for: " + selectedImage);
            }
            img = BitmapFactory.decodeStream(input, null, options);
            input.close();
        } catch (SecurityException e) {
            Log.e("BitmapProcessing", "SecurityException for URI (decode): " + selectedImage, e);
            throw new IOException("SecurityException: No permission to decode image", e);
        }

        // decodeStream returns null for data it cannot decode, which is reported as the same
        // IOException as the other failures.
        if (img == null) {
            throw new IOException("Failed to decode bitmap for URI: " + selectedImage);
        }

        // EXIF is read again from the URI because decoded bitmaps carry no orientation tag.
        return rotateImageIfRequired(context, img, selectedImage);
    }


    /**
     * Doubles the sample size while both half-dimensions divided by it still reach the target,
     * which yields the largest power of two that keeps both decoded sides at or above the request.
     * For 3000x4000 at 512x512, the halves are 1500 and 2000; sizes 1 and 2 pass, and at 4 the
     * width check fails (375), so the result is 4 and the decode is 750x1000. Images within 512 on
     * both sides get 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Opens a third stream to read the EXIF orientation tag, which defaults to normal when absent.
     * Only the three pure rotations are applied; any other value, including mirrored orientations,
     * returns the bitmap unchanged.
     */
    private Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        ExifInterface ei = new ExifInterface(input);
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Builds a rotated, filtered copy. For 90 and 270 degrees the width and height swap, so a
     * 375x500 input comes back as 500x375.
     */
    private Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }


    /**
     * Logs the back event before the default handling; both dialogs' OK buttons and the back arrow
     * also end up here.
     */
    @Override
    public void onBackPressed() {
        FirebaseLogEvents.logEvent(this, "crop_back_clicked");
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_crop);

        // Pads the root view by the system bar insets so content is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });


        hideSystemUI(Crop.this);

        FirebaseLogEvents.logEvent(this, "crop_screen");
        crop = findViewById(R.id.crop);
        cropImageView = findViewById(R.id.cropImageView);
        cropBack = findViewById(R.id.backCrop);


        faceChoice = getIntent().getIntExtra("faceChoice", 0);

        TextView crpTxt = findViewById(R.id.crpTxt);

        // In the tutorial flow the crop button reads Generate, in line with the direct jump to
        // Processing in checkFailCondition.
        if (CommonMethods.getInstance().isFromTutorial()){
            crpTxt.setText("Generate");
        }

        // Sets a shared-element transition name, so a transition that uses the same name can
        // animate into this view.
        cropImageView.setTransitionName("sharedImageView");

        // Must be set before the permission branch below, which may call
        // handleSampleAfterPermission and read imageUri straight away.
        imageUri = Uri.parse(getIntent().getStringExtra("DATA"));

        Window window = getWindow();
        // setStatusBarColor only takes effect when system bar backgrounds are drawn and the
        // translucent status flag is cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.bgColor));


        readIntent();
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        bundle.putString("Screen", "Crop");

        // From API 33 onward this requests READ_MEDIA_IMAGES, and below that the legacy storage
        // permissions. If the permission is not yet granted, the image is loaded once
        // onRequestPermissionsResult reports it granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (33)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_STORAGE_PERMISSION);
            } else {
                handleSampleAfterPermission();
            }

        } else {
            // Android 12L and below (<33)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Only READ_EXTERNAL_STORAGE is checked before asking, but WRITE_EXTERNAL_STORAGE
                // is requested alongside it.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            } else {
                handleSampleAfterPermission();
            }

        }

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        feature = intent.getStringExtra("feature");
        // from is read after the image may already be loading, but it only affects the aspect
        // ratio and the hand-off, and the load uses neither.
        if (from != null && "gallery".equals(from)) {
            cropImageView.setAspectRatio(1, 1);
        }

        crop.setClickable(true);

        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirebaseLogEvents.logEvent(Crop.this, "crop_option_clicked");
                // Disabled at once so repeated taps cannot start parallel detections;
                // checkFailCondition turns it back on.
                crop.setClickable(false);

                // Returns the current crop selection as a bitmap; if nothing comes back, no dialog
                // or detection runs.
                selectedBitmap = cropImageView.getCroppedImage();

                if (selectedBitmap != null) {

                    // The click handler already runs on the UI thread, so the dialog appears
                    // before detection starts below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isFinishing()) {
                                showProcessingDialog();
                            }
                        }
                    });

                    updateFaceDetection(selectedBitmap);

                }

            }

        });


        // Leaves through the same onBackPressed path as the back key, so this exit is logged as
        // well.
        cropBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();

            }
        });
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until dismissProcessingDialog
     * runs on a detection result.
     */
    private void showProcessingDialog() {
        if (!isFinishing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.running_face_detection));
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }


    /**
     * Runs ML Kit face detection with default options on the cropped bitmap and routes on the
     * number of faces found. The Task listeners are added without an executor, so they run on the
     * main thread.
     */
    private void updateFaceDetection(Bitmap bitmap) {

        if (bitmap != null) {
            // Rotation is 0 because the bitmap was already turned upright by the EXIF step before
            // it reached the crop view.
            InputImage image = InputImage.fromBitmap(bitmap, 0);

            FaceDetector detector = FaceDetection.getClient();

            Task<List<Face>> result =
                    detector.process(image)
                            .addOnSuccessListener(
                                    new OnSuccessListener<List<Face>>() {
                                        @Override
                                        public void onSuccess(List<Face> faces) {

                                            int faceCount = faces.size();


                                            if (faceCount != -1) {

                                                // Several faces and no face both close the progress
                                                // dialog before showing their own blocking dialog.
                                                if (faceCount > 1) {
                                                    dismissProcessingDialog();

                                                    runOnUiThread(() -> moreThanOneFaces());
                                                } else if (faceCount == 0) {
                                                    dismissProcessingDialog();
                                                    runOnUiThread(() -> noFace());
                                                } else if (faceCount == 1) {
                                                    // For exactly one face, checkFailCondition closes
                                                    // the progress dialog itself once the scaled copy
                                                    // exists.
                                                    checkFailCondition(bitmap);
                                                } else {
                                                    dismissProcessingDialog();
                                                    runOnUiThread(() -> noFace());
                                                }
                                            }

                                        }
                                    })
                            .addOnFailureListener(
                                    new OnFailureListener() {
                                        @Override
                                        public void onFailure(@NonNull Exception e) {
                                            // A detection error is not shown to the user; the crop
                                            // goes through the same hand-off as a single-face
                                            // result.
                                            checkFailCondition(bitmap);
                                        }
                                    });

        } else {
            // Nothing to detect, so only the progress dialog is closed.
            dismissProcessingDialog();
        }


    }



    /**
     * Starts the image load only when this screen's request comes back granted; a denial leaves
     * the crop view empty and shows no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The read permission is the last one asked for on every API level.
        if (requestCode == REQUEST_STORAGE_PERMISSION && grantResults.length > 0 && grantResults[grantResults.length - 1] == PackageManager.PERMISSION_GRANTED) {
            handleSampleAfterPermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isFinishing() && !isDestroyed()) {
            dismissProcessingDialog();
        }
    }

    /**
     * Each time the screen resumes, a missing remote config object or a null main URL restarts the
     * app from its launch activity in a cleared task and finishes this screen. The crop flow
     * therefore continues only while those values are loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (RemoteConfigValues.getOurRemote() == null) {

            PackageManager packageManager = getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
            if (intent != null) {
                // NEW_TASK together with CLEAR_TASK removes every activity in the task, this one
                // included, before the launch activity starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }else {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {

                PackageManager packageManager = getPackageManager();
                Intent intent = packageManager.getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    Log.d("restarting", "restarting");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }
        }

    }
}
