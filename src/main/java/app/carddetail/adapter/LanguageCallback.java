/*
 * Fills the language fragment's list from the language API response. dismissProgress is called on
 * both success and failure. When the reply has code 200 and a non-empty term list, each term
 * becomes a LanguageItem, and its selected flag comes from the saved preference index. The list is
 * then handed to the adapter. The selected item's index, code and default flag go to the fragment,
 * AppConfig and ApplicationController before the list view is refreshed.
 */
package app.carddetail.adapter;

import android.text.TextUtils;

import com.obtevik.model.LanguageResponse;
import com.obtevik.obtevik.ApplicationController;

import api.ApiResponse;
import api.ResponseCallback;
import app.msisdn.AppConfig;

public class LanguageCallback implements ResponseCallback<LanguageResponse> {
    public final LanguageFragment owner;

    public LanguageCallback(LanguageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable t, int errorCode) {
        owner.dismissProgress(true);
    }

    @Override
    public void onResponse(ApiResponse<LanguageResponse> response) {
        owner.dismissProgress(true);
        if (response == null || response.body == null) {
            return;
        }
        LanguageResponse other = response.body;
        if (other.code == 200 && response.body != null && response.body.code == 200) {
            if ((response.body.languages != null) && (response.body.languages.terms != null)) {
                if (response.body.languages.terms.size() > 0) {
                    AppConfig.getInstance();
                    // The saved preference is a position in the term list, or -1 when nothing has
                    // been saved.
                    int language = AppConfig.prefs.getInt("app_language_selected", -1);
                    for (int i = 0; i < response.body.languages.terms.size(); i++) {

                        // With no saved choice, the server's is_default flag decides selection.
                        // Otherwise only the term at the saved index is selected. For example, a
                        // saved 2 with four terms selects only the third term.
                        if (language == -1) {
                            owner.items.add(owner.new LanguageItem(
                                    response.body.languages.terms.get(i).term,
                                    response.body.languages.terms.get(i).humanReadable,
                                    (response.body.languages.terms.get(i).is_default),
                                    response.body.languages.terms.get(i).is_default));
                        } else if (language != i) {
                            owner.items.add(owner.new LanguageItem(
                                    response.body.languages.terms.get(i).term,
                                    response.body.languages.terms.get(i).humanReadable,
                                    false,
                                    response.body.languages.terms.get(i).is_default));
                        } else {
                            owner.items.add(owner.new LanguageItem(
                                    response.body.languages.terms.get(i).term,
                                    response.body.languages.terms.get(i).humanReadable,
                                    true,
                                    response.body.languages.terms.get(i).is_default));

                        }

                    }

                    // Points the adapter at the fragment's list, the one just filled, before the
                    // selected item is looked up.
                    owner.adapter.items = owner.items;
                    // If several items are selected, for example several default terms with no
                    // saved choice, the last one sets the index, the code and the non-default
                    // setting.
                    for (int j = 0; j < owner.items.size(); j++) {
                        if (owner.items.get(j).selected) {
                            owner.adapter.outer().selectedIndex = j;
                            owner.adapter.outer().selectedCode = owner.items.get(j).code;
                            if (owner.items.get(j).isDefault) {
                                // The global flag changes only while AppConfig has no saved
                                // language. The stored non-default setting is written either way.
                                if (TextUtils.isEmpty(AppConfig.getInstance().getSelectedLanguage())) {
                                    ApplicationController.nonDefaultLanguage = false;
                                }
                                AppConfig.getInstance().setNonDefaultLanguage(false);
                            } else {
                                if (TextUtils.isEmpty(AppConfig.getInstance().getSelectedLanguage())) {
                                    ApplicationController.nonDefaultLanguage = true;
                                }
                                AppConfig.getInstance().setNonDefaultLanguage(true);
                            }

                        }
                    }
                    owner.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
