/*
 * Configuration record read by Jackson, whose field names must match the JSON keys as sent,
 * fedback_pstv_lbl included, so renaming a field stops it being filled.
 */
package com.obtevik.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * Texts and limits of the app-rating and feedback dialogs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RatingScreen implements Serializable {
    public int min_rating_for_store_page;
    /**
     * When the JSON omits it, this int stays 0.
     */
    public int text_char_limit;
    public String feedback_screen_text1;
    public String feedback_screen_text2;
    public String feedback_txt_box_text;
    public String fedback_pstv_lbl;
    public String feedback_ngtv_lbl;
    /**
     * Options keep the order of the JSON array.
     */
    public List<String> feedback_options;
    public String feedback_submitted;
    public String feedback_not_submitted;
    public String rate_not_submitted;
}
