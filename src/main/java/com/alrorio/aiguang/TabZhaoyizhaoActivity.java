/*
 * Shows a search page in an embedded web view inside an untitled activity, building its address
 * from the app id, an oid, the version name and two string resources. onCreate loads the page when
 * the network state allows, starts a thread that posts to handlerSleep after three seconds, and
 * installs the link handler. The flag counter lives as long as the activity, so it decides for
 * every tap whether the link stays here or goes to Webview3. The back key asks before ending the
 * whole process.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.MyWebView;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class TabZhaoyizhaoActivity extends Activity {
	private String oid, version;
	private Activity activity;
	private TextView textview;
	private MyWebView webview;
	private int backNum = 0, firstNum = 0;
	private String url = null;
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview3);
		version=Source.getVerName(getApplicationContext());
		oid=Source.getOid(this);
		// Query values are joined without URL-encoding, so the oid, version and resource strings
		// are sent exactly as they are.
		url = "http://cloud.search-vendor.example/searchtb/ai.php?app_id="+HttpUrl.appid+"&app_oid="+oid+
				"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel)+"&sche="+getResources().getString(R.string.alrorio);
		textview = (TextView) findViewById(R.id.title);
		webview = (MyWebView) findViewById(R.id.webview2);
		new Thread(new Runnable() {
			public void run() {
				try {
					//这个是设置线程阻塞3秒，3秒后刷新handler对象
					Thread.sleep(3000);
					// handleMessage ignores the what (100) and obj (1) values, so only the
					// message's arrival matters; if the sleep throws, the exception is swallowed
					// and firstNum is never set.
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
				} catch (Exception e) {
				}
			} 
        }) .start();
		int intNetwork = NetworkUtils.getNetworkState(this);
		// The page loads only for network states 1 or 2; any other value leaves the view blank,
		// and nothing retries later.
		if (intNetwork == 1|| intNetwork == 2) {
			webview.loadUrl(url);
		}
		allListener();
	}
	//3秒后把当前的浏览次数记为起点
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			firstNum = backNum;
		}
	};
	
	private void allListener(){
		//前三次在本页加载，之后交给Webview3打开
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Example: the fourth tap makes flag 4, which is above 3, so Webview3 opens; flag
				// is never reset, so every later tap also opens Webview3. Returning true in both
				// branches keeps the WebView from navigating by itself.
				flag = flag + 1;
				if (flag <= 3) {
					view.loadUrl(url);
				} else {
					Intent it = new Intent(TabZhaoyizhaoActivity.this, Webview3.class);
					it.putExtra("url", url);
					startActivity(it);
				}
				return true;
			} 
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			} 
    });

}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed whether or not the user confirms, and confirming kills the
			// process rather than finishing the activity.
			new AlertDialog.Builder(TabZhaoyizhaoActivity.this).setTitle("温馨提示").setMessage("您确定要退出本程序吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Process.killProcess(Process.myPid());
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			}).show();
			return true;
		}
		// Other keys return false without reaching super.onKeyDown.
		return false;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Each analytics pause call here has a matching resume call in onResume.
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
