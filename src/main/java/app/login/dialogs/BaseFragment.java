/*
 * Shared base for login screens that gathers the fragment's user-facing helpers: an alert dialog
 * built from an SsoDialogConfig, a spinner progress dialog, a red snackbar, a long toast, keyboard
 * hiding, a connectivity check and UI-settings restore. The dialog, progress dialog and snackbar
 * live in public fields, so later calls and ButtonColorListener reach the same instance.
 * showProgressDialog must run before dismissProgressDialog has anything to close. Every helper
 * resolves views and services through getActivity(), so each assumes the fragment is attached to
 * an activity.
 */
package app.login.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

import app.model.ssoui.SsoUiModel;
import app.resources.AppColors;
import app.core.AppInstance;
import sso.model.SsoDialogConfig;
import sso.ui.AssetReader;

public class BaseFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;
    public ProgressDialog progressDialog;
    public Snackbar snackbar;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;

    /**
     * Builds and shows a new alert dialog unless the previous one is still showing, in which case
     * the call does nothing. Each part is added only when its config field is non-null: buttonText
     * becomes the positive button wired to ConfirmClickListener, and hint becomes the negative
     * button wired to CancelClickListener. Any exception, including one from a null config, is
     * printed and swallowed, and no dialog appears.
     */
    public void showDialog(SsoDialogConfig config) {
        try {
            if (dialog != null && dialog.isShowing()) {
                return;
            }
            dialogBuilder = new AlertDialog.Builder(getActivity());
            if (config.title != null) {
                dialogBuilder.setTitle(config.title);
            }
            if (config.message != null) {
                dialogBuilder.setMessage(config.message);
            }
            dialogBuilder.setCancelable(config.cancelable);
            if (config.buttonText != null) {
                dialogBuilder.setPositiveButton(config.buttonText, new ConfirmClickListener(config));
            }
            if (config.hint != null) {
                dialogBuilder.setNegativeButton(config.hint, new CancelClickListener(config));
            }
            // The dialog is stored before show() because ButtonColorListener reads fragment.dialog
            // when the dialog appears, to recolor its buttons.
            this.dialog = dialogBuilder.create();
            if(dialog != null) {
                this.dialog.setOnShowListener(new ButtonColorListener(this));
                this.dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the error to the global SSO listener and closes the host activity; with no listener
     * registered, nothing happens and the activity stays open.
     */
    public void logoutAndFinish(String error) {
        if (AppInstance.getSsoConfig().listener != null) {
            AppInstance.getSsoConfig().listener.onError(error);
            getActivity().finish();
        }
    }

    /**
     * Anchors the snackbar on the activity's content root. Its text view is found by the Material
     * snackbar_text id, so long messages can wrap to five lines and show in red.
     */
    public void showSnackbar(String message) {
        View contentView = getActivity().findViewById(android.R.id.content);
        if (contentView != null) {
            snackbar = Snackbar.make(contentView, message, Snackbar.LENGTH_SHORT);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setMaxLines(5);
            textView.setTextColor(getResources().getColor(AppColors.indian_red));
            snackbar.show();
        }
    }

    /**
     * Does nothing when no progress dialog was created or it is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the UI settings asset; when it is non-empty, parses it as JSON into an SsoUiModel and
     * hands it to onStateRestored. A null or empty read skips the hook.
     */
    public void restoreState(Context context) {
        String s = AssetReader.readUiSettings(context);
        if (s != null && !s.isEmpty()) {
            SsoUiModel uiModel = (SsoUiModel) AppInstance.fromJson(s, SsoUiModel.class);
            onStateRestored(uiModel);
        }
    }

    /**
     * Hook for subclasses; the base version ignores the model.
     */
    public void onStateRestored(SsoUiModel uiModel) {
    }

    /**
     * The focused view supplies the window token the input method needs; with nothing focused
     * there is no token and the call is skipped.
     */
    public void hideKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns true only when an active network reports connected. A SecurityException from the
     * connectivity service is printed and counts as offline. Any false result also shows an error
     * snackbar, so callers get the message without showing their own.
     */
    public boolean isNetworkAvailable() {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                connected = true;
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (!connected) {
            showSnackbar("Internet not available,"+"Check your internet connectivity and try again");
        }
        return connected;
    }

    /**
     * Creates a fresh spinner dialog each call and keeps it in progressDialog for
     * dismissProgressDialog; cancelability is set after show(), so back-press can close it.
     */
    public void showProgressDialog() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();
        progressDialog.setCancelable(true);
    }
}
