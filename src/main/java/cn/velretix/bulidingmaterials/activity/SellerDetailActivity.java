/*
 * Shows one seller's page: it reads the seller id and category name from the launching Intent,
 * sets up the views and loads the favourite state from the "materials" preferences. initData then
 * fetches the ad pictures and the seller/product data on a worker thread, and depends on id and
 * the views that initView sets. Results are posted to the UI thread, which fills the product list
 * and seller info or swaps to the empty view. Clicks on the favourite icon rewrite the stored
 * comma-separated favourite list. Clicks on the phone number place a call.
 */
package cn.velretix.bulidingmaterials.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.listview.SellerDetailAdapter;
import cn.velretix.bulidingmaterials.adapter.page.GoodsDetailAdapter;
import cn.velretix.bulidingmaterials.bean.AdBean;
import cn.velretix.bulidingmaterials.bean.ProductBean;
import cn.velretix.bulidingmaterials.bean.SellerBean;
import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.protocol.SellerProtocol;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.bulidingmaterials.widgt.HomeRollViewPager;
import cn.velretix.bulidingmaterials.widgt.NoScrollListView;
import cn.velretix.hangudamall.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public class SellerDetailActivity extends BaseActivity {

	/**
	 * Seller id from the "id" extra; it is appended to both request URLs and matched against the
	 * stored favourites.
	 */
	private String id;
	private NoScrollListView list_category;

	private LinearLayout ll_points;

	private HomeRollViewPager vpage_adpic;

	private List<AdBean> adData;
	private List<ProductBean> products;
	private SellerBean seller;

	private SellerDetailAdapter listAdapter;

	private LinearLayout ll_data;

	private TextView tv_none;

	private TextView tv_seller_address;

	private TextView tv_seller_tel;

	private TextView tv_seller_name;

	private ImageView iv_collect;

	/**
	 * Mirrors whether id is in the "collected" preference and is flipped on each tap of the
	 * favourite icon.
	 */
	private boolean iscollected;

	private SharedPreferences sp;

	/**
	 * Kept across taps but refilled from preferences on every tap, so the stored string stays the
	 * source of truth.
	 */
	private Set<String> ids = new HashSet<>();

	@Override
	public void initView() {
		// Paired with close() in initData's worker task.
		show();
		Intent i = getIntent();
		String category = i.getStringExtra("category");

		id = i.getStringExtra("id");
		// Must run before the findViewById calls below; without it they would return null.
		setContentView(R.layout.activity_seller_detail);

		TextView tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		if (!TextUtils.isEmpty(category))
			tv_category_name.setText(category);

		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);

		vpage_adpic = (HomeRollViewPager) findViewById(R.id.vpage_adpic);
		ll_points = (LinearLayout) findViewById(R.id.ll_points);

		list_category = (NoScrollListView) findViewById(R.id.list_category);
		
		ll_data = (LinearLayout) findViewById(R.id.ll_data);
		tv_none = (TextView) findViewById(R.id.tv_none);

		tv_seller_address = (TextView) findViewById(R.id.tv_seller_address);
		tv_seller_name = (TextView) findViewById(R.id.tv_seller_name);
		tv_seller_tel = (TextView) findViewById(R.id.tv_seller_tel);

		sp = getSharedPreferences("materials", MODE_PRIVATE);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		// The empty default keeps split() working on first launch, when nothing has been saved
		// yet.
		String collected = sp.getString("collected", "");
		// 收藏记录以","分隔，按完整的id匹配
		if (Arrays.asList(collected.split(",")).contains(id)) {
			iv_collect.setImageResource(R.drawable.iscollected);
			iscollected = true;
		} else {
			iscollected = false;
		}
		iv_collect.setOnClickListener(this);
	}

	@Override
	public void initData() {
		ThreadUtils.runInThread(new Runnable() {

			public void run() {
				// The two requests run one after the other on the worker thread, each being a URL
				// constant followed by the seller id.
				String adJson = HttpUtils
						.get(ctx,
								NetConstant.SELLERLIST_DETAILPIC_URL + id);
				String sellerJson = HttpUtils
						.get(ctx,
								NetConstant.SELLERINFO_URL + id);
				// Called before the null check, so it runs whether or not the requests succeeded.
				close();
				if (adJson != null && sellerJson != null) {
					SellerProtocol protocol = new SellerProtocol();
					try {
						// Each response is parsed as a JSON array whose element 1 holds the
						// tables: "T1" for ads or products, and "T2" for the seller.
						adData = protocol.getAdData(new JSONArray(adJson)
								.getJSONObject(1).getJSONArray("T1"));
						products = protocol.getProducts(new JSONArray(sellerJson)
								.getJSONObject(1).getJSONArray("T1"));
						// Only the first seller row is used; an empty "T2" list throws
						// IndexOutOfBoundsException, which is caught below.
						seller = protocol.getSellerLists(
								new JSONArray(sellerJson).getJSONObject(1)
										.getJSONArray("T2")).get(0);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IndexOutOfBoundsException e) {
						ThreadUtils.runUIThread(new Runnable() {
							
							@Override
							public void run() {
								ll_data.setVisibility(View.GONE);
								tv_none.setVisibility(View.VISIBLE);
							}
						});
					}
					// Posted after any parse outcome. Fields that failed to parse stay null and
					// fall through to the empty view; products without a seller row show it too.
					ThreadUtils.runUIThread(new Runnable() {

						public void run() {
							if (products != null && products.size() > 0 && seller != null) {
								initListView();
							}else{
								ll_data.setVisibility(View.GONE);
								tv_none.setVisibility(View.VISIBLE);
							}
							if (adData != null && adData.size() > 0) {
								initAdPager();
							}
						}

					});

				} else {
					// Reached when either request returned null; nothing is posted to the UI
					// thread in that case.
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
				}
			}
		});
	}

	private void initListView() {

		// The null check means the list and seller text are set up once, even if this runs again.
		if (listAdapter == null) {
			listAdapter = new SellerDetailAdapter(ctx, products);
			list_category.setOnItemClickListener(new OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent(ctx, GoodsDetailActivity.class);
					// position indexes the same products list given to the adapter; the extras use
					// the same keys this activity reads.
					i.putExtra("id", products.get(position).ID);
					i.putExtra("category", products.get(position).Model);
					startActivity(i);

				}
			});
			list_category.setAdapter(listAdapter);
			
			
			tv_seller_address.setText(seller.Address);
			tv_seller_name.setText(seller.Name);
			tv_seller_tel.setText(seller.Phone);
			// The phone listener is only attached once seller is set, so the tel case in onClick
			// always has a seller.
			tv_seller_tel.setOnClickListener(this);
		}

	}

	private void initAdPager() {
		// One indicator point is created per ad picture.
		vpage_adpic.initPointList(adData.size(), ll_points);
		vpage_adpic.setMyAdapter(new GoodsDetailAdapter(adData, ctx));

	}

	public synchronized void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_collect:
			// The state flips first, and the stored list is then rebuilt to match it.
			iscollected = !iscollected;
			String ids_sp = sp.getString("collected", "");
			String[] split = ids_sp.split(",");
			for (int i = 0; i < split.length; i++) {
				ids.add(split[i]);
			}
			if (iscollected) {
				ids.add(id);
				iv_collect.setImageResource(R.drawable.iscollected);
			} else {
				ids.remove(id);
				iv_collect.setImageResource(R.drawable.collect);
			}
			StringBuilder sb = new StringBuilder();
			// HashSet order is arbitrary, so the saved order can change; blank entries from
			// splitting "" are skipped. Example: stored "" and id "5" turned on gives ids {"",
			// "5"}, then "5,", and finally "5" is saved.
			for (String idStr : ids) {
				if (!TextUtils.isEmpty(idStr)) {
					sb.append(idStr);
					sb.append(",");
				}
			}
			// 最后，需要把最后的一个","给去掉。
			int lastIndex = sb.lastIndexOf(",");// 获取","最后一次出现的位置。
			// Negative when no non-blank id remains, e.g. after removing the only favourite; an
			// empty string is stored then.
			if (lastIndex < 0) {
				sp.edit().putString("collected", "").commit();
				break;
			}
			String substring = sb.substring(0, lastIndex);
			System.out.println(substring);
			sp.edit().putString("collected", substring).commit();
			break;
		case R.id.tv_seller_tel:
			// 直接拨打商家电话，号码前须加“tel:”
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ seller.Phone));
			ctx.startActivity(intent);
			break;
		}
	}
}
