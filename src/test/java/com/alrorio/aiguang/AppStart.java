/*
 * Runs the app against a local stub server and prints what the home screen shows. It redirects the
 * feed and statistics addresses to the server, builds the launcher activity, then builds the
 * current tab's activity from that tab's intent. It polls until all twelve home pictures have
 * drawables or twenty seconds pass, then prints the tab list and each picture's state and stops
 * the server.
 */
package com.alrorio.aiguang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TabHost;

import com.alrorio.util.HttpUrl;
import com.norvania.dianjinstatistics.Uploader;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/**
 * The start: Robolectric is the app's host here. Starts the stub server on the feed in stubs/,
 * points the app at it, opens the launcher screen and its current tab, waits for the home feed
 * and prints what the screen shows. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * The twelve picture views, three per floor in the feed's floor order; loaded counts against
     * this list.
     */
    static final int[] PICTURES = {
        R.id.firstf_nvzhuang, R.id.firstf_nv_shang, R.id.firstf_nv_xia,
        R.id.secondf_nanzhuang, R.id.secondf_nanzhuang_shang, R.id.secondf_nanzhuang_xia,
        R.id.thirdf_nvxie, R.id.thirdf_nvxie_shang, R.id.thirdf_nvxie_xia,
        R.id.fourthf_neiyi, R.id.fourthf_neiyi_shang, R.id.fourthf_neiyi_xia};

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(new File("stubs/server/files"));
        // Both addresses are set before any activity is built so that the screens reach the stub
        // server.
        HttpUrl.shouye_url = server.url() + "shouye.json";
        Uploader.serverUrl = server.url() + "statistics";

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = main.getTabHost();
        // The tab's content is an intent, so its activity is built here from that intent; it is
        // the one that holds the picture views.
        Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        Activity tab = Robolectric.buildActivity(tabClass(intent), intent).setup().get();

        long end = System.nanoTime() + 20_000_000_000L;
        while (loaded(tab) < PICTURES.length && System.nanoTime() < end) {
            // Sleeping lets the download threads run; idling then runs the tasks they posted to
            // the main looper, which set the pictures.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        System.out.println("爱逛 main screen");
        for (String tag : new String[] {"zhuye", "zhaoyizhao", "jkj", "shezhi"}) {
            TabHost.TabSpec spec = shadowOf(tabHost).getSpecByTag(tag);
            // A tag with no spec prints missing instead of failing.
            System.out.println("tab " + tag + ": " + (spec == null ? "missing"
                : shadowOf(spec).getContentAsIntent().getComponent().getShortClassName()));
        }
        System.out.println("current tab: " + tabHost.getCurrentTabTag() + " (" + tab.getClass().getSimpleName() + ")");
        for (int id : PICTURES) {
            ImageView view = tab.findViewById(id);
            System.out.println("  " + main.getResources().getResourceEntryName(id) + ": "
                + (view.getDrawable() != null ? "picture loaded" : "no picture"));
        }
        System.out.println(loaded(tab) + " of " + PICTURES.length + " home pictures loaded from " + server.url());
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> tabClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    static int loaded(Activity tab) {
        int n = 0;
        for (int id : PICTURES) {
            // A view with no drawable counts as not loaded.
            if (((ImageView) tab.findViewById(id)).getDrawable() != null) {
                n++;
            }
        }
        return n;
    }
}
