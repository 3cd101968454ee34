/*
 * Plain holder for one product, with its merchant ID, model and price kept as strings.
 */
package cn.velretix.bulidingmaterials.bean;

public class ProductBean {
	
	
 public	String  ID;
 public	String Title;
 public	String MerchantID;
 public	String Model;
 public	String Price;
 public	String UnitName;
 public	String Description;
}
