/*
 * Binds KnowledgeBean records to rows of the newswatcher layout, using the same three text views
 * as the knowledge list plus a picture taken from each record's ImageUrl. initItemView fills the
 * holder's text and image slots once per inflated row, and initItemData reads them, so binding
 * depends on that lookup having run on the same holder.
 */
package cn.velretix.bulidingmaterials.adapter.listview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velretix.bulidingmaterials.adapter.MyBaseAdapter;
import cn.velretix.bulidingmaterials.bean.KnowledgeBean;
import cn.velretix.bulidingmaterials.utils.MyBitmapUtils;
import cn.velretix.hangudamall.R;

import java.util.List;

public class NewsAdapter extends MyBaseAdapter<KnowledgeBean> {

	Context ctx;

	public NewsAdapter(Context ctx, List<KnowledgeBean> datas) {
		super(ctx, datas);

		this.ctx = ctx;
	}

	@Override
	public ViewHolder createViewHolder() {

		return new ViewHolder();
	}

	@Override
	public void setData(List<KnowledgeBean> datas) {

		this.datas = datas;
	}

	@Override
	public void initItemView(ViewHolder vh, View convertView) {

		vh.delete = (TextView) convertView.findViewById(R.id.tv_knowledge_name);
		vh.dateTitle = (TextView) convertView
				.findViewById(R.id.tv_knowledge_date);
		vh.description = (TextView) convertView
				.findViewById(R.id.tv_knowledge_desc);
		
		vh.icon = (ImageView) convertView
				.findViewById(R.id.iv_newspic);

	}

	@Override
	public void initItemData(ViewHolder vh, int position) {

		KnowledgeBean knowledge = getData().get(position);

		vh.delete.setText(knowledge.Title);
		vh.dateTitle.setText(knowledge.AddTime);
		vh.description.setText(knowledge.Decsription);
		
		// Each bind passes the image view and the current record's ImageUrl to MyBitmapUtils,
		// which does the loading.
		MyBitmapUtils.display(vh.icon, knowledge.ImageUrl);

	}

	@Override
	public View getItemView() {

		return View.inflate(ctx, R.layout.listitem_newswatcher, null);
	}
}
