/*
 * Builds a one-column rail around an empty BannerHost, then starts two independent loads from the
 * arguments. The menu's carousel list sends both its cached and its online answers through
 * showCarousels. The partner-apps request is answered to OttAppsResponseHandler, which holds this
 * fragment. showCarousels swaps the host's list in place and redraws, so the last answer to arrive
 * is the one shown.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CarouselInfoData;
import com.obtevik.model.MenuDataModel;

import java.util.ArrayList;
import java.util.List;

import api.ApiManager;
import app.network.request.OttAppRequest;
import app.ui.carousel.BannerHost;

/**
 * A partner app's page: the rail of its carousels (BannerHost) for the menu the carousel_info_data
 * argument names, with the app's banners and its other apps, as the partner apps' answer for the
 * app_name argument brings them.
 */
public class BannerFragment extends BaseFragment {

    public static final String TAG = BannerFragment.class.getSimpleName();

    public RecyclerView rail;
    public BannerHost bannerHost;

    public static BannerFragment newInstance(Bundle args) {
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rail = new RecyclerView(getActivity());
        rail.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The host starts with an empty list so the rail can be attached at once; results later
        // replace that list.
        bannerHost = new BannerHost(getActivity(), new ArrayList<CarouselInfoData>());
        rail.setAdapter(bannerHost);
        // Without arguments both lookups below find nothing and are skipped, leaving the rail
        // empty.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        CarouselInfoData menu = (CarouselInfoData) args.getSerializable("carousel_info_data");
        if (menu != null) {
            // Asks for page 1 of the named menu; a cached answer can be shown first and then
            // replaced by the online one.
            new MenuDataModel().fetchMenuList(menu.name, 1, new MenuDataModel.MenuDataModelCallback() {
                @Override
                public void onCacheResults(List<CarouselInfoData> results) {
                    showCarousels(results);
                }

                @Override
                public void onOnlineResults(List<CarouselInfoData> results) {
                    showCarousels(results);
                }

                // A failed fetch leaves whatever the rail already shows.
                @Override
                public void onOnlineError(Throwable t, int errorCode) {
                }
            });
        }
        String appName = args.getString("app_name");
        if (appName != null) {
            ApiManager.getInstance().performRequest(new OttAppRequest(new OttAppRequest.OttAppParams(appName),
                    new OttAppsResponseHandler(this)));
        }
        return rail;
    }

    public void showCarousels(List<CarouselInfoData> carousels) {
        // A null list is ignored, so it never clears shown carousels; bannerHost is null until
        // onCreateView has run.
        if (carousels == null || bannerHost == null) {
            return;
        }
        bannerHost.carousels = carousels;
        bannerHost.notifyDataSetChanged();
    }
}
