package com.alrorio.aiguang;

import static com.alrorio.aiguang.TabsTest.follow;
import static com.alrorio.aiguang.TabsTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    private static <T extends Activity> T open(Class<T> browser) {
        return Robolectric.buildActivity(browser, new Intent().putExtra("url", "http://page/0")).setup().get();
    }

    @Test
    public void webview1FollowsTheFirstLinkAndOpensLaterOnesInWebview2() {
        Webview1 activity = open(Webview1.class);
        WebView webView = activity.findViewById(R.id.webview1);
        View progress = activity.findViewById(R.id.progressBar1);
        assertEquals("http://page/0", shadowOf(webView).getLastLoadedUrl());

        // The client's page callbacks are called directly to drive the progress bar.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "http://page/0", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://page/0");
        assertEquals(View.GONE, progress.getVisibility());

        assertEquals("http://page/1", follow(webView, "http://page/1"));
        assertEquals("http://page/1", follow(webView, "http://page/2"));
        assertEquals("http://page/2", opened(activity, Webview2.class));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webview2BrowsesInPlaceWithHistoryButtons() {
        Webview2 activity = open(Webview2.class);
        WebView webView = activity.findViewById(R.id.webview2);
        assertEquals("http://page/0", shadowOf(webView).getLastLoadedUrl());
        assertEquals("http://page/1", follow(webView, "http://page/1"));
        assertEquals("http://page/2", follow(webView, "http://page/2"));
        // A tel: link is not loaded in the WebView, so the page stays at page 2.
        assertEquals("http://page/2", follow(webView, "tel:10086"));
        // the host's WebView keeps no history of its own: record the three pages it showed
        for (int i = 0; i <= 2; i++) {
            shadowOf(webView).pushEntryToHistory("http://page/" + i);
        }

        activity.findViewById(R.id.refresh).performClick();
        // Refresh reloads the current page exactly once.
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // On page 2 there is no page ahead, so forward is refused with a toast and goForward is
        // not called.
        activity.findViewById(R.id.goOne).performClick();
        assertEquals("不能再往前了！", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.backOne).performClick();
        activity.findViewById(R.id.goOne).performClick();
        assertEquals(1, shadowOf(webView).getGoForwardInvocations());
        activity.findViewById(R.id.backOne).performClick();
        activity.findViewById(R.id.backOne).performClick();
        // Trace: back to page 1 (one call), forward to page 2, then back twice to page 0, three
        // goBack calls in all.
        assertEquals(3, shadowOf(webView).getGoBackInvocations());
        activity.findViewById(R.id.backOne).performClick();
        // At page 0 back is refused: the count stays at 3 and a toast says so.
        assertEquals(3, shadowOf(webView).getGoBackInvocations());
        assertEquals("不能再往后了！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webview3OpensEveryLinkInWebview2() {
        Webview3 activity = open(Webview3.class);
        WebView webView = activity.findViewById(R.id.webview1);
        assertEquals("http://page/0", shadowOf(webView).getLastLoadedUrl());
        // Even the first link goes to Webview2 and the page stays at page 0.
        assertEquals("http://page/0", follow(webView, "http://page/1"));
        assertEquals("http://page/1", opened(activity, Webview2.class));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
