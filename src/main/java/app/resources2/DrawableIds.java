/*
 * Declares a final holder of named int constants, one per drawable name, with no methods and no
 * state beyond those values. Most fields are compile-time constants set in their declarations, so
 * the Java compiler copies their values into any class that reads them. Four are blank finals
 * filled in by the static block at the end, so reads of those go through this class at run time
 * and trigger its initialization. Across the whole list the values rise strictly in declaration
 * order, and several families of numbered frames sit on evenly spaced runs of ids.
 */
package app.resources2;

/**
 * Only static constants live here and nothing mutates them after initialization, so the values can
 * be read from any thread. Because constants with initializers are copied into callers at compile
 * time, changing one of those values here has no effect on already-compiled readers until they are
 * recompiled as well.
 */
public final class DrawableIds {
  /**
   * Smallest value in the class; each later declaration holds a larger value than the one before
   * it, so sorting the fields by value gives the same order as reading them top to bottom.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;
  
  public static final int abc_action_bar_item_background_material = 2131230729;
  
  public static final int abc_btn_borderless_material = 2131230730;
  
  public static final int abc_btn_check_material = 2131230731;
  
  /**
   * Each _anim entry sits directly after its non-anim counterpart with ids one apart, e.g.
   * abc_btn_check_material 2131230731 and abc_btn_check_material_anim 2131230732; the radio button
   * repeats the pairing at 2131230737 and 2131230738.
   */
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
  
  /**
   * In each holo dark/light pair here the dark id is one less than the light id, e.g.
   * abc_list_selector_background_transition_holo_dark 2131230770 and its light twin 2131230771;
   * abc_list_focused_holo and abc_list_longpressed_holo have no such pair.
   */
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
  
  /**
   * Ids are not consecutive across the whole class: the value jumps from 2131230790 to 2131230793
   * here, so an id must not be derived from its neighbour by adding one across such a jump.
   */
  public static final int abc_switch_thumb_material = 2131230793;
  
  public static final int abc_switch_track_mtrl_alpha = 2131230794;
  
  public static final int abc_tab_indicator_material = 2131230795;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230796;
  
  public static final int abc_text_cursor_material = 2131230797;
  
  /**
   * Another jump, from 2131230797 to 2131230801; the four textfield entries and abc_vector_test
   * that follow are again consecutive, ending at 2131230806.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 2131230801;
  
  public static final int abc_textfield_default_mtrl_alpha = 2131230802;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 2131230803;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 2131230804;
  
  public static final int abc_textfield_search_material = 2131230805;
  
  public static final int abc_vector_test = 2131230806;
  
  /**
   * Values jump from 2131230806 to 2131230858 at this point; the checkbox ids run 2131230858 to
   * 2131230861 and the radio ids 2131230863 to 2131230866, with 2131230862 held by no field here.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230858;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230859;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230860;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230861;
  
  public static final int btn_radio_off_mtrl = 2131230863;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230864;
  
  public static final int btn_radio_on_mtrl = 2131230865;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230866;
  
  /**
   * The audiotrack, checkbox and dialog-close ids (2131231141, 2131231142, 2131231145, 2131231147,
   * 2131231148) are not contiguous, so each must be read by its own field name.
   */
  public static final int ic_audiotrack_dark = 2131231141;
  
  public static final int ic_audiotrack_light = 2131231142;
  
  public static final int ic_checked_checkbox = 2131231145;
  
  public static final int ic_dialog_close_dark = 2131231147;
  
  public static final int ic_dialog_close_light = 2131231148;
  
  /**
   * ic_group_collapse_00 to _15 are sixteen fields on consecutive ids, so frame n has id
   * 2131231151 + n; for example frame 10 is 2131231161, matching the declared value.
   */
  public static final int ic_group_collapse_00 = 2131231151;
  
  public static final int ic_group_collapse_01 = 2131231152;
  
  public static final int ic_group_collapse_02 = 2131231153;
  
  public static final int ic_group_collapse_03 = 2131231154;
  
  public static final int ic_group_collapse_04 = 2131231155;
  
  public static final int ic_group_collapse_05 = 2131231156;
  
  public static final int ic_group_collapse_06 = 2131231157;
  
  public static final int ic_group_collapse_07 = 2131231158;
  
  public static final int ic_group_collapse_08 = 2131231159;
  
  public static final int ic_group_collapse_09 = 2131231160;
  
  public static final int ic_group_collapse_10 = 2131231161;
  
