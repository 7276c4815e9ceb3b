/*
 * Sets each TabLayout tab's label to the title of the carousel at the same position, drawn in
 * Roboto Medium through a CustomFontSpan built from the host fragment's context. TabLayoutMediator
 * calls onConfigureTab once per tab, so the carousels list must line up index for index with the
 * pager's pages, or the lookup throws.
 */
package app.carddetail.adapter;

import android.text.SpannableString;

import app.login.CustomFontSpan;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.obtevik.model.CarouselInfoData;

import java.util.List;
import java.util.Objects;

public final class CarouselTabConfigurator implements
    TabLayoutMediator.TabConfigurationStrategy {
  public final CarouselPagerFragment host;
  public final List carousels;

  public CarouselTabConfigurator(CarouselPagerFragment host, List carousels) {
    this.host = host;
    this.carousels = carousels;
  }

  @Override
  public final void onConfigureTab(TabLayout.Tab tab, int position) {
    CarouselPagerFragment h = host;
    List c = carousels;
    // Fails with a NullPointerException before the host's context is read.
    Objects.requireNonNull(h);
    String title = ((CarouselInfoData)c.get(position)).title;
    SpannableString ss = new SpannableString(title);
    CustomFontSpan customFontSpan = new CustomFontSpan(h.context, "Roboto-Medium.ttf");
    // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, applied from 0 to the full length so the font
    // covers the whole title.
    ss.setSpan(customFontSpan, 0, ss.length(), 18);
    tab.setText(ss);
  }
}
