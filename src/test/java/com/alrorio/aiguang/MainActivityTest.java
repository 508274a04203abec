/*
 * Checks the launcher's tab bar and back-key handling. One test checks each radio in turn and
 * expects the matching tab to become current, with only that radio showing its selected icon. The
 * other opens each screen with no network and presses back twice. It cancels the confirmation
 * dialog the first time and confirms it the second, expecting the process to be killed only after
 * confirming.
 */
package com.alrorio.aiguang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * TAGS, RADIOS, PLAIN and SELECTED are parallel: index i gives a tab's tag, its radio and its
     * two icons.
     */
    private static final String[] TAGS = {"zhuye", "zhaoyizhao", "jkj", "shezhi"};
    private static final int[] RADIOS = {R.id.radio_zhuye, R.id.radio_zhaoyizhao, R.id.radio_jkj, R.id.radio_shezhi};
    private static final int[] PLAIN = {R.drawable.shouye, R.drawable.guangjie, R.drawable.zhekou, R.drawable.wode};
    private static final int[] SELECTED = {R.drawable.shouyex, R.drawable.guangjiex, R.drawable.zhekoux, R.drawable.wodex};

    @Test
    public void checkingARadioShowsItsTabAndSelectedIcon() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabHost = main.getTabHost();
        for (String tag : TAGS) {
            assertNotNull(tag, shadowOf(tabHost).getSpecByTag(tag));
        }
        // zhuye starts checked, so go through the radios from the last one
        for (int i = RADIOS.length - 1; i >= 0; i--) {
            ((RadioButton) main.findViewById(RADIOS[i])).setChecked(true);
            assertEquals(TAGS[i], tabHost.getCurrentTabTag());
            for (int j = 0; j < RADIOS.length; j++) {
                // The background's source resource id tells which icon the radio shows.
                int icon = shadowOf(main.findViewById(RADIOS[j]).getBackground()).getCreatedFromResId();
                // For example, with jkj checked, radio 2 must show zhekoux and the other three
                // their plain icons.
                assertEquals(TAGS[i] + " checked, icon of " + TAGS[j], i == j ? SELECTED[j] : PLAIN[j], icon);
            }
        }
    }

    @Test
    public void backAsksBeforeLeavingTheApp() {
        // no network: the tabs load nothing
        Context context = RuntimeEnvironment.getApplication();
        // Set once before the loop, so every screen is built without a network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Class<?>[] screens = {MainActivity.class, TabZhuyeActivity.class, TabZhaoyizhaoActivity.class, TabJkjActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity activity = Robolectric.buildActivity((Class<Activity>) screen).setup().get();
            String name = screen.getSimpleName();

            // True means the screen handled the back key itself rather than passing it on.
            assertTrue(name, activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(name, "温馨提示", shadowOf(dialog).getTitle());
            assertEquals(name, "您确定要退出本程序吗？", shadowOf(dialog).getMessage());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancelling dismisses the dialog and leaves the process alive.
            assertFalse(name, dialog.isShowing());
            assertFalse(name, ShadowProcess.wasKilled(Process.myPid()));

            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling runs anything the click posted before the kill is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(name, ShadowProcess.wasKilled(Process.myPid()));
            // Clears the recorded kill so the next screen starts from a live process.
            ShadowProcess.clearKilledProcesses();
        }
    }
}
