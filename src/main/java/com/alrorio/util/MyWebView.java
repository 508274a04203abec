/*
 * Offers only the constructor used when inflating from a layout, so it cannot be built in code
 * from a context alone.
 */
package com.alrorio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 布局里使用的WebView
 */
public class MyWebView extends WebView {
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
