/*
 * Makes the privacy-policy phrase in the terms text clickable. A tap clears the tapped view's
 * background and opens the in-app web view activity with a fixed URL and a localized title. When
 * drawn, the span appears as underlined text in the black colour resource.
 */
package app.signup.view;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.resources.AppColors;
import app.resources.StringResources;
import com.miteria.ssolib.UI.WebViewActivity;

public class PrivacySpan extends ClickableSpan {
    public final RegistrationFragment fragment;

    public PrivacySpan(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    public void onClick(View widget) {
        // Colour 0 is fully transparent, so any background on the text view is cleared on tap.
        widget.setBackgroundColor(0);
        Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("url", "https://www.publisher.example/privacy.html");
        intent.putExtra("title", this.fragment.getString(StringResources.ss_privacy));
        // Request code 5 is shared with TermsSpan; the fragment's onActivityResult acts only on
        // PICK_IMAGE, so these results go no further than super.
        this.fragment.startActivityForResult(intent, 5);
    }

    public void updateDrawState(TextPaint ds) {
        ds.setARGB(255, 255, 255, 255);
        // This replaces the opaque white set on the previous line, so the link is drawn in the
        // black colour resource. Because super is not called, the default link colour is never
        // applied.
        ds.setColor(this.fragment.getResources().getColor(AppColors.black));
        ds.setUnderlineText(true);
    }
}
