package com.teldevan.ai.facedance.photo.animator.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.quavarex.ads.ad_library.AdLoadListener;
import com.quavarex.ads.ad_library.AdShowListener;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.adapters.GalleryImageAdapter;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.PhotoData;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

public class InAppGallery extends AppCompatActivity {

    /**
     * Request code for the CAMERA permission; onRequestPermissionsResult opens the camera when its
     * first result is granted. Its value 1 differs from REQUEST_STORAGE_PERMISSION (2), so the two
     * requests are told apart.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1;
    /**
     * Holds names, not paths, of DCIM subfolders. It is assigned on the background thread in
     * onCreate and read on the UI thread by the spinner adapter and its selection listener, where
     * spinner position n maps to folderPaths.get(n).
     */
    private List<String> folderPaths;
    private ArrayAdapter<String> adapter;
    /**
     * Carries the absolute path of the camera output file from openCamera to the request-11 branch
     * of onActivityResult.
     */
    private PhotoData photoData;
    Spinner spinner;

    RecyclerView galleryRecyclerview;
    CardView camera, gallery;
    ImageView backGallery;

    /**
     * Builds a uniquely named .jpg in the public Pictures directory for the camera to write into.
     * createTempFile adds its own random digits between prefix and suffix, so two calls in the
     * same second still get distinct names, shaped like JPEG_<yyyyMMdd>_<HHmmss>_<digits>.jpg. It
     * throws IOException when the file can't be created, and openCamera catches that.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        return File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
    }

    private void fetchLatestImages() {
        // Clearing first means repeated calls replace the list instead of appending to it.
        imageUris.clear();

        Uri mediaStorageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projections = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
        };

        // The three placeholders are bound in order to the three selectionArgs.
        // BUCKET_DISPLAY_NAME is only the folder's own name, so a folder called Pictures anywhere
        // on storage matches.
        String selections = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " IN (?, ?, ?)";
        String[] selectionArgs = {"Camera", "Download", "Pictures"};
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        // When query returns null, imageUris stays empty and the adapter is still told to refresh.
        Cursor cursor = getContentResolver().query(mediaStorageUri, projections, selections, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // DATA is in the projection, so its column index is found for every row.
                @SuppressLint("Range") String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                Uri imageUri = Uri.parse("file://" + filePath);
                imageUris.add(imageUri.toString());
            }
            cursor.close();
        }

        // Update RecyclerView
        if (galleryImageAdapter != null) {
            // galleryImageAdapter stays null until setGalleryAdapter or updateGallery assigns it,
            // so an earlier call only fills the list.
            galleryImageAdapter.setImageUris(imageUris);
            galleryImageAdapter.notifyDataSetChanged(); // Update UI
        }
    }

    /**
     * For this request code, onActivityResult rechecks read access and reloads images if it is now
     * granted.
     */
    private static final int SETTINGS_REQUEST_CODE = 123;
    /**
     * Container for the in-app native ad; it is hidden for premium users or when remote config
     * turns this ad off.
     */
    FrameLayout nativeAdInApp;

