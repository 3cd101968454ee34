package cn.velretix.bulidingmaterials.utils;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

public class MyUtils {
	/**
	 * May be called from worker threads: the toast is always shown on the main thread.
	 */
	public static void showToast(final Context ctx, final String text) {
		ThreadUtils.runUIThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static int getWindowWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getWindowHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	public static int dip2px(Context ctx, int dip) {
		return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * The caller sets the size and shows it.
	 */
	public static PopupWindow getPopWindow(View view) {
		return new PopupWindow(view);
	}
}
