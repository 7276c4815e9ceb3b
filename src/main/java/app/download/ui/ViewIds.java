/*
 * Re-exposes integer identifiers from ResourceIds under identical names inside the app.download.ui
 * package, so code here can write ViewIds.name instead of reaching into ResourceIds. Each of the
 * 298 fields is public static final and is set to the same-named field of ResourceIds. There is no
 * logic, no shared mutable state and no call order to respect; reading any field is enough.
 * Whether a field is a fixed compile-time value or is read when ViewIds is first initialized
 * depends on how ResourceIds declares its matching field.
 */
package app.download.ui;

import app.download.ResourceIds;

/**
 * Declared final so it cannot be subclassed. With no explicit constructor, Java supplies a public
 * no-argument one, but an instance would hold nothing because every member is static.
 */
public final class ViewIds {
    /**
     * Fields follow plain character-code order, in which every uppercase letter comes before every
     * lowercase one, so the four all-caps names open the list ahead of
     * accessibility_action_clickable_span. Keeping this order tells a maintainer exactly where a
     * new entry goes and makes a duplicate name easy to spot; the compiler would reject a
     * duplicate anyway.
     */
    public static final int BOTTOM_END = ResourceIds.BOTTOM_END;
    public static final int BOTTOM_START = ResourceIds.BOTTOM_START;
    public static final int TOP_END = ResourceIds.TOP_END;
    public static final int TOP_START = ResourceIds.TOP_START;
    public static final int accessibility_action_clickable_span = ResourceIds.accessibility_action_clickable_span;
    /**
     * The 32 fields numbered 0 through 31 are sorted as text, not as numbers. For example,
     * accessibility_custom_action_1 is a prefix of accessibility_custom_action_10, so it comes
     * first. Then accessibility_custom_action_10 beats accessibility_custom_action_2 because the
     * character 1 precedes 2. That is why 10 through 19 sit between 1 and 2, and why 3 is followed
     * by 30 and 31 before 4.
     */
    public static final int accessibility_custom_action_0 = ResourceIds.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = ResourceIds.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = ResourceIds.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = ResourceIds.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = ResourceIds.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = ResourceIds.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = ResourceIds.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = ResourceIds.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = ResourceIds.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = ResourceIds.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = ResourceIds.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = ResourceIds.accessibility_custom_action_19;
    public static final int accessibility_custom_action_2 = ResourceIds.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = ResourceIds.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = ResourceIds.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = ResourceIds.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = ResourceIds.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = ResourceIds.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = ResourceIds.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = ResourceIds.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = ResourceIds.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = ResourceIds.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = ResourceIds.accessibility_custom_action_29;
    public static final int accessibility_custom_action_3 = ResourceIds.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = ResourceIds.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = ResourceIds.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = ResourceIds.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = ResourceIds.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = ResourceIds.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = ResourceIds.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = ResourceIds.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = ResourceIds.accessibility_custom_action_9;
    /**
     * action0 precedes action_bar because the digit 0 (code 48) sorts before the underscore (code
     * 95).
     */
    public static final int action0 = ResourceIds.action0;
    /**
     * If ResourceIds.action_bar is itself a constant variable, meaning a static final primitive
     * set from a constant expression, then this field is one too. Other classes then copy its
     * number into their own compiled code, so after a change in ResourceIds every class that reads
     * ViewIds must be recompiled, or it keeps the old number.
     */
    public static final int action_bar = ResourceIds.action_bar;
    public static final int action_bar_activity_content = ResourceIds.action_bar_activity_content;
    public static final int action_bar_container = ResourceIds.action_bar_container;
    public static final int action_bar_root = ResourceIds.action_bar_root;
    public static final int action_bar_spinner = ResourceIds.action_bar_spinner;
    public static final int action_bar_subtitle = ResourceIds.action_bar_subtitle;
    public static final int action_bar_title = ResourceIds.action_bar_title;
    public static final int action_container = ResourceIds.action_container;
    public static final int action_context_bar = ResourceIds.action_context_bar;
    public static final int action_divider = ResourceIds.action_divider;
    public static final int action_image = ResourceIds.action_image;
    public static final int action_menu_divider = ResourceIds.action_menu_divider;
    public static final int action_menu_presenter = ResourceIds.action_menu_presenter;
    public static final int action_mode_bar = ResourceIds.action_mode_bar;
    public static final int action_mode_bar_stub = ResourceIds.action_mode_bar_stub;
    public static final int action_mode_close_button = ResourceIds.action_mode_close_button;
    public static final int action_text = ResourceIds.action_text;
    /**
     * actions comes after action_text because, after the shared action prefix, the underscore (95)
     * sorts before the letter s (115).
     */
    public static final int actions = ResourceIds.actions;
    public static final int activity_chooser_view_content = ResourceIds.activity_chooser_view_content;
    public static final int add = ResourceIds.add;
    public static final int alertTitle = ResourceIds.alertTitle;
    /**
     * Short plain-word names such as always, never and auto are legal identifiers because they are
     * not Java reserved words. An entry whose name is a reserved word could not be mirrored here
     * under the same name.
     */
    public static final int always = ResourceIds.always;
    public static final int async = ResourceIds.async;
    public static final int auto = ResourceIds.auto;
    public static final int blocking = ResourceIds.blocking;
    public static final int bottom = ResourceIds.bottom;
    public static final int buttonPanel = ResourceIds.buttonPanel;
    /**
     * These values can appear as case labels in a switch only when the corresponding ResourceIds
     * field is a compile-time constant. In that case, two fields here that hold the same number
     * cannot both be labels in one switch, because the compiler rejects duplicate case values.
     */
    public static final int cancel_action = ResourceIds.cancel_action;
    public static final int cancel_button = ResourceIds.cancel_button;
    public static final int center = ResourceIds.center;
    public static final int checkbox = ResourceIds.checkbox;
    public static final int checked = ResourceIds.checked;
    public static final int chip = ResourceIds.chip;
    public static final int chip_group = ResourceIds.chip_group;
    public static final int chronometer = ResourceIds.chronometer;
    public static final int clear_text = ResourceIds.clear_text;
    public static final int confirm_button = ResourceIds.confirm_button;
    public static final int container = ResourceIds.container;
    public static final int content = ResourceIds.content;
    public static final int contentPanel = ResourceIds.contentPanel;
    public static final int coordinator = ResourceIds.coordinator;
    public static final int custom = ResourceIds.custom;
    public static final int customPanel = ResourceIds.customPanel;
    public static final int cut = ResourceIds.cut;
    public static final int date_picker_actions = ResourceIds.date_picker_actions;
    public static final int debugLinearLayout = ResourceIds.debugLinearLayout;
    public static final int debugScrollView = ResourceIds.debugScrollView;
    public static final int decor_content_parent = ResourceIds.decor_content_parent;
    /**
     * default_activity_button is a valid name even though default alone is reserved, since the
     * reserved word only blocks an identifier that matches it exactly.
     */
    public static final int default_activity_button = ResourceIds.default_activity_button;
    public static final int design_bottom_sheet = ResourceIds.design_bottom_sheet;
    public static final int design_menu_item_action_area = ResourceIds.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = ResourceIds.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = ResourceIds.design_menu_item_text;
    public static final int design_navigation_view = ResourceIds.design_navigation_view;
    public static final int dialog_button = ResourceIds.dialog_button;
    public static final int dropdown_menu = ResourceIds.dropdown_menu;
    public static final int edit_query = ResourceIds.edit_query;
    public static final int end = ResourceIds.end;
    public static final int end_padder = ResourceIds.end_padder;
    /**
     * Sharing a common leading text keeps these fields contiguous under the character-code
     * ordering. This is why exo_ad_overlay through exo_vr form one block between end_padder and
     * expand_activities_button.
     */
    public static final int exo_ad_overlay = ResourceIds.exo_ad_overlay;
    public static final int exo_artwork = ResourceIds.exo_artwork;
    public static final int exo_buffering = ResourceIds.exo_buffering;
    public static final int exo_content_frame = ResourceIds.exo_content_frame;
    public static final int exo_controller = ResourceIds.exo_controller;
    public static final int exo_controller_placeholder = ResourceIds.exo_controller_placeholder;
    public static final int exo_duration = ResourceIds.exo_duration;
    public static final int exo_error_message = ResourceIds.exo_error_message;
    public static final int exo_ffwd = ResourceIds.exo_ffwd;
    public static final int exo_next = ResourceIds.exo_next;
    public static final int exo_overlay = ResourceIds.exo_overlay;
    public static final int exo_pause = ResourceIds.exo_pause;
    public static final int exo_play = ResourceIds.exo_play;
    public static final int exo_position = ResourceIds.exo_position;
    public static final int exo_prev = ResourceIds.exo_prev;
    public static final int exo_progress = ResourceIds.exo_progress;
    public static final int exo_progress_placeholder = ResourceIds.exo_progress_placeholder;
    public static final int exo_repeat_toggle = ResourceIds.exo_repeat_toggle;
    public static final int exo_rew = ResourceIds.exo_rew;
    public static final int exo_shuffle = ResourceIds.exo_shuffle;
    public static final int exo_shutter = ResourceIds.exo_shutter;
    public static final int exo_subtitles = ResourceIds.exo_subtitles;
    public static final int exo_track_selection_view = ResourceIds.exo_track_selection_view;
    public static final int exo_vr = ResourceIds.exo_vr;
    public static final int expand_activities_button = ResourceIds.expand_activities_button;
    public static final int expanded_menu = ResourceIds.expanded_menu;
    public static final int fade = ResourceIds.fade;
    public static final int fill = ResourceIds.fill;
    public static final int filled = ResourceIds.filled;
    public static final int filter_chip = ResourceIds.filter_chip;
    public static final int fit = ResourceIds.fit;
    public static final int fixed = ResourceIds.fixed;
    /**
     * fixed sorts ahead of fixed_height and fixed_width because it is a prefix of both. Between
     * those two, h (104) precedes w (119).
     */
    public static final int fixed_height = ResourceIds.fixed_height;
    public static final int fixed_width = ResourceIds.fixed_width;
    public static final int forever = ResourceIds.forever;
    public static final int ghost_view = ResourceIds.ghost_view;
    public static final int ghost_view_holder = ResourceIds.ghost_view_holder;
    public static final int gone = ResourceIds.gone;
    public static final int group_divider = ResourceIds.group_divider;
    public static final int home = ResourceIds.home;
    public static final int icon = ResourceIds.icon;
    public static final int icon_group = ResourceIds.icon_group;
    public static final int image = ResourceIds.image;
    public static final int info = ResourceIds.info;
    public static final int invisible = ResourceIds.invisible;
    public static final int italic = ResourceIds.italic;
    public static final int item_touch_helper_previous_elevation = ResourceIds.item_touch_helper_previous_elevation;
    public static final int labeled = ResourceIds.labeled;
    public static final int largeLabel = ResourceIds.largeLabel;
    /**
     * left here and start further down are separate fields with their own values. Nothing in this
     * class ties them to each other or to the all-caps corner names at the top.
     */
    public static final int left = ResourceIds.left;
    public static final int line1 = ResourceIds.line1;
    public static final int line3 = ResourceIds.line3;
    /**
     * listMode precedes list_item because the uppercase M (77) sorts before the underscore (95).
     */
    public static final int listMode = ResourceIds.listMode;
    public static final int list_item = ResourceIds.list_item;
    public static final int masked = ResourceIds.masked;
    public static final int media_actions = ResourceIds.media_actions;
    public static final int message = ResourceIds.message;
    public static final int mini = ResourceIds.mini;
    public static final int month_grid = ResourceIds.month_grid;
    public static final int month_navigation_bar = ResourceIds.month_navigation_bar;
    public static final int month_navigation_fragment_toggle = ResourceIds.month_navigation_fragment_toggle;
    public static final int month_navigation_next = ResourceIds.month_navigation_next;
    public static final int month_navigation_previous = ResourceIds.month_navigation_previous;
    public static final int month_title = ResourceIds.month_title;
    /**
     * Every name with this prefix is listed together. Within the block, the character after the
     * common text decides the order, so day, days, frame and main follow one another.
     */
    public static final int mtrl_calendar_day_selector_frame = ResourceIds.mtrl_calendar_day_selector_frame;
    public static final int mtrl_calendar_days_of_week = ResourceIds.mtrl_calendar_days_of_week;
    public static final int mtrl_calendar_frame = ResourceIds.mtrl_calendar_frame;
    public static final int mtrl_calendar_main_pane = ResourceIds.mtrl_calendar_main_pane;
    public static final int mtrl_calendar_months = ResourceIds.mtrl_calendar_months;
    public static final int mtrl_calendar_selection_frame = ResourceIds.mtrl_calendar_selection_frame;
    public static final int mtrl_calendar_text_input_frame = ResourceIds.mtrl_calendar_text_input_frame;
    public static final int mtrl_calendar_year_selector_frame = ResourceIds.mtrl_calendar_year_selector_frame;
    public static final int mtrl_card_checked_layer_id = ResourceIds.mtrl_card_checked_layer_id;
    public static final int mtrl_child_content_container = ResourceIds.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = ResourceIds.mtrl_internal_children_alpha_tag;
    public static final int mtrl_picker_fullscreen = ResourceIds.mtrl_picker_fullscreen;
    public static final int mtrl_picker_header = ResourceIds.mtrl_picker_header;
    public static final int mtrl_picker_header_selection_text = ResourceIds.mtrl_picker_header_selection_text;
    public static final int mtrl_picker_header_title_and_selection = ResourceIds.mtrl_picker_header_title_and_selection;
    public static final int mtrl_picker_header_toggle = ResourceIds.mtrl_picker_header_toggle;
    public static final int mtrl_picker_text_input_date = ResourceIds.mtrl_picker_text_input_date;
    public static final int mtrl_picker_text_input_range_end = ResourceIds.mtrl_picker_text_input_range_end;
    public static final int mtrl_picker_text_input_range_start = ResourceIds.mtrl_picker_text_input_range_start;
    public static final int mtrl_picker_title_text = ResourceIds.mtrl_picker_title_text;
    public static final int multiply = ResourceIds.multiply;
    public static final int navigation_header_container = ResourceIds.navigation_header_container;
    public static final int never = ResourceIds.never;
    public static final int none = ResourceIds.none;
    public static final int normal = ResourceIds.normal;
    public static final int notification_background = ResourceIds.notification_background;
    public static final int notification_main_column = ResourceIds.notification_main_column;
    public static final int notification_main_column_container = ResourceIds.notification_main_column_container;
    public static final int off = ResourceIds.off;
    public static final int on = ResourceIds.on;
    public static final int outline = ResourceIds.outline;
    public static final int packed = ResourceIds.packed;
    public static final int parallax = ResourceIds.parallax;
    public static final int parent = ResourceIds.parent;
    public static final int parentPanel = ResourceIds.parentPanel;
    public static final int parent_matrix = ResourceIds.parent_matrix;
    public static final int password_toggle = ResourceIds.password_toggle;
    public static final int percent = ResourceIds.percent;
    public static final int pin = ResourceIds.pin;
    public static final int progress_circular = ResourceIds.progress_circular;
    public static final int progress_horizontal = ResourceIds.progress_horizontal;
    public static final int radio = ResourceIds.radio;
    public static final int right = ResourceIds.right;
    public static final int right_icon = ResourceIds.right_icon;
    public static final int right_side = ResourceIds.right_side;
    public static final int rounded = ResourceIds.rounded;
    public static final int save_image_matrix = ResourceIds.save_image_matrix;
    public static final int save_non_transition_alpha = ResourceIds.save_non_transition_alpha;
    public static final int save_overlay_view = ResourceIds.save_overlay_view;
    public static final int save_scale_type = ResourceIds.save_scale_type;
    public static final int scale = ResourceIds.scale;
    public static final int screen = ResourceIds.screen;
    public static final int scrollIndicatorDown = ResourceIds.scrollIndicatorDown;
    public static final int scrollIndicatorUp = ResourceIds.scrollIndicatorUp;
    public static final int scrollView = ResourceIds.scrollView;
    public static final int scrollable = ResourceIds.scrollable;
    public static final int search_badge = ResourceIds.search_badge;
    public static final int search_bar = ResourceIds.search_bar;
    public static final int search_button = ResourceIds.search_button;
    public static final int search_close_btn = ResourceIds.search_close_btn;
    public static final int search_edit_frame = ResourceIds.search_edit_frame;
    public static final int search_go_btn = ResourceIds.search_go_btn;
    public static final int search_mag_icon = ResourceIds.search_mag_icon;
    public static final int search_plate = ResourceIds.search_plate;
    public static final int search_src_text = ResourceIds.search_src_text;
    public static final int search_voice_btn = ResourceIds.search_voice_btn;
    public static final int select_dialog_listview = ResourceIds.select_dialog_listview;
    public static final int selected = ResourceIds.selected;
    public static final int shortcut = ResourceIds.shortcut;
    public static final int slide = ResourceIds.slide;
    public static final int smallLabel = ResourceIds.smallLabel;
    public static final int snackbar_action = ResourceIds.snackbar_action;
    public static final int snackbar_text = ResourceIds.snackbar_text;
    public static final int spacer = ResourceIds.spacer;
    public static final int spherical_gl_surface_view = ResourceIds.spherical_gl_surface_view;
    public static final int split_action_bar = ResourceIds.split_action_bar;
    public static final int spread = ResourceIds.spread;
    public static final int spread_inside = ResourceIds.spread_inside;
    public static final int src_atop = ResourceIds.src_atop;
    public static final int src_in = ResourceIds.src_in;
    public static final int src_over = ResourceIds.src_over;
    /**
     * Java identifiers are compared whole and by case, so start is a distinct field from TOP_START
     * and BOTTOM_START. Renaming one does not affect the others.
     */
    public static final int start = ResourceIds.start;
    public static final int status_bar_latest_event_content = ResourceIds.status_bar_latest_event_content;
    public static final int stretch = ResourceIds.stretch;
    public static final int submenuarrow = ResourceIds.submenuarrow;
    public static final int submit_area = ResourceIds.submit_area;
    public static final int surface_view = ResourceIds.surface_view;
    public static final int tabMode = ResourceIds.tabMode;
    public static final int tag_accessibility_actions = ResourceIds.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = ResourceIds.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = ResourceIds.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = ResourceIds.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = ResourceIds.tag_screen_reader_focusable;
    public static final int tag_transition_group = ResourceIds.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = ResourceIds.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = ResourceIds.tag_unhandled_key_listeners;
    public static final int test_checkbox_android_button_tint = ResourceIds.test_checkbox_android_button_tint;
    public static final int test_checkbox_app_button_tint = ResourceIds.test_checkbox_app_button_tint;
    /**
     * The text group shows the full ordering rule. text is a prefix of all the others, so it comes
     * first. After it, the digit in text2 (50) precedes S (83), S precedes the underscore in
     * text_input (95), and the underscore precedes the lowercase i of textinput (105).
     */
    public static final int text = ResourceIds.text;
    public static final int text2 = ResourceIds.text2;
    public static final int textSpacerNoButtons = ResourceIds.textSpacerNoButtons;
    public static final int textSpacerNoTitle = ResourceIds.textSpacerNoTitle;
    public static final int text_input_end_icon = ResourceIds.text_input_end_icon;
    public static final int text_input_password_toggle = ResourceIds.text_input_password_toggle;
    public static final int text_input_start_icon = ResourceIds.text_input_start_icon;
    public static final int textinput_counter = ResourceIds.textinput_counter;
    public static final int textinput_error = ResourceIds.textinput_error;
    public static final int textinput_helper_text = ResourceIds.textinput_helper_text;
    public static final int texture_view = ResourceIds.texture_view;
    public static final int time = ResourceIds.time;
    /**
     * title comes first as a prefix of the two longer names. titleDividerNoCustom precedes
     * title_template because D (68) sorts before the underscore.
     */
    public static final int title = ResourceIds.title;
    public static final int titleDividerNoCustom = ResourceIds.titleDividerNoCustom;
    public static final int title_template = ResourceIds.title_template;
    public static final int top = ResourceIds.top;
    public static final int topPanel = ResourceIds.topPanel;
    public static final int touch_outside = ResourceIds.touch_outside;
    public static final int trackText = ResourceIds.trackText;
    public static final int track_selection_dialog_cancel_button = ResourceIds.track_selection_dialog_cancel_button;
    public static final int track_selection_dialog_ok_button = ResourceIds.track_selection_dialog_ok_button;
    public static final int track_selection_dialog_tab_layout = ResourceIds.track_selection_dialog_tab_layout;
    public static final int track_selection_dialog_view_pager = ResourceIds.track_selection_dialog_view_pager;
    /**
     * Each of these names has a counterpart in ResourceIds. Adding a field here that has no
     * counterpart there stops compilation rather than failing at run time.
     */
    public static final int transition_current_scene = ResourceIds.transition_current_scene;
    public static final int transition_layout_save = ResourceIds.transition_layout_save;
    public static final int transition_position = ResourceIds.transition_position;
    public static final int transition_scene_layoutid_cache = ResourceIds.transition_scene_layoutid_cache;
    public static final int transition_transform = ResourceIds.transition_transform;
    public static final int unchecked = ResourceIds.unchecked;
    public static final int uniform = ResourceIds.uniform;
    public static final int unlabeled = ResourceIds.unlabeled;
    public static final int up = ResourceIds.up;
    public static final int video_decoder_gl_surface_view = ResourceIds.video_decoder_gl_surface_view;
    public static final int view_offset_helper = ResourceIds.view_offset_helper;
    public static final int visible = ResourceIds.visible;
    public static final int when_playing = ResourceIds.when_playing;
    public static final int wrap = ResourceIds.wrap;
    public static final int wrap_content = ResourceIds.wrap_content;
    /**
     * When these fields are not compile-time constants, they are assigned top to bottom during
     * ViewIds initialization. Each one reads only ResourceIds and never another field of this
     * class, so reordering entries cannot change any value.
     */
    public static final int zoom = ResourceIds.zoom;
}
