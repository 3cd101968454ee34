package cn.velretix.bulidingmaterials.protocol;

import cn.velretix.bulidingmaterials.bean.KnowledgeBean;

import cn.velretix.bulidingmaterials.canstant.NetConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialKnowledgeProtocol {
	public List<KnowledgeBean> getKnowledge(JSONArray arrayData)
			throws JSONException {
		List<KnowledgeBean> knowledges = new ArrayList<KnowledgeBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonCategory = arrayData.getJSONObject(i);
			KnowledgeBean knowledge = new KnowledgeBean();
			knowledge.ID = jsonCategory.getString("ID");
			knowledge.Title = jsonCategory.getString("Title");
			// The image path is relative, so the host is prefixed.
			knowledge.ImageUrl = NetConstant.WEBNAMESPACE
					+ jsonCategory.getString("ImageUrl");
			// The lookup key must match the reply exactly, so "Decsription" is kept as written.
			// Any other spelling throws JSONException.
			knowledge.Decsription = jsonCategory.getString("Decsription");
			knowledge.AddTime = jsonCategory.getString("AddTime");
			knowledges.add(knowledge);
		}
		return knowledges;
	}

}
