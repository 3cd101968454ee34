/*
 * Shows a paged list of articles from the server and opens an article's detail screen when it is
 * tapped. initView builds the views and starts the first load through initData. getData fetches
 * one page on a worker thread, parses it with MaterialKnowledgeProtocol, and then changes the
 * shared knowledge list on the UI thread. initListView attaches the adapter and listeners on the
 * first load that adds articles. After that, stopping the scroll on the last row raises index and
 * appends the next page. The fields index, knowledge, size and listAdapter are shared by these
 * steps, so every list change happens on the UI thread.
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
import cn.velretix.bulidingmaterials.activity.NewsDetailActivity;
import cn.velretix.bulidingmaterials.adapter.listview.NewsAdapter;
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

public class NewsWatchFragment extends BaseFragment {
	private ListView lv_knowledgelist;
	/**
	 * Created on the first successful response and kept for the fragment's life; the adapter and
	 * the click handler read this same instance.
	 */
	private List<KnowledgeBean> knowledge;
	private MaterialKnowledgeProtocol protocol;
	private NewsAdapter listAdapter;
	/**
	 * Page number sent with each request; it starts at 1 and is only ever increased.
	 */
	private int index = 1;
	/**
	 * Article count before the latest page is added. If the count is the same afterwards, the load
	 * added nothing.
	 */
	private int size;
	private TextView tv_none;

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_newswatch, null);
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
		// Type 0 clears the list before adding, but it uses whatever page index holds at the time.
		getData(0);
	}

	/**
	 * Loads a page of articles; type 0 replaces the list, type 1 appends the next page.
	 */
	private void getData(final int type) {

		ThreadUtils.runInThread(new Runnable() {
			@Override
			public void run() {
				// index goes in as text, so the first request asks for page "1".
				String requestUrl = String.format(NetConstant.GET_NEWSLIST_URL, "2", index + "");
				String result = HttpUtils.get(ctx, requestUrl);
				// Runs once the request returns, before the result is checked, so it is reached
				// for failures too.
				close();
				// An empty or null body leaves the list and adapter as they were.
				if (TextUtils.isEmpty(result)) {
					MyUtils.showToast(ctx, "联网失败，请检查网络");
				} else {
					if (protocol == null) {
						protocol = new MaterialKnowledgeProtocol();
					}
					try {
						if (knowledge == null) {
							knowledge = new ArrayList<KnowledgeBean>();
						}
						// The body must be a JSON array whose element 1 is an object with a "T1"
						// array; if any part is missing, a JSONException skips the whole update.
						final List<KnowledgeBean> page = protocol
								.getKnowledge(new JSONArray(result)
										.getJSONObject(1).getJSONArray("T1"));
						// The list the adapter shows changes on the main thread only.
						ThreadUtils.runUIThread(new Runnable() {
							@Override
							public void run() {
								if (type==0) {
									knowledge.clear();
								}
								// Taken after the clear, so a refresh that brings nothing counts
								// as no data.
								size = knowledge.size();
								knowledge.addAll(page);
								// An unchanged count means the page was empty. For example, with
								// 20 articles and an empty page 2, size stays 20.
								if (knowledge.size() == size) {
									if (type==0) {
										MyUtils.showToast(ctx, "暂无相关消息");
									}else {
									
										MyUtils.showToast(ctx, "没有更多消息，已加载全部");
									}
								} else {
									if (knowledge.size() > 0) {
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

	/**
	 * Sets the adapter over the shared knowledge list and attaches both listeners once per list
	 * view; a later load only notifies the adapter, so the list keeps its place.
	 */
	private void initListView() {
		// Once an adapter is attached, later loads only notify it, so the listeners are never
		// added twice.
		if (lv_knowledgelist.getAdapter() != null) {
			listAdapter.notifyDataSetChanged();
			return;
		}
		listAdapter = new NewsAdapter(ctx, knowledge);
		lv_knowledgelist.setAdapter(listAdapter);
		lv_knowledgelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ctx, NewsDetailActivity.class);
				// position is used directly as an index into knowledge, because the adapter was
				// built over that same list.
				intent.putExtra("id", knowledge.get(position).ID);
				intent.putExtra("title", knowledge.get(position).Title);
				startActivity(intent);
			}
		});
		lv_knowledgelist.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// This fires only when scrolling stops with the final row visible. For
					// example, with 20 rows, a last visible position of 19 moves index from 1 to
					// 2. It rises on every such stop, even after an empty page.
					if (view.getLastVisiblePosition() == listAdapter.getCount() - 1) {
						index++;
						getData(1);
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_menu:
			((MainActivity) ctx).menu();
			break;
		}
	}
}
