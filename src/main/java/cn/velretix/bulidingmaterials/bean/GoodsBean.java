/*
 * Plain holder pairing a goods title with its image URL.
 */
package cn.velretix.bulidingmaterials.bean;

public class GoodsBean {
	public String Title;
	public String ImageUrl;
}