  public static final int ic_group_collapse_11 = 2131231162;
  
  public static final int ic_group_collapse_12 = 2131231163;
  
  public static final int ic_group_collapse_13 = 2131231164;
  
  public static final int ic_group_collapse_14 = 2131231165;
  
  public static final int ic_group_collapse_15 = 2131231166;
  
  /**
   * ic_group_expand_00 to _15 follow the collapse frames directly: frame n is 2131231167 + n, so
   * frame 15 is 2131231182, exactly 16 above ic_group_collapse_15 at 2131231166.
   */
  public static final int ic_group_expand_00 = 2131231167;
  
  public static final int ic_group_expand_01 = 2131231168;
  
  public static final int ic_group_expand_02 = 2131231169;
  
  public static final int ic_group_expand_03 = 2131231170;
  
  public static final int ic_group_expand_04 = 2131231171;
  
  public static final int ic_group_expand_05 = 2131231172;
  
  public static final int ic_group_expand_06 = 2131231173;
  
  public static final int ic_group_expand_07 = 2131231174;
  
  public static final int ic_group_expand_08 = 2131231175;
  
  public static final int ic_group_expand_09 = 2131231176;
  
  public static final int ic_group_expand_10 = 2131231177;
  
  public static final int ic_group_expand_11 = 2131231178;
  
  public static final int ic_group_expand_12 = 2131231179;
  
  public static final int ic_group_expand_13 = 2131231180;
  
  public static final int ic_group_expand_14 = 2131231181;
  
  public static final int ic_group_expand_15 = 2131231182;
  
  /**
   * Pause, play and stop each come as a dark and light pair on adjacent ids, dark first: pause
   * 2131231186 and 2131231187, play 2131231188 and 2131231189, stop 2131231190 and 2131231191.
   */
  public static final int ic_media_pause_dark = 2131231186;
  
  public static final int ic_media_pause_light = 2131231187;
  
  public static final int ic_media_play_dark = 2131231188;
  
  public static final int ic_media_play_light = 2131231189;
  
  public static final int ic_media_stop_dark = 2131231190;
  
  public static final int ic_media_stop_light = 2131231191;
  
  /**
   * Frames 00 to 30 of the connected set interleave dark and light, so frame n dark is 2131231192
   * + 2n and frame n light is one more; frame 05 gives 2131231202 dark and 2131231203 light, and
   * frame 30 ends at 2131231253 light.
   */
  public static final int ic_mr_button_connected_00_dark = 2131231192;
  
  public static final int ic_mr_button_connected_00_light = 2131231193;
  
  public static final int ic_mr_button_connected_01_dark = 2131231194;
  
  public static final int ic_mr_button_connected_01_light = 2131231195;
  
  public static final int ic_mr_button_connected_02_dark = 2131231196;
  
  public static final int ic_mr_button_connected_02_light = 2131231197;
  
  public static final int ic_mr_button_connected_03_dark = 2131231198;
  
  public static final int ic_mr_button_connected_03_light = 2131231199;
  
  public static final int ic_mr_button_connected_04_dark = 2131231200;
  
  public static final int ic_mr_button_connected_04_light = 2131231201;
  
  public static final int ic_mr_button_connected_05_dark = 2131231202;
  
  public static final int ic_mr_button_connected_05_light = 2131231203;
  
  public static final int ic_mr_button_connected_06_dark = 2131231204;
  
  public static final int ic_mr_button_connected_06_light = 2131231205;
  
  public static final int ic_mr_button_connected_07_dark = 2131231206;
  
  public static final int ic_mr_button_connected_07_light = 2131231207;
  
  public static final int ic_mr_button_connected_08_dark = 2131231208;
  
  public static final int ic_mr_button_connected_08_light = 2131231209;
  
  public static final int ic_mr_button_connected_09_dark = 2131231210;
  
  public static final int ic_mr_button_connected_09_light = 2131231211;
  
  public static final int ic_mr_button_connected_10_dark = 2131231212;
  
  public static final int ic_mr_button_connected_10_light = 2131231213;
  
  public static final int ic_mr_button_connected_11_dark = 2131231214;
  
  public static final int ic_mr_button_connected_11_light = 2131231215;
  
  public static final int ic_mr_button_connected_12_dark = 2131231216;
  
  public static final int ic_mr_button_connected_12_light = 2131231217;
  
  public static final int ic_mr_button_connected_13_dark = 2131231218;
  
