/*
 * Pages through a list of date strings and creates one TimeSlotFragment per date. Each fragment
 * gets as arguments its date, its index, the whole list, the caller's selected date index and the
 * current RelatedCardsApi page index. Page titles are the date strings themselves. Because
 * getItemPosition always returns POSITION_NONE, every page is rebuilt whenever
 * notifyDataSetChanged is called.
 */
package app.ui.carousel;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.carddetail.adapter.TimeSlotFragment;
import app.content.cards.RelatedCardsApi;

import java.util.ArrayList;

public class DatePagerAdapter extends FragmentStatePagerAdapter {

    public ArrayList<String> dates;
    public Context context;
    public int datePos;


    public DatePagerAdapter(FragmentManager fm, ArrayList<String> dates, String selecteddate, Context context, int datePos) {
        super(fm);
        this.dates = dates;
        this.context = context;
        this.datePos = datePos;
    }

    @Override
    public Fragment getItem(int position) {

        Bundle b = new Bundle();
        b.putInt("datePos", datePos);
        b.putString("time", dates.get(position));
        b.putInt("pos", position);
       b.putStringArrayList("list", dates);
        // The static page index is read when each fragment is created, so a page created later can
        // receive a different value than an earlier one.
        b.putInt("pageIndex", RelatedCardsApi.pageIndex);

        return Fragment.instantiate(context, TimeSlotFragment.class.getName(), b);

    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return dates.get(position);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Exceptions thrown while tearing down a page are printed and swallowed, so the pager
        // keeps running.
        try {
            super.destroyItem(container, position, object);
        } catch (IllegalStateException ex) {
            ex.getMessage();
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.getMessage();
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
