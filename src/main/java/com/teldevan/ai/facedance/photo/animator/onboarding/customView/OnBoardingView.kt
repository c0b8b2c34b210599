/*
 * A self-contained onboarding widget: a ViewPager2 fed by OnBoardingPagerAdapter, two alternative
 * sets of page indicator and Next button, and a skip button. init builds the adapter and counts
 * pages using the same full-screen flag the adapter uses, then inflates the layout into this
 * FrameLayout and wires up the pager, listeners and controls. Page changes update the button
 * labels and schedule ad lookups. Next either advances the pager or, on the last page, records
 * that first launch is done and leaves for InAppGallery, PremiumCat or Home. The context must be
 * an Activity, since navigation casts it in order to finish it.
 */
package com.teldevan.ai.facedance.photo.animator.onboarding.customView

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.teldevan.ai.facedance.photo.animator.R
import com.teldevan.ai.facedance.photo.animator.activities.Home
import com.teldevan.ai.facedance.photo.animator.activities.InAppGallery
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat
import com.teldevan.ai.facedance.photo.animator.databinding.OnboardingViewBinding
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues
import com.teldevan.ai.facedance.photo.animator.onboarding.OnBoardingPagerAdapter
import com.teldevan.ai.facedance.photo.animator.onboarding.domain.OnBoardingPrefManager
import com.teldevan.ai.facedance.photo.animator.onboarding.entity.getOnBoardingPages
import com.soltavex.onboardingscreen.core.setParallaxTransformation

class OnBoardingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding: OnboardingViewBinding
    private val adapter: OnBoardingPagerAdapter
    /**
     * Computed from its own call to getOnBoardingPages with the same flag as the adapter's list,
     * so it equals the adapter's item count as long as the flag does not change between the two
     * reads.
     */
    private val numberOfPages: Int

    private val prefManager: OnBoardingPrefManager = OnBoardingPrefManager(context)

    /**
     * Starting at -1 means the first onPageSelected, including one for position 0, passes the
     * position check below.
     */
    private var lastLoadedPosition: Int = -1

    init {
        adapter = OnBoardingPagerAdapter()
        numberOfPages = getOnBoardingPages(RemoteConfigValues.getOurRemote().isFullScreenEnable).size

        val inflater = LayoutInflater.from(context)
        binding = OnboardingViewBinding.inflate(inflater, this, true)
        setupView()
    }

    private fun addSlideChangeListener() {
        binding.slider.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // With 3 pages, only position 2 is last. On that page nextBtn reads "Upload Photo"
                // and nextBtn1 reads "Get Started" in the highlight colour; on every other page
                // both read "Next". Both buttons are updated, although setupView shows only one of
                // them.
                val isLastPage: Boolean = position == numberOfPages - 1
                binding.nextBtn.text = if (isLastPage) "Upload Photo" else "Next"
                binding.nextBtn1.text = if (isLastPage) "Get Started" else "Next"
                if (isLastPage) {
                    binding.nextBtn1.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.highlight
                        )
                    )
                } else {
                    binding.nextBtn1.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.tutorial_text_color
                        )
                    )
                }

                // Only load ad if not premium and position changed
                if (position != lastLoadedPosition && !CommonMethods.getInstance()
                        .isPremiumUser()
                ) {
                    // Set before the delay starts, so further callbacks for the same page do not
                    // schedule a second lookup.
                    lastLoadedPosition = position
                    // Load ad for the new position after a short delay
                    binding.slider.postDelayed({
                        loadAdForPosition(position)
                    }, 400)
                }
            }
        })
    }

    /**
     * The premium status is checked again here because every caller runs this after a delay. The
     * post then defers the holder lookup until pending layout has run; when no holder is found,
     * the only effect is an error log.
     */
    private fun loadAdForPosition(position: Int) {
        if (CommonMethods.getInstance().isPremiumUser()) {
            return
        }

        // Use post to ensure we're working with the laid out view
        binding.slider.post {
            val viewHolder = adapter.getViewHolder(position)
            if (viewHolder != null && viewHolder.binding != null && viewHolder.binding.nativeAD != null) {
            } else {
                Log.e("OnBoardingPager", "ViewHolder is null for position: $position")
            }
        }
    }


    /**
     * Three exits, first match wins. Full-screen on for a non-premium user goes to InAppGallery
     * with "from"="tut" and the tutorial flag set. Otherwise, IAP-on-launch for a non-premium user
     * goes to PremiumCat with "from"="splashes". Anyone else goes to Home. Each exit finishes the
     * activity with the same slide animation.
     */
    private fun navigateToMainActivity() {
        val isTutEnable = RemoteConfigValues.getOurRemote().isFullScreenEnable()
        if (isTutEnable && !CommonMethods.getInstance().isPremiumUser()) {
            val intent = Intent(context, InAppGallery::class.java)
            intent.putExtra("from", "tut")

            CommonMethods.getInstance().setFromTutorial(true)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            (context as Activity).finish()
        } else if (RemoteConfigValues.getOurRemote().isEnableIAPonLaunch && !CommonMethods.getInstance().isPremiumUser()) {
            val intent = Intent(context, PremiumCat::class.java)
            intent.putExtra("from", "splashes")

            CommonMethods.getInstance().setFromTutorial(false)
            context.startActivity(intent)

            (context as Activity).overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            (context as Activity).finish()
        } else {
            val intent = Intent(context, Home::class.java)
            intent.putExtra("fromSplash", "toHome")

            CommonMethods.getInstance().setFromTutorial(false)
            context.startActivity(intent)

            (context as Activity).overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
            (context as Activity).finish()
        }
    }

    private fun navigateToNextSlide() {
        // With 3 pages: from page 1, nextSlide is 2, which is below 3, so the pager scrolls; from
        // page 2, nextSlide is 3, which equals the count, so the widget navigates away.
        val nextSlide = binding.slider.currentItem + 1

        if (nextSlide < adapter.getItemCount()) {
            binding.slider.setCurrentItem(nextSlide, true)
            // Refresh video of the upcoming page
            binding.slider.postDelayed({

                val viewHolder = adapter.getViewHolder(nextSlide)
                if (viewHolder != null) {
                    viewHolder.playVideoAgain(getOnBoardingPages(RemoteConfigValues.getOurRemote().isFullScreenEnable).get(nextSlide))
                    Log.d("OnBoardingView", "Forced video refresh for ob" + (nextSlide + 1))
                }
                loadAdForPosition(nextSlide)

            }, 300)
        } else {
            Log.d("ClickedToNextScreen", "Navigating to MainActivity")
            // The first-launch flag is cleared only on this path; the skip button calls
            // navigateToMainActivity directly and leaves the flag as it was.
            prefManager.isFirstTimeLaunch = false
            navigateToMainActivity()
        }
    }


    private fun addButtonsClickListeners() {
        binding.nextBtn.setOnClickListener { navigateToNextSlide() }
        binding.skipBtn.setOnClickListener { navigateToMainActivity() }
        binding.nextBtn1.setOnClickListener { navigateToNextSlide() }
    }

    private fun setUpSlider() {
        // Every page is moved through setParallaxTransformation with its scroll offset as the
        // pager scrolls.
        binding.slider.setPageTransformer { page: View, position: Float ->
            setParallaxTransformation(
                page,
                position
            )
        }
        binding.slider.setCurrentItem(0)
        // Both indicators follow the pager, although setupView shows only one of them.
        binding.pageIndicator.setViewPager2(binding.slider)
        binding.pageIndicator1.setViewPager2(binding.slider)

        // The initial ad lookup for page 0 is delayed so the first page has time to bind; a
        // callback for page 0 may also schedule its own lookup.
        binding.slider.postDelayed({
            loadAdForPosition(0)
        }, 300)
    }

    private fun setupView() {
        binding.slider.setAdapter(adapter)
        addSlideChangeListener()
        addButtonsClickListeners()
        setUpSlider()
        // The cast requires realtiveLayout to be a direct child of a ConstraintLayout.
        val controlsParams =
            (binding.realtiveLayout.getLayoutParams() as ConstraintLayout.LayoutParams)
        // Only full-screen mode for a non-premium user gets the first control set (pageIndicator,
        // nextBtn, nextCard). Premium users always get the second set, even when full-screen is
        // enabled.
        if (RemoteConfigValues.getOurRemote().isFullScreenEnable() && !CommonMethods.getInstance()
                .isPremiumUser()
        ) {
            binding.pageIndicator.visibility = VISIBLE
            binding.nextBtn.visibility = VISIBLE
            binding.nextCard.visibility = VISIBLE
            binding.pageIndicator1.visibility = GONE
            binding.nextBtn1.visibility = GONE
        } else {
            binding.pageIndicator.visibility = GONE
            binding.nextBtn.visibility = GONE
            binding.nextCard.visibility = GONE
            binding.pageIndicator1.visibility = VISIBLE
            binding.nextBtn1.visibility = VISIBLE
            // This constrains the layout to the parent's top and bottom.
            controlsParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            controlsParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }
}
