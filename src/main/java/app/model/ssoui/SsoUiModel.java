/*
 * Gson-mapped root of the UI settings JSON; its one field maps the capitalised "Common" key.
 */
package app.model.ssoui;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.miteria.ssolib.Model.SsoUi.Common;

public class SsoUiModel {

    @SerializedName("Common")
    @Expose
    public Common common;

}
