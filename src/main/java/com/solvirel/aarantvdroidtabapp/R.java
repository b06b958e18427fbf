package com.solvirel.aarantvdroidtabapp;

public final class R {
    public static final class attr {
        public static final int buttonBarButtonStyle = 2130771968;
        public static final int buttonBarStyle = 2130771969;
        public static final int font = 2130771970;
        public static final int fontProviderAuthority = 2130771971;
        public static final int fontProviderCerts = 2130771972;
        public static final int fontProviderFetchStrategy = 2130771973;
        public static final int fontProviderFetchTimeout = 2130771974;
        public static final int fontProviderPackage = 2130771975;
        public static final int fontProviderQuery = 2130771976;
        public static final int fontStyle = 2130771977;
        public static final int fontWeight = 2130771978;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130837504;
    }

    public static final class color {
        public static final int black_overlay = 2130903040;
        public static final int dark_overlay = 2130903041;
        public static final int gray_overlay = 2130903042;
        public static final int gray_solid = 2130903043;
        public static final int light_overlay = 2130903044;
        public static final int notification_action_color_filter = 2130903045;
        public static final int notification_icon_bg_color = 2130903046;
        public static final int notification_material_background_media_default_color = 2130903047;
        public static final int primary_text_default_material_dark = 2130903048;
        public static final int ripple_material_light = 2130903049;
        public static final int secondary_text_default_material_dark = 2130903050;
        public static final int secondary_text_default_material_light = 2130903051;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2130968576;
        public static final int compat_button_inset_vertical_material = 2130968577;
        public static final int compat_button_padding_horizontal_material = 2130968578;
        public static final int compat_button_padding_vertical_material = 2130968579;
        public static final int compat_control_corner_material = 2130968580;
        public static final int notification_action_icon_size = 2130968581;
        public static final int notification_action_text_size = 2130968582;
        public static final int notification_big_circle_margin = 2130968583;
        public static final int notification_content_margin_start = 2130968584;
        public static final int notification_large_icon_height = 2130968585;
        public static final int notification_large_icon_width = 2130968586;
        public static final int notification_main_column_padding_top = 2130968587;
        public static final int notification_media_narrow_margin = 2130968588;
        public static final int notification_right_icon_size = 2130968589;
        public static final int notification_right_side_padding_top = 2130968590;
        public static final int notification_small_icon_background_padding = 2130968591;
        public static final int notification_small_icon_size_as_large = 2130968592;
        public static final int notification_subtext_size = 2130968593;
        public static final int notification_top_pad = 2130968594;
        public static final int notification_top_pad_large_text = 2130968595;
    }

    public static final class drawable {
        public static final int e_gradient_bg = 2131034112;
        public static final int gplay_icon = 2131034113;
        public static final int gradient_bg = 2131034114;
        public static final int gradient_bg_hover = 2131034115;
        public static final int header_buttons = 2131034116;
        public static final int ic_launcher = 2131034117;
        public static final int image_bg = 2131034118;
        public static final int in_favorites1 = 2131034119;
        public static final int in_favorites1_focused = 2131034120;
        public static final int in_favorites1_focused_dark = 2131034121;
        public static final int in_favorites2 = 2131034122;
        public static final int list_selector = 2131034123;
        public static final int list_selector_expanded = 2131034124;
        public static final int login_solvirel = 2131034125;
        public static final int logo_solvirel = 2131034126;
        public static final int no_logo = 2131034127;
        public static final int not_favorite = 2131034128;
        public static final int not_favorite_focused = 2131034129;
        public static final int notification_action_background = 2131034130;
        public static final int notification_bg = 2131034131;
        public static final int notification_bg_low = 2131034132;
        public static final int notification_bg_low_normal = 2131034133;
        public static final int notification_bg_low_pressed = 2131034134;
        public static final int notification_bg_normal = 2131034135;
        public static final int notification_bg_normal_pressed = 2131034136;
        public static final int notification_icon_background = 2131034137;
        public static final int notification_template_icon_bg = 2131034138;
        public static final int notification_template_icon_low_bg = 2131034139;
        public static final int notification_tile_bg = 2131034140;
        public static final int notify_panel_notification_icon_bg = 2131034141;
        public static final int play_icon = 2131034142;
        public static final int skip_ad_view = 2131034143;
        public static final int skip_ad_view_activated = 2131034144;
        public static final int splash_bg = 2131034145;
        public static final int splash_solvirel = 2131034146;
        public static final int startup_solvirel = 2131034147;
        public static final int tab_buttons = 2131034148;
        public static final int view_hide_anim_fade_out = 2131034149;
        public static final int view_hide_anim_slide_down = 2131034150;
        public static final int view_hide_anim_slide_left = 2131034151;
        public static final int view_hide_anim_slide_right = 2131034152;
        public static final int view_hide_anim_slide_up = 2131034153;
        public static final int view_show_anim_fade_in = 2131034154;
        public static final int view_show_anim_slide_down = 2131034155;
        public static final int view_show_anim_slide_left = 2131034156;
        public static final int view_show_anim_slide_right = 2131034157;
        public static final int view_show_anim_slide_up = 2131034158;
    }

