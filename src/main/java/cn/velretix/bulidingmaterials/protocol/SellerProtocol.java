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

/**
 * Same rules as HomeProtocol: every key is required, an empty array yields an empty list, and
 * image and logo paths get the host prefix.
 */
public class SellerProtocol {

	public List<ProductBean> getProducts(JSONArray arrayData)
			throws JSONException {
		List<ProductBean> products = new ArrayList<ProductBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonCategory = arrayData.getJSONObject(i);
			ProductBean product = new ProductBean();
			product.ID = jsonCategory.getString("ID");
			product.Model = jsonCategory.getString("Model");
			product.UnitName = jsonCategory.getString("UnitName");
			// Price stays the string returned and is not parsed as a number.
			product.Price = jsonCategory.getString("Price");
			product.Title = jsonCategory.getString("Title");
			product.MerchantID = jsonCategory.getString("MerchantID");
			products.add(product);
		}
		return products;
	}

	/**
	 * Reads the same fields as HomeProtocol.getSellerLists, field for field.
	 */
	public List<SellerBean> getSellerLists(JSONArray arrayData)
			throws JSONException {
		List<SellerBean> sellers = new ArrayList<SellerBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonCategory = arrayData.getJSONObject(i);
			SellerBean seller = new SellerBean();
			seller.Logo = NetConstant.WEBNAMESPACE + jsonCategory.getString("Logo");
			seller.ID = jsonCategory.getString("ID");
			seller.Name = jsonCategory.getString("Name");
			seller.Phone = jsonCategory.getString("Phone");
			seller.Address = jsonCategory.getString("Address");
			seller.Title = jsonCategory.getString("Title");
			seller.Brand = jsonCategory.getString("Brand");
			sellers.add(seller);
		}
		return sellers;
	}

	public List<AdBean> getAdData(JSONArray arrayData) throws JSONException {
		List<AdBean> ads = new ArrayList<AdBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonCategory = arrayData.getJSONObject(i);
			AdBean ad = new AdBean();
			ad.ImageUrl = NetConstant.WEBNAMESPACE + jsonCategory.getString("ImageUrl");
			ad.ID = jsonCategory.getString("ID");
			ad.LinkType = jsonCategory.getString("LinkType");
			ads.add(ad);
		}
		return ads;
	}

	/**
	 * Only ImageUrl and Title are read for each picture. Other keys in the row are ignored.
	 */
	public List<GoodsBean> getGoodsPic(JSONArray arrayData)
			throws JSONException {
		List<GoodsBean> goods = new ArrayList<GoodsBean>();
		for (int i = 0; i < arrayData.length(); i++) {
			JSONObject jsonCategory = arrayData.getJSONObject(i);
			GoodsBean info = new GoodsBean();
			info.ImageUrl = NetConstant.WEBNAMESPACE + jsonCategory.getString("ImageUrl");
			info.Title = jsonCategory.getString("Title");
			goods.add(info);
		}
		return goods;
	}
}
