/*
 * Supplies the onboarding pages to a RecyclerView (the ViewPager2 in OnBoardingView) and places
 * native ads inside them. The page list is chosen once, when the adapter is built, from remote
 * config's full-screen flag. Each bound holder shows either a looping video layout or a static
 * image layout, using that same flag. Holders are remembered by position, so the hosting view can
 * later reach a page's holder through getViewHolder to restart its video or inspect its ad
 * container.
 */
package com.teldevan.ai.facedance.photo.animator.onboarding

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.ads.ad_library.NativeAdManager
import com.teldevan.ai.facedance.photo.animator.R
import com.teldevan.ai.facedance.photo.animator.databinding.OnboardingPageItemBinding
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues
import com.teldevan.ai.facedance.photo.animator.onboarding.entity.OnBoardingPage
import com.teldevan.ai.facedance.photo.animator.onboarding.entity.getOnBoardingPages

class OnBoardingPagerAdapter : RecyclerView.Adapter<OnBoardingPagerAdapter.PagerViewHolder>() {
    /**
     * getOurRemote() is dereferenced without a null check, so remote config must already be loaded
     * when the adapter is constructed.
     */
    private val onBoardingPageList = getOnBoardingPages(RemoteConfigValues.getOurRemote().isFullScreenEnable )
    /**
     * Maps an adapter position to the holder last bound there. An entry is replaced when that
     * position is bound again and is not removed when the holder is recycled.
     */
    private val viewHolderMap = SparseArray<PagerViewHolder>()
    private var recyclerView: RecyclerView? = null
    /**
     * Tries the map first. Only when no holder was recorded for the position does it ask the
     * attached RecyclerView. It returns null when no view exists at that position or the adapter
     * is detached.
     */
    fun getViewHolder(position: Int): PagerViewHolder? {
        var holder = viewHolderMap[position]
        if (holder == null) {
            val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position)
            holder = if (viewHolder is PagerViewHolder) {
                viewHolder
            } else {
                null
            }
        }
        return holder
    }

    /**
     * The RecyclerView reference is held only between attach and detach, so getViewHolder's
     * fallback sees null once the adapter is detached.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagerViewHolder {
        val binding =
            OnboardingPageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return PagerViewHolder(binding)
    }
    override fun onBindViewHolder(holder: PagerViewHolder, position: Int) {
        holder.bind(onBoardingPageList[position])
        val context = holder.binding.nativeAD.context

        // Non-premium users get an ad placement by page: positions 0, 1 and 2 pass the keys "ob1",
        // "ob2" and "ob3" with the same ad layout, and any later page hides the container while
        // keeping its space.
        val commonMethods: CommonMethods? = CommonMethods.getInstance()
        if (commonMethods != null) {
            if (!commonMethods.isPremiumUser) {
                when (position) {
                    0 -> NativeAdManager.showNativeAdOnBoarding(
                        "ob1",
                        context, holder.binding.nativeAD, R.layout.ad_unified_main_home
                    )

                    1 -> NativeAdManager.showNativeAdOnBoarding(
                        "ob2",
                        context, holder.binding.nativeAD, R.layout.ad_unified_main_home
                    )

                    2 -> NativeAdManager.showNativeAdOnBoarding(
                        "ob3",
                        context, holder.binding.nativeAD, R.layout.ad_unified_main_home
                    )

                    else -> holder.binding.nativeAD.visibility = View.INVISIBLE
                }
            }
        }

        // This block sets the final visibility and overrides anything set above. For example, a
        // non-premium user in full-screen mode at position 0 still has "ob1" requested, but the
        // container ends up GONE. Position 3 with full-screen off is set INVISIBLE above and then
        // VISIBLE here. Premium users always end up with INVISIBLE.
        if (!CommonMethods.getInstance().isPremiumUser()) {
            if (!RemoteConfigValues.getOurRemote().isFullScreenEnable) {
                holder.binding.nativeAD.visibility = View.VISIBLE
            } else {
                holder.binding.nativeAD.visibility = View.GONE
            }
        } else {
            holder.binding.nativeAD.visibility = View.INVISIBLE
        }
        // Recorded after binding, so OnBoardingView's navigateToNextSlide and loadAdForPosition
        // can find this page's holder.
        viewHolderMap.put(position, holder)
    }
    override fun getItemCount(): Int = onBoardingPageList.size
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }
    /**
     * The binding is public so code outside the adapter can reach img and nativeAD through a
     * holder.
     */
    class PagerViewHolder( val binding: OnboardingPageItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(onBoardingPage: OnBoardingPage) {
            // The flag is read again on every bind. It must match the value used to build the page
            // list, because the video branch reads logo and the image branch reads logoResource.
            val isFullScreen: Boolean = RemoteConfigValues.getOurRemote().isFullScreenEnable()
            val packageName = this.binding.getRoot().getContext().getPackageName()

            if (isFullScreen) {
                this.binding.layout1.setVisibility(View.VISIBLE)
                this.binding.layout2.setVisibility(View.GONE)
                this.binding.subTitleTv.setText(
                    this.binding.getRoot().getContext().getString(onBoardingPage.subTitleResource)
                )
                this.binding.descTV.setText(
                    this.binding.getRoot().getContext().getString(onBoardingPage.descriptionResource)
                )
                val uri =
                    Uri.parse("android.resource://" + packageName + "/" + onBoardingPage.logo)
                Log.d("video", uri.toString())
                this.binding.img.setVideoURI(uri)
                // Playback starts only once the player is prepared, then loops at full volume;
                // every call is null-guarded because the callback's player is typed nullable.
                this.binding.img.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp: MediaPlayer? ->
                    mp?.setLooping(true)
                    mp?.start()
                    mp?.setVolume(1f, 1f)
                })
            } else {
                this.binding.layout1.setVisibility(View.GONE)
                this.binding.layout2.setVisibility(View.VISIBLE)
                this.binding.subTitleTv1.setText(
                    this.binding.getRoot().getContext().getString(onBoardingPage.subTitleResource)
                )
                this.binding.descTV1.setText(
                    this.binding.getRoot().getContext().getString(onBoardingPage.descriptionResource)
                )
                this.binding.img1.setImageResource(onBoardingPage.logoResource)
            }
        }

        /**
         * Stops the current playback and sets the same URI again, so the page's video restarts
         * from the beginning. It does not check the full-screen flag itself; it acts on img, which
         * is visible only in the full-screen layout.
         */
        fun playVideoAgain(onBoardingPage: OnBoardingPage) {
            val uri = Uri.parse(
                "android.resource://" + binding.getRoot().getContext().getPackageName() + "/" + onBoardingPage.logo
            )
            binding.img.stopPlayback()
            binding.img.setVideoURI(uri)
            binding.img.setOnPreparedListener(MediaPlayer.OnPreparedListener { mp: MediaPlayer? ->
                mp?.setLooping(true)
                mp?.start()
                mp?.setVolume(1f, 1f)
            })
        }
    }

    class FullAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById with !! throws when the item view has no view with the id nativeAD.
         */
        val adViewContainer: FrameLayout = itemView.findViewById<FrameLayout>(R.id.nativeAD)!!
    }
}