    public static final class id {
        public static final int ContainerSkipAdd = 2131099648;
        public static final int ViewCategoriesList = 2131099649;
        public static final int ViewChannelsList = 2131099650;
        public static final int ViewContainerListViews = 2131099651;
        public static final int ViewFavoritesList = 2131099652;
        public static final int action0 = 2131099653;
        public static final int action_container = 2131099654;
        public static final int action_divider = 2131099655;
        public static final int action_image = 2131099656;
        public static final int action_text = 2131099657;
        public static final int actions = 2131099658;
        public static final int async = 2131099659;
        public static final int backBtn = 2131099660;
        public static final int blocking = 2131099661;
        public static final int btnCategoriesList = 2131099662;
        public static final int btnChannelsList = 2131099663;
        public static final int btnFavoritesList = 2131099664;
        public static final int btnPerfomrSearch = 2131099665;
        public static final int btnSearch = 2131099666;
        public static final int buttonLogIn = 2131099667;
        public static final int cancel_action = 2131099668;
        public static final int category_logo = 2131099669;
        public static final int category_name = 2131099670;
        public static final int channel_category = 2131099671;
        public static final int channel_list_item_rellayout = 2131099672;
        public static final int channel_list_item_rl = 2131099673;
        public static final int channel_logo = 2131099674;
        public static final int channel_name = 2131099675;
        public static final int channelsList = 2131099676;
        public static final int chkRememberPassword = 2131099677;
        public static final int chronometer = 2131099678;
        public static final int containerRLayout = 2131099679;
        public static final int contentLay = 2131099680;
        public static final int country_logo = 2131099681;
        public static final int country_name = 2131099682;
        public static final int dvr_description = 2131099683;
        public static final int dvr_list_view = 2131099684;
        public static final int dvr_logo = 2131099685;
        public static final int dvr_name = 2131099686;
        public static final int dvr_thumbnail = 2131099687;
        public static final int end_padder = 2131099688;
        public static final int expandableListCategories = 2131099689;
        public static final int fav_channel_category = 2131099690;
        public static final int fav_channel_logo = 2131099691;
        public static final int fav_channel_name = 2131099692;
        public static final int fav_viewChannelNameAndCategory = 2131099693;
        public static final int favorites_list_item_rellayout = 2131099694;
        public static final int filterSearchHeaderContainer = 2131099695;
        public static final int filtersHeader = 2131099696;
        public static final int forever = 2131099697;
        public static final int icon = 2131099698;
        public static final int icon_group = 2131099699;
        public static final int imageView1 = 2131099700;
        public static final int imgFavoritesIcon = 2131099701;
        public static final int info = 2131099702;
        public static final int italic = 2131099703;
        public static final int line1 = 2131099704;
        public static final int line3 = 2131099705;
        public static final int linearLayoutContentBody = 2131099706;
        public static final int linerLayoutContentBody = 2131099707;
        public static final int listViewFavorites = 2131099708;
        public static final int logoutBtn = 2131099709;
        public static final int media_actions = 2131099710;
        public static final int normal = 2131099711;
        public static final int notification_background = 2131099712;
        public static final int notification_main_column = 2131099713;
        public static final int notification_main_column_container = 2131099714;
        public static final int player = 2131099715;
        public static final int progressBar1 = 2131099716;
        public static final int relativeLayout1 = 2131099717;
        public static final int right_icon = 2131099718;
        public static final int right_side = 2131099719;
        public static final int searchHeader = 2131099720;
        public static final int status_bar_latest_event_content = 2131099721;
        public static final int surface = 2131099722;
        public static final int tableLoginScreen = 2131099723;
        public static final int text = 2131099724;
        public static final int text2 = 2131099725;
        public static final int textSkipAddAfter = 2131099726;
        public static final int textViewNoFavorites = 2131099727;
        public static final int textViewNoSearchResults = 2131099728;
        public static final int thumbnail = 2131099729;
        public static final int time = 2131099730;
        public static final int title = 2131099731;
        public static final int topLay = 2131099732;
        public static final int txtEmail = 2131099733;
        public static final int txtFirstName = 2131099734;
        public static final int txtPassword = 2131099735;
        public static final int txtSearch = 2131099736;
        public static final int viewChannelNameAndCategory = 2131099737;
        public static final int viewSkipAdd = 2131099738;
        public static final int view_category_group_list_item = 2131099739;
        public static final int view_country_group_header = 2131099740;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165185;
    }