  public static final int ic_mr_button_connected_13_light = 2131231219;
  
  public static final int ic_mr_button_connected_14_dark = 2131231220;
  
  public static final int ic_mr_button_connected_14_light = 2131231221;
  
  public static final int ic_mr_button_connected_15_dark = 2131231222;
  
  public static final int ic_mr_button_connected_15_light = 2131231223;
  
  public static final int ic_mr_button_connected_16_dark = 2131231224;
  
  public static final int ic_mr_button_connected_16_light = 2131231225;
  
  public static final int ic_mr_button_connected_17_dark = 2131231226;
  
  public static final int ic_mr_button_connected_17_light = 2131231227;
  
  public static final int ic_mr_button_connected_18_dark = 2131231228;
  
  public static final int ic_mr_button_connected_18_light = 2131231229;
  
  public static final int ic_mr_button_connected_19_dark = 2131231230;
  
  public static final int ic_mr_button_connected_19_light = 2131231231;
  
  public static final int ic_mr_button_connected_20_dark = 2131231232;
  
  public static final int ic_mr_button_connected_20_light = 2131231233;
  
  public static final int ic_mr_button_connected_21_dark = 2131231234;
  
  public static final int ic_mr_button_connected_21_light = 2131231235;
  
  public static final int ic_mr_button_connected_22_dark = 2131231236;
  
  public static final int ic_mr_button_connected_22_light = 2131231237;
  
  public static final int ic_mr_button_connected_23_dark = 2131231238;
  
  public static final int ic_mr_button_connected_23_light = 2131231239;
  
  public static final int ic_mr_button_connected_24_dark = 2131231240;
  
  public static final int ic_mr_button_connected_24_light = 2131231241;
  
  public static final int ic_mr_button_connected_25_dark = 2131231242;
  
  public static final int ic_mr_button_connected_25_light = 2131231243;
  
  public static final int ic_mr_button_connected_26_dark = 2131231244;
  
  public static final int ic_mr_button_connected_26_light = 2131231245;
  
  public static final int ic_mr_button_connected_27_dark = 2131231246;
  
  public static final int ic_mr_button_connected_27_light = 2131231247;
  
  public static final int ic_mr_button_connected_28_dark = 2131231248;
  
  public static final int ic_mr_button_connected_28_light = 2131231249;
  
  public static final int ic_mr_button_connected_29_dark = 2131231250;
  
  public static final int ic_mr_button_connected_29_light = 2131231251;
  
  public static final int ic_mr_button_connected_30_dark = 2131231252;
  
  public static final int ic_mr_button_connected_30_light = 2131231253;
  
  /**
   * The connecting set repeats the same 31-frame dark/light interleave, starting right after
   * connected frame 30: frame n dark is 2131231254 + 2n, so frame 12 dark is 2131231278 and frame
   * 30 light is 2131231315.
   */
  public static final int ic_mr_button_connecting_00_dark = 2131231254;
  
  public static final int ic_mr_button_connecting_00_light = 2131231255;
  
  public static final int ic_mr_button_connecting_01_dark = 2131231256;
  
  public static final int ic_mr_button_connecting_01_light = 2131231257;
  
  public static final int ic_mr_button_connecting_02_dark = 2131231258;
  
  public static final int ic_mr_button_connecting_02_light = 2131231259;
  
  public static final int ic_mr_button_connecting_03_dark = 2131231260;
  
  public static final int ic_mr_button_connecting_03_light = 2131231261;
  
  public static final int ic_mr_button_connecting_04_dark = 2131231262;
  
  public static final int ic_mr_button_connecting_04_light = 2131231263;
  
  public static final int ic_mr_button_connecting_05_dark = 2131231264;
  
  public static final int ic_mr_button_connecting_05_light = 2131231265;
  
  public static final int ic_mr_button_connecting_06_dark = 2131231266;
  
  public static final int ic_mr_button_connecting_06_light = 2131231267;
  
  public static final int ic_mr_button_connecting_07_dark = 2131231268;
  
  public static final int ic_mr_button_connecting_07_light = 2131231269;
  
  public static final int ic_mr_button_connecting_08_dark = 2131231270;
  
  public static final int ic_mr_button_connecting_08_light = 2131231271;
  
  public static final int ic_mr_button_connecting_09_dark = 2131231272;
  
  public static final int ic_mr_button_connecting_09_light = 2131231273;
  
  public static final int ic_mr_button_connecting_10_dark = 2131231274;
  
