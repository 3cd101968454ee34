/*
 * Shows the pictures of one goods entry in a grid, titled with the "category" extra. The loading
 * dialog is shown during initView, and initData makes one request with the "id" extra appended. It
 * closes the dialog and parses the reply with SellerProtocol. The grid is then filled on the UI
 * thread, or replaced by the empty-state text when nothing usable came back.
 */
package cn.velretix.bulidingmaterials.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.gridview.ProductDetailAdapter;
import cn.velretix.bulidingmaterials.bean.GoodsBean;
import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.protocol.SellerProtocol;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.bulidingmaterials.widgt.HomeRollViewPager;
import cn.velretix.hangudamall.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GoodsDetailActivity extends BaseActivity {
	private GridView grid_goods;
	private ProductDetailAdapter gridAdapter;
	private TextView tv_none;
	private HomeRollViewPager vpage_adpic;
	private LinearLayout ll_points;
	private List<GoodsBean> goods;
	private String id;

	@Override
	public void initView() {
		// show() only posts a message, so calling it before setContentView is fine; close() in
		// initData hides the dialog after the request.
		show();
		Intent intent = getIntent();
		String category = intent.getStringExtra("category");
		id = intent.getStringExtra("id");
		setContentView(R.layout.activity_goodsdetail);
		TextView tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		tv_category_name.setText(category);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);
		vpage_adpic = (HomeRollViewPager) findViewById(R.id.vpage_adpic);
		ll_points = (LinearLayout) findViewById(R.id.ll_points);
		grid_goods = (GridView) findViewById(R.id.gv_goodformat_list);
		tv_none = (TextView) findViewById(R.id.tv_none);
	}

	@Override
	public void initData() {
		ThreadUtils.runInThread(new Runnable() {

			@Override
			public void run() {
				String result = HttpUtils.get(ctx, NetConstant.GOODSDETIL_PIC_URL + id);
				close();
				// On a null reply only the toast appears; the grid gets no adapter and `tv_none`
				// stays hidden.
				if (result == null) {
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
				} else {
					SellerProtocol protocol = new SellerProtocol();
					try {
						// The reply is a JSON array whose element at index 1 holds the rows under
						// "T1"; a parse failure leaves `goods` null.
						goods = protocol.getGoodsPic(new JSONArray(result).getJSONObject(1).getJSONArray("T1"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ThreadUtils.runUIThread(new Runnable() {

						@Override
						public void run() {
							// An empty list and a failed parse both hide the grid and show the
							// empty-state text.
							if (goods != null && goods.size() > 0) {
								initGridView();
							} else {
								grid_goods.setVisibility(View.GONE);
								tv_none.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}
		});
	}

	private void initGridView() {
		// The adapter is created once, holding the `goods` list, so a repeated call does not
		// attach a second one.
		if (gridAdapter == null) {
			gridAdapter = new ProductDetailAdapter(ctx, goods);
			grid_goods.setAdapter(gridAdapter);
		}
	}

	/**
	 * Required because BaseActivity implements OnClickListener without a body.
	 */
	@Override
	public void onClick(View v) {

	}
}
