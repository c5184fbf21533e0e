package com.beldabex.android.tvguide;

public final class R {

    public static final class anim {
        public static final int disappear = 2130968577;
        public static final int grow_from_bottom = 2130968591;
        public static final int grow_from_bottomleft_to_topright = 2130968592;
        public static final int grow_from_bottomright_to_topleft = 2130968593;
        public static final int grow_from_top = 2130968594;
        public static final int grow_from_topleft_to_bottomright = 2130968595;
        public static final int grow_from_topright_to_bottomleft = 2130968596;
        public static final int pump_bottom = 2130968597;
        public static final int pump_top = 2130968598;
        public static final int rail = 2130968599;
        public static final int shrink_from_bottom = 2130968600;
        public static final int shrink_from_bottomleft_to_topright = 2130968601;
        public static final int shrink_from_bottomright_to_topleft = 2130968602;
        public static final int shrink_from_top = 2130968603;
        public static final int shrink_from_topleft_to_bottomright = 2130968604;
        public static final int shrink_from_topright_to_bottomleft = 2130968605;
        public static final int slide_in_bottom = 2130968606;
        public static final int slide_in_left = 2130968607;
        public static final int slide_in_right = 2130968608;
        public static final int slide_in_top = 2130968609;
        public static final int slide_out_bottom = 2130968610;
        public static final int slide_out_left = 2130968611;
        public static final int slide_out_right = 2130968612;
        public static final int slide_out_top = 2130968613;

        public anim() {
        }
    }

    public static final class attr {
        public static final int abBackground = 2130772000;
        public static final int abBackgroundStacked = 2130772001;
        public static final int abCustomNavigationLayout = 2130772002;
        public static final int abDisplayOptions = 2130771992;
        public static final int abDivider = 2130771999;
        public static final int abHeight = 2130772003;
        public static final int abHomeLayout = 2130772004;
        public static final int abIcon = 2130771997;
        public static final int abIndeterminateProgressStyle = 2130772006;
        public static final int abItemPadding = 2130772008;
        public static final int abLogo = 2130771998;
        public static final int abNavigationMode = 2130771991;
        public static final int abProgressBarPadding = 2130772007;
        public static final int abProgressBarStyle = 2130772005;
        public static final int abSubtitle = 2130771994;
        public static final int abSubtitleTextStyle = 2130771996;
        public static final int abTitle = 2130771993;
        public static final int abTitleTextStyle = 2130771995;
        public static final int actionBarSize = 2130771975;
        public static final int actionBarTabBarStyle = 2130771971;
        public static final int actionBarTabStyle = 2130771970;
        public static final int actionBarTabTextStyle = 2130771972;
        public static final int actionButtonStyle = 2130771969;
        public static final int actionDropDownStyle = 2130771968;
        public static final int actionHomeButtonStyle = 2130771974;
        public static final int actionMenuTextAppearance = 2130771976;
        public static final int actionMenuTextColor = 2130771977;
        public static final int actionModeBackground = 2130771979;
        public static final int actionModeCloseButtonStyle = 2130771978;
        public static final int actionModeCloseDrawable = 2130771980;
        public static final int actionOverflowButtonStyle = 2130771973;
        public static final int actionSpinnerItemStyle = 2130771986;
        public static final int allowSingleTap = 2130772014;
        public static final int animateOnClick = 2130772015;
        public static final int backgroundColor = 2130772035;
        public static final int bottomBarColor = 2130772021;
        public static final int bottomBarHeight = 2130772022;
        public static final int bottomOffset = 2130772013;
        public static final int content = 2130772011;
        public static final int defaultPage = 2130772034;
        public static final int dragndrop_background = 2130772032;
        public static final int dropDownListViewStyle = 2130771983;
        public static final int dropdownListPreferredItemHeight = 2130771985;
        public static final int expanded_height = 2130772030;
        public static final int format = 2130772028;
        public static final int grabber = 2130772031;
        public static final int handle = 2130772010;
        public static final int hideIfSingle = 2130772018;
        public static final int homeAsUpIndicator = 2130771981;
        public static final int indicatorColor = 2130772036;
        public static final int indicatorDrawable = 2130772025;
        public static final int indicatorDrawableSelected = 2130772026;
        public static final int normal_height = 2130772029;
        public static final int nthViewPagerId = 2130772017;
        public static final int orientation = 2130772016;
        public static final int popupMenuStyle = 2130771984;
        public static final int radius = 2130772009;
        public static final int remove_mode = 2130772033;
        public static final int selectableItemBackground = 2130771982;
        public static final int spaceBetweenIndicators = 2130772027;
        public static final int tabIndicatorHeight = 2130772023;
        public static final int tabLayout = 2130772024;
        public static final int textViewLayout = 2130772019;
        public static final int topOffset = 2130772012;
        public static final int touchScroll = 2130772020;
        public static final int windowActionBar = 2130771988;
        public static final int windowActionBarOverlay = 2130771989;
        public static final int windowActionModeOverlay = 2130771990;
        public static final int windowNoTitle = 2130771987;

