package cn.velretix.bulidingmaterials.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import cn.velretix.hangudamall.R;

public class MyBitmapUtils {
	/**
	 * Shows default_pic at once, then the picture at url once it is fetched. The url is kept in the
	 * view's tag, so a recycled row only takes the picture it asked for last.
	 */
	public static void display(final ImageView iv, final String url) {
		iv.setImageResource(R.drawable.default_pic);
		iv.setTag(url);
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					ThreadUtils.runUIThread(new Runnable() {
						@Override
						public void run() {
							if (bitmap != null && url.equals(iv.getTag())) {
								iv.setImageBitmap(bitmap);
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
