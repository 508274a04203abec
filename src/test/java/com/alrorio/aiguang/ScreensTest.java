/*
 * Checks three secondary screens. The about screen shows a version text and closes on back. The
 * more-apps screen loads its url extra into a WebView only when a network is active. The
 * no-connection screen's try-again button restarts MainActivity, while its exit button only
 * finishes.
 */
package com.alrorio.aiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void aboutShowsTheVersionAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("1.0版", ((TextView) activity.findViewById(R.id.version)).getText().toString());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gengduoLoadsItsAddressOnlyWithNetwork() {
        // The screen reads the address to load from the url extra.
        Intent intent = new Intent().putExtra("url", "http://apps/list");
        GengduoActivity activity = Robolectric.buildActivity(GengduoActivity.class, intent).setup().get();
        assertEquals("http://apps/list", shadowOf((WebView) activity.findViewById(R.id.webview3)).getLastLoadedUrl());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());

        Context context = RuntimeEnvironment.getApplication();
        // Second run: with no active network the WebView loads nothing, so its last loaded url
        // stays null.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.buildActivity(GengduoActivity.class, intent).setup().get();
        assertNull(shadowOf((WebView) activity.findViewById(R.id.webview3)).getLastLoadedUrl());
    }

    @Test
    public void cannotConnectOffersTryAgainAndExit() {
        CannotConnectInternetActivity activity = Robolectric.buildActivity(CannotConnectInternetActivity.class).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.cannotConnectInternetImage)).getDrawable());
        // Only checks that some message text is shown, not its wording.
        assertFalse(((TextView) activity.findViewById(R.id.cannotConnectInternetTv)).getText().toString().isEmpty());

        activity.findViewById(R.id.tryAgain).performClick();
        // The intent the click started must target MainActivity, and the screen finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A fresh activity, since the first one has already finished.
        activity = Robolectric.buildActivity(CannotConnectInternetActivity.class).setup().get();
        activity.findViewById(R.id.exit).performClick();
        // Exit starts nothing and only finishes.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