        public attr() {
        }
    }

    public static final class bool {
        public static final int abs__config_allowActionMenuItemTextWithIcon = 2131230720;
        public static final int touch_image_view_adjust_min_scale = 2131230721;
        public static final int touch_image_view_set_min_scale_to_fit = 2131230722;
        public static final int tvguide_auto_scroll_to_current_show;
        public static final int tvguide_display_actionbar_logo;
        public static final int tvguide_display_episode_details;
        public static final int tvguide_display_show_type;
        public static final int tvguide_go_back_on_actionbar_logo_click = 2131230726;

        static {
            tvguide_auto_scroll_to_current_show = 2131230727;
            tvguide_display_actionbar_logo = 2131230725;
            tvguide_display_episode_details = 2131230724;
            tvguide_display_show_type = 2131230723;
        }

        public bool() {
        }
    }

    public static final class color {
        public static final int abs__item_bg = 2131296298;
        public static final int abs__item_focused = 2131296256;
        public static final int abs__tab_text_color_dark = 2131296299;
        public static final int abs__tab_text_color_light = 2131296300;
        public static final int bg_channels_navigation_button_end_color = 2131296259;
        public static final int bg_channels_navigation_button_start_color = 2131296258;
        public static final int channels_navigation_button_text_color = 2131296257;
        public static final int menu_rounded_button_color = 2131296261;
        public static final int menu_rounded_button_selected_color = 2131296262;
        public static final int news_share_separator_view_stroke_color = 2131296263;
        public static final int nth_view_pager_tab_1_selected = 2131296260;
        public static final int nth_view_pager_tab_2_button = 2131296303;

        public color() {
        }
    }

    public static final class dimen {
        public static final int abs__action_bar_default_height = 2131427328;
        public static final int abs__action_bar_subtitle_bottom_margin = 2131427332;
        public static final int abs__action_bar_subtitle_text_size = 2131427330;
        public static final int abs__action_bar_subtitle_top_margin = 2131427331;
        public static final int abs__action_bar_title_text_size = 2131427329;
        public static final int bg_channels_navigation_button_corner_radius = 2131427333;
        public static final int menu_rounded_button_font_size = 2131427334;
        public static final int news_options_5_close_container_width = 2131427335;
        public static final int news_options_5_close_image_height = 2131427337;
        public static final int news_options_5_close_image_width = 2131427336;
        public static final int news_options_5_main_container_padding_bottom = 2131427339;
        public static final int news_options_5_main_container_padding_left = 2131427340;
        public static final int news_options_5_root_layout_width = 2131427338;
        public static final int news_options_5_share_button_height = 2131427341;
        public static final int tvguide_picker_arrows_drawable_padding = 2131427342;
        public static final int tvguide_picker_arrows_side_margins = 2131427343;

        public dimen() {
        }
    }

