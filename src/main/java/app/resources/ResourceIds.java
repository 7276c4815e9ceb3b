/*
 * Declares named int constants for view and tag IDs, each a positive value marked with @IdRes so
 * Android lint can check that an int reaching an ID-typed parameter came from an ID constant and
 * not from an arbitrary number. The class keeps no state and has no methods. Every field is a
 * static final int set from a literal, which makes it a compile-time constant. The compiler copies
 * such constants into each class that names them, so a changed number here only takes effect in
 * classes recompiled afterwards.
 */
package app.resources;

import androidx.annotation.IdRes;

/**
 * Class containing the view resource IDs used throughout the app.
 */
public final class ResourceIds {
  @IdRes
  public static final int ARABIC = 2131361793;

  /**
   * Values here are not contiguous: ARABIC is 2131361793 and BENGALI is 2131361795, and no field
   * holds 2131361794. Code that needs the ID for an entry must name its field, because adding an
   * offset to a neighbour's value can yield a number that no field declares.
   */
  @IdRes
  public static final int BENGALI = 2131361795;

  /**
   * BOTTOM_END and BOTTOM_START are single IDs, not bit flags, so test them with == and never with
   * masks. Their bits overlap: BOTTOM_START, 2131361797, has every bit of BOTTOM_END, 2131361796,
   * plus bit 0. A check such as (x & BOTTOM_END) != 0 would therefore also be true for
   * BOTTOM_START.
   */
  @IdRes
  public static final int BOTTOM_END = 2131361796;

  @IdRes
  public static final int BOTTOM_START = 2131361797;

  /**
   * CHINESE_SIMPLIFIED (2131361799) and CHINESE_TRADITIONAL (2131361800) sit next to each other
   * but are independent. Nothing in this class ties one to the other, so changing either number
   * does not move the other.
   */
  @IdRes
  public static final int CHINESE_SIMPLIFIED = 2131361799;

  @IdRes
  public static final int CHINESE_TRADITIONAL = 2131361800;

  @IdRes
  public static final int ENGLISH = 2131361805;

  /**
   * EdConfirMPass (2131361806) and EdConfirmpass (2131361807) differ only in the case of two
   * letters. Java names are case-sensitive, so they are separate constants. Picking the wrong one
   * looks up a different view, and findViewById returns null when that view is absent from the
   * hierarchy being searched.
   */
  @IdRes
  public static final int EdConfirMPass = 2131361806;

  @IdRes
  public static final int EdConfirmpass = 2131361807;

  /**
   * EdEmail, EdEmail1 and Edemail carry three different values: 2131361808, 2131361809 and
   * 2131361813. A reference must use the exact spelling, because neither the suffix nor the letter
   * case lets you derive one number from another.
   */
  @IdRes
  public static final int EdEmail = 2131361808;

  @IdRes
  public static final int EdEmail1 = 2131361809;

  @IdRes
  public static final int EdMobile = 2131361810;

  @IdRes
  public static final int EdOTP = 2131361811;

  @IdRes
  public static final int EdPassword = 2131361812;

  @IdRes
  public static final int Edemail = 2131361813;

  @IdRes
  public static final int EdfirstName = 2131361814;

  @IdRes
  public static final int Edlastname = 2131361815;

  @IdRes
  public static final int EdnewPass = 2131361816;

  @IdRes
  public static final int FRENCH = 2131361817;

  @IdRes
  public static final int GERMAN = 2131361823;

  @IdRes
  public static final int GUJARATI = 2131361824;

  @IdRes
  public static final int GroupG = 2131361825;

  @IdRes
  public static final int HEBREW = 2131361826;

  @IdRes
  public static final int HINDI = 2131361827;

  @IdRes
  public static final int INDONESIA = 2131361828;

  @IdRes
  public static final int JAPANESE = 2131361832;

  @IdRes
  public static final int KOREAN = 2131361833;

  @IdRes
  public static final int LayoutSignInBackground = 2131361837;

  @IdRes
  public static final int LayoutSignUp = 2131361838;

  /**
   * NO_DEBUG is just another ID value, 2131361840. Nothing in this class reads it or changes
   * behaviour because of it.
   */
  @IdRes
  public static final int NO_DEBUG = 2131361840;

  @IdRes
  public static final int PORTUGUESE = 2131361841;

  /**
   * Resetpasswordtext1 is declared before RUSSIAN yet holds the larger value, 2131361847 against
   * 2131361846. Source order carries no meaning, since each reference binds by name. A binary
   * search over these values copied in declaration order would need a sort first.
   */
  @IdRes
  public static final int Resetpasswordtext1 = 2131361847;

  @IdRes
  public static final int RUSSIAN = 2131361846;

  /**
   * As compile-time constants, SHOW_ALL, SHOW_PATH and SHOW_PROGRESS (2131361851 to 2131361853)
   * and the rest can serve as switch case labels. javac rejects a switch with repeated label
   * values, so two fields given the same number would fail there at compile time.
   */
  @IdRes
  public static final int SHOW_ALL = 2131361851;

  @IdRes
  public static final int SHOW_PATH = 2131361852;

  @IdRes
  public static final int SHOW_PROGRESS = 2131361853;

  @IdRes
  public static final int SPANISH = 2131361854;

  @IdRes
  public static final int TOP_END = 2131361857;

  @IdRes
  public static final int TOP_START = 2131361858;

  /**
   * TilEmail is 2131361860 and TilEmail1 is 2131361861. The suffix happens to match the offset
   * here, but that is a property of the current values only, not a rule the class enforces.
   */
  @IdRes
  public static final int TilEmail = 2131361860;

  @IdRes
  public static final int TilEmail1 = 2131361861;

  @IdRes
  public static final int TilOTP = 2131361862;

  @IdRes
  public static final int TilPassword = 2131361863;

  /**
   * Tilconfirmpass is 2131361864, while tilConfirmPass, declared much further down, is 2131363509.
   * Both compile and each names a different view. Before editing a reference, check that the other
   * spelling is not the one intended.
   */
  @IdRes
  public static final int Tilconfirmpass = 2131361864;

