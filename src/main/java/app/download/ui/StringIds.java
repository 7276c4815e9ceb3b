/*
 * Mirrors string resource identifiers from app.download.StringResourceIds into the app.download.ui
 * package, as one public static final int per name, each set from the StringResourceIds field of
 * the same name. The class holds only these ids, not the text they refer to, and has no methods,
 * so there is no call order or shared mutable state. Its only dependency is that every referenced
 * StringResourceIds field exists with an int-compatible type; if any one is renamed or removed,
 * this file fails to compile.
 */
package app.download.ui;

import app.download.StringResourceIds;

/**
 * It is final and has only static fields, so it is used through the class name alone. Entries are
 * added by hand, and a new string id in StringResourceIds stays unreachable through this class
 * until a matching line is written here.
 */
public final class StringIds {

/**
 * Copied unchanged, with no offset or remapping: if
 * StringResourceIds.abc_action_bar_up_description held 5, this field holds 5. When the source
 * field is a compile-time constant, this one is too, and its value is inlined into any class that
 * reads it, so such readers keep the old number until they are recompiled.
 */
public static final int abc_action_bar_up_description = StringResourceIds.abc_action_bar_up_description;
public static final int abc_action_menu_overflow_description = StringResourceIds.abc_action_menu_overflow_description;
public static final int abc_action_mode_done = StringResourceIds.abc_action_mode_done;
public static final int abc_activity_chooser_view_see_all = StringResourceIds.abc_activity_chooser_view_see_all;
public static final int abc_activitychooserview_choose_application = StringResourceIds.abc_activitychooserview_choose_application;
public static final int abc_capital_off = StringResourceIds.abc_capital_off;
public static final int abc_capital_on = StringResourceIds.abc_capital_on;
/**
 * The font-family entries are string ids like the rest, typed int. The compiler cannot tell a
 * string id from a layout id, so passing one of these where a LayoutIds value is expected is not
 * caught at compile time.
 */
public static final int abc_font_family_body_1_material = StringResourceIds.abc_font_family_body_1_material;
public static final int abc_font_family_body_2_material = StringResourceIds.abc_font_family_body_2_material;
public static final int abc_font_family_button_material = StringResourceIds.abc_font_family_button_material;
public static final int abc_font_family_caption_material = StringResourceIds.abc_font_family_caption_material;
public static final int abc_font_family_display_1_material = StringResourceIds.abc_font_family_display_1_material;
public static final int abc_font_family_display_2_material = StringResourceIds.abc_font_family_display_2_material;
public static final int abc_font_family_display_3_material = StringResourceIds.abc_font_family_display_3_material;
public static final int abc_font_family_display_4_material = StringResourceIds.abc_font_family_display_4_material;
public static final int abc_font_family_headline_material = StringResourceIds.abc_font_family_headline_material;
public static final int abc_font_family_menu_material = StringResourceIds.abc_font_family_menu_material;
public static final int abc_font_family_subhead_material = StringResourceIds.abc_font_family_subhead_material;
public static final int abc_font_family_title_material = StringResourceIds.abc_font_family_title_material;
/**
 * The shortcut-label entries are distinct names, but nothing here requires distinct values. Two
 * fields are equal exactly when StringResourceIds assigns them equal numbers, so any uniqueness
 * check belongs there.
 */
public static final int abc_menu_alt_shortcut_label = StringResourceIds.abc_menu_alt_shortcut_label;
public static final int abc_menu_ctrl_shortcut_label = StringResourceIds.abc_menu_ctrl_shortcut_label;
public static final int abc_menu_delete_shortcut_label = StringResourceIds.abc_menu_delete_shortcut_label;
public static final int abc_menu_enter_shortcut_label = StringResourceIds.abc_menu_enter_shortcut_label;
public static final int abc_menu_function_shortcut_label = StringResourceIds.abc_menu_function_shortcut_label;
public static final int abc_menu_meta_shortcut_label = StringResourceIds.abc_menu_meta_shortcut_label;
public static final int abc_menu_shift_shortcut_label = StringResourceIds.abc_menu_shift_shortcut_label;
public static final int abc_menu_space_shortcut_label = StringResourceIds.abc_menu_space_shortcut_label;
public static final int abc_menu_sym_shortcut_label = StringResourceIds.abc_menu_sym_shortcut_label;
public static final int abc_prepend_shortcut_label = StringResourceIds.abc_prepend_shortcut_label;
/**
 * A reference to a name that StringResourceIds lacks fails to compile on its own line. This makes
 * a rename on that side visible here rather than at run time.
 */
public static final int abc_search_hint = StringResourceIds.abc_search_hint;
public static final int abc_searchview_description_clear = StringResourceIds.abc_searchview_description_clear;
public static final int abc_searchview_description_query = StringResourceIds.abc_searchview_description_query;
public static final int abc_searchview_description_search = StringResourceIds.abc_searchview_description_search;
public static final int abc_searchview_description_submit = StringResourceIds.abc_searchview_description_submit;
public static final int abc_searchview_description_voice = StringResourceIds.abc_searchview_description_voice;
public static final int abc_shareactionprovider_share_with = StringResourceIds.abc_shareactionprovider_share_with;
public static final int abc_shareactionprovider_share_with_application = StringResourceIds.abc_shareactionprovider_share_with_application;
public static final int abc_toolbar_collapse_description = StringResourceIds.abc_toolbar_collapse_description;
/**
 * Reading this or any other field initialises StringIds if that has not already happened. When the
 * source fields are not constants, that also initialises StringResourceIds, and the assignments
 * run top to bottom in the order written.
 */
public static final int app_name = StringResourceIds.app_name;
public static final int appbar_scrolling_view_behavior = StringResourceIds.appbar_scrolling_view_behavior;
public static final int bottom_sheet_behavior = StringResourceIds.bottom_sheet_behavior;
public static final int character_counter_content_description = StringResourceIds.character_counter_content_description;
public static final int character_counter_overflowed_content_description = StringResourceIds.character_counter_overflowed_content_description;
public static final int character_counter_pattern = StringResourceIds.character_counter_pattern;
public static final int chip_text = StringResourceIds.chip_text;
public static final int clear_text_end_icon_content_description = StringResourceIds.clear_text_end_icon_content_description;
public static final int common_google_play_services_unknown_issue = StringResourceIds.common_google_play_services_unknown_issue;
/**
 * This field supplies only the identifier. Turning it into displayed text is left to whatever code
 * receives the int, so editing the wording is done wherever StringResourceIds' values are defined,
 * not here.
 */
public static final int download_start_error = StringResourceIds.download_start_error;
public static final int error_icon_content_description = StringResourceIds.error_icon_content_description;
/**
 * The exo_ run keeps the alphabetical ordering used through most of the file. That ordering only
 * helps readers locate an entry, since Java attaches no meaning to field order.
 */
public static final int exo_controls_fastforward_description = StringResourceIds.exo_controls_fastforward_description;
public static final int exo_controls_fullscreen_description = StringResourceIds.exo_controls_fullscreen_description;
public static final int exo_controls_hide = StringResourceIds.exo_controls_hide;
public static final int exo_controls_next_description = StringResourceIds.exo_controls_next_description;
public static final int exo_controls_pause_description = StringResourceIds.exo_controls_pause_description;
public static final int exo_controls_play_description = StringResourceIds.exo_controls_play_description;
public static final int exo_controls_previous_description = StringResourceIds.exo_controls_previous_description;
public static final int exo_controls_repeat_all_description = StringResourceIds.exo_controls_repeat_all_description;
public static final int exo_controls_repeat_off_description = StringResourceIds.exo_controls_repeat_off_description;
public static final int exo_controls_repeat_one_description = StringResourceIds.exo_controls_repeat_one_description;
public static final int exo_controls_rewind_description = StringResourceIds.exo_controls_rewind_description;
public static final int exo_controls_show = StringResourceIds.exo_controls_show;
public static final int exo_controls_shuffle_off_description = StringResourceIds.exo_controls_shuffle_off_description;
public static final int exo_controls_shuffle_on_description = StringResourceIds.exo_controls_shuffle_on_description;
public static final int exo_controls_stop_description = StringResourceIds.exo_controls_stop_description;
public static final int exo_controls_vr_description = StringResourceIds.exo_controls_vr_description;
/**
 * The exo_download_ entries are plain copies like every other. Grouping by prefix is a naming
 * habit only, and no code in this class treats a prefix specially.
 */
public static final int exo_download_completed = StringResourceIds.exo_download_completed;
public static final int exo_download_description = StringResourceIds.exo_download_description;
public static final int exo_download_downloading = StringResourceIds.exo_download_downloading;
public static final int exo_download_failed = StringResourceIds.exo_download_failed;
public static final int exo_download_notification_channel_name = StringResourceIds.exo_download_notification_channel_name;
public static final int exo_download_removing = StringResourceIds.exo_download_removing;
public static final int exo_item_list = StringResourceIds.exo_item_list;
/**
 * Track-description ids such as the bitrate, mono, stereo and surround entries are independent
 * ints. The digits in names like exo_track_surround_5_point_1 are part of the identifier and play
 * no part in its value.
 */
public static final int exo_track_bitrate = StringResourceIds.exo_track_bitrate;
public static final int exo_track_mono = StringResourceIds.exo_track_mono;
public static final int exo_track_resolution = StringResourceIds.exo_track_resolution;
public static final int exo_track_role_alternate = StringResourceIds.exo_track_role_alternate;
public static final int exo_track_role_closed_captions = StringResourceIds.exo_track_role_closed_captions;
public static final int exo_track_role_commentary = StringResourceIds.exo_track_role_commentary;
public static final int exo_track_role_supplementary = StringResourceIds.exo_track_role_supplementary;
public static final int exo_track_selection_auto = StringResourceIds.exo_track_selection_auto;
public static final int exo_track_selection_none = StringResourceIds.exo_track_selection_none;
public static final int exo_track_selection_title_audio = StringResourceIds.exo_track_selection_title_audio;
public static final int exo_track_selection_title_text = StringResourceIds.exo_track_selection_title_text;
public static final int exo_track_selection_title_video = StringResourceIds.exo_track_selection_title_video;
public static final int exo_track_stereo = StringResourceIds.exo_track_stereo;
public static final int exo_track_surround = StringResourceIds.exo_track_surround;
public static final int exo_track_surround_5_point_1 = StringResourceIds.exo_track_surround_5_point_1;
public static final int exo_track_surround_7_point_1 = StringResourceIds.exo_track_surround_7_point_1;
public static final int exo_track_unknown = StringResourceIds.exo_track_unknown;
/**
 * Unlike neighbouring runs, this entry has no shared prefix with its neighbours. Its placement
 * follows alphabetical order of the full name, not any grouping.
 */
public static final int exposed_dropdown_menu_content_description = StringResourceIds.exposed_dropdown_menu_content_description;
public static final int fab_transformation_scrim_behavior = StringResourceIds.fab_transformation_scrim_behavior;
public static final int fab_transformation_sheet_behavior = StringResourceIds.fab_transformation_sheet_behavior;
public static final int hide_bottom_view_on_scroll_behavior = StringResourceIds.hide_bottom_view_on_scroll_behavior;
public static final int icon_content_description = StringResourceIds.icon_content_description;
/**
 * The mtrl_ run is the longest block here. Each line is still a single direct assignment, so
 * deleting one line removes just that name and leaves every other value untouched.
 */
public static final int mtrl_badge_numberless_content_description = StringResourceIds.mtrl_badge_numberless_content_description;
public static final int mtrl_chip_close_icon_content_description = StringResourceIds.mtrl_chip_close_icon_content_description;
public static final int mtrl_exceed_max_badge_number_suffix = StringResourceIds.mtrl_exceed_max_badge_number_suffix;
public static final int mtrl_picker_a11y_next_month = StringResourceIds.mtrl_picker_a11y_next_month;
public static final int mtrl_picker_a11y_prev_month = StringResourceIds.mtrl_picker_a11y_prev_month;
public static final int mtrl_picker_announce_current_selection = StringResourceIds.mtrl_picker_announce_current_selection;
public static final int mtrl_picker_cancel = StringResourceIds.mtrl_picker_cancel;
public static final int mtrl_picker_confirm = StringResourceIds.mtrl_picker_confirm;
public static final int mtrl_picker_date_header_selected = StringResourceIds.mtrl_picker_date_header_selected;
public static final int mtrl_picker_date_header_title = StringResourceIds.mtrl_picker_date_header_title;
public static final int mtrl_picker_date_header_unselected = StringResourceIds.mtrl_picker_date_header_unselected;
public static final int mtrl_picker_day_of_week_column_header = StringResourceIds.mtrl_picker_day_of_week_column_header;
public static final int mtrl_picker_invalid_format = StringResourceIds.mtrl_picker_invalid_format;
public static final int mtrl_picker_invalid_format_example = StringResourceIds.mtrl_picker_invalid_format_example;
public static final int mtrl_picker_invalid_format_use = StringResourceIds.mtrl_picker_invalid_format_use;
public static final int mtrl_picker_invalid_range = StringResourceIds.mtrl_picker_invalid_range;
public static final int mtrl_picker_navigate_to_year_description = StringResourceIds.mtrl_picker_navigate_to_year_description;
public static final int mtrl_picker_out_of_range = StringResourceIds.mtrl_picker_out_of_range;
public static final int mtrl_picker_range_header_only_end_selected = StringResourceIds.mtrl_picker_range_header_only_end_selected;
public static final int mtrl_picker_range_header_only_start_selected = StringResourceIds.mtrl_picker_range_header_only_start_selected;
public static final int mtrl_picker_range_header_selected = StringResourceIds.mtrl_picker_range_header_selected;
public static final int mtrl_picker_range_header_title = StringResourceIds.mtrl_picker_range_header_title;
public static final int mtrl_picker_range_header_unselected = StringResourceIds.mtrl_picker_range_header_unselected;
public static final int mtrl_picker_save = StringResourceIds.mtrl_picker_save;
public static final int mtrl_picker_text_input_date_hint = StringResourceIds.mtrl_picker_text_input_date_hint;
public static final int mtrl_picker_text_input_date_range_end_hint = StringResourceIds.mtrl_picker_text_input_date_range_end_hint;
public static final int mtrl_picker_text_input_date_range_start_hint = StringResourceIds.mtrl_picker_text_input_date_range_start_hint;
public static final int mtrl_picker_text_input_day_abbr = StringResourceIds.mtrl_picker_text_input_day_abbr;
public static final int mtrl_picker_text_input_month_abbr = StringResourceIds.mtrl_picker_text_input_month_abbr;
public static final int mtrl_picker_text_input_year_abbr = StringResourceIds.mtrl_picker_text_input_year_abbr;
public static final int mtrl_picker_toggle_to_calendar_input_mode = StringResourceIds.mtrl_picker_toggle_to_calendar_input_mode;
public static final int mtrl_picker_toggle_to_day_selection = StringResourceIds.mtrl_picker_toggle_to_day_selection;
public static final int mtrl_picker_toggle_to_text_input_mode = StringResourceIds.mtrl_picker_toggle_to_text_input_mode;
public static final int mtrl_picker_toggle_to_year_selection = StringResourceIds.mtrl_picker_toggle_to_year_selection;
/**
 * The password and path_password_ entries are typed int like every other field, whatever the names
 * suggest. This class holds only their ids, so their contents are not visible from here.
 */
public static final int password_toggle_content_description = StringResourceIds.password_toggle_content_description;
public static final int path_password_eye = StringResourceIds.path_password_eye;
public static final int path_password_eye_mask_strike_through = StringResourceIds.path_password_eye_mask_strike_through;
public static final int path_password_eye_mask_visible = StringResourceIds.path_password_eye_mask_visible;
public static final int path_password_strike_through = StringResourceIds.path_password_strike_through;
/**
 * A value here is fixed once StringIds is initialised, because every field is final. Code cannot
 * reassign it at run time, and a change to the id requires changing StringResourceIds.
 */
public static final int search_menu_title = StringResourceIds.search_menu_title;
public static final int status_bar_notification_info_overflow = StringResourceIds.status_bar_notification_info_overflow;
/**
 * This entry ends the alphabetical run. Any name placed after it, like the next line, falls
 * outside that order and must be found by searching rather than by position.
 */
public static final int track_selection_title = StringResourceIds.track_selection_title;
/**
 * This entry sits after track_selection_title instead of among the other abc_action_bar_ entries,
 * so the list is not strictly sorted. Any tooling or review that assumes sorted order should not
 * rely on it, though the value is copied the same way as every other.
 */
public static final int abc_action_bar_home_description = StringResourceIds.abc_action_bar_home_description;
}
