/*
 * Shows one news item: it reads the "id" extra in initView, then initData fetches NEWSDETAIL_URL
 * plus that id on a worker thread. It calls close() once the request returns and renders the HTML
 * body in the WebView on the UI thread.
 */
package cn.velretix.bulidingmaterials.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.hangudamall.R;

public class NewsDetailActivity extends BaseActivity {

	private String id;
	private WebView webview;

	@Override
	public void initView() {
		show();
		id = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_news_detail);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);
		webview = (WebView) findViewById(R.id.webview);

	}

	@Override
	public void initData() {
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				final String result = HttpUtils
						.get(ctx, NetConstant.NEWSDETAIL_URL + id);
				close();
				// A failed request only produces a toast, and the WebView is left empty.
				if (result == null) {
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
				} else {
					ThreadUtils.runUIThread(new Runnable() {

						@Override
						public void run() {
							// The body is loaded as an HTML string with no base URL, so it is
							// never fetched again by the WebView itself.
							webview.loadDataWithBaseURL(null, result,
									"text/html", "UTF-8", null);
						}
					});
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
