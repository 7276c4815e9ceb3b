/*
 * Shows the top part of a content detail screen: title, description, metadata, badges, cast and a
 * cover poster. onCreateView inflates the layout and caches every view. setCardData then fills the
 * views and loads the poster. bindCardData first hides all optional views and then shows only what
 * the card provides. TV series and other content lay out year, genre and language differently. The
 * quality and Dolby badges also depend on SessionManager settings.
 */
package com.brimevo.obtevik.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevo.obtevik.utils.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardData;
import com.obtevik.utils.SessionManager;

public class ContentDetailTopFragment extends Fragment {
    private TextView titleView;
    private TextView descriptionView;
    private TextView languageView;
    private TextView durationView;
    private TextView genreView;
    private TextView releaseYearView;
    private TextView readMoreView;
    private TextView hdBadge;
    private ImageView ccBadge;
    private ImageView coverImage;
    private ImageView dolbyImage;
    private TextView castView;
    private TextView castHeadingView;
    private View castLayout;
    private FrameLayout detailsContainer;
    private LinearLayout videoTypeLayout;

    private View yearDivider;
    private View genreDivider;
    private View durationDivider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from the XML are not applied.
        View view = inflater.inflate(R.layout.content_details_top_fragment, null);
        bindViews(view);
        return view;
    }

    /**
     * Runs inside onCreateView; until then every field is null, and bindCardData returns early.
     */
    private void bindViews(View rootView) {

        titleView = (TextView) rootView.findViewById(R.id.content_detail_title);
        languageView = (TextView) rootView.findViewById(R.id.content_language);
        releaseYearView = (TextView) rootView.findViewById(R.id.content_releaseyear);
        durationView = (TextView) rootView.findViewById(R.id.content_duration);
        hdBadge = (TextView) rootView.findViewById(R.id.hd_image);
        ccBadge = (ImageView) rootView.findViewById(R.id.cc_image);
        genreView = (TextView) rootView.findViewById(R.id.content_genre);
        descriptionView = (TextView) rootView.findViewById(R.id.content_detail_description);
        castLayout = rootView.findViewById(R.id.cast_layout);
        castHeadingView = (TextView) rootView.findViewById(R.id.carddetailbriefdescription_cast_heading);
        castView = (TextView) rootView.findViewById(R.id.carddetailbriefdescription_cast);
        readMoreView = (TextView) rootView.findViewById(R.id.content_read_more);
        coverImage = (ImageView) rootView.findViewById(R.id.content_image);
        dolbyImage = (ImageView) rootView.findViewById(R.id.details_dolby_image);
        yearDivider = rootView.findViewById(R.id.view1);
        genreDivider = rootView.findViewById(R.id.view2);
        durationDivider = rootView.findViewById(R.id.view3);
        detailsContainer = (FrameLayout) rootView.findViewById(R.id.content_details_fragment);
        videoTypeLayout = (LinearLayout) rootView.findViewById(R.id.details_video_type_layout);
    }

    /**
     * Text is bound before the poster; loadPoster alone skips work when the fragment is not added.
     */
    public void setCardData(CardData cardData) {
        bindCardData(cardData);
        loadPoster(cardData);
    }

    /**
     * The poster height is the display height divided by 1.5, truncated; a 1080-pixel display
     * gives 720.
     */
    private void loadPoster(CardData cardData) {
        if (!isAdded()) {
            return;
        }
        ViewGroup.LayoutParams lp;
        lp = coverImage.getLayoutParams();
        lp.height = (int) (getActivity().getWindowManager().
                getDefaultDisplay().getHeight() / 1.5);
        coverImage.setLayoutParams(lp);
        detailsContainer.setVisibility(View.VISIBLE);


        coverImage.setVisibility(View.VISIBLE);
        Log.d("tag", "cardData.getImageLink(APIConstants.COVERPOSTER)"+cardData.getImageLink("coverposter", true));
        ScreenUtils.loadImage(getActivity(), coverImage, cardData.getImageLink("coverposter", true));
    }

    /**
     * Every optional view is hidden first so values from a previously shown card do not linger.
     * The title is not reset, so an empty title keeps the previous text. When cardData is null,
     * everything below is skipped and the title, description and cast keep their old state.
     */
    public void bindCardData(CardData cardData) {
        if (languageView == null || genreView == null ||
                durationView == null ||
                readMoreView == null) {
            return;
        }
        languageView.setVisibility(View.GONE);
        genreView.setVisibility(View.GONE);
        durationView.setVisibility(View.GONE);
        readMoreView.setVisibility(View.GONE);
        yearDivider.setVisibility(View.GONE);
        genreDivider.setVisibility(View.GONE);
        durationDivider.setVisibility(View.GONE);
        hdBadge.setVisibility(View.GONE);
        ccBadge.setVisibility(View.GONE);
        releaseYearView.setVisibility(View.GONE);
        dolbyImage.setVisibility(View.GONE);
        videoTypeLayout.setVisibility(View.GONE);
        if (cardData != null) {
            if (cardData.getTitle() != null && !TextUtils.isEmpty(cardData.getTitle())) {
                titleView.setText(cardData.getTitle());
            }
            descriptionView.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(cardData.getDescription())) {
                descriptionView.setText(cardData.getDescription());
                descriptionView.setVisibility(View.VISIBLE);
            }

            // For series, the genre goes into languageView. yearDivider appears only when both
            // year and genre are present; genreView and the duration views stay hidden.
            if(cardData.isTVSeries()) {
                if(!TextUtils.isEmpty(cardData.getReleaseYear())) {
                    releaseYearView.setVisibility(View.VISIBLE);
                    releaseYearView.setText(cardData.getReleaseYear());
               }
                if(!TextUtils.isEmpty(cardData.getGenre())) {
                    languageView.setVisibility(View.VISIBLE);
                    languageView.setText(cardData.getGenre());
                }
                if(!TextUtils.isEmpty(cardData.getGenre()) &&
                        !TextUtils.isEmpty(cardData.getReleaseYear())) {
                    yearDivider.setVisibility(View.VISIBLE);
                }
                // "4K" shows only when the session reports UHD as both supported and enabled; "HD"
                // always shows. Any other value, or 4K without UHD, hides the badge. For example,
                // "4k" with UHD disabled gives GONE, while "hd" shows as "HD" after toUpperCase.
                if(cardData.content !=null && cardData.content.videoQuality!= null) {
                    hdBadge.setVisibility(View.VISIBLE);
                    videoTypeLayout.setVisibility(View.VISIBLE);
                    if (cardData.content.videoQuality.equalsIgnoreCase("4K") && SessionManager.getInstance().isUhdSupported() && SessionManager.getInstance().isUhdEnabled()){
                        hdBadge.setText(cardData.content.videoQuality.toUpperCase());
                    }else if(cardData.content.videoQuality.equalsIgnoreCase("HD")){
                        hdBadge.setText(cardData.content.videoQuality.toUpperCase());
                    }else{
                        hdBadge.setVisibility(View.GONE);
                    }
                }else{
                    hdBadge.setVisibility(View.GONE);
                }
            }else {
                // Each field brings its own divider with it. The duration text is whatever
                // convertTimeToMinutes returns, and an empty value hides it.
                if (!TextUtils.isEmpty(cardData.getLanguage())) {
                    languageView.setVisibility(View.VISIBLE);
                    languageView.setText(cardData.getLanguage());
                }
                if (!TextUtils.isEmpty(cardData.getReleaseYear())) {
                    releaseYearView.setVisibility(View.VISIBLE);
                    releaseYearView.setText(cardData.getReleaseYear());
                    yearDivider.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(cardData.getGenre())) {
                    genreView.setVisibility(View.VISIBLE);
                    genreView.setText(cardData.getGenre());
                    genreDivider.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(cardData.convertTimeToMinutes())) {
                    durationView.setVisibility(View.VISIBLE);
                    durationView.setText(cardData.convertTimeToMinutes());
                    durationDivider.setVisibility(View.VISIBLE);

                }
            }

            // videoTypeLayout stays visible only while the quality badge is shown; otherwise only
            // the Dolby check below can show it.
            dolbyImage.setVisibility(View.GONE);
            // In the non-series path the reset above left hdBadge GONE, so here the layout is
            // always hidden until the Dolby check.
            videoTypeLayout.setVisibility(hdBadge.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
            if (cardData != null && cardData.generalInfo != null &&
                    cardData.generalInfo.isDolby != null) {
                // Needs isDolby to equal "true" ignoring case, plus Dolby enabled in the session.
                // Without a configured URL, the image view keeps whatever drawable it already has.
                if (cardData.generalInfo.isDolby.equalsIgnoreCase("true") && SessionManager.getInstance().isDolbyEnabled()) {
                    dolbyImage.setVisibility(View.VISIBLE);
                    videoTypeLayout.setVisibility(View.VISIBLE);
                    String dolbyImageUrl = SessionManager.getInstance().getDolbyImageUrl();
                    if (!TextUtils.isEmpty(dolbyImageUrl)) {
                        // load the remote badge with a cross-fade, showing the bundled badge meanwhile
                        Glide
                                .with(this)
                                .load(dolbyImageUrl)
                                .placeholder(getResources().getDrawable(R.drawable.dolby_audio_badge))
                                .transition(new DrawableTransitionOptions()
                                        .crossFade(new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
                                .into(dolbyImage);
                    }
                }
            }

            // Cast is never shown for TV episodes. The else branch hides only castLayout, which
            // also hides the heading and text inside it.
            String castText = cardData.getCastMembers();
            if(!TextUtils.isEmpty(castText) && !cardData.isTVEpisode()) {
                castLayout.setVisibility(View.VISIBLE);
                castHeadingView.setVisibility(View.VISIBLE);
                castView.setText(castText);
            } else {
                castLayout.setVisibility(View.GONE);
            }
        }
    }

}
