/*
 * Checks that getNetworkState maps the active network to 1 for connected Wi-Fi, 2 for connected
 * mobile and 0 for a disconnected or missing one.
 */
package com.alrorio.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    @Test
    public void stateIsWifiMobileOrNone() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each row is network type, connected flag (1 or 0) and expected state.
        int[][] cases = {
            {ConnectivityManager.TYPE_WIFI, 1, 1},
            {ConnectivityManager.TYPE_MOBILE, 1, 2},
            {ConnectivityManager.TYPE_MOBILE, 0, 0},
        };
        for (int[] c : cases) {
            boolean connected = c[1] == 1;
            // The detailed and plain states are set to agree with the connected flag.
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                c[0], 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
            assertEquals(c[2], NetworkUtils.getNetworkState(context));
        }
        // No active network at all also gives 0.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(0, NetworkUtils.getNetworkState(context));
    }
}
