package com.brimevo.obtevik.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import api.ApiUrls;
import com.brimevo.obtevik.ui.fragment.ContentBrowseFragment;
import com.mmtv.manoramamax.android.R;
import com.obtevik.api.ApiManager;
import com.obtevik.api.obtevikAPI;
import com.obtevik.model.MenuDataModel;
import com.obtevik.utils.SessionManager;
import com.squareup.picasso.PicassoProvider;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** The TV home (MainActivity) of a registered device against the stub server, run until its rows show. */
public final class TvHome {

    private TvHome() {
    }

    /** A test's stub server, started and connected before each test and stopped after it, with a fresh session. */
    public static final class Stub extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws Exception {
            server = StubServer.start();
            SessionManager.reset();
            connect(server);
        }

        @Override
        protected void after() {
            server.stop();
            SessionManager.reset();
        }
    }

    /** Points the TV and phone API clients at the stub and gives the device a key. */
    public static void connect(StubServer server) {
        ApiManager.reset(server.baseUrl());
        ApiUrls.protocol = "http://";
        ApiUrls.baseHost = "127.0.0.1:" + server.port();
        obtevikAPI.init(ApiUrls.baseHost);
        SessionManager.getInstance().setClientKey("device-key-1");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Starts the home and waits until its first row and its banner hold cards. */
    public static MainActivity start() throws InterruptedException {
        // menus kept by an earlier test would fill the rows at once; the stub's answer for the home, coming later, would put its rows back over another menu's
        MenuDataModel.clearCache();
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> firstRowLoaded(browse(home).getAdapter()) && firstRowLoaded(home.bannerDotFragment.getAdapter()));
        // a focused banner card asks for its image after 300 ms (a timer)
        settle();
        return home;
    }

    private static boolean firstRowLoaded(ObjectAdapter rows) {
        return rows != null && rows.size() > 0 && ((ListRow) rows.get(0)).getAdapter().size() > 0;
    }

    /** The card view at the given place of the home's first row (Featured: River of Stars, Harbour Lights, Obtevik News 24). */
    public static View card(MainActivity home, int position) {
        ListRowPresenter.ViewHolder row = (ListRowPresenter.ViewHolder) browse(home).getRowViewHolder(0);
        return ((ItemBridgeAdapter.ViewHolder) row.getGridView().findViewHolderForAdapterPosition(position)).getViewHolder().view;
    }

    public static ContentBrowseFragment browse(MainActivity home) {
        return (ContentBrowseFragment) home.getFragmentManager().findFragmentById(R.id.content_browse_fragment);
    }

    /** Runs the main looper for a while, letting the stub's answers arrive and their callbacks run. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Runs the main looper (and lets the stub answer) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
