/*
 * Supplies the auth pager's two pages, sign-up at position 0 and sign-in at position 1. Their tab
 * titles come from App string resources.
 */
package app.auth.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evvitra.guide.app.App;
import com.evvitra.guide.maui.R;
import com.evvitra.guide.ui.auth.views.SignInPageFragment;
import com.evvitra.guide.ui.auth.views.SignUpPageFragment;

import androidx.fragment.app.FragmentStatePagerAdapter;

public class AuthPagerAdapter extends FragmentStatePagerAdapter {

	public AuthPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Fragment getItem(int position) {
		// Any position other than 0 or 1 gets an empty plain Fragment instead of null, so getItem
		// always returns a page.
		switch (position) {
			case 0:
				return new SignUpPageFragment();
			case 1:
				return new SignInPageFragment();
			default:
				return new Fragment();
		}
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
			case 0:
				return App.instance.getString(R.string.sign_up_sign_up);
			case 1:
				return App.instance.getString(R.string.sign_up_sign_in);
		}
		// Positions other than 0 and 1 fall through the switch and get no title.
		return null;
	}
}
