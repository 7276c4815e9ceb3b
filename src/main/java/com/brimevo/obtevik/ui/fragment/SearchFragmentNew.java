/*
 * Runs the search screen: it hides the main browse fragment, shows trending results, and joins a
 * keyboard child fragment to a content search child fragment. Each non-blank query from the
 * keyboard goes to ContentSearchFragment.search, and its loading callbacks switch which of the
 * status text, result layout and trending layout are visible. closeSearch logs a "searched"
 * analytics event when a logged-in user has searched, removes this fragment through MainActivity
 * and shows the browse fragment again. AppUtils.comingFromSearch is true while the screen is open
 * and cleared on close and on detach.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevo.obtevik.analytics.AnalyticsTracker;
import com.brimevo.obtevik.ui.activity.ContentDetailsActivityNew;
import com.brimevo.obtevik.ui.activity.MainActivity;
import com.brimevo.obtevik.utils.AppUtils;
import com.mmtv.manoramamax.android.R;
import com.obtevik.utils.Logger;
import com.obtevik.utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class SearchFragmentNew extends Fragment implements ContentSearchFragment.LoadingListener, ContentSearchFragment.SearchListener, KeyboardFragment.SearchTextListener {

    public ContentSearchFragment contentSearchFragment;
    private SearchFragmentTrending trendingFragment;
    public KeyboardFragment keyboardFragment;
    public TextView showResultTextView, noResultTextView;
    public FrameLayout artistFrame;
    public LinearLayout contentLayout, trendingLayout;
    private ContentBrowseFragment browseFragment;
    public String keyword, source;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        AppUtils.comingFromSearch = true;
        // Clears the static activeInstance reference on the details activity whenever search
        // opens.
        ContentDetailsActivityNew.activeInstance = null;
        showResultTextView = (TextView) rootView.findViewById(R.id.show_result_textview);
        artistFrame = (FrameLayout) rootView.findViewById(R.id.artist_frame);
        noResultTextView = (TextView) rootView.findViewById(R.id.no_search_result_textview);
        noResultTextView.setVisibility(View.GONE);
        trendingLayout = (LinearLayout) rootView.findViewById(R.id.content_layout_trending);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.content_layout);
        contentLayout.setVisibility(View.GONE);
        trendingLayout.setVisibility(View.VISIBLE);

        showResultTextView.setText(R.string.trending_search);

        // The browse fragment is found by tag in the parent fragment manager and must already have
        // a view; it stays hidden until closeSearch shows it again.
        browseFragment = (ContentBrowseFragment) getFragmentManager().findFragmentByTag(getString(R.string.tag_browse_fragment));
        browseFragment.getView().setVisibility(View.GONE);

        // The keyboard, search and trending child fragments must already be in the child fragment
        // manager under these tags when the view is created, since they are used right away.
        keyboardFragment = (KeyboardFragment) getChildFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_keyboard_fragment));
        keyboardFragment.setSearchListener(this);
        contentSearchFragment = (ContentSearchFragment) getChildFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_search_fragment));
        trendingFragment = (SearchFragmentTrending) getChildFragmentManager().findFragmentByTag(getResources().getString(R.string.tag_search_fragment_trending));
        keyboardFragment.setSearchListener(this);
        contentSearchFragment.setLoadingListener(this);
        contentSearchFragment.setSearchListener(this);

        return rootView;
    }

    @Override
    public void onSearchQuery(CharSequence query, String source) {

        // Empty or whitespace-only queries are ignored and the current results stay; for example "
        // " trims to "" and nothing is searched.
        if (!TextUtils.isEmpty(query)) {
            String q = query.toString();
            if (contentSearchFragment != null && !q.trim().isEmpty()) {
                Logger.debug("onTextChange" + query.toString() + " " + source);

                // The "Refine your Search" source, in any case, is searched and stored as "All".
                if ("Refine your Search".equalsIgnoreCase(source)) {
                    source = "All";
                }
                contentSearchFragment.search(q, source, true);
                // keyword and source are kept for the analytics event sent by closeSearch.
                keyword = q;
                this.source = source;

                showResultTextView.setText("Showing results for  " + '"' + q + '"');

                contentSearchFragment.setMenuVisibility(true);
            }


        }

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // While loading, only the no-result text shows; once loading ends, the result heading and
        // results show, and the trending layout stays hidden from then on.
        if (isLoading) {
            noResultTextView.setVisibility(View.VISIBLE);
            showResultTextView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            trendingLayout.setVisibility(View.GONE);
        } else {
            showResultTextView.setVisibility(View.VISIBLE);
            noResultTextView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            trendingLayout.setVisibility(View.GONE);
            if (contentSearchFragment != null && contentSearchFragment.getView() != null) {
                contentSearchFragment.getView().setVisibility(View.VISIBLE);
            }
        }
    }


    public boolean closeSearch() {
        AppUtils.comingFromSearch = false;
        Log.d(AppUtils.TAG, "onDetach : comingFromSearchh :" + AppUtils.comingFromSearch);
        Log.d(AppUtils.TAG, "onDetach : comingFromSearchh :" + AppUtils.comingFromSearch);
        if (SessionManager.getInstance().isLoggedIn()) {
            // An event is sent only for a logged-in user who searched a non-empty keyword.
            if (keyword != null && !keyword.isEmpty()) {
                Map<String, String> eventAttributes = new HashMap<String, String>();
                eventAttributes.put("keyword", keyword);
                if(source != null)
                    eventAttributes.put("source", source.toLowerCase());
                eventAttributes.put("source", "search");
                eventAttributes.put("content clicked", "no");
                eventAttributes.put("content id", "na");
                eventAttributes.put("content name", "na");
                eventAttributes.put("content type", "na");
                eventAttributes.put("content language", "na");
                eventAttributes.put("content genre", "na");
                eventAttributes.put("series name", "na");
                // init is called before each trackEvent.
                AnalyticsTracker.init();
                AnalyticsTracker.trackEvent(3, "searched", eventAttributes);
            }
        }
        ((MainActivity) getActivity()).removeFragment(this);
        // The browse fragment hidden in onCreateView is shown again once search is removed.
        browseFragment.getView().setVisibility(View.VISIBLE);
        return true;
    }


   @Override
    public void onDetach() {
        super.onDetach();
        Log.d(AppUtils.TAG, "onDetach");
        // Cleared here as well, so the flag resets however the fragment is detached.
        AppUtils.comingFromSearch = false;
    }
}
