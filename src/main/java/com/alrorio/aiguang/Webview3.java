/*
 * Displays the single address passed in the "url" extra in a web view with zoom controls and
 * JavaScript enabled, showing a progress bar while a page loads. Every link tapped inside the page
 * is handed to a new Webview2 activity instead of loading here, so this view keeps showing the
 * first page. The back image finishes the activity, and pause and resume are forwarded to two
 * analytics SDKs.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.content.Intent;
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

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.util.MyWebView;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class Webview3 extends Activity {
	private ImageView refresh;
	private ImageView back;
	private Activity activity;
	private TextView textview;
	private MyWebView webview;
	private int backNum = 0, firstNum = 0;
	private int flag = 0;
	private ProgressBar progressBar1 = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview1);
		webview = (MyWebView) findViewById(R.id.webview1);
		textview = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		// canGoBackOrForward only returns a boolean, which is discarded, so this line leaves the
		// history unchanged.
		webview.canGoBackOrForward(10);
		// If the extra is missing, url is null, and that null is what reaches loadUrl when the
		// network check passes.
		String url = getIntent().getStringExtra("url");
		int intNetwork = NetworkUtils.getNetworkState(this);
		// Only network states 1 or 2 start the load; otherwise the activity shows an empty view
		// with just the back button working.
		if (intNetwork == 1 || intNetwork == 2) {
			webview.loadUrl(url);
		}
		webview.clearHistory();

		allListener();
	}
	
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			firstNum = backNum;
		}
	};
	
	private void allListener(){
		webview.setWebViewClient(new WebViewClient() {
			// flag is counted but never read, so each tap opens another Webview2, and repeated
			// taps stack activities; returning true keeps this page in place.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				flag = flag + 1;
				Intent it = new Intent(Webview3.this, Webview2.class);
				it.putExtra("url", url);
				startActivity(it);

				return true;
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress bar is shown on each page start and hidden on each finish, so the
				// two callbacks must stay paired.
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
				// finish returns to the launching activity, for example TabZhaoyizhaoActivity
				// after its fourth link tap.
				finish();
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
