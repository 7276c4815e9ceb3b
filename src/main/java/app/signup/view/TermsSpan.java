/*
 * Makes the terms-and-conditions phrase in the registration text clickable. A tap opens the in-app
 * web view activity with a fixed URL and a localized title. When drawn, the span appears as
 * underlined text in the black colour resource.
 */
package app.signup.view;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.resources.AppColors;
import app.resources.StringResources;
import com.miteria.ssolib.UI.WebViewActivity;

public class TermsSpan extends ClickableSpan {
    public final RegistrationFragment fragment;

    public TermsSpan(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    public void onClick(View widget) {
        // Unlike PrivacySpan, the tapped view's background is left unchanged.
        Intent intent = new Intent(this.fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("url", "https://www.publisher.example/terms-of-use.html");
        intent.putExtra("title", this.fragment.getString(StringResources.ss_terms));
        // Request code 5 is the same one PrivacySpan uses; the fragment's onActivityResult does
        // nothing with it beyond calling super.
        this.fragment.startActivityForResult(intent, 5);
    }

    public void updateDrawState(TextPaint ds) {
        ds.setARGB(255, 255, 255, 255);
        // setColor replaces the white set just before, so the link is drawn in the black colour
        // resource and underlined, without the default link colour since super is not called.
        ds.setColor(this.fragment.getResources().getColor(AppColors.black));
        ds.setUnderlineText(true);
    }
}
