/*
 * Activity that shows images and videos saved under a FaceDance folder in a two-column staggered
 * grid. onCreate sets up a full-screen layout with inset padding, then fetchLatestMedia merges a
 * MediaStore query on that folder with a direct listing of it, deduplicated by path, and hands the
 * list to CreationsAdapter. A permission result with request code 2 reloads the list the same way.
 * onResume relaunches the app from its launcher entry when the remote config object is missing or
 * has no main URL.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.adapters.CreationsAdapter;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class Creations extends AppCompatActivity {

    private static final int REQUEST_STORAGE_PERMISSION = 2;
    private static final int STORAGE_PERMISSION_CREATIONS = 3;
    ImageView backCreations;
    private RecyclerView mRecyclerView;
    public static LinearLayout imageNotThereLay;

    /**
     * On API 30+ only the navigation bar is hidden and it reappears briefly on swipe; older
     * versions get the same effect through immersive-sticky flags.
     */
    private void hideSystemUI(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // For API 30+
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            // getInsetsController can return null, in which case the bars are left as they are.
            if (insetsController != null) {
                // Hide the navigation bar
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(
                        WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                );
            }
        } else {
            // For API < 30
            final int flags =
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }


    /**
     * Builds the folder path without creating it, for example the public Movies directory plus
     * /FaceDance on API 30+, or the external storage root plus /FaceDance below that.
     */
    public static String pathtoSave() {
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ (API 30+) - use public Movies directory
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath();
        } else {
            // Android 10 and below - use external storage directly
            path = Environment.getExternalStorageDirectory().toString();
        }
        File directory = new File(path + "/FaceDance");
        return directory.getPath();
    }

    private void setImageAdapter(ArrayList<String> imagePaths) {

        CreationsAdapter adapter = new CreationsAdapter(Creations.this, imagePaths);

        // Two columns laid out vertically, so items of different heights stack unevenly.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Returns absolute paths: indexed media from the folder newest first, with any files the index
     * lacks placed ahead of them; an empty list means neither source found anything.
     */
    public ArrayList<String> fetchLatestMedia() {
        ArrayList<String> mediaPaths = new ArrayList<>();
        Set<String> seenPaths = new HashSet<>();
        String folderPath = pathtoSave();
        String[] projection = { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA };

        // The DATA LIKE prefix match also picks up files in subfolders, and the MIME test keeps
        // only image and video rows.
        String selection =
                MediaStore.Files.FileColumns.DATA + " LIKE ? AND (" +
                        MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ? OR " +
                        MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?)";

        String[] selectionArgs = {
                folderPath + "%",
                "image/%",
                "video/%"
        };

        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";

        try (Cursor cursor = getContentResolver().query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                selectionArgs,
                sortOrder)) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // DATA is in the projection, so getColumnIndex finds it here rather than
                    // returning -1.
                    String path = cursor.getString(
                            cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    // seenPaths drops repeated rows for the same path, and later lets the
                    // directory scan skip files already indexed.
                    if (!seenPaths.contains(path)) {
                        mediaPaths.add(path);
                        seenPaths.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Scan the directory and add any files that aren't in MediaStore
        File directory = new File(folderPath);
        // listFiles returns null when the folder is missing or unreadable, leaving only the
        // MediaStore results.
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {
                String path = file.getAbsolutePath();
                Log.d("filePath", "fetchLatestMedia: " + path);
                if (!seenPaths.contains(path)) {
                    // Inserting at index 0 puts unindexed entries first and reverses their listing
                    // order, so listed a then b gives [b, a, indexed paths...]; every entry is
                    // added, whatever its type.
                    mediaPaths.add(0, path);
                    seenPaths.add(path);
                }
            }
        }

        return mediaPaths;
    }

    @Override
    public void onBackPressed() {

        finish();
        // Back uses the right-to-left slide pair, while the back icon below uses the reverse pair.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_creations);
        hideSystemUI(this);

        // Pads the root by the system bar insets so content is not drawn under the bars, and
        // returns the insets unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        backCreations = findViewById(R.id.backCreations);
        mRecyclerView = findViewById(R.id.mRecyclerView2);

        if (RemoteConfigValues.getOurRemote() != null) {
            if (RemoteConfigValues.getOurRemote().isCreationsInterstitial()) {
                CommonMethods.getInstance().isPremiumUser();
            }
        }

        backCreations.setOnClickListener(v -> {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

        });
        // The list is loaded once here and not again in onResume, so files added later appear only
        // after the activity is recreated.
        ArrayList<String> videoPaths = fetchLatestMedia();
        setImageAdapter(videoPaths);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only REQUEST_STORAGE_PERMISSION is handled; other request codes are ignored.
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION:
                // An empty grantResults, as when the request is cancelled, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ArrayList<String> videoPaths = fetchLatestMedia();
                    setImageAdapter(videoPaths);
                } else {
                    Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (RemoteConfigValues.getOurRemote() != null) {
            // A config without a main URL triggers a full relaunch of the app.
            boolean restartApp = RemoteConfigValues.getOurRemote().getMainUrl() == null;
            if (restartApp) {
                Intent restartIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // The checks stop a restart from being started while this activity is already
                // finishing or destroyed.
                if (restartIntent != null && !isFinishing() && !isDestroyed()) {
                    Log.d("restarting", "restarting");
                    // NEW_TASK with CLEAR_TASK drops the current task's activities so the launcher
                    // activity starts fresh.
                    restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(restartIntent);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }
        } else {
            // A missing config object is handled the same way as a missing main URL.
            Intent restartIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (restartIntent != null && !isFinishing() && !isDestroyed()) {
                restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(restartIntent);
                finish();
            }
        }
    }
}
