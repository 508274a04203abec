/*
 * Settings tab screen: it looks up five text rows from the shezhi layout and gives each a click
 * handler. Each handler either starts another screen or clears the WebView cache in place. The
 * other screens are the account web page, the about page, the more-apps list and the feedback
 * screen. Pages that show a URL receive it as the "url" intent extra. Analytics sessions are
 * opened in onResume and closed in onPause.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.webkit.CacheManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.io.File;

public class TabShezhiActivity extends Activity {
	/**
	 * Row views found in onCreate; they are only used there to attach listeners.
	 */
	private TextView mytaobao,cleancache,suggestion,about,gengduo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shezhi);
		mytaobao=(TextView) findViewById(R.id.mytaobao);
		cleancache=(TextView) findViewById(R.id.cleancache);
		suggestion=(TextView) findViewById(R.id.suggestion);
		about=(TextView) findViewById(R.id.about);
		gengduo=(TextView) findViewById(R.id.gengduo);
		mytaobao.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Opened in Webview2, which reads this address from the "url" extra.
				String url = "http://my.m.taobao.com/myTaobao.htm";
				Intent it = new Intent(TabShezhiActivity.this, Webview2.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
		cleancache.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Toast.makeText(TabShezhiActivity.this, "正在清除...", Toast.LENGTH_LONG).show();
				// The deletion runs synchronously inside the click, on the UI thread. Only the
				// files directly inside the cache base directory are deleted, and then the
				// directory itself.
				File cacheDir = CacheManager.getCacheFileBaseDir();
				if(cacheDir!=null&&cacheDir.exists()&&cacheDir.isDirectory()){
					for(File child:cacheDir.listFiles())
						child.delete();
					cacheDir.delete();
				}
				Toast.makeText(TabShezhiActivity.this, "清除成功！", Toast.LENGTH_LONG).show();
			}
		});
		suggestion.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				FeedbackAgent agent = new FeedbackAgent(TabShezhiActivity.this);
				agent.startFeedbackActivity();
				// Logs a "set" analytics event with value "feedBack" after the feedback screen has
				// been started.
				MobclickAgent.onEvent(TabShezhiActivity.this,"set","feedBack");
			}
		});
		about.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it = new Intent(TabShezhiActivity.this, AboutActivity.class);
				startActivity(it);
			}
		});
		gengduo.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The more-apps query carries the app id, this device's Android ID, the version
				// name and the channel string resource.
				String oid=Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
				String version=Source.getVerName(getApplicationContext());
				String url = "http://cloud.vendor.example/yunying/applist.php?app_id="+HttpUrl.appid+"&app_oid="+oid+
						"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel);
				Intent it = new Intent(TabShezhiActivity.this, GengduoActivity.class);
				it.putExtra("url", url);
				startActivity(it);
			}
		});
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Each pause is paired with the resume below so both statistics agents can measure time
		// spent on this screen.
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
