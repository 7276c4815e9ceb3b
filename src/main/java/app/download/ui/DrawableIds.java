/*
 * Gives UI code its own copies of drawable ids. Each public static final int takes the value of
 * the field with the same name in DrawableRes, so callers can use DrawableIds without importing
 * that class. There are no methods and no mutable state. The one thing this class depends on is
 * that every name it reads still exists in DrawableRes.
 */
package app.download.ui;

import app.download.DrawableRes;

// Drawable resource ids re-exported from DrawableRes
public final class DrawableIds {
    /**
     * Each value is set when the class is initialized, by reading another class, never an earlier
     * field here. If the DrawableRes field is a compile-time constant, javac copies its value into
     * this class and into any code that reads this field. In that case a changed id in DrawableRes
     * reaches callers only after they are recompiled too.
     */
    public static final int exo_edit_mode_logo = DrawableRes.exo_edit_mode_logo;
    public static final int notification_icon_background = DrawableRes.notification_icon_background;
    public static final int ic_launcher_background = DrawableRes.ic_launcher_background;
    public static final int ic_launcher_foreground = DrawableRes.ic_launcher_foreground;

    /**
     * Each name on the right must match a DrawableRes field exactly. Renaming or removing one
     * there makes this line fail at compile time, not at run time.
     */
    public static final int mtrl_ic_cancel = DrawableRes.mtrl_ic_cancel;
    public static final int mtrl_ic_arrow_drop_down = DrawableRes.mtrl_ic_arrow_drop_down;
    public static final int mtrl_ic_arrow_drop_up = DrawableRes.mtrl_ic_arrow_drop_up;
    public static final int mtrl_ic_error = DrawableRes.mtrl_ic_error;
    public static final int mtrl_dropdown_arrow = DrawableRes.mtrl_dropdown_arrow;
    public static final int navigation_empty_icon = DrawableRes.navigation_empty_icon;

    /**
     * The blank-line groups and the order of declarations change no values. Reordering or
     * regrouping these lines is safe, because no initializer refers to another field of this
     * class.
     */
    public static final int exo_controls_play = DrawableRes.exo_controls_play;
    public static final int exo_controls_pause = DrawableRes.exo_controls_pause;
    public static final int exo_controls_fastforward = DrawableRes.exo_controls_fastforward;
    public static final int exo_controls_rewind = DrawableRes.exo_controls_rewind;

    public static final int ic_mtrl_chip_close_circle = DrawableRes.ic_mtrl_chip_close_circle;

    /**
     * Next and previous are separate fields with separate sources. Nothing here checks that the
     * two values differ.
     */
    public static final int exo_controls_next = DrawableRes.exo_controls_next;
    public static final int exo_controls_previous = DrawableRes.exo_controls_previous;

    /**
     * The controls and icon variants are copied one by one from their own DrawableRes fields.
     * Editing one does not affect the other.
     */
    public static final int exo_controls_vr = DrawableRes.exo_controls_vr;
    public static final int exo_icon_vr = DrawableRes.exo_icon_vr;

    /**
     * Each state of a pair, such as enter and exit or on and off, is its own field. Nothing in
     * this class ties the two halves together.
     */
    public static final int exo_controls_fullscreen_enter = DrawableRes.exo_controls_fullscreen_enter;
    public static final int exo_controls_fullscreen_exit = DrawableRes.exo_controls_fullscreen_exit;
    public static final int exo_icon_fullscreen_enter = DrawableRes.exo_icon_fullscreen_enter;
    public static final int exo_icon_fullscreen_exit = DrawableRes.exo_icon_fullscreen_exit;
    public static final int exo_icon_shuffle_off = DrawableRes.exo_icon_shuffle_off;
    public static final int exo_icon_shuffle_on = DrawableRes.exo_icon_shuffle_on;
    public static final int exo_icon_play = DrawableRes.exo_icon_play;
    public static final int exo_icon_stop = DrawableRes.exo_icon_stop;
    public static final int exo_controls_shuffle_off = DrawableRes.exo_controls_shuffle_off;
    public static final int exo_icon_circular_play = DrawableRes.exo_icon_circular_play;
    public static final int exo_icon_fastforward = DrawableRes.exo_icon_fastforward;
    public static final int exo_icon_previous = DrawableRes.exo_icon_previous;
    public static final int exo_icon_pause = DrawableRes.exo_icon_pause;
    public static final int exo_icon_rewind = DrawableRes.exo_icon_rewind;
    public static final int exo_icon_next = DrawableRes.exo_icon_next;
    /**
     * The repeat states are spread over two groups: repeat_one here, and repeat_all and repeat_off
     * below. Check both places before adding or removing a repeat id.
     */
    public static final int exo_controls_repeat_one = DrawableRes.exo_controls_repeat_one;
    public static final int exo_controls_shuffle_on = DrawableRes.exo_controls_shuffle_on;

