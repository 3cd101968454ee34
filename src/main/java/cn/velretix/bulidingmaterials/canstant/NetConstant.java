/*
 * Builds every service endpoint URL as a constant under one base path, so pointing the app at
 * another server only touches WEBNAMESPACE. URLs ending in '=' take their argument by string
 * concatenation. URLs holding %s are filled with String.format: first the category, keyword or
 * article type, then the page index. The page size is fixed at 20.
 */
package cn.velretix.bulidingmaterials.canstant;

public class NetConstant {
	// The system property jiancai.server points the app at another server, such as a local stand-in.
	public static final String WEBNAMESPACE = System.getProperty("jiancai.server", "http://203.0.113.10:8002");
	public static final String BASEURL = WEBNAMESPACE + "/JianCai_Services.asmx";
	// 首页品类
	public static final String HOME_CATEGORY_URL = BASEURL+"/Interface01GetCategary?parentID=";
	// 根据品类打开相应的广告
	public static final String CATEGORY_AD_URL = BASEURL+"/Interface03CategaryAdverting?categaryID=";
	// 首页广告图
	public static final String HOME_AD_URL = BASEURL+"/Interface02GetIndexAdverting";
	// 商家信息列表
	public static final String SELLERLIST_URL = BASEURL+"/Interface04MerchantList?categaryID=%s&pageIndex=%s&pageSize=20";
	// 商家详细图片列表
	public static final String SELLERLIST_DETAILPIC_URL = BASEURL+"/Interface06GetMerchantImage?merchantID=";
	// 商家商品列表
	public static final String SELLERINFO_URL = BASEURL+"/Interface07GetProductList?merchantId=";
	// 商家商品单项图片
	public static final String GOODSDETIL_PIC_URL = BASEURL+"/Interface08GetProductImages?productId=";
	//搜索栏
	public static final String SEARCH_SELLERS_URL=BASEURL+"/Interface05SearchMerchant?keyWord=%s&pageIndex=%s&pageSize=20";
	//获取新闻列表
	public static final String GET_NEWSLIST_URL=BASEURL+"/Interface09GetArticalList?articalType=%s&pageIndex=%s&pageSize=20";
	//获取新闻详情
	public static final String NEWSDETAIL_URL=BASEURL+"/Interface10GetArticalInfo?id=";
	//获取收藏商品列表
	public static final String COLLECTION_LIST_URL=BASEURL+"/Interface11GetCollection?ids=";
	public static final String COLLECTIONLIST_URL=BASEURL+"/Interface11GetCollection?ids=";
	//意见反馈
	public static final String FEEDBACK_URL=BASEURL+"/Interface12FeedBack?description=";
}
