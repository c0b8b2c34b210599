/*
 * Shows saved creations, given as absolute file paths, as Glide thumbnails loaded through
 * FileProvider content URIs. Tapping a thumbnail opens the file in another app through a view
 * intent. That intent carries a read grant for the URI, and its MIME type is chosen from the file
 * extension.
 */
package com.teldevan.ai.facedance.photo.animator.adapters;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldevan.ai.facedance.photo.animator.R;

import java.io.File;
import java.util.List;

public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds absolute paths; each path's extension decides whether the viewer gets a video type or
     * an image type.
     */
    private List<String> mediaFiles;

    public CreationsAdapter(Context context, List<String> mediaFiles) {
        this.context = context;
        this.mediaFiles = mediaFiles;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.creation_item, parent, false);
        return new ViewHolder(view);
    }

    private void deleteFile(File file, int position) {
        ContentResolver resolver = context.getContentResolver();
        boolean isDeleted = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri mediaUri = file.getName().endsWith(".mp4") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String selection = MediaStore.MediaColumns.DATA + "=?";
            String[] selectionArgs = {file.getAbsolutePath()};

            try (Cursor cursor = resolver.query(mediaUri, new String[]{MediaStore.MediaColumns._ID}, selection, selectionArgs, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                    Uri uri = ContentUris.withAppendedId(mediaUri, id);
                    int rowsDeleted = resolver.delete(uri, null, null);
                    isDeleted = rowsDeleted > 0;
                }
            }
        } else {
            if (file.exists() && file.delete()) {
                isDeleted = true;
                MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
            }
        }

        if (isDeleted) {
            mediaFiles.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mediaFiles.size());
        } else {
            Toast.makeText(context, "Delete failed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return mediaFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String filePath = mediaFiles.get(position);
        File file = new File(filePath);
        // The authority must match the provider declared as the package name plus ".fileprovider".
        // getUriForFile throws IllegalArgumentException for a file outside that provider's
        // configured paths, which fails the whole bind.
        Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);

        if (filePath.endsWith(".mp4") || filePath.endsWith(".avi") || filePath.endsWith(".mov")) {
            Glide.with(context).load(fileUri).into(holder.imageView);
        } else {
            Glide.with(context).load(fileUri).into(holder.imageView);
        }

        holder.imageView.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, filePath.endsWith(".mp4") || filePath.endsWith(".avi") || filePath.endsWith(".mov") ? "video/*" : "image/*");
            // The receiving app gets only the content URI, not a file path, and needs this grant
            // to read it. If no app can handle the intent, startActivity throws
            // ActivityNotFoundException.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CardView creationsCardView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_item);
            creationsCardView = itemView.findViewById(R.id.creationsCardView);
        }
    }
}
