/*
 * Binds a list of KnowledgeBean records to rows inflated from the materialknowledge layout,
 * showing each record's title, add time and description in three text views. initItemView looks
 * the views up once per inflated row and stores them in the holder, and initItemData only reads
 * those holder fields, so the lookup must have run on a holder before data is bound to it.
 */
package cn.velretix.bulidingmaterials.adapter.listview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.MyBaseAdapter;
import cn.velretix.bulidingmaterials.bean.KnowledgeBean;
import cn.velretix.hangudamall.R;

import java.util.List;

public class KnowledgeAdapter extends MyBaseAdapter<KnowledgeBean>{

	Context ctx;

	public KnowledgeAdapter(Context ctx, List<KnowledgeBean> datas){
		super(ctx, datas);

		this.ctx = ctx;
	}

	@Override
	public ViewHolder createViewHolder() {

		return new ViewHolder();
	}

	@Override
	public void setData(List<KnowledgeBean> datas) {

		// Keeps the caller's list itself, not a copy, so the adapter and the caller share it
		// afterwards.
		this.datas = datas;
	}

	@Override
	public void initItemView(ViewHolder vh, View convertView) {

		vh.delete = (TextView) convertView.findViewById(R.id.tv_knowledge_name);
		vh.dateTitle = (TextView) convertView
				.findViewById(R.id.tv_knowledge_date);
		vh.description = (TextView) convertView
				.findViewById(R.id.tv_knowledge_desc);

	}

	@Override
	public void initItemData(ViewHolder vh, int position) {

		// position indexes straight into getData(), so it must lie within the list's bounds.
		KnowledgeBean knowledge = getData().get(position);
		
		vh.delete.setText(knowledge.Title);
		vh.dateTitle.setText(knowledge.AddTime);
		vh.description.setText(knowledge.Decsription);

	}

	@Override
	public View getItemView() {

		return View.inflate(ctx, R.layout.listitem_materialknowledge, null);
	}
}
