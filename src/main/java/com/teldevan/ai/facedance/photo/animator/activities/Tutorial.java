/*
 * Runs a three-page onboarding carousel in a ViewPager2 and then hands off to Home. onCreate sets
 * up an edge-to-edge window with the system bars hidden and builds the slide list. That one list
 * is shared by the inner SliderAdapter, the dot row and the click handlers, so its size fixes both
 * the page count and the last page index. Dots are drawn once after the pager's first layout and
 * redrawn on every page selection. Taps on a slide and on the next button advance one page; only
 * the next button, on the last page, opens Home and closes this screen.
 */
package com.teldevan.ai.facedance.photo.animator.activities;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.methods.SliderItem;

import java.util.ArrayList;
import java.util.List;

public class Tutorial extends AppCompatActivity {

    private ViewPager2 viewPager;
    private SliderAdapter sliderAdapter;
    /**
     * This is the same list instance the adapter reads; its size is the dot count, and size() - 1
     * is the last page index used by both click handlers.
     */
    private List<SliderItem> sliderItems;
    private LinearLayout dotsLayout;
    private ImageView next;

    /**
     * Rebuilds the whole dot row for the given page, with one new ImageView per slide and the
     * selected drawable only at index position. With three slides and position 1, the row reads
     * unselected, selected, unselected. The margins of 8 on each side are raw pixels, since
     * setMargins takes pixel values.
     */
    private void addDotsIndicator(int position) {
        // Without clearing, every page change would append another full set of dots.
        dotsLayout.removeAllViews();

        int dotCount = sliderItems.size();
        ImageView[] dots = new ImageView[dotCount];

        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(i == position ? R.drawable.dot_selected : R.drawable.dot_unselected));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(8, 0, 8, 0);
            dotsLayout.addView(dots[i], params);
        }

    }

    /**
     * On API 30 and later this hides the status and navigation bars through the insets controller,
     * and a swipe reveals them temporarily. Earlier versions get the same effect from immersive
     * sticky visibility flags.
     */
    private void hideSystemUI() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());
            getWindow().getInsetsController().setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call
        // cannot move below the next line.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tutorial);

        hideSystemUI();
        // setSystemUiVisibility replaces the whole flag set. On versions before R this supersedes
        // the fullscreen and hide-navigation flags hideSystemUI just set, leaving only these
        // layout flags and a light navigation bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        // Logged on every creation of this activity, including recreation after a configuration
        // change.
        FirebaseLogEvents.logEvent(Tutorial.this, "tutorial_screen");

        dotsLayout = findViewById(R.id.dotsLayout);
        viewPager = findViewById(R.id.viewPagerTut);
        next = findViewById(R.id.next_from_tut);

        Window window = getWindow();
        // These flags let the window lay out past the screen edges and let the status bar colour
        // below apply: that colour only shows while system bar backgrounds are drawn and
        // translucent status is off.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(Tutorial.this, R.color.bgColor));


        // On API 30 and later the dot row is padded down by the status bar's top inset so it sits
        // below the bar, and the listener returns the insets as received. Older versions get no
        // padding here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getDecorView().setOnApplyWindowInsetsListener((v, insets) -> {
                int statusBarHeight = insets.getInsets(WindowInsets.Type.statusBars()).top;
                dotsLayout.setPadding(0, statusBarHeight, 0, 0);
                return insets;
            });
        }


        // List order is page order; each entry pairs a drawable with a heading string and a
        // subtitle string.
        sliderItems = new ArrayList<>();
        sliderItems.add(new SliderItem(R.drawable.tut1, getString(R.string.tutHead1), getString(R.string.tutSub1)));
        sliderItems.add(new SliderItem(R.drawable.tut2, getString(R.string.tutHead2), getString(R.string.tutSub2)));
        sliderItems.add(new SliderItem(R.drawable.tut3, getString(R.string.tutHead3), getString(R.string.tutSub3)));

        sliderAdapter = new SliderAdapter(this, sliderItems);
        viewPager.setAdapter(sliderAdapter);


        // Draws the first dot row once the pager has completed a layout pass. The listener removes
        // itself first so that later layout passes do not redraw the dots.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                int currentPosition = viewPager.getCurrentItem();
                addDotsIndicator(currentPosition);
            }
        });


        // Fires for swipes and for the animated setCurrentItem calls below, so the dots track
        // every page change.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                addDotsIndicator(position);
            }
        });


        // Tapping the pager advances one page but never leaves the last slide. Each slide passes
        // its taps on here, as the pager's inner list would otherwise take them.
        viewPager.setOnClickListener(v -> {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < sliderItems.size() - 1) {
                viewPager.setCurrentItem(currentItem + 1, true);
            }
        });


        // Advances like a slide tap, but on the last page it opens Home instead. With three
        // slides, pages 0 and 1 go to 1 and 2. On page 2, Home starts with a slide-in-right
        // animation and the extra from=tut, and finish() removes this screen so Back does not
        // return to it.
        next.setOnClickListener(v -> {
            int currentItem = viewPager.getCurrentItem();
            if (currentItem < sliderItems.size() - 1) {
                viewPager.setCurrentItem(currentItem + 1, true);
            } else if (currentItem == sliderItems.size() - 1) {
                Intent intent = new Intent(Tutorial.this, Home.class);
                ActivityOptions options = ActivityOptions.makeCustomAnimation(Tutorial.this, R.anim.slide_in_right, R.anim.slide_out_left);
                intent.putExtra("from", "tut");
                startActivity(intent, options.toBundle());
                finish();
            }
        });
    }

    /**
     * A non-static inner class, so each slide's click handler can reach the activity's viewPager;
     * it binds one SliderItem per page into the slider1 layout.
     */
    public class SliderAdapter extends RecyclerView.Adapter<SliderAdapter.SliderViewHolder> {

        private List<SliderItem> sliderItems;
        Context context;

        public SliderAdapter(Context context, List<SliderItem> sliderItems) {
            this.sliderItems = sliderItems;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return sliderItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
            SliderItem item = sliderItems.get(position);
            holder.imageView.setImageResource(item.getImageResourceId());
            holder.textHead.setText(item.getTitle());
            holder.textSub.setText(item.getSubtitle());
        }

        @NonNull
        @Override
        public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.slider1, parent, false);
            // performClick runs whatever listener the pager holds at tap time, so slides created
            // before that listener was set still reach it.
            view.setOnClickListener(v -> viewPager.performClick());
            return new SliderViewHolder(view);
        }

        class SliderViewHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            TextView textHead, textSub;
            FrameLayout nativeAdTut;

            public SliderViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image_main);
                textHead = itemView.findViewById(R.id.slider_title1);
                textSub = itemView.findViewById(R.id.slider_title2);
                nativeAdTut = itemView.findViewById(R.id.nativeAdTut);
            }
        }
    }
}
