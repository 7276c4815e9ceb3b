/*
 * Holds integer identifiers for drawable resources as public static final int fields, one per
 * name, for other code to pass wherever a drawable id is expected. Some fields get their value in
 * their declaration, and the rest are blank finals filled in by the static initializer at the
 * bottom. Callers read the same numbers either way, but only the first kind are compile-time
 * constants. Every value starts with 0x7f08, and read in declaration order the values rise
 * strictly, so no two names share an id.
 */
package app.res;

/**
 * Final, so it cannot be subclassed; it keeps no instance state, and its fields are reached
 * through the class name.
 */
public final class DrawableIds {
	/**
	 * Blank final: it has no initializer here, so Java requires the static block to assign it
	 * exactly once, and the class will not compile if that assignment is removed or duplicated. It
	 * is not a constant variable, so code that reads it fetches the value at run time after this
	 * class is initialized, and it cannot be used as a case label in a switch.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha;
	/**
	 * Initialized with a constant expression, so it is a constant variable. The compiler copies
	 * 0x7f080009 into each class that reads it, and reading it does not trigger initialization of
	 * this class. If the number here changes, those callers must be recompiled or they keep the
	 * old value.
	 */
	public static final int abc_action_bar_item_background_material = 0x7f080009;
	public static final int abc_btn_borderless_material;
	public static final int abc_btn_check_material;
	public static final int abc_btn_check_material_anim;
	/**
	 * The frames named _000 and _015 get the consecutive ids 0x7f08000d and 0x7f08000e, so the id
	 * follows declaration order, not the digits in the name.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000d;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000e;
	public static final int abc_btn_colored_material;
	public static final int abc_btn_default_mtrl_shape;
	public static final int abc_btn_radio_material;
	public static final int abc_btn_radio_material_anim;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080013;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080014;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080015;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080016;
	public static final int abc_cab_background_internal_bg;
	public static final int abc_cab_background_top_material;
	public static final int abc_cab_background_top_mtrl_alpha;
	public static final int abc_control_background_material = 0x7f08001a;
	public static final int abc_dialog_material_background;
	public static final int abc_edit_text_material;
	public static final int abc_ic_ab_back_material = 0x7f08001d;
	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001e;
	public static final int abc_ic_clear_material = 0x7f08001f;
	public static final int abc_ic_commit_search_api_mtrl_alpha;
	public static final int abc_ic_go_search_api_material = 0x7f080021;
	public static final int abc_ic_menu_copy_mtrl_am_alpha;
	public static final int abc_ic_menu_cut_mtrl_alpha;
	public static final int abc_ic_menu_overflow_material = 0x7f080024;
	public static final int abc_ic_menu_paste_mtrl_am_alpha;
	public static final int abc_ic_menu_selectall_mtrl_alpha;
	public static final int abc_ic_menu_share_mtrl_alpha;
	public static final int abc_ic_search_api_material = 0x7f080028;
	public static final int abc_ic_voice_search_api_material = 0x7f080029;
	public static final int abc_item_background_holo_dark = 0x7f08002a;
	public static final int abc_item_background_holo_light = 0x7f08002b;
	public static final int abc_list_divider_material = 0x7f08002c;
	public static final int abc_list_divider_mtrl_alpha;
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
	public static final int abc_menu_hardkey_panel_mtrl_mult;
	public static final int abc_popup_background_mtrl_mult;
	public static final int abc_ratingbar_indicator_material;
	public static final int abc_ratingbar_material;
	public static final int abc_ratingbar_small_material;
	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003d;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003e;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003f;
	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080040;
	public static final int abc_scrubber_track_mtrl_alpha = 0x7f080041;
	public static final int abc_seekbar_thumb_material;
	public static final int abc_seekbar_tick_mark_material;
	public static final int abc_seekbar_track_material;
	public static final int abc_spinner_mtrl_am_alpha;
	public static final int abc_spinner_textfield_background_material;
	public static final int abc_star_black_48dp;
	public static final int abc_star_half_black_48dp;
	public static final int abc_switch_thumb_material;
	public static final int abc_switch_track_mtrl_alpha;
	public static final int abc_tab_indicator_material;
	public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;
	public static final int abc_text_cursor_material;
	public static final int abc_text_select_handle_left_mtrl;
	public static final int abc_text_select_handle_middle_mtrl;
	public static final int abc_text_select_handle_right_mtrl;
	public static final int abc_textfield_activated_mtrl_alpha;
	public static final int abc_textfield_default_mtrl_alpha;
	public static final int abc_textfield_search_activated_mtrl_alpha;
	public static final int abc_textfield_search_default_mtrl_alpha;
	public static final int abc_textfield_search_material;
	/**
	 * Ends an unbroken run of ids. Counting the static-block assignments, every value from
	 * 0x7f080008 on the first field up to 0x7f080056 here is used exactly once.
	 */
	public static final int abc_vector_test = 0x7f080056;
	/**
	 * The ids jump from 0x7f080056 to 0x7f08008a here, and the later groups also skip single
	 * values (0x7f08008e, 0x7f0802e5, 0x7f0802e7). An id therefore cannot be computed by adding an
	 * offset to a neighbouring field. From this field to the end of the list, every field is
	 * initialized inline.
	 */
	public static final int btn_checkbox_checked_mtrl = 0x7f08008a;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08008b;
	public static final int btn_checkbox_unchecked_mtrl = 0x7f08008c;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08008d;
	public static final int btn_radio_off_mtrl = 0x7f08008f;
	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f080090;
	public static final int btn_radio_on_mtrl = 0x7f080091;
	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f080092;
	/**
	 * A second jump, from 0x7f080092 to 0x7f0802de, starts the notification group. Within it,
	 * 0x7f0802e5 is skipped before notification_icon_background and 0x7f0802e7 before
	 * notification_template_icon_bg.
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
	public static final int notify_panel_notification_icon_bg = 0x7f0802eb;
	/**
	 * These two hold the highest ids in the class, 0x7f0803dc and 0x7f0803dd, and are the last
	 * fields declared. Like the rest of this tail they are constant variables, inlined into
	 * callers.
	 */
	public static final int tooltip_frame_dark = 0x7f0803dc;
	public static final int tooltip_frame_light = 0x7f0803dd;

