/*
 * Shows the user's subscribed packs in a vertical list under a custom toolbar. onCreateView
 * inflates the layout and toolbar, installs a PackagesAdapter seeded with one null placeholder,
 * and sends a SubscribedPacksRequest whose callback is given this fragment. updateEmptyView
 * switches between the list and an empty-state panel. The toolbar button finishes the activity,
 * and the browse button opens the subscription web screen.
 */
package app.carddetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiManager;
import app.login.DeviceUtils;
import app.network.request2.SubscribedPacksRequest;
import app.ui.carousel.PackagesAdapter;
import app.ui.carousel3.BottomSpacingItemDecoration;
import app.util.StringUtils;

import com.mmtv.manoramamax.android.R;
import com.obtevik.model.CardDataPackages;
import com.obtevik.obtevik.events.ChangeMenuVisibility;
import com.obtevik.obtevik.events.ScopedBus;
import com.obtevik.obtevik.subscribe.SubscriptionWebActivity;

import java.util.ArrayList;
import java.util.Collections;

public class SubscribedPacksFragment extends BaseFragment {
    public final static String TAG = SubscribedPacksFragment.class
            .getSimpleName();
    public RecyclerView recyclerView;
    /**
     * Set to the host activity in onCreateView; null until then.
     */
    public Context context;
    public TextView toolbarTitle;
    public ImageView settingsButton;
    public PackagesAdapter adapter;
    public Toolbar toolbar;
    public View toolbarView;
    public ImageView channelImage;
    public RelativeLayout customToolbarLayout;
    /**
     * Panel shown in place of the list when there are no packages; it holds errorRetryImage and
     * errorRetryText.
     */
    public RelativeLayout retryLayout;
    public ImageView errorRetryImage;
    public ImageView noPackagesImage;
    public TextView errorRetryText;
    public LinearLayout browseAllPacksLayout;

    /**
     * Mandatory constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SubscribedPacksFragment() {
    }

    /**
     * Needs the views from onCreateView. With packages it only hides the panel and shows the list;
     * otherwise it hides the list and fills the panel with the empty-subscription image, text,
     * white_60 colour and size.
     */
    public static void updateEmptyView(SubscribedPacksFragment subscribedPacksFragment, boolean hasPackagesAvaiable) {
        if (hasPackagesAvaiable) {
            subscribedPacksFragment.retryLayout.setVisibility(View.GONE);
            subscribedPacksFragment.recyclerView.setVisibility(View.VISIBLE);
        } else {
            subscribedPacksFragment.retryLayout.setVisibility(View.VISIBLE);
            subscribedPacksFragment.recyclerView.setVisibility(View.GONE);
            subscribedPacksFragment.errorRetryImage.setImageDrawable(subscribedPacksFragment.context.getResources().getDrawable(R.drawable.ic_empty_subscribe));
            subscribedPacksFragment.errorRetryText.setText(R.string.empty_subscription);
            StringUtils.setTextColorRes(subscribedPacksFragment.context, R.color.white_60, subscribedPacksFragment.errorRetryText);
            // Pixel units are used because getDimension already returns the dimension converted to
            // pixels.
            subscribedPacksFragment.errorRetryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, subscribedPacksFragment.context.getResources().getDimension(R.dimen.textsize_8));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_single_recycler, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        View redView = view.findViewById(R.id.red_view);
        redView.setVisibility(View.GONE);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // Zero insets let the custom toolbar view span the full width along with its MATCH_PARENT
        // params.
        toolbar.setContentInsetsAbsolute(0, 0);
        // Inflated with no parent, so its layout params are set by hand before it is added to the
        // toolbar.
        toolbarView = LayoutInflater.from(context)
                .inflate(R.layout.custom_toolbar, null, false);
        toolbarTitle = (TextView) toolbarView.findViewById(R.id.toolbar_header_title);
        settingsButton = (ImageView) toolbarView.findViewById(R.id.toolbar_settings_button);
        channelImage = (ImageView) toolbarView.findViewById(R.id.toolbar_tv_channel_Img);
        channelImage.setVisibility(View.GONE);
        customToolbarLayout = (RelativeLayout) toolbarView.findViewById(R.id.custom_toolbar_layout);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        customToolbarLayout.setLayoutParams(layoutParams);
        toolbar.addView(toolbarView);
        toolbar.setBackgroundColor(DeviceUtils.getColor(context, R.color.list_item_bkg));
        toolbarTitle.setText(R.string.subscribed_packs);
        // The settings button acts as the close button here.
        settingsButton.setOnClickListener(toolbarBackListener);
        retryLayout = (RelativeLayout) view.findViewById(R.id.retry_layout);
        errorRetryImage = (ImageView) view.findViewById(R.id.imageview_error_retry);
        noPackagesImage = (ImageView) view.findViewById(R.id.imageview_no_packages_available);
        errorRetryText = (TextView) view.findViewById(R.id.textview_error_retry);
        browseAllPacksLayout = (LinearLayout) view.findViewById(R.id.browse_all_packs_button_layout);
        // With no item animator, adapter updates are redrawn without change animations.
        recyclerView.setItemAnimator(null);
        // Start with a single empty slot until the packages are loaded
        ArrayList<CardDataPackages> packages = new ArrayList<>();
        // The slot holds null, so the adapter must cope with a null package.
        Collections.addAll(packages, new CardDataPackages[1]);
        adapter = new PackagesAdapter(context, packages);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(
                new BottomSpacingItemDecoration((int) context.getResources().getDimension(R.dimen.margin_gap_4)));
        browseAllPacksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent(context, SubscriptionWebActivity.class);
                // Tells the subscription screen it was opened with isFromPremium set to true.
                resultIntent.putExtra("isFromPremium", true);
                startActivity(resultIntent);
            }
        });
        // The callback receives this fragment, so it can reach its adapter and views when the
        // response arrives.
        SubscribedPacksRequest getMyPackagesRequest = new SubscribedPacksRequest(new SubscribedPacksCallback(this));
        ApiManager.getInstance().performRequest(getMyPackagesRequest);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        return view;
    }

    /**
     * A field initializer runs during construction, so this listener exists before onCreateView
     * attaches it.
     */
    public final View.OnClickListener toolbarBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            SubscribedPacksFragment.this.getActivity().finish();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // Each menu visibility change is also broadcast on the scoped bus along with the fixed
        // value 337.
        ScopedBus.getInstance().post(new ChangeMenuVisibility(visible, 337));
    }
}
