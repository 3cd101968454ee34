/*
 * Maps a numeric tab code to a new fragment: 1 gives the home page, 2 the knowledge list and 3 the
 * news view. Any other code returns null, and each call builds a fresh instance.
 */
package cn.velretix.bulidingmaterials.factory;

import android.support.v4.app.Fragment;

import cn.velretix.bulidingmaterials.fragment.HomePageFragment;
import cn.velretix.bulidingmaterials.fragment.KnowledgeFragment;
import cn.velretix.bulidingmaterials.fragment.NewsWatchFragment;

public class FragmentFactory {
	public static Fragment createFragment(int operation) {
		Fragment fragment = null;
		if (fragment == null) {
			switch (operation) {
			case 1:
				fragment = new HomePageFragment();
				break;
			case 2:
				fragment = new KnowledgeFragment();
				break;
			case 3:
				fragment = new NewsWatchFragment();
				break;
			}
		}
		return fragment;
	}
}
