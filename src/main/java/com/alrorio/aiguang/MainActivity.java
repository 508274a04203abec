/*
 * Hosts four tabbed screens, each an activity started by intent inside the TabHost, and switches
 * between them with a bottom radio group instead of the tab indicators. onCreate sizes the four
 * radio buttons to a quarter of the screen width, registers the tabs under string tags, then
 * attaches a checked-change listener that shows the tab with the matching tag and swaps button
 * backgrounds. Pause and resume are forwarded to two statistics agents, and the back key is
 * intercepted to ask before exiting.
 */
package com.alrorio.aiguang;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends TabActivity {
	RadioGroup radioGroup;
	TabHost tabHost;
	private RadioButton zhuye, zhaoyizhao,  jkj, shezhi;
	TabHost.TabSpec tabSpec;
	ImageView img;
	int width;
	private final static String INFO="info";
	RelativeLayout bottom_layout;
	private int phoneWidth;//屏幕宽度
	int startLeft;

	/**
	 * Each case shows the tab whose tag matches the button, gives that button its x-suffixed
	 * drawable and resets the other three to their plain ones, so exactly one button looks
	 * selected. The tag strings must stay identical to those registered in onCreate; any other
	 * checked id falls to default and changes nothing.
	 */
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radio_zhuye:
				tabHost.setCurrentTabByTag("zhuye");
				zhuye.setBackgroundResource(R.drawable.shouyex);
				zhaoyizhao.setBackgroundResource(R.drawable.guangjie);
				jkj.setBackgroundResource(R.drawable.zhekou);
				shezhi.setBackgroundResource(R.drawable.wode);
				break;
			case R.id.radio_zhaoyizhao:
				tabHost.setCurrentTabByTag("zhaoyizhao");
				zhuye.setBackgroundResource(R.drawable.shouye);
				zhaoyizhao.setBackgroundResource(R.drawable.guangjiex);
				jkj.setBackgroundResource(R.drawable.zhekou);
				shezhi.setBackgroundResource(R.drawable.wode);
				break;
			case R.id.radio_jkj:
				tabHost.setCurrentTabByTag("jkj");
				zhuye.setBackgroundResource(R.drawable.shouye);
				zhaoyizhao.setBackgroundResource(R.drawable.guangjie);
				jkj.setBackgroundResource(R.drawable.zhekoux);
				shezhi.setBackgroundResource(R.drawable.wode);
				break;
			
			case R.id.radio_shezhi:
				tabHost.setCurrentTabByTag("shezhi");
				zhuye.setBackgroundResource(R.drawable.shouye);
				zhaoyizhao.setBackgroundResource(R.drawable.guangjie);
				jkj.setBackgroundResource(R.drawable.zhekou);
				shezhi.setBackgroundResource(R.drawable.wodex);
				break;
			default:
				break;
			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features are fixed once content is set
		// and a later request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		//获取屏幕宽
		phoneWidth=getWindowManager()
				.getDefaultDisplay().getWidth();
		bottom_layout = (RelativeLayout) findViewById(R.id.layoutbottom);
		zhuye = (RadioButton) bottom_layout.findViewById(R.id.radio_zhuye);

		zhaoyizhao = (RadioButton) bottom_layout
				.findViewById(R.id.radio_zhaoyizhao);

		jkj = (RadioButton) bottom_layout.findViewById(R.id.radio_jkj);

		shezhi = (RadioButton) bottom_layout.findViewById(R.id.radio_shezhi);

		
		// One params instance is applied to all four buttons, each a quarter of the screen width;
		// integer division drops the remainder, so a 1082-pixel screen gives 270 per button and
		// leaves 2 pixels over.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				phoneWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
		zhuye.setLayoutParams(params);
		zhaoyizhao.setLayoutParams(params);
		jkj.setLayoutParams(params);
		shezhi.setLayoutParams(params);

		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences(INFO, MODE_PRIVATE);
		// Reads the width stored in the info preferences, defaulting to 0 when absent, and keeps a
		// quarter: a stored 720 becomes 180.
		width = (preferences.getInt("width", 0)) / 4;
		
		img = new ImageView(this);

		// The tags given to newTabSpec are the ones the radio listener looks up; each tab's
		// content runs the named activity inside this host.
		tabHost = getTabHost();// The activity TabHost
		tabHost.addTab(tabHost.newTabSpec("zhuye").setIndicator("zhuye")
				.setContent(new Intent(this, TabZhuyeActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("zhaoyizhao").setIndicator("zhaoyizhao")
				.setContent(new Intent(this, TabZhaoyizhaoActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("jkj").setIndicator("jkj")
				.setContent(new Intent(this, TabJkjActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("shezhi").setIndicator("shezhi")
				.setContent(new Intent(this, TabShezhiActivity.class)));

		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		// Attached only after all four tabs are added, so every tag the listener looks up already
		// exists.
		radioGroup.setOnCheckedChangeListener(checkedChangeListener);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the pause to both statistics agents, mirroring the two calls in onResume.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed by returning true, so the activity is not finished by default handling;
		// a dialog asks instead. Confirming kills the whole process by its pid, cancelling only
		// dismisses the dialog, and every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 这里重写返回键
			new AlertDialog.Builder(MainActivity.this).setTitle("温馨提示").setMessage(
					"您确定要退出本程序吗？").setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							android.os.Process.killProcess(android.os.Process.myPid());	
						}
					}).setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							dialog.cancel();
						}
					}).show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
