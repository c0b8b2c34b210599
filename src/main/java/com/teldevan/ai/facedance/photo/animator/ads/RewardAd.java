/*
 * Keeps one lazily created RewardAd that passes an activity, the ad unit ID from string resources
 * and a listener to RewardedAdManager.loadAndShow. It then relays the listener's events to an
 * optional AdStatusCallBack. Load and show failures both arrive as onAdFailedToLoad(true) and
 * dismissal arrives as onAdDismissed(true). Loading, loaded, shown and reward events are only
 * logged.
 */
package com.teldevan.ai.facedance.photo.animator.ads;

import android.app.Activity;
import android.util.Log;

import com.quavarex.ads.ad_library.RewardedAdManager;
import com.teldevan.ai.facedance.photo.animator.R;

public class RewardAd {
    public static RewardAd instance;

    private RewardAd() {
        // Private constructor to prevent instantiation
    }

   /**
    * Synchronized so that threads calling at the same moment get the same object; only the first
    * call creates it.
    */
   public static synchronized RewardAd getInstance() {
        if (instance == null) {
            instance = new RewardAd();
        }
        return instance;
    }
    /**
     * A failure to load or to show is reported through onAdFailedToLoad.
     */
    public void showRewardAd(Activity activity, AdStatusCallBack callback) {


        // The listener captures the callback, which may be null, so each relay below checks it
        // first.
        RewardedAdManager.loadAndShow(
        activity,
                activity.getString(R.string.admob_reward), // AdMob Ad Unit ID
                new RewardedAdManager.LoadAndShowListener() {
                    @Override
                    public void onAdLoading() {
                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d("Ad", "Loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(String error) {
                        Log.d("Ad", "Load failed: " + error);
                        if (callback != null) {
                            callback.onAdFailedToLoad(true);
                        }
                    }

                    @Override
                    public void onAdShown() {
                        Log.d("Ad", "Shown");
                    }

                    @Override
                    public void onAdFailedToShow(String error) {
                        Log.d("Ad", "Show failed: " + error);
                        if (callback != null) {
                            // A show failure reuses the load-failure method, so the caller gets
                            // one failure signal for both stages.
                            callback.onAdFailedToLoad(true);
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        Log.d("Ad", "Dismissed");
                        if (callback != null) {
                            callback.onAdDismissed(true);
                        }
                    }

                    @Override
                    public void onRewardEarned(int rewardAmount, String rewardType) {

                        // The amount and type go only to the log; the callback has no method that
                        // receives them.
                        Log.d("Ad", "Reward: " + rewardAmount + " " + rewardType);

                    }
                }
        );


    }
}
