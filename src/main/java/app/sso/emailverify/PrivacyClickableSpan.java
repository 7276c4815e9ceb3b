/*
 * Clickable "privacy policy" link in the terms text. A tap only shows a toast, and the link draws
 * in the paint's link color with no underline.
 */
package app.sso.emailverify;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

public class PrivacyClickableSpan extends ClickableSpan {

    public final RegistrationFragment RegistrationFragment;

    public PrivacyClickableSpan(RegistrationFragment registrationFragment) {
        this.RegistrationFragment = registrationFragment;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(RegistrationFragment.getActivity(), "Privacy policy Clicked", Toast.LENGTH_LONG).show();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The white set here is replaced by linkColor on the next line.
        ds.setARGB(255, 255, 255, 255);
        ds.setColor(ds.linkColor); // you can use custom color
        ds.setUnderlineText(false); // this remove the underline
    }
}