  @IdRes
  public static final int Tilfirstname = 2131361865;

  @IdRes
  public static final int Tillastname = 2131361866;

  @IdRes
  public static final int Tilmobile = 2131361867;

  @IdRes
  public static final int TilnewPass = 2131361868;

  @IdRes
  public static final int accelerate = 2131361878;

  @IdRes
  public static final int accessibility_action_clickable_span = 2131361880;

  /**
   * The accessibility_custom_action_ fields run from _0 to _31, 32 in all, but their values follow
   * the text order of the names, not the numeric suffix. _1 is 2131361882, _10 is 2131361883 and
   * _2 is 2131361893. Mapping an index n to its ID therefore needs a table of the fields;
   * 2131361881 + n gives the right answer only for n of 0 and 1.
   */
  @IdRes
  public static final int accessibility_custom_action_0 = 2131361881;

  @IdRes
  public static final int accessibility_custom_action_1 = 2131361882;

  @IdRes
  public static final int accessibility_custom_action_10 = 2131361883;

  @IdRes
  public static final int accessibility_custom_action_11 = 2131361884;

  @IdRes
  public static final int accessibility_custom_action_12 = 2131361885;

  @IdRes
  public static final int accessibility_custom_action_13 = 2131361886;

  @IdRes
  public static final int accessibility_custom_action_14 = 2131361887;

  @IdRes
  public static final int accessibility_custom_action_15 = 2131361888;

  @IdRes
  public static final int accessibility_custom_action_16 = 2131361889;

  @IdRes
  public static final int accessibility_custom_action_17 = 2131361890;

  @IdRes
  public static final int accessibility_custom_action_18 = 2131361891;

  @IdRes
  public static final int accessibility_custom_action_19 = 2131361892;

  /**
   * The suffix jumps back here: _2 holds 2131361893, eleven above _1, because _10 through _19 take
   * the values between them.
   */
  @IdRes
  public static final int accessibility_custom_action_2 = 2131361893;

  @IdRes
  public static final int accessibility_custom_action_20 = 2131361894;

  @IdRes
  public static final int accessibility_custom_action_21 = 2131361895;

  @IdRes
  public static final int accessibility_custom_action_22 = 2131361896;

  @IdRes
  public static final int accessibility_custom_action_23 = 2131361897;

  @IdRes
  public static final int accessibility_custom_action_24 = 2131361898;

  @IdRes
  public static final int accessibility_custom_action_25 = 2131361899;

  @IdRes
  public static final int accessibility_custom_action_26 = 2131361900;

  @IdRes
  public static final int accessibility_custom_action_27 = 2131361901;

  @IdRes
  public static final int accessibility_custom_action_28 = 2131361902;

  @IdRes
  public static final int accessibility_custom_action_29 = 2131361903;

  /**
   * _3 is 2131361904, directly after _29 at 2131361903. The ten fields _20 to _29 fill the gap
   * above _2, just as _10 to _19 did above _1.
   */
  @IdRes
  public static final int accessibility_custom_action_3 = 2131361904;

  @IdRes
  public static final int accessibility_custom_action_30 = 2131361905;

  @IdRes
  public static final int accessibility_custom_action_31 = 2131361906;

  /**
   * _4 through _9 take the consecutive values 2131361907 to 2131361912. Only within this run does
   * the value rise by one per suffix step; _30 and _31 sit just before it at 2131361905 and
   * 2131361906.
   */
  @IdRes
  public static final int accessibility_custom_action_4 = 2131361907;

  @IdRes
  public static final int accessibility_custom_action_5 = 2131361908;

  @IdRes
  public static final int accessibility_custom_action_6 = 2131361909;

  @IdRes
  public static final int accessibility_custom_action_7 = 2131361910;

  @IdRes
  public static final int accessibility_custom_action_8 = 2131361911;

  @IdRes
  public static final int accessibility_custom_action_9 = 2131361912;

  @IdRes
  public static final int action0 = 2131361913;

  /**
   * The action_bar_ fields run from 2131361918 to 2131361924, one apart, yet action_container is
   * 2131361926 and skips a value. Gaps like this appear throughout, so the number of fields in a
   * group says nothing about the spread of their values.
   */
  @IdRes
  public static final int action_bar = 2131361918;

  @IdRes
  public static final int action_bar_activity_content = 2131361919;

  @IdRes
  public static final int action_bar_container = 2131361920;

  @IdRes
  public static final int action_bar_root = 2131361921;

  @IdRes
  public static final int action_bar_spinner = 2131361922;

  @IdRes
  public static final int action_bar_subtitle = 2131361923;

  @IdRes
  public static final int action_bar_title = 2131361924;

  @IdRes
  public static final int action_container = 2131361926;

  @IdRes
  public static final int action_context_bar = 2131361927;

  @IdRes
  public static final int action_divider = 2131361928;

  @IdRes
  public static final int action_image = 2131361932;

  @IdRes
  public static final int action_menu_divider = 2131361934;

  @IdRes
  public static final int action_menu_presenter = 2131361935;

  @IdRes
  public static final int action_mode_bar = 2131361936;

  @IdRes
  public static final int action_mode_bar_stub = 2131361937;

  @IdRes
  public static final int action_mode_close_button = 2131361938;

  @IdRes
  public static final int action_text = 2131361945;

  @IdRes
  public static final int actions = 2131361946;

  @IdRes
  public static final int activity_chooser_view_content = 2131361949;

  @IdRes
  public static final int add = 2131361963;

  @IdRes
  public static final int adjust_height = 2131361966;

  @IdRes
  public static final int adjust_width = 2131361967;

  @IdRes
  public static final int alertTitle = 2131361976;

  @IdRes
  public static final int aligned = 2131361979;

  @IdRes
  public static final int animateToEnd = 2131361984;

  @IdRes
  public static final int animateToStart = 2131361985;

