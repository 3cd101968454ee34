/*
 * Turns JSON arrays from seller-related responses into lists of product, seller, ad and goods
 * beans, with one bean per array element in order. Image paths get NetConstant.WEBNAMESPACE put in
 * front, and the other fields are stored as read. A missing key or a non-object element throws
 * JSONException, and no partial list is returned.
 */
package cn.velretix.bulidingmaterials.protocol;

import cn.velretix.bulidingmaterials.bean.AdBean;
import cn.velretix.bulidingmaterials.bean.GoodsBean;
import cn.velretix.bulidingmaterials.bean.ProductBean;
import cn.velretix.bulidingmaterials.bean.SellerBean;

import cn.velretix.bulidingmaterials.canstant.NetConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerProtocol {

	/**
	 * Six keys per product, none prefixed. MerchantID ties each product to its seller's ID.
	 */
	public List<ProductBean> getProducts(JSONArray arrayData)
			throws JSONException {
		List<ProductBean> products = new ArrayList<ProductBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonProduct = arrayData.getJSONObject(i);
			ProductBean product = new ProductBean();
			product.ID = jsonProduct.getString("ID");
			product.Model = jsonProduct.getString("Model");
			product.UnitName = jsonProduct.getString("UnitName");
			product.Price = jsonProduct.getString("Price");
			product.Title = jsonProduct.getString("Title");
			product.MerchantID = jsonProduct.getString("MerchantID");
			products.add(product);
		}
		return products;
	}

	/**
	 * This reads the same seven keys as HomeProtocol.getSellerLists, and only Logo is prefixed.
	 */
	public List<SellerBean> getSellerLists(JSONArray arrayData)
			throws JSONException {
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

	/**
	 * This parses ads in the same way as HomeProtocol.getAdData, with the same three required
	 * keys.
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
	 * Only ImageUrl and Title are read. An empty array gives an empty list rather than null.
	 */
	public List<GoodsBean> getGoodsPic(JSONArray arrayData)
			throws JSONException {
		List<GoodsBean> goods = new ArrayList<GoodsBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonGoods = arrayData.getJSONObject(i);
			GoodsBean info = new GoodsBean();
			info.ImageUrl = NetConstant.WEBNAMESPACE + jsonGoods.getString("ImageUrl");
			info.Title = jsonGoods.getString("Title");
			goods.add(info);
		}
		return goods;
	}
}
