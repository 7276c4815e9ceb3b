/*
 * Holds named int identifiers for text resources as public static final fields, which callers pass
 * to lookups such as getResources().getString, as SubscribeResponseCallback does with
 * network_error. Most fields take their value from a literal in the declaration, which makes them
 * compile-time constants. The rest are blank finals that the static block assigns once, when the
 * class is initialized. The class has no methods and no mutable state.
 */
package app.player.resources;

/**
 * Declared final so no subclass can add or hide identifiers; every member is static, so callers
 * read fields through the class name and need no instance.
 */
public final class StringResources {
    /**
     * A field whose initializer is a literal is a constant variable, so the Java compiler copies
     * its value, here 2131886160, into each class that reads it; after changing a value here,
     * recompile every class that uses the field or it keeps the old number.
     */
    public static final int bottom_sheet_behavior                             = 2131886160;
    public static final int fab_transformation_scrim_behavior                 = 2131886423;
    public static final int fab_transformation_sheet_behavior                 = 2131886424;
    public static final int hide_bottom_view_on_scroll_behavior               = 2131886464;
    /**
     * Declaration order does not follow numeric order: this value, 2131886087, is smaller than the
     * 2131886160 declared above it, so look fields up by name, not by position or by assuming the
     * values are sorted.
     */
    public static final int abc_action_bar_home_description                   = 2131886087;
    public static final int abc_action_bar_up_description                     = 2131886088;
    public static final int abc_action_menu_overflow_description              = 2131886089;
    public static final int abc_action_mode_done                              = 2131886090;
    public static final int abc_activity_chooser_view_see_all                 = 2131886091;
    public static final int abc_activitychooserview_choose_application        = 2131886092;
    public static final int abc_capital_off                                   = 2131886093;
    public static final int abc_capital_on                                    = 2131886094;
    /**
     * The values jump from 2131886094 on the line above to 2131886107 here; no code in this class
     * depends on values being contiguous.
     */
    public static final int abc_menu_alt_shortcut_label                       = 2131886107;
    public static final int abc_menu_ctrl_shortcut_label                      = 2131886108;
    public static final int abc_menu_delete_shortcut_label                    = 2131886109;
    public static final int abc_menu_enter_shortcut_label                     = 2131886110;
    public static final int abc_menu_function_shortcut_label                  = 2131886111;
    public static final int abc_menu_meta_shortcut_label                      = 2131886112;
    public static final int abc_menu_shift_shortcut_label                     = 2131886113;
    public static final int abc_menu_space_shortcut_label                     = 2131886114;
    public static final int abc_menu_sym_shortcut_label                       = 2131886115;
    public static final int abc_prepend_shortcut_label                        = 2131886116;
    public static final int abc_search_hint                                   = 2131886117;
    public static final int abc_searchview_description_clear                  = 2131886118;
    public static final int abc_searchview_description_query                  = 2131886119;
    public static final int abc_searchview_description_search                 = 2131886120;
    public static final int abc_searchview_description_submit                 = 2131886121;
    public static final int abc_searchview_description_voice                  = 2131886122;
    public static final int abc_shareactionprovider_share_with                = 2131886123;
    public static final int abc_shareactionprovider_share_with_application    = 2131886124;
    public static final int abc_toolbar_collapse_description                  = 2131886125;
    /**
     * A blank final: with no initializer, Java requires the static block to assign it exactly
     * once, and readers get 2131886142 at run time after class initialization rather than a value
     * copied in at compile time.
     */
    public static final int alert_dataconnection_cancel;
    /**
     * Assigned 2131886143 in the static block, one above alert_dataconnection_cancel; like it,
     * this is not a constant expression, so it cannot serve as a switch case label or an
     * annotation value.
     */
    public static final int alert_dataconnection_viewsetttings;
    public static final int alert_title_version_update                        = 2131886144;
    public static final int appbar_scrolling_view_behavior                    = 2131886151;
    public static final int bottomsheet_action_expand_halfway                 = 2131886161;
    /**
     * cancel is set to 2131886163 in the static block, so code that switches on resource ids
     * cannot use it in a case label, while literal-valued fields such as canot_connect_server
     * below can.
     */
    public static final int cancel;
    public static final int canot_connect_server                              = 2131886166;
    /**
     * This field and the next two take consecutive values, 2131886223 to 2131886225, but nothing
     * in this class links them, so each can change on its own.
     */
    public static final int character_counter_content_description             = 2131886223;
    public static final int character_counter_overflowed_content_description  = 2131886224;
    public static final int character_counter_pattern                         = 2131886225;
    public static final int chip_text                                         = 2131886226;
    public static final int clear_text_end_icon_content_description           = 2131886228;
    public static final int clientSecrete                                     = 2131886232;
    public static final int common_google_play_services_enable_button         = 2131886265;
    public static final int common_google_play_services_enable_text           = 2131886266;
    public static final int common_google_play_services_enable_title          = 2131886267;
    public static final int common_google_play_services_install_button        = 2131886268;
    public static final int common_google_play_services_install_text          = 2131886269;
    public static final int common_google_play_services_install_title         = 2131886270;
    public static final int common_google_play_services_notification_channel_name = 2131886271;
    public static final int common_google_play_services_notification_ticker   = 2131886272;
    public static final int common_google_play_services_unknown_issue         = 2131886273;
    public static final int common_google_play_services_unsupported_text      = 2131886274;
    public static final int common_google_play_services_update_button         = 2131886275;
    public static final int common_google_play_services_update_text           = 2131886276;
    public static final int common_google_play_services_update_title          = 2131886277;
    public static final int common_google_play_services_updating_text         = 2131886278;
    public static final int common_google_play_services_wear_update_text      = 2131886279;
    public static final int common_open_on_phone                              = 2131886280;
    public static final int common_signin_button_text                         = 2131886281;
    public static final int common_signin_button_text_long                    = 2131886282;
    public static final int drm_error_not_supported                           = 2131886349;
    public static final int drm_error_unknown                                 = 2131886350;
    public static final int drm_error_unsupported_scheme                      = 2131886351;
    public static final int error_fetch_filter_data                           = 2131886371;
    public static final int error_fetch_videos                                = 2131886374;
    public static final int error_icon_content_description                    = 2131886375;
    public static final int exit                                              = 2131886379;
    public static final int exposed_dropdown_menu_content_description         = 2131886422;
    public static final int failed_to_process_request                         = 2131886428;
    /**
     * feedbackokbutton is a blank final set to 2131886440, one below the literal 2131886441 of
     * feedbacksubmitbtn on the next line; callers read both the same way even though they are
     * declared differently.
     */
    public static final int feedbackokbutton;
    public static final int feedbacksubmitbtn                                 = 2131886441;
    public static final int hello_world                                       = 2131886463;
    public static final int icon_content_description                          = 2131886468;
    public static final int item_view_role_description                        = 2131886475;
    public static final int key_1                                             = 2131886477;
    public static final int later                                             = 2131886480;
    public static final int loading_txt                                       = 2131886483;
    public static final int manual_login_msg                                  = 2131886492;
    public static final int material_clock_display_divider                    = 2131886494;
    public static final int material_clock_toggle_content_description         = 2131886495;
    public static final int material_hour_selection                           = 2131886496;
    public static final int material_hour_suffix                              = 2131886497;
    public static final int material_minute_selection                         = 2131886498;
    public static final int material_minute_suffix                            = 2131886499;
    public static final int material_slider_range_end                         = 2131886505;
    public static final int material_slider_range_start                       = 2131886506;
    public static final int material_timepicker_am                            = 2131886507;
    public static final int material_timepicker_clock_mode_description         = 2131886508;
    public static final int material_timepicker_hour                          = 2131886509;
    public static final int material_timepicker_minute                        = 2131886510;
    public static final int material_timepicker_pm                            = 2131886511;
    public static final int material_timepicker_select_time                   = 2131886512;
    public static final int material_timepicker_text_input_mode_description   = 2131886513;
    /**
     * mode gets 2131886527 from the static block; the compiler rejects any write to it outside
     * that block, and a second write inside it.
     */
    public static final int mode;
    public static final int msg_tap_to_retry                                  = 2131886568;
    public static final int mtrl_badge_numberless_content_description         = 2131886570;
    public static final int mtrl_chip_close_icon_content_description          = 2131886571;
    public static final int mtrl_exceed_max_badge_number_content_description  = 2131886572;
    public static final int mtrl_exceed_max_badge_number_suffix               = 2131886573;
    public static final int mtrl_picker_a11y_next_month                       = 2131886574;
    public static final int mtrl_picker_a11y_prev_month                       = 2131886575;
    public static final int mtrl_picker_announce_current_selection            = 2131886576;
    public static final int mtrl_picker_cancel                                = 2131886577;
    public static final int mtrl_picker_confirm                               = 2131886578;
    public static final int mtrl_picker_date_header_selected                  = 2131886579;
    public static final int mtrl_picker_date_header_title                     = 2131886580;
    public static final int mtrl_picker_date_header_unselected                = 2131886581;
    public static final int mtrl_picker_day_of_week_column_header             = 2131886582;
    public static final int mtrl_picker_invalid_format                        = 2131886583;
    public static final int mtrl_picker_invalid_format_example                = 2131886584;
    public static final int mtrl_picker_invalid_format_use                    = 2131886585;
    public static final int mtrl_picker_invalid_range                         = 2131886586;
    public static final int mtrl_picker_navigate_to_year_description          = 2131886587;
    public static final int mtrl_picker_out_of_range                          = 2131886588;
    public static final int mtrl_picker_range_header_only_end_selected        = 2131886589;
    public static final int mtrl_picker_range_header_only_start_selected      = 2131886590;
    public static final int mtrl_picker_range_header_selected                 = 2131886591;
    public static final int mtrl_picker_range_header_title                    = 2131886592;
    public static final int mtrl_picker_range_header_unselected               = 2131886593;
    public static final int mtrl_picker_save                                  = 2131886594;
    public static final int mtrl_picker_text_input_date_hint                  = 2131886595;
    public static final int mtrl_picker_text_input_date_range_end_hint        = 2131886596;
    public static final int mtrl_picker_text_input_date_range_start_hint      = 2131886597;
    public static final int mtrl_picker_text_input_day_abbr                   = 2131886598;
    public static final int mtrl_picker_text_input_month_abbr                 = 2131886599;
    public static final int mtrl_picker_text_input_year_abbr                  = 2131886600;
    public static final int mtrl_picker_toggle_to_calendar_input_mode         = 2131886601;
    public static final int mtrl_picker_toggle_to_day_selection               = 2131886602;
    public static final int mtrl_picker_toggle_to_text_input_mode             = 2131886603;
    public static final int mtrl_picker_toggle_to_year_selection              = 2131886604;
    /**
     * SubscribeResponseCallback passes this field to getResources().getString when a subscription
     * request fails with status -300 or a SocketTimeoutException; because it is a blank final,
     * that read first runs the static block if the class is not yet initialized, so the id seen
     * there is 2131886621.
     */
    public static final int network_error;
    public static final int osname;
    public static final int password_toggle_content_description               = 2131886703;
    public static final int path_password_eye                                 = 2131886704;
    public static final int path_password_eye_mask_strike_through             = 2131886705;
    public static final int path_password_eye_mask_visible                    = 2131886706;
    public static final int path_password_strike_through                      = 2131886707;
    public static final int play_button_retry                                 = 2131886714;
    public static final int profile;
    public static final int random_string_txt;
    /**
     * retry is a blank final like network_error and gets 2131886765; renaming it means changing
     * its static block line too, or compilation fails because the blank final is left unassigned.
     */
    public static final int retry;
    public static final int search_menu_title                                 = 2131886780;
    public static final int skip_text                                         = 2131886802;
    public static final int status_bar_notification_info_overflow             = 2131886811;
    public static final int subscription_drm_not_supported_alert              = 2131886815;
    /**
     * Its value, 2131886816 from the static block, fills the gap between the literal 2131886815 on
     * the line above and 2131886817 on the line below, so this run of subscription identifiers
     * mixes both declaration styles.
     */
    public static final int subscription_msisdn_failed;
    public static final int subscription_operator_data_alert                  = 2131886817;
    public static final int subscription_operator_data_disable;
    public static final int subscriptionconfirmationdialogtext;
    /**
     * The five transaction_ fields are blank finals with consecutive values, 2131886845 to
     * 2131886849.
     */
    public static final int transaction_cancel_msg;
    public static final int transaction_cancel_no;
    public static final int transaction_cancel_yes;
    public static final int transaction_inprogress_message;
    public static final int transaction_server_error;
    /**
     * The last literal-valued field; Java initializes constant fields like this one before the
     * static block runs, so no code ever sees them unset.
     */
    public static final int upgrade_now                                       = 2131886880;