  @IdRes
  public static final int asConfigured = 2131362024;

  @IdRes
  public static final int async = 2131362025;

  @IdRes
  public static final int auto = 2131362028;

  @IdRes
  public static final int autoComplete = 2131362029;

  @IdRes
  public static final int autoCompleteToEnd = 2131362030;

  @IdRes
  public static final int autoCompleteToStart = 2131362031;

  @IdRes
  public static final int automatic = 2131362032;

  /**
   * barrier has no suffix, and barrier2 follows it one higher at 2131362048. No barrier1 exists,
   * so the numbered names start at 2, and barrierN equals barrier + N - 1 only for N of 2 and 3.
   */
  @IdRes
  public static final int barrier = 2131362047;

  @IdRes
  public static final int barrier2 = 2131362048;

  @IdRes
  public static final int barrier3 = 2131362049;

  @IdRes
  public static final int baseline = 2131362050;

  @IdRes
  public static final int blocking = 2131362058;

  /**
   * bottom (2131362063) is unrelated to BOTTOM_END and BOTTOM_START despite the shared word. Names
   * that differ by case or suffix carry no link between their values.
   */
  @IdRes
  public static final int bottom = 2131362063;

  @IdRes
  public static final int bounce = 2131362068;

  @IdRes
  public static final int box_count = 2131362072;

  @IdRes
  public static final int browser_actions_header_text = 2131362074;

  @IdRes
  public static final int browser_actions_menu_item_icon = 2131362075;

  @IdRes
  public static final int browser_actions_menu_item_text = 2131362076;

  @IdRes
  public static final int browser_actions_menu_items = 2131362077;

  @IdRes
  public static final int browser_actions_menu_view = 2131362078;

  @IdRes
  public static final int button = 2131362086;

  @IdRes
  public static final int buttonChange = 2131362087;

  @IdRes
  public static final int buttonFacebook = 2131362088;

  @IdRes
  public static final int buttonGoogle = 2131362089;

  @IdRes
  public static final int buttonLogin = 2131362090;

  @IdRes
  public static final int buttonPanel = 2131362091;

  @IdRes
  public static final int buttonRegister = 2131362092;

  @IdRes
  public static final int buttonResend = 2131362093;

  /**
   * buttonSend is 2131362094, while buttonsend, declared further down, is 2131362111. The two
   * differ only in letter case and name different views.
   */
  @IdRes
  public static final int buttonSend = 2131362094;

  @IdRes
  public static final int buttonSignUp = 2131362095;

  @IdRes
  public static final int buttonSubmit = 2131362096;

  @IdRes
  public static final int buttonVerify = 2131362097;

  @IdRes
  public static final int buttoncancel = 2131362109;

  @IdRes
  public static final int buttonreset = 2131362110;

  @IdRes
  public static final int buttonsend = 2131362111;

  @IdRes
  public static final int cancel_action = 2131362116;

  @IdRes
  public static final int cancel_button = 2131362117;

  @IdRes
  public static final int card = 2131362120;

  /**
   * The card IDs do not form one block. A range test such as id >= cardCancel (2131362121) && id
   * <= cardVerify (2131362131) misses card at 2131362120 and cardnext at 2131362223, 92 above
   * cardVerify.
   */
  @IdRes
  public static final int cardCancel = 2131362121;

  @IdRes
  public static final int cardChange = 2131362122;

  @IdRes
  public static final int cardCreateAccount = 2131362123;

  @IdRes
  public static final int cardFields = 2131362124;

  @IdRes
  public static final int cardPhoto = 2131362125;

  @IdRes
  public static final int cardResend = 2131362126;

  @IdRes
  public static final int cardReset = 2131362127;

  @IdRes
  public static final int cardSkip = 2131362128;

  @IdRes
  public static final int cardSubmit = 2131362130;

  @IdRes
  public static final int cardVerify = 2131362131;

  /**
   * cardnext is 2131362223, far from the other card fields, with values belonging to other names
   * in between. Code collecting every card ID must list this field by name.
   */
  @IdRes
  public static final int cardnext = 2131362223;

  @IdRes
  public static final int center = 2131362245;

  @IdRes
  public static final int chain = 2131362249;

  @IdRes
  public static final int checkbox = 2131362259;

  @IdRes
  public static final int checked = 2131362263;

  /**
   * chip is 2131362264 and chip1 to chip3 follow at 2131362265 to 2131362267, so chip + n
   * currently equals chipN for n from 1 to 3. No declaration promises that adjacency, and changing
   * any one of the values would silently break arithmetic built on it.
   */
  @IdRes
  public static final int chip = 2131362264;

  @IdRes
  public static final int chip1 = 2131362265;

  @IdRes
  public static final int chip2 = 2131362266;

  @IdRes
  public static final int chip3 = 2131362267;

  @IdRes
  public static final int chip_group = 2131362268;

  @IdRes
  public static final int chronometer = 2131362270;

  @IdRes
  public static final int circle_center = 2131362271;

  @IdRes
  public static final int clear_text = 2131362275;

  @IdRes
  public static final int clockwise = 2131362279;

  @IdRes
  public static final int closeBtn = 2131362280;

  @IdRes
  public static final int com_facebook_body_frame = 2131362288;

  @IdRes
  public static final int com_facebook_button_xout = 2131362289;

  @IdRes
  public static final int com_facebook_device_auth_instructions = 2131362290;

  @IdRes
  public static final int com_facebook_fragment_container = 2131362291;

  @IdRes
  public static final int com_facebook_login_fragment_progress_bar = 2131362292;

  @IdRes
  public static final int com_facebook_smart_instructions_0 = 2131362293;

  @IdRes
  public static final int com_facebook_smart_instructions_or = 2131362294;

  @IdRes
  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131362295;

  @IdRes
  public static final int com_facebook_tooltip_bubble_view_text_body = 2131362296;

  @IdRes
  public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131362297;

  @IdRes
  public static final int confirm_button = 2131362301;

