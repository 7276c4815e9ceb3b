/*
 * Base activity that gives its subclasses shared UI helpers: an alert dialog built from an
 * SsoDialogConfig, a red snackbar, UI-settings loading and progress dismissal. showDialog wires
 * DialogPositiveListener and DialogNegativeListener to the buttons and DialogShowListener to
 * recolour them. That show listener reads back the public dialog field, so the field must be
 * assigned before show is called. loadSsoConfig parses the settings asset and passes the result to
 * onSsoConfigLoaded, which subclasses override.
 */
package app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;

import app.resources.AppColors;
import sso.model.SsoDialogConfig;
import app.model.ssoui.SsoUiModel;
import sso.ui.AssetReader;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.core.AppInstance;

public class AlertDialogActivity extends AppCompatActivity {

    public Snackbar view;

    // Dialog references
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;
    public ProgressDialog progressDialog;

    public void showDialog(SsoDialogConfig model){
        try {
            // Only one dialog at a time: a request made while one is visible is dropped, not
            // queued.
            if (dialog != null && dialog.isShowing())
                return;
            dialogBuilder = new AlertDialog.Builder(this);
            if(model.title!=null)
                dialogBuilder.setTitle(model.title);
            if(model.message!=null)
                dialogBuilder.setMessage(model.message);
            dialogBuilder.setCancelable(model.cancelable);
            String positiveLabel=model.buttonText;
            // Each button is added only when its label is non-null; the negative label comes from
            // the config's hint field.
            if(positiveLabel!=null){
                dialogBuilder.setPositiveButton(positiveLabel, new DialogPositiveListener(model));
            }
            String negativeLabel=model.hint;
            if(negativeLabel!=null){
                dialogBuilder.setNegativeButton(negativeLabel, new DialogNegativeListener(model));
            }
            dialog = dialogBuilder.create();
            if (dialog != null) {
                // Attached before show so the recolouring runs once the buttons exist on screen.
                dialog.setOnShowListener(new DialogShowListener(this));
                dialog.show();
            }
        }
        catch (Exception e){
            // Any failure while building or showing, including a null model reaching model.title,
            // is only printed to the log.
            e.printStackTrace();
        }
    }

    public void showSnackbar(String message){
        View view = this.findViewById(android.R.id.content);
        // Does nothing when the content view cannot be found.
        if (view != null){

            this.view = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);

            TextView textView = this.view.getView().findViewById(R.id.snackbar_text);
            // Up to five lines so longer error messages are not cut to one line.
            textView.setMaxLines(5);
            textView.setTextColor(getResources().getColor(AppColors.indian_red));
            this.view.show();
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    public void loadSsoConfig(Context context){

        String json = AssetReader.readUiSettings(context);
        // A missing or empty settings file leaves the hook uncalled.
        if(json == null || json.isEmpty()) return;

        SsoUiModel model = AppInstance.fromJson(json, SsoUiModel.class);
        onSsoConfigLoaded(model);
    }

    /**
     * Empty hook for subclasses; called only from loadSsoConfig with the parsed model.
     */
    public void onSsoConfigLoaded(SsoUiModel model) {
    }

    public void hideProgress(){
        // Safe to call when no progress dialog was ever created or it is already hidden.
        if(progressDialog!=null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
