/*
 * Shows the sticker chosen earlier beside the user's photo and sends both to Processing when the
 * user taps generate. The sticker URL, its name, the photo path, the use count and the premium
 * flag come from the CommonMethods singleton. Remote config decides whether the banner shows, what
 * the ad threshold is and whether the premium offer appears. URLParser turns the URL into the
 * folder and file names that continueToGenerate passes on. Non-premium users whose count has
 * reached the threshold first see a dialog offering premium or a reward ad, and either ad outcome
 * still leads to continueToGenerate.
 */
package com.teldevan.ai.facedance.photo.animator.sticker;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quavarex.ads.ad_library.BannerManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.InAppGallery;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.Processing;
import com.teldevan.ai.facedance.photo.animator.ads.AdStatusCallBack;
import com.teldevan.ai.facedance.photo.animator.ads.RewardAd;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.io.File;

public class Sticker extends AppCompatActivity {
    ImageView backSticker, imageViewUser, userImgSticker, loadingBannerAd;
    TextView selectedSticker, imgTxtSticker;
    RelativeLayout addImageLaySticker, stickerBanner;
    CardView cardSticker, generateSticker;
    FrameLayout adContainer;
    /**
     * count and threshold start at 0 and change only when the singleton or remote config returns
     * something other than -1, so they keep earlier values across taps.
     */
    int count;
    int threshold;
    String folderPath, fileName, stickerUrl, stickerName;
    Dialog rewardAd;

