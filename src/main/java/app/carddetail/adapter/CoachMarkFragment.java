/*
 * Shows a full-screen coach-mark dialog. It inflates the coach layout, shows the drawer icon and
 * the footer, hides the continue image, and gives the next button a click listener that holds this
 * fragment. The dialog window gets a semi-transparent black background. onStart then stretches
 * that window to fill the screen.
 */
package app.carddetail.adapter;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.mmtv.manoramamax.android.R;

import androidx.fragment.app.DialogFragment;

public class CoachMarkFragment extends DialogFragment {
    public View rootView;
    public boolean shown = false;
    public ImageView drawerIcon;
    public ImageView continueView;
    public ImageView footerView;
    public Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.fragment_main_coach, container,
                false);

        drawerIcon = (ImageView) rootView.findViewById(R.id.drawer_icon);

        nextButton = (Button) rootView.findViewById(R.id.next_button);
        continueView = (ImageView) rootView.findViewById(R.id.continue_view);
        footerView=(ImageView) rootView.findViewById(R.id.footer_view);


        // Starting coach step: the drawer hint and the footer are visible and the continue image
        // is hidden. The click listener gets this fragment, so it can reach these public fields.
        drawerIcon.setVisibility(View.VISIBLE);
        continueView.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);

        nextButton.setOnClickListener(new CoachMarkClickListener(this));
        // The semi-transparent black window background lets the screen underneath show through
        // around the coach marks.
        getDialog().getWindow().setBackgroundDrawableResource(R.color.black_semi_transparent);
        return rootView;

    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // The layout is set in onStart, once the dialog and its window exist. MATCH_PARENT in
            // both directions makes the overlay cover the whole screen instead of wrapping its
            // content.
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

}