    public static final class drawable {
        public static final int abs__ab_solid_dark_holo = 2130837504;
        public static final int abs__ab_stacked_transparent_dark_holo = 2130837505;
        public static final int abs__ab_stacked_transparent_light_holo = 2130837506;
        public static final int abs__action_item_divider = 2130837507;
        public static final int abs__cab_background_holo_dark = 2130837508;
        public static final int abs__cab_background_holo_light = 2130837509;
        public static final int abs__cab_ic_close_focused_holo = 2130837510;
        public static final int abs__cab_ic_close_holo = 2130837511;
        public static final int abs__cab_ic_close_normal_holo = 2130837512;
        public static final int abs__cab_ic_close_pressed_holo = 2130837513;
        public static final int abs__ic_ab_back_holo_dark = 2130837514;
        public static final int abs__ic_ab_back_holo_light = 2130837515;
        public static final int abs__item_background_holo_dark = 2130837516;
        public static final int abs__item_background_holo_light = 2130837517;
        public static final int abs__list_focused_holo = 2130837518;
        public static final int abs__list_longpressed_holo = 2130837519;
        public static final int abs__list_pressed_holo_dark = 2130837520;
        public static final int abs__list_pressed_holo_light = 2130837521;
        public static final int abs__list_selector_background_transition_holo_dark = 2130837522;
        public static final int abs__list_selector_background_transition_holo_light = 2130837523;
        public static final int abs__list_selector_disabled_holo_dark = 2130837524;
        public static final int abs__list_selector_disabled_holo_light = 2130837525;
        public static final int abs__spinner_background_holo_dark = 2130837526;
        public static final int abs__spinner_background_holo_light = 2130837527;
        public static final int abs__spinner_default_holo_dark = 2130837528;
        public static final int abs__spinner_default_holo_light = 2130837529;
        public static final int abs__spinner_disabled_holo_dark = 2130837530;
        public static final int abs__spinner_disabled_holo_light = 2130837531;
        public static final int abs__spinner_focused_holo_dark = 2130837532;
        public static final int abs__spinner_focused_holo_light = 2130837533;
        public static final int abs__spinner_pressed_holo_dark = 2130837534;
        public static final int abs__spinner_pressed_holo_light = 2130837535;
        public static final int abs__tab_indicator_holo = 2130837536;
        public static final int abs__tab_selected_focused_holo = 2130837537;
        public static final int abs__tab_selected_holo = 2130837538;
        public static final int abs__tab_selected_pressed_focused_holo = 2130837539;
        public static final int abs__tab_selected_pressed_holo = 2130837540;
        public static final int abs__tab_unselected_focused_holo = 2130837541;
        public static final int abs__tab_unselected_holo = 2130837542;
        public static final int abs__tab_unselected_pressed_focused_holo = 2130837543;
        public static final int abs__tab_unselected_pressed_holo = 2130837544;
        public static final int action_bar_custom_view_up_button_selector = 2130837545;
        public static final int action_item_btn = 2130837546;
        public static final int action_item_selected = 2130837547;
        public static final int arrow_down = 2130837548;
        public static final int arrow_pick_close = 2130837550;
        public static final int arrow_pick_open = 2130837551;
        public static final int arrow_up = 2130837553;
        public static final int bg_channels_menu = 2130837557;
        public static final int bg_channels_menu_pattern = 2130837558;
        public static final int bg_menu_rounded_button = 2130837571;
        public static final int bg_menu_rounded_button_text_selector = 2130837572;
        public static final int bg_news_list_by_channel_background = 2130837584;
        public static final int bg_news_list_channel_button_gradient = 2130837585;
        public static final int bg_news_options5_background_image = 2130837587;
        public static final int bg_news_options5_facebook_button = 2130837588;
        public static final int bg_news_options5_generic_button = 2130837589;
        public static final int bg_news_options5_twitter_button = 2130837590;
        public static final int bg_news_options_panel = 2130837592;
        public static final int bg_news_share_toolbox_background = 2130837593;
        public static final int bg_transparent_focus = 2130837599;
        public static final int cell_arr = 2130837619;
        public static final int cell_bg = 2130837620;
        public static final int channel_bckg = 2130837621;
        public static final int channel_list_bckg = 2130837622;
        public static final int date_bckg = 2130837650;
        public static final int detail_arrow = 2130837651;
        public static final int header_bg = 2130837738;
        public static final int ic_action_home_as_up = 2130837739;
        public static final int ic_action_home_as_up_down = 2130837740;
        public static final int ic_category_picker_bttn = 2130837744;
        public static final int ic_category_picker_bttn_down = 2130837745;
        public static final int ic_menu_background = 2130837755;
        public static final int ic_news_down_bckg = 2130837766;
        public static final int ic_news_fb = 2130837767;
        public static final int ic_news_fb_bckg = 2130837768;
        public static final int ic_news_larger_text_white = 2130837769;
        public static final int ic_news_mail = 2130837773;
        public static final int ic_news_mail_bckg = 2130837774;
        public static final int ic_news_smaller_text_white = 2130837780;
        public static final int ic_news_tw_bckg = 2130837781;
        public static final int ic_news_twitter = 2130837782;
        public static final int ic_share_x = 2130837795;
        public static final int imageholder = 2130837800;
        public static final int left_arrow = 2130837803;
        public static final int logo = 2130837805;
        public static final int menu_cancel = 2130837809;
        public static final int menu_down_arrow = 2130837810;
        public static final int menu_eraser = 2130837811;
        public static final int menu_info = 2130837812;
        public static final int menu_ok = 2130837813;
        public static final int menu_search = 2130837814;
        public static final int menu_up_arrow = 2130837815;
        public static final int noimage = 2130837821;
        public static final int nth_view_pager_indicator = 2130837822;
        public static final int nth_view_pager_indicator_selected = 2130837823;
        public static final int nth_view_pager_indicator_selected_black = 2130837824;
        public static final int nth_view_pager_tab_1_background = 2130837825;
        public static final int nth_view_pager_tab_2_background = 2130837826;
        public static final int nth_view_pager_tab_2_background_active = 2130837827;
        public static final int popup = 2130837829;
        public static final int right_arrow = 2130837843;
        public static final int share_close = 2130837846;
        public static final int tv_guide_imageholder = 2130837859;

