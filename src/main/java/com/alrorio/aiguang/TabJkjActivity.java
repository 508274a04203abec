/*
 * Shows a web page full-screen in a custom web view, loading it only when the network state is 1
 * or 2. The first link tapped loads in place, and later links are sent to Webview2 through an
 * intent with a "url" extra. Pressing Back asks for confirmation and ends the whole process. Pause
 * and resume are forwarded to two statistics SDKs.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.util.MyWebView;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class TabJkjActivity extends Activity{

	private MyWebView webview;
	private String url = "http://cloud.shop-feed.example/searchtb/tttj.php?app_id=YOUR_APP_ID&app_oid=xxx&app_version=1.0&app_channel=360&sche=baoyou";
	/**
	 * Counts link taps for the activity's whole life and is never reset, so only the first tap
	 * stays in this view.
	 */
	private int flag = 0;
	private String oid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题
        setContentView(R.layout.jiukuaijiu);
        
        oid = Settings.Secure.getString(getContentResolver(), 
				Settings.Secure.ANDROID_ID);
        
        webview = (MyWebView)findViewById(R.id.jkj_webview);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setDrawingCacheEnabled(true);
        // Only states 1 and 2 trigger the load; any other value leaves the page blank, and nothing
        // here loads it later.
        int net = NetworkUtils.getNetworkState(this);
        if(net==1||net==2){
        	webview.loadUrl(url);
		}
        webview.clearHistory();
        
        // the first link loads in place, later links open in Webview2
        webview.setWebViewClient(new WebViewClient(){
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, final String url){
            	// Incremented before the check: the first tap sees 1 and reloads here, the second
            	// sees 2 and opens Webview2.
            	flag++;
            	if(flag<=1){
            		view.loadUrl(url);
            	}else if(flag>1){
            		Intent it = new Intent(TabJkjActivity.this,Webview2.class);
            		it.putExtra("url", url);
            		startActivity(it);
            	}
                // Returning true stops the WebView from navigating on its own in both branches.
                return true;
            }    
       });
        
        
    }

      // 退出提示
 	@Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
 		boolean isflag = false;
 		// Only Back is consumed; other keys return false and are reported as unhandled.
 		if (keyCode == KeyEvent.KEYCODE_BACK) {
 			new AlertDialog.Builder(this)
 					.setTitle("温馨提示")
 					.setMessage("您确定要退出本程序吗？")
 					.setPositiveButton("确定",
 							new DialogInterface.OnClickListener() {

 								@Override
 								public void onClick(DialogInterface dialog,
 										int which) {
 									// Killing the process ends every activity at once instead of
 									// finishing this one.
 									android.os.Process.killProcess(android.os.Process.myPid());
 								}
 							})
 					.setNegativeButton("取消",
 							new DialogInterface.OnClickListener() {

 								@Override
 								public void onClick(DialogInterface dialog,
 										int which) {
 									dialog.cancel();
 								}
 							}).show();
 			isflag = true;
 		}

 		return isflag;
 	}

 		@Override
 		protected void onPause() {
 			super.onPause();
 			// The statistics calls here must stay paired with those in onResume.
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
