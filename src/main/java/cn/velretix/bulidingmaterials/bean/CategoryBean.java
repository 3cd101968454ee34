/*
 * Plain holder for one category row, with its parent's ID and image URL.
 */
package cn.velretix.bulidingmaterials.bean;

public class CategoryBean {
	public String ID;
	public String CName;
	public String ParentID;
	public String ImageUrl;
}