        public drawable() {
        }
    }

    public static final class id {
        public static final int abs__action_bar = 2131492922;
        public static final int abs__action_bar_container = 2131492921;
        public static final int abs__action_bar_subtitle = 2131492918;
        public static final int abs__action_bar_title = 2131492917;
        public static final int abs__action_menu_presenter = 2131492864;
        public static final int abs__actions = 2131492906;
        public static final int abs__content = 2131492923;
        public static final int abs__custom = 2131492909;
        public static final int abs__home = 2131492912;
        public static final int abs__home_wrapper = 2131492905;
        public static final int abs__imageButton = 2131492919;
        public static final int abs__iprogress = 2131492907;
        public static final int abs__nav_list = 2131492908;
        public static final int abs__nav_tabs = 2131492910;
        public static final int abs__nav_tabs_layout = 2131492913;
        public static final int abs__tab = 2131492915;
        public static final int abs__tab_custom = 2131492916;
        public static final int abs__tab_icon = 2131492914;
        public static final int abs__textButton = 2131492920;
        public static final int abs__up = 2131492911;
        public static final int action_bar_custom_view_with_image2_left_image = 2131492926;
        public static final int action_bar_custom_view_with_image3_left_image = 2131492927;
        public static final int action_bar_custom_view_with_image5_left_image = 2131492931;
        public static final int action_bar_custom_view_with_image6_left_image = 2131492933;
        public static final int action_bar_custom_view_with_image_container = 2131492924;
        public static final int action_bar_custom_view_with_image_picture = 2131492925;
        public static final int action_bar_custom_view_with_text5_title = 2131492932;
        public static final int action_bar_custom_view_with_text_container = 2131492928;
        public static final int action_bar_custom_view_with_text_subtitle = 2131492930;
        public static final int action_bar_custom_view_with_text_title = 2131492929;
        public static final int arrow_down = 2131493160;
        public static final int arrow_up = 2131493159;
        public static final int bottom = 2131492879;
        public static final int button_tvguide_channel = 2131493221;
        public static final int datePicker = 2131493223;
        public static final int datePicker3 = 2131493224;
        public static final int details_progressframe = 2131493235;
        public static final int fling = 2131492883;
        public static final int homeAsUp = 2131492874;
        public static final int iv_icon = 2131492934;
        public static final int left = 2131492880;
        public static final int linearLayout_tv_guide_root = 2131493222;
        public static final int listMode = 2131492871;
        public static final int listview_empty_message = 2131493015;
        public static final int listview_progressbar = 2131493014;
        public static final int news_channel_menu_left_layout = 2131492938;
        public static final int news_channel_menu_main_layout = 2131492937;
        public static final int news_channel_menu_right_layout = 2131492939;
        public static final int news_list_item_root = 2131493124;
        public static final int news_options5_close_image = 2131493155;
        public static final int news_options_4_separator_3 = 2131493147;
        public static final int news_options_4_separator_4 = 2131493149;
        public static final int news_options_5_close_container = 2131493154;
        public static final int news_options_5_font_button_container = 2131493153;
        public static final int news_options_5_font_size_label = 2131493152;
        public static final int news_options_5_views_container = 2131493151;
        public static final int news_share_button_facebook = 2131493139;
        public static final int news_share_button_facebook_no_text = 2131493144;
        public static final int news_share_button_font_down = 2131493143;
        public static final int news_share_button_font_down_no_text = 2131493150;
        public static final int news_share_button_font_up = 2131493142;
        public static final int news_share_button_font_up_no_text = 2131493148;
        public static final int news_share_button_mail = 2131493141;
        public static final int news_share_button_mail_no_text = 2131493146;
        public static final int news_share_button_twitter = 2131493140;
        public static final int news_share_button_twitter_no_text = 2131493145;
        public static final int none = 2131492884;
        public static final int normal = 2131492872;
        public static final int pickerButtons = 2131493230;
        public static final int pickerDrop = 2131493227;
        public static final int pickerLeftArrow = 2131493225;
        public static final int pickerLogo = 2131493226;
        public static final int pickerRightArrow = 2131493228;
        public static final int right = 2131492881;
        public static final int scroller = 2131493157;
        public static final int showCustom = 2131492875;
        public static final int showHome = 2131492876;
        public static final int showTitle = 2131492877;
        public static final int slide = 2131492885;
        public static final int slideLeft = 2131492886;
        public static final int slideRight = 2131492887;
        public static final int source_container = 2131493233;
        public static final int source_scrollbar = 2131493234;
        public static final int source_scroller = 2131493232;
        public static final int tabMode = 2131492873;
        public static final int top = 2131492882;
        public static final int tracks = 2131493158;
        public static final int tv_title = 2131492935;
        public static final int tvguide_arrow_image = 2131493241;
        public static final int tvguide_details_article = 2131493242;
        public static final int tvguide_details_date = 2131493236;
        public static final int tvguide_details_episode = 2131493240;
        public static final int tvguide_details_image = 2131493239;
        public static final int tvguide_details_subtitle = 2131493238;
        public static final int tvguide_details_title = 2131493237;
        public static final int tvguide_list_item_content_container = 2131493244;
        public static final int tvguide_list_item_date = 2131493245;
        public static final int tvguide_list_item_description = 2131493247;
        public static final int tvguide_list_item_image = 2131493243;
        public static final int tvguide_list_item_right_arrow = 2131493248;
        public static final int tvguide_list_item_title = 2131493246;
        public static final int tvguide_picker_title = 2131493231;
        public static final int tvguide_program_list = 2131493229;
        public static final int useLogo = 2131492878;
        public static final int wrap_content = 2131492870;

