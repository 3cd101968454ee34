/*
 * Exercises the launcher screen from home(): the selected tab's colours, the category grid and the
 * rolling ad pager, and ad taps. It also covers the side menu, which slides in by changing
 * ll_left_menu's left padding, how sideways drags are shared between menu and pager, and leaving
 * through back presses or the exit entry. Time-driven behaviour is stepped by idling the main
 * looper for a fixed duration.
 */
package cn.velretix.bulidingmaterials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

import cn.velretix.bulidingmaterials.activity.KnowledgeDetailActivity;
import cn.velretix.bulidingmaterials.activity.NewsDetailActivity;
import cn.velretix.bulidingmaterials.activity.SellerDetailActivity;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.widgt.MyLinearLayout;
import cn.velretix.hangudamall.R;
import cn.velretix.stubs.AppHost;

public class MainActivityTest extends AppTestCase {

	@Test
	public void startsOnTheHomeTabWithTheMenuHidden() throws Exception {
		MainActivity main = home();
		// The selected tab is drawn grey and the others black.
		int grey = main.getResources().getColor(R.color.color_grey);
		int black = main.getResources().getColor(R.color.color_black);
		assertEquals(grey, ((ColorDrawable) view(main, R.id.ll_homepage).getBackground()).getColor());
		assertEquals(black, ((ColorDrawable) view(main, R.id.ll_knowledge).getBackground()).getColor());
		assertEquals(black, ((ColorDrawable) view(main, R.id.ll_news).getBackground()).getColor());
		assertTrue(main.menuWidth > 0);
		// A left padding of minus the menu's own width pushes it fully off screen.
		assertEquals(-main.menuWidth, main.ll_left_menu.getPaddingLeft());
	}

	@Test
	public void homePageShowsCategoriesWithPicturesAndRollingAds() throws Exception {
		MainActivity main = home();
		final GridView grid = view(main, R.id.list_category);
		assertEquals(4, count(grid));
		assertEquals("瓷砖", text(row(grid, 0), R.id.tv_category));
		assertEquals("卫浴", text(row(grid, 3), R.id.tv_category));
		final ImageView picture = (ImageView) grid.getChildAt(0).findViewById(R.id.iv_desc_img);
		// The cell's colour leaves the placeholder's only after its picture has been fetched.
		waitFor(() -> colour(picture) == 0xFF8D6E63);

		ViewPager ads = view(main, R.id.vpage_adpic);
		LinearLayout points = view(main, R.id.ll_points);
		assertEquals(4, ads.getAdapter().getCount());
		assertEquals(4, points.getChildCount());
		int white = 0xFFFFFFFF;
		assertEquals(white, colour((ImageView) points.getChildAt(0)));
		assertTrue(white != colour((ImageView) points.getChildAt(1)));
		// Three seconds is the pager's roll delay, so exactly one roll runs: page 0 to page 1,
		// with the white dot moving along.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, ads.getCurrentItem());
		assertEquals(white, colour((ImageView) points.getChildAt(1)));
		assertTrue(white != colour((ImageView) points.getChildAt(0)));
	}

	@Test
	public void unreachableServiceIsToldOnTheHomePage() throws Exception {
		// With the service stopped, a fresh launch gets no home data and must tell the user.
		withServiceDown(() -> {
			AppHost.launch();
			waitFor(() -> "网络连接失败，请检查网络".equals(toast()));
		});
	}

	@Test
	public void adTapOpensTheScreenItsLinkTypeNames() throws Exception {
		MainActivity main = home();
		PagerAdapter ads = ((ViewPager) view(main, R.id.vpage_adpic)).getAdapter();
		Class<?>[] screens = { SellerDetailActivity.class, KnowledgeDetailActivity.class, NewsDetailActivity.class };
		String[] ids = { "1", "201", "301" };
		// instantiateItem builds each ad's page into this throwaway container, so its click can be
		// fired without scrolling the pager.
		FrameLayout container = new FrameLayout(main);
		for (int i = 0; i < 3; i++) {
			((View) ads.instantiateItem(container, i)).performClick();
			// nextIntent takes the intent off the started list, so each pass reads only the one
			// its own click sent.
			Intent intent = nextIntent();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			assertEquals(ids[i], intent.getStringExtra("id"));
		}
		// the fourth ad's LinkType is 0
		((View) ads.instantiateItem(container, 3)).performClick();
		// No intent means the tap started nothing.
		assertNull(nextIntent());
	}

