/*
 * Browser screen with close, refresh, back and forward buttons; it loads the "url" extra when
 * NetworkUtils reports state 1 or 2. backNum counts steps taken inside the view: followed links
 * and forward presses add one, and back presses subtract one. Three seconds after creation a
 * background thread posts to handlerSleep, which copies backNum into firstNum. firstNum is the
 * lowest count the back button will go down to.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.util.MyWebView;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class Webview2 extends Activity {
	private ImageView refresh, goone;
	private ImageView backone, back;
	private Activity activity;
	private TextView textview;
	private MyWebView webview;
	/**
	 * Both start at 0. backNum stays at or above firstNum because back only decrements while
	 * firstNum < backNum.
	 */
	private int backNum = 0, firstNum = 0;
	private ProgressBar progressBar1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview2);
		textview = (TextView) findViewById(R.id.title);
		refresh = (ImageView) findViewById(R.id.refresh);
		goone = (ImageView) findViewById(R.id.goOne);
		backone = (ImageView) findViewById(R.id.backOne);
		back = (ImageView) findViewById(R.id.back);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		webview = (MyWebView) findViewById(R.id.webview2);
		String url = getIntent().getStringExtra("url");
		int intNetwork = NetworkUtils.getNetworkState(this);
		if (intNetwork == 1 || intNetwork == 2) {
			webview.loadUrl(url);
		}
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.clearHistory();
		// The handler was created on the UI thread, so firstNum is written there. The sleep runs
		// off that thread so onCreate is not blocked.
		new Thread(new Runnable() {
			public void run() {
				try {
					// 这个是设置线程阻塞3秒，3秒后刷新handler对象
					Thread.sleep(3000);
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}
			}
		}).start();

		allListener();
	}
	
	// 3秒后把当前的浏览次数记为后退的起点
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			firstNum = backNum;
		}
	};
	
	private void allListener(){
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links are neither loaded nor counted, and returning true keeps the WebView
				// from handling them, so tapping one does nothing here.
				if (url.indexOf("tel:") < 0) {
					backNum = backNum + 1;
					view.loadUrl(url);
				}
				return true;
			}
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
			public void onPageFinished(WebView view, String url) {
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				webview.reload();
			}
		});
		goone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (webview.canGoForward() == true) {
					webview.goForward();
					// Kept in step with goBack so the count still matches the page position.
					backNum = backNum + 1;
				} else {
					Toast.makeText(Webview2.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Example: on the start page, a link tapped at 5 s makes backNum 1 while firstNum
				// is 0, so one back press works and the next shows the toast. A link tapped within
				// the first 3 s makes firstNum 1, so going back to the start page is refused.
				if (firstNum < backNum) {
					webview.goBack();
					backNum = backNum - 1;
				} else {
					Toast.makeText(Webview2.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}

}