  @IdRes
  public static final int confirmation_code = 2131362302;

  @IdRes
  public static final int constraintTopLayout = 2131362304;

  /**
   * container (2131362305) and content (2131362309) are app IDs. content differs from the
   * platform's android.R.id.content, so passing one where the other is meant searches for a
   * different view.
   */
  @IdRes
  public static final int container = 2131362305;

  @IdRes
  public static final int content = 2131362309;

  @IdRes
  public static final int contentPanel = 2131362310;

  @IdRes
  public static final int contiguous = 2131362318;

  @IdRes
  public static final int coordinator = 2131362325;

  @IdRes
  public static final int cos = 2131362326;

  @IdRes
  public static final int counterclockwise = 2131362329;

  @IdRes
  public static final int countryCodeHolder = 2131362330;

  @IdRes
  public static final int custom = 2131362342;

  @IdRes
  public static final int customPanel = 2131362343;

  @IdRes
  public static final int cut = 2131362348;

  @IdRes
  public static final int dark = 2131362351;

  @IdRes
  public static final int date_picker_actions = 2131362360;

  @IdRes
  public static final int decelerate = 2131362367;

  @IdRes
  public static final int decelerateAndComplete = 2131362368;

  @IdRes
  public static final int decor_content_parent = 2131362369;

  @IdRes
  public static final int default_activity_button = 2131362370;

  @IdRes
  public static final int deltaRelative = 2131362373;

  @IdRes
  public static final int design_bottom_sheet = 2131362383;

  @IdRes
  public static final int design_menu_item_action_area = 2131362384;

  @IdRes
  public static final int design_menu_item_action_area_stub = 2131362385;

  @IdRes
  public static final int design_menu_item_text = 2131362386;

  @IdRes
  public static final int design_navigation_view = 2131362387;

  @IdRes
  public static final int dialog_button = 2131362393;

  @IdRes
  public static final int disjoint = 2131362401;

  @IdRes
  public static final int display_always = 2131362402;

  /**
   * The six drag fields, dragDown to dragUp, take consecutive values from 2131362418 to 2131362423
   * in the text order of their names. This is not Up, Down, Left, Right order, so there is no
   * directional pattern in the numbers.
   */
  @IdRes
  public static final int dragDown = 2131362418;

  @IdRes
  public static final int dragEnd = 2131362419;

  @IdRes
  public static final int dragLeft = 2131362420;

  @IdRes
  public static final int dragRight = 2131362421;

  @IdRes
  public static final int dragStart = 2131362422;

  @IdRes
  public static final int dragUp = 2131362423;

  @IdRes
  public static final int dropdown_menu = 2131362431;

  @IdRes
  public static final int easeIn = 2131362434;

  @IdRes
  public static final int easeInOut = 2131362435;

  @IdRes
  public static final int easeOut = 2131362436;

  @IdRes
  public static final int editText_search = 2131362438;

  @IdRes
  public static final int edit_query = 2131362440;

  @IdRes
  public static final int elastic = 2131362441;

  @IdRes
  public static final int end = 2131362451;

  @IdRes
  public static final int endToStart = 2131362452;

  @IdRes
  public static final int end_padder = 2131362453;

  @IdRes
  public static final int expand_activities_button = 2131362493;

  @IdRes
  public static final int expanded_menu = 2131362496;

  @IdRes
  public static final int fade = 2131362499;

  @IdRes
  public static final int fill = 2131362515;

  @IdRes
  public static final int filled = 2131362518;

  @IdRes
  public static final int fixed = 2131362525;

  @IdRes
  public static final int flip = 2131362528;

  @IdRes
  public static final int floating = 2131362529;

  @IdRes
  public static final int forever = 2131362532;

  @IdRes
  public static final int fragment_container_view_tag = 2131362535;

  @IdRes
  public static final int fullscreen = 2131362543;

  @IdRes
  public static final int ghost_view = 2131362553;

  @IdRes
  public static final int ghost_view_holder = 2131362554;

  @IdRes
  public static final int glide_custom_view_target_tag = 2131362555;

  @IdRes
  public static final int gone = 2131362557;

  @IdRes
  public static final int group = 2131362569;

  /**
   * groupF (2131362570) and GroupG (2131361825) share a stem but differ in letter case and final
   * letter. Their values lie 745 apart, so nothing in the numbers links them.
   */
  @IdRes
  public static final int groupF = 2131362570;

  @IdRes
  public static final int group_divider = 2131362571;

  /**
   * guideline is 2131362574 and guideline2 to guideline7 follow at 2131362575 to 2131362580, so
   * guidelineN equals guideline + N - 1. For example, guideline5 is 2131362574 + 4 = 2131362578.
   * This holds only for the current values.
   */
  @IdRes
  public static final int guideline = 2131362574;

  @IdRes
  public static final int guideline2 = 2131362575;

  @IdRes
  public static final int guideline3 = 2131362576;

  @IdRes
  public static final int guideline4 = 2131362577;

  @IdRes
  public static final int guideline5 = 2131362578;

  @IdRes
  public static final int guideline6 = 2131362579;

  @IdRes
  public static final int guideline7 = 2131362580;

  @IdRes
  public static final int header_title = 2131362596;

  /**
   * home here is an app ID, 2131362606, distinct from the platform's android.R.id.home. An
   * options-item check comparing against this field does not match the platform's home item.
   */
  @IdRes
  public static final int home = 2131362606;

  @IdRes
  public static final int honorRequest = 2131362608;

  @IdRes
  public static final int icon = 2131362611;

  @IdRes
  public static final int icon_group = 2131362613;

  @IdRes
  public static final int icon_only = 2131362614;

  @IdRes
  public static final int ignore = 2131362619;

  @IdRes
  public static final int ignoreRequest = 2131362620;

  @IdRes
  public static final int image = 2131362621;

  @IdRes
  public static final int imageView = 2131362622;

