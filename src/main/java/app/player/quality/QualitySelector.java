/*
 * Turns a tap on a quality option into a bitrate range for the player. The click listener reads
 * the option number from the tapped view's tag and closes the dialog. It then asks isHd whether
 * the content counts as HD and calls getBitrateLimit twice, once for the lower and once for the
 * upper bound, before passing both to the player. These lookups read contentType, card and
 * disabled, so those must be set before an option is tapped. The chosen label is kept in the
 * static currentQualityLabel and in the app-wide config, and the raw option number in
 * selectedOption.
 */
package app.player.quality;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.msisdn.AppConfig;
import app.msisdn.AppConfig2;
import app.msisdn.DialogUtils;
import app.navigation.PlayerControls;
import app.player.controls.MediaControllerView;

import com.obtevik.model.CardData;
import com.obtevik.model.CardDownloadData;

/**
 * Providing quality selection option in the player & the selected option is set for
 * further auto adaption of the player when there is a behind the scene bandwidth change
 *
 */
public class QualitySelector {

    public final Context context;
    public boolean isEnabled;
    /**
     * The selected option is stored as an integer value, what is shown, which is corresponding to the options
     * that be set with the tag of the view.
     */
    public int selectedOption = 0;
    public final MediaControllerView host;
    /**
     * Only closed in this class, through dismiss; while it is null or hidden, dismiss does
     * nothing.
     */
    public AlertDialog dialog;
    /**
     * Receives the bitrate range on each applied change; when null, a tap still closes the dialog
     * and may show a toast, but no label, option or range is changed.
     */
    public VideoPlayer player;
    public AlertDialog.Builder dialogBuilder;
    public CardDownloadData downloadData;
    public PlayerControls controller;
    /**
     * When true and the content type is neither live nor program, isHd throws, and the click
     * listener then drops the tap before any toast.
     */
    public boolean disabled;
    /**
     * For content that is not live or program, its content's videoQuality string decides HD; a
     * missing card, content or videoQuality means SD.
     */
    public CardData card;
    /**
     * Read when the quality dialog is placed: with a toolbar over the player the offset counts the
     * toolbar height.
     */
    public boolean hasToolbar;

    /**
     * Static, so one value is shared by every selector; it is set to LOW, MEDIUM, HIGH or AUTO
     * only after a change gets past the player null check.
     */
    public static String currentQualityLabel;

    public QualitySelector(Context context, MediaControllerView host, VideoPlayer player) {
        this.context = context;
        this.host = host;
        this.player = player;
    }

    /**
     * Compared case-insensitively when keys are chosen: live or program picks the live_ keys,
     * tvepisode or news picks the vod_..._tv_show keys, and anything else, including null, picks
     * the plain vod_ keys.
     */
    public String contentType;

