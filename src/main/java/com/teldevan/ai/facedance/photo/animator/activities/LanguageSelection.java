/*
 * Shows a language picker, remembers the chosen code in private shared preferences and applies it
 * through Localize before moving on. Tapping a row or its radio button runs one shared listener
 * that checks that radio, unchecks the rest and records the code in chooseLan and the row in
 * selectedLanguageView. The check button later reads chooseLan. A native ad is shown only when
 * remote config allows it and the user is not premium. In the start flow, onboarding native ads
 * are also preloaded according to a JSON config from remote config.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.quavarex.ads.ad_library.AdLoadListener;
import com.quavarex.ads.ad_library.NativeAdManager;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;
import com.teldevan.ai.facedance.photo.animator.data.Localize;
import com.teldevan.ai.facedance.photo.animator.databinding.ActivityLanguageSelectionBinding;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

public class LanguageSelection extends AppCompatActivity {

    /**
     * Code saved when the check button is pressed. It starts as "en", so confirming without any
     * match or tap saves English. Each row or radio tap overwrites it, and so does the
     * stored-language match in onCreate.
     */
    private String chooseLan = "en";
    private RadioButton english, spanish, french, german, turkish, arabic, dutch, russian, portuguese, italian, japanese,
            polish, hindi, thai, norwegian, danish, chinese, finnish, indonesian, slovak, swedish, korean, vietnamese, hebrew,
            filipino, bengali, urdu, persian, malay;
    private TextView englishText, spanishText, frenchText, germanText, turkishText, arabicText, russianText, portugueseText, italianText,
            japaneseText, polishText, hindiText, thaiText, norwegianText, danishText, chineseText, finnishText, indonesianText,
            slovakText, swedishText, koreanText, vietnameseText, hebrewText, filipinoText, bengaliText, dutchText, urduText,
            persianText, malayText;
    private RelativeLayout persianLinear, urduLinear, arabicLinear, hebrewLinear;
    private LinearLayout linearLayout, englishLinear, spanishLinear, frenchLinear, germanLinear, turkishLinear, filipinoLinear, russianLinear,
            portgueseLinear, italianLinear, japaneseLinear, polishLinear, hindiLinear, thaiLinear, norwegianLinear, danishLinear,
            chineseLinear, finnishLinear, indonesianLinear, slovakLinear, swedishLinear, koreanLinear, vietnameseLinear, bengaliLinear,
            dutchLinear, malayLinear;
    private RelativeLayout relativeLayout;
    private ScrollView scrollView;
    private ImageView backLanguage, languageCheck;
    private int yPosition, scrollOffset;
    private int[] location;
    /**
     * Row of the current choice. It stays null when the stored code matches none of the listed
     * codes, which skips the initial scroll.
     */
    private View selectedLanguageView;
    private ViewTreeObserver vto;
    /**
     * saveLanguage and getLanguage both use this file and KEY_LANGUAGE, so they read and write one
     * shared value.
     */
    private static final String SHARED_PREF_NAME = "my_shared_pref";
    private static final String KEY_LANGUAGE = "chosen_language";
    private String storedLanguage;
    FrameLayout nativeAdLang;


    /**
     * Called from the check handler only after saveLanguage, so the stored code and the applied
     * locale agree.
     */
    private void chooseLang(String lang) {
        Localize.setLocale(this, lang);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getLanguage call right after already sees the new code.
     */
    public static void saveLanguage(Context context, String language) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(KEY_LANGUAGE, language);
        editor.apply();
    }

    public static String getLanguage(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPref.getString(KEY_LANGUAGE, "en"); // Default to "en" if no preference is saved
    }

    /**
     * Hide navigation buttons
     *
     * @param activity the activity to manipulate
     */
    private void hideSystemUI(Activity activity) {
        // API 30 and up hides the navigation bar through WindowInsetsController, and a swipe shows
        // it only briefly. A null controller leaves the bars unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.navigationBars());
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        } else {
            // Below Android 11
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by LocaleHelper.onAttach before any resources load, so this
        // screen's strings come from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Lists the 29 languages, marks the saved one, and on the check button saves the chosen one,
     * applies it and goes on: to Home in a fresh task when opened from Settings, else to the next
     * screen of the start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLanguageSelectionBinding binding = ActivityLanguageSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        hideSystemUI(this);

        // Calling equals on the literal makes a missing "from" extra give false, not an exception.
        boolean fromSettings = "settings".equals(getIntent().getStringExtra("from"));
        scrollView = binding.scrollViewLang;
        backLanguage = binding.backLang;
        languageCheck = binding.check;
        nativeAdLang = binding.nativeAdLang;

        // The three arrays are parallel: index i in radios, rows and codes describes one language.
        // For example, index 5 is binding.arabic, binding.arabicLinear and "ar". Reordering one
        // array without the others pairs rows with the wrong code.
        RadioButton[] radios = {binding.english, binding.spanish, binding.french, binding.german, binding.turkish,
                binding.arabic, binding.dutch, binding.russian, binding.portuguese, binding.italian, binding.japanese,
                binding.polish, binding.hindi, binding.thai, binding.norwegian, binding.danish, binding.chinese,
                binding.finnish, binding.indonesian, binding.slovak, binding.swedish, binding.korean,
                binding.vietnamese, binding.hebrew, binding.filipino, binding.bengali, binding.urdu,
                binding.persian, binding.malay};
        View[] rows = {binding.englishLinear, binding.spanishLinear, binding.frenchLinear, binding.germanLinear,
                binding.turkishLinear, binding.arabicLinear, binding.dutchLinear, binding.russianLinear,
                binding.portgueseLinear, binding.italianLinear, binding.japaneseLinear, binding.polishLinear,
                binding.hindiLinear, binding.thaiLinear, binding.norwegianLinear, binding.danishLinear,
                binding.chineseLinear, binding.finnishLinear, binding.indonesianLinear, binding.slovakLinear,
                binding.swedishLinear, binding.koreanLinear, binding.vietnameseLinear, binding.hebrewLinear,
                binding.filipinoLinear, binding.bengaliLinear, binding.urduLinear, binding.persianLinear,
                binding.malayLinear};
        String[] codes = {"en", "es", "fr", "de", "tr", "ar", "nl", "ru", "pt", "it", "ja", "pl", "hi", "th", "no",
                "da", "zh", "fi", "id", "sk", "sv", "ko", "vi", "he", "fil", "bn", "ur", "fa", "ms"};

        storedLanguage = getLanguage(this);
        for (int i = 0; i < codes.length; i++) {
            // Effectively final copy of i so the lambda captures this iteration's index.
            int index = i;
            View.OnClickListener select = v -> {
                // Acts as a manual radio group: only the tapped language's radio stays checked and
                // the other 28 are cleared.
                for (RadioButton radio : radios) {
                    radio.setChecked(radio == radios[index]);
                }
                chooseLan = codes[index];
                selectedLanguageView = rows[index];
            };
            rows[i].setOnClickListener(select);
            radios[i].setOnClickListener(select);
            // Calling the listener directly marks the stored language as if tapped. A stored "fa"
            // matches index 27, checks binding.persian and sets chooseLan to "fa".
            if (codes[i].equals(storedLanguage)) {
                select.onClick(rows[i]);
            }
        }
        // Once laid out, the saved language's row is scrolled into view.
        if (selectedLanguageView != null) {
            // Posting defers the read until after layout. Before that, getTop() is still 0, which
            // would leave the list at the top.
            scrollView.post(() -> {
                yPosition = selectedLanguageView.getTop();
                scrollView.scrollTo(0, yPosition);
            });
        }

        // Shows the ad only when the remote flag is on and the user is not premium. Otherwise the
        // whole ad container is removed from layout.
        if (RemoteConfigValues.getOurRemote().isLangNative() && !CommonMethods.getInstance().isPremiumUser()) {
            NativeAdManager.showNativeAdOnBoarding("language", this, nativeAdLang, R.layout.ad_unified_main_home, null);
        } else {
            binding.nativeLayout.setVisibility(View.GONE);
        }
        // From settings, back simply closes this screen. In the start flow, back is hidden and the
        // onboarding ads begin loading here, ahead of the screens that follow.
        if (fromSettings) {
            backLanguage.setOnClickListener(v -> finish());
        } else {
            backLanguage.setVisibility(View.GONE);
            preloadOnboardingAdsFromJson(RemoteConfigValues.getOurRemote().getOnboarding_pages_config());
        }

        // Order matters: save, apply the locale, start the next screen, set its transition, then
        // finish this one.
        languageCheck.setOnClickListener(v -> {
            saveLanguage(this, chooseLan);
            chooseLang(chooseLan);
            Intent next;
            if (fromSettings) {
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, so Home
                // becomes the new root and no earlier screen built with the old language stays on
                // the back stack.
                next = new Intent(this, Home.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            } else {
                next = Splash.afterLanguage(this);
            }
            startActivity(next);
            // Must come right after startActivity so the slide animation applies to this switch.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Counts entries whose "isEnabled" is true; a missing key counts as false. It then preloads
     * that many native ads under keys ob1 to ob3, but only when full-screen mode is off. For
     * example, [{"isEnabled":true},{"isEnabled":false},{"isEnabled":true}] gives 2 and preloads
     * ob1 and ob2. A count above 3 matches no branch and preloads nothing.
     */
    private void preloadOnboardingAdsFromJson(String jsonString) {
        try {
            org.json.JSONArray jsonArray = new org.json.JSONArray(jsonString);
            int trueCount = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                org.json.JSONObject jsonObject = jsonArray.getJSONObject(i);
                boolean isEnabled = jsonObject.optBoolean("isEnabled", false);
                if (isEnabled) {
                    trueCount++;
                }
            }
            // With no enabled page, or with full-screen enabled, nothing is preloaded.
            if ((trueCount > 0) && (!RemoteConfigValues.getOurRemote().isFullScreenEnable())) {
                if (trueCount == 3) {
                    // The listeners ignore both outcomes, so a failed preload leaves no trace
                    // here.
                    NativeAdManager.preloadNativeAd(this, "ob1",getString(R.string.native_ob1_2),new AdLoadListener() {
                        @Override
                        public void onLoaded() {
                        }

                        @Override
                        public void onFailed(@NonNull LoadAdError error) {

                        }
                    });
                    NativeAdManager.preloadNativeAd(this, "ob2",getString(R.string.native_ob2_2),new AdLoadListener() {
                        @Override
                        public void onLoaded() {
                        }

                        @Override
                        public void onFailed(@NonNull LoadAdError error) {

                        }
                    });
                    NativeAdManager.preloadNativeAd(this, "ob3",getString(R.string.native_ob3_2),new AdLoadListener() {
                        @Override
                        public void onLoaded() {
                        }

                        @Override
                        public void onFailed(@NonNull LoadAdError error) {

                        }
                    });
                } else if (trueCount == 2) {
                    NativeAdManager.preloadNativeAd(this, "ob1",getString(R.string.native_ob1_2),new AdLoadListener() {
                        @Override
                        public void onLoaded() {
                        }

                        @Override
                        public void onFailed(@NonNull LoadAdError error) {

                        }
                    });
                    NativeAdManager.preloadNativeAd(this, "ob2",getString(R.string.native_ob2_2),new AdLoadListener() {
                        @Override
                        public void onLoaded() {
                        }

                        @Override
                        public void onFailed(@NonNull LoadAdError error) {

                        }
                    });
                } else if (trueCount == 1) {
                    NativeAdManager.preloadNativeAd(this, "ob1",getString(R.string.native_ob1_2),new AdLoadListener() {
                        @Override
                        public void onLoaded() {
                        }

                        @Override
                        public void onFailed(@NonNull LoadAdError error) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any parse failure, such as a string that is not a JSON array or an entry that is not
            // an object, ends up here. Ads whose preload was already requested stay requested.
            Log.e("ContentValues", "Error parsing onboarding config", e);
        }
    }

}