  /**
   * imageView2 is 2131362624, two above imageView, while imageView4 is 2131362625, one above
   * imageView2. No imageView3 is declared, so these suffixes mark neither positions nor offsets.
   */
  @IdRes
  public static final int imageView2 = 2131362624;

  @IdRes
  public static final int imageView4 = 2131362625;

  @IdRes
  public static final int imageView5 = 2131362626;

  @IdRes
  public static final int imageView6 = 2131362627;

  @IdRes
  public static final int imageView7 = 2131362628;

  @IdRes
  public static final int imageView8 = 2131362629;

  @IdRes
  public static final int imageViewLogo = 2131362630;

  @IdRes
  public static final int imageViewUser = 2131362631;

  @IdRes
  public static final int imageView_arrow = 2131362632;

  /**
   * imageViewlogo (2131362633) and imageViewLogo (2131362630) differ only in the case of one
   * letter. They are separate IDs three apart.
   */
  @IdRes
  public static final int imageViewlogo = 2131362633;

  @IdRes
  public static final int info = 2131362654;

  @IdRes
  public static final int inline = 2131362655;

  @IdRes
  public static final int invisible = 2131362658;

  @IdRes
  public static final int inward = 2131362659;

  @IdRes
  public static final int italic = 2131362660;

  @IdRes
  public static final int item_touch_helper_previous_elevation = 2131362662;

  @IdRes
  public static final int jumpToEnd = 2131362673;

  @IdRes
  public static final int jumpToStart = 2131362674;

  @IdRes
  public static final int labeled = 2131362676;

  @IdRes
  public static final int large = 2131362678;

  @IdRes
  public static final int layout = 2131362682;

  /**
   * layoutSignUpbackground and layoutSignin (2131362683, 2131362684) are distinct from
   * LayoutSignInBackground and LayoutSignUp (2131361837, 2131361838). Changing the case of the
   * leading letter gives a different constant, not an alias.
   */
  @IdRes
  public static final int layoutSignUpbackground = 2131362683;

  @IdRes
  public static final int layoutSignin = 2131362684;

  @IdRes
  public static final int left = 2131362699;

  @IdRes
  public static final int leftToRight = 2131362700;

  @IdRes
  public static final int light = 2131362703;

  /**
   * line1 is 2131362707 and line3 is 2131362708. No line2 is declared, so the two are adjacent
   * even though their suffixes differ by two.
   */
  @IdRes
  public static final int line1 = 2131362707;

  @IdRes
  public static final int line3 = 2131362708;

  @IdRes
  public static final int linear = 2131362709;

  @IdRes
  public static final int linearLayout = 2131362710;

  @IdRes
  public static final int linearLayout3 = 2131362711;

  @IdRes
  public static final int linearLayoutTop = 2131362712;

  @IdRes
  public static final int listMode = 2131362716;

  @IdRes
  public static final int list_item = 2131362719;

  @IdRes
  public static final int longLogo = 2131362756;

  @IdRes
  public static final int margin = 2131362765;

  @IdRes
  public static final int masked = 2131362766;

  @IdRes
  public static final int materialCardView = 2131362769;

  @IdRes
  public static final int materialCardView2 = 2131362770;

  /**
   * The material_ fields from material_clock_display to material_value_index hold the 19
   * consecutive values 2131362771 to 2131362789. Any range check over them depends on no other
   * field being given a number inside that span.
   */
  @IdRes
  public static final int material_clock_display = 2131362771;

  @IdRes
  public static final int material_clock_face = 2131362772;

  @IdRes
  public static final int material_clock_hand = 2131362773;

  @IdRes
  public static final int material_clock_period_am_button = 2131362774;

  @IdRes
  public static final int material_clock_period_pm_button = 2131362775;

  @IdRes
  public static final int material_clock_period_toggle = 2131362776;

  @IdRes
  public static final int material_hour_text_input = 2131362777;

  @IdRes
  public static final int material_hour_tv = 2131362778;

  @IdRes
  public static final int material_label = 2131362779;

  @IdRes
  public static final int material_minute_text_input = 2131362780;

  @IdRes
  public static final int material_minute_tv = 2131362781;

  @IdRes
  public static final int material_textinput_timepicker = 2131362782;

  @IdRes
  public static final int material_timepicker_cancel_button = 2131362783;

  @IdRes
  public static final int material_timepicker_container = 2131362784;

  @IdRes
  public static final int material_timepicker_edit_text = 2131362785;

  @IdRes
  public static final int material_timepicker_mode_button = 2131362786;

  @IdRes
  public static final int material_timepicker_ok_button = 2131362787;

  @IdRes
  public static final int material_timepicker_view = 2131362788;

  @IdRes
  public static final int material_value_index = 2131362789;

  @IdRes
  public static final int media_actions = 2131362791;

  @IdRes
  public static final int message = 2131362802;

  @IdRes
  public static final int messenger_send_button = 2131362805;

  @IdRes
  public static final int middle = 2131362806;

  @IdRes
  public static final int mini = 2131362807;

  @IdRes
  public static final int mobileBlock = 2131362808;

  @IdRes
  public static final int month_grid = 2131362820;

  @IdRes
  public static final int month_navigation_bar = 2131362821;

  @IdRes
  public static final int month_navigation_fragment_toggle = 2131362822;

  @IdRes
  public static final int month_navigation_next = 2131362823;

  @IdRes
  public static final int month_navigation_previous = 2131362824;

  @IdRes
  public static final int month_title = 2131362825;

  @IdRes
  public static final int motion_base = 2131362827;

  @IdRes
  public static final int mtrl_anchor_parent = 2131362891;

  @IdRes
  public static final int mtrl_calendar_day_selector_frame = 2131362892;

  @IdRes
  public static final int mtrl_calendar_days_of_week = 2131362893;

  @IdRes
  public static final int mtrl_calendar_frame = 2131362894;

  @IdRes
  public static final int mtrl_calendar_main_pane = 2131362895;

  @IdRes
  public static final int mtrl_calendar_months = 2131362896;

