/*
 * Holds one row of the item table: a title for the list, the url handed to PlayerActivity, and
 * catPk, the pk of the Category it belongs to.
 */
package com.pelrorex.cricket.ipl2014.db.pojo;

public class Item {

	private int pk;
	private String title;
	private String url;
	private int catPk;

	public void setPk(int pk) {
		this.pk = pk;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getCatPk() {
		return catPk;
	}

	public void setCatPk(int catPk) {
		this.catPk = catPk;
	}
}
