/*
 * Maps drawable names to fixed int identifiers for lookup by code that only has the name. Every
 * entry except one is a compile-time constant that javac copies into each class using it. Changing
 * a number here therefore has no effect on those classes until they are recompiled as well. The
 * one exception, app_icon, is assigned in the static block and read at run time.
 */
package app.player.resources;

/**
 * The class is final and has only static fields, so there is no reason to subclass it or create an
 * instance; callers read the fields directly.
 */
public final class DrawableResources {
    /**
     * These are constant expressions, so they may be used as switch case labels and in
     * annotations, unlike app_icon.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
    public static final int abc_action_bar_item_background_material = 2131230729;
    public static final int abc_btn_borderless_material = 2131230730;
    public static final int abc_btn_check_material = 2131230731;
    public static final int abc_btn_check_material_anim = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;
    public static final int abc_btn_colored_material = 2131230735;
    public static final int abc_btn_default_mtrl_shape = 2131230736;
    public static final int abc_btn_radio_material = 2131230737;
    public static final int abc_btn_radio_material_anim = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;
    public static final int abc_cab_background_internal_bg = 2131230743;
    public static final int abc_cab_background_top_material = 2131230744;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;
    public static final int abc_control_background_material = 2131230746;
    public static final int abc_dialog_material_background = 2131230747;
    public static final int abc_edit_text_material = 2131230748;
    public static final int abc_ic_ab_back_material = 2131230749;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;
    public static final int abc_ic_clear_material = 2131230751;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;
    public static final int abc_ic_go_search_api_material = 2131230753;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;
    public static final int abc_ic_menu_overflow_material = 2131230756;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;
    public static final int abc_ic_search_api_material = 2131230760;
    public static final int abc_ic_voice_search_api_material = 2131230761;
    public static final int abc_item_background_holo_dark = 2131230762;
    public static final int abc_item_background_holo_light = 2131230763;
    public static final int abc_list_divider_material = 2131230764;
    public static final int abc_list_divider_mtrl_alpha = 2131230765;
    public static final int abc_list_focused_holo = 2131230766;
    public static final int abc_list_longpressed_holo = 2131230767;
    public static final int abc_list_pressed_holo_dark = 2131230768;
    public static final int abc_list_pressed_holo_light = 2131230769;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230770;
    public static final int abc_list_selector_background_transition_holo_light = 2131230771;
    public static final int abc_list_selector_disabled_holo_dark = 2131230772;
    public static final int abc_list_selector_disabled_holo_light = 2131230773;
    public static final int abc_list_selector_holo_dark = 2131230774;
    public static final int abc_list_selector_holo_light = 2131230775;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230776;
    public static final int abc_popup_background_mtrl_mult = 2131230777;
    public static final int abc_ratingbar_indicator_material = 2131230778;
    public static final int abc_ratingbar_material = 2131230779;
    public static final int abc_ratingbar_small_material = 2131230780;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230782;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230783;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230784;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230785;
    public static final int abc_seekbar_thumb_material = 2131230786;
    public static final int abc_seekbar_tick_mark_material = 2131230787;
    public static final int abc_seekbar_track_material = 2131230788;
    public static final int abc_spinner_mtrl_am_alpha = 2131230789;
    public static final int abc_spinner_textfield_background_material = 2131230790;
    public static final int abc_star_black_48dp = 2131230791;
    public static final int abc_star_half_black_48dp = 2131230792;
    public static final int abc_switch_thumb_material = 2131230793;
    public static final int abc_switch_track_mtrl_alpha = 2131230794;
    public static final int abc_tab_indicator_material = 2131230795;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
    public static final int abc_text_cursor_material = 2131230797;
    public static final int abc_text_select_handle_left_mtrl = 2131230798;
    public static final int abc_text_select_handle_middle_mtrl = 2131230799;
    public static final int abc_text_select_handle_right_mtrl = 2131230800;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
    public static final int abc_textfield_default_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
    public static final int abc_textfield_search_material = 2131230805;
    public static final int abc_vector_test = 2131230806;
    /**
     * A blank final, so it is not a constant expression: it cannot serve as a switch case label,
     * and reading it forces this class to initialize first.
     */
    public static final int app_icon;
    public static final int app_video_center_bg = 2131230832;
    public static final int apptheme_scrubber_control_disabled_holo = 2131230834;
    public static final int apptheme_scrubber_primary_holo = 2131230835;
    public static final int apptheme_scrubber_track_holo_light = 2131230838;
    public static final int avd_hide_password = 2131230839;
    public static final int avd_show_password = 2131230840;
    public static final int banner_play_icon = 2131230848;
    public static final int btn_checkbox_checked_mtrl = 2131230858;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230859;
    public static final int btn_checkbox_unchecked_mtrl = 2131230860;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230861;
    public static final int btn_radio_off_mtrl = 2131230863;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230864;
    public static final int btn_radio_on_mtrl = 2131230865;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230866;
    public static final int button_selector = 2131230869;
    public static final int button_text_black_red_color = 2131230872;
    public static final int button_text_color = 2131230873;
    /**
     * The common_google_signin_btn entries below come in matching dark and light sets, each with
     * focused and normal forms; keep the sets in step when adding or removing one.
     */
    public static final int common_full_open_on_phone = 2131230985;
    public static final int common_google_signin_btn_icon_dark = 2131230986;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230987;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230988;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230989;
    public static final int common_google_signin_btn_icon_disabled = 2131230990;
    public static final int common_google_signin_btn_icon_light = 2131230991;
    public static final int common_google_signin_btn_icon_light_focused = 2131230992;
    public static final int common_google_signin_btn_icon_light_normal = 2131230993;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230994;
    public static final int common_google_signin_btn_text_dark = 2131230995;
    public static final int common_google_signin_btn_text_dark_focused = 2131230996;
    public static final int common_google_signin_btn_text_dark_normal = 2131230997;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230998;
    public static final int common_google_signin_btn_text_disabled = 2131230999;
    public static final int common_google_signin_btn_text_light = 2131231000;
    public static final int common_google_signin_btn_text_light_focused = 2131231001;
    public static final int common_google_signin_btn_text_light_normal = 2131231002;
    public static final int common_google_signin_btn_text_light_normal_background = 2131231003;
    public static final int custom_alert_background = 2131231005;
    public static final int custom_progess_bar_red = 2131231006;
    public static final int design_fab_background = 2131231016;
    public static final int design_ic_visibility = 2131231017;
    public static final int design_ic_visibility_off = 2131231018;
    public static final int design_password_eye = 2131231019;
    public static final int design_snackbar_background = 2131231020;
    public static final int feedbackeditbox_bg = 2131231110;
    public static final int googleg_disabled_color_18 = 2131231129;
    public static final int googleg_standard_color_18 = 2131231130;
    public static final int ic_clock_black_24dp = 2131231146;
    public static final int ic_keyboard_black_24dp = 2131231183;
    public static final int ic_mtrl_checked_circle = 2131231321;
    public static final int ic_mtrl_chip_checked_black = 2131231322;
    public static final int ic_mtrl_chip_checked_circle = 2131231323;
    public static final int ic_mtrl_chip_close_circle = 2131231324;
    public static final int material_cursor_drawable = 2131231360;
    public static final int material_ic_calendar_black_24dp = 2131231361;
    public static final int material_ic_clear_black_24dp = 2131231362;
    public static final int material_ic_edit_black_24dp = 2131231363;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231364;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231365;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231366;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231367;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231368;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231369;
    public static final int mtrl_dialog_background = 2131231416;
    public static final int mtrl_dropdown_arrow = 2131231417;
    public static final int mtrl_ic_arrow_drop_down = 2131231418;
    public static final int mtrl_ic_arrow_drop_up = 2131231419;
    public static final int mtrl_ic_cancel = 2131231420;
    public static final int mtrl_ic_error = 2131231421;
    public static final int mtrl_popupmenu_background = 2131231423;
    public static final int mtrl_popupmenu_background_dark = 2131231424;
    public static final int mtrl_tabs_default_indicator = 2131231426;
    /**
     * Placed out of alphabetical order among the n entries, so searches that assume the names are
     * sorted can miss it.
     */
    public static final int obtevik_progress_bar_horizontal = 2131231428;
    public static final int navigation_empty_icon = 2131231447;
    public static final int notification_action_background = 2131231454;
    public static final int notification_bg = 2131231455;
    public static final int notification_bg_low = 2131231456;
    public static final int notification_bg_low_normal = 2131231457;
    public static final int notification_bg_low_pressed = 2131231458;
    public static final int notification_bg_normal = 2131231459;
    public static final int notification_bg_normal_pressed = 2131231460;
    public static final int notification_icon_background = 2131231462;
    public static final int notification_template_icon_bg = 2131231464;
    public static final int notification_template_icon_low_bg = 2131231465;
    public static final int notification_tile_bg = 2131231466;
    public static final int notify_panel_notification_icon_bg = 2131231467;
    public static final int player_border = 2131231485;
    public static final int player_collapse = 2131231487;
    public static final int player_control_seekbar_shape = 2131231489;
    public static final int player_expand = 2131231492;
    public static final int player_icon_pause = 2131231496;
    public static final int player_icon_play = 2131231497;
    public static final int player_icon_quality = 2131231498;
    public static final int player_icon_seek = 2131231499;
    public static final int player_icon_stop = 2131231500;
    public static final int player_icon_volume_max = 2131231501;
    public static final int player_icon_volume_mute = 2131231502;
    public static final int player_seekbar_progress_bg = 2131231512;
    public static final int progress_dialog_spin = 2131231525;
    public static final int progressdialog_bg = 2131231526;
    public static final int reload_image = 2131231585;
    public static final int seekbar__patch_streaming = 2131231619;
    public static final int seekbar_patch = 2131231622;
    public static final int seekbar_patch_default = 2131231623;
    public static final int test_custom_background = 2131231698;
    public static final int thumbnail_play_icon = 2131231704;
    public static final int tooltip_frame_dark = 2131231708;
    public static final int tooltip_frame_light = 2131231709;

    // Assigned here so the value is not inlined as a compile-time constant.
    static {
        // Runs once, when the class is initialized. Moving this value into the field declaration
        // would make app_icon a constant again and restore inlining into other classes.
        app_icon = 2131230831;
    }
}
