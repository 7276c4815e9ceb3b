/*
 * Clickable link text that opens the terms of use page in WebViewActivity with a localized title
 * and request code 5, drawn underlined in the black resource color.
 */
package app.auth.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.resources.AppColors;
import app.resources.StringResources;

import com.miteria.ssolib.UI.WebViewActivity;

public class TermsSpan extends ClickableSpan {
    public final EmailVerificationFragment fragment;
    public TermsSpan(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike PrivacySpan, this leaves the clicked view's background unchanged.
        Intent intent = new Intent(fragment.getActivity(),WebViewActivity.class);
        intent.putExtra("url","https://www.newsportal.example/terms-of-use.html");
        intent.putExtra("title",fragment.getString(StringResources.ss_terms));
        fragment.startActivityForResult(intent,5);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The opaque white set here is replaced by the next setColor call.
        ds.setARGB(255,255,255,255);
        ds.setColor(fragment.getResources().getColor(AppColors.black));
        ds.setUnderlineText(true);

    }
}
