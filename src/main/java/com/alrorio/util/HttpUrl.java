package com.alrorio.util;

/**
 * 服务器地址
 */
public class HttpUrl {
	// 应用id
	public static String appid = "YOUR_APP_ID";
	// 首页图片数据
	public static String shouye_url = "http://cloud.vendor.example/yunying/shouye.php";
	// 搜索页，后面接搜索内容
	public static String sousuo_url = "http://cloud.search-vendor.example/searchtb/search.php?q=";
}