    /**
     * Launches Processing only when a photo path is set, that file exists and URLParser has filled
     * folderPath and fileName; otherwise it shows a toast and stays. This screen finishes after
     * the launch, so back does not return to it.
     */
    private void continueToGenerate() {
        if(CommonMethods.getInstance()!= null && CommonMethods.getInstance().getOriginalSEpath() != null){
            File imgFile = new  File(CommonMethods.getInstance().getOriginalSEpath());
            if(imgFile.exists()){
                if (folderPath != null && fileName != null) {
                    CommonMethods.getInstance().setStickerSelected(true);
                    Intent intent = new Intent(Sticker.this, Processing.class);
                    intent.putExtra("folder_name", folderPath);
                    intent.putExtra("file_name", fileName);
                    intent.putExtra("from", "sticker");
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(this, "No URL available", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(this,"Please Upload Image",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"Please Upload Image",Toast.LENGTH_SHORT).show();

        }



    }

    /**
     * API 30 and later use the insets controller, while older versions fall back to the deprecated
     * visibility flags. Either way the system bars stay hidden and reappear briefly on a swipe.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
            getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            );
        }
    }
    private void showRewardAdDialog() {
        // Skipped once the activity is finishing, because a dialog cannot attach to a window that
        // is going away.
        if (!isFinishing()) {
            rewardAd = new Dialog(Sticker.this);
            rewardAd.requestWindowFeature(Window.FEATURE_NO_TITLE);
            rewardAd.setContentView(R.layout.dialog_limit);
            // Not cancelable, so back or an outside tap won't close it; only the two option
            // handlers and onDestroy dismiss it.
            rewardAd.setCancelable(false);
            Window window = rewardAd.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setWindowAnimations(R.style.RatingDialogAnimation);
            }
            LinearLayout goPremiumLayout = rewardAd.findViewById(R.id.go_premium);
            RelativeLayout watchRewardLayout = rewardAd.findViewById(R.id.watch_reward_ad);
            TextView textOr = rewardAd.findViewById(R.id.textOr);
            // The premium option shows only when remote config enables in-app purchases and the
            // user is not already premium; the check below overrides this one for premium users.
            if(RemoteConfigValues.getOurRemote() !=null && RemoteConfigValues.getOurRemote().isEnableIap()){
                goPremiumLayout.setVisibility(View.VISIBLE);
                textOr.setVisibility(View.VISIBLE);
            }else{
                goPremiumLayout.setVisibility(View.GONE);
                textOr.setVisibility(View.GONE);
            }
            if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isPremiumUser()) {
                // Hide the premium option for premium users
                goPremiumLayout.setVisibility(View.GONE);
                textOr.setVisibility(View.GONE);
           }
            goPremiumLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle Go Premium button click
                    Intent intent = new Intent(Sticker.this, PremiumCat.class);
                    // The dialog is dismissed, but this screen stays open beneath PremiumCat.
                    intent.putExtra("enablePremiumFlowAndChoofseAction","stickerScreen");
                    Sticker.this.startActivity(intent);
                    if (rewardAd != null && rewardAd.isShowing()) {
                        rewardAd.dismiss();
                    }

                }
            });
            watchRewardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle Watch Reward Ad button click
                    watchRewardAd();
                    if (rewardAd != null && rewardAd.isShowing()) {
                        rewardAd.dismiss();
                    }
                }
            });
            rewardAd.show();

        }
    }
    private void watchRewardAd() {
        // Both callbacks log an event and call continueToGenerate. Generation therefore goes ahead
        // whether or not the reward was earned, and also when the ad fails to load.
        RewardAd.getInstance().showRewardAd(Sticker.this, new AdStatusCallBack() {
            @Override
            public void onAdDismissed(boolean isEarnedReward) {
                FirebaseLogEvents.logEvent(Sticker.this, "common_screen_reward_ad_displayed");
                continueToGenerate();
            }

            @Override
            public void onAdFailedToLoad(boolean isLoaded) {
                FirebaseLogEvents.logEvent(Sticker.this, "common_screen_reward_ad_failed");
                continueToGenerate();
            }
        });
    }


    /**
     * Splits stickerUrl into its last two path segments. Example: "x/stickers/cat.webp" gives
     * fileName "cat.mp4" and folderPath "stickers". replace changes every ".webp" in the name, not
     * only the ending. With no slash at all, lastIndexOf returns -1 and substring(0, -1) throws.
     */
    public void  URLParser(){
        if(stickerUrl != null){
            int lastSlashIndex = stickerUrl.lastIndexOf("/");

            // Extract the part of the URL after the last slash
            fileName = stickerUrl.substring(lastSlashIndex + 1);
            if(fileName.endsWith(".webp")) {
                fileName = fileName.replace(".webp", ".mp4");
            }
            // Extract the folder path
            String remainingPart = stickerUrl.substring(0, lastSlashIndex);
            // With only one slash, lastFolderIndex is -1 and the whole remaining part becomes
            // folderPath.
            int lastFolderIndex = remainingPart.lastIndexOf("/");
            folderPath = remainingPart.substring(lastFolderIndex + 1);
        }

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sticker);
        hideSystemUI();
        backSticker = findViewById(R.id.backSticker);
        imageViewUser = findViewById(R.id.imageViewUser);
        userImgSticker = findViewById(R.id.userImgSticker);
        selectedSticker = findViewById(R.id.selectedSticker);
        imgTxtSticker = findViewById(R.id.imgTxtSticker);
        addImageLaySticker = findViewById(R.id.addImageLaySticker);
        cardSticker = findViewById(R.id.cardSticker);
        generateSticker = findViewById(R.id.generateSticker);
        stickerBanner = findViewById(R.id.stickerBanner);
        adContainer = findViewById(R.id.adContainer);
        loadingBannerAd = findViewById(R.id.loadingBannerAd);

        backSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        Glide.with(Sticker.this)
                .asGif()
                .load(R.drawable.loading_ad)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(loadingBannerAd);

        if(RemoteConfigValues.getOurRemote() !=null){
            RemoteConfigValues.getOurRemote().isProcessingNative();
        }

        // When the banner is off, the whole stickerBanner container is hidden, placeholder
        // included.
        if(RemoteConfigValues.getOurRemote() !=null && RemoteConfigValues.getOurRemote().isBannerStickers()){
            View loadingPlaceholderView = findViewById(R.id.loadingBannerAd);
            BannerManager.loadBanner(adContainer, Sticker.this, getResources().getString(R.string.banner_sticker_sing_1), loadingPlaceholderView);
        }else {
            stickerBanner.setVisibility(View.GONE);

        }

        // The fields are filled and parsed only when both the name and the URL are set. Otherwise
        // they stay null, the label shows nothing and continueToGenerate later reports that no URL
        // is available.
        if(CommonMethods.getInstance() != null && CommonMethods.getInstance().getStickerName() != null &&  CommonMethods.getInstance().getStickerUrl() != null) {
            stickerUrl = CommonMethods.getInstance().getStickerUrl();
            stickerName = CommonMethods.getInstance().getStickerName();
            URLParser();
        }
        selectedSticker.setText(stickerName);
        Glide.with(this).load(stickerUrl).into(imageViewUser);
        // A photo already on disk is decoded at full size and shown, and the label switches to the
        // change-image text.
        if(CommonMethods.getInstance() != null && CommonMethods.getInstance().getOriginalSEpath() != null){
            File imgFile = new  File(CommonMethods.getInstance().getOriginalSEpath());
            if(imgFile.exists()){
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                userImgSticker.setImageBitmap(myBitmap);
                imgTxtSticker.setText(R.string.change_image);
            }
        }
        // The add-image layout and the card behave the same way: each sets the sticker flag, opens
        // the gallery and closes this screen.
        addImageLaySticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.getInstance().setStickerSelected(true);
                Intent intent = new Intent(Sticker.this, InAppGallery.class);
                startActivity(intent);
                Sticker.this.finish();
            }
        });
        cardSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonMethods.getInstance().setStickerSelected(true);
                Intent intent = new Intent(Sticker.this, InAppGallery.class);
                startActivity(intent);
                Sticker.this.finish();
            }
        });
        generateSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Premium users skip the ad gate. For others, count 2 with threshold 3 starts
                // generation directly, while count 3 shows the dialog. If both are still 0, the
                // dialog shows on the first tap.
                if(CommonMethods.getInstance()!= null && CommonMethods.getInstance().isPremiumUser()){
                    continueToGenerate();
                }else{
                    if(CommonMethods.getInstance() !=null && CommonMethods.getInstance().getCount()!= -1){
                        count = CommonMethods.getInstance().getCount();
                    }
                    if(RemoteConfigValues.getOurRemote() !=null && RemoteConfigValues.getOurRemote().getShowAdDialogAfterCount() != -1){
                        threshold = RemoteConfigValues.getOurRemote().getShowAdDialogAfterCount();
                    }
                    if(count >= threshold){
                        showRewardAdDialog();
                    }else {
                        continueToGenerate();
                    }
                }

            }
        });

}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog from outliving the activity's window.
        if (rewardAd != null && rewardAd.isShowing()) {
            rewardAd.dismiss();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // A missing remote config or main URL makes the app relaunch from its launcher activity.
        // CLEAR_TASK with NEW_TASK clears every screen of the task, and this screen finishes.
        if (RemoteConfigValues.getOurRemote() != null) {
            String mainUrl = RemoteConfigValues.getOurRemote().getMainUrl();
            if (mainUrl == null) {
                Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
                // getLaunchIntentForPackage may return null, and in that case this screen stays
                // open.
                if (mStartActivity != null) {
                    Log.d("restarting", "restarting");
                    mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(mStartActivity);
                    Log.d("restarting", "restarting");
                    finish();
                }
            }

        } else {
            Intent mStartActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (mStartActivity != null) {
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mStartActivity);
                finish();
            }
        }
    }
}
