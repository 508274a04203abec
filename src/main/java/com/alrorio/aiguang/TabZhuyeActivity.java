/*
 * Drives the app's home tab. onCreate binds the layout's search box and image views, reads the app
 * version and an id into shared fields, starts a background fetch of the home-page data, and wires
 * the search button. When the fetch succeeds, mHandler receives the nested list on the UI thread,
 * fills twelve image views from it, and only then attaches the tap listeners that read that same
 * list, so image taps do nothing until the data is in. Every search or tap builds one URL from a
 * base search address, a keyword or the tapped entry's click URL, and the shared oid, version and
 * resource strings, then opens it in a web-view activity. A failed fetch opens a no-connection
 * screen and ends the process, and the back key asks for confirmation before killing the process.
 */
package com.alrorio.aiguang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.norvania.dianjinstatistics.DianJinStatisticsPlatform;
import com.alrorio.entity.ShouyeBean;
import com.alrorio.service.Source;
import com.alrorio.util.HttpUrl;
import com.alrorio.util.ImageLoader;
import com.alrorio.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class TabZhuyeActivity extends Activity {
	/**
	 * Counts Enter key-down presses in the search box; it is read only by the print in onKey and
	 * affects no behavior.
	 */
	int i = 0;
	/**
	 * Created in initView before loadData starts, so it is non-null by the time mHandler calls
	 * DisplayImage.
	 */
	private ImageLoader imageLoader = null;
	/**
	 * The search button plus the three image views of group 0, filled from entries 0, 1 and 2 of
	 * shouyelist.get(0); after the data arrives, each opens its own entry's click URL.
	 */
	private ImageView sousuo = null, firstf_nvzhuang = null,
			firstf_nvzhuang_shang = null, firstf_nvzhuang_xia = null;
	/**
	 * Groups 1 to 3 follow the same pattern: the plainly named view takes entry 0 of its group,
	 * the _shang view entry 1, and the _xia view entry 2.
	 */
	private ImageView secondf_nanzhuang = null,
			secondf_nanzhuang_shang = null, secondf_nanzhuang_xia = null,
			thirdf_nvxie = null, thirdf_nvxie_shang = null,
			thirdf_nvxie_xia = null, fourthf_neiyi = null;
	/**
	 * The twelve brand views get no image from the data, only a listener; each group's three brand
	 * views read entries 3, 4 and 5 in declaration order, e.g. the third brand view of group 1
	 * reads shouyelist.get(1).get(5).
	 */
	private ImageView fourthf_neiyi_shang = null, fourthf_neiyi_xia = null,
			yingman = null, handu = null, artka = null, gxg = null, jack = null,
			uniqlo = null, dafuni = null, ugg = null, achette = null,
			nanjiren = null, aimu = null, gujin = null;
	/**
	 * The single search field; all three search paths (button, IME search action, Enter key) read
	 * its text the same way.
	 */
	private EditText edit = null;
	/**
	 * Set in onCreate from Source.getVerName and refreshed from the same call before every text
	 * search; every URL built in this class appends it as app_version.
	 */
	private String version = null;
	/**
	 * Set in onCreate from Source.getOid, then overwritten with Secure.ANDROID_ID by every text
	 * search; image taps made before any search send the first value, and taps made after one send
	 * the ANDROID_ID value.
	 */
	private String oid = null;
	/**
	 * Section header views; their listeners search a fixed category keyword and never read
	 * shouyelist.
	 */
	private ImageView firstf = null,secondf = null,thirdf = null,fourthf = null;
	/**
	 * The address the worker thread in loadData passes to Source.getShouye.
	 */
	private String shouye_url = HttpUrl.shouye_url;
	/**
	 * 保存首页图片信息
	 */
	private List<List<ShouyeBean>> shouyelist = new ArrayList<List<ShouyeBean>>();
	/**
	 * 网络连接失败，跳转画面
	 */
	Handler handlerError = new Handler() {
		// Any message posted here starts the no-connection activity, whatever its what code or
		// payload. The loadData worker posts here when fetching or posting the data throws.
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent();
			intent.setClass(TabZhuyeActivity.this,
					CannotConnectInternetActivity.class);
			startActivity(intent);

			// Ends the whole process right after the new activity is requested, so nothing in this
			// activity survives the error path.
			System.exit(0);
		}
	};
	/**
	 * 消息处理
	 */
	private Handler mHandler = new Handler() {
		// This handler is created as a field while the activity is constructed on the main thread,
		// so this method runs on the UI thread even though the worker thread sends the message;
		// that is what allows it to touch views.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only what == 1 is handled; any other code passes through the switch with no effect.
			switch (msg.what) {
			case 1:
				// Takes the list carried by the message, the same object the worker also stored in
				// the field. The list must hold at least four groups of at least six entries each,
				// because the images read indices 0 to 2 and Allclick's listeners read indices 3
				// to 5; a shorter list throws IndexOutOfBoundsException here or on a tap.
				shouyelist = (List<List<ShouyeBean>>) msg.obj;
				// firstf
				imageLoader.DisplayImage(shouyelist.get(0).get(0).getImg(),
						TabZhuyeActivity.this, firstf_nvzhuang, 200);
				// Same call shape as the one above: the entry's image address, this activity, the
				// target view and 200. Entry 1 of a group goes to its _shang view and entry 2 to
				// its _xia view, repeated for groups 0 to 3.
				imageLoader.DisplayImage(shouyelist.get(0).get(1).getImg(),
						TabZhuyeActivity.this, firstf_nvzhuang_shang, 200);
				imageLoader.DisplayImage(shouyelist.get(0).get(2).getImg(),
						TabZhuyeActivity.this, firstf_nvzhuang_xia, 200);
				// secondf
				imageLoader.DisplayImage(shouyelist.get(1).get(0).getImg(),
						TabZhuyeActivity.this, secondf_nanzhuang, 200);
				imageLoader.DisplayImage(shouyelist.get(1).get(1).getImg(),
						TabZhuyeActivity.this, secondf_nanzhuang_shang, 200);
				imageLoader.DisplayImage(shouyelist.get(1).get(2).getImg(),
						TabZhuyeActivity.this, secondf_nanzhuang_xia, 200);
				// thirdf
				imageLoader.DisplayImage(shouyelist.get(2).get(0).getImg(),
						TabZhuyeActivity.this, thirdf_nvxie, 200);
				imageLoader.DisplayImage(shouyelist.get(2).get(1).getImg(),
						TabZhuyeActivity.this, thirdf_nvxie_shang, 200);
				imageLoader.DisplayImage(shouyelist.get(2).get(2).getImg(),
						TabZhuyeActivity.this, thirdf_nvxie_xia, 200);
				// fourthf
				imageLoader.DisplayImage(shouyelist.get(3).get(0).getImg(),
						TabZhuyeActivity.this, fourthf_neiyi, 200);
				imageLoader.DisplayImage(shouyelist.get(3).get(1).getImg(),
						TabZhuyeActivity.this, fourthf_neiyi_shang, 200);
				imageLoader.DisplayImage(shouyelist.get(3).get(2).getImg(),
						TabZhuyeActivity.this, fourthf_neiyi_xia, 200);
				// 所有点击事件
				Allclick();

				// Allclick has just attached the listeners. Because it runs only here, the image
				// and section views stay without listeners if the fetch fails or loadData skips
				// it.
				break;
			}
		}
	};

	/**
	 * Order matters: the window feature must be requested before setContentView, initView needs
	 * the inflated layout, and version and oid are set before any listener can read them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuye);
		initView();
		version = Source.getVerName(getApplicationContext());
		oid = Source.getOid(this);

		// Returns at once; the data arrives later through mHandler, or handlerError runs if the
		// fetch throws.
		loadData();

		// Wires only the search button here; the image listeners wait for the data in mHandler.
		allClickListener();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The loader is given this activity as its context; mHandler later passes the activity
		// again on each DisplayImage call.
		imageLoader = new ImageLoader(this);

		sousuo = (ImageView) findViewById(R.id.sousuo);
		edit = (EditText) findViewById(R.id.edit);
		edit.setSingleLine();
		// The Enter key is handled by onKey, defined at the end of the class, which runs the same
		// search as the button.
		edit.setOnKeyListener(onKey);
		// The IME search-action path; it builds exactly the same URL as the button and the Enter
		// key.
		edit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId,
					KeyEvent event) {
				// 键盘搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String content = edit.getText().toString();
					// Only the exact empty string is rejected; text of spaces alone goes on to the
					// search. The empty case shows a toast and returns false, so the action counts
					// as unhandled.
					if (content.equals("")) {
						Toast.makeText(TabZhuyeActivity.this, "您还没有输入搜索内容哦 ~", Toast.LENGTH_LONG)
								.show();
						return false;
					} else {
						// oid and version are refreshed on every search, and the new oid stays in
						// the field, so later image taps use it too.
						oid = Secure.getString(
								TabZhuyeActivity.this.getContentResolver(),
								Secure.ANDROID_ID);
						version = Source
								.getVerName(getApplicationContext());
						// Only typed text goes through Source.toUtf8String; entry click URLs and
						// the section keywords are appended as they are.
						String text = Source.toUtf8String(content);
						// Worked example: typing abc gives HttpUrl.sousuo_url + the converted abc
						// + "&app_id=" + HttpUrl.appid + "&app_oid=" + oid + "&app_version=" +
						// version + "&app_channel=" + the channel string + "&sche=" + the alrorio
						// string. Every URL in this class ends with this same tail.
						String sousuo_url = new StringBuilder()
								.append(HttpUrl.sousuo_url).append(text)
								.append("&app_id=").append(HttpUrl.appid)
								.append("&app_oid=").append(oid)
								.append("&app_version=").append(version)
								.append("&app_channel=").append(getResources().getString(R.string.channel))
								.append("&sche=")
								.append(getResources().getString(R.string.alrorio))
								.toString();
						Intent intent = new Intent(TabZhuyeActivity.this,
								Webview1.class);
						intent.putExtra("url", sousuo_url);
						startActivity(intent);
						// Returning true marks the search action as consumed.
						return true;
					}
				}
				// Editor actions other than search are left to the default handling.
				return false;
			}
		});

		// =====搜索框+首页固定图片控件id==================================================================================================================================

		firstf_nvzhuang = (ImageView) findViewById(R.id.firstf_nvzhuang); // 第一个显示图片
		firstf_nvzhuang_shang = (ImageView) findViewById(R.id.firstf_nv_shang); // 第二个显示图片
		firstf_nvzhuang_xia = (ImageView) findViewById(R.id.firstf_nv_xia); // 第三个显示图片

		secondf_nanzhuang = (ImageView) findViewById(R.id.secondf_nanzhuang); // 第一个显示图片
		secondf_nanzhuang_shang = (ImageView) findViewById(R.id.secondf_nanzhuang_shang); // 第二个显示图片
		secondf_nanzhuang_xia = (ImageView) findViewById(R.id.secondf_nanzhuang_xia); // 第三个显示图片

		thirdf_nvxie = (ImageView) findViewById(R.id.thirdf_nvxie); // 女鞋第一个显示图片
		thirdf_nvxie_shang = (ImageView) findViewById(R.id.thirdf_nvxie_shang); // 女鞋第二个显示图片
		thirdf_nvxie_xia = (ImageView) findViewById(R.id.thirdf_nvxie_xia); // 女鞋第三个显示图片

		fourthf_neiyi = (ImageView) findViewById(R.id.fourthf_neiyi); // 内衣第一个显示图片
		fourthf_neiyi_shang = (ImageView) findViewById(R.id.fourthf_neiyi_shang); // 内衣第二个显示图片
		fourthf_neiyi_xia = (ImageView) findViewById(R.id.fourthf_neiyi_xia); // 内衣第三个显示图片

		// 女装
		yingman = (ImageView) findViewById(R.id.yingman); // 恩曼格莱
		handu = (ImageView) findViewById(R.id.handu); // 韩都衣舍
		artka = (ImageView) findViewById(R.id.artka); // 艾卡LOOKA
		// 男装
		gxg = (ImageView) findViewById(R.id.gxg); // GXG
		jack = (ImageView) findViewById(R.id.jack); // JACKJONES
		uniqlo = (ImageView) findViewById(R.id.uniqlo); // UNIQLO
		// 女鞋
		dafuni = (ImageView) findViewById(R.id.dafuni); // 达芙妮
		ugg = (ImageView) findViewById(R.id.ugg); // UGG
		achette = (ImageView) findViewById(R.id.achette); // ACHETTE
		// 内衣
		nanjiren = (ImageView) findViewById(R.id.nanjiren); // 南极人
		aimu = (ImageView) findViewById(R.id.aimu); // 爱慕
		gujin = (ImageView) findViewById(R.id.gujin); // 古今
		
		// Section header views, wired at the end of Allclick.
		firstf=(ImageView) findViewById(R.id.firstf);
		secondf=(ImageView) findViewById(R.id.secondf);
		thirdf=(ImageView) findViewById(R.id.thirdf);
		fourthf=(ImageView) findViewById(R.id.fourthf);
	}

	/**
	 * 加载首页图片
	 */
	private void loadData() {
		// =====首页内容处理===========================================================================

		int state = NetworkUtils.getNetworkState(TabZhuyeActivity.this);
		// Only network states 1 and 2 start the fetch. For any other value nothing is loaded and
		// no error screen appears; the image views get neither pictures nor listeners, while text
		// search still works.
		if (state == 1 || state == 2) {
			// Source.getShouye is run on a new thread so the network call stays off the UI thread.
			// The thread never touches views and passes its results through the two handlers.
			new Thread() {
				@Override
				public void run() {
					try {
						// Writes the field from the worker thread; mHandler assigns the same list
						// to it again on the UI thread.
						shouyelist = Source.getShouye(shouye_url);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = shouyelist;
						// Queues the message to mHandler's main-thread looper with code 1, the
						// only code it handles.
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						// Any exception from the fetch or the send lands here. handlerError reads
						// neither the code 100 nor the payload 1.
						handlerError.sendMessage(handlerError.obtainMessage(
								100, Integer.valueOf(1)));
					}
				}
			}.start();
		}

	}

	/**
	 * 搜索按钮监听
	 */
	private void allClickListener() {
		// 点击搜索按钮
		sousuo.setOnClickListener(new OnClickListener() {
			// The button path: an empty field shows a toast and returns; any other text builds the
			// standard search URL.
			@Override
			public void onClick(View view) {
				String content = edit.getText().toString();
				if (content.equals("")) {
					Toast.makeText(TabZhuyeActivity.this, "您还没有输入搜索内容哦 ~", Toast.LENGTH_LONG)
							.show();
					return;
				} else {
					// Refreshes the shared oid and version just like the other two search paths,
					// so the value persists for image taps.
					oid = Secure.getString(
							TabZhuyeActivity.this.getContentResolver(),
							Secure.ANDROID_ID);
					version = Source
							.getVerName(getApplicationContext());
					// The typed text is passed through Source.toUtf8String before it is placed
					// right after the base search address.
					String text = Source.toUtf8String(content);
					
					String sousuo_url = new StringBuilder()
							.append(HttpUrl.sousuo_url).append(text).append("&app_id=")
							.append(HttpUrl.appid).append("&app_oid=").append(oid)
							.append("&app_version=").append(version)
							.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
							.append(getResources().getString(R.string.alrorio)).toString();
					// Every path opens the web view with the built URL under the extra key "url".
					Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
					intent.putExtra("url", sousuo_url);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 首页所有图片监听
	 */
	protected void Allclick() {
		/**************************** 首页图片点击处理 ***************************************************************************************** */
		// 第一个
		firstf_nvzhuang.setOnClickListener(new OnClickListener() {
			// Each of the 28 listeners in this method has the same shape. It reads one (group,
			// entry) pair from shouyelist at tap time, appends that entry's click URL after
			// HttpUrl.sousuo_url, adds the common tail, and starts a web activity with extra
			// "url". Because the field is read on each tap, any later reassignment of shouyelist
			// is seen.
			@Override
			public void onClick(View v) {
				// Group 0, entry 0: the same entry whose image mHandler put into this view.
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(0).get(0).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio)).toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 第二个
		firstf_nvzhuang_shang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(0).get(1).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 第三个
		firstf_nvzhuang_xia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(0).get(2).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio)).toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// ===== 女装处理=======================================================

		// 恩曼格莱
		yingman.setOnClickListener(new OnClickListener() {
			// The brand views of group 0 read entries 3, 4 and 5 in order; these entries supply
			// only click URLs and no images.
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(0).get(3).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 韩都衣舍
		handu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(0).get(4).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 艾卡LOOKA
		artka.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(0).get(5).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});

		// =====男装处理+商品区================================================================
		secondf_nanzhuang.setOnClickListener(new OnClickListener() {
			// Group 1, entry 0.
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(1).get(0).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				// This is the only listener in the class that opens Webview2; every other search
				// or tap opens Webview1.
				Intent intent = new Intent(TabZhuyeActivity.this,
						Webview2.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// Group 1, entries 1 and 2, for the _shang and _xia views.
		secondf_nanzhuang_shang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(1).get(1).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		secondf_nanzhuang_xia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(1).get(2).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// GXG
		gxg.setOnClickListener(new OnClickListener() {
			// The brand views of group 1 read entries 3, 4 and 5.
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(1).get(3).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// JACKJONES
		jack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(1).get(4).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// UNIQLO
		uniqlo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(1).get(5).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});

		// =====女鞋处理+女鞋第一栏图片处理===============================================================
		// 第一个
		thirdf_nvxie.setOnClickListener(new OnClickListener() {
			// Group 2, entries 0 to 2, matching the images shown in these views.
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(2).get(0).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 第二个
		thirdf_nvxie_shang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(2).get(1).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 第三个
		thirdf_nvxie_xia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(2).get(2).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});

		// 达芙妮
		dafuni.setOnClickListener(new OnClickListener() {
			// The brand views of group 2 read entries 3, 4 and 5.
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(2).get(3).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// UGG
		ugg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(2).get(4).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// ACHETTE
		achette.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(2).get(5).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});

		// =====内衣处理、内衣第一栏图片处理========================================================================
		// 第一个
		fourthf_neiyi.setOnClickListener(new OnClickListener() {
			// Group 3, entries 0 to 2.
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(3).get(0).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 第二个
		fourthf_neiyi_shang.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(3).get(1).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 第三个
		fourthf_neiyi_xia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(3).get(2).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();
				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});

		// 南极人
		nanjiren.setOnClickListener(new OnClickListener() {
			// The brand views of group 3 read entries 3, 4 and 5, the highest indices any listener
			// reads.
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(3).get(3).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 爱慕
		aimu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(3).get(4).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		// 古今
		gujin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				String sousuo_url = new StringBuilder()
						.append(HttpUrl.sousuo_url)
						.append(shouyelist.get(3).get(5).getClickurl())
						.append("&app_id=").append(HttpUrl.appid)
						.append("&app_oid=").append(oid)
						.append("&app_version=").append(version)
						.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
						.append(getResources().getString(R.string.alrorio))
						.toString();

				Intent intent = new Intent(TabZhuyeActivity.this, Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
		
		//四大分区
		//===女装
	    firstf.setOnClickListener(new OnClickListener() {
			
			// Section headers ignore shouyelist. Each appends a fixed category keyword directly,
			// without Source.toUtf8String, and is still attached only after the data arrives
			// because it is set up here.
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
				.append(HttpUrl.sousuo_url).append("品牌女装")
				.append("&app_id=").append(HttpUrl.appid)
				.append("&app_oid=").append(oid)
				.append("&app_version=").append(version)
				.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
				.append(getResources().getString(R.string.alrorio))
				.toString();
		
				Intent intent=new Intent(TabZhuyeActivity.this,Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
	    //===男装
	    secondf.setOnClickListener(new OnClickListener() {

			// Same as the header above, with the second section's keyword.
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
				.append(HttpUrl.sousuo_url).append("品牌男装")
				.append("&app_id=").append(HttpUrl.appid)
				.append("&app_oid=").append(oid)
				.append("&app_version=").append(version)
				.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
				.append(getResources().getString(R.string.alrorio))
				.toString();
		
				Intent intent=new Intent(TabZhuyeActivity.this,Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
	    //===女鞋
	    thirdf.setOnClickListener(new OnClickListener() {
			
			// Same as the header above, with the third section's keyword.
			@Override
			public void onClick(View v) {
				String sousuo_url = new StringBuilder()
				.append(HttpUrl.sousuo_url).append("百变女鞋")
				.append("&app_id=").append(HttpUrl.appid)
				.append("&app_oid=").append(oid)
				.append("&app_version=").append(version)
				.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
				.append(getResources().getString(R.string.alrorio))
				.toString();
		
				Intent intent=new Intent(TabZhuyeActivity.this,Webview1.class);
				intent.putExtra("url", sousuo_url);
				startActivity(intent);
			}
		});
	    //===内衣
	    fourthf.setOnClickListener(new OnClickListener() {
	    	
	    	// Same as the header above, with the fourth section's keyword.
	    	@Override
	    	public void onClick(View v) {
	    		String sousuo_url = new StringBuilder()
	    		.append(HttpUrl.sousuo_url).append("内衣配件")
	    		.append("&app_id=").append(HttpUrl.appid)
	    		.append("&app_oid=").append(oid)
	    		.append("&app_version=").append(version)
	    		.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
	    		.append(getResources().getString(R.string.alrorio))
	    		.toString();
	    		
	    		Intent intent=new Intent(TabZhuyeActivity.this,Webview1.class);
	    		intent.putExtra("url", sousuo_url);
	    		startActivity(intent);
	    	}
	    });

	}

	/**
	 * 返回键弹出退出确认对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only for the back key, which prevents the default back handling. Other keys
		// return false and are not passed to super.onKeyDown.
		boolean b = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The dialog is shown without waiting for a choice, and the method returns right away.
			new AlertDialog.Builder(this)
					.setTitle("温馨提示")
					.setMessage("您确定要退出本程序吗？")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialoginterface, int i) {
									// Confirming kills this app's own process instead of finishing
									// the activity.
									android.os.Process
											.killProcess(android.os.Process
													.myPid());
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialoginterface, int i) {
									// Cancelling only closes the dialog; the activity stays as it
									// was.
									dialoginterface.cancel();
								}
							}).show();
			b = true;
		}
		return b;
	}

	/**
	 * Analytics session hooks. Each pause call here pairs with the resume call in onResume, and
	 * both receive this activity: first MobclickAgent, then the second statistics platform.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this); 
	}

	/**
	 * Opens the analytics sessions closed in onPause, in the same order.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this); 
	}

	/**
	 * Attached to the search field in initView. It handles only Enter on key-down; the matching
	 * key-up returns false.
	 */
	View.OnKeyListener onKey = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
				// Bumps and prints the press counter on each Enter key-down, before the text is
				// checked.
				++i;
				System.out.println("i====" + i);
				String content = edit.getText().toString();
				// Empty text shows a toast, and the key is still consumed below.
				if (content.equals("")) {
					Toast.makeText(TabZhuyeActivity.this, "您还没有输入搜索内容哦 ~", Toast.LENGTH_LONG)
							.show();
				} else {
					// Refreshes the shared oid and version before building the URL, just like the
					// other two search paths.
					oid = Secure.getString(
							TabZhuyeActivity.this.getContentResolver(),
							Secure.ANDROID_ID);
					version = Source
							.getVerName(getApplicationContext());
					String text = Source.toUtf8String(content);

					String sousuo_url = new StringBuilder()
							.append(HttpUrl.sousuo_url).append(text).append("&app_id=")
							.append(HttpUrl.appid).append("&app_oid=").append(oid)
							.append("&app_version=").append(version)
							.append("&app_channel=").append(getResources().getString(R.string.channel)).append("&sche=")
							.append(getResources().getString(R.string.alrorio)).toString();

					Intent intent = new Intent(TabZhuyeActivity.this,
							Webview1.class);
					intent.putExtra("url", sousuo_url);
					startActivity(intent);
				}
				// Enter key-down is consumed whether or not a search was started.
				return true;
			}
			// All other keys and actions pass through to the EditText's own handling.
			return false;
		}
	};
}
