/*
 * Gson model of UI colours, sizes and texts. Colours, the logo and all texts are strings; only
 * ButtonHeight is numeric, as a boxed Integer that stays null when its key is absent.
 */
package com.miteria.ssolib.Model.SsoUi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Common {

    @SerializedName("TextColorCommon")
    @Expose
    public String textColorCommon;
    @SerializedName("TextColorSecondary")
    @Expose
    public String textColorSecondary;
    @SerializedName("BackgroundColor")
    @Expose
    public String backgroundColor;
    @SerializedName("TextInputHintColor")
    @Expose
    public String textInputHintColor;
    @SerializedName("EditTextColor")
    @Expose
    public String editTextColor;
    @SerializedName("AppTitleName")
    @Expose
    public String appTitleName;
    @SerializedName("Logo")
    @Expose
    public String logo;
    @SerializedName("ButtonHeight")
    @Expose
    public Integer buttonHeight;
    @SerializedName("ButtonColorCommon")
    @Expose
    public String buttonColorCommon;
    /**
     * The JSON key is spelled ButtoncolorGoogle with a lowercase c. Gson matches keys
     * case-sensitively, so a payload key ButtonColorGoogle would leave this field null.
     */
    @SerializedName("ButtoncolorGoogle")
    @Expose
    public String buttonColorGoogle;
    @SerializedName("ButtonColorFaceBook")
    @Expose
    public String buttonColorFaceBook;
    @SerializedName("ButtonTextColor")
    @Expose
    public String buttonTextColor;
    @SerializedName("Title")
    @Expose
    public String title;
    @SerializedName("SubTitle")
    @Expose
    public String subtitle;
    @SerializedName("Hint")
    @Expose
    public String hint;
    @SerializedName("LoginWithText")
    @Expose
    public String loginWithText;

}
