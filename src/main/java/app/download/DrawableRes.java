/*
 * Holds a flat table of named int constants, one per drawable name, so other code can refer to
 * each one by name instead of by number. Nothing here runs: there are no methods and no state
 * beyond the static final fields, which javac treats as compile-time constants and copies into
 * every class that reads them. Every value shares the upper half 0x7f08, and the lower half climbs
 * as the names go down in sorted order, so each value in the table is distinct.
 */
package app.download;

/**
 * Declared final, so no subclass can add or shadow constants. No constructor is written, so Java
 * supplies a public no-argument one, but an instance carries no fields; read the constants
 * statically.
 */
public final class DrawableRes {
    /**
     * As an int, this first value is 0x7f080008 = 2130706432 + 524288 + 8 = 2131230728, still
     * below Integer.MAX_VALUE (0x7fffffff), so every value here is positive and fits without
     * overflow. The range 0x7f080008 to 0x7f0803dd never meets the 0x7f0b values in IntegerRes, so
     * a value from one table cannot equal a value from the other.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080008;
    public static final int abc_action_bar_item_background_material = 0x7f080009;
    public static final int abc_btn_borderless_material = 0x7f08000a;
    public static final int abc_btn_check_material = 0x7f08000b;
    /**
     * A name that extends another sorts directly after it and gets the next value, as here with
     * 0x7f08000c following abc_btn_check_material at 0x7f08000b.
     */
    public static final int abc_btn_check_material_anim = 0x7f08000c;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
    public static final int abc_btn_colored_material = 0x7f08000f;
    public static final int abc_btn_default_mtrl_shape = 0x7f080010;
    public static final int abc_btn_radio_material = 0x7f080011;
    public static final int abc_btn_radio_material_anim = 0x7f080012;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
    public static final int abc_cab_background_internal_bg = 0x7f080017;
    public static final int abc_cab_background_top_material = 0x7f080018;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f080019;
    public static final int abc_control_background_material = 0x7f08001a;
    public static final int abc_dialog_material_background = 0x7f08001b;
    public static final int abc_edit_text_material = 0x7f08001c;
    public static final int abc_ic_ab_back_material = 0x7f08001d;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
    public static final int abc_ic_clear_material = 0x7f08001f;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
    public static final int abc_ic_go_search_api_material = 0x7f080021;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
    public static final int abc_ic_menu_overflow_material = 0x7f080024;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080027;
    public static final int abc_ic_search_api_material = 0x7f080028;
    public static final int abc_ic_voice_search_api_material = 0x7f080029;
    public static final int abc_item_background_holo_dark = 0x7f08002a;
    public static final int abc_item_background_holo_light = 0x7f08002b;
    public static final int abc_list_divider_material = 0x7f08002c;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08002d;
    public static final int abc_list_focused_holo = 0x7f08002e;
    public static final int abc_list_longpressed_holo = 0x7f08002f;
    public static final int abc_list_pressed_holo_dark = 0x7f080030;
    public static final int abc_list_pressed_holo_light = 0x7f080031;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080032;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080033;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080034;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080035;
    public static final int abc_list_selector_holo_dark = 0x7f080036;
    public static final int abc_list_selector_holo_light = 0x7f080037;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;
    public static final int abc_popup_background_mtrl_mult = 0x7f080039;
    public static final int abc_ratingbar_indicator_material = 0x7f08003a;
    public static final int abc_ratingbar_material = 0x7f08003b;
    public static final int abc_ratingbar_small_material = 0x7f08003c;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
    public static final int abc_seekbar_thumb_material = 0x7f080042;
    public static final int abc_seekbar_tick_mark_material = 0x7f080043;
    public static final int abc_seekbar_track_material = 0x7f080044;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080045;
    public static final int abc_spinner_textfield_background_material = 0x7f080046;
    /**
     * The step from abc_spinner_textfield_background_material (0x7f080046) to here (0x7f080049) is
     * three, not one, so the values are not dense; look each constant up by name and never derive
     * one by adding an offset to a neighbour.
     */
    public static final int abc_switch_thumb_material = 0x7f080049;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;
    public static final int abc_tab_indicator_material = 0x7f08004b;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
    public static final int abc_text_cursor_material = 0x7f08004d;
    /**
     * Another jump, from 0x7f08004d to 0x7f080051, shows the same rule: being next to each other
     * in this list does not make two values consecutive numbers.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080051;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080052;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080054;
    public static final int abc_textfield_search_material = 0x7f080055;
    public static final int abc_vector_test = 0x7f080056;
    /**
     * The avd_ pair starts a new prefix, and the value jumps from 0x7f080056 to 0x7f080077, so a
     * prefix does not map to a fixed numeric block.
     */
    public static final int avd_hide_password = 0x7f080077;
    public static final int avd_show_password = 0x7f080078;
    public static final int btn_checkbox_checked_mtrl = 0x7f08008a;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008b;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f08008c;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008d;
    public static final int btn_radio_off_mtrl = 0x7f08008f;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080090;
    public static final int btn_radio_on_mtrl = 0x7f080091;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080092;
    /**
     * The common_google_signin_btn_ run that follows holds 18 constants, 0x7f08010a through
     * 0x7f08011b; inside it, names that add _focused, _normal or _normal_background come right
     * after their stem, and _dark sorts before _disabled because 'a' is below 'i'.
     */
    public static final int common_full_open_on_phone = 0x7f080109;
    public static final int common_google_signin_btn_icon_dark = 0x7f08010a;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f08010b;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f08010c;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f08010d;
    public static final int common_google_signin_btn_icon_disabled = 0x7f08010e;
    public static final int common_google_signin_btn_icon_light = 0x7f08010f;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f080110;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f080111;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f080112;
    public static final int common_google_signin_btn_text_dark = 0x7f080113;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080114;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080115;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080116;
    public static final int common_google_signin_btn_text_disabled = 0x7f080117;
    public static final int common_google_signin_btn_text_light = 0x7f080118;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080119;
    public static final int common_google_signin_btn_text_light_normal = 0x7f08011a;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f08011b;
    /**
     * The five design_ names take consecutive values, 0x7f080128 through 0x7f08012c.
     */
    public static final int design_fab_background = 0x7f080128;
    public static final int design_ic_visibility = 0x7f080129;
    public static final int design_ic_visibility_off = 0x7f08012a;
    public static final int design_password_eye = 0x7f08012b;
    public static final int design_snackbar_background = 0x7f08012c;
    /**
     * The exo_ entries cover the controls, icon and notification families, numbered 0x7f080158
     * through 0x7f08017e: 39 names for 39 values, so this block has no holes.
     */
    public static final int exo_controls_fastforward = 0x7f080158;
    public static final int exo_controls_fullscreen_enter = 0x7f080159;
    public static final int exo_controls_fullscreen_exit = 0x7f08015a;
    public static final int exo_controls_next = 0x7f08015b;
    public static final int exo_controls_pause = 0x7f08015c;
    public static final int exo_controls_play = 0x7f08015d;
    public static final int exo_controls_previous = 0x7f08015e;
    public static final int exo_controls_repeat_all = 0x7f08015f;
    public static final int exo_controls_repeat_off = 0x7f080160;
    public static final int exo_controls_repeat_one = 0x7f080161;
    public static final int exo_controls_rewind = 0x7f080162;
    public static final int exo_controls_shuffle_off = 0x7f080163;
    public static final int exo_controls_shuffle_on = 0x7f080164;
    public static final int exo_controls_vr = 0x7f080165;
    public static final int exo_edit_mode_logo = 0x7f080166;
    public static final int exo_icon_circular_play = 0x7f080167;
    public static final int exo_icon_fastforward = 0x7f080168;
    public static final int exo_icon_fullscreen_enter = 0x7f080169;
    public static final int exo_icon_fullscreen_exit = 0x7f08016a;
    public static final int exo_icon_next = 0x7f08016b;
    public static final int exo_icon_pause = 0x7f08016c;
    public static final int exo_icon_play = 0x7f08016d;
    public static final int exo_icon_previous = 0x7f08016e;
    public static final int exo_icon_repeat_all = 0x7f08016f;
    public static final int exo_icon_repeat_off = 0x7f080170;
    public static final int exo_icon_repeat_one = 0x7f080171;
    public static final int exo_icon_rewind = 0x7f080172;
    public static final int exo_icon_shuffle_off = 0x7f080173;
    public static final int exo_icon_shuffle_on = 0x7f080174;
    public static final int exo_icon_stop = 0x7f080175;
    public static final int exo_icon_vr = 0x7f080176;
    public static final int exo_notification_fastforward = 0x7f080177;
    public static final int exo_notification_next = 0x7f080178;
    public static final int exo_notification_pause = 0x7f080179;
    public static final int exo_notification_play = 0x7f08017a;
    public static final int exo_notification_previous = 0x7f08017b;
    public static final int exo_notification_rewind = 0x7f08017c;
    public static final int exo_notification_small_icon = 0x7f08017d;
    public static final int exo_notification_stop = 0x7f08017e;
    /**
     * Because these fields are compile-time constants, they can serve directly as switch case
     * labels. The compiler rejects two labels with the same value, and the distinct values in this
     * table avoid that.
     */
    public static final int googleg_disabled_color_18 = 0x7f080199;
    public static final int googleg_standard_color_18 = 0x7f08019a;
    public static final int ic_arrow_down_24dp = 0x7f0801a4;
    public static final int ic_calendar_black_24dp = 0x7f0801a8;
    public static final int ic_launcher_background = 0x7f0801d0;
    public static final int ic_launcher_foreground = 0x7f0801d1;
    public static final int ic_mtrl_checked_circle = 0x7f080259;
    public static final int ic_mtrl_chip_checked_black = 0x7f08025a;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08025b;
    public static final int ic_mtrl_chip_close_circle = 0x7f08025c;
    /**
     * icon sorts after every ic_ entry because '_' (0x5f) is below 'o' (0x6f), which is why it
     * follows ic_mtrl_chip_close_circle and carries the larger value 0x7f08026f.
     */
    public static final int icon = 0x7f08026f;
    public static final int mtrl_dialog_background = 0x7f0802b8;
    public static final int mtrl_dropdown_arrow = 0x7f0802b9;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0802ba;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0802bb;
    public static final int mtrl_ic_cancel = 0x7f0802bc;
    public static final int mtrl_ic_error = 0x7f0802bd;
    public static final int mtrl_popupmenu_background = 0x7f0802bf;
    public static final int mtrl_popupmenu_background_dark = 0x7f0802c0;
    public static final int mtrl_snackbar_background = 0x7f0802c1;
    public static final int mtrl_tabs_default_indicator = 0x7f0802c2;
    public static final int navigation_empty_icon = 0x7f0802d7;
    /**
     * The notification_ names run from 0x7f0802de to 0x7f0802ea but skip 0x7f0802e5 and
     * 0x7f0802e7, another place where neighbours in the list are not neighbours in number.
     */
    public static final int notification_action_background = 0x7f0802de;
    public static final int notification_bg = 0x7f0802df;
    public static final int notification_bg_low = 0x7f0802e0;
    public static final int notification_bg_low_normal = 0x7f0802e1;
    public static final int notification_bg_low_pressed = 0x7f0802e2;
    public static final int notification_bg_normal = 0x7f0802e3;
    public static final int notification_bg_normal_pressed = 0x7f0802e4;
    public static final int notification_icon_background = 0x7f0802e6;
    public static final int notification_template_icon_bg = 0x7f0802e8;
    public static final int notification_template_icon_low_bg = 0x7f0802e9;
    public static final int notification_tile_bg = 0x7f0802ea;
    /**
     * notify_ sorts after notification_ because the two names first differ at 'i' versus 'y', so
     * this entry takes 0x7f0802eb, one above notification_tile_bg.
     */
    public static final int notify_panel_notification_icon_bg = 0x7f0802eb;
    public static final int preference_list_divider_material = 0x7f08031e;
    /**
     * Each value is a literal, so callers see exactly the number written here. A changed value
     * reaches a caller only once that caller is recompiled against this class, because the number
     * is already copied into its bytecode.
     */
    public static final int test_custom_background = 0x7f0803d2;
    public static final int tooltip_frame_dark = 0x7f0803dc;
    /**
     * The last and largest value, 0x7f0803dd, is 0x3d5 (981) above the first, while the table
     * declares 185 constants, so the number of fields cannot be worked out from the range.
     */
    public static final int tooltip_frame_light = 0x7f0803dd;
}
