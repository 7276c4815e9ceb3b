/*
 * Holds a flat table of int identifiers, one public constant for each named dimension entry, for
 * other code to use wherever a dimension is referred to by number. The class has no methods, so
 * callers read the fields directly. The only shared state is these values, which are fixed once
 * the class is initialized. Each name maps to a distinct value, and the values rise strictly in
 * the same order as the alphabetically sorted names. Most fields are compile-time constants, but a
 * run of mr_ fields near the middle is assigned in static blocks, and this changes how references
 * to those fields are compiled.
 */
package app.resources2;

/**
 * Dimension details for app.
 */
public final class DimenIds {
    /**
     * The values from here through abc_select_dialog_padding_start_material are consecutive. For
     * example, this field is 2131165875 and the next is 2131165876. A final field with an inline
     * literal like this one is copied into each referencing class when that class is compiled, so
     * changing the number here does not reach callers until they are recompiled too.
     */
    public static final int abc_action_bar_content_inset_material = 2131165875;
    public static final int abc_action_bar_content_inset_with_nav = 2131165876;
    public static final int abc_action_bar_default_height_material = 2131165877;
    public static final int abc_action_bar_default_padding_end_material = 2131165878;
    public static final int abc_action_bar_default_padding_start_material = 2131165879;
    public static final int abc_action_bar_elevation_material = 2131165880;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165881;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165882;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165883;
    public static final int abc_action_bar_stacked_max_height = 2131165884;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165885;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165886;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165887;
    public static final int abc_action_button_min_height_material = 2131165888;
    public static final int abc_action_button_min_width_material = 2131165889;
    public static final int abc_action_button_min_width_overflow_material = 2131165890;
    public static final int abc_alert_dialog_button_bar_height = 2131165891;
    public static final int abc_alert_dialog_button_dimen = 2131165892;
    public static final int abc_button_inset_horizontal_material = 2131165893;
    public static final int abc_button_inset_vertical_material = 2131165894;
    public static final int abc_button_padding_horizontal_material = 2131165895;
    public static final int abc_button_padding_vertical_material = 2131165896;
    public static final int abc_cascading_menus_min_smallest_width = 2131165897;
    public static final int abc_config_prefDialogWidth = 2131165898;
    public static final int abc_control_corner_material = 2131165899;
    public static final int abc_control_inset_material = 2131165900;
    public static final int abc_control_padding_material = 2131165901;
    public static final int abc_dialog_corner_radius_material = 2131165902;
    public static final int abc_dialog_fixed_height_major = 2131165903;
    public static final int abc_dialog_fixed_height_minor = 2131165904;
    public static final int abc_dialog_fixed_width_major = 2131165905;
    public static final int abc_dialog_fixed_width_minor = 2131165906;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165907;
    public static final int abc_dialog_list_padding_top_no_title = 2131165908;
    public static final int abc_dialog_min_width_major = 2131165909;
    public static final int abc_dialog_min_width_minor = 2131165910;
    public static final int abc_dialog_padding_material = 2131165911;
    public static final int abc_dialog_padding_top_material = 2131165912;
    public static final int abc_dialog_title_divider_material = 2131165913;
    /**
     * Fields that differ only in a _dark or _light suffix have neighbouring values, here
     * 2131165914 and 2131165915. Code that picks one of them by theme should name the field it
     * wants, because the one-apart spacing comes only from the current ordering.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165914;
    public static final int abc_disabled_alpha_material_light = 2131165915;
    public static final int abc_dropdownitem_icon_width = 2131165916;
    public static final int abc_dropdownitem_text_padding_left = 2131165917;
    public static final int abc_dropdownitem_text_padding_right = 2131165918;
    public static final int abc_edit_text_inset_bottom_material = 2131165919;
    public static final int abc_edit_text_inset_horizontal_material = 2131165920;
    public static final int abc_edit_text_inset_top_material = 2131165921;
    public static final int abc_floating_window_z = 2131165922;
    public static final int abc_list_item_height_large_material = 2131165923;
    public static final int abc_list_item_height_material = 2131165924;
    public static final int abc_list_item_height_small_material = 2131165925;
    public static final int abc_list_item_padding_horizontal_material = 2131165926;
    public static final int abc_panel_menu_list_width = 2131165927;
    public static final int abc_progress_bar_height_material = 2131165928;
    public static final int abc_search_view_preferred_height = 2131165929;
    public static final int abc_search_view_preferred_width = 2131165930;
    public static final int abc_seekbar_track_background_height_material = 2131165931;
    public static final int abc_seekbar_track_progress_height_material = 2131165932;
    public static final int abc_select_dialog_padding_start_material = 2131165933;
    /**
     * The sequence skips from 2131165933 to 2131165937 here, so the three values in between belong
     * to no field of this class. Code that walks a numeric range must not assume that every value
     * in it maps to a name.
     */
    public static final int abc_switch_padding = 2131165937;
    public static final int abc_text_size_body_1_material = 2131165938;
    public static final int abc_text_size_body_2_material = 2131165939;
    public static final int abc_text_size_button_material = 2131165940;
    public static final int abc_text_size_caption_material = 2131165941;
    public static final int abc_text_size_display_1_material = 2131165942;
    public static final int abc_text_size_display_2_material = 2131165943;
    public static final int abc_text_size_display_3_material = 2131165944;
    public static final int abc_text_size_display_4_material = 2131165945;
    public static final int abc_text_size_headline_material = 2131165946;
    public static final int abc_text_size_large_material = 2131165947;
    public static final int abc_text_size_medium_material = 2131165948;
    public static final int abc_text_size_menu_header_material = 2131165949;
    public static final int abc_text_size_menu_material = 2131165950;
    public static final int abc_text_size_small_material = 2131165951;
    public static final int abc_text_size_subhead_material = 2131165952;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165953;
    public static final int abc_text_size_title_material = 2131165954;
    public static final int abc_text_size_title_material_toolbar = 2131165955;
    /**
     * A larger jump follows, from 2131165955 to 2131166028, where the names change from the abc_
     * prefix to compat_. The strict ordering by name still holds across the gap.
     */
    public static final int compat_button_inset_horizontal_material = 2131166028;
    public static final int compat_button_inset_vertical_material = 2131166029;
    public static final int compat_button_padding_horizontal_material = 2131166030;
    public static final int compat_button_padding_vertical_material = 2131166031;
    public static final int compat_control_corner_material = 2131166032;
    public static final int compat_notification_large_icon_max_height = 2131166033;
    public static final int compat_notification_large_icon_max_width = 2131166034;
    /**
     * Another gap comes before these two, after compat_notification_large_icon_max_width at
     * 2131166034. The dark and light pair again sits one apart.
     */
    public static final int disabled_alpha_material_dark = 2131166094;
    public static final int disabled_alpha_material_light = 2131166095;
    public static final int fastscroll_default_thickness = 2131166101;
    public static final int fastscroll_margin = 2131166102;
    public static final int fastscroll_minimum_range = 2131166103;
    public static final int highlight_alpha_material_colored = 2131166124;
    public static final int highlight_alpha_material_dark = 2131166125;
    public static final int highlight_alpha_material_light = 2131166126;
    public static final int hint_alpha_material_dark = 2131166127;
    public static final int hint_alpha_material_light = 2131166128;
    public static final int hint_pressed_alpha_material_dark = 2131166129;
    public static final int hint_pressed_alpha_material_light = 2131166130;
    /**
     * These three item_touch_helper values are consecutive, 2131166133 to 2131166135, after a
     * short gap following hint_pressed_alpha_material_light.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166133;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166134;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166135;
    public static final int mr_cast_group_volume_seekbar_height = 2131166288;
    /**
     * Unlike the fields above, this one is declared without an initializer and is set in the
     * static block that follows, so it is not a compile-time constant. Every use reads the field
     * at run time, which triggers initialization of DimenIds. It also cannot appear as a switch
     * case label or as an annotation value.
     */
    public static final int mr_cast_meta_art_size;

