/*
 * Holds named int identifiers as public static fields of a final class with no methods, so callers
 * only read the values. Some fields get their number in the declaration and are compile-time
 * constants that javac copies into every class reading them. The rest are blank finals that the
 * static initializer at the end sets once, so reading one first initializes this class and then
 * fetches the value at run time. Both kinds share one numbering: values rise in the order the
 * names are listed, with gaps, such as 2131886125 followed by 2131886149. A change to a
 * declaration-initialized value reaches callers only when they are recompiled, while a change made
 * in the static block does not need that.
 */
package app.download;

/**
 * Final, so it cannot be subclassed. With no constructor declared, the compiler supplies a public
 * no-argument one, but every field is static, so an instance gives nothing that the class name
 * alone does not.
 */
public final class StringResourceIds {

    /**
     * Blank final: with no initializer here, the static block must assign it exactly once or javac
     * rejects the class. Its value is not a constant expression, so it cannot serve as a switch
     * case label, and each read from another class is a field access at run time.
     */
    public static final int abc_action_bar_home_description;
    public static final int abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description;
    public static final int abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application;
    public static final int abc_capital_off;
    public static final int abc_capital_on;
    public static final int abc_font_family_body_1_material;
    public static final int abc_font_family_body_2_material;
    public static final int abc_font_family_button_material;
    public static final int abc_font_family_caption_material;
    public static final int abc_font_family_display_1_material;
    public static final int abc_font_family_display_2_material;
    public static final int abc_font_family_display_3_material;
    public static final int abc_font_family_display_4_material;
    public static final int abc_font_family_headline_material;
    public static final int abc_font_family_menu_material;
    public static final int abc_font_family_subhead_material;
    public static final int abc_font_family_title_material;
    public static final int abc_menu_alt_shortcut_label;
    public static final int abc_menu_ctrl_shortcut_label;
    public static final int abc_menu_delete_shortcut_label;
    public static final int abc_menu_enter_shortcut_label;
    public static final int abc_menu_function_shortcut_label;
    public static final int abc_menu_meta_shortcut_label;
    public static final int abc_menu_shift_shortcut_label;
    public static final int abc_menu_space_shortcut_label;
    public static final int abc_menu_sym_shortcut_label;
    public static final int abc_prepend_shortcut_label;
    public static final int abc_search_hint;
    public static final int abc_searchview_description_clear;
    public static final int abc_searchview_description_query;
    public static final int abc_searchview_description_search;
    public static final int abc_searchview_description_submit;
    public static final int abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description;
    /**
     * Its value, 2131886149, follows abc_toolbar_collapse_description at 2131886125, a gap of 24.
     * The numbers in this class are sparse and cannot be used as dense array indices.
     */
    public static final int app_name;
    public static final int appbar_scrolling_view_behavior;
    public static final int bottom_sheet_behavior;
    public static final int character_counter_content_description;
    public static final int character_counter_overflowed_content_description;
    public static final int character_counter_pattern;
    public static final int chip_text;
    public static final int clear_text_end_icon_content_description;
    /**
     * First field with its value in the declaration. As a static final int with a constant
     * initializer it is a compile-time constant, so javac inlines 2131886265 into callers and
     * allows it in case labels. Classes compiled earlier keep the old number if it is changed.
     */
    public static final int common_google_play_services_enable_button = 2131886265;
    public static final int common_google_play_services_enable_text = 2131886266;
    public static final int common_google_play_services_enable_title = 2131886267;
    public static final int common_google_play_services_install_button = 2131886268;
    public static final int common_google_play_services_install_text = 2131886269;
    public static final int common_google_play_services_install_title = 2131886270;
    public static final int common_google_play_services_notification_channel_name = 2131886271;
    public static final int common_google_play_services_notification_ticker = 2131886272;
    /**
     * Unlike the common_google_play_services constants around it, this one is set in the static
     * block. Its value 2131886273 falls between ticker at 2131886272 and unsupported_text at
     * 2131886274, so both styles of assignment draw on one numbering and must not reuse a value.
     */
    public static final int common_google_play_services_unknown_issue;
    public static final int common_google_play_services_unsupported_text = 2131886274;
    public static final int common_google_play_services_update_button = 2131886275;
    public static final int common_google_play_services_update_text = 2131886276;
    public static final int common_google_play_services_update_title = 2131886277;
    public static final int common_google_play_services_updating_text = 2131886278;
    public static final int common_google_play_services_wear_update_text = 2131886279;
    public static final int common_open_on_phone = 2131886280;
    public static final int common_signin_button_text = 2131886281;
    public static final int common_signin_button_text_long = 2131886282;
    /**
     * copy and copy_toast_msg take 2131886292 and 2131886293. The jump from 2131886282 just above
     * means the numbers in between belong to no field of this class.
     */
    public static final int copy = 2131886292;
    public static final int copy_toast_msg = 2131886293;
    /**
     * Set to 2131886330 in the static block. The first read from another class runs this class's
     * static initializer if it has not yet run, and that is when every blank final receives its
     * value.
     */
    public static final int download_start_error;
    public static final int error_icon_content_description;
    /**
     * The exo_controls fields run from 2131886381 to 2131886396 without gaps, one number per name
     * in listed order. Each value is written out explicitly in the static block, so inserting a
     * name here renumbers nothing.
     */
    public static final int exo_controls_fastforward_description;
    public static final int exo_controls_fullscreen_description;
    public static final int exo_controls_hide;
    public static final int exo_controls_next_description;
    public static final int exo_controls_pause_description;
    public static final int exo_controls_play_description;
    public static final int exo_controls_previous_description;
    public static final int exo_controls_repeat_all_description;
    public static final int exo_controls_repeat_off_description;
    public static final int exo_controls_repeat_one_description;
    public static final int exo_controls_rewind_description;
    public static final int exo_controls_show;
    public static final int exo_controls_shuffle_off_description;
    public static final int exo_controls_shuffle_on_description;
    public static final int exo_controls_stop_description;
    public static final int exo_controls_vr_description;
    /**
     * The six exo_download fields take 2131886397 to 2131886402 and continue straight on from
     * exo_controls_vr_description at 2131886396.
     */
    public static final int exo_download_completed;
    public static final int exo_download_description;
    public static final int exo_download_downloading;
    public static final int exo_download_failed;
    public static final int exo_download_notification_channel_name;
    public static final int exo_download_removing;
    public static final int exo_item_list;
    /**
     * The exo_track and exo_track_selection names form one unbroken run from 2131886404 up to
     * exo_track_unknown at 2131886420.
     */
    public static final int exo_track_bitrate;
    public static final int exo_track_mono;
    public static final int exo_track_resolution;
    public static final int exo_track_role_alternate;
    public static final int exo_track_role_closed_captions;
    public static final int exo_track_role_commentary;
    public static final int exo_track_role_supplementary;
    public static final int exo_track_selection_auto;
    public static final int exo_track_selection_none;
    public static final int exo_track_selection_title_audio;
    public static final int exo_track_selection_title_text;
    public static final int exo_track_selection_title_video;
    public static final int exo_track_stereo;
    public static final int exo_track_surround;
    public static final int exo_track_surround_5_point_1;
    public static final int exo_track_surround_7_point_1;
    public static final int exo_track_unknown;
    /**
     * A declaration constant, 2131886421, placed directly after exo_track_unknown at 2131886420
     * and before exposed_dropdown_menu_content_description at 2131886422. Both neighbours are set
     * in the static block, so the two kinds interleave within one run of values.
     */
    public static final int expand_button_title = 2131886421;
    public static final int exposed_dropdown_menu_content_description;
    public static final int fab_transformation_scrim_behavior;
    public static final int fab_transformation_sheet_behavior;
    /**
     * The three fallback_menu_item constants take 2131886429 to 2131886431. As compile-time
     * constants, their numbers are fixed into any class compiled against them.
     */
    public static final int fallback_menu_item_copy_link = 2131886429;
    public static final int fallback_menu_item_open_in_browser = 2131886430;
    public static final int fallback_menu_item_share_link = 2131886431;
    /**
     * 2131886461 sits between fab_transformation_sheet_behavior at 2131886424 and
     * hide_bottom_view_on_scroll_behavior at 2131886464, keeping the rising order across the gap.
     */
    public static final int hello = 2131886461;
    public static final int hide_bottom_view_on_scroll_behavior;
    public static final int icon_content_description;
    /**
     * The mtrl fields start at 2131886570. mtrl_chip_close_icon_content_description takes
     * 2131886571 and mtrl_exceed_max_badge_number_suffix takes 2131886573, so no field here uses
     * 2131886572.
     */
    public static final int mtrl_badge_numberless_content_description;
    public static final int mtrl_chip_close_icon_content_description;
    public static final int mtrl_exceed_max_badge_number_suffix;
    /**
     * The 31 mtrl_picker names run from 2131886574 to 2131886604 with no gaps, since 2131886604
     * minus 2131886574 plus one gives 31.
     */
    public static final int mtrl_picker_a11y_next_month;
    public static final int mtrl_picker_a11y_prev_month;
    public static final int mtrl_picker_announce_current_selection;
    public static final int mtrl_picker_cancel;
    public static final int mtrl_picker_confirm;
    public static final int mtrl_picker_date_header_selected;
    public static final int mtrl_picker_date_header_title;
    public static final int mtrl_picker_date_header_unselected;
    public static final int mtrl_picker_day_of_week_column_header;
    public static final int mtrl_picker_invalid_format;
    public static final int mtrl_picker_invalid_format_example;
    public static final int mtrl_picker_invalid_format_use;
    public static final int mtrl_picker_invalid_range;
    public static final int mtrl_picker_navigate_to_year_description;
    public static final int mtrl_picker_out_of_range;
    public static final int mtrl_picker_range_header_only_end_selected;
    public static final int mtrl_picker_range_header_only_start_selected;
    public static final int mtrl_picker_range_header_selected;
    public static final int mtrl_picker_range_header_title;
    public static final int mtrl_picker_range_header_unselected;
    public static final int mtrl_picker_save;
    public static final int mtrl_picker_text_input_date_hint;
    public static final int mtrl_picker_text_input_date_range_end_hint;
    public static final int mtrl_picker_text_input_date_range_start_hint;
    public static final int mtrl_picker_text_input_day_abbr;
    public static final int mtrl_picker_text_input_month_abbr;
    public static final int mtrl_picker_text_input_year_abbr;
    public static final int mtrl_picker_toggle_to_calendar_input_mode;
    public static final int mtrl_picker_toggle_to_day_selection;
    public static final int mtrl_picker_toggle_to_text_input_mode;
    public static final int mtrl_picker_toggle_to_year_selection;
    /**
     * A declaration constant at 2131886628, between mtrl_picker_toggle_to_year_selection at
     * 2131886604 and password_toggle_content_description at 2131886703.
     */
    public static final int not_set = 2131886628;
    /**
     * This field and the four path_password fields are blank finals with the consecutive values
     * 2131886703 to 2131886707, assigned in the same order in the static block.
     */
    public static final int password_toggle_content_description;
    public static final int path_password_eye;
    public static final int path_password_eye_mask_strike_through;
    public static final int path_password_eye_mask_visible;
    public static final int path_password_strike_through;
    /**
     * Constant 2131886736. Like the other declaration-initialized fields it has no line in the
     * static block, and adding one there would not compile, because a final field with an
     * initializer cannot be assigned again.
     */
    public static final int preference_copied = 2131886736;
    public static final int s1 = 2131886768;
    public static final int s2 = 2131886769;
    public static final int s3 = 2131886770;
    public static final int s4 = 2131886771;
    public static final int s5 = 2131886772;
    public static final int s6 = 2131886773;
    public static final int s7 = 2131886774;
    /**
     * Set to 2131886780 in the static block, six above s7 at 2131886774.
     */
    public static final int search_menu_title;
    public static final int status_bar_notification_info_overflow;
    /**
     * 2131886822 falls between status_bar_notification_info_overflow at 2131886811 and
     * track_selection_title at 2131886843, so the rising order holds across both kinds of field.
     */
    public static final int summary_collapsed_preference_list = 2131886822;
    public static final int track_selection_title;
    /**
     * v7_preference_off and v7_preference_on, at 2131886883 and 2131886884, are the highest values
     * in the class. A new field must take a value above them to keep the listing in rising order.
     */
    public static final int v7_preference_off = 2131886883;
    public static final int v7_preference_on = 2131886884;

