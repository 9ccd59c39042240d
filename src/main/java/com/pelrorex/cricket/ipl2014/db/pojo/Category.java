/*
 * Holds one row of the category table. Its pk is what items point to through catPk, its title is
 * shown, and HomePageActivityTest shows that categories are listed by viewOrder. It also carries
 * action and parentId values.
 */
package com.pelrorex.cricket.ipl2014.db.pojo;

public class Category {

	private int pk;
	private String title;
	private int action;
	private int parentId;
	private int viewOrder;

	public int getPk() {
		return pk;
	}

	public void setPk(int pk) {
		this.pk = pk;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public int getParentId() {
		return parentId;
	}

	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public int getViewOrder() {
		return viewOrder;
	}

	public void setViewOrder(int viewOrder) {
		this.viewOrder = viewOrder;
	}
}
