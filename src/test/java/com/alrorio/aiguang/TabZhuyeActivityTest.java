/*
 * Exercises the home tab against a stub server serving the feed files, with a fresh server per
 * test pointed to before the activity is built. Checks that the feed fills all twelve pictures and
 * that nothing loads or opens without a network. Checks that the search box builds an encoded
 * search address from three triggers and rejects empty input, and that every picture, brand and
 * floor opens its word's search address.
 */
package com.alrorio.aiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alrorio.util.HttpUrl;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class TabZhuyeActivityTest {
    private StubServer server;

    @Before
    public void startFeedServer() throws Exception {
        server = new StubServer(new File("stubs/server/files"));
        // Changes a static field, so it must happen before the activity is built in each test.
        HttpUrl.shouye_url = server.url() + "shouye.json";
    }

    @After
    public void stopFeedServer() {
        server.stop();
    }

    private static TabZhuyeActivity feedLoaded() throws InterruptedException {
        TabZhuyeActivity activity = Robolectric.buildActivity(TabZhuyeActivity.class).setup().get();
        // Polls at most 200 times 50 ms, about ten seconds, then returns whatever is loaded so the
        // caller's assertion reports a shortfall.
        for (int i = 0; i < 200 && AppStart.loaded(activity) < AppStart.PICTURES.length; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static String opened(TabZhuyeActivity activity, Class<?> browser) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(browser.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void feedFillsTheTwelvePictures() throws Exception {
        assertEquals(AppStart.PICTURES.length, AppStart.loaded(feedLoaded()));
    }

    @Test
    public void withoutNetworkNothingIsFetched() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TabZhuyeActivity activity = Robolectric.buildActivity(TabZhuyeActivity.class).setup().get();
        // Gives any background fetch a second to run before idling the main looper, so a fetch
        // despite the missing network would show up.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, AppStart.loaded(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchOpensTheResultBrowserOnTheEncodedWord() {
        TabZhuyeActivity activity = Robolectric.buildActivity(TabZhuyeActivity.class).setup().get();
        String oid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The percent-encoded part is the UTF-8 form of the word typed below, followed by the app
        // id, device id, version, channel and scheme parameters.
        String expected = HttpUrl.sousuo_url + "%E8%BF%9E%E8%A1%A3%E8%A3%99&app_id=" + HttpUrl.appid + "&app_oid=" + oid
            + "&app_version=1.0&app_channel=360&sche=aiguang";
        EditText edit = activity.findViewById(R.id.edit);
        edit.setText("连衣裙");

        activity.findViewById(R.id.sousuo).performClick();
        assertEquals(expected, opened(activity, Webview1.class));
        // The keyboard's search action must build the same address as the button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(expected, opened(activity, Webview1.class));
        // one press of Enter (down, then up) goes through the box's key listener and opens the browser once
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(1, activity.i);
        assertEquals(expected, opened(activity, Webview1.class));
        // An Enter press that opened the browser on both key events would leave a second intent
        // here.
        assertNull(shadowOf(activity).getNextStartedActivity());

        edit.setText("");
        activity.findViewById(R.id.sousuo).performClick();
        // Empty input shows a toast and queues no start.
        assertEquals("您还没有输入搜索内容哦 ~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void picturesBrandsAndFloorsOpenTheirOwnItems() throws Exception {
        // A fixed device id makes the expected address exact.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        TabZhuyeActivity activity = feedLoaded();
        // items and words are parallel: clicking items[i] must search for words[i]; the last four
        // are the floor headers.
        int[] items = {
            R.id.firstf_nvzhuang, R.id.firstf_nv_shang, R.id.firstf_nv_xia, R.id.yingman, R.id.handu, R.id.artka,
            R.id.secondf_nanzhuang, R.id.secondf_nanzhuang_shang, R.id.secondf_nanzhuang_xia, R.id.gxg, R.id.jack, R.id.uniqlo,
            R.id.thirdf_nvxie, R.id.thirdf_nvxie_shang, R.id.thirdf_nvxie_xia, R.id.dafuni, R.id.ugg, R.id.achette,
            R.id.fourthf_neiyi, R.id.fourthf_neiyi_shang, R.id.fourthf_neiyi_xia, R.id.nanjiren, R.id.aimu, R.id.gujin,
            R.id.firstf, R.id.secondf, R.id.thirdf, R.id.fourthf};
        String[] words = {
            "连衣裙", "针织衫", "半身裙", "恩曼格莱", "韩都衣舍", "艾卡LOOKA",
            "衬衫", "夹克", "牛仔裤", "GXG", "JACKJONES", "UNIQLO",
            "高跟鞋", "雪地靴", "单鞋", "达芙妮", "UGG", "ACHETTE",
            "文胸", "睡衣", "袜子", "南极人", "爱慕", "古今",
            "品牌女装", "品牌男装", "百变女鞋", "内衣配件"};
        // Unlike the search box, these addresses carry the word unencoded.
        for (int i = 0; i < items.length; i++) {
            activity.findViewById(items[i]).performClick();
            // Only the second floor's first picture opens Webview2; every other item opens
            // Webview1.
            String url = opened(activity, items[i] == R.id.secondf_nanzhuang ? Webview2.class : Webview1.class);
            // no search has been made yet: the device id and version are there all the same
            assertEquals(HttpUrl.sousuo_url + words[i] + "&app_id=" + HttpUrl.appid
                + "&app_oid=0123456789abcdef&app_version=1.0&app_channel=360&sche=aiguang", url);
        }
    }
}
