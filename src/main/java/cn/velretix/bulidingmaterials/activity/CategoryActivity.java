/*
 * Shows one category's subcategories in a grid and an ad banner above them. initView shows the
 * loading dialog and reads the "category" title and "id" extras. initData fetches both lists on a
 * worker thread with the id appended to each URL and closes the dialog. It then fills the grid or
 * shows the empty-state text on the UI thread, and builds the banner only when ads exist. Tapping
 * a grid cell opens SellerCategoryActivity with that cell's name and ID.
 */
package cn.velretix.bulidingmaterials.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.gridview.CategoryAdapter;
import cn.velretix.bulidingmaterials.adapter.page.MyPageAdapter;
import cn.velretix.bulidingmaterials.bean.AdBean;
import cn.velretix.bulidingmaterials.bean.CategoryBean;
import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.protocol.HomeProtocol;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.bulidingmaterials.widgt.HomeRollViewPager;
import cn.velretix.bulidingmaterials.widgt.NoScrollGridView;
import cn.velretix.hangudamall.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class CategoryActivity extends BaseActivity {
	private NoScrollGridView grid_category;
	private CategoryAdapter gridAdapter;
	private TextView tv_none;
	private List<AdBean> adData;
	private HomeRollViewPager vpage_adpic;
	private LinearLayout ll_points;
	private List<CategoryBean> categorys;
	private String id;

	@Override
	public void initView() {
		// Called before the layout is set, which works because show() only posts a message that is
		// handled after onCreate returns.
		show();
		Intent intent = getIntent();
		String category = intent.getStringExtra("category");
		id = intent.getStringExtra("id");
		setContentView(R.layout.activity_category);
		TextView tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		tv_category_name.setText(category);
		vpage_adpic = (HomeRollViewPager) findViewById(R.id.vpage_adpic);
		ll_points = (LinearLayout) findViewById(R.id.ll_points);
		grid_category = (NoScrollGridView) findViewById(R.id.list_category);
		tv_none = (TextView) findViewById(R.id.tv_none);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);
	}

	@Override
	public void initData() {
		ThreadUtils.runInThread(new Runnable() {

			@Override
			public void run() {
				String categoryJson = HttpUtils.get(ctx, NetConstant.HOME_CATEGORY_URL + id);
				String adJson = HttpUtils.get(ctx, NetConstant.CATEGORY_AD_URL + id);
				// Closed before the results are checked, so the dialog goes away whether the
				// requests failed or not.
				close();
				// If either response is null, only the network toast appears; the grid stays empty
				// and `tv_none` stays hidden.
				if (categoryJson != null && adJson != null) {
					HomeProtocol protocol = new HomeProtocol();
					try {
						// Each response is a JSON array whose element at index 1 holds the rows
						// under "T1". If the first parse throws, adData is never assigned. On
						// first load both lists stay null, and the empty state is shown.
						categorys = protocol.getCategory(new JSONArray(categoryJson).getJSONObject(1).getJSONArray("T1"));
						adData = protocol.getCategoryAdData(new JSONArray(adJson).getJSONObject(1).getJSONArray("T1"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ThreadUtils.runUIThread(new Runnable() {

						@Override
						public void run() {
							if (categorys != null && categorys.size() > 0) {
								initGridView();
							} else {
								MyUtils.showToast(ctx, "暂无该分类信息");
								tv_none.setVisibility(View.VISIBLE);
							}
							if (adData != null && adData.size() > 0) {
								initViewPager();
							}
						}
					});
				} else {
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
				}
			}
		});
	}

	private void initViewPager() {
		MyPageAdapter pageAdapter = new MyPageAdapter(adData, ctx);
		// The point indicators are built from the ad count before the adapter is attached.
		vpage_adpic.initPointList(adData.size(), ll_points);
		vpage_adpic.setMyAdapter(pageAdapter);
	}

	private void initGridView() {
		// Only the first call creates the adapter and the click listener; initData calls this at
		// most once per load.
		if (gridAdapter == null) {
			gridAdapter = new CategoryAdapter(ctx, categorys);
			grid_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(ctx, SellerCategoryActivity.class);
					intent.putExtra("category", categorys.get(position).CName);
					intent.putExtra("id", categorys.get(position).ID);
					startActivity(intent);
				}
			});
			grid_category.setAdapter(gridAdapter);
		} else {
			gridAdapter.setData(null);
			gridAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Required because BaseActivity implements OnClickListener without a body; clicks here are
	 * handled by listeners set elsewhere.
	 */
	@Override
	public void onClick(View v) {

	}

}
