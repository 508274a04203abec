/*
 * Shows a full-screen notice when the network cannot be reached and offers two choices. Tapping
 * retry launches MainActivity again and closes this screen, while tapping exit only closes it.
 * Pause and resume are reported to both analytics agents in step with the activity lifecycle.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;

/**
 * 网络连接失败界面
 */
public class CannotConnectInternetActivity extends Activity {
	private TextView tryAgain, exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cannot_connect_internet);
		tryAgain = (TextView) findViewById(R.id.tryAgain);
		exit = (TextView) findViewById(R.id.exit);
		// 重试：重新打开主界面
		tryAgain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CannotConnectInternetActivity.this,
						MainActivity.class);
				startActivity(intent);
				// Finishing after the launch keeps this screen off the back stack, so Back from
				// MainActivity does not return here.
				finish();
			}
		});
		exit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this activity is finished; the process and any other activities in the task
				// stay as they are.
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