	@Test
	public void menuButtonSlidesTheMenuOpenAndShutIn20PixelSteps() throws Exception {
		MainActivity main = home();
		LinearLayout menu = main.ll_left_menu;
		view(main, R.id.iv_menu).performClick();
		// After 10 ms one step of the slide has run, moving the menu 20 pixels in.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertEquals(-main.menuWidth + 20, menu.getPaddingLeft());
		// A second is enough for the remaining steps, leaving the padding at 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, menu.getPaddingLeft());
		assertTrue(main.menuIsOpen);
		view(main, R.id.iv_menu).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(-main.menuWidth, menu.getPaddingLeft());
		assertFalse(main.menuIsOpen);
	}

	/**
	 * Sends a down at the first x, a move for each later x 20 ms apart and an up at the last x,
	 * all at height y. It then idles a second so any slide the gesture started can finish.
	 */
	private static void drag(View view, float y, float... xs) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xs[0], y, 0));
		for (int i = 1; i < xs.length; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, xs[i], y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + xs.length * 20, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void sidewaysDragOnTheContentOpensAndShutsTheMenu() throws Exception {
		MainActivity main = home();
		View content = view(main, R.id.ll_content);
		// 300 dp from the top lies below the ad band, so the drag belongs to the menu.
		float belowAds = MyUtils.dip2px(main, 300);
		// A rightward drag of 140 pixels opens the menu, and the leftward one below shuts it.
		drag(content, belowAds, 20, 40, 80, 120, 160);
		assertEquals(0, main.ll_left_menu.getPaddingLeft());
		assertTrue(main.menuIsOpen);
		drag(content, belowAds, 160, 140, 100, 60, 20);
		assertEquals(-main.menuWidth, main.ll_left_menu.getPaddingLeft());
		assertFalse(main.menuIsOpen);

		// the content layout made in code takes the drag as the inflated one does
		MyLinearLayout made = new MyLinearLayout(main);
		long t = SystemClock.uptimeMillis();
		made.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, belowAds, 0));
		// A down at x 20 then a move to x 80 is a 60-pixel sideways move, which the layout takes
		// from its children.
		assertTrue(made.onInterceptTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 80, belowAds, 0)));
	}

	@Test
	public void adBandDragGoesToTheAdPagerOnTheHomeTabOnly() throws Exception {
		final MainActivity main = home();
		View content = view(main, R.id.ll_content);
		// 150 dp from the top lies within the ad band.
		float inAds = MyUtils.dip2px(main, 150);
		drag(content, inAds, 160, 140, 100, 60, 20);
		assertEquals(-main.menuWidth, main.ll_left_menu.getPaddingLeft());
		// On the home tab the leftward drag turns the ad pager to page 1 and leaves the menu shut.
		assertEquals(1, ((ViewPager) view(main, R.id.vpage_adpic)).getCurrentItem());

		view(main, R.id.ll_knowledge).performClick();
		waitFor(() -> main.findViewById(R.id.lv_knowledgelist) != null);
		// On the knowledge tab the same band no longer goes to the pager, so a rightward drag
		// there opens the menu.
		drag(content, inAds, 20, 40, 80, 120, 160);
		assertEquals(0, main.ll_left_menu.getPaddingLeft());
	}

	@Test
	public void exitClosesTheScreenAndTwoBackPressesEndTheProcess() throws Exception {
		MainActivity main = home();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The first back press only warns; the screen stays.
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		SecurityManager before = System.getSecurityManager();
		// System.exit consults checkExit, so throwing there stops the exit and carries its status
		// in the message. The empty checkPermission lets every other check pass, including the one
		// made when the earlier manager is restored.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			fail("the process went on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// Besides calling exit with status 0, the app also killed its own process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));

		MainActivity other = home();
		// The exit entry only finishes the screen.
		view(other, R.id.tv_exit).performClick();
		assertTrue(other.isFinishing());
	}
}