  public static final int ic_mr_button_connecting_10_light = 2131231275;
  
  public static final int ic_mr_button_connecting_11_dark = 2131231276;
  
  public static final int ic_mr_button_connecting_11_light = 2131231277;
  
  public static final int ic_mr_button_connecting_12_dark = 2131231278;
  
  public static final int ic_mr_button_connecting_12_light = 2131231279;
  
  public static final int ic_mr_button_connecting_13_dark = 2131231280;
  
  public static final int ic_mr_button_connecting_13_light = 2131231281;
  
  public static final int ic_mr_button_connecting_14_dark = 2131231282;
  
  public static final int ic_mr_button_connecting_14_light = 2131231283;
  
  public static final int ic_mr_button_connecting_15_dark = 2131231284;
  
  public static final int ic_mr_button_connecting_15_light = 2131231285;
  
  public static final int ic_mr_button_connecting_16_dark = 2131231286;
  
  public static final int ic_mr_button_connecting_16_light = 2131231287;
  
  public static final int ic_mr_button_connecting_17_dark = 2131231288;
  
  public static final int ic_mr_button_connecting_17_light = 2131231289;
  
  public static final int ic_mr_button_connecting_18_dark = 2131231290;
  
  public static final int ic_mr_button_connecting_18_light = 2131231291;
  
  public static final int ic_mr_button_connecting_19_dark = 2131231292;
  
  public static final int ic_mr_button_connecting_19_light = 2131231293;
  
  public static final int ic_mr_button_connecting_20_dark = 2131231294;
  
  public static final int ic_mr_button_connecting_20_light = 2131231295;
  
  public static final int ic_mr_button_connecting_21_dark = 2131231296;
  
  public static final int ic_mr_button_connecting_21_light = 2131231297;
  
  public static final int ic_mr_button_connecting_22_dark = 2131231298;
  
  public static final int ic_mr_button_connecting_22_light = 2131231299;
  
  public static final int ic_mr_button_connecting_23_dark = 2131231300;
  
  public static final int ic_mr_button_connecting_23_light = 2131231301;
  
  public static final int ic_mr_button_connecting_24_dark = 2131231302;
  
  public static final int ic_mr_button_connecting_24_light = 2131231303;
  
  public static final int ic_mr_button_connecting_25_dark = 2131231304;
  
  public static final int ic_mr_button_connecting_25_light = 2131231305;
  
  public static final int ic_mr_button_connecting_26_dark = 2131231306;
  
  public static final int ic_mr_button_connecting_26_light = 2131231307;
  
  public static final int ic_mr_button_connecting_27_dark = 2131231308;
  
  public static final int ic_mr_button_connecting_27_light = 2131231309;
  
  public static final int ic_mr_button_connecting_28_dark = 2131231310;
  
  public static final int ic_mr_button_connecting_28_light = 2131231311;
  
  public static final int ic_mr_button_connecting_29_dark = 2131231312;
  
  public static final int ic_mr_button_connecting_29_light = 2131231313;
  
  public static final int ic_mr_button_connecting_30_dark = 2131231314;
  
  public static final int ic_mr_button_connecting_30_light = 2131231315;
  
  /**
   * Disabled and disconnected each have a dark/light pair on adjacent ids, followed by a single
   * ic_mr_button_grey at 2131231320 with no dark or light variant.
   */
  public static final int ic_mr_button_disabled_dark = 2131231316;
  
  public static final int ic_mr_button_disabled_light = 2131231317;
  
  public static final int ic_mr_button_disconnected_dark = 2131231318;
  
  public static final int ic_mr_button_disconnected_light = 2131231319;
  
  public static final int ic_mr_button_grey = 2131231320;
  
  public static final int ic_unchecked_checkbox = 2131231334;
  
  /**
   * The ic_vol_* fields occupy consecutive ids 2131231335 to 2131231342; the speaker entries run
   * dark, group_dark, group_light, light, so speaker dark (2131231336) and speaker light
   * (2131231339) are three apart while tv dark and light are adjacent.
   */
  public static final int ic_vol_mute = 2131231335;
  
  public static final int ic_vol_type_speaker_dark = 2131231336;
  
  public static final int ic_vol_type_speaker_group_dark = 2131231337;
  
  public static final int ic_vol_type_speaker_group_light = 2131231338;
  
  public static final int ic_vol_type_speaker_light = 2131231339;
  
