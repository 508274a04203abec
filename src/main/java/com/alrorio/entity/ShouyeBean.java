/*
 * Value holder whose two fields are set only in the constructor; with no setters, a changed image
 * needs a new instance.
 */
package com.alrorio.entity;

/**
 * 首页的一张图片：图片地址和点击后的搜索内容
 */
public class ShouyeBean {
	private String img;
	private String clickurl;

	public ShouyeBean(String img, String clickurl) {
		this.img = img;
		this.clickurl = clickurl;
	}

	public String getImg() {
		return img;
	}

	public String getClickurl() {
		return clickurl;
	}
}
