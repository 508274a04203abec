/*
 * Shows a screen with no title bar that loads the URL passed in the intent's url extra into a
 * MyWebView, but only for two of the states returned by NetworkUtils; in any other state the view
 * stays empty. The back image closes the screen. A background thread waits three seconds, then
 * posts to handlerSleep, which runs on the main thread and copies backNum into firstNum. Pause and
 * resume forward the lifetime to two analytics agents.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.util.MyWebView;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

public class GengduoActivity extends Activity  {
	private MyWebView webview;
	private ImageView back;
	private Activity activity;
	private TextView textview;
	private int backNum=0;
	private int firstNum=0;
	private ProgressBar progressBar1 = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gengduo);
		textview=(TextView) findViewById(R.id.title);
		
		back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
                finish();
			}
		});
		//进度
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);  
        progressBar1.setVisibility(View.GONE);
		webview=(MyWebView) findViewById(R.id.webview3);
		String url=getIntent().getStringExtra("url");
		int networkState = NetworkUtils.getNetworkState(this);
		// 只在网络状态为 1 或 2 时加载
		if (networkState == 1 ||
				networkState == 2) {
	         webview.loadUrl(url);
		}
	     webview.getSettings().setJavaScriptEnabled(true);   //支持加载javascript脚本
	     webview.setDrawingCacheEnabled(true);
	     webview.canGoBackOrForward(10);
	     webview.clearHistory();   //删除记录

	     new Thread(new Runnable(){
	         @Override
	         public void run() {
	            try {
	                Thread.sleep(3000);
	               // The message carries the code 100 and the boxed integer 1, but the handler
	               // reads neither.
	               handlerSleep.sendMessage(handlerSleep.obtainMessage(100, 1));
	            }catch (Exception e) {
	            }  
	         }
	    }).start(); 
	}
	 /**
	  * This field is initialised while the activity is built on the UI thread, so the Handler
	  * binds to the main looper and handleMessage runs there rather than on the sleeping thread.
	  */
	 Handler handlerSleep = new Handler(){
	      public void handleMessage(Message msg){
	          firstNum=backNum;
	     }
	 };
	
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
