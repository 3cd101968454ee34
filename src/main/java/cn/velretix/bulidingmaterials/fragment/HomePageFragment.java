/*
 * Home tab. On view creation it opens the loading dialog and, on a background thread, fetches the
 * top-level categories and the home advertisements. When both responses arrive it parses them with
 * HomeProtocol, then fills the category grid and the advertisement pager on the UI thread. A grid
 * tap opens CategoryActivity, the search icon opens SearchResultActivity with the typed keyword,
 * and the menu icon calls MainActivity.menu().
 */
package cn.velretix.bulidingmaterials.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velretix.bulidingmaterials.MainActivity;
import cn.velretix.bulidingmaterials.activity.CategoryActivity;
import cn.velretix.bulidingmaterials.activity.SearchResultActivity;
import cn.velretix.bulidingmaterials.adapter.gridview.HomeCategoryAdapter;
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

public class HomePageFragment extends BaseFragment {
	private List<AdBean> adData;
	private List<CategoryBean> categorys;
	private EditText et_search;
	private HomeRollViewPager vpage_adpic;
	private LinearLayout ll_points;
	private NoScrollGridView grid_category;
	private HomeCategoryAdapter gridAdapter;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_homepage, null);
		initItem(view);
		// show must come before initData so the dialog is requested before the background load,
		// whose close call dismisses it.
		show();
		initData();
		return view;
	}
	private void initItem(View view) {
		ImageView iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
		ImageView iv_search = (ImageView) view.findViewById(R.id.iv_search);
		et_search = (EditText) view.findViewById(R.id.et_search);
		vpage_adpic = (HomeRollViewPager) view.findViewById(R.id.vpage_adpic);
		ll_points = (LinearLayout) view.findViewById(R.id.ll_points);
		grid_category = (NoScrollGridView) view.findViewById(R.id.list_category);

		iv_menu.setOnClickListener(this);
		iv_search.setOnClickListener(this);
	}
	/** 初始化GridView */
	private void initGridView() {
		gridAdapter = new HomeCategoryAdapter(ctx, categorys);
		grid_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { // 跳转到品类页面
				Intent intent = new Intent(ctx, CategoryActivity.class);
				// position indexes categorys, the same list the adapter was built from, so the
				// tapped cell and the extras stay in step.
				intent.putExtra("category", categorys.get(position).CName);
				intent.putExtra("id", categorys.get(position).ID);
				startActivity(intent);
			}
		});
		grid_category.setAdapter(gridAdapter);
	}

	/** 初始化ViewPage */
	private void initViewPager() {
		MyPageAdapter pageAdapter = new MyPageAdapter(adData, ctx);
		// The pager gets the ad count (for example 3 for three ads) along with ll_points before
		// its adapter is set.
		vpage_adpic.initPointList(adData.size(), ll_points);
		vpage_adpic.setMyAdapter(pageAdapter);
	}

	@Override
	public void initData() {
		// 获取数据
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				// 品类
				String categoryJson = HttpUtils.get(ctx, NetConstant.HOME_CATEGORY_URL + "0");

				// 广告图片
				String adJson = HttpUtils.get(ctx, NetConstant.HOME_AD_URL);
				// The dialog closes once both requests return, whether or not they succeeded.
				close();
				if (categoryJson != null && adJson != null) {
					HomeProtocol protocol = new HomeProtocol();
					try {
						// Each response is a JSON array whose element at index 1 holds the rows
						// under key T1.
						categorys = protocol.getHomeCategory(new JSONArray(categoryJson).getJSONObject(1).getJSONArray("T1"));
						adData = protocol.getAdData(new JSONArray(adJson).getJSONObject(1).getJSONArray("T1"));
					} catch (JSONException e) {
						// On a parse error the fields keep their previous values, null on the
						// first load, so the UI step skips the grid and shows the no-data toast.
						e.printStackTrace();
					}
					ThreadUtils.runUIThread(new Runnable() {
						@Override
						public void run() {
							if (categorys != null && categorys.size() > 0) {
								initGridView();
							}
							// Empty ads trigger the toast even when categories loaded; an empty
							// category list alone shows nothing.
							if (adData != null && adData.size() > 0) {
								initViewPager();
							} else {
								MyUtils.showToast(ctx, "暂无数据");
							}
						}
					});
				} else {
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
				}
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// The cast requires the host activity to be MainActivity.
		case R.id.iv_menu: // 切换侧拉栏
			((MainActivity) ctx).menu();
			break;
		case R.id.iv_search: // 根据关键字，查询商家列表
			// Surrounding spaces are trimmed, so whitespace-only input counts as empty.
			String searchKey = et_search.getText().toString().trim();
			if (TextUtils.isEmpty(searchKey)) {
				MyUtils.showToast(ctx, "请输入搜索关键字");
			} else {
				Intent intent = new Intent(ctx, SearchResultActivity.class);
				intent.putExtra("key", searchKey);
				ctx.startActivity(intent);
			}
			break;
		}
	}
}
