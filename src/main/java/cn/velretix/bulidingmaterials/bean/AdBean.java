/*
 * Plain holder for one advertisement's ID, image URL and link target.
 */
package cn.velretix.bulidingmaterials.bean;

public class AdBean {
	public String ID;
	public String ImageUrl;
	public String LinkID;
	public String LinkType;
}
