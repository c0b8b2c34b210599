package com.quavarex.ads.ad_library;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static int fade_in = 0x7f010022;
        public static int fade_out = 0x7f010023;
        public static int scale_in_center = 0x7f010036;
        public static int scale_out_center = 0x7f010037;
        public static int slide_in_left = 0x7f01003d;
        public static int slide_in_right = 0x7f01003e;
        public static int slide_in_up = 0x7f010040;
        public static int slide_out_down = 0x7f010042;
        public static int slide_out_left = 0x7f010043;
        public static int slide_out_right = 0x7f010044;
        public static int transition_bounce = 0x7f010048;
        public static int transition_cinematic = 0x7f010049;
        public static int transition_fade = 0x7f01004a;
        public static int transition_parallax = 0x7f01004b;
        public static int transition_roll = 0x7f01004c;
        public static int transition_rotatezoom = 0x7f01004d;
        public static int transition_shutter = 0x7f01004e;
        public static int transition_slidefade = 0x7f01004f;
        public static int transition_spin = 0x7f010050;
        public static int transition_spiral = 0x7f010051;
        public static int transition_swing = 0x7f010052;
        public static int transition_wave = 0x7f010053;
        public static int transition_wipedown = 0x7f010054;
        public static int transition_wipeleft = 0x7f010055;
        public static int transition_wiperight = 0x7f010056;
        public static int transition_wipeup = 0x7f010057;
        public static int transition_zoom = 0x7f010058;
        public static int transition_zoominout = 0x7f010059;
        public static int transition_zoompunch = 0x7f01005a;
        public static int transition_zoomrotate = 0x7f01005b;
    }

    public static final class array {
        private array() {}

        public static int initial_slider_values = 0x7f030000;
    }

    public static final class attr {
        private attr() {}

        public static int buttonEndColor = 0x7f040097;
        public static int buttonStartColor = 0x7f0400a0;
        public static int interstitialBackground = 0x7f0402d4;
        public static int interstitialBackgroundText = 0x7f0402d5;
    }

    public static final class color {
        private color() {}

        public static int app = 0x7f06001d;
        public static int black = 0x7f060023;
        public static int blue = 0x7f060024;
        public static int buttonEndColor = 0x7f060030;
        public static int buttonStartColor = 0x7f060031;
        public static int default_transition_color = 0x7f060057;
        public static int gray = 0x7f060087;
        public static int grey_300 = 0x7f060088;
        public static int purple_200 = 0x7f0603d4;
        public static int purple_500 = 0x7f0603d5;
        public static int purple_700 = 0x7f0603d6;
        public static int red_200 = 0x7f0603d8;
        public static int red_500 = 0x7f0603d9;
        public static int select_bg = 0x7f0603e1;
        public static int selected_item_bg = 0x7f0603e2;
        public static int selected_transition_color = 0x7f0603e3;
        public static int tab_grey = 0x7f0603ea;
        public static int teal_200 = 0x7f0603eb;
        public static int teal_700 = 0x7f0603ec;
        public static int track_inactive_color = 0x7f0603f5;
        public static int transition_selected = 0x7f0603f6;
        public static int transparent = 0x7f0603f7;
        public static int white = 0x7f0603fb;
        public static int whiteBlur = 0x7f0603fc;
    }

    public static final class dimen {
        private dimen() {}

        public static int bottom_option_icon_size = 0x7f070052;
        public static int bottom_option_text_size = 0x7f070053;
    }

    public static final class drawable {
        private drawable() {}

        public static int ad_background = 0x7f080077;
        public static int ads_icon_n = 0x7f08007d;
        public static int app_primary_button = 0x7f08007f;
        public static int bg_radius_20 = 0x7f080086;
    }

    public static final class id {
        private id() {}

        public static int ad_app_icon = 0x7f0a004e;
        public static int ad_body = 0x7f0a004f;
        public static int ad_call_to_action = 0x7f0a0050;
        public static int ad_headline = 0x7f0a0052;
        public static int ad_media = 0x7f0a0053;
        public static int ad_price = 0x7f0a0054;
        public static int ad_stars = 0x7f0a0055;
        public static int ad_store = 0x7f0a0056;
        public static int background_color_tag = 0x7f0a0084;
        public static int border_color_tag = 0x7f0a0092;
        public static int constTop = 0x7f0a00db;
        public static int drag_state = 0x7f0a011f;
        public static int image_index_tag = 0x7f0a019e;
        public static int rotation_tag = 0x7f0a02d9;
        public static int size_tag = 0x7f0a030f;
        public static int sticker_end_time = 0x7f0a0340;
        public static int sticker_start_time = 0x7f0a0341;
        public static int txtAds = 0x7f0a0396;
    }

    public static final class layout {
        private layout() {}

        public static int dialog_interstitial_dialog = 0x7f0d0051;
        public static int unified_ad = 0x7f0d00c6;
    }

    public static final class string {
        private string() {}

        public static int ad_mob_id = 0x7f13001c;
        public static int add_Your_Favorite_Photos = 0x7f13001d;
        public static int ai_faceswap = 0x7f130020;
        public static int ai_kiss_generator = 0x7f130021;
        public static int app_name = 0x7f130025;
        public static int appopen = 0x7f130028;
        public static int baby_lookalike_creator = 0x7f13002d;
        public static int edit_banner_id = 0x7f13008e;
        public static int exitNative = 0x7f130093;
        public static int hello_blank_fragment = 0x7f1300b7;
        public static int interstial_id = 0x7f1300c6;
        public static int launchInterstitial = 0x7f1300cc;
        public static int mailUs = 0x7f1300e1;
        public static int main_banner_id = 0x7f1300e2;
        public static int native_id = 0x7f13014b;
        public static int nothToRestore = 0x7f130168;
        public static int nothingToRestore = 0x7f130169;
        public static int ob1_native = 0x7f130170;
        public static int ob2_native = 0x7f130171;
        public static int ob3_native = 0x7f130172;
        public static int per_week = 0x7f13017e;
        public static int photo_video_maker = 0x7f130180;
        public static int resultInterstitial = 0x7f130194;
        public static int stunning_video_templates = 0x7f1301ae;
        public static int tutSub1 = 0x7f1301bf;
        public static int tutSub2 = 0x7f1301c0;
        public static int tutSub3 = 0x7f1301c1;
    }

    public static final class style {
        private style() {}

        public static int AdsAppTheme = 0x7f140000;
        public static int AppTheme_Ads = 0x7f14000c;
        public static int Base_Theme_SlidesShowCreator = 0x7f140079;
        public static int BottomNavTextAppearance = 0x7f140125;
        public static int DialogAnimations = 0x7f14012b;
        public static int FabCircleShape = 0x7f14012d;
        public static int NoActiveIndicator = 0x7f140157;
        public static int NoTintButtonStyle = 0x7f140158;
        public static int RatingDialogAnimation = 0x7f140168;
        public static int Theme_MyApp = 0x7f1402dc;
        public static int Theme_SlidesShowCreator = 0x7f1402de;
        public static int TransparentDialog = 0x7f140357;
        public static int Widget_MaterialComponents_Button_TextButton_OnBoardTextButton = 0x7f140496;
    }
}
