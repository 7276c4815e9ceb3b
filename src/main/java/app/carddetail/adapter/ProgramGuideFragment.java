package app.carddetail.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.mmtv.manoramamax.android.R;
import com.obtevik.obtevik.ApplicationController;

import java.util.ArrayList;

import app.login.DateUtils;
import app.ui.carousel.DateListAdapter;
import app.ui.carousel.DatePagerAdapter;

/**
 * The all-channels programme guide: a page a guide day (DatePagerAdapter: a TimeSlotFragment
 * each, the live channels' programmes of that day) under the day's label. The label opens the
 * days' list, and a day picked there (ItemClickListener) shows its page. Nothing in the tree opens
 * this page.
 */
public class ProgramGuideFragment extends BaseFragment {

    public TextView dateText;
    public ViewPager programContainer;
    public PopupWindow datePopup;
    public DatePagerAdapter dateAdapter;
    public DateListAdapter dateListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_program_guide, container, false);
        dateText = view.findViewById(R.id.program_guide_date);
        programContainer = view.findViewById(R.id.program_guide_pager);
        ArrayList<String> dates = DateUtils.getDates();
        int selected = ApplicationController.selectedDatePosition;
        dateAdapter = new DatePagerAdapter(getChildFragmentManager(), dates, dates.get(selected), context, selected);
        programContainer.setAdapter(dateAdapter);

        dateListAdapter = new DateListAdapter(context, 1, dates);
        dateListAdapter.selectedPosition = selected;
        ListView dateList = new ListView(context);
        dateList.setAdapter(dateListAdapter);
        dateList.setOnItemClickListener(new ItemClickListener(this));
        datePopup = new PopupWindow(dateList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        datePopup.setOnDismissListener(new PopupDismissListener(this));
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePopup.showAsDropDown(dateText);
            }
        });
        dateText.setText(dates.get(selected));
        reloadForSelectedDate();
        return view;
    }

    /** Shows the page of the day picked (the adapter's datePos). */
    public void reloadForSelectedDate() {
        programContainer.setCurrentItem(dateAdapter.datePos, false);
    }
}