  public static final int ic_vol_type_tv_dark = 2131231340;
  
  public static final int ic_vol_type_tv_light = 2131231341;
  
  public static final int ic_vol_unmute = 2131231342;
  
  /**
   * The mr_button_* fields hold eight consecutive ids, 2131231388 to 2131231395; each _static
   * variant sits directly after its plain dark or light counterpart, e.g. mr_button_dark
   * 2131231392 and mr_button_dark_static 2131231393.
   */
  public static final int mr_button_connected_dark = 2131231388;
  
  public static final int mr_button_connected_light = 2131231389;
  
  public static final int mr_button_connecting_dark = 2131231390;
  
  public static final int mr_button_connecting_light = 2131231391;
  
  public static final int mr_button_dark = 2131231392;
  
  public static final int mr_button_dark_static = 2131231393;
  
  public static final int mr_button_light = 2131231394;
  
  public static final int mr_button_light_static = 2131231395;
  
  /**
   * Blank final: with no value in the declaration it is not a constant expression, so it cannot
   * serve as a switch case label and is not copied into callers; the static block below must
   * assign it exactly once, which the compiler checks.
   */
  public static final int mr_cast_checkbox;
  
  public static final int mr_cast_group_seekbar_track = 2131231397;
  
  /**
   * Blank final like mr_cast_checkbox; because it is not a compile-time constant, each reader
   * fetches it from this class at run time rather than holding a copied value, so changing it here
   * takes effect without recompiling those readers.
   */
  public static final int mr_cast_mute_button;
  
  public static final int mr_cast_route_seekbar_track = 2131231399;
  
  public static final int mr_cast_stop = 2131231400;
  
  public static final int mr_cast_thumb = 2131231401;
  
  /**
   * Both dialog pairs put dark one below light: close at 2131231402 and 2131231403, material
   * background at 2131231404 and 2131231405.
   */
  public static final int mr_dialog_close_dark = 2131231402;
  
  public static final int mr_dialog_close_light = 2131231403;
  
  public static final int mr_dialog_material_background_dark = 2131231404;
  
  public static final int mr_dialog_material_background_light = 2131231405;
  
  /**
   * mr_group_collapse and mr_group_expand are the last two blank finals; their ids 2131231406 and
   * 2131231407 are consecutive and sit between mr_dialog_material_background_light and
   * mr_media_pause_dark.
   */
  public static final int mr_group_collapse;
  
  public static final int mr_group_expand;
  
  /**
   * Media pause, play and stop plus the audiotrack volume entries form six dark/light pairs on the
   * consecutive ids 2131231408 to 2131231415, dark first in each pair.
   */
  public static final int mr_media_pause_dark = 2131231408;
  
  public static final int mr_media_pause_light = 2131231409;
  
  public static final int mr_media_play_dark = 2131231410;
  
  public static final int mr_media_play_light = 2131231411;
  
  public static final int mr_media_stop_dark = 2131231412;
  
  public static final int mr_media_stop_light = 2131231413;
  
  public static final int mr_vol_type_audiotrack_dark = 2131231414;
  
  public static final int mr_vol_type_audiotrack_light = 2131231415;
  
  /**
   * notification_* ids run 2131231454 to 2131231460, then 2131231462, then 2131231464 to
   * 2131231466, with notify_panel_notification_icon_bg following at 2131231467.
   */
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
  
  /**
   * The two tooltip frames hold the largest ids in the class, 2131231708 dark and 2131231709
   * light.
   */
  public static final int tooltip_frame_dark = 2131231708;
  
  public static final int tooltip_frame_light = 2131231709;
  
  // Assigned at class initialization, not as compile-time constants.
  static {
    // Each of these four assignments must stay in this block: a blank static final field has to be
    // definitely assigned exactly once by the end of class initialization, so deleting a line or
    // adding a second assignment is a compile error. The value 2131231396 slots between
    // mr_button_light_static at 2131231395 and mr_cast_group_seekbar_track at 2131231397.
    mr_cast_checkbox = 2131231396;
    // Fills the slot between mr_cast_group_seekbar_track at 2131231397 and
    // mr_cast_route_seekbar_track at 2131231399, keeping the rising order intact.
    mr_cast_mute_button = 2131231398;
    // The four stores only write constants and read nothing, so their order among themselves does
    // not change any result; what readers rely on is that all of them finish before class
    // initialization completes.
    mr_group_collapse = 2131231406;
    mr_group_expand = 2131231407;
  }
}
