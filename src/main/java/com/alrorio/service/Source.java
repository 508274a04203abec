/*
 * Gives the installed version name, the device's ANDROID_ID and URL-encoded text for building
 * addresses, and fetches the home feed. getShouye reads a JSON document over HTTP and returns one
 * list of ShouyeBean per key in FLOORS, in that order, each keeping an image address and a click
 * value.
 */
package com.alrorio.service;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings.Secure;

import com.alrorio.entity.ShouyeBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 数据来源
 */
public class Source {
	/**
	 * 首页四个楼层：女装、男装、女鞋、内衣
	 */
	private static final String[] FLOORS = { "nvzhuang", "nanzhuang", "nvxie", "neiyi" };

	/**
	 * 版本名称
	 */
	public static String getVerName(Context context) {
		try {
			// Looks up this app's own package, so callers get an empty string only if that lookup
			// fails.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 设备id
	 */
	public static String getOid(Context context) {
		return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
	}

	/**
	 * 中文转成UTF-8编码，用于拼接地址
	 */
	public static String toUtf8String(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	/**
	 * 获取首页数据：每个楼层前三个是图片，后三个是品牌
	 */
	public static List<List<ShouyeBean>> getShouye(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// 服务器出错时这里会抛出异常
		InputStream is = conn.getInputStream();
		String text;
		try {
			// The \\A delimiter makes next() return the whole stream as one token; an empty body
			// has no token, so next() throws.
			text = new Scanner(is, "UTF-8").useDelimiter("\\A").next();
		} finally {
			is.close();
			conn.disconnect();
		}

		JSONObject json = new JSONObject(text);
		List<List<ShouyeBean>> list = new ArrayList<List<ShouyeBean>>();
		for (String floor : FLOORS) {
			// A missing floor key makes getJSONArray throw, so a partial feed fails as a whole.
			JSONArray items = json.getJSONArray(floor);
			List<ShouyeBean> beans = new ArrayList<ShouyeBean>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.getJSONObject(i);
				// 图片地址可以是相对首页地址的
				String img = new URL(new URL(url), item.getString("img")).toString();
				beans.add(new ShouyeBean(img, item.getString("clickurl")));
			}
			list.add(beans);
		}
		return list;
	}
}
