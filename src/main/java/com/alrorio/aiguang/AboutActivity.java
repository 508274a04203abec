/*
 * Shows an about screen with no title bar, putting the version name from Source plus the 版 suffix
 * into a text view, and closing when the back image is tapped. The pause and resume hooks report
 * the screen's lifetime to two analytics agents in step with the activity.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.service.Source;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于界面
 *
 */

public class AboutActivity extends Activity {
   private ImageView imageview;
   private TextView textview;
   private String version;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window feature requests once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
		imageview=(ImageView) findViewById(R.id.back);
		textview=(TextView) findViewById(R.id.version);
		version=Source.getVerName(AboutActivity.this);
		textview.setText(version+"版");
		imageview.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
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
