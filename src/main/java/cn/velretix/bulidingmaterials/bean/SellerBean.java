/*
 * Plain holder for one merchant's title, name, brand, logo, address and phone.
 */
package cn.velretix.bulidingmaterials.bean;

public class SellerBean {
	public String ID;
	public String Title;
	public String Name;
	public String Brand;
	public String Logo;
	public String Address;
	public String Phone;
}