        public id() {
        }
    }

    public static final class integer {
        public static final int abs__max_action_buttons = 2131361792;
        public static final int menu_rounded_button_height = 2131361793;
        public static final int menu_rounded_button_margin_bottom = 2131361797;
        public static final int menu_rounded_button_margin_left = 2131361794;
        public static final int menu_rounded_button_margin_right = 2131361796;
        public static final int menu_rounded_button_margin_top = 2131361795;
        public static final int news_share_layout_index = 2131361798;

        public integer() {
        }
    }

    public static final class layout {
        public static final int abs__action_bar = 2130903040;
        public static final int abs__action_bar_home = 2130903041;
        public static final int abs__action_bar_inline = 2130903042;
        public static final int abs__action_bar_tab_layout = 2130903043;
        public static final int abs__action_bar_title_item = 2130903044;
        public static final int abs__action_menu_item_layout = 2130903045;
        public static final int abs__action_menu_layout = 2130903046;
        public static final int abs__screen_action_bar = 2130903047;
        public static final int abs__screen_action_bar_overlay = 2130903048;
        public static final int abs__screen_simple = 2130903049;
        public static final int abs__simple_spinner_item = 2130903050;
        public static final int action_bar_custom_view_with_image = 2130903051;
        public static final int action_bar_custom_view_with_image2 = 2130903052;
        public static final int action_bar_custom_view_with_image3 = 2130903053;
        public static final int action_bar_custom_view_with_text = 2130903054;
        public static final int action_bar_custom_view_with_text2 = 2130903055;
        public static final int action_bar_custom_view_with_text3 = 2130903056;
        public static final int action_bar_custom_view_with_text4 = 2130903057;
        public static final int action_bar_custom_view_with_text5 = 2130903058;
        public static final int action_bar_custom_view_with_text6 = 2130903059;
        public static final int action_item_horizontal = 2130903060;
        public static final int action_item_vertical = 2130903061;
        public static final int channels_menu = 2130903062;
        public static final int horiz_separator = 2130903119;
        public static final int listview = 2130903122;
        public static final int news_options_1 = 2130903154;
        public static final int news_options_2 = 2130903155;
        public static final int news_options_3 = 2130903156;
        public static final int news_options_4 = 2130903157;
        public static final int news_options_5 = 2130903158;
        public static final int news_options_6 = 2130903159;
        public static final int nth_view_pager_tab_1_indicator = 2130903162;
        public static final int nth_view_pager_tab_2_indicator = 2130903163;
        public static final int popup_horizontal = 2130903164;
        public static final int popup_vertical = 2130903165;
        public static final int tv_guide_channel_list_item = 2130903181;
        public static final int tvguide = 2130903182;
        public static final int tvguide_details = 2130903183;
        public static final int tvguide_list_item = 2130903184;
        public static final int view_pager_text_indicator_textview_default = 2130903185;

        public layout() {
        }
    }

