/*
 * Supplies full-screen pages, each a VideoView playing the URL of one UrlItem. Every page loops
 * its video once it is prepared, but only the page whose position equals playerPosition starts
 * playing. The Lottie overlay is shown at bind time and hidden when the video is prepared or
 * reports an error. A "pro" item shows its badge whatever the user's premium status.
 */
package com.teldevan.ai.facedance.photo.animator.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.data.UrlItem;

import java.util.List;

public class VideoPagerAdapter extends RecyclerView.Adapter<VideoPagerAdapter.VideoViewHolder> {

    private List<UrlItem> videoUrls;
    private Context context;
    /**
     * Index of the page that starts playing once prepared; within this class it is assigned only
     * in the constructor.
     */
    int playerPosition;

    // Constructor
    public VideoPagerAdapter(Context context, List<UrlItem> videoUrls, int playerPosition) {
        this.context = context;
        this.videoUrls = videoUrls;
        this.playerPosition = playerPosition;
    }

    // ViewHolder class
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        VideoView videoView;
        ImageView premium;
        LottieAnimationView lottieAnimationView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoView = itemView.findViewById(R.id.videoView);
            premium=itemView.findViewById(R.id.premium3);
            lottieAnimationView=itemView.findViewById(R.id.lottieAnimationView);


        }

        public VideoView getVideoView() {
            return videoView;
        }
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout for individual item (item_video_page.xml)
        View view = LayoutInflater.from(context).inflate(R.layout.item_video_page, parent, false);
        // Replaces the inflated layout's params so that each page fills its parent in both
        // directions.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        view.setLayoutParams(params);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        String videoUrl = videoUrls.get(position).getUrl();
        UrlItem item= videoUrls.get(position);
        // The prepared and error listeners registered below receive the outcome of this source.
        holder.videoView.setVideoURI(Uri.parse(videoUrl));

        if ("pro".equalsIgnoreCase(item.getUserType())) {
            holder.premium.setVisibility(View.VISIBLE);
        } else {
            holder.premium.setVisibility(View.GONE);
        }

        // Show loading animation until the video is ready
        holder.lottieAnimationView.setVisibility(View.VISIBLE);

        // Runs when this source is prepared. For example, with playerPosition 2, page 2 starts and
        // loops, while page 3 is prepared but left paused.
        holder.videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            if (position == playerPosition) {
                mp.start();
            } else {
                if (mp.isPlaying()) {
                    mp.pause();
                }
            }
            holder.lottieAnimationView.setVisibility(View.GONE);
        });

        // Returning true marks the error as handled, so VideoView skips its default error
        // handling, and only the overlay is hidden.
        holder.videoView.setOnErrorListener((mp, what, extra) -> {
            holder.lottieAnimationView.setVisibility(View.GONE);
            return true;
        });
    }


    @Override
    public int getItemCount() {
        return videoUrls.size();
    }
}
