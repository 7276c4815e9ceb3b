package app.player.resources;

/**
 * Literal-initialized constants are inlined into callers at compile time, so changing one means
 * recompiling every caller. isTablet is read from this class at run time.
 */
public final class BoolResources {
    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int  abc_config_actionMenuItemAllCaps = 2131034113;
    public static final int isTablet;
    public static final int is_use_only_vodafone_mnetwork = 2131034125;
    public static final int mtrl_btn_textappearance_all_caps = 2131034126;

    // Assigned here so the value is not inlined as a compile-time constant.
    static {
        isTablet = 2131034121;
    }
}
