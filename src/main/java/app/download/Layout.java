/*
 * Holds named int constants for 135 layout names, all with the upper sixteen bits 0x7f0d, declared
 * in strictly ascending order of value. It does no work at run time: other code reads these fields
 * as keys. Because each field is a static final int set from a literal, it is a compile-time
 * constant. The Java compiler copies its value into each class that reads it, so no load of this
 * class is needed to use one.
 */
package app.download;

/**
 * The class is final, so it cannot be subclassed. No constructor is declared, so Java supplies a
 * public no-argument one, but an instance would carry no state because every member is static.
 */
public final class Layout {
   public static final int abc_action_bar_title_item = 0x7f0d0000;
   public static final int abc_action_bar_up_container = 0x7f0d0001;
   public static final int abc_action_menu_item_layout = 0x7f0d0002;
   public static final int abc_action_menu_layout = 0x7f0d0003;
   public static final int abc_action_mode_bar = 0x7f0d0004;
   public static final int abc_action_mode_close_item_material = 0x7f0d0005;
   public static final int abc_activity_chooser_view = 0x7f0d0006;
   public static final int abc_activity_chooser_view_list_item = 0x7f0d0007;
   public static final int abc_alert_dialog_button_bar_material = 0x7f0d0008;
   public static final int abc_alert_dialog_material = 0x7f0d0009;
   public static final int abc_alert_dialog_title_material = 0x7f0d000a;
   public static final int abc_cascading_menu_item_layout = 0x7f0d000b;
   public static final int abc_dialog_title_material = 0x7f0d000c;
   public static final int abc_expanded_menu_layout = 0x7f0d000d;
   public static final int abc_list_menu_item_checkbox = 0x7f0d000e;
   public static final int abc_list_menu_item_icon = 0x7f0d000f;
   public static final int abc_list_menu_item_layout = 0x7f0d0010;
   public static final int abc_list_menu_item_radio = 0x7f0d0011;
   public static final int abc_popup_menu_header_item_layout = 0x7f0d0012;
   public static final int abc_popup_menu_item_layout = 0x7f0d0013;
   public static final int abc_screen_content_include = 0x7f0d0014;
   public static final int abc_screen_simple = 0x7f0d0015;
   public static final int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
   public static final int abc_screen_toolbar = 0x7f0d0017;
   public static final int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
   public static final int abc_search_view = 0x7f0d0019;
   public static final int abc_select_dialog_material = 0x7f0d001a;
   public static final int abc_tooltip = 0x7f0d001b;
   /**
    * The sequence jumps from 0x7f0d001b to 0x7f0d0029, so the 13 values 0x1c through 0x28 are
    * taken by no field in this class.
    */
   public static final int activity_main = 0x7f0d0029;
   /**
    * These two fields sit on adjacent values, 0x3e and 0x3f, after another gap from 0x29.
    */
   public static final int browser_actions_context_menu_page = 0x7f0d003e;
   public static final int browser_actions_context_menu_row = 0x7f0d003f;
   public static final int custom_dialog = 0x7f0d0060;
   public static final int debug_tracks_view = 0x7f0d0068;
   public static final int debug_view = 0x7f0d0069;
   public static final int design_bottom_navigation_item = 0x7f0d006a;
   public static final int design_bottom_sheet_dialog = 0x7f0d006b;
   public static final int design_layout_snackbar = 0x7f0d006c;
   public static final int design_layout_snackbar_include = 0x7f0d006d;
   public static final int design_layout_tab_icon = 0x7f0d006e;
   public static final int design_layout_tab_text = 0x7f0d006f;
   public static final int design_menu_item_action_area = 0x7f0d0070;
   public static final int design_navigation_item = 0x7f0d0071;
   public static final int design_navigation_item_header = 0x7f0d0072;
   public static final int design_navigation_item_separator = 0x7f0d0073;
   public static final int design_navigation_item_subheader = 0x7f0d0074;
   public static final int design_navigation_menu = 0x7f0d0075;
   public static final int design_navigation_menu_item = 0x7f0d0076;
   public static final int design_text_input_end_icon = 0x7f0d0077;
   public static final int design_text_input_password_icon = 0x7f0d0078;
   public static final int design_text_input_start_icon = 0x7f0d0079;
   public static final int exo_list_divider = 0x7f0d0083;
   public static final int exo_playback_control_view = 0x7f0d0084;
   public static final int exo_player_control_view = 0x7f0d0085;
   public static final int exo_player_view = 0x7f0d0086;
   public static final int exo_simple_player_view = 0x7f0d0087;
   public static final int exo_track_selection_dialog = 0x7f0d0088;
   public static final int expand_button = 0x7f0d0089;
   public static final int image_frame = 0x7f0d00c5;
   public static final int main = 0x7f0d0102;
   public static final int mtrl_alert_dialog = 0x7f0d012a;
   public static final int mtrl_alert_dialog_actions = 0x7f0d012b;
   public static final int mtrl_alert_dialog_title = 0x7f0d012c;
   public static final int mtrl_alert_select_dialog_item = 0x7f0d012d;
   public static final int mtrl_alert_select_dialog_multichoice = 0x7f0d012e;
   public static final int mtrl_alert_select_dialog_singlechoice = 0x7f0d012f;
   public static final int mtrl_calendar_day = 0x7f0d0130;
   public static final int mtrl_calendar_day_of_week = 0x7f0d0131;
   public static final int mtrl_calendar_days_of_week = 0x7f0d0132;
   public static final int mtrl_calendar_horizontal = 0x7f0d0133;
   public static final int mtrl_calendar_month = 0x7f0d0134;
   public static final int mtrl_calendar_month_labeled = 0x7f0d0135;
   public static final int mtrl_calendar_month_navigation = 0x7f0d0136;
   public static final int mtrl_calendar_months = 0x7f0d0137;
   public static final int mtrl_calendar_vertical = 0x7f0d0138;
   public static final int mtrl_calendar_year = 0x7f0d0139;
   public static final int mtrl_layout_snackbar = 0x7f0d013a;
   public static final int mtrl_layout_snackbar_include = 0x7f0d013b;
   public static final int mtrl_picker_actions = 0x7f0d013d;
   public static final int mtrl_picker_dialog = 0x7f0d013e;
   public static final int mtrl_picker_fullscreen = 0x7f0d013f;
   public static final int mtrl_picker_header_dialog = 0x7f0d0140;
   public static final int mtrl_picker_header_fullscreen = 0x7f0d0141;
   public static final int mtrl_picker_header_selection_text = 0x7f0d0142;
   public static final int mtrl_picker_header_title_text = 0x7f0d0143;
   public static final int mtrl_picker_header_toggle = 0x7f0d0144;
   public static final int mtrl_picker_text_input_date = 0x7f0d0145;
   public static final int mtrl_picker_text_input_date_range = 0x7f0d0146;
   public static final int notification_action = 0x7f0d014d;
   public static final int notification_action_tombstone = 0x7f0d014e;
   public static final int notification_media_action = 0x7f0d0150;
   public static final int notification_media_cancel_action = 0x7f0d0151;
   public static final int notification_template_big_media = 0x7f0d0152;
   public static final int notification_template_big_media_custom = 0x7f0d0153;
   public static final int notification_template_big_media_narrow = 0x7f0d0154;
   public static final int notification_template_big_media_narrow_custom = 0x7f0d0155;
   public static final int notification_template_custom_big = 0x7f0d0156;
   public static final int notification_template_icon_group = 0x7f0d0157;
   public static final int notification_template_lines_media = 0x7f0d0158;
   public static final int notification_template_media = 0x7f0d0159;
   public static final int notification_template_media_custom = 0x7f0d015a;
   public static final int notification_template_part_chronometer = 0x7f0d015b;
   public static final int notification_template_part_time = 0x7f0d015c;
   public static final int preference = 0x7f0d0166;
   public static final int preference_category = 0x7f0d0167;
   public static final int preference_category_material = 0x7f0d0168;
   public static final int preference_dialog_edittext = 0x7f0d0169;
   public static final int preference_dropdown = 0x7f0d016a;
   public static final int preference_dropdown_material = 0x7f0d016b;
   public static final int preference_information = 0x7f0d016c;
   public static final int preference_information_material = 0x7f0d016d;
   public static final int preference_list_fragment = 0x7f0d016e;
   public static final int preference_material = 0x7f0d016f;
   public static final int preference_recyclerview = 0x7f0d0170;
   public static final int preference_widget_checkbox = 0x7f0d0171;
   public static final int preference_widget_seekbar = 0x7f0d0172;
   public static final int preference_widget_seekbar_material = 0x7f0d0173;
   public static final int preference_widget_switch = 0x7f0d0174;
   public static final int preference_widget_switch_compat = 0x7f0d0175;
   /**
    * These three fields take 0x186 to 0x188. The next field jumps to 0x1b7.
    */
   public static final int select_dialog_item_material = 0x7f0d0186;
   public static final int select_dialog_multichoice_material = 0x7f0d0187;
   public static final int select_dialog_singlechoice_material = 0x7f0d0188;
   public static final int support_simple_spinner_dropdown_item = 0x7f0d01b7;
   /**
    * This group is not contiguous. It takes 0x1b8, then 0x1ba, then 0x1bd through 0x1c1, so 0x1b9,
    * 0x1bb and 0x1bc belong to no field here.
    */
   public static final int test_action_chip = 0x7f0d01b8;
   public static final int test_design_checkbox = 0x7f0d01ba;
   public static final int test_reflow_chipgroup = 0x7f0d01bd;
   public static final int test_toolbar = 0x7f0d01be;
   public static final int test_toolbar_custom_background = 0x7f0d01bf;
   public static final int test_toolbar_elevation = 0x7f0d01c0;
   public static final int test_toolbar_surface = 0x7f0d01c1;
   /**
    * Five fields take 0x1c2 to 0x1c6. Since every value in the file is strictly larger than the
    * one before, no two fields share a value. That lets all of them appear together as case labels
    * in one switch without a duplicate-label compile error.
    */
   public static final int text_view_with_line_height_from_appearance = 0x7f0d01c2;
   public static final int text_view_with_line_height_from_layout = 0x7f0d01c3;
   public static final int text_view_with_line_height_from_style = 0x7f0d01c4;
   public static final int text_view_with_theme_line_height = 0x7f0d01c5;
   public static final int text_view_without_line_height = 0x7f0d01c6;
   /**
    * This is the last and largest value, 0x7f0d01c7. Declaration order has no effect at run time,
    * because each field is independent. Any field added with a value already used here would break
    * the distinctness that a switch over these constants depends on.
    */
   public static final int track_selection_dialog = 0x7f0d01c7;

}
