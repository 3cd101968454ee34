/*
 * Sends user feedback. The entered text is trimmed and has some characters removed; empty text
 * only shows a prompt. Otherwise the loading dialog is shown, and a worker thread sends the
 * URL-encoded text appended to FEEDBACK_URL. An empty or null reply shows a failure toast; any
 * other reply shows success and finishes the activity.
 */
package cn.velretix.bulidingmaterials.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.hangudamall.R;

public class FeedbackActivity extends BaseActivity {

	private EditText et_res;

	@Override
	public void initView() {
		setContentView(R.layout.activity_feedback);
		et_res = (EditText) findViewById(R.id.et_res);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Trimming happens before the removals, so " = " becomes "=" and then "", which is treated as
	 * empty; "a=b&c" becomes "abc".
	 */
	public void commit(View v) {
		// "//", "&" and "=" are left out of the text
		String text = et_res.getText().toString().trim().replace("//","").replace("&", "").replace("=", "");
		if (TextUtils.isEmpty(text)) {
			MyUtils.showToast(ctx, "请写些意见吧。");
		} else {
			show();
			commit(text);
		}
	}

	private void commit(final String text) {
		ThreadUtils.runInThread(new Runnable() {

			@Override
			public void run() {
				// Uri.encode escapes what is left, such as spaces and non-ASCII characters, before
				// it joins the URL.
				String request = NetConstant.FEEDBACK_URL + Uri.encode(text);
				System.out.println(text);
				String result = HttpUtils.get(ctx, request);
				close();
				// TextUtils.isEmpty treats both a null reply and an empty string as failure.
				if (TextUtils.isEmpty(result)) {
					MyUtils.showToast(ctx, "提交失败，请稍后再试。");
				} else {
					MyUtils.showToast(ctx, "提交成功。");
					finish();
				}
			}
		});
	}
}