  @IdRes
  public static final int mtrl_calendar_selection_frame = 2131362897;

  @IdRes
  public static final int mtrl_calendar_text_input_frame = 2131362898;

  @IdRes
  public static final int mtrl_calendar_year_selector_frame = 2131362899;

  @IdRes
  public static final int mtrl_card_checked_layer_id = 2131362900;

  @IdRes
  public static final int mtrl_child_content_container = 2131362901;

  @IdRes
  public static final int mtrl_internal_children_alpha_tag = 2131362902;

  @IdRes
  public static final int mtrl_motion_snapshot_view = 2131362903;

  @IdRes
  public static final int mtrl_picker_fullscreen = 2131362904;

  @IdRes
  public static final int mtrl_picker_header = 2131362905;

  @IdRes
  public static final int mtrl_picker_header_selection_text = 2131362906;

  @IdRes
  public static final int mtrl_picker_header_title_and_selection = 2131362907;

  @IdRes
  public static final int mtrl_picker_header_toggle = 2131362908;

  @IdRes
  public static final int mtrl_picker_text_input_date = 2131362909;

  @IdRes
  public static final int mtrl_picker_text_input_range_end = 2131362910;

  @IdRes
  public static final int mtrl_picker_text_input_range_start = 2131362911;

  @IdRes
  public static final int mtrl_picker_title_text = 2131362912;

  @IdRes
  public static final int mtrl_view_tag_bottom_padding = 2131362913;

  @IdRes
  public static final int multiply = 2131362915;

  @IdRes
  public static final int navigation_header_container = 2131362931;

  @IdRes
  public static final int never_display = 2131362939;

  /**
   * Despite its name, none is a positive ID, 2131362954, and not a sentinel. It differs from
   * View.NO_ID, which is -1, so a check for a missing ID must compare against View.NO_ID and not
   * against this field.
   */
  @IdRes
  public static final int none = 2131362954;

  @IdRes
  public static final int normal = 2131362955;

  @IdRes
  public static final int notification_background = 2131362958;

  @IdRes
  public static final int notification_main_column = 2131362959;

  @IdRes
  public static final int notification_main_column_container = 2131362960;

  @IdRes
  public static final int off = 2131362963;

  @IdRes
  public static final int on = 2131362967;

  @IdRes
  public static final int open_graph = 2131362971;

  @IdRes
  public static final int outline = 2131362995;

  @IdRes
  public static final int outward = 2131362996;

  @IdRes
  public static final int packed = 2131363007;

  @IdRes
  public static final int page = 2131363013;

  @IdRes
  public static final int parallax = 2131363018;

  /**
   * parent, parentPanel, parentRelative and parent_matrix hold consecutive values from 2131363020
   * to 2131363023. The shared prefix implies no grouping: each is a standalone ID.
   */
  @IdRes
  public static final int parent = 2131363020;

  @IdRes
  public static final int parentPanel = 2131363021;

  @IdRes
  public static final int parentRelative = 2131363022;

  @IdRes
  public static final int parent_matrix = 2131363023;

  @IdRes
  public static final int password_toggle = 2131363024;

  @IdRes
  public static final int path = 2131363025;

  @IdRes
  public static final int pathRelative = 2131363026;

  @IdRes
  public static final int percent = 2131363029;

  @IdRes
  public static final int picker = 2131363033;

  @IdRes
  public static final int pickerLayout = 2131363034;

  @IdRes
  public static final int pin = 2131363035;

  @IdRes
  public static final int position = 2131363072;

  @IdRes
  public static final int postLayout = 2131363074;

  @IdRes
  public static final int preferenceDivider = 2131363076;

  @IdRes
  public static final int progress = 2131363089;

  /**
   * progressBar2 (2131363091) and progress_bar (2131363092) are different IDs one apart, and
   * progress itself is 2131363089. A lookup must use the exact field, since the names cannot be
   * told apart by their numbers.
   */
  @IdRes
  public static final int progressBar2 = 2131363091;

  @IdRes
  public static final int progress_bar = 2131363092;

  @IdRes
  public static final int progress_circular = 2131363093;

  @IdRes
  public static final int progress_horizontal = 2131363094;

  @IdRes
  public static final int radio = 2131363108;

  @IdRes
  public static final int rectangles = 2131363130;

  @IdRes
  public static final int recycler_countryDialog = 2131363133;

  @IdRes
  public static final int reverseSawtooth = 2131363156;

  @IdRes
  public static final int right = 2131363158;

  @IdRes
  public static final int rightToLeft = 2131363159;

  @IdRes
  public static final int right_icon = 2131363161;

  @IdRes
  public static final int right_side = 2131363162;

  @IdRes
  public static final int rlClickConsumer = 2131363163;

  @IdRes
  public static final int rounded = 2131363170;

  /**
   * Any of these ints can key View.setTag(int, Object), which accepts only application resource
   * IDs as keys and throws IllegalArgumentException for keys such as 1 that belong to no package.
   * Fields like row_index_key meet that requirement, and their distinct values keep tags stored
   * under different keys apart.
   */
  @IdRes
  public static final int row_index_key = 2131363172;

  @IdRes
  public static final int save_non_transition_alpha = 2131363182;

  @IdRes
  public static final int save_overlay_view = 2131363183;

  @IdRes
  public static final int sawtooth = 2131363185;

  @IdRes
  public static final int scale = 2131363186;

  @IdRes
  public static final int screen = 2131363189;

  @IdRes
  public static final int scroll = 2131363190;

  @IdRes
  public static final int scrollIndicatorDown = 2131363191;

  @IdRes
  public static final int scrollIndicatorUp = 2131363192;

  @IdRes
  public static final int scrollView = 2131363193;

  @IdRes
  public static final int scrollable = 2131363194;

  @IdRes
  public static final int search_badge = 2131363197;

  @IdRes
  public static final int search_bar = 2131363198;

  @IdRes
  public static final int search_button = 2131363199;

