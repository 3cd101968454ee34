/*
 * Hosts a tab bar that swaps content fragments and a left menu that slides in over the content. A
 * tab click stores its index in `which`, recolors the tabs and builds the fragment on a worker
 * thread. The worker then posts message 1212 so the main-thread handler commits the swap. The menu
 * is hidden by giving `ll_left_menu` a negative left padding equal to the width measured after the
 * first layout. Opening and closing post handler messages that move that padding 20 px per step,
 * while `MenuTouchListener` drags it with the finger and snaps it on release.
 */
package cn.velretix.bulidingmaterials;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.velretix.bulidingmaterials.activity.FeedbackActivity;
import cn.velretix.bulidingmaterials.activity.MyCollectionActivity;
import cn.velretix.bulidingmaterials.factory.FragmentFactory;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.bulidingmaterials.widgt.MyLinearLayout;
import cn.velretix.hangudamall.R;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	private LinearLayout ll_homepage, ll_knowledge, ll_news;
	private FrameLayout pager_content;
	private MyLinearLayout ll_content;

	private LinearLayout ll_left;
	public LinearLayout ll_left_menu;
	public int menuWidth;

	/**
	 * Written on the worker thread in selectView and read on the main thread when message 1212
	 * arrives.
	 */
	private Fragment contentView;
	/**
	 * Tab index: 1 homepage, 2 knowledge, 3 news; the same value goes to setBack and
	 * FragmentFactory.
	 */
	private int which = 0;
	private TextView tv_shoppingcart_count;
	/**
	 * Built during activity construction, so it runs on the main thread: 32 is one opening step,
	 * 64 one closing step, 1212 the fragment swap.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 32:
				menuOpen();
				break;
			case 64:
				menuClose();
				break;
			case 1212:
				// the fragment is built on a worker thread and swapped in here
				getSupportFragmentManager().beginTransaction().replace(R.id.pager_content, contentView).commitAllowingStateLoss();
				break;
			default:
				break;
			}
		};
	};
	private LinearLayout.LayoutParams menu_params;

	/**
	 * The switch branches are empty, so copying the index into `ll_content` is the only effect.
	 */
	public void selectWhich(int which) {
		ll_content.which = which;
		switch (which) {
		case 0:

			break;
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		default:
			break;
		}
	}

	public void initView() {
		setContentView(R.layout.activity_main);
		pager_content = (FrameLayout) findViewById(R.id.pager_content);
		ll_homepage = (LinearLayout) findViewById(R.id.ll_homepage);
		ll_knowledge = (LinearLayout) findViewById(R.id.ll_knowledge);
		ll_news = (LinearLayout) findViewById(R.id.ll_news);
		ll_news.setOnClickListener(this);
		ll_homepage.setOnClickListener(this);
		ll_knowledge.setOnClickListener(this);
		which = 1;
		setBack(which);
		selectView();
		ll_left_menu = (LinearLayout) findViewById(R.id.ll_left_menu);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);

		ViewTreeObserver vto = ll_left_menu.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Removed on the first call, because re-hiding on every later layout would snap an
				// open menu shut.
				ll_left_menu.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				menuWidth = ll_left.getWidth();
				// hide the menu off-screen to the left
				ll_left_menu.setPadding(-menuWidth, 0, 0, 0);
			}
		});
		ll_content = (MyLinearLayout) findViewById(R.id.ll_content);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll_content.getLayoutParams();
		params.width = MyUtils.getWindowWidth(this);
		ll_content.setLayoutParams(params);
		ll_content.setOnTouchListener(new MenuTouchListener());

		back2Homepage();
		TextView tv_exit = (TextView) findViewById(R.id.tv_exit);
		tv_exit.setOnClickListener(this);
		TextView tv_mycollection = (TextView) findViewById(R.id.tv_mycollection);
		tv_mycollection.setOnClickListener(this);
		TextView tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		tv_feedback.setOnClickListener(this);
	}

	/**
	 * Zero hides the badge; any other value, negative included, is shown as its decimal text.
	 */
	public void setCount(int count) {
		if (count == 0) {
			tv_shoppingcart_count.setVisibility(View.GONE);
		} else {
			tv_shoppingcart_count.setVisibility(View.VISIBLE);
			tv_shoppingcart_count.setText(count + "");
		}
	}

	public void back2Homepage() {
	}

	/**
	 * The fragment is created off the main thread, and commitAllowingStateLoss lets the swap go
	 * through even after the activity state has been saved.
	 */
	private void selectView() {
		ThreadUtils.runInThread(new Runnable() {

			@Override
			public void run() {
				contentView = FragmentFactory.createFragment(which);
				handler.sendEmptyMessage(1212);
			}
		});
	}

	public void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_mycollection:
			startActivity(new Intent(this, MyCollectionActivity.class));
			break;
		case R.id.tv_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;
		case R.id.tv_exit:
			finish();
			break;
		case R.id.ll_homepage:
			which = 1;
			setBack(which);
			selectView();
			break;
		case R.id.ll_knowledge:
			which = 2;
			setBack(which);
			selectView();
			break;
		case R.id.ll_news:
			which = 3;
			setBack(which);
			selectView();
			break;
		default:
			break;
		}
		// Runs for every click, including menu entries, for which `which` keeps its old value.
		selectWhich(which);
	}

	private void setBack(int whichTemp) {
		ll_homepage.setBackgroundResource(R.color.color_black);
		ll_news.setBackgroundResource(R.color.color_black);
		ll_knowledge.setBackgroundResource(R.color.color_black);
		switch (whichTemp) {
		case 1:
			ll_homepage.setBackgroundResource(R.color.color_grey);
			break;
		case 2:
			ll_knowledge.setBackgroundResource(R.color.color_grey);
			break;
		case 3:
			ll_news.setBackgroundResource(R.color.color_grey);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}

	public boolean menuIsOpen;

	/**
	 * Each posted message runs one 20 px step after 10 ms; the step calls back here, so the chain
	 * keeps going while `menuIsOpen` still holds its old value.
	 */
	public void menu() {
		if (!menuIsOpen) {
			handler.sendEmptyMessageDelayed(32, 10);
		} else {
			handler.sendEmptyMessageDelayed(64, 10);
		}
	}

	/**
	 * Example with menuWidth 200: padding goes -200, -180, … -20, then snaps to 0 and sets the
	 * flag, taking ten messages; the flag is set only at the end so menu() keeps choosing this
	 * direction.
	 */
	public void menuOpen() {
		if (ll_left_menu.getPaddingLeft() < -20) {
			ll_left_menu.setPadding(ll_left_menu.getPaddingLeft() + 20, 0, 0, 0);
		} else if (ll_left_menu.getPaddingLeft() >= -20) {
			ll_left_menu.setPadding(0, 0, 0, 0);
			menuIsOpen = true;
			return;
		}
		menu();
	}

	/**
	 * Mirror of menuOpen: padding drops 20 px per step until it is within 20 px of -menuWidth,
	 * then it snaps there and the flag is cleared.
	 */
	public void menuClose() {
		if (ll_left_menu.getPaddingLeft() > -menuWidth + 20) {
			ll_left_menu.setPadding(ll_left_menu.getPaddingLeft() - 20, 0, 0, 0);
		} else if (ll_left_menu.getPaddingLeft() <= -menuWidth + 20) {
			ll_left_menu.setPadding(-menuWidth, 0, 0, 0);
			menuIsOpen = false;
			return;
		}
		menu();
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// The first press, or one more than 2500 ms after the last, only shows a toast and
			// restarts the window; a second press inside it exits.
			if ((System.currentTimeMillis() - exitTime) > 2500) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				exit();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Kills this app's own process, so every activity goes away, not just this one.
	 */
	public static void exit() {
		// 注意，如果您有后台程序运行，请不要支持此句子
		android.os.Process.killProcess(android.os.Process.myPid());
		System.gc();
		System.exit(0);
	}

	/**
	 * Drags the menu with horizontal finger movement on `ll_content`, then on release animates it
	 * to the nearer end.
	 */
	private class MenuTouchListener implements View.OnTouchListener {
		int downX, downY;
		int disX;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A child usually takes the down event, so the drag starts where ll_content saw it.
			downX = ll_content.downX;
			downY = ll_content.downY;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				downX = (int) event.getX();
				downY = (int) event.getY();
			}
			// A tap under 10 px with the menu open queues a close. The snap rule then runs as
			// well. Example with menuWidth 300: an open menu closes once dragged below -100, and a
			// closed one opens once dragged above -200.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				disX = 0;
				if (Math.abs(event.getX() - downX) < 10) {
					if (menuIsOpen) {
						menu();
					}
				}
				if (menuIsOpen) {

					if (ll_left_menu.getPaddingLeft() < -menuWidth / 3) {
						// The flag is set opposite to the target before the step, so menu() keeps
						// posting steps toward that target.
						menuIsOpen = true;
						menuClose();
					} else {
						menuIsOpen = false;
						menuOpen();
					}

				} else {
					if (ll_left_menu.getPaddingLeft() > -menuWidth * 2 / 3) {
						menuIsOpen = false;
						menuOpen();
					} else {
						menuIsOpen = true;
						menuClose();
					}
				}
			}

			// A move counts only when it is more horizontal than vertical and over 10 px; moveX is
			// measured from the down point, not from the last event.
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				disX = (int) Math.abs(event.getX() - downX);
				if (disX > Math.abs(event.getY() - downY)) {
					if (disX > 10) {
						ll_content.onInterceptTouchEvent(event);
						int moveX = (int) (event.getX() - downX);
						if (moveX > 0) {
							// Past either end the drag stops, the flag records that end and the
							// event is not consumed.
							if (ll_left_menu.getPaddingLeft() >= 0) {
								menuIsOpen = true;
								return false;
							}
							ll_left_menu.setPadding(ll_left_menu.getPaddingLeft() + moveX, 0, 0, 0);
						} else {
							if (ll_left_menu.getPaddingLeft() <= -menuWidth) {
								menuIsOpen = false;
								return false;
							}
							ll_left_menu.setPadding(ll_left_menu.getPaddingLeft() + moveX, 0, 0, 0);
						}
					}
				}
			}
			return true;
		}

	}
}
