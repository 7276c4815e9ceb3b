/*
 * Clickable privacy-policy phrase in the terms text. A tap opens a web view activity showing the
 * policy page under a localized title, and the phrase is drawn black and underlined.
 */
package app.sso.auth2;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.resources.AppColors;
import app.resources.StringResources;

import com.miteria.ssolib.UI.WebViewActivity;

public class PrivacySpan extends ClickableSpan {
    public final MobileVerifyFragment fragment;

    public PrivacySpan(MobileVerifyFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        // Clears the clicked view's background so no highlight stays after the tap.
        view.setBackgroundColor(Color.TRANSPARENT);
        Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
        intent.putExtra("url", "https://www.news-portal.example/privacy.html");
        intent.putExtra("title",fragment.getString(StringResources.ss_privacy) );
        // Request code 5 is also used by TermsSpan.
        fragment.startActivityForResult(intent, 5);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
       // This white is replaced straight away by the black colour resource set on the next line.
       textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        textPaint.setColor(fragment.getResources().getColor(AppColors.black));
        textPaint.setUnderlineText(true);
    }
}
