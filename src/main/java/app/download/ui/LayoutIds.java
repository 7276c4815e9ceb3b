/*
 * Re-exports layout resource identifiers from app.download.Layout under the app.download.ui
 * package, one public static final int per entry, each set directly from the Layout field of the
 * same name. No method reads or changes the values, so code in this package can take them from
 * here instead of importing Layout. The class keeps no state beyond these constants and needs no
 * call order. It compiles only while every Layout field it names still exists.
 */
package app.download.ui;

import app.download.Layout;

/**
 * Declared final so it cannot be subclassed, and since every member is static, callers read values
 * through the class name and never need an instance. The field set is kept in step with Layout by
 * hand: adding a layout there adds nothing here, while removing or renaming one there stops this
 * file from compiling.
 */
public final class LayoutIds {
/**
 * The value is taken from Layout with no offset or mapping, so it equals what
 * Layout.abc_action_bar_title_item held when this class was initialised; if that field held 7,
 * this one holds 7 too. If the Layout field is a compile-time constant, this one is as well, and
 * Java inlines the number into callers, so they must be recompiled when Layout changes.
 */
public static final int abc_action_bar_title_item = Layout.abc_action_bar_title_item;
public static final int abc_action_bar_up_container = Layout.abc_action_bar_up_container;
public static final int abc_action_menu_item_layout = Layout.abc_action_menu_item_layout;
public static final int abc_action_menu_layout = Layout.abc_action_menu_layout;
public static final int abc_action_mode_bar = Layout.abc_action_mode_bar;
public static final int abc_action_mode_close_item_material = Layout.abc_action_mode_close_item_material;
public static final int abc_activity_chooser_view = Layout.abc_activity_chooser_view;
public static final int abc_activity_chooser_view_list_item = Layout.abc_activity_chooser_view_list_item;
public static final int abc_alert_dialog_button_bar_material = Layout.abc_alert_dialog_button_bar_material;
public static final int abc_alert_dialog_material = Layout.abc_alert_dialog_material;
public static final int abc_alert_dialog_title_material = Layout.abc_alert_dialog_title_material;
public static final int abc_cascading_menu_item_layout = Layout.abc_cascading_menu_item_layout;
public static final int abc_dialog_title_material = Layout.abc_dialog_title_material;
public static final int abc_expanded_menu_layout = Layout.abc_expanded_menu_layout;
public static final int abc_list_menu_item_checkbox = Layout.abc_list_menu_item_checkbox;
public static final int abc_list_menu_item_icon = Layout.abc_list_menu_item_icon;
public static final int abc_list_menu_item_layout = Layout.abc_list_menu_item_layout;
public static final int abc_list_menu_item_radio = Layout.abc_list_menu_item_radio;
public static final int abc_popup_menu_header_item_layout = Layout.abc_popup_menu_header_item_layout;
public static final int abc_popup_menu_item_layout = Layout.abc_popup_menu_item_layout;
public static final int abc_screen_content_include = Layout.abc_screen_content_include;
public static final int abc_screen_simple = Layout.abc_screen_simple;
public static final int abc_screen_simple_overlay_action_mode = Layout.abc_screen_simple_overlay_action_mode;
public static final int abc_screen_toolbar = Layout.abc_screen_toolbar;
public static final int abc_search_dropdown_item_icons_2line = Layout.abc_search_dropdown_item_icons_2line;
public static final int abc_search_view = Layout.abc_search_view;
public static final int abc_select_dialog_material = Layout.abc_select_dialog_material;
public static final int abc_tooltip = Layout.abc_tooltip;
/**
 * Fields are listed in alphabetical order of name, which only helps a reader find an entry. Java
 * gives field order no meaning here, so a new entry can go anywhere without changing any value.
 */
public static final int activity_main = Layout.activity_main;
public static final int custom_dialog = Layout.custom_dialog;
/**
 * Two names, such as debug_tracks_view and debug_view, hold equal numbers only if Layout gives
 * them equal values. Nothing here checks for duplicates, so whether the ids are unique depends
 * entirely on Layout.
 */
public static final int debug_tracks_view = Layout.debug_tracks_view;
public static final int debug_view = Layout.debug_view;
public static final int design_bottom_navigation_item = Layout.design_bottom_navigation_item;
public static final int design_bottom_sheet_dialog = Layout.design_bottom_sheet_dialog;
public static final int design_layout_snackbar = Layout.design_layout_snackbar;
public static final int design_layout_snackbar_include = Layout.design_layout_snackbar_include;
public static final int design_layout_tab_icon = Layout.design_layout_tab_icon;
public static final int design_layout_tab_text = Layout.design_layout_tab_text;
public static final int design_menu_item_action_area = Layout.design_menu_item_action_area;
public static final int design_navigation_item = Layout.design_navigation_item;
public static final int design_navigation_item_header = Layout.design_navigation_item_header;
public static final int design_navigation_item_separator = Layout.design_navigation_item_separator;
public static final int design_navigation_item_subheader = Layout.design_navigation_item_subheader;
public static final int design_navigation_menu = Layout.design_navigation_menu;
public static final int design_navigation_menu_item = Layout.design_navigation_menu_item;
public static final int design_text_input_end_icon = Layout.design_text_input_end_icon;
public static final int design_text_input_password_icon = Layout.design_text_input_password_icon;
public static final int design_text_input_start_icon = Layout.design_text_input_start_icon;
/**
 * The exo_ run is copied like every other entry. A name that no longer exists in Layout is a
 * compile error on its own line, not a runtime failure, so a rename on the Layout side shows up
 * here first.
 */
public static final int exo_list_divider = Layout.exo_list_divider;
public static final int exo_playback_control_view = Layout.exo_playback_control_view;
public static final int exo_player_control_view = Layout.exo_player_control_view;
public static final int exo_player_view = Layout.exo_player_view;
public static final int exo_simple_player_view = Layout.exo_simple_player_view;
public static final int exo_track_selection_dialog = Layout.exo_track_selection_dialog;
/**
 * Reading any of these fields initialises LayoutIds if that has not happened yet. If the Layout
 * fields are not compile-time constants, this static initialisation also initialises Layout, and
 * the fields are assigned in the textual order shown.
 */
public static final int mtrl_alert_dialog = Layout.mtrl_alert_dialog;
public static final int mtrl_alert_dialog_actions = Layout.mtrl_alert_dialog_actions;
public static final int mtrl_alert_dialog_title = Layout.mtrl_alert_dialog_title;
public static final int mtrl_alert_select_dialog_item = Layout.mtrl_alert_select_dialog_item;
public static final int mtrl_alert_select_dialog_multichoice = Layout.mtrl_alert_select_dialog_multichoice;
public static final int mtrl_alert_select_dialog_singlechoice = Layout.mtrl_alert_select_dialog_singlechoice;
public static final int mtrl_calendar_day = Layout.mtrl_calendar_day;
public static final int mtrl_calendar_day_of_week = Layout.mtrl_calendar_day_of_week;
public static final int mtrl_calendar_days_of_week = Layout.mtrl_calendar_days_of_week;
public static final int mtrl_calendar_horizontal = Layout.mtrl_calendar_horizontal;
public static final int mtrl_calendar_month = Layout.mtrl_calendar_month;
public static final int mtrl_calendar_month_labeled = Layout.mtrl_calendar_month_labeled;
public static final int mtrl_calendar_month_navigation = Layout.mtrl_calendar_month_navigation;
public static final int mtrl_calendar_months = Layout.mtrl_calendar_months;
public static final int mtrl_calendar_vertical = Layout.mtrl_calendar_vertical;
public static final int mtrl_calendar_year = Layout.mtrl_calendar_year;
public static final int mtrl_layout_snackbar = Layout.mtrl_layout_snackbar;
public static final int mtrl_layout_snackbar_include = Layout.mtrl_layout_snackbar_include;
public static final int mtrl_picker_actions = Layout.mtrl_picker_actions;
public static final int mtrl_picker_dialog = Layout.mtrl_picker_dialog;
public static final int mtrl_picker_fullscreen = Layout.mtrl_picker_fullscreen;
public static final int mtrl_picker_header_dialog = Layout.mtrl_picker_header_dialog;
public static final int mtrl_picker_header_fullscreen = Layout.mtrl_picker_header_fullscreen;
public static final int mtrl_picker_header_selection_text = Layout.mtrl_picker_header_selection_text;
public static final int mtrl_picker_header_title_text = Layout.mtrl_picker_header_title_text;
public static final int mtrl_picker_header_toggle = Layout.mtrl_picker_header_toggle;
public static final int mtrl_picker_text_input_date = Layout.mtrl_picker_text_input_date;
public static final int mtrl_picker_text_input_date_range = Layout.mtrl_picker_text_input_date_range;
/**
 * As plain ints these carry no type: passing a notification_ entry where some other kind of id is
 * expected still compiles. The field name is the only guard against mixing them up.
 */
public static final int notification_action = Layout.notification_action;
public static final int notification_action_tombstone = Layout.notification_action_tombstone;
public static final int notification_media_action = Layout.notification_media_action;
public static final int notification_media_cancel_action = Layout.notification_media_cancel_action;
public static final int notification_template_big_media = Layout.notification_template_big_media;
public static final int notification_template_big_media_custom = Layout.notification_template_big_media_custom;
public static final int notification_template_big_media_narrow = Layout.notification_template_big_media_narrow;
public static final int notification_template_big_media_narrow_custom = Layout.notification_template_big_media_narrow_custom;
public static final int notification_template_custom_big = Layout.notification_template_custom_big;
public static final int notification_template_icon_group = Layout.notification_template_icon_group;
public static final int notification_template_lines_media = Layout.notification_template_lines_media;
public static final int notification_template_media = Layout.notification_template_media;
public static final int notification_template_media_custom = Layout.notification_template_media_custom;
public static final int notification_template_part_chronometer = Layout.notification_template_part_chronometer;
public static final int notification_template_part_time = Layout.notification_template_part_time;
public static final int select_dialog_item_material = Layout.select_dialog_item_material;
public static final int select_dialog_multichoice_material = Layout.select_dialog_multichoice_material;
public static final int select_dialog_singlechoice_material = Layout.select_dialog_singlechoice_material;
public static final int support_simple_spinner_dropdown_item = Layout.support_simple_spinner_dropdown_item;
/**
 * The test_ entries are public like the rest and cost one static int field each. No code here
 * separates them from the others.
 */
public static final int test_action_chip = Layout.test_action_chip;
public static final int test_design_checkbox = Layout.test_design_checkbox;
public static final int test_reflow_chipgroup = Layout.test_reflow_chipgroup;
public static final int test_toolbar = Layout.test_toolbar;
public static final int test_toolbar_custom_background = Layout.test_toolbar_custom_background;
public static final int test_toolbar_elevation = Layout.test_toolbar_elevation;
public static final int test_toolbar_surface = Layout.test_toolbar_surface;
public static final int text_view_with_line_height_from_appearance = Layout.text_view_with_line_height_from_appearance;
public static final int text_view_with_line_height_from_layout = Layout.text_view_with_line_height_from_layout;
public static final int text_view_with_line_height_from_style = Layout.text_view_with_line_height_from_style;
public static final int text_view_with_theme_line_height = Layout.text_view_with_theme_line_height;
public static final int text_view_without_line_height = Layout.text_view_without_line_height;
/**
 * This is the last entry. Adding another needs only one more public static final int line that
 * copies the matching Layout field, since no array, count or list in this class enumerates the
 * fields.
 */
public static final int track_selection_dialog = Layout.track_selection_dialog;
}
