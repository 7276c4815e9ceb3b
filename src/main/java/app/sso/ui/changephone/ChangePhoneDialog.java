/*
 * Full-screen dialog for entering a new phone number with a country code picker. onCreateDialog
 * builds a title-less window with a transparent background, binds the picker, input and submit
 * button, and hooks the picker up through CountryCodeAdapter.attach. It then attaches a text
 * watcher and a ChangePhoneClickListener to this instance. validatePhone checks the number and
 * toggles the error on phoneLayout; the click listener reads the country code separately and sends
 * it along with the number.
 */
package app.sso.ui.changephone;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.resources.LayoutResources;
import app.resources.ResourceIds;

import sso.ui.InputUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import sso.ui.CountryCodeAdapter;

public class ChangePhoneDialog extends DialogFragment {

    /**
     * Set only by the one-argument constructor; the no-argument constructor, which the framework
     * uses when it recreates the fragment, leaves it null.
     */
    public Callback listener;
    public TextInputLayout phoneLayout;
    public TextInputEditText phoneInput;
    public CountryCodePicker countryPicker;
    public MaterialButton submitButton;

    public ChangePhoneDialog() {
    }

    public ChangePhoneDialog(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Static so the watcher and the click listener can share it. isValidMobile decides validity on
     * the number as typed, without the country code. A valid number disables and clears the error;
     * an invalid one sets the message and then enables it.
     */
    public static boolean validatePhone(ChangePhoneDialog dialog, String phone) {
        InputUtils utils = InputUtils.getInstance();
        dialog.countryPicker.getSelectedCountryCodeWithPlus();

        boolean valid = utils.isValidMobile(phone);
        if (!valid) {
            dialog.phoneLayout.setError("Enter a valid phone number");
            dialog.phoneLayout.setErrorEnabled(true);
        } else {
            dialog.phoneLayout.setErrorEnabled(false);
            dialog.phoneLayout.setError("");
        }
        return valid;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final Dialog mDialog = new Dialog(getActivity());
        // requestFeature has to come before setContentView, or the platform throws.
        mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.setContentView(LayoutResources.sso_changemobile);
        mDialog.show();
        LinearLayout topView = mDialog.findViewById(ResourceIds.linearLayoutTop);
        TextView tvTitle = mDialog.findViewById(ResourceIds.textViewTitle);
        LinearLayout pickerLayout = mDialog.findViewById(ResourceIds.pickerLayout);
        countryPicker = mDialog.findViewById(ResourceIds.picker);
        // The picker is attached right after it is bound and before any listener can read its
        // selected code.
        CountryCodeAdapter.attach(countryPicker);
        phoneLayout = mDialog.findViewById(ResourceIds.Tilmobile);
        phoneInput = mDialog.findViewById(ResourceIds.EdMobile);
        submitButton = mDialog.findViewById(ResourceIds.cardChange);

        // Both listeners read this dialog's fields, so they are attached only after the picker,
        // input and button are all bound.
        phoneInput.addTextChangedListener(new ChangePhoneTextWatcher(this));

        submitButton.setOnClickListener(new ChangePhoneClickListener(this));
        return mDialog;
    }


    public interface Callback {
    }
}
