/*
 * Base for the app's fragments. onCreateView stores the host activity as ctx and then hands off to
 * the subclass's initView, which in the subclasses shown here starts initData itself. show and
 * close share one loading dialog driven by one Handler, so background work opens or dismisses it
 * by posting a message.
 */
package cn.velretix.bulidingmaterials.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velretix.bulidingmaterials.utils.Dialognetwork;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public Context ctx;
	public Handler loadingHandler;
	/**
	 * Message codes understood by loadingHandler: show posts SHOW_DIALOG and close posts
	 * CLOSE_DIALOG.
	 */
	public final int SHOW_DIALOG = 0x100;
	public final int CLOSE_DIALOG = 0x200;
	private Dialognetwork loading;

	/**
	 * 子类必须重写的抽象方法
	 */
	public abstract View initView(LayoutInflater inflater);
	public abstract void initData();

	/** 子类如有需求，可选择是否重写的方法 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Set before initView runs so subclasses can use ctx while building views and starting
		// loads.
		ctx = getActivity();
		return initView(inflater);
	}
	// 显示加载小对话框
	public void show() {
		if (loadingHandler == null) {
			// The Handler is built inside the Runnable given to runUIThread because a no-argument
			// Handler binds to the Looper of the thread constructing it; once it exists, any
			// thread posts to it directly.
			ThreadUtils.runUIThread(new Runnable() {

				@Override
				public void run() {
					loadingHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {
							case SHOW_DIALOG:
								if (loading == null) {
									// Created on the first show and reused afterward; a
									// SHOW_DIALOG while already showing does nothing.
									loading = new Dialognetwork(ctx);
								}
								if (!loading.isShowing()) {
									loading.show();
								}
								break;
							case CLOSE_DIALOG:
								if (loading != null && loading.isShowing()) {
									loading.dismiss();
								}
								break;
							}
						}
					};
					loadingHandler.sendEmptyMessage(SHOW_DIALOG);
				}
			});
		} else {
			loadingHandler.sendEmptyMessage(SHOW_DIALOG);
		}

	}
	// 关闭加载小对话框
	public void close() {
		// Mirrors show, so close works even as the first call, before the handler exists.
		if (loadingHandler == null) {
			ThreadUtils.runUIThread(new Runnable() {
				@Override
				public void run() {
					loadingHandler = new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {
							case SHOW_DIALOG:
								if (loading == null) {
									loading = new Dialognetwork(ctx);
								}
								if (!loading.isShowing()) {
									loading.show();
								}
								break;
							case CLOSE_DIALOG:
								if (loading != null && loading.isShowing()) {
									loading.dismiss();
								}
								break;
							}
						}
					};
					loadingHandler.sendEmptyMessage(CLOSE_DIALOG);
				}
			});
		} else {
			loadingHandler.sendEmptyMessage(CLOSE_DIALOG);
		}

	}
}