    public static final class layout {
        public static final int activity_channel_listing_screen = 2131230720;
        public static final int activity_launch_splash_screen = 2131230721;
        public static final int category_group_list_item = 2131230722;
        public static final int channel_dvr_item = 2131230723;
        public static final int channel_dvr_listing = 2131230724;
        public static final int channel_list_item = 2131230725;
        public static final int country_group_item = 2131230726;
        public static final int favorite_list_item = 2131230727;
        public static final int notification_action = 2131230728;
        public static final int notification_action_tombstone = 2131230729;
        public static final int notification_media_action = 2131230730;
        public static final int notification_media_cancel_action = 2131230731;
        public static final int notification_template_big_media = 2131230732;
        public static final int notification_template_big_media_custom = 2131230733;
        public static final int notification_template_big_media_narrow = 2131230734;
        public static final int notification_template_big_media_narrow_custom = 2131230735;
        public static final int notification_template_custom_big = 2131230736;
        public static final int notification_template_icon_group = 2131230737;
        public static final int notification_template_lines_media = 2131230738;
        public static final int notification_template_media = 2131230739;
        public static final int notification_template_media_custom = 2131230740;
        public static final int notification_template_part_chronometer = 2131230741;
        public static final int notification_template_part_time = 2131230742;
        public static final int user_login_screen = 2131230743;
        public static final int video_player_activity = 2131230744;
        public static final int videoplayer_surface = 2131230745;
    }

    public static final class string {
        public static final int app_name = 2131296256;
        public static final int back_btn_label = 2131296257;
        public static final int desc = 2131296258;
        public static final int dummy_button = 2131296259;
        public static final int dummy_content = 2131296260;
        public static final int dvr_item_image_description = 2131296261;
        public static final int email_hint = 2131296262;
        public static final int email_label = 2131296263;
        public static final int label_btn_categories = 2131296264;
        public static final int label_btn_channels = 2131296265;
        public static final int label_btn_favorites = 2131296266;
        public static final int label_btn_search = 2131296267;
        public static final int label_text_view_no_favorites = 2131296268;
        public static final int label_text_view_no_search_results = 2131296269;
        public static final int login_btn_label = 2131296270;
        public static final int logout_btn_label = 2131296271;
        public static final int password_hint = 2131296272;
        public static final int password_label = 2131296273;
        public static final int placeholder_search_text_field = 2131296274;
        public static final int remember_me_label = 2131296275;
        public static final int skip_ad_btn_label = 2131296276;
        public static final int skip_ad_label = 2131296277;
        public static final int status_bar_notification_info_overflow = 2131296278;
        public static final int videoplayer_btn_Screen_label = 2131296279;
        public static final int videoplayer_btn_label = 2131296280;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361792;
        public static final int AppTheme = 2131361793;
        public static final int ButtonBar = 2131361794;
        public static final int ButtonBarButton = 2131361795;
        public static final int FullscreenActionBarStyle = 2131361796;
        public static final int FullscreenTheme = 2131361797;
        public static final int TextAppearance_Compat_Notification = 2131361798;
        public static final int TextAppearance_Compat_Notification_Info = 2131361799;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361800;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131361801;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131361802;
        public static final int TextAppearance_Compat_Notification_Media = 2131361803;
        public static final int TextAppearance_Compat_Notification_Time = 2131361804;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361805;
        public static final int TextAppearance_Compat_Notification_Title = 2131361806;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361807;
        public static final int Widget_Compat_NotificationActionContainer = 2131361808;
        public static final int Widget_Compat_NotificationActionText = 2131361809;
    }

    public static final class styleable {
        public static final int[] ButtonBarContainerTheme = {R.attr.buttonBarButtonStyle, R.attr.buttonBarStyle};
        public static final int ButtonBarContainerTheme_buttonBarButtonStyle = 0;
        public static final int ButtonBarContainerTheme_buttonBarStyle = 1;
        public static final int[] FontFamily = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery};
        public static final int[] FontFamilyFont = {R.attr.font, R.attr.fontStyle, R.attr.fontWeight};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int FontFamilyFont_font = 0;
        public static final int FontFamilyFont_fontStyle = 1;
        public static final int FontFamilyFont_fontWeight = 2;
    }
}
