/*
 * Lists the sellers the user has saved. The saved ids come from the "collected" string in the
 * "materials" preferences, and onResume reads it each time the screen comes to the front. A blank
 * value shows the empty view; any other value starts a fetch of the matching sellers on a worker
 * thread. The response is parsed into sellers, and on the UI thread initListView builds an adapter
 * whose rows open the seller detail screen.
 */
package cn.velretix.bulidingmaterials.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.gridview.CategoryAdapter;
import cn.velretix.bulidingmaterials.adapter.listview.SellerCategoryAdapter;
import cn.velretix.bulidingmaterials.bean.SellerBean;
import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.protocol.HomeProtocol;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.hangudamall.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MyCollectionActivity extends BaseActivity {

	private ListView list_category;
	private LinearLayout ll_content;
	private TextView tv_none;
	private String ids;
	/**
	 * Replaced on each successful parse. A parse failure leaves whatever an earlier load stored,
	 * which is null before the first success, so the UI step then shows either the older list or
	 * the empty view.
	 */
	private List<SellerBean> sellers;
	CategoryAdapter gridAdapter;
	private SharedPreferences sp;

	@Override
	public void initView() {
		show();
		sp = getSharedPreferences("materials", MODE_PRIVATE);
		setContentView(R.layout.activity_mycollection);
		tv_none = (TextView) findViewById(R.id.tv_none);
		list_category = (ListView) findViewById(R.id.list_category);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
		setBack(iv_back);

	}

	@Override
	protected void onResume() {
		// Loading happens here rather than in the empty initData, so changes made to the saved ids
		// while another screen was in front appear on return.
		super.onResume();
		ids = sp.getString("collected", "");
		if (TextUtils.isEmpty(ids)) {
			tv_none.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
			// close() is called on this path too, because no request runs to call it.
			close();
		} else {
			getData();
		}
	}

	private void getData() {
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				// The stored string is appended to the URL exactly as saved, with no encoding.
				final String result = HttpUtils.get(ctx, NetConstant.COLLECTION_LIST_URL + ids);
				close();
				System.out.println(NetConstant.COLLECTION_LIST_URL + ids);
				if (result == null) {
					MyUtils.showToast(ctx, "网络连接失败，请检查网络");
					// On failure the list is hidden and the empty view's text is replaced with the
					// network message.
					ThreadUtils.runUIThread(new Runnable() {
						@Override
						public void run() {
							tv_none.setVisibility(View.VISIBLE);
							ll_content.setVisibility(View.GONE);
							tv_none.setText("网络连接失败。");
						}
					});
				} else {
					HomeProtocol protocol = new HomeProtocol();
					try {
						// Sellers sit in the "T1" array inside the second element of the top-level
						// JSON array.
						sellers = protocol.getSellerLists(new JSONArray(result)
								.getJSONObject(1).getJSONArray("T1"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					ThreadUtils.runUIThread(new Runnable() {
						@Override
						public void run() {
							if (sellers != null) {
								initListView();
							} else {
								tv_none.setVisibility(View.VISIBLE);
								ll_content.setVisibility(View.GONE);
							}
						}
					});

				}
			}
		});
	}

	@Override
	public void initData() {
	}

	private void initListView() {
		// A new adapter and click listener are set on every load, replacing those from the
		// previous resume.
		SellerCategoryAdapter listAdapter = new SellerCategoryAdapter(ctx,
				sellers);
		list_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ctx, SellerDetailActivity.class);
				// The detail screen receives the tapped seller's Brand as "category" and its ID as
				// "id".
				intent.putExtra("category", sellers.get(position).Brand);
				intent.putExtra("id", sellers.get(position).ID);
				startActivity(intent);
			}
		});
		list_category.setAdapter(listAdapter);
	}

	@Override
	public void onClick(View v) {

	}
}
