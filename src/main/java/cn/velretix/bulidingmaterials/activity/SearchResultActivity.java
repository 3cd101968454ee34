/*
 * Lists sellers that match a search keyword, one page at a time. initView stores the "key" extra
 * and binds the views. initData fetches page index on a worker thread, parses it into a separate
 * list, and merges that list into sellerLists on the UI thread. initListView then either builds
 * the adapter and listeners once or refreshes the existing adapter. Scrolling to the last row
 * raises index and calls initData again, so every page accumulates into the same list.
 */
package cn.velretix.bulidingmaterials.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.listview.SellerCategoryAdapter;
import cn.velretix.bulidingmaterials.bean.SellerBean;
import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.protocol.HomeProtocol;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.hangudamall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchResultActivity extends BaseActivity {

	private ListView list_category;
	private List<SellerBean> sellerLists;
	private LinearLayout ll_seller_list;
	private String key;
	/**
	 * One-based page number sent with each search; only the scroll listener changes it, by one
	 * step per request.
	 */
	private int index = 1;
	private TextView tv_none;
	private HomeProtocol protocol;
	SellerCategoryAdapter listAdapter;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void initView() {
		show();
		key = getIntent().getStringExtra("key");
		setContentView(R.layout.activity_searchresult);
		ll_seller_list = (LinearLayout) findViewById(R.id.ll_seller_list);
		tv_none = (TextView) findViewById(R.id.tv_none);
		list_category = (ListView) findViewById(R.id.list_category);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);
	}

	@Override
	public void initData() {
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				// The keyword is percent-encoded before formatting, for example "a b" becomes
				// "a%20b", and the page number is turned into a string for the format call.
				String keyUrl = String.format(NetConstant.SEARCH_SELLERS_URL, Uri.encode(key), index + "");
				final String result = HttpUtils.get(ctx, keyUrl);
				close();
				// A failed request hides the list and puts the network message in the empty view,
				// even when earlier pages are already on screen.
				if (result == null) {
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
					ThreadUtils.runUIThread(new Runnable() {
						@Override
						public void run() {
							ll_seller_list.setVisibility(View.GONE);
							tv_none.setVisibility(View.VISIBLE);
							tv_none.setText("网络连接失败，请检查网络");
						}
					});
				} else {
					if (protocol == null) {
						protocol = new HomeProtocol();
					}
					// the page joins the shown list on the main thread
					final List<SellerBean> page = new ArrayList<SellerBean>();
					try {
						// This list is created before parsing, so after any non-null response the
						// UI step sees a non-null list even if parsing throws and page stays
						// empty.
						if (sellerLists == null) {
							sellerLists = new ArrayList<SellerBean>();
						}
						// Sellers sit in the "T1" array inside the second element of the top-level
						// JSON array.
						page.addAll(protocol
								.getSellerLists(new JSONArray(result).getJSONObject(1)
										.getJSONArray("T1")));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ThreadUtils.runUIThread(new Runnable() {
						@Override
						public void run() {
							if (sellerLists != null) {
								sellerLists.addAll(page);
							}
							// An empty total after merging, for example no hits on page 1, hides
							// the list and shows the empty view. A later empty page keeps the size
							// above zero and only refreshes the adapter.
							if (sellerLists != null && sellerLists.size() > 0) {
								initListView();
							} else {
								MyUtils.showToast(ctx, "暂无该分类信息");
								ll_seller_list.setVisibility(View.GONE);
								tv_none.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}
		});
	}

	private void initListView() {
		// Only the first call creates the adapter and attaches listeners; later pages go to the
		// else branch, so the listeners are registered once.
		if (listAdapter == null) {
			listAdapter = new SellerCategoryAdapter(ctx, sellerLists);
			list_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(ctx, SellerDetailActivity.class);
					// The detail screen receives the tapped seller's Brand as "category" and its
					// ID as "id".
					intent.putExtra("category", sellerLists.get(position).Brand);
					intent.putExtra("id", sellerLists.get(position).ID);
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
						// Example: with 20 rows loaded from page 1, stopping with row 19 as the
						// last visible row moves index from 1 to 2 and requests page 2.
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
			// The adapter is given the same list object it was built with; notifyDataSetChanged is
			// what makes the appended rows appear.
			listAdapter.setData(sellerLists);
			listAdapter.notifyDataSetChanged();
		}
	}
}