    /**
     * Checked only on API 32 and below, where just the entries not yet granted are requested.
     */
    private String[] appPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Used by both storage requests, the one from checkAndRequestPermission and the one from the
     * gallery button, so onRequestPermissionsResult handles them in the same branch.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 2;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity's base context is the one LocaleHelper.onAttach returns, set before
        // onCreate looks up any layout or string.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Returns true only when read access is already held. In that case it also loads images. On
     * API 33 and later it asks for READ_MEDIA_IMAGES; below that it asks for any missing entries
     * of appPermissions. The result arrives in onRequestPermissionsResult under request code 2.
     */
    public boolean checkAndRequestPermission() {

        // READ_MEDIA_IMAGES only exists from API 33 (TIRAMISU); API 32 and below use the legacy
        // storage permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readPermissionR = ContextCompat.checkSelfPermission(InAppGallery.this, Manifest.permission.READ_MEDIA_IMAGES);
            if (readPermissionR != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InAppGallery.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_STORAGE_PERMISSION);
                return false;
            }
            fetchLatestImages();
            return true;
        } else {
            ArrayList<String> permissionRequest = new ArrayList<>();
            for (String permission : appPermissions) {
                if (ContextCompat.checkSelfPermission(InAppGallery.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionRequest.add(permission);
                }
            }
            // An empty list means every entry is already granted, so no dialog is shown and images
            // load at once.
            if (!permissionRequest.isEmpty()) {
                ActivityCompat.requestPermissions(
                        InAppGallery.this,
                        permissionRequest.toArray(new String[permissionRequest.size()]),
                        REQUEST_STORAGE_PERMISSION
                );
                return false;
            }
            fetchLatestImages();
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grid is refreshed only when the permission for the running API level is now granted;
        // a denial leaves it as it was.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                int readMedia = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES);
                if (readMedia == PackageManager.PERMISSION_GRANTED)
                    fetchLatestImages();
            } else {
                int readExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (readExternal == PackageManager.PERMISSION_GRANTED)
                    fetchLatestImages();
            }
        }

        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            Intent i = new Intent(InAppGallery.this, Crop.class);
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null && "content".equals(selectedImageUri.getScheme())) {
                // When the intent carries fromFeature, the picked image is not forwarded and this
                // screen stays open.
                if (!getIntent().hasExtra("fromFeature")) {
                    CommonMethods.getInstance().setGalleryUri(selectedImageUri);
                    i.putExtra("DATA", selectedImageUri.toString());
                    i.putExtra("PERSON", "GAL");
                    // The grant flags let Crop read the content URI that the picker gave this
                    // activity.
                    i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    i.putExtra("from", "gallery");
                    // finish runs right after Crop starts, so going back from Crop does not return
                    // to this gallery.
                    startActivityForResult(i, 121);
                    finish();
                }
            }
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 11) {
                Intent i = new Intent(InAppGallery.this, Crop.class);
                Uri imageUri = Uri.fromFile(new File(photoData.getUriPath()));

                if (imageUri != null) {
                    if (!getIntent().hasExtra("fromFeature")) {
                        CommonMethods.getInstance().setGalleryUri(imageUri);
                        i.putExtra("DATA", imageUri.toString());
                        // PERSON marks the source for Crop: GAL for a picked image, CAM for a
                        // camera shot.
                        i.putExtra("PERSON", "CAM");
                        i.putExtra("from", "gallery");
                        startActivityForResult(i, 121);
                        finish();
                    }
                }
            }
        }

    }


    @Override
    public void onBackPressed() {
        FirebaseLogEvents.logEvent(InAppGallery.this, "in_app_gallery_back_clicked");
        super.onBackPressed();
        finish();
    }

    /**
     * Hides only the navigation bar. On API 30 and later the insets controller hides it and lets a
     * swipe bring it back for a moment. Older versions get the same effect from sticky immersive
     * flags, where LAYOUT_STABLE and LAYOUT_HIDE_NAVIGATION keep the layout from shifting as the
     * bar shows or hides.
     */
    private void hideSystemUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            // When no controller is returned, nothing is hidden.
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
     * Creates the output file and hands its FileProvider content URI to the camera app as
     * EXTRA_OUTPUT. It also records the real file path, so onActivityResult can find the photo
     * under request code 11. The authority must match the provider declared for this package, or
     * getUriForFile throws IllegalArgumentException, which this catch does not handle.
     */
    private void openCamera() {

        try {
            File imageFile = createImageFile();
            if (imageFile != null) {
                Uri imageUri = FileProvider.getUriForFile(
                        this,
                        getApplicationContext().getPackageName() + ".fileprovider",
                        imageFile
                );

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Saved before launch; onActivityResult reads this path rather than anything in
                // the returned intent.
                photoData.saveUriPath(imageFile.getAbsolutePath());

                // When no app handles ACTION_IMAGE_CAPTURE, no camera opens, but the empty file
                // created above stays in Pictures.
                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(takePictureIntent, 11);
                }
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e("CameraError", "Error while creating image file");
        }
    }

    /**
     * One list shared by both MediaStore queries and passed to every GalleryImageAdapter built
     * here; each query clears it before refilling it.
     */
    private List<String> imageUris = new ArrayList<>();
    /**
     * setGalleryAdapter and updateGallery each assign a fresh no-argument GalleryImageAdapter
     * here, and fetchLatestImages pushes its list into this instance.
     */
    private GalleryImageAdapter galleryImageAdapter;

    /**
     * Lists the direct subdirectories of the fixed DCIM path on primary storage, without recursion
     * or sorting, in the order listFiles gives them. It returns an empty list when DCIM is
     * missing, is not a directory, or can't be listed (listFiles returns null). Because it does
     * file I/O, onCreate runs it off the UI thread.
     */
    private List<String> scanFolderNames() {
        List<String> folderNames = new ArrayList<>();
        File dcimFolder = new File("/storage/emulated/0/DCIM");
        if (dcimFolder.exists() && dcimFolder.isDirectory()) {
            File[] files = dcimFolder.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isDirectory()) {
                        folderNames.add(file.getName());
                    }
                }
            }
        }
        return folderNames;
    }

    /**
     * Sets up a three-column grid and attaches an adapter over imageUris. The fourth argument is
     * the fromFeature extra, or an empty string when that extra is absent; unlike updateGallery,
     * this method ignores the from extra.
     */
    private void setGalleryAdapter() {
        galleryImageAdapter = new GalleryImageAdapter();
        galleryRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        Log.d("setGalleryAdapter", "setGalleryAdapter: " + imageUris.size());
        if (getIntent().hasExtra("fromFeature")) {
            galleryRecyclerview.setAdapter(new GalleryImageAdapter(InAppGallery.this, InAppGallery.this, imageUris, getIntent().getStringExtra("fromFeature")));
        } else {
            galleryRecyclerview.setAdapter(new GalleryImageAdapter(InAppGallery.this, InAppGallery.this, imageUris, ""));
        }
    }

    /**
     * Replaces the grid contents with a MediaStore image query for the chosen folder, filtered by
     * MIME type, newest first by DATE_TAKEN. It then attaches a new adapter. The adapter's fourth
     * argument comes from "fromFeature" first, then "from" only when it equals "tut", otherwise an
     * empty string.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void updateGallery(String folderName) {
        // Cleared first so switching folders replaces the grid instead of adding to it.
        imageUris.clear();

        Uri mediaStorageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String[] projections = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA
        };

        // Seven placeholders: the folder name, three MIME types, then three path patterns, bound
        // in order to selectionArgs. For folder Camera, a row at
        // /storage/emulated/0/DCIM/Camera/a.png passes, while one under a .thumbnails directory is
        // dropped by the first NOT LIKE.
        String selections = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ? AND " +
                MediaStore.Images.Media.MIME_TYPE + " IN (?, ?, ?) AND " +
                MediaStore.Images.Media.DATA + " NOT LIKE ? AND " +
                MediaStore.Images.Media.DATA + " NOT LIKE ? AND " +
                MediaStore.Images.Media.DATA + " NOT LIKE ?";

        String[] selectionArgs = {
                folderName,
                "image/jpeg",
                "image/png",
                "image/jpg",
                // Thumbnail caches and trashed or pending files are left out.
                "%/.thumbnails/%",
                "%/.trashed-%",
                "%/.pending-%"
        };
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        Cursor cursor = getContentResolver().query(mediaStorageUri, projections, selections, selectionArgs, sortOrder);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                @SuppressLint("Range") String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                Uri imageUri = Uri.parse("file://" + filePath);
                imageUris.add(imageUri.toString());
            }
            cursor.close();
        }
        galleryImageAdapter = new GalleryImageAdapter();
        galleryRecyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        Log.d("setGalleryAdapter", "setGalleryAdapter: " + imageUris.size());
        if (getIntent().hasExtra("fromFeature")) {
            galleryRecyclerview.setAdapter(new GalleryImageAdapter(InAppGallery.this, InAppGallery.this, imageUris, getIntent().getStringExtra("fromFeature")));
        } else if ("tut".equals(getIntent().getStringExtra("from"))) {
            galleryRecyclerview.setAdapter(new GalleryImageAdapter(InAppGallery.this, InAppGallery.this, imageUris, getIntent().getStringExtra("from")));
        } else {
            galleryRecyclerview.setAdapter(new GalleryImageAdapter(InAppGallery.this, InAppGallery.this, imageUris, ""));
        }
        galleryImageAdapter.setImageUris(imageUris);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; once content is added, Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_in_app_gallery);
        // Pads the root view by the system bar insets, so content is not drawn under the status or
        // navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        hideSystemUI(this);

        photoData = new PhotoData(InAppGallery.this);
        galleryRecyclerview = findViewById(R.id.galleryRecyclerview);
        spinner = findViewById(R.id.spinner);
        camera = findViewById(R.id.camera);
        gallery = findViewById(R.id.gallery);
        backGallery = findViewById(R.id.backGallery);
        nativeAdInApp = findViewById(R.id.nativeAdInApp);

        // Ads are set up only for a non-premium user. A null CommonMethods instance takes the same
        // path as premium and hides the ad slot.
        if (CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {

            // Preloads a native ad under key crop when remote config enables it; this activity
            // does not show it, and load success or failure is ignored.
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isCropNative()) {
                NativeAdManager.preloadNativeAd(InAppGallery.this, "crop", getString(R.string.crop_process_2), new AdLoadListener() {
                    @Override
                    public void onLoaded() {
                    }

                    @Override
                    public void onFailed(@NonNull LoadAdError loadAdError) {
                    }
                });
            }

            // The gallery ad is shown into nativeAdInApp only when remote config allows it. The
            // listener callbacks do nothing, so a failed show leaves the container as it is.
            if (RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().isInAppNative()) {

                NativeAdManager.showNativeAdOnBoarding("gallery", InAppGallery.this, nativeAdInApp, R.layout.ad_custom_native, new AdShowListener() {
                    @Override
                    public void onAdShown() {
                    }

                    @Override
                    public void onAdFailed(@Nullable Exception exception) {
                    }

                    @Override
                    public void onAdNotAvailable() {
                    }
                });

            } else {
                nativeAdInApp.setVisibility(View.GONE);
            }
        } else {
            nativeAdInApp.setVisibility(View.GONE);
        }


        FirebaseLogEvents.logEvent(InAppGallery.this, "in_app_gallery");

        // onBackPressed logs "in_app_gallery_back_clicked" and finishes.
        backGallery.setOnClickListener(view -> {
            onBackPressed();
            finish();
        });

        camera.setOnClickListener(view -> {
            FirebaseLogEvents.logEvent(InAppGallery.this, "in_app_gallery_camera_option_clicked");
            // Without CAMERA permission, the request goes out under code 1, and
            // onRequestPermissionsResult opens the camera after a grant.
            if (ContextCompat.checkSelfPermission(InAppGallery.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(InAppGallery.this,
                        new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            } else {
                // Permission has already been granted
                openCamera();
            }
        });


        gallery.setOnClickListener(view -> {
            FirebaseLogEvents.logEvent(InAppGallery.this, "in_app_gallery_gallery_option_clicked");
            // Checks the same permission as checkAndRequestPermission for the running API level. A
            // grant from this request reloads the grid in onRequestPermissionsResult instead of
            // opening the picker; the picker opens only when access was already held.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(InAppGallery.this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InAppGallery.this, new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_STORAGE_PERMISSION);
                } else {
                    openGallery();
                }
            } else {
                if (ContextCompat.checkSelfPermission(InAppGallery.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // WRITE is listed first, so for this request grantResults[0], the value
                    // onRequestPermissionsResult checks, is the WRITE result.
                    ActivityCompat.requestPermissions(
                            InAppGallery.this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            REQUEST_STORAGE_PERMISSION
                    );
                } else {
                    openGallery();
                }
            }
        });

        // Folder scanning runs off the UI thread, and every view change happens inside
        // runOnUiThread. The executor is created here for this one task.
        Executors.newSingleThreadExecutor().execute(() -> {
            folderPaths = scanFolderNames();

            runOnUiThread(() -> {
                // A custom ArrayAdapter so the closed spinner and its dropdown rows share one
                // layout; getView and getDropDownView both go through getCustomView.
                adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_layout, folderPaths) {
                    private View getCustomView(int position, View convertView, ViewGroup parent) {
                        // Recycled rows are reused; only a null convertView is inflated.
                        if (convertView == null) {
                            convertView = ((LayoutInflater) getContext().getSystemService(LAYOUT_INFLATER_SERVICE))
                                    .inflate(R.layout.spinner_item_layout, parent, false);
                        }

                        // The row layout must contain a TextView with id android.R.id.text1, or
                        // findViewById returns null here.
                        TextView textView = convertView.findViewById(android.R.id.text1);
                        textView.setTypeface(Typeface.create("your_font_family", Typeface.NORMAL));
                        // Text is read straight from folderPaths, the same list given to the super
                        // constructor, so positions line up.
                        textView.setText(folderPaths.get(position));
                        return convertView;
                    }

                    @Override
                    public View getDropDownView(int position, View convertView, ViewGroup parent) {
                        return getCustomView(position, convertView, parent);
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return getCustomView(position, convertView, parent);
                    }
                };

                spinner.setAdapter(adapter);

                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes folderPaths because the spinner adapter was built
                        // over that list.
                        String selectedFolderName = folderPaths.get(position);
                        updateGallery(selectedFolderName);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                // The grid adapter is attached before the permission check. A later
                // fetchLatestImages fills the same imageUris list the adapter was given.
                setGalleryAdapter();

                // checkAndRequestPermission already calls fetchLatestImages when access is
                // granted, so on this path the query runs twice. Each run clears imageUris
                // first, so the list ends up the same, not duplicated.
                if (checkAndRequestPermission()) {
                    fetchLatestImages(); // Load images if permission is granted
                }
            });
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the system image picker inside a chooser, whose result returns to onActivityResult
     * under 101. If no app can handle it, the error is logged and nothing else happens.
     */
    public void openGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivityForResult(Intent.createChooser(i, "Select Picture"), 101);
        } catch (ActivityNotFoundException ex) {
            Log.e("GalleryNotOpening", "No activity found to open gallery.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For each request code, only the first grant result is read.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }

        // Code 1000 only logs whether the first permission was granted.
        if (requestCode == 1000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(ContentValues.TAG, "Permission granted");
            } else {
                Log.d(ContentValues.TAG, "Permission denied");
            }
        }

        // A storage grant reloads the list and rebuilds the adapter, so the grid shows the images;
        // a denial shows a toast and leaves the grid as it was.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                fetchLatestImages();
                setGalleryAdapter();
            } else {
                Toast.makeText(this, "Storage permission is required to access photos.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * When the remote config object is missing, or has no main URL, the app's launch intent is
     * started in its task, cleared of every screen first. This activity then finishes, so the
     * app starts over and loads its config again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Relaunch the app when the remote config is not loaded
        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().getMainUrl() == null) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (intent != null) {
                    Log.d("restarting", "restarting");
                    // CLEAR_TASK only takes effect together with NEW_TASK, so both flags are set
                    // to start the app's task afresh.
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
    }
}
