/*
 * Turns a JSON array of article objects into KnowledgeBean items, in array order, and gives them
 * an image URL with the namespace prefix. NewsWatchFragment calls getKnowledge with the "T1" array
 * of each page.
 */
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
		// Returns a new list on each call, so the caller can add it to its own list. The key
		// "Decsription" must match the response exactly, and a missing key in any element throws
		// JSONException.
		List<KnowledgeBean> knowledges = new ArrayList<KnowledgeBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonKnowledge = arrayData.getJSONObject(i);
			KnowledgeBean knowledge = new KnowledgeBean();
			knowledge.ID = jsonKnowledge.getString("ID");
			knowledge.Title = jsonKnowledge.getString("Title");
			knowledge.ImageUrl = NetConstant.WEBNAMESPACE
					+ jsonKnowledge.getString("ImageUrl");
			knowledge.Decsription = jsonKnowledge.getString("Decsription");
			knowledge.AddTime = jsonKnowledge.getString("AddTime");
			knowledges.add(knowledge);
		}
		return knowledges;
	}

}
