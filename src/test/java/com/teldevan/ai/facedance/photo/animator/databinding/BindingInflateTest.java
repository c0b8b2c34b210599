/*
 * Calls the static inflate(LayoutInflater) of each listed binding class by reflection, using an
 * AppCompatActivity's inflater. It collects every failure rather than stopping at the first one,
 * so a single run reports all broken layouts.
 */
package com.teldevan.ai.facedance.photo.animator.databinding;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.quavarex.ads.ad_library.databinding.DialogInterstitialDialogBinding;
import com.quavarex.ads.ad_library.databinding.UnifiedAdBinding;
import com.teldevan.ai.facedance.photo.animator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Inflates every layout that has a binding class through that class, as the screens do: a layout
 * that lacks a bound id, or holds a view of another class than the binding casts to, throws.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    /**
     * The list is kept by hand, so a binding missing from it is never checked. The last two
     * entries come from the ad library's binding package.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityCreationsBinding.class, ActivityCropBinding.class,
            ActivityExploreBinding.class, ActivityFeaturesBinding.class,
            ActivityHomeBinding.class, ActivityImageSelectionBinding.class,
            ActivityInAppGalleryBinding.class, ActivityLanguageSelectionBinding.class,
            ActivityOnBoardingBinding.class, ActivityPremiumBinding.class,
            ActivityPremiumCatBinding.class, ActivityPrivacyPolicyBinding.class,
            ActivityProcessingBinding.class, ActivityResultBinding.class,
            ActivitySaveBinding.class, ActivitySelectedOptionBinding.class,
            ActivitySelectedSongBinding.class, ActivitySettingsBinding.class,
            ActivitySplashBinding.class, DialogNoServerBinding.class, DialogRatingBinding.class,
            DialogReportBinding.class, DialogSavingBinding.class, DialogUpdateBinding.class,
            FullNotificationBinding.class, GalleryItemContainerBinding.class,
            ItemAudioBinding.class, ItemBannerCarouselBinding.class,
            LayoutLoadingAdsNativeBinding.class, NativeAdLoaderBinding.class,
            OnboardingPageItemBinding.class, OnboardingViewBinding.class,
            RestoreDialogBinding.class, Slider1Binding.class, SpinnerItemLayoutBinding.class,
            DialogInterstitialDialogBinding.class, UnifiedAdBinding.class,
    };

    @Test
    public void everyLayoutInflatesIntoItsBinding() throws Exception {
        ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup, so it is in place when the activity is created and the
        // layouts inflate under it.
        controller.get().setTheme(R.style.AppTheme);
        LayoutInflater inflater = controller.setup().get().getLayoutInflater();

        List<String> failures = new ArrayList<>();
        for (Class<?> binding : BINDINGS) {
            try {
                // inflate is static, hence the null receiver. A class without inflate throws an
                // uncaught NoSuchMethodException that fails the test outright.
                ViewBinding bound = (ViewBinding) binding
                        .getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                if (bound.getRoot() == null) {
                    failures.add(binding.getSimpleName() + ": no root");
                }
            } catch (InvocationTargetException e) {
                // The cause is the exception thrown inside inflate, for example for a missing or
                // mistyped view. The reflection wrapper around it carries no useful message.
                failures.add(binding.getSimpleName() + ": " + e.getCause());
            }
        }
        // The failures, one per line, become the assertion message.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }
}