  @IdRes
  public static final int search_close_btn = 2131363200;

  @IdRes
  public static final int search_edit_frame = 2131363201;

  @IdRes
  public static final int search_go_btn = 2131363202;

  @IdRes
  public static final int search_mag_icon = 2131363203;

  @IdRes
  public static final int search_plate = 2131363204;

  @IdRes
  public static final int search_src_text = 2131363206;

  @IdRes
  public static final int search_voice_btn = 2131363207;

  @IdRes
  public static final int select_dialog_listview = 2131363221;

  @IdRes
  public static final int selected = 2131363222;

  @IdRes
  public static final int selection_type = 2131363224;

  @IdRes
  public static final int shortcut = 2131363255;

  @IdRes
  public static final int sin = 2131363272;

  @IdRes
  public static final int slide = 2131363279;

  @IdRes
  public static final int small = 2131363283;

  @IdRes
  public static final int snackbar_action = 2131363285;

  @IdRes
  public static final int snackbar_text = 2131363286;

  @IdRes
  public static final int spacer = 2131363290;

  @IdRes
  public static final int spline = 2131363295;

  @IdRes
  public static final int split_action_bar = 2131363296;

  @IdRes
  public static final int spread = 2131363297;

  @IdRes
  public static final int spread_inside = 2131363298;

  @IdRes
  public static final int square = 2131363300;

  @IdRes
  public static final int src_atop = 2131363301;

  @IdRes
  public static final int src_in = 2131363302;

  @IdRes
  public static final int src_over = 2131363303;

  @IdRes
  public static final int standard = 2131363304;

  @IdRes
  public static final int start = 2131363305;

  @IdRes
  public static final int startHorizontal = 2131363306;

  @IdRes
  public static final int startToEnd = 2131363307;

  @IdRes
  public static final int startVertical = 2131363308;

  @IdRes
  public static final int staticLayout = 2131363313;

  @IdRes
  public static final int staticPostLayout = 2131363314;

  @IdRes
  public static final int status_bar_latest_event_content = 2131363317;

  @IdRes
  public static final int stop = 2131363321;

  @IdRes
  public static final int stretch = 2131363322;

  @IdRes
  public static final int submenuarrow = 2131363326;

  @IdRes
  public static final int submit_area = 2131363328;

  @IdRes
  public static final int tabMode = 2131363342;

  @IdRes
  public static final int tag_accessibility_actions = 2131363347;

  @IdRes
  public static final int tag_accessibility_clickable_spans = 2131363348;

  @IdRes
  public static final int tag_accessibility_heading = 2131363349;

  @IdRes
  public static final int tag_accessibility_pane_title = 2131363350;

  @IdRes
  public static final int tag_screen_reader_focusable = 2131363354;

  @IdRes
  public static final int tag_transition_group = 2131363356;

  @IdRes
  public static final int tag_unhandled_key_event_manager = 2131363357;

  @IdRes
  public static final int tag_unhandled_key_listeners = 2131363358;

  @IdRes
  public static final int test_checkbox_android_button_tint = 2131363362;

  @IdRes
  public static final int test_checkbox_app_button_tint = 2131363363;

  @IdRes
  public static final int test_radiobutton_android_button_tint = 2131363365;

  @IdRes
  public static final int test_radiobutton_app_button_tint = 2131363366;

  /**
   * text is 2131363367 and text2 is 2131363369. There is no text1 field, and the value in between
   * belongs to no field here.
   */
  @IdRes
  public static final int text = 2131363367;

  @IdRes
  public static final int text2 = 2131363369;

  @IdRes
  public static final int textChange = 2131363370;

  @IdRes
  public static final int textMobileNumber = 2131363376;

  @IdRes
  public static final int textResend = 2131363378;

  @IdRes
  public static final int textSpacerNoButtons = 2131363379;

  @IdRes
  public static final int textSpacerNoTitle = 2131363380;

  /**
   * textView is 2131363384 and textView2 to textView7 follow at 2131363386 to 2131363391, so here
   * textViewN equals textView + N. For example, textView5 is 2131363384 + 5 = 2131363389. This
   * differs from the guideline and view series, where the offset is N - 1, so no single formula
   * covers the numbered names.
   */
  @IdRes
  public static final int textView = 2131363384;

  @IdRes
  public static final int textView2 = 2131363386;

  @IdRes
  public static final int textView3 = 2131363387;

  @IdRes
  public static final int textView4 = 2131363388;

  @IdRes
  public static final int textView5 = 2131363389;

  @IdRes
  public static final int textView6 = 2131363390;

  @IdRes
  public static final int textView7 = 2131363391;

  @IdRes
  public static final int textViewActivationLink = 2131363392;

  @IdRes
  public static final int textViewAppName = 2131363393;

  @IdRes
  public static final int textViewBack = 2131363394;

  @IdRes
  public static final int textViewCreateAccount = 2131363395;

  @IdRes
  public static final int textViewForgot = 2131363396;

  @IdRes
  public static final int textViewLogInto = 2131363397;

  @IdRes
  public static final int textViewLoginWith = 2131363398;

  @IdRes
  public static final int textViewLogotext = 2131363399;

  @IdRes
  public static final int textViewLogotext2 = 2131363400;

  @IdRes
  public static final int textViewMasked = 2131363401;

  @IdRes
  public static final int textViewMobile = 2131363402;

  /**
   * textViewMobile (2131363402), textViewMobileNUMBER (2131363403) and textMobileNumber
   * (2131363376) are three unrelated IDs with similar names. A lookup finds only the view that
   * carries that exact ID.
   */
  @IdRes
  public static final int textViewMobileNUMBER = 2131363403;

  @IdRes
  public static final int textViewOptional = 2131363404;

  @IdRes
  public static final int textViewOr = 2131363405;

  @IdRes
  public static final int textViewOtP = 2131363406;

  @IdRes
  public static final int textViewResend = 2131363407;

  @IdRes
  public static final int textViewResetPass = 2131363408;