    /**
     * With repeat_one above, this gives three controls repeat ids and three icon repeat ids. Each
     * of the six fields is independent.
     */
    public static final int exo_controls_repeat_all = DrawableRes.exo_controls_repeat_all;
    public static final int exo_controls_repeat_off = DrawableRes.exo_controls_repeat_off;
    public static final int exo_icon_repeat_one = DrawableRes.exo_icon_repeat_one;
    public static final int exo_icon_repeat_all = DrawableRes.exo_icon_repeat_all;
    public static final int exo_icon_repeat_off = DrawableRes.exo_icon_repeat_off;

    /**
     * The notification group has one field per name it copies. Adding a new one means adding the
     * matching field to DrawableRes first, or this class will not compile.
     */
    public static final int exo_notification_small_icon = DrawableRes.exo_notification_small_icon;
    public static final int exo_notification_stop = DrawableRes.exo_notification_stop;
    public static final int exo_notification_next = DrawableRes.exo_notification_next;
    public static final int exo_notification_rewind = DrawableRes.exo_notification_rewind;
    public static final int exo_notification_pause = DrawableRes.exo_notification_pause;
    public static final int exo_notification_fastforward = DrawableRes.exo_notification_fastforward;
    public static final int exo_notification_play = DrawableRes.exo_notification_play;
    public static final int exo_notification_previous = DrawableRes.exo_notification_previous;


    /**
     * The 24dp, 16dp, 36dp and 48dp suffixes are part of the field names and are used as they
     * stand. The value is whatever DrawableRes holds under that exact name.
     */
    public static final int ic_keyboard_arrow_left_black_24dp = DrawableRes.ic_keyboard_arrow_left_black_24dp;
    public static final int ic_keyboard_arrow_right_black_24dp = DrawableRes.ic_keyboard_arrow_right_black_24dp;
    public static final int ic_mtrl_chip_checked_black = DrawableRes.ic_mtrl_chip_checked_black;
    public static final int ic_mtrl_chip_checked_circle = DrawableRes.ic_mtrl_chip_checked_circle;
    public static final int ic_menu_arrow_down_black_24dp = DrawableRes.ic_menu_arrow_down_black_24dp;
    public static final int ic_menu_arrow_up_black_24dp = DrawableRes.ic_menu_arrow_up_black_24dp;

    public static final int ic_calendar_black_24dp = DrawableRes.ic_calendar_black_24dp;
    public static final int ic_edit_black_24dp = DrawableRes.ic_edit_black_24dp;
    /**
     * Related notification names are scattered: this one, the group further down and the template
     * icon fields near the end. Search the whole class before adding a name. Java rejects a second
     * field with the same name at compile time.
     */
    public static final int notification_bg = DrawableRes.notification_bg;
    public static final int test_custom_background = DrawableRes.test_custom_background;
    public static final int ic_clear_black_24dp = DrawableRes.ic_clear_black_24dp;

    /**
     * ic_mtrl_checked_circle is separate from ic_mtrl_chip_checked_circle above. The two names
     * differ only by the chip part, so copy the full name when referring to either.
     */
    public static final int ic_mtrl_checked_circle = DrawableRes.ic_mtrl_checked_circle;

    /**
     * Light and dark variants are separate fields, each copied from its own source.
     */
    public static final int mtrl_popupmenu_background = DrawableRes.mtrl_popupmenu_background;
    public static final int mtrl_popupmenu_background_dark = DrawableRes.mtrl_popupmenu_background_dark;
    public static final int mtrl_dialog_background = DrawableRes.mtrl_dialog_background;