    public static final class string {
        public static final int abs__tab_under_ab_tag = 2131165185;
        public static final int friday = 2131165207;
        public static final int friday_short = 2131165214;
        public static final int lib_name = 2131165184;
        public static final int monday = 2131165203;
        public static final int monday_short = 2131165210;
        public static final int news_error_download = 2131165193;
        public static final int news_facebook = 2131165191;
        public static final int news_font_bigger = 2131165187;
        public static final int news_font_size = 2131165186;
        public static final int news_font_smaller = 2131165188;
        public static final int news_mail = 2131165192;
        public static final int news_share = 2131165189;
        public static final int news_share_on_facebook = 2131165196;
        public static final int news_share_on_mail = 2131165194;
        public static final int news_share_on_twitter = 2131165195;
        public static final int news_twitter = 2131165190;
        public static final int saturday = 2131165208;
        public static final int saturday_short = 2131165215;
        public static final int sunday = 2131165209;
        public static final int sunday_short = 2131165216;
        public static final int thursday = 2131165206;
        public static final int thursday_short = 2131165213;
        public static final int tuesday = 2131165204;
        public static final int tuesday_short = 2131165211;
        public static final int tvguide = 2131165198;
        public static final int url_tvguide = 2131165197;
        public static final int wednesday = 2131165205;
        public static final int wednesday_short = 2131165212;
        public static final int tvguide_loading = 2131165199;
        public static final int tvguide_prev = 2131165200;
        public static final int tvguide_next = 2131165201;
        public static final int tvguide_picker_title = 2131165202;

        public string() {
        }
    }

    public static final class style {
        public static final int ActionBarCustomView6LeftImage = 2131558450;
        public static final int ActionBarCustomViewContainer = 2131558445;
        public static final int ActionBarCustomViewLeftImage = 2131558447;
        public static final int ActionBarCustomViewLeftImage5 = 2131558451;
        public static final int ActionBarCustomViewPicture = 2131558446;
        public static final int ActionBarCustomViewSubText = 2131558449;
        public static final int ActionBarCustomViewText = 2131558448;
        public static final int ActionBarCustomViewText5 = 2131558452;
        public static final int Animations = 2131558433;
        public static final int Animations_PopDownMenu = 2131558434;
        public static final int Animations_PopDownMenu_Center = 2131558435;
        public static final int Animations_PopDownMenu_Left = 2131558436;
        public static final int Animations_PopDownMenu_Reflect = 2131558438;
        public static final int Animations_PopDownMenu_Right = 2131558437;
        public static final int Animations_PopUpMenu = 2131558439;
        public static final int Animations_PopUpMenu_Center = 2131558440;
        public static final int Animations_PopUpMenu_Left = 2131558441;
        public static final int Animations_PopUpMenu_Reflect = 2131558443;
        public static final int Animations_PopUpMenu_Right = 2131558442;
        public static final int Internal_Widget_Sherlock_ActionBar = 2131558428;
        public static final int Internal_Widget_Sherlock_Light_ActionBar = 2131558429;
        public static final int NTHViewPagerNumberIndicatorTextViewDefault = 2131558432;
        public static final int NTHViewPagerTab2 = 2131558444;
        public static final int NTHViewPagerTab2Button = 2131558431;
        public static final int NewsChannelMenuMainLayout = 2131558453;
        public static final int NewsOptions5ButtonFacebook = 2131558473;
        public static final int NewsOptions5ButtonFontBigger = 2131558476;
        public static final int NewsOptions5ButtonFontSmaller = 2131558477;
        public static final int NewsOptions5ButtonMail = 2131558475;
        public static final int NewsOptions5ButtonTwitter = 2131558474;
        public static final int NewsOptions5CloseContainer = 2131558471;
        public static final int NewsOptions5CloseImage = 2131558472;
        public static final int NewsOptions5MainContainer = 2131558468;
        public static final int NewsOptions5Root = 2131558470;
        public static final int NewsOptions5TextFontSize = 2131558478;
        public static final int NewsOptions5ViewContainer = 2131558469;
        public static final int NewsOptions6ButtonFacebook = 2131558480;
        public static final int NewsOptions6ButtonFontBigger = 2131558483;
        public static final int NewsOptions6ButtonFontSmaller = 2131558484;
        public static final int NewsOptions6ButtonMail = 2131558482;
        public static final int NewsOptions6ButtonTwitter = 2131558481;
        public static final int NewsOptions6Root = 2131558479;
        public static final int NewsOptionsButtonFacebook = 2131558455;
        public static final int NewsOptionsButtonFacebookNoText = 2131558462;
        public static final int NewsOptionsButtonFontBigger = 2131558458;
        public static final int NewsOptionsButtonFontBiggerNoText = 2131558465;
        public static final int NewsOptionsButtonFontSmaller = 2131558459;
        public static final int NewsOptionsButtonFontSmallerNoText = 2131558466;
        public static final int NewsOptionsButtonMail = 2131558457;
        public static final int NewsOptionsButtonMailNoText = 2131558464;
        public static final int NewsOptionsButtonSeparator = 2131558467;
        public static final int NewsOptionsButtonTwitter = 2131558456;
        public static final int NewsOptionsButtonTwitterNoText = 2131558463;
        public static final int NewsOptionsRoot = 2131558454;
        public static final int NewsOptionsRootNoText = 2131558461;
        public static final int NewsOptionsTextFontSize = 2131558460;
        public static final int TextAppearance_Widget_Subtitle = 2131558427;
        public static final int TextAppearance_Widget_Title = 2131558426;
        public static final int Theme_Sherlock = 2131558400;
        public static final int Theme_Sherlock_Light = 2131558413;
        public static final int TvGuideArrowLabel = 2131558485;
        public static final int TvGuideChannelPickerButton = 2131558486;
        public static final int TvGuideChannelPickerTitle = 2131558487;
        public static final int TvGuideDetailsDate = 2131558496;
        public static final int TvGuideDetailsSubtitle = 2131558495;
        public static final int TvGuideDetailsTitle = 2131558494;
        public static final int TvGuideListItemDate = 2131558492;
        public static final int TvGuideListItemDescription = 2131558491;
        public static final int TvGuideListItemImage = 2131558489;
        public static final int TvGuideListItemRoot = 2131558488;
        public static final int TvGuideListItemTitle = 2131558490;
        public static final int TvGuideListRightArrow = 2131558493;
        public static final int Widget_Sherlock_ActionBar_TabBar = 2131558401;
        public static final int Widget_Sherlock_ActionBar_TabText = 2131558403;
        public static final int Widget_Sherlock_ActionBar_TabView = 2131558402;
        public static final int Widget_Sherlock_ActionButton = 2131558404;
        public static final int Widget_Sherlock_ActionButton_CloseMode = 2131558406;
        public static final int Widget_Sherlock_ActionButton_Home = 2131558407;
        public static final int Widget_Sherlock_ActionButton_Overflow = 2131558408;
        public static final int Widget_Sherlock_Light_ActionBar_TabBar = 2131558414;
        public static final int Widget_Sherlock_Light_ActionBar_TabText = 2131558416;
        public static final int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131558430;
        public static final int Widget_Sherlock_Light_ActionBar_TabView = 2131558415;
        public static final int Widget_Sherlock_Light_ActionButton = 2131558417;
        public static final int Widget_Sherlock_Light_ActionButton_CloseMode = 2131558422;
        public static final int Widget_Sherlock_Light_ActionButton_Home = 2131558418;
        public static final int Widget_Sherlock_Light_ActionButton_Overflow = 2131558419;
        public static final int Widget_Sherlock_Light_ListPopupWindow = 2131558424;
        public static final int Widget_Sherlock_Light_ListView_DropDown = 2131558423;
        public static final int Widget_Sherlock_Light_PopupMenu = 2131558425;
        public static final int Widget_Sherlock_Light_Spinner = 2131558421;
        public static final int Widget_Sherlock_Light_TextView_SpinnerItem_ActionBar = 2131558420;
        public static final int Widget_Sherlock_ListPopupWindow = 2131558410;
        public static final int Widget_Sherlock_ListView_DropDown = 2131558411;
        public static final int Widget_Sherlock_PopupMenu = 2131558412;
        public static final int Widget_Sherlock_Spinner = 2131558405;
        public static final int Widget_Sherlock_TextView_SpinnerItem_ActionBar = 2131558409;

