/*
 * Plain holder for one article row, filled by MaterialKnowledgeProtocol for the knowledge list.
 */
package cn.velretix.bulidingmaterials.bean;

public class KnowledgeBean {
	public String ID;
	public String Title;
	public String Decsription;
	public String ImageUrl;
	public String AddTime;
	public String ConInfo;
}
