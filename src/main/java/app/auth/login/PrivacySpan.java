/*
 * Clickable link text that opens the privacy page in WebViewActivity from the fragment, with a
 * localized title and request code 5.
 */
package app.auth.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.resources.AppColors;
import app.resources.StringResources;

import com.miteria.ssolib.UI.WebViewActivity;

public class PrivacySpan extends ClickableSpan {
    public final EmailVerificationFragment fragment;
    public PrivacySpan(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clears the clicked view's background color before the page opens.
        view.setBackgroundColor(Color.TRANSPARENT);
        Intent intent = new Intent(fragment.getActivity(),WebViewActivity.class);
        intent.putExtra("url","https://www.newsportal.example/privacy.html");
        intent.putExtra("title",fragment.getString(StringResources.ss_privacy));
        fragment.startActivityForResult(intent,5);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // setARGB sets opaque white, then setColor replaces it with the black resource color; the
        // link is drawn underlined.
        ds.setARGB(255,255,255,255);
        ds.setColor(fragment.getResources().getColor(AppColors.black));
        ds.setUnderlineText(true);

    }
}
