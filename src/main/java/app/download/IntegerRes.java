/*
 * Holds named int constants with the same shape as DrawableRes: only static final fields, which
 * are inlined into callers at compile time. The values fall in the 0x7f0b block and climb as the
 * names go down in sorted order.
 */
package app.download;

/**
 * Final and with only the implicit constructor, so read it statically. Its values, 0x7f0b0000
 * through 0x7f0b002e, lie wholly above the 0x7f08 range of DrawableRes, so values from the two
 * tables never coincide.
 */
public final class IntegerRes {
    public static final int abc_config_activityDefaultDur = 0x7f0b0000;
    public static final int abc_config_activityShortDur = 0x7f0b0001;
    public static final int app_bar_elevation_anim_duration = 0x7f0b0004;
    public static final int bottom_sheet_slide_duration = 0x7f0b0005;
    public static final int cancel_button_image_alpha = 0x7f0b0007;
    public static final int config_tooltipAnimTime = 0x7f0b0009;
    public static final int design_snackbar_text_max_lines = 0x7f0b000c;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0b000d;
    public static final int exo_media_button_opacity_percentage_disabled = 0x7f0b000f;
    public static final int exo_media_button_opacity_percentage_enabled = 0x7f0b0010;
    public static final int google_play_services_version = 0x7f0b0011;
    public static final int hide_password_duration = 0x7f0b0012;
    /**
     * The value steps from 0x7f0b0012 to 0x7f0b0020 here, so as in DrawableRes the numbering skips
     * values; look each constant up by name and never compute it from a neighbour.
     */
    public static final int mtrl_badge_max_character_count = 0x7f0b0020;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0b0021;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0b0022;
    public static final int mtrl_calendar_header_orientation = 0x7f0b0023;
    public static final int mtrl_calendar_selection_text_lines = 0x7f0b0024;
    public static final int mtrl_calendar_year_selector_span = 0x7f0b0025;
    public static final int mtrl_card_anim_delay_ms = 0x7f0b0026;
    public static final int mtrl_card_anim_duration_ms = 0x7f0b0027;
    public static final int mtrl_chip_anim_duration = 0x7f0b0028;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0b0029;
    public static final int preferences_detail_pane_weight = 0x7f0b002b;
    public static final int preferences_header_pane_weight = 0x7f0b002c;
    public static final int show_password_duration = 0x7f0b002d;
    public static final int status_bar_notification_info_maxnum = 0x7f0b002e;
}
