/*
 * Shows a full-screen, semi-transparent coach mark over the details screen and shifts an icon
 * vertically to suit the content type and device layout. onCreateView inflates the layout, reads
 * the "type" argument, picks the icon offset and wires the Next button, which records a preference
 * flag and dismisses the dialog. onStart then stretches the dialog window to fill the screen.
 */
package app.carddetail.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.mmtv.manoramamax.android.R;

import java.util.Objects;

import app.msisdn.AppConfig;

public class CoachMarkDialog extends DialogFragment {


    public View rootView;
    public ImageView iconView;
    public TextView deviceText;
    public Button nextButton;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_details_coach, container, false);
        nextButton=rootView.findViewById(R.id.next_button);
        iconView=rootView.findViewById(R.id.icons_view);
        deviceText=rootView.findViewById(R.id.device_text);
        Bundle args =getArguments();
        // The caller must supply a "type" string argument; a missing argument bundle or key makes
        // the equals calls below throw NullPointerException.
        String typeOFDEtails=args.getString("type");
        // The branch follows the text that the inflated layout puts in device_text, not a runtime
        // size check; for example, tablet text with type "news" sets Y to 40, while any other text
        // with "live" sets -100.
        if(deviceText.getText().equals("tablet")){
            if(typeOFDEtails.equals("live")){
                iconView.setY(30);
            }

            else if(typeOFDEtails.equals("news")){
                iconView.setY(40);
            }
            else if(typeOFDEtails.equals("musicvideo")){
                iconView.setY(35);
            }
            else{
                // Unlisted types, including "tvseries" on this tablet branch, keep the icon at 0.
                iconView.setY(0);
            }

        }
        else {
            if(typeOFDEtails.equals("tvseries")){
                iconView.setY(100);
            }
            else if(typeOFDEtails.equals("live")){
                iconView.setY(-100);
            }

            else if(typeOFDEtails.equals("news")){
                iconView.setY(0);
            }
            else if(typeOFDEtails.equals("musicvideo")){
                iconView.setY(-10);
            }
            else{
                iconView.setY(0);
            }
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(AppConfig.getInstance());
                // The seen flag is saved before dismissing, so it stays even though the dialog goes
                // away right after.
                Objects.requireNonNull(Boolean.TRUE);
                AppConfig.prefs.putBoolean("pref_detail_coach_mark", true);
                getDialog().dismiss();

            }
        });

        getDialog().getWindow().setBackgroundDrawableResource(R.color.black_semi_transparent);
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // MATCH_PARENT in both directions makes the window cover the whole screen, so the
            // semi-transparent background set in onCreateView darkens everything behind the coach
            // mark.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

}
