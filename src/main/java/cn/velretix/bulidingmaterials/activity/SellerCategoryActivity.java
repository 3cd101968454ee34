/*
 * Shows one category: its name comes from the "category" extra, and both an ad banner and a paged
 * seller list are keyed by the "id" extra. initData makes two requests in sequence on a worker
 * thread, the seller page and then the category ads, and parses both. On the UI thread it merges
 * the page into sellers and builds the list and the banner. The list's scroll listener raises
 * index and reruns initData for the next page, which fetches the ads again; the banner is set up
 * only the first time.
 */
package cn.velretix.bulidingmaterials.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.listview.SellerCategoryAdapter;
import cn.velretix.bulidingmaterials.adapter.page.MyPageAdapter;
import cn.velretix.bulidingmaterials.bean.AdBean;
import cn.velretix.bulidingmaterials.bean.SellerBean;
import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.protocol.HomeProtocol;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.bulidingmaterials.widgt.HomeRollViewPager;
import cn.velretix.bulidingmaterials.widgt.NoScrollListView;
import cn.velretix.hangudamall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SellerCategoryActivity extends BaseActivity {

	private NoScrollListView list_category;
	private List<SellerBean> sellers;
	private String id;
	private HomeRollViewPager vpage_adpic;
	private LinearLayout ll_points;
	private List<AdBean> adData;
	/**
	 * One-based seller page, raised by one each time the list is scrolled to its last row.
	 */
	private int index = 1;
	private LinearLayout ll_seller_list;
	private TextView tv_none;
	private HomeProtocol protocol;

	@Override
	public void initView() {
		show();
		Intent intent = getIntent();
		String category = intent.getStringExtra("category");
		id = intent.getStringExtra("id");
		setContentView(R.layout.activity_seller_category);
		TextView tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		tv_category_name.setText(category);
		vpage_adpic = (HomeRollViewPager) findViewById(R.id.vpage_adpic);
		ll_points = (LinearLayout) findViewById(R.id.ll_points);
		list_category = (NoScrollListView) findViewById(R.id.list_category);
		tv_none = (TextView) findViewById(R.id.tv_none);
		ll_seller_list = (LinearLayout) findViewById(R.id.ll_seller_list);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);
	}

	@Override
	public void initData() {
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				String keyUrl = String.format(NetConstant.SELLERLIST_URL, id, index + "");
				final String sellerJson = HttpUtils.get(ctx, keyUrl);
				final String adJson = HttpUtils.get(ctx, NetConstant.CATEGORY_AD_URL + id);
				close();
				// Both responses must arrive. If either is null, only a toast appears and the
				// screen keeps what it already shows.
				if (sellerJson == null || adJson == null) {
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
				} else {
					if (protocol == null) {
						protocol = new HomeProtocol();
					}
					// the page joins the shown list on the main thread
					final List<SellerBean> page = new ArrayList<SellerBean>();
					try {
						// This list is created before parsing, so the UI step sees a non-null list
						// after any pair of responses, even when parsing throws.
						if (sellers == null) {
							sellers = new ArrayList<SellerBean>();
						}
						// Both payloads share one layout: the "T1" array inside the second element
						// of the top-level JSON array. If the seller parse throws, the ad parse is
						// skipped and adData keeps its earlier value.
						page.addAll(protocol.getSellerLists(new JSONArray(sellerJson)
								.getJSONObject(1).getJSONArray("T1")));
						adData = protocol.getCategoryAdData(new JSONArray(adJson).getJSONObject(1)
								.getJSONArray("T1"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ThreadUtils.runUIThread(new Runnable() {
						@Override
						public void run() {
							if (sellers != null) {
								sellers.addAll(page);
							}
							// A zero total after merging hides the list and shows the empty view;
							// pages after the first one that returned rows only refresh the
							// adapter.
							if (sellers != null && sellers.size() > 0) {
								initListView();
							} else {
								MyUtils.showToast(ctx, "暂无该分类信息");
								ll_seller_list.setVisibility(View.GONE);
								tv_none.setVisibility(View.VISIBLE);
							}
							// The banner is built only when at least one ad was parsed; with no
							// ads the pager is left as it is.
							if (adData != null && adData.size() > 0) {
								initViewPager();
							}
						}
					});
				}
			}
		});
	}

	private MyPageAdapter pageAdapter;

	private void initViewPager() {
		// Built only once, so ad lists from later pages never reach the banner. initPointList
		// receives the ad count and the ll_points container before the adapter is attached.
		if (pageAdapter == null) {
			pageAdapter = new MyPageAdapter(adData, ctx);
			vpage_adpic.initPointList(adData.size(), ll_points);
			vpage_adpic.setMyAdapter(pageAdapter);
		}
	}

	private SellerCategoryAdapter listAdapter;

	private void initListView() {
		// The first call creates the adapter and attaches the listeners; every later page takes
		// the else branch.
		if (listAdapter == null) {
			listAdapter = new SellerCategoryAdapter(ctx, sellers);
			list_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(ctx, SellerDetailActivity.class);
					// The detail screen receives the tapped seller's Brand as "category" and its
					// ID as "id".
					intent.putExtra("category", sellers.get(position).Brand);
					intent.putExtra("id", sellers.get(position).ID);
					startActivity(intent);
				}
			});
			list_category.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
					// load the next page once scrolling stops at the last item
					if (scrollState == SCROLL_STATE_IDLE
							&& view.getLastVisiblePosition() == view.getCount() - 1) {
						// Example: with 10 rows loaded at index 1, going idle with row 9 as the
						// last visible row moves index to 2 and fetches page 2 together with the
						// ads again.
						index++;
						initData();
					}
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

				}
			});
			list_category.setAdapter(listAdapter);
		} else {
			// The adapter is handed the same list it was created with, and notifyDataSetChanged
			// redraws it with the appended page.
			listAdapter.setData(sellers);
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
	}
}
