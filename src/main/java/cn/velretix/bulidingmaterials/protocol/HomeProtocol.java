/*
 * Turns JSON arrays from the home screen's responses into lists of category, ad and seller beans.
 * Each method walks the array in order and builds one bean per object, so an empty array gives an
 * empty list. Image and logo paths get NetConstant.WEBNAMESPACE put in front. A missing key or an
 * element that is not an object throws JSONException, and no partial list is returned.
 */
package cn.velretix.bulidingmaterials.protocol;

import cn.velretix.bulidingmaterials.bean.AdBean;
import cn.velretix.bulidingmaterials.bean.CategoryBean;
import cn.velretix.bulidingmaterials.bean.SellerBean;

import cn.velretix.bulidingmaterials.canstant.NetConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeProtocol {

	/**
	 * Reads the category name, parent id and id only. Unlike getHomeCategory, it sets no image.
	 */
	public List<CategoryBean> getCategory(JSONArray arrayData)
			throws JSONException {
		List<CategoryBean> categorys = new ArrayList<CategoryBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonCategory = arrayData.getJSONObject(i);
			CategoryBean category = new CategoryBean();
			category.CName = jsonCategory.getString("CName");
			category.ParentID = jsonCategory.getString("ParentID");
			category.ID = jsonCategory.getString("ID");
			categorys.add(category);
		}
		return categorys;
	}

	/**
	 * This is the same as getCategory, plus ImageUrl, which is required here and stored with the
	 * namespace prefix.
	 */
	public List<CategoryBean> getHomeCategory(JSONArray arrayData)
			throws JSONException {
		List<CategoryBean> categorys = new ArrayList<CategoryBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonCategory = arrayData.getJSONObject(i);
			CategoryBean category = new CategoryBean();
			category.CName = jsonCategory.getString("CName");
			category.ParentID = jsonCategory.getString("ParentID");
			category.ID = jsonCategory.getString("ID");
			category.ImageUrl = NetConstant.WEBNAMESPACE
					+ jsonCategory.getString("ImageUrl");
			categorys.add(category);
		}
		return categorys;
	}

	/**
	 * Every ad must carry ImageUrl, ID and LinkType. One missing key fails the whole batch.
	 */
	public List<AdBean> getAdData(JSONArray arrayData) throws JSONException {
		List<AdBean> ads = new ArrayList<AdBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonAd = arrayData.getJSONObject(i);
			AdBean ad = new AdBean();
			ad.ImageUrl = NetConstant.WEBNAMESPACE + jsonAd.getString("ImageUrl");
			ad.ID = jsonAd.getString("ID");
			ad.LinkType = jsonAd.getString("LinkType");
			ads.add(ad);
		}
		return ads;
	}

	/**
	 * Reads the same three fields as getAdData, in the same way.
	 */
	public List<AdBean> getCategoryAdData(JSONArray arrayData) throws JSONException {
		// The output order follows the input array, so the first JSON element becomes the first
		// ad.
		List<AdBean> ads = new ArrayList<AdBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonAd = arrayData.getJSONObject(i);
			AdBean ad = new AdBean();
			ad.ImageUrl = NetConstant.WEBNAMESPACE + jsonAd.getString("ImageUrl");
			ad.ID = jsonAd.getString("ID");
			ad.LinkType = jsonAd.getString("LinkType");
			ads.add(ad);
		}
		return ads;
	}
	
	/**
	 * Seven keys are required per seller. Only Logo is prefixed; the other six are stored as read.
	 */
	public List<SellerBean> getSellerLists(JSONArray arrayData)throws JSONException {
		List<SellerBean> sellers = new ArrayList<SellerBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonSeller = arrayData.getJSONObject(i);
			SellerBean seller = new SellerBean();
			seller.Logo = NetConstant.WEBNAMESPACE + jsonSeller.getString("Logo");
			seller.ID = jsonSeller.getString("ID");
			seller.Name = jsonSeller.getString("Name");
			seller.Phone = jsonSeller.getString("Phone");
			seller.Address = jsonSeller.getString("Address");
			seller.Title = jsonSeller.getString("Title");
			seller.Brand = jsonSeller.getString("Brand");
			sellers.add(seller);
		}
		return sellers;
	}
}
