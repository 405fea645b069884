/*
 * Supplies the main pager with its four pages, building a new fragment for each position
 * requested: two interpolation pages, then settings, then about. Positions must stay in the same
 * order as the tabs MainActivity adds, because tab index and page index are passed across
 * unchanged.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import mmc.interpolatorrm.AboutFragment;
import mmc.interpolatorrm.BilinearInterpolationFragment;
import mmc.interpolatorrm.LinearInterpolationFragment;
import mmc.interpolatorrm.SettingsFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

	 public MainPagerAdapter(final FragmentManager fm) {
	      super(fm);
	  }

	  @Override
	  public int getCount() {
	      return 4;
	  }

      @Override
      public Fragment getItem (final int i) {
	        switch (i)
	        {
	            case 0:
                    return new BilinearInterpolationFragment();
                case 1:
                    return new LinearInterpolationFragment();
	            case 2:
	            	return new SettingsFragment();
	            case 3:
                    return new AboutFragment();
                // Positions outside 0 to 3 fall back to the about page rather than returning null.
                default:
                    return new AboutFragment();
	        }
	    }
}