    /**
     * On quality change by user, change the existing bitrate range of the media source
     * with the selected quality bitrate range
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tags that are not Integer, and Integer tags other than 1 to 3 such as 0, fall
            // through to the AUTO branch below.
            int newQuality = 0;
            if (v.getTag() instanceof Integer) {
                newQuality = (int) v.getTag();
            }
            // Closed first so that the dialog goes away even when the tap is ignored further down.
            dismiss();
            // isHd throws when disabled is set on non-live content; the click is then ignored
            // before any toast or change.
            boolean hd;
            try {
                hd = isHd();
            } catch (NullPointerException e) {
                return;
            }
            // Starts at 3 because the HIGH case does not assign it again.
            int qualityIndex = 3;
            String qualityName;
            float min;
            float max;
            // Example: tag 2 with contentType live gives hd true, so the bounds come from
            // live_hd_medium_min and live_hd_medium_max.
            switch (newQuality) {
                case 1:
                    qualityIndex = 1;
                    qualityName = "LOW";
                    min = getBitrateLimit("low", hd, false);
                    max = getBitrateLimit("low", hd, true);
                    break;
                case 2:
                    qualityIndex = 2;
                    qualityName = "MEDIUM";
                    min = getBitrateLimit("medium", hd, false);
                    max = getBitrateLimit("medium", hd, true);
                    break;
                // Option 3 asks for the hd level whatever the hd flag is: SD on-demand content
                // still reads vod_sd_hd_min and vod_sd_hd_max.
                case 3:
                    qualityName = "HIGH";
                    min = getBitrateLimit("hd", hd, false);
                    max = getBitrateLimit("hd", hd, true);
                    break;
                // Also reached by option 0, so AUTO gets its own pair of auto keys rather than an
                // unlimited range.
                default:
                    qualityIndex = 0;
                    qualityName = "AUTO";
                    min = getBitrateLimit("auto", hd, false);
                    max = getBitrateLimit("auto", hd, true);
                    break;
            }
            if (!TextUtils.isEmpty(qualityName)) {

                String log = "Switching to " + qualityName + " quality";
                // AUTO shows no toast; the other levels show, for example, "Switching to LOW
                // quality".
                if (!"Auto".equalsIgnoreCase(qualityName)) {
                    DialogUtils.showToast(log);
                }
            }
            if (qualityIndex == -2) {
                return;
            }
            if (player == null) {
                return;
            }
            // State changes only after the player null check, so a missing player leaves the
            // previous label and option in place.
            currentQualityLabel = qualityName;
            selectedOption = newQuality;

            // The app-wide config gets the same label as the static field.
            AppConfig.getInstance().setQualityLabel(qualityName);
            // The int limits widen to float here, and the third argument is always 0 from this
            // call.
            player.setBitrateRange(min, max, 0);
        }
    };


    /**
     * Builds one key of AppConfig2.bitrateValues from the level, the content type group, the HD
     * flag and min or max, and returns its value. Levels other than low, medium and hd use the
     * auto keys. Example: quality medium, contentType News, hd false, max true reads
     * vod_sd_medium_tv_show_max.
     */
    public final int getBitrateLimit(String quality, boolean hd, boolean max) {
        int limit = 1040;
        switch (quality) {

            case "low":
                // Same three-way content split as in the other levels: live or program, then
                // tvepisode or news, then everything else.
                if (contentType != null && (contentType.equalsIgnoreCase("live") || contentType.equalsIgnoreCase("program"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_hd_low_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_hd_low_min");
                        }
                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_sd_low_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_sd_low_min");
                        }

                    }
                } else if (contentType != null && (contentType.equalsIgnoreCase("tvepisode") || contentType.equalsIgnoreCase("news"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_low_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_low_tv_show_min");
                        }
                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_low_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_low_tv_show_min");
                        }
                    }
                } else {
                    // Plain on-demand content, which includes a null contentType.
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_low_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_low_min");
                        }

                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_low_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_low_min");
                        }

                    }
                }
                break;
            case "medium":
                if (contentType != null && (contentType.equalsIgnoreCase("live") || contentType.equalsIgnoreCase("program"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_hd_medium_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_hd_medium_min");
                        }

                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_sd_medium_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_sd_medium_min");
                        }

                    }
                } else if (contentType != null && (contentType.equalsIgnoreCase("tvepisode") || contentType.equalsIgnoreCase("news"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_medium_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_medium_tv_show_min");
                        }

                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_medium_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_medium_tv_show_min");
                        }
                    }
                } else {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_medium_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_medium_min");
                        }
                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_medium_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_medium_min");
                        }
                    }
                }
                break;
            case "hd":
                if (contentType != null && (contentType.equalsIgnoreCase("live") || contentType.equalsIgnoreCase("program"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_hd_hd_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_hd_hd_min");
                        }

                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_sd_hd_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_sd_hd_min");
                        }

                    }
                } else if (contentType != null && (contentType.equalsIgnoreCase("tvepisode") || contentType.equalsIgnoreCase("news"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_hd_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_hd_tv_show_min");
                        }

                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_hd_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_hd_tv_show_min");
                        }
                    }
                } else {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_hd_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_hd_min");
                        }
                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_hd_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_hd_min");
                        }
                    }
                }
                break;
            default:
                // Reached for the auto level and for any level string other than low, medium or
                // hd.
                if (contentType != null && (contentType.equalsIgnoreCase("live") || contentType.equalsIgnoreCase("program"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_hd_auto_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_hd_auto_min");
                        }

                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("live_sd_auto_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("live_sd_auto_min");
                        }

                    }
                } else if (contentType != null && (contentType.equalsIgnoreCase("tvepisode") || contentType.equalsIgnoreCase("news"))) {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_auto_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_auto_tv_show_min");
                        }

                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_auto_tv_show_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_auto_tv_show_min");
                        }
                    }
                } else {
                    if (hd) {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_hd_auto_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_hd_auto_min");
                        }
                    } else {
                        if (max) {
                            limit = AppConfig2.bitrateValues.get("vod_sd_auto_max");
                        } else {
                            limit = AppConfig2.bitrateValues.get("vod_sd_auto_min");
                        }
                    }
                }
                break;
        }
        // A stored upper bound of 0 is replaced by 4000, while a lower bound of 0 is returned
        // unchanged. Example: vod_sd_low_max stored as 0 gives 4000, but vod_sd_low_min stored as
        // 0 gives 0.
        if (max && limit == 0) {
            return 4000;
        }
        return limit;
    }

    /**
     * Live and program content counts as HD without looking at the card or the disabled flag.
     * Other content is HD only when videoQuality contains the upper-case text HD, so a lower-case
     * hd gives false.
     */
    public final boolean isHd() {
        boolean hd = false;

        if (contentType != null && (contentType.equalsIgnoreCase("live") || contentType.equalsIgnoreCase("program"))) {
            hd = true;
        } else {
            if (disabled) {
                throw new NullPointerException();
            }
            if (card != null && card.content != null && card.content.videoQuality != null) {
                if (card.content.videoQuality.contains("HD")) {
                    hd = true;
                }
            }
        }
        return hd;
    }


    /**
     * Does nothing when no dialog has been set or it is not showing, so the click listener and
     * DismissClickListener can call it at any time.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
