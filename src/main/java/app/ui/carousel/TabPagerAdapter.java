/*
 * Pages the downloads screen in a FragmentStatePagerAdapter. It builds a DownloadedFragment for
 * each page index and titles indices 0 to 2. Exceptions from fragment teardown are caught and
 * printed so they do not propagate.
 */
package app.ui.carousel;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.carddetail.adapter.DownloadedFragment;

public class TabPagerAdapter
  extends FragmentStatePagerAdapter
{
   public TabPagerAdapter(FragmentManager fragmentManager)
  {
    super(fragmentManager);
  }
  
  @Override
  public int getCount()
  {
    // With a count of one, the pager requests only position 0.
    return 1;
  }
  
  @Override
  public Fragment getItem(int paramInt){
      // Positions 0 to 2 each call newInstance with the same index; any other position returns
      // null.
      switch (paramInt)
      {
          case 0:
              return new DownloadedFragment().newInstance(0);
          case 1:
              return new DownloadedFragment().newInstance(1);
          case 2:
              return new DownloadedFragment().newInstance(2);
          default:
              return null;
      }
  }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Positions outside 0 to 2 have no title and return null.
        switch (position) {
            case 0:
                return "Movies";
            case 1:
                return "TV Shows";
            case 2:
                return "Videos";

        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both IllegalStateException and any other exception from teardown are printed and
        // swallowed.
        try {
            super.destroyItem(container, position, object);
        }catch(IllegalStateException e){
            e.getMessage();
            e.printStackTrace();
        }catch (Exception e){
            e.getMessage();
            e.printStackTrace();
        }
    }

}