	static {
		// Runs once, when the class is first initialized and before any blank final above can be
		// read. The assignments follow the same order as the fields' declarations, and each fills
		// one field that has no initializer, starting with 0x7f080008 for the first field
		// declared.
		abc_ab_share_pack_mtrl_alpha = 0x7f080008;
		abc_btn_borderless_material = 0x7f08000a;
		abc_btn_check_material = 0x7f08000b;
		abc_btn_check_material_anim = 0x7f08000c;
		abc_btn_colored_material = 0x7f08000f;
		abc_btn_default_mtrl_shape = 0x7f080010;
		abc_btn_radio_material = 0x7f080011;
		abc_btn_radio_material_anim = 0x7f080012;
		abc_cab_background_internal_bg = 0x7f080017;
		abc_cab_background_top_material = 0x7f080018;
		abc_cab_background_top_mtrl_alpha = 0x7f080019;
		abc_dialog_material_background = 0x7f08001b;
		abc_edit_text_material = 0x7f08001c;
		abc_ic_commit_search_api_mtrl_alpha = 0x7f080020;
		abc_ic_menu_copy_mtrl_am_alpha = 0x7f080022;
		abc_ic_menu_cut_mtrl_alpha = 0x7f080023;
		abc_ic_menu_paste_mtrl_am_alpha = 0x7f080025;
		abc_ic_menu_selectall_mtrl_alpha = 0x7f080026;
		abc_ic_menu_share_mtrl_alpha = 0x7f080027;
		abc_list_divider_mtrl_alpha = 0x7f08002d;
		abc_menu_hardkey_panel_mtrl_mult = 0x7f080038;
		abc_popup_background_mtrl_mult = 0x7f080039;
		abc_ratingbar_indicator_material = 0x7f08003a;
		abc_ratingbar_material = 0x7f08003b;
		abc_ratingbar_small_material = 0x7f08003c;
		abc_seekbar_thumb_material = 0x7f080042;
		abc_seekbar_tick_mark_material = 0x7f080043;
		abc_seekbar_track_material = 0x7f080044;
		abc_spinner_mtrl_am_alpha = 0x7f080045;
		abc_spinner_textfield_background_material = 0x7f080046;
		abc_star_black_48dp = 0x7f080047;
		abc_star_half_black_48dp = 0x7f080048;
		abc_switch_thumb_material = 0x7f080049;
		abc_switch_track_mtrl_alpha = 0x7f08004a;
		abc_tab_indicator_material = 0x7f08004b;
		abc_text_cursor_material = 0x7f08004d;
		abc_text_select_handle_left_mtrl = 0x7f08004e;
		abc_text_select_handle_middle_mtrl = 0x7f08004f;
		abc_text_select_handle_right_mtrl = 0x7f080050;
		abc_textfield_activated_mtrl_alpha = 0x7f080051;
		abc_textfield_default_mtrl_alpha = 0x7f080052;
		abc_textfield_search_activated_mtrl_alpha = 0x7f080053;
		abc_textfield_search_default_mtrl_alpha = 0x7f080054;
		// The last assignment, 0x7f080055, sits directly below the inline 0x7f080056 of
		// abc_vector_test. The two kinds of declaration therefore interleave within one numbering
		// sequence, and a field's id cannot be told from which kind it is.
		abc_textfield_search_material = 0x7f080055;
	}
}
