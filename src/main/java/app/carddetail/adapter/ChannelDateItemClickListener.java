/*
 * Handles a tap on an entry in the EPG date list. It closes the date dialog, records the tapped
 * position in both the fragment and the adapter, and redraws the list. It then turns the position
 * into a request date and either hands it to the notification path or passes the selected channel
 * and date on in a bundle.
 */
package app.carddetail.adapter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import app.login.DateUtils;
import app.ui.carousel.DateListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChannelDateItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    public final EpgFragment guideFragment;
    public final DateListAdapter adapter;

    public ChannelDateItemClickListener(EpgFragment epgFragment, DateListAdapter dateListAdapter) {
        this.guideFragment = epgFragment;
        this.adapter = dateListAdapter;
    }
    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {

        guideFragment.dateDialog.dismiss();
        guideFragment.selectedIndex = position;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

        // If DateUtils returns null for this position, the handler stops after the selection
        // update and does not navigate.
        Date dateForPosition = DateUtils.getDateForPosition(position);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        if (dateForPosition != null) {
            String selectedDate = sdf.format(dateForPosition);
            String requestDate = DateUtils.formatForRequest(selectedDate);
            // Only the presence of this key in the fragment's extras matters; its value is not
            // read.
            boolean isFromNotify = guideFragment.extras.containsKey("isFromNotification");
            if (isFromNotify) {
                guideFragment.openFromNotification(requestDate);
            } else {
                Bundle b = new Bundle();
                b.putSerializable("selectedChannelData", guideFragment.selectedChannel);
                b.putString("selectedDate", requestDate);
                guideFragment.openDateDetails(b);
            }
        }
    }
}