    static {
        // Static initializers and field initializers run in textual order, but each block assigns
        // only a literal, so reordering them would not change any value. A blank final like this
        // must be assigned exactly once in static initialization, or the class will not compile.
        mr_cast_meta_art_size = 2131166289;
    }

    public static final int mr_cast_meta_subtitle_text_size = 2131166290;
    public static final int mr_cast_route_volume_seekbar_height = 2131166291;
    public static final int mr_cast_seekbar_thumb_size = 2131166292;
    /**
     * This field uses the same blank-final pattern as mr_cast_meta_art_size. Its value,
     * 2131166293, is one past mr_cast_seekbar_thumb_size, so the consecutive numbering continues
     * even though the field is assigned differently.
     */
    public static final int mr_controller_volume_group_list_item_height;

    static {
        mr_controller_volume_group_list_item_height = 2131166293;
    }

    public static final int mr_controller_volume_group_list_item_icon_size;

    static {
        mr_controller_volume_group_list_item_icon_size = 2131166294;
    }

    public static final int mr_controller_volume_group_list_max_height;

    static {
        mr_controller_volume_group_list_max_height = 2131166295;
    }

    public static final int mr_controller_volume_group_list_padding_top;

    static {
        mr_controller_volume_group_list_padding_top = 2131166296;
    }

