/*
 * Clickable terms phrase in the verification screen. A tap opens a web view activity showing the
 * terms page under a localized title, and the phrase is drawn black and underlined.
 */
package app.sso.auth2;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.resources.AppColors;
import app.resources.StringResources;

import com.miteria.ssolib.UI.WebViewActivity;

public class TermsSpan extends ClickableSpan {
    public final MobileVerifyFragment fragment;

    public TermsSpan(MobileVerifyFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("url", "https://www.news-portal.example/terms-of-use.html");
        intent.putExtra("title", fragment.getString(StringResources.ss_terms));
        // Request code 5 is the same one PrivacySpan uses, so a result cannot show which page was
        // opened.
        fragment.startActivityForResult(intent, 5);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // This white is replaced at once by the black colour resource.
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        textPaint.setColor(fragment.getResources().getColor(AppColors.black));
        textPaint.setUnderlineText(true);
    }
}
