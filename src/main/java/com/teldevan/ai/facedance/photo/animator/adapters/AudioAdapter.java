/*
 * Lists audio tracks, each with a preview button and a choose action. Only one MediaPlayer plays a
 * preview at a time: playAudio tears down any earlier player before preparing a new one.
 * currentPlayingPosition and currentPlayingHolder record which row owns the player, so binding
 * shows the right icon and stopAudio can reset that row. Choosing a "pro" track sends non-premium
 * users to PremiumCat. Otherwise the track's URL and name go into the CommonMethods singleton, the
 * preview stops and SelectedSong opens. Detaching the adapter from its list also stops playback.
 */
package com.teldevan.ai.facedance.photo.animator.adapters;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.lipsync.SelectedSong;
import com.teldevan.ai.facedance.photo.animator.methods.AudioItem;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioViewHolder> {

    private final Context context;
    private final List<AudioItem> audioList;

    /**
     * Null whenever no preview is preparing or playing; once setup succeeds, only stopAudio
     * releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * -1 means no row owns the player; it is set as soon as preparation starts, not when sound
     * begins.
     */
    private int currentPlayingPosition = -1;
    private AudioViewHolder currentPlayingHolder = null;

    public AudioAdapter(Context context, List<AudioItem> audioList) {
        this.context = context;
        this.audioList = audioList;

    }


    /**
     * Loads asynchronously, and the row shows a spinner until the prepared callback starts
     * playback and swaps in the stop icon. The completion callback runs stopAudio, which releases
     * the player and restores the play icon. If setDataSource or prepareAsync throws, for example
     * on a malformed URL, the new player is released, the position stays -1 and the button is
     * reset.
     */
    private void playAudio(String audioUrl, int position, AudioViewHolder holder) {
        // Stopping first keeps at most one player alive and resets the previous row's button.
        stopAudio();
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepareAsync();
            currentPlayingPosition = position;
            currentPlayingHolder = holder;
            showLoading(holder);

            mediaPlayer.setOnPreparedListener(mp -> {
                mediaPlayer.start();
                if (currentPlayingHolder != null) {
                    currentPlayingHolder.progressBar.setVisibility(View.GONE);
                    currentPlayingHolder.playButton.setVisibility(View.VISIBLE);
                    currentPlayingHolder.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.stop));
                }
            });

            mediaPlayer.setOnCompletionListener(mp -> stopAudio());

        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
            resetButton(holder);
        }
    }

    /**
     * Returns a row to its idle state: spinner hidden, play icon shown.
     */
    private void resetButton(AudioViewHolder holder) {
        holder.progressBar.setVisibility(View.GONE);
        holder.playButton.setVisibility(View.VISIBLE);
        holder.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
    }

    @Override
    public int getItemCount() {
        return audioList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        AudioItem audioItem = audioList.get(position);
        holder.textView.setText(audioItem.getName());

        Glide.with(context).load(audioItem.getImageUrl()).into(holder.imageView);

        // The lock overlay appears only when all three hold: the item is "pro", the singleton
        // exists and the user is not premium. Any other case shows the try button.
        if (audioItem.getUserType().equals("pro") && CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {
            holder.proContent.setVisibility(View.VISIBLE);
            holder.tryThis.setVisibility(View.GONE);
        } else {
            holder.proContent.setVisibility(View.GONE);
            holder.tryThis.setVisibility(View.VISIBLE);
        }


        // Recycled holders are rebound here, so the icon is set from the recorded position each
        // time rather than left over from an earlier row.
        if (position == currentPlayingPosition) {
            holder.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.stop));
        } else {
            holder.playButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.play));
        }

        // Tapping the playing row stops it; tapping any other row starts that track, and playAudio
        // stops the previous one first. With row 2 playing, a tap on row 5 resets row 2 to play
        // and shows row 5's spinner.
        holder.playButton.setOnClickListener(v -> {
            if (currentPlayingPosition == position) {
                stopAudio();
            } else {
                showLoading(holder);
                playAudio(audioItem.getAudioUrl(), position, holder);
            }
        });

        // The try button and a tap anywhere on the row run the same choice logic.
        holder.tryThis.setOnClickListener(v -> {
            if (audioItem.getUserType().equals("pro") && CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {
                Intent intent = new Intent(context, PremiumCat.class);
                intent.putExtra("enablePremiumFlowAndChoofseAction", "lipSyncRecylerView");
                context.startActivity(intent);
            } else {
                // The URL and name are handed over through the singleton rather than as intent
                // extras. The preview is stopped before leaving so it does not keep playing behind
                // SelectedSong.
                CommonMethods.getInstance().setAudioUrl(audioItem.getAudioUrl());
                CommonMethods.getInstance().setAudioName(audioItem.getName());
                Intent intent = new Intent(context, SelectedSong.class);
                stopAudio();
                context.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(v -> {
            if (audioItem.getUserType().equals("pro") && CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser()) {
                Intent intent = new Intent(context, PremiumCat.class);
                intent.putExtra("enablePremiumFlowAndChoofseAction", "lipSyncRecylerView");
                context.startActivity(intent);
            } else {
                CommonMethods.getInstance().setAudioUrl(audioItem.getAudioUrl());
                CommonMethods.getInstance().setAudioName(audioItem.getName());
                Intent intent = new Intent(context, SelectedSong.class);
                stopAudio();
                context.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        stopAudio();
    }

    /**
     * Swaps the play button for the spinner while a track prepares.
     */
    public void showLoading(AudioViewHolder holder) {
        holder.playButton.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when no player exists; otherwise releases it, resets the button and clears the
     * position and holder. Only a playing player is stopped first: stop throws while it prepares.
     */
    public void stopAudio() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            if (currentPlayingHolder != null) {
                resetButton(currentPlayingHolder);
            }
            currentPlayingPosition = -1;
            currentPlayingHolder = null;
        }
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, playButton, tryThis;
        TextView textView;
        ProgressBar progressBar;
        RelativeLayout proContent;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textView = itemView.findViewById(R.id.textView);
            playButton = itemView.findViewById(R.id.playButton);
            tryThis = itemView.findViewById(R.id.tryThis);
            progressBar = itemView.findViewById(R.id.progressBar2);
            proContent = itemView.findViewById(R.id.proContent);
        }
    }
}
