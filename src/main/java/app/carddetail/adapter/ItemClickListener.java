/*
 * Handles a tap on a date in the program guide's date popup. It closes the popup, records the
 * position through DateUtils and ApplicationController globals, resets sort mode and list scroll,
 * and updates the selected position of both date adapters. It then sets the header text and asks
 * the fragment to reload for that date.
 */
package app.carddetail.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.obtevik.obtevik.ApplicationController;

import app.content.cards.RelatedCardsApi;
import app.ui.carousel.DateListAdapter;
import app.ui.carousel.DatePagerAdapter;
import app.login.DateUtils;

public class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ProgramGuideFragment owner;

    public ItemClickListener(ProgramGuideFragment programGuideFragment) {
        this.owner = programGuideFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.datePopup.dismiss();
        DateUtils.saveSelectedIndex(position);
        ApplicationController.isDateChanged = true;
        ApplicationController.selectedDatePosition = position;
        RelatedCardsApi.sortMode = 1;
        // Scroll position and offset are zeroed so the list for the new date starts at the top.
        ApplicationController.listScrollPosition = 0;
        ApplicationController.listScrollOffset = 0;
        DatePagerAdapter dateAdapter = owner.dateAdapter;
        // The pager and list adapters each keep their own selected position, so both are set and
        // notified.
        dateAdapter.datePos = position;
        dateAdapter.notifyDataSetChanged();
        owner.programContainer.setVisibility(View.VISIBLE);
        DateListAdapter dateListAdapter = owner.dateListAdapter;
        dateListAdapter.selectedPosition = ApplicationController.selectedDatePosition;
        dateListAdapter.notifyDataSetChanged();
        String date = DateUtils.getDates().get(position);
        // Any label containing Today shows only Today. Other labels keep their first two
        // whitespace-separated words, so "Mon 12 Jun" shows as "Mon 12".
        if (date.contains("Today")) {
            owner.dateText.setText("Today");
        } else {
            String[] words = date.split("\\s+");
            owner.dateText.setText(new StringBuilder().append(words[0]).append(" ").append(words[1]).toString());
        }
        owner.reloadForSelectedDate();
    }
}