  @IdRes
  public static final int textViewSkip = 2131363409;

  @IdRes
  public static final int textViewTerms = 2131363410;

  @IdRes
  public static final int textViewTitle = 2131363411;

  @IdRes
  public static final int textViewVerify = 2131363413;

  @IdRes
  public static final int textViewWelcome = 2131363414;

  @IdRes
  public static final int textView_code = 2131363415;

  @IdRes
  public static final int textView_countryName = 2131363416;

  @IdRes
  public static final int textView_noresult = 2131363417;

  @IdRes
  public static final int textView_selectedCountry = 2131363418;

  @IdRes
  public static final int textView_title = 2131363419;

  @IdRes
  public static final int textViewactivation = 2131363420;

  @IdRes
  public static final int textViewdes = 2131363421;

  @IdRes
  public static final int textViewemail = 2131363422;

  @IdRes
  public static final int textViewemailID = 2131363423;

  @IdRes
  public static final int textViewforgotDetail = 2131363424;

  /**
   * textViewloginto is 2131363425, while textViewLogInto above it is 2131363397. They differ only
   * in letter case and are separate constants 28 apart.
   */
  @IdRes
  public static final int textViewloginto = 2131363425;

  @IdRes
  public static final int textViewprivacy = 2131363426;

  @IdRes
  public static final int textViewsetProfile = 2131363427;

  @IdRes
  public static final int textViewspam = 2131363428;

  /**
   * textViewterms (2131363429) and textViewTerms (2131363410) are likewise distinct, 19 apart.
   * Confusing them finds a different view, or null if that view is absent.
   */
  @IdRes
  public static final int textViewterms = 2131363429;

  @IdRes
  public static final int textViewuploadPhoto = 2131363430;

  @IdRes
  public static final int text_input_end_icon = 2131363442;

  @IdRes
  public static final int text_input_error_icon = 2131363443;

  @IdRes
  public static final int text_input_start_icon = 2131363445;

  /**
   * textchange is 2131363459, while textChange is 2131363370. The lowercase spelling is a separate
   * constant, not a second name for the same view.
   */
  @IdRes
  public static final int textchange = 2131363459;

  @IdRes
  public static final int textinput_counter = 2131363460;

  @IdRes
  public static final int textinput_error = 2131363461;

  @IdRes
  public static final int textinput_helper_text = 2131363462;

  @IdRes
  public static final int textinput_placeholder = 2131363463;

  @IdRes
  public static final int textinput_prefix_text = 2131363464;

  @IdRes
  public static final int textinput_suffix_text = 2131363465;

  @IdRes
  public static final int textnext = 2131363466;

  @IdRes
  public static final int textverify = 2131363468;

  /**
   * tilConfirmPass (2131363509) begins in lowercase and is distinct from Tilconfirmpass
   * (2131361864), which differs in the case of three letters. Each must be referenced by its exact
   * name.
   */
  @IdRes
  public static final int tilConfirmPass = 2131363509;

  @IdRes
  public static final int time = 2131363510;

  @IdRes
  public static final int title = 2131363512;

  @IdRes
  public static final int titleDividerNoCustom = 2131363514;

  @IdRes
  public static final int title_template = 2131363520;

  @IdRes
  public static final int toolbar2 = 2131363528;

  @IdRes
  public static final int top = 2131363538;

  @IdRes
  public static final int topPanel = 2131363540;

  @IdRes
  public static final int touch_outside = 2131363542;

  @IdRes
  public static final int transition_current_scene = 2131363551;

  @IdRes
  public static final int transition_layout_save = 2131363552;

  @IdRes
  public static final int transition_position = 2131363553;

  @IdRes
  public static final int transition_scene_layoutid_cache = 2131363554;

  @IdRes
  public static final int transition_transform = 2131363555;

  @IdRes
  public static final int triangle = 2131363557;

  /**
   * unchecked (2131363628) and checked (2131362263) are independent IDs 1365 apart, not a value
   * and its opposite. Neither can be derived from the other.
   */
  @IdRes
  public static final int unchecked = 2131363628;

  @IdRes
  public static final int uniform = 2131363630;

  @IdRes
  public static final int unknown = 2131363631;

  @IdRes
  public static final int unlabeled = 2131363632;

  @IdRes
  public static final int up = 2131363633;

  /**
   * view is 2131363654 and view2 to view4 follow at 2131363655 to 2131363657, so viewN equals view
   * + N - 1, as with guideline. This is only true of the current values.
   */
  @IdRes
  public static final int view = 2131363654;

  @IdRes
  public static final int view2 = 2131363655;

  @IdRes
  public static final int view3 = 2131363656;

  @IdRes
  public static final int view4 = 2131363657;

  @IdRes
  public static final int view_offset_helper = 2131363662;

  @IdRes
  public static final int view_tree_lifecycle_owner = 2131363668;

  /**
   * visible (2131363681), invisible (2131362658) and gone (2131362557) are view IDs, not the
   * visibility constants View.VISIBLE, View.INVISIBLE and View.GONE, which are 0, 4 and 8. None of
   * these fields equals any of those values.
   */
  @IdRes
  public static final int visible = 2131363681;

  @IdRes
  public static final int visible_removing_fragment_view_tag = 2131363682;

  @IdRes
  public static final int webView = 2131363706;

  @IdRes
  public static final int wide = 2131363710;

  @IdRes
  public static final int withinBounds = 2131363713;

  @IdRes
  public static final int wrap = 2131363715;

  @IdRes
  public static final int wrap_content = 2131363716;

  /**
   * zero_corner_chip holds the largest value, 2131363722, still below Integer.MAX_VALUE
   * (2147483647), so every value is positive and signed comparisons keep them in numeric order.
   * The span from ARABIC at 2131361793 is 1929. An array indexed by id - ARABIC would need 1930
   * slots, of which 1367 would stay empty with the 563 fields declared here.
   */
  @IdRes
  public static final int zero_corner_chip = 2131363722;
}
