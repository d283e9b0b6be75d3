/*
 * Checks OaidUtil against MdidSdkHelper. InitCert decides whether InitSdk succeeds; getDeviceIds
 * returns InitSdk's code and sends the OAID, or an empty string, to the named Unity object. Init
 * and isArchSupport depend on the CPU ABI and on loading the native library.
 */
package com.belvaren.oaidutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belvaren.UnityGot;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class OaidUtilTest {

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void certifiedDeviceIdsReachUnity() {
        // A certificate that is not blank is accepted, and the OAID is then a name-based UUID of
        // ANDROID_ID, hence the 36-character pattern.
        assertTrue(OaidUtil.InitCert("-----BEGIN CERTIFICATE-----"));
        assertEquals(1008610, OaidUtil.getDeviceIds("Ads", "OnOaid"));

        List<String> got = UnityGot.messages();
        assertEquals(1, got.size());
        assertTrue(got.get(0).matches("Ads\\.OnOaid: [0-9a-f-]{36}"));
        // getTimeConsume is read on a new instance, so only a non-negative value is checked.
        assertTrue(new OaidUtil().getTimeConsume() >= 0);
    }

    @Test
    public void uncertifiedDeviceIdsSendEmpty() {
        // A blank certificate trims to empty and is refused; InitSdk then returns 1008616 without
        // calling the listener, yet Unity still gets an empty string.
        assertFalse(OaidUtil.InitCert(" "));
        assertEquals(1008616, OaidUtil.getDeviceIds("Ads", "OnOaid"));
        assertEquals(List.of("Ads.OnOaid: "), UnityGot.messages());
    }

    @Test
    public void initFailsOnX86AndWithoutNativeLibrary() {
        // x86_64 makes both checks fail, whatever the library does.
        ShadowSystemProperties.override("ro.product.cpu.abi", "x86_64");
        assertFalse(OaidUtil.Init());
        assertFalse(new OaidUtil().isArchSupport());
        // The SDK's native library is not here, so loading it fails.
        ShadowSystemProperties.override("ro.product.cpu.abi", "arm64-v8a");
        assertFalse(OaidUtil.Init());
        assertFalse(new OaidUtil().isArchSupport());
    }

    @Test
    public void permissionRequestReachesListener() {
        List<String[]> granted = new ArrayList<>();
        new OaidUtil().requestOAIDPermission(UnityPlayer.currentActivity, granted::add);
        // MdidSdkHelper calls the listener at once with an empty array, so exactly one call is
        // recorded.
        assertEquals(1, granted.size());
    }
}
