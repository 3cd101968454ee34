package cn.velretix.bulidingmaterials.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.velretix.hangudamall.R;

/**
 * The loading dialog shown while a screen's requests run.
 */
public class Dialognetwork extends Dialog {
	public Dialognetwork(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_network);
	}
}