    /**
     * The major and minor widths have adjacent values, 2131166297 and 2131166298. Like the other
     * blank finals in this run, they are read at run time rather than copied into callers.
     */
    public static final int mr_dialog_fixed_width_major;

    static {
        mr_dialog_fixed_width_major = 2131166297;
    }

    public static final int mr_dialog_fixed_width_minor;

    static {
        mr_dialog_fixed_width_minor = 2131166298;
    }

    /**
     * Inline constants resume here in the middle of the sequence. This field at 2131166299 is
     * compiled into callers, while mr_dynamic_dialog_row_height just below, at 2131166301, is not.
     * If both values change, callers that were not rebuilt will see only the second change.
     */
    public static final int mr_dynamic_dialog_header_text_size = 2131166299;
    public static final int mr_dynamic_dialog_route_text_size = 2131166300;
    public static final int mr_dynamic_dialog_row_height;

    static {
        mr_dynamic_dialog_row_height = 2131166301;
    }

    /**
     * This is the last static-block assignment in the class, and the mr_ run ends here at
     * 2131166302.
     */
    public static final int mr_dynamic_volume_group_list_item_height;

    static {
        mr_dynamic_volume_group_list_item_height = 2131166302;
    }

    /**
     * The notification entries start after a gap, at 2131166500, and run consecutively through
     * notification_top_pad_large_text at 2131166514.
     */
    public static final int notification_action_icon_size = 2131166500;
    public static final int notification_action_text_size = 2131166501;
    public static final int notification_big_circle_margin = 2131166502;
    public static final int notification_content_margin_start = 2131166503;
    public static final int notification_large_icon_height = 2131166504;
    public static final int notification_large_icon_width = 2131166505;
    public static final int notification_main_column_padding_top = 2131166506;
    public static final int notification_media_narrow_margin = 2131166507;
    public static final int notification_right_icon_size = 2131166508;
    public static final int notification_right_side_padding_top = 2131166509;
    public static final int notification_small_icon_background_padding = 2131166510;
    public static final int notification_small_icon_size_as_large = 2131166511;
    public static final int notification_subtext_size = 2131166512;
    public static final int notification_top_pad = 2131166513;
    public static final int notification_top_pad_large_text = 2131166514;
    /**
     * The tooltip entries form the final consecutive run, from 2131166567 through 2131166574. A
     * new entry needs a value that no other field uses, because two fields sharing a number would
     * make any lookup by value ambiguous.
     */
    public static final int tooltip_corner_radius = 2131166567;
    public static final int tooltip_horizontal_padding = 2131166568;
    public static final int tooltip_margin = 2131166569;
    public static final int tooltip_precise_anchor_extra_offset = 2131166570;
    public static final int tooltip_precise_anchor_threshold = 2131166571;
    public static final int tooltip_vertical_padding = 2131166572;
    public static final int tooltip_y_offset_non_touch = 2131166573;
    public static final int tooltip_y_offset_touch = 2131166574;
}
