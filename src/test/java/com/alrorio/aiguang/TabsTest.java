/*
 * Checks the deal tabs and the settings tab. Each deal tab loads its start address into a WebView,
 * keeps a fixed number of followed links in place and sends the next one to another browser
 * screen. follow and opened are shared helpers, also used by WebviewTest, that drive the WebView
 * client and read the next started screen's url extra.
 */
package com.alrorio.aiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.webkit.WebView;

import com.alrorio.util.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /** Follows a link in the page and returns the address the WebView loads next. */
    static String follow(WebView webView, String link) {
        // When the client loads the link itself, the last loaded address becomes the link;
        // otherwise the previous address is returned.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
        return shadowOf(webView).getLastLoadedUrl();
    }

    static String opened(Activity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Nothing started means a null intent, which fails the test with an exception here.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("url");
    }

    @Test
    public void guangjieLoadsItsPageAndOpensTheFourthLinkInWebview3() {
        TabZhaoyizhaoActivity activity = Robolectric.buildActivity(TabZhaoyizhaoActivity.class).setup().get();
        String oid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        WebView webView = activity.findViewById(R.id.webview2);
        // The start address carries app id, device id, version, channel and scheme.
        assertEquals("http://cloud.search-vendor.example/searchtb/ai.php?app_id=" + HttpUrl.appid + "&app_oid=" + oid
            + "&app_version=1.0&app_channel=360&sche=aiguang", shadowOf(webView).getLastLoadedUrl());
        for (int i = 1; i <= 3; i++) {
            assertEquals("http://page/" + i, follow(webView, "http://page/" + i));
        }
        // The fourth link is not loaded in place: the page stays at the third and the link goes to
        // Webview3 instead.
        assertEquals("http://page/3", follow(webView, "http://page/4"));
        assertEquals("http://page/4", opened(activity, Webview3.class));
    }

    @Test
    public void zhekouLoadsItsPageAndOpensTheSecondLinkInWebview2() {
        TabJkjActivity activity = Robolectric.buildActivity(TabJkjActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.jkj_webview);
        // Only the prefix is checked; the query string is left free.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("http://cloud.shop-feed.example/searchtb/tttj.php?"));
        assertEquals("http://page/1", follow(webView, "http://page/1"));
        // Here only the first link stays in place; the second goes to Webview2.
        assertEquals("http://page/1", follow(webView, "http://page/2"));
        assertEquals("http://page/2", opened(activity, Webview2.class));
    }

    @Test
    public void settingsEntriesDoTheirWork() {
        TabShezhiActivity activity = Robolectric.buildActivity(TabShezhiActivity.class).setup().get();

        activity.findViewById(R.id.mytaobao).performClick();
        assertEquals("http://my.m.taobao.com/myTaobao.htm", opened(activity, Webview2.class));

        activity.findViewById(R.id.cleancache).performClick();
        // showedToast searches all toasts, since the progress toast is followed by the success
        // one.
        assertTrue(ShadowToast.showedToast("正在清除..."));
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.suggestion).performClick();
        // Feedback only logs: one feedback entry, a last statistics event naming feedBack, and no
        // screen started.
        assertEquals(1, ShadowLog.getLogsForTag("FeedbackAgent").size());
        assertEquals("onEvent set feedBack", ShadowLog.getLogsForTag("MobclickAgent")
            .get(ShadowLog.getLogsForTag("MobclickAgent").size() - 1).msg);
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.gengduo).performClick();
        String url = opened(activity, GengduoActivity.class);
        // The middle of the address varies, so only its start and end are checked.
        assertTrue(url, url.startsWith("http://cloud.vendor.example/yunying/applist.php?app_id=" + HttpUrl.appid + "&"));
        assertTrue(url, url.endsWith("&app_version=1.0&app_channel=360"));
    }
}