    /**
     * The show and hide ids, and the visibility and visibility_off ids, are separate fields.
     * Swapping between them is left to the code that reads them.
     */
    public static final int design_password_eye = DrawableRes.design_password_eye;
    public static final int design_ic_visibility = DrawableRes.design_ic_visibility;
    public static final int design_ic_visibility_off = DrawableRes.design_ic_visibility_off;
    public static final int avd_show_password = DrawableRes.avd_show_password;
    public static final int avd_hide_password = DrawableRes.avd_hide_password;
    public static final int design_bottom_navigation_item_background = DrawableRes.design_bottom_navigation_item_background;
    public static final int design_fab_background = DrawableRes.design_fab_background;
    public static final int design_snackbar_background = DrawableRes.design_snackbar_background;
    public static final int mtrl_snackbar_background = DrawableRes.mtrl_snackbar_background;
    public static final int mtrl_tabs_default_indicator = DrawableRes.mtrl_tabs_default_indicator;

    /**
     * This long block follows no alphabetical or other order. Search by the full name instead of
     * scanning for a neighbour.
     */
    public static final int abc_text_cursor_material = DrawableRes.abc_text_cursor_material;
    public static final int abc_ic_ab_back_material = DrawableRes.abc_ic_ab_back_material;
    public static final int abc_tab_indicator_material = DrawableRes.abc_tab_indicator_material;
    public static final int btn_radio_off_mtrl = DrawableRes.btn_radio_off_mtrl;
    public static final int btn_radio_off_to_on_mtrl_animation = DrawableRes.btn_radio_off_to_on_mtrl_animation;
    public static final int abc_textfield_default_mtrl_alpha = DrawableRes.abc_textfield_default_mtrl_alpha;
    public static final int abc_scrubber_track_mtrl_alpha = DrawableRes.abc_scrubber_track_mtrl_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha = DrawableRes.abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = DrawableRes.abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_btn_default_mtrl_shape = DrawableRes.abc_btn_default_mtrl_shape;
    /**
     * Names ending in digits, such as _005, _000, _015, _00001 and _00012, are ordinary
     * independent fields. The digits are part of the name and are not used as indexes by this
     * class.
     */
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = DrawableRes.abc_scrubber_control_to_pressed_mtrl_005;
    public static final int abc_btn_radio_to_on_mtrl_000 = DrawableRes.abc_btn_radio_to_on_mtrl_000;
    public static final int abc_vector_test = DrawableRes.abc_vector_test;
    public static final int abc_btn_check_to_on_mtrl_000 = DrawableRes.abc_btn_check_to_on_mtrl_000;
    public static final int abc_cab_background_top_mtrl_alpha = DrawableRes.abc_cab_background_top_mtrl_alpha;
    public static final int abc_item_background_holo_dark = DrawableRes.abc_item_background_holo_dark;
    public static final int abc_textfield_search_default_mtrl_alpha = DrawableRes.abc_textfield_search_default_mtrl_alpha;
    public static final int btn_checkbox_checked_mtrl = DrawableRes.btn_checkbox_checked_mtrl;
    public static final int abc_list_focused_holo = DrawableRes.abc_list_focused_holo;
    public static final int abc_list_selector_disabled_holo_dark = DrawableRes.abc_list_selector_disabled_holo_dark;
    public static final int abc_list_selector_disabled_holo_light = DrawableRes.abc_list_selector_disabled_holo_light;
    public static final int abc_list_selector_holo_dark = DrawableRes.abc_list_selector_holo_dark;
    public static final int abc_ratingbar_small_material = DrawableRes.abc_ratingbar_small_material;
    public static final int abc_seekbar_tick_mark_material = DrawableRes.abc_seekbar_tick_mark_material;
    public static final int abc_btn_check_material = DrawableRes.abc_btn_check_material;
    public static final int abc_list_selector_holo_light = DrawableRes.abc_list_selector_holo_light;
    public static final int abc_cab_background_top_material = DrawableRes.abc_cab_background_top_material;
    public static final int abc_btn_radio_material_anim = DrawableRes.abc_btn_radio_material_anim;
    public static final int abc_spinner_textfield_background_material = DrawableRes.abc_spinner_textfield_background_material;
    public static final int abc_ic_arrow_drop_right_black_24dp = DrawableRes.abc_ic_arrow_drop_right_black_24dp;
    public static final int abc_list_pressed_holo_dark = DrawableRes.abc_list_pressed_holo_dark;
    public static final int btn_radio_on_to_off_mtrl_animation = DrawableRes.btn_radio_on_to_off_mtrl_animation;
    public static final int abc_list_selector_background_transition_holo_light = DrawableRes.abc_list_selector_background_transition_holo_light;
    public static final int abc_scrubber_control_off_mtrl_alpha = DrawableRes.abc_scrubber_control_off_mtrl_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha = DrawableRes.abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_textfield_search_material = DrawableRes.abc_textfield_search_material;
    public static final int abc_list_divider_mtrl_alpha = DrawableRes.abc_list_divider_mtrl_alpha;
    public static final int abc_scrubber_primary_mtrl_alpha = DrawableRes.abc_scrubber_primary_mtrl_alpha;
    public static final int abc_menu_hardkey_panel_mtrl_mult = DrawableRes.abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_switch_track_mtrl_alpha = DrawableRes.abc_switch_track_mtrl_alpha;
    public static final int abc_textfield_activated_mtrl_alpha = DrawableRes.abc_textfield_activated_mtrl_alpha;
    public static final int abc_ratingbar_material = DrawableRes.abc_ratingbar_material;
    public static final int btn_radio_on_mtrl = DrawableRes.btn_radio_on_mtrl;
    public static final int abc_ic_search_api_material = DrawableRes.abc_ic_search_api_material;
    public static final int abc_ic_commit_search_api_mtrl_alpha = DrawableRes.abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_clear_material = DrawableRes.abc_ic_clear_material;
    public static final int abc_list_pressed_holo_light = DrawableRes.abc_list_pressed_holo_light;
    public static final int abc_spinner_mtrl_am_alpha = DrawableRes.abc_spinner_mtrl_am_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha = DrawableRes.abc_ic_menu_share_mtrl_alpha;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = DrawableRes.btn_checkbox_checked_to_unchecked_mtrl_animation;
    public static final int abc_seekbar_track_material = DrawableRes.abc_seekbar_track_material;
    public static final int abc_item_background_holo_light = DrawableRes.abc_item_background_holo_light;
    /**
     * These notification background fields go with notification_bg above and with the action and
     * low fields below. The split layout changes no values.
     */
    public static final int notification_bg_low_pressed = DrawableRes.notification_bg_low_pressed;
    public static final int notification_bg_normal = DrawableRes.notification_bg_normal;
    public static final int notification_bg_normal_pressed = DrawableRes.notification_bg_normal_pressed;
    public static final int notification_tile_bg = DrawableRes.notification_tile_bg;
    public static final int notification_bg_low_normal = DrawableRes.notification_bg_low_normal;
    public static final int abc_ab_share_pack_mtrl_alpha = DrawableRes.abc_ab_share_pack_mtrl_alpha;
    public static final int abc_ic_star_black_16dp = DrawableRes.abc_ic_star_black_16dp;
    public static final int abc_ic_star_black_36dp = DrawableRes.abc_ic_star_black_36dp;
    public static final int abc_ratingbar_indicator_material = DrawableRes.abc_ratingbar_indicator_material;
    public static final int abc_ic_star_half_black_48dp = DrawableRes.abc_ic_star_half_black_48dp;
    public static final int abc_list_selector_background_transition_holo_dark = DrawableRes.abc_list_selector_background_transition_holo_dark;
    public static final int abc_list_longpressed_holo = DrawableRes.abc_list_longpressed_holo;
    public static final int abc_action_bar_item_background_material = DrawableRes.abc_action_bar_item_background_material;
    /**
     * The _000 and _015 fields for radio and check each have their own source field. There is no
     * link between neighbouring numbers.
     */
    public static final int abc_btn_radio_to_on_mtrl_015 = DrawableRes.abc_btn_radio_to_on_mtrl_015;
    public static final int abc_dialog_material_background = DrawableRes.abc_dialog_material_background;
    public static final int abc_tab_indicator_mtrl_alpha = DrawableRes.abc_tab_indicator_mtrl_alpha;
    public static final int btn_checkbox_unchecked_mtrl = DrawableRes.btn_checkbox_unchecked_mtrl;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = DrawableRes.abc_scrubber_control_to_pressed_mtrl_000;
    /**
     * There are six text select handle fields, left, middle and right, each in dark and light.
     * They sit in mixed order across this block, so confirm all six when editing any one.
     */
    public static final int abc_text_select_handle_left_mtrl_dark = DrawableRes.abc_text_select_handle_left_mtrl_dark;
    public static final int abc_btn_radio_material = DrawableRes.abc_btn_radio_material;
    public static final int abc_text_select_handle_right_mtrl_light = DrawableRes.abc_text_select_handle_right_mtrl_light;
    public static final int abc_textfield_search_activated_mtrl_alpha = DrawableRes.abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_ic_star_black_48dp = DrawableRes.abc_ic_star_black_48dp;
    public static final int abc_btn_check_material_anim = DrawableRes.abc_btn_check_material_anim;
    public static final int abc_switch_thumb_material = DrawableRes.abc_switch_thumb_material;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = DrawableRes.abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_btn_check_to_on_mtrl_015 = DrawableRes.abc_btn_check_to_on_mtrl_015;
    public static final int abc_ic_go_search_api_material = DrawableRes.abc_ic_go_search_api_material;
    public static final int abc_ic_star_half_black_16dp = DrawableRes.abc_ic_star_half_black_16dp;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = DrawableRes.btn_checkbox_unchecked_to_checked_mtrl_animation;
    public static final int abc_list_divider_material = DrawableRes.abc_list_divider_material;
    public static final int abc_control_background_material = DrawableRes.abc_control_background_material;
    public static final int abc_cab_background_internal_bg = DrawableRes.abc_cab_background_internal_bg;
    public static final int abc_ic_voice_search_api_material = DrawableRes.abc_ic_voice_search_api_material;
    public static final int abc_btn_colored_material = DrawableRes.abc_btn_colored_material;
    public static final int abc_edit_text_material = DrawableRes.abc_edit_text_material;
    public static final int abc_ic_star_half_black_36dp = DrawableRes.abc_ic_star_half_black_36dp;
    public static final int abc_ic_menu_overflow_material = DrawableRes.abc_ic_menu_overflow_material;
    public static final int abc_btn_borderless_material = DrawableRes.abc_btn_borderless_material;
    public static final int notification_action_background = DrawableRes.notification_action_background;
    public static final int abc_popup_background_mtrl_mult = DrawableRes.abc_popup_background_mtrl_mult;
    public static final int notification_bg_low = DrawableRes.notification_bg_low;
    public static final int abc_text_select_handle_left_mtrl_light = DrawableRes.abc_text_select_handle_left_mtrl_light;
    public static final int abc_text_select_handle_middle_mtrl_dark = DrawableRes.abc_text_select_handle_middle_mtrl_dark;
    public static final int abc_text_select_handle_middle_mtrl_light = DrawableRes.abc_text_select_handle_middle_mtrl_light;
    public static final int abc_text_select_handle_right_mtrl_dark = DrawableRes.abc_text_select_handle_right_mtrl_dark;
    public static final int abc_seekbar_thumb_material = DrawableRes.abc_seekbar_thumb_material;
    /**
     * The two switch fields differ only in their numeric suffix and copy two distinct DrawableRes
     * names.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = DrawableRes.abc_btn_switch_to_on_mtrl_00001;
    public static final int abc_btn_switch_to_on_mtrl_00012 = DrawableRes.abc_btn_switch_to_on_mtrl_00012;
    public static final int notification_template_icon_bg = DrawableRes.notification_template_icon_bg;
    public static final int notification_template_icon_low_bg = DrawableRes.notification_template_icon_low_bg;
    public static final int notify_panel_notification_icon_bg = DrawableRes.notify_panel_notification_icon_bg;
    /**
     * tooltip_frame_dark and tooltip_frame_light are the last fields. Their order changes nothing,
     * as with every other line.
     */
    public static final int tooltip_frame_dark = DrawableRes.tooltip_frame_dark;
    public static final int tooltip_frame_light = DrawableRes.tooltip_frame_light;
}
