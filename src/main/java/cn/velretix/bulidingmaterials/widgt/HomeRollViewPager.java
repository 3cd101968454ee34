/*
 * A ViewPager that keeps one dot ImageView per page in points, highlights the dot of the selected
 * page and advances a page every ROLL_DELAY milliseconds. initPointList builds the dots into a
 * caller's LinearLayout. setMyAdapter then sets the adapter, installs the listener that recolours
 * the dots and starts the roll Runnable, which reposts itself on handler. Dots and pages match
 * only by index, so initPointList needs the adapter's page count. onDetachedFromWindow ends the
 * repost loop.
 */
package cn.velretix.bulidingmaterials.widgt;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.hangudamall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad pager with one indicator point per page that rolls to the next page by itself.
 */
public class HomeRollViewPager extends ViewPager {
	private static final int ROLL_DELAY = 3000;
	private List<ImageView> points = new ArrayList<ImageView>();
	private Handler handler = new Handler();
	/**
	 * Moves to the next page, wrapping with the modulo: with 4 pages, page 3 goes to (3 + 1) % 4 =
	 * 0. It then posts itself again, so it keeps running until removed.
	 */
	private Runnable roll = new Runnable() {
		@Override
		public void run() {
			setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
			handler.postDelayed(this, ROLL_DELAY);
		}
	};

	public HomeRollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initPointList(int count, LinearLayout ll_points) {
		// Clearing both the layout and the list lets a second call replace the dots instead of
		// adding to them.
		ll_points.removeAllViews();
		points.clear();
		int margin = MyUtils.dip2px(getContext(), 3);
		for (int i = 0; i < count; i++) {
			ImageView point = new ImageView(getContext());
			// The first dot starts white because page 0 is the one shown before any page change.
			point.setImageResource(i == 0 ? R.drawable.oval_white : R.drawable.oval_grey);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			ll_points.addView(point, params);
			points.add(point);
		}
	}

	public void setMyAdapter(PagerAdapter adapter) {
		setAdapter(adapter);
		setOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Loops over points rather than over the page count, so pages beyond the dots
				// leave every dot grey instead of failing.
				for (int i = 0; i < points.size(); i++) {
					points.get(i).setImageResource(i == position ? R.drawable.oval_white : R.drawable.oval_grey);
				}
			}
		});
		// Removing any pending roll first keeps a second setMyAdapter call from starting a second
		// chain, which would advance two pages per delay.
		handler.removeCallbacks(roll);
		handler.postDelayed(roll, ROLL_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Without this the handler would keep reposting roll and turning pages of a view no longer
		// on screen.
		handler.removeCallbacks(roll);
		super.onDetachedFromWindow();
	}
}