        public style() {
        }
    }

    public static final class styleable {
        public static final int ImageViewRounded_radius = 0;
        public static final int NTHSlidingDrawer_allowSingleTap = 4;
        public static final int NTHSlidingDrawer_animateOnClick = 5;
        public static final int NTHSlidingDrawer_bottomOffset = 3;
        public static final int NTHSlidingDrawer_content = 1;
        public static final int NTHSlidingDrawer_handle = 0;
        public static final int NTHSlidingDrawer_orientation = 6;
        public static final int NTHSlidingDrawer_topOffset = 2;
        public static final int NTHViewPagerIndicator_hideIfSingle = 1;
        public static final int NTHViewPagerIndicator_indicatorDrawable = 2;
        public static final int NTHViewPagerIndicator_indicatorDrawableSelected = 3;
        public static final int NTHViewPagerIndicator_nthViewPagerId = 0;
        public static final int NTHViewPagerIndicator_spaceBetweenIndicators = 4;
        public static final int NTHViewPagerNumberIndicator_format = 3;
        public static final int NTHViewPagerNumberIndicator_hideIfSingle = 1;
        public static final int NTHViewPagerNumberIndicator_nthViewPagerId = 0;
        public static final int NTHViewPagerNumberIndicator_textViewLayout = 2;
        public static final int NTHViewPagerTab1_bottomBarColor = 1;
        public static final int NTHViewPagerTab1_bottomBarHeight = 2;
        public static final int NTHViewPagerTab1_nthViewPagerId = 0;
        public static final int NTHViewPagerTab1_tabIndicatorHeight = 3;
        public static final int NTHViewPagerTab2_nthViewPagerId = 0;
        public static final int NTHViewPagerTab2_tabLayout = 1;
        public static final int NTHViewPagerTitleIndicator_hideIfSingle = 1;
        public static final int NTHViewPagerTitleIndicator_nthViewPagerId = 0;
        public static final int NTHViewPagerTitleIndicator_textViewLayout = 2;
        public static final int NTHViewPager_touchScroll = 0;
        public static final int PageLayout_defaultPage = 0;
        public static final int Scrollbar_backgroundColor = 0;
        public static final int Scrollbar_indicatorColor = 1;
        public static final int SherlockTheme_abBackground = 32;
        public static final int SherlockTheme_abBackgroundStacked = 33;
        public static final int SherlockTheme_abCustomNavigationLayout = 34;
        public static final int SherlockTheme_abDisplayOptions = 24;
        public static final int SherlockTheme_abDivider = 31;
        public static final int SherlockTheme_abHeight = 35;
        public static final int SherlockTheme_abHomeLayout = 36;
        public static final int SherlockTheme_abIcon = 29;
        public static final int SherlockTheme_abIndeterminateProgressStyle = 38;
        public static final int SherlockTheme_abItemPadding = 40;
        public static final int SherlockTheme_abLogo = 30;
        public static final int SherlockTheme_abNavigationMode = 23;
        public static final int SherlockTheme_abProgressBarPadding = 39;
        public static final int SherlockTheme_abProgressBarStyle = 37;
        public static final int SherlockTheme_abSubtitle = 26;
        public static final int SherlockTheme_abSubtitleTextStyle = 28;
        public static final int SherlockTheme_abTitle = 25;
        public static final int SherlockTheme_abTitleTextStyle = 27;
        public static final int SherlockTheme_actionBarSize = 7;
        public static final int SherlockTheme_actionBarTabBarStyle = 3;
        public static final int SherlockTheme_actionBarTabStyle = 2;
        public static final int SherlockTheme_actionBarTabTextStyle = 4;
        public static final int SherlockTheme_actionButtonStyle = 1;
        public static final int SherlockTheme_actionDropDownStyle = 0;
        public static final int SherlockTheme_actionHomeButtonStyle = 6;
        public static final int SherlockTheme_actionMenuTextAppearance = 8;
        public static final int SherlockTheme_actionMenuTextColor = 9;
        public static final int SherlockTheme_actionModeBackground = 11;
        public static final int SherlockTheme_actionModeCloseButtonStyle = 10;
        public static final int SherlockTheme_actionModeCloseDrawable = 12;
        public static final int SherlockTheme_actionOverflowButtonStyle = 5;
        public static final int SherlockTheme_actionSpinnerItemStyle = 18;
        public static final int SherlockTheme_dropDownListViewStyle = 15;
        public static final int SherlockTheme_dropdownListPreferredItemHeight = 17;
        public static final int SherlockTheme_homeAsUpIndicator = 13;
        public static final int SherlockTheme_popupMenuStyle = 16;
        public static final int SherlockTheme_selectableItemBackground = 14;
        public static final int SherlockTheme_windowActionBar = 20;
        public static final int SherlockTheme_windowActionBarOverlay = 21;
        public static final int SherlockTheme_windowActionModeOverlay = 22;
        public static final int SherlockTheme_windowNoTitle = 19;
        public static final int TouchListView_dragndrop_background = 3;
        public static final int TouchListView_expanded_height = 1;
        public static final int TouchListView_grabber = 2;
        public static final int TouchListView_normal_height = 0;
        public static final int TouchListView_remove_mode = 4;
        public static final int[] ImageViewRounded = {2130772009};
        public static final int[] NTHSlidingDrawer = {2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016};
        public static final int[] NTHViewPager = {2130772020};
        public static final int[] NTHViewPagerIndicator = {2130772017, 2130772018, 2130772025, 2130772026, 2130772027};
        public static final int[] NTHViewPagerNumberIndicator = {2130772017, 2130772018, 2130772019, 2130772028};
        public static final int[] NTHViewPagerTab1 = {2130772017, 2130772021, 2130772022, 2130772023};
        public static final int[] NTHViewPagerTab2 = {2130772017, 2130772024};
        public static final int[] NTHViewPagerTitleIndicator = {2130772017, 2130772018, 2130772019};
        public static final int[] PageLayout = {2130772034};
        public static final int[] Scrollbar = {2130772035, 2130772036};
        public static final int[] SherlockTheme = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008};
        public static final int[] TouchListView = {2130772029, 2130772030, 2130772031, 2130772032, 2130772033};

        public styleable() {
        }
    }

    public R() {
    }
}
