/*
 * Fills a horizontal list with the programmes of one channel. Each bind shows placeholder cards at
 * once, then requests the first page of related content for the channel's id and replaces the
 * placeholders with the results. The bound channel is kept in a field so that an answer arriving
 * after the holder has been rebound to another item is ignored. A null channel keeps the
 * placeholders and sends no request. A failure or a missing body shows an empty list.
 */
package app.ui.carousel2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtevik.model.CardData;
import com.obtevik.model.CardResponseData;
import com.mmtv.manoramamax.android.R;

import java.util.List;

import api.ApiManager;
import api.ApiResponse;
import api.ResponseCallback;
import app.carddetail.adapter.model.CarouselItem;
import app.network.request2.RelatedVodRequest;
import app.ui.carousel.CarouselCardAdapter2;
import app.ui.carousel3.CardDownloadCallback;

/**
 * A live channel's guide row in its detail: the programmes of the row's channel, in a horizontal
 * list; placeholders until they arrive, and the row stays empty when the channel has none.
 */
public class ProgramGuideChannelHolder extends BindableViewHolder {

    /**
     * The number of programmes asked for in the single page that is requested.
     */
    public static final int PAGE_SIZE = 10;

    public final List<CarouselItem> items;
    public final RecyclerView recyclerView;
    public Context context;
    public CardData channel;

    public ProgramGuideChannelHolder(Context context, List<CarouselItem> items, View itemView, CardDownloadCallback.DownloadListener listener) {
        super(itemView);
        this.context = context;
        this.items = items;
        recyclerView = itemView.findViewById(R.id.program_guide_list);
        // The layout manager is set once here, and bind only swaps adapters.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void bind(int position) {
        CarouselItem item = items.get(position);
        channel = item.cardData;
        // The placeholders are set before the null check, so a null channel leaves them showing.
        recyclerView.setAdapter(new CarouselCardAdapter2(context, CardData.DUMMY_LIST));
        if (channel == null) {
            return;
        }
        // A programme's channel is its globalServiceId; a live card is the channel itself.
        String channelId = channel.isLive() || channel.globalServiceId == null ? channel._id : channel.globalServiceId;
        // The callbacks compare this by reference with the current channel field to detect a
        // rebind that happened while the request was pending.
        final CardData requestedChannel = channel;
        ApiManager.getInstance().performRequest(new RelatedVodRequest(new RelatedVodRequest.RelatedVodParams(channelId, PAGE_SIZE, 1),
                new ResponseCallback<CardResponseData>() {
                    @Override
                    public void onResponse(ApiResponse<CardResponseData> response) {
                        // A holder recycled to another channel before this answer arrives must not
                        // show these programmes.
                        if (channel != requestedChannel) {
                            return;
                        }
                        // A null response, body or results list becomes an empty list, which still
                        // replaces the placeholders.
                        List<CardData> programmes = response != null && response.body != null ? response.body.results : null;
                        recyclerView.setAdapter(new CarouselCardAdapter2(context,
                                programmes != null ? programmes : new java.util.ArrayList<CardData>()));
                    }

                    @Override
                    public void onFailure(Throwable t, int errorCode) {
                        if (channel != requestedChannel) {
                            return;
                        }
                        recyclerView.setAdapter(new CarouselCardAdapter2(context, new java.util.ArrayList<CardData>()));
                    }
                }));
    }
}
