/*
 * Full-screen dialog with a single email field and a submit button. onCreateDialog builds a
 * title-less window with a transparent background, binds the fields, and attaches a text watcher
 * and a ChangeEmailClickListener, both of which work on this instance's public fields.
 * validateEmail is the shared check that toggles the error on the input layout. The click handler
 * later reads the listener set at construction to reach the calling screen.
 */
package app.sso.ui.changeemail;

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

public class ChangeEmailDialog extends DialogFragment {

    /**
     * Set only by the one-argument constructor; the no-argument constructor, which the framework
     * uses when it recreates the fragment, leaves it null.
     */
    public Callback listener;
    public TextInputEditText emailInput;
    public TextInputLayout emailLayout;
    public MaterialButton submitButton;

    public ChangeEmailDialog() {
    }

    public ChangeEmailDialog(Callback listener) {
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
     * Static so the watcher and the click listener can share it. A valid address disables and
     * clears the error; an invalid one sets the message and then enables it. emailLayout must
     * already be bound, which onCreateDialog does.
     */
    public static boolean validateEmail(ChangeEmailDialog dialog, String email) {
        boolean valid = InputUtils.getInstance().isValidEmail(email);
        if (!valid) {
            dialog.emailLayout.setError("Enter a valid email");
            dialog.emailLayout.setErrorEnabled(true);
        } else {
            dialog.emailLayout.setErrorEnabled(false);
            dialog.emailLayout.setError("");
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
        mDialog.setContentView(LayoutResources.sso_change_email);
        mDialog.show();
        LinearLayout topView = mDialog.findViewById(ResourceIds.linearLayoutTop);
        TextView tvTitle = mDialog.findViewById(ResourceIds.textViewTitle);
        emailLayout = mDialog.findViewById(ResourceIds.TilEmail);
        emailInput = mDialog.findViewById(ResourceIds.EdEmail);
        submitButton = mDialog.findViewById(ResourceIds.cardChange);
        // Both listeners read this dialog's fields, so they are attached only after every field is
        // bound.
        emailInput.addTextChangedListener(new ChangeEmailTextWatcher(this));
        submitButton.setOnClickListener(new ChangeEmailClickListener(this));
        return mDialog;
    }


    public interface Callback {

    }


}