    static {
        // Runs once, when the class is first initialized, for example on the first read of
        // network_error. It assigns each of the 18 blank finals declared above exactly once. The
        // assignments are independent literals, so their order here does not matter, but dropping
        // a line or assigning a field twice stops the class from compiling.
        alert_dataconnection_cancel                                           = 2131886142;
        alert_dataconnection_viewsetttings                                    = 2131886143;
        cancel                                                                = 2131886163;
        feedbackokbutton                                                      = 2131886440;
        mode                                                                  = 2131886527;
        network_error                                                         = 2131886621;
        osname                                                                = 2131886647;
        profile                                                               = 2131886740;
        random_string_txt                                                     = 2131886746;
        retry                                                                 = 2131886765;
        subscription_msisdn_failed                                            = 2131886816;
        subscription_operator_data_disable                                    = 2131886818;
        subscriptionconfirmationdialogtext                                    = 2131886819;
        // The transaction_ ids are assigned here in declaration order, 2131886845 through
        // 2131886849, so a new field added to that run also needs its own assignment line in this
        // block.
        transaction_cancel_msg                                                = 2131886845;
        transaction_cancel_no                                                 = 2131886846;
        transaction_cancel_yes                                                = 2131886847;
        transaction_inprogress_message                                        = 2131886848;
        transaction_server_error                                              = 2131886849;
    }
}