    static {
        // Assignments follow the declaration order of the blank finals and skip every field that
        // already has an initializer. The same order makes a missing or duplicated name easy to
        // spot by comparing the two lists side by side.
        abc_action_bar_home_description = 2131886087;
        abc_action_bar_up_description = 2131886088;
        abc_action_menu_overflow_description = 2131886089;
        abc_action_mode_done = 2131886090;
        abc_activity_chooser_view_see_all = 2131886091;
        abc_activitychooserview_choose_application = 2131886092;
        abc_capital_off = 2131886093;
        abc_capital_on = 2131886094;
        abc_font_family_body_1_material = 2131886095;
        abc_font_family_body_2_material = 2131886096;
        abc_font_family_button_material = 2131886097;
        abc_font_family_caption_material = 2131886098;
        abc_font_family_display_1_material = 2131886099;
        abc_font_family_display_2_material = 2131886100;
        abc_font_family_display_3_material = 2131886101;
        abc_font_family_display_4_material = 2131886102;
        abc_font_family_headline_material = 2131886103;
        abc_font_family_menu_material = 2131886104;
        abc_font_family_subhead_material = 2131886105;
        abc_font_family_title_material = 2131886106;
        abc_menu_alt_shortcut_label = 2131886107;
        abc_menu_ctrl_shortcut_label = 2131886108;
        abc_menu_delete_shortcut_label = 2131886109;
        abc_menu_enter_shortcut_label = 2131886110;
        abc_menu_function_shortcut_label = 2131886111;
        abc_menu_meta_shortcut_label = 2131886112;
        abc_menu_shift_shortcut_label = 2131886113;
        abc_menu_space_shortcut_label = 2131886114;
        abc_menu_sym_shortcut_label = 2131886115;
        abc_prepend_shortcut_label = 2131886116;
        abc_search_hint = 2131886117;
        abc_searchview_description_clear = 2131886118;
        abc_searchview_description_query = 2131886119;
        abc_searchview_description_search = 2131886120;
        abc_searchview_description_submit = 2131886121;
        abc_searchview_description_voice = 2131886122;
        abc_shareactionprovider_share_with = 2131886123;
        abc_shareactionprovider_share_with_application = 2131886124;
        abc_toolbar_collapse_description = 2131886125;
        app_name = 2131886149;
        appbar_scrolling_view_behavior = 2131886151;
        bottom_sheet_behavior = 2131886160;
        character_counter_content_description = 2131886223;
        character_counter_overflowed_content_description = 2131886224;
        character_counter_pattern = 2131886225;
        chip_text = 2131886226;
        clear_text_end_icon_content_description = 2131886228;
        common_google_play_services_unknown_issue = 2131886273;
        // The only download-named field in the class, set to 2131886330, far below the
        // exo_download run that starts at 2131886397.
        download_start_error = 2131886330;
        error_icon_content_description = 2131886375;
        exo_controls_fastforward_description = 2131886381;
        exo_controls_fullscreen_description = 2131886382;
        exo_controls_hide = 2131886383;
        exo_controls_next_description = 2131886384;
        exo_controls_pause_description = 2131886385;
        exo_controls_play_description = 2131886386;
        exo_controls_previous_description = 2131886387;
        exo_controls_repeat_all_description = 2131886388;
        exo_controls_repeat_off_description = 2131886389;
        exo_controls_repeat_one_description = 2131886390;
        exo_controls_rewind_description = 2131886391;
        exo_controls_show = 2131886392;
        exo_controls_shuffle_off_description = 2131886393;
        exo_controls_shuffle_on_description = 2131886394;
        exo_controls_stop_description = 2131886395;
        exo_controls_vr_description = 2131886396;
        exo_download_completed = 2131886397;
        exo_download_description = 2131886398;
        exo_download_downloading = 2131886399;
        exo_download_failed = 2131886400;
        exo_download_notification_channel_name = 2131886401;
        exo_download_removing = 2131886402;
        exo_item_list = 2131886403;
        exo_track_bitrate = 2131886404;
        exo_track_mono = 2131886405;
        exo_track_resolution = 2131886406;
        exo_track_role_alternate = 2131886407;
        exo_track_role_closed_captions = 2131886408;
        exo_track_role_commentary = 2131886409;
        exo_track_role_supplementary = 2131886410;
        exo_track_selection_auto = 2131886411;
        exo_track_selection_none = 2131886412;
        exo_track_selection_title_audio = 2131886413;
        exo_track_selection_title_text = 2131886414;
        exo_track_selection_title_video = 2131886415;
        exo_track_stereo = 2131886416;
        exo_track_surround = 2131886417;
        exo_track_surround_5_point_1 = 2131886418;
        exo_track_surround_7_point_1 = 2131886419;
        exo_track_unknown = 2131886420;
        // These three follow the constant expand_button_title at 2131886421 and take 2131886422 to
        // 2131886424, so the static block fills the values around a declaration-initialized one.
        exposed_dropdown_menu_content_description = 2131886422;
        fab_transformation_scrim_behavior = 2131886423;
        fab_transformation_sheet_behavior = 2131886424;
        hide_bottom_view_on_scroll_behavior = 2131886464;
        icon_content_description = 2131886468;
        mtrl_badge_numberless_content_description = 2131886570;
        mtrl_chip_close_icon_content_description = 2131886571;
        mtrl_exceed_max_badge_number_suffix = 2131886573;
        mtrl_picker_a11y_next_month = 2131886574;
        mtrl_picker_a11y_prev_month = 2131886575;
        mtrl_picker_announce_current_selection = 2131886576;
        mtrl_picker_cancel = 2131886577;
        mtrl_picker_confirm = 2131886578;
        mtrl_picker_date_header_selected = 2131886579;
        mtrl_picker_date_header_title = 2131886580;
        mtrl_picker_date_header_unselected = 2131886581;
        mtrl_picker_day_of_week_column_header = 2131886582;
        mtrl_picker_invalid_format = 2131886583;
        mtrl_picker_invalid_format_example = 2131886584;
        mtrl_picker_invalid_format_use = 2131886585;
        mtrl_picker_invalid_range = 2131886586;
        mtrl_picker_navigate_to_year_description = 2131886587;
        mtrl_picker_out_of_range = 2131886588;
        mtrl_picker_range_header_only_end_selected = 2131886589;
        mtrl_picker_range_header_only_start_selected = 2131886590;
        mtrl_picker_range_header_selected = 2131886591;
        mtrl_picker_range_header_title = 2131886592;
        mtrl_picker_range_header_unselected = 2131886593;
        mtrl_picker_save = 2131886594;
        mtrl_picker_text_input_date_hint = 2131886595;
        mtrl_picker_text_input_date_range_end_hint = 2131886596;
        mtrl_picker_text_input_date_range_start_hint = 2131886597;
        mtrl_picker_text_input_day_abbr = 2131886598;
        mtrl_picker_text_input_month_abbr = 2131886599;
        mtrl_picker_text_input_year_abbr = 2131886600;
        mtrl_picker_toggle_to_calendar_input_mode = 2131886601;
        mtrl_picker_toggle_to_day_selection = 2131886602;
        mtrl_picker_toggle_to_text_input_mode = 2131886603;
        mtrl_picker_toggle_to_year_selection = 2131886604;
        // Starts the five consecutive values 2131886703 to 2131886707, matching the declaration
        // order of password_toggle_content_description and the path_password fields.
        password_toggle_content_description = 2131886703;
        path_password_eye = 2131886704;
        path_password_eye_mask_strike_through = 2131886705;
        path_password_eye_mask_visible = 2131886706;
        path_password_strike_through = 2131886707;
        search_menu_title = 2131886780;
        status_bar_notification_info_overflow = 2131886811;
        // Last assignment. A blank final left without a line in this block is a compile error, so
        // a new field declared without an initializer needs its own line here.
        track_selection_title = 2131886843;
    }

}
