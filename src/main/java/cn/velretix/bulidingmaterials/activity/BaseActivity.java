/*
 * Base for screens: onCreate stores the context, then calls initView before initData, so loading
 * in initData can rely on views that already exist. The loading dialog lives behind a handler, and
 * show() and close() only post messages, so worker threads can call them.
 */
package cn.velretix.bulidingmaterials.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velretix.bulidingmaterials.utils.Dialognetwork;
import cn.velretix.hangudamall.R;

public abstract class BaseActivity extends Activity implements View.OnClickListener {
	public Context ctx;
	private Dialognetwork loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		initView();
		initData();
	}

	public abstract void initView();

	public abstract void initData();

	public void setBack(View view) {
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void onBackPressed() {
		super.onBackPressed();
		// Also used by the view given to setBack, so every back path plays the same exit
		// animation.
		overridePendingTransition(R.anim.station, R.anim.pre_out);
	}

	public void startNextActivity(Class clazz) {
		startActivity(new Intent(ctx, clazz));
		overridePendingTransition(R.anim.next_in, R.anim.station);
	}

	/**
	 * The dialog is created once and reused; showing it while shown, or closing it when never
	 * created, does nothing.
	 */
	public Handler loadingHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHOW_DIALOG:
				if (loading == null) {
					loading = new Dialognetwork(BaseActivity.this);
				}
				if (!loading.isShowing()) {
					loading.show();
				}
				break;
			case CLOSE_DIALOG:
				if (loading != null) {
					if (loading.isShowing()) {
						loading.dismiss();
					}
				}
				break;
			default:
				break;
			}
		};
	};
	public final int SHOW_DIALOG = 0x100;
	public final int CLOSE_DIALOG = 0x200;

	public void show() {
		loadingHandler.sendEmptyMessage(SHOW_DIALOG);
	}

	public void close() {
		loadingHandler.sendEmptyMessage(CLOSE_DIALOG);
	}
}
