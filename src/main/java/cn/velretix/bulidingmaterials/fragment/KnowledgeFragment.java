/*
 * Knowledge tab. It pages through articles of type 1 from the news-list service, 20 per page, and
 * shows them in a ListView. Each getData call fetches page index on a background thread and parses
 * it with MaterialKnowledgeProtocol. Then, on the UI thread, it either replaces (type 0) or
 * extends (type 1) the shared knowledge list. Scrolling to the last row bumps index and loads the
 * next page, and tapping a row opens KnowledgeDetailActivity with that row's ID and title.
 */
package cn.velretix.bulidingmaterials.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.MainActivity;
import cn.velretix.bulidingmaterials.activity.KnowledgeDetailActivity;
import cn.velretix.bulidingmaterials.adapter.listview.KnowledgeAdapter;
import cn.velretix.bulidingmaterials.bean.KnowledgeBean;
import cn.velretix.bulidingmaterials.canstant.NetConstant;
import cn.velretix.bulidingmaterials.protocol.MaterialKnowledgeProtocol;
import cn.velretix.bulidingmaterials.utils.HttpUtils;
import cn.velretix.bulidingmaterials.utils.MyUtils;
import cn.velretix.bulidingmaterials.utils.ThreadUtils;
import cn.velretix.hangudamall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class KnowledgeFragment extends BaseFragment {
	private MaterialKnowledgeProtocol protocol;
	private KnowledgeAdapter listAdapter;
	private ListView lv_knowledgelist;
	private TextView tv_none;
	private List<KnowledgeBean> knowledge;
	/**
	 * Item count before the newest page was added; comparing against it afterward tells whether
	 * the page brought any rows.
	 */
	private int size;
	/**
	 * 1-based page number sent as pageIndex; it only grows, once per stop at the bottom of the
	 * list.
	 */
	private int index = 1;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_materialsknowledge, null);
		lv_knowledgelist = (ListView) view.findViewById(R.id.lv_knowledgelist);
		tv_none = (TextView) view.findViewById(R.id.tv_none);
		ImageView iv_menu = (ImageView) view.findViewById(R.id.iv_menu);
		iv_menu.setOnClickListener(this);

		show();
		initData();
		return view;
	}
	@Override
	public void initData() {
		getData(0);
	}

	private void getData(final int type) {
		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {

				// With index 2 this formats to
				// ...Interface09GetArticalList?articalType=1&pageIndex=2&pageSize=20.
				final String requestUrl = String.format(NetConstant.GET_NEWSLIST_URL, "1", index + "");
				final String result = HttpUtils.get(ctx, requestUrl);
				close();
				// isEmpty treats both a null and an empty body as a failed request.
				if (TextUtils.isEmpty(result)) {
					MyUtils.showToast(ctx, "联网失败，请检查网络");
				} else {
					if (protocol == null) {
						protocol = new MaterialKnowledgeProtocol();
					}
					try {
						// Created lazily and never replaced, since the adapter holds this same
						// list object.
						if (knowledge == null) {
							knowledge = new ArrayList<KnowledgeBean>();
						}
						final List<KnowledgeBean> page = protocol.getKnowledge(new JSONArray(result).getJSONObject(1).getJSONArray("T1"));
						// the list the adapter shows changes on the main thread only
						ThreadUtils.runUIThread(new Runnable() {
							@Override
							public void run() {
								if (type == 0) { // 首次加载，初始化数据
									knowledge.clear();
								}
								size = knowledge.size();
								knowledge.addAll(page);

								// Example: 20 rows, then a page with 0 rows leaves both size and
								// the count at 20, so the end-of-list toast shows.
								if (knowledge.size() == size) {
									if (type == 0) {
										MyUtils.showToast(ctx, "暂无相关消息");
									} else {
										MyUtils.showToast(ctx, "没有更多消息，已加载全部");
									}
								} else {
									if (knowledge.size() > 0) {
										// The list view gets its adapter once; later pages only
										// notify it.
										initListView();
									} else {
										tv_none.setVisibility(View.VISIBLE);
									}
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private void initListView() {
		// listAdapter wraps the knowledge list itself, so rows appended in getData appear once it
		// is notified.
		if (lv_knowledgelist.getAdapter() != null) {
			listAdapter.notifyDataSetChanged();
			return;
		}
		listAdapter = new KnowledgeAdapter(ctx, knowledge);
		lv_knowledgelist.setAdapter(listAdapter);
		lv_knowledgelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ctx, KnowledgeDetailActivity.class);
				intent.putExtra("id", knowledge.get(position).ID);
				intent.putExtra("title", knowledge.get(position).Title);
				startActivity(intent);
			}
		});

		lv_knowledgelist.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires only when scrolling stops with the last row visible; getCount() - 1 is
				// that row's position.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == listAdapter.getCount() - 1) {
					index++;
					getData(1);
				}
			}
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			((MainActivity) ctx).menu();
			break;
		}
	}
}
