/*
 * Holds one promoted app from the promo feed: its store url, title, image, premium flag and
 * description. It also holds two values kept on the device: whether the app was installed and how
 * many times its popup was shown. PromoItemDAOTest shows that getPremiumApp skips promos marked
 * installed or shown three or more times.
 */
package com.pelrorex.cricket.ipl2014.db.pojo;

public class PromoObj {

	private int pk;
	private String title;
	private String url;
	private String img;
	private String premium;
	private String description;
	/**
	 * A new promo is not installed and has never popped up; a stored "Y" is carried over by
	 * PromoItemDAO.getAppInstallStatus.
	 */
	private String installStatus = "N";
	/**
	 * Starts at 0 for a newly parsed promo. Like installStatus, a stored count survives a feed
	 * refresh.
	 */
	private int popupCount = 0;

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

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstallStatus() {
		return installStatus;
	}

	public void setInstallStatus(String installStatus) {
		this.installStatus = installStatus;
	}

	public int getPopupCount() {
		return popupCount;
	}

	public void setPopupCount(int popupCount) {
		this.popupCount = popupCount;
	}
}
