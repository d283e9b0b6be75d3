/*
 * Checks AliAutoLogin against PhoneNumberAuthHelper, which answers on the main looper and opens a
 * dialog with a login button (button1) and a return button (button2). Each test idles the looper
 * or clicks a button, then reads what Unity got through UnityGot and whether the page is still
 * showing. The last two tests check the screen-size fields and the AppUtils conversions at fixed
 * screen qualifiers.
 */
package com.belvaren.aliautologin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belvaren.UnityGot;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AliAutoLoginTest {
    private Activity activity;

    /** AliAutoLogin keeps its spinner on the first activity it saw: each test starts afresh, as a game does. */
    @Before
    public void setUp() throws ReflectiveOperationException {
        // The field is static, so set takes a null target; resetting it keeps a test from reusing
        // a dialog bound to an earlier test's activity.
        Field spinner = AliAutoLogin.class.getDeclaredField("mProgressDialog");
        spinner.setAccessible(true);
        spinner.set(null, null);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the login page as Unity does, with the spinner shown until the SDK answers 600001. */
    private Dialog openPage() {
        AliAutoLogin.AutoLogin(activity, "secret");
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        // getLoginToken only posts its answer, so the spinner stays up until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(spinner.isShowing());
        // The page is created after the spinner, so it is now the latest dialog.
        Dialog page = ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        return page;
    }

    @Test
    public void loginButtonTokenReachesUnityAndClosesPage() {
        Dialog page = openPage();
        // Opening the page sends nothing to Unity; only a token or a failure does.
        assertTrue(UnityGot.messages().isEmpty());

        page.findViewById(android.R.id.button1).performClick();

        List<String> got = UnityGot.messages();
        assertEquals(1, got.size());
        // 36 characters of hex digits and dashes is the shape of the UUID.randomUUID string the
        // helper uses as a token.
        assertTrue(got.get(0).matches("AliyunLoginPlugin\\.LoginHandleSuccess: [0-9a-f-]{36}"));
        assertFalse(page.isShowing());
    }

    @Test
    public void tokenFailureAfterPageShownClosesPage() {
        Dialog page = openPage();
        // With no active network, the login button answers 600011 instead of a token.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        page.findViewById(android.R.id.button1).performClick();

        List<String> got = UnityGot.messages();
        assertEquals(1, got.size());
        assertTrue(got.get(0).startsWith("AliyunLoginPlugin.LoginHandleFailed: {\"code\":\"600011\""));
        assertFalse(page.isShowing());
    }

    @Test
    public void emptySecretSendsRawFailure() {
        AliAutoLogin.AutoLogin(activity, "");
        // An empty secret makes the posted answer 600017, and no page is opened.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> got = UnityGot.messages();
        assertEquals(1, got.size());
        assertTrue(got.get(0).startsWith("AliyunLoginPlugin.LoginHandleFailed: {\"code\":\"600017\""));
        // The latest dialog is the spinner here, which has to be dismissed on failure too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void returnClickAndSecondAutoLoginClosePage() {
        Dialog first = openPage();
        // showPage calls quitLoginPage first, so the second open closes the first page.
        Dialog second = openPage();
        assertFalse(first.isShowing());

        // button2 reports click code 700000; the test expects the page to close on it without any
        // message to Unity.
        second.findViewById(android.R.id.button2).performClick();

        assertFalse(second.isShowing());
        assertTrue(UnityGot.messages().isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-port")
    public void landscapePageSwapsScreenSize() {
        openPage();
        assertEquals(780, AliAutoLogin.mScreenWidthDp);
        assertEquals(360, AliAutoLogin.mScreenHeightDp);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-440dpi")
    public void appUtilsConvertOnKnownDensity() {
        // 440dpi is density 2.75: 10 dp times 2.75 is 27.5, which becomes 28, and 1080 px divided
        // by 2.75 is about 392.7, which becomes 393.
        assertEquals(28, AppUtils.dp2px(activity, 10));
        assertEquals(393, AppUtils.px2dp(activity, 1080));
        // 360 dp times 2.75 is 990 px, and 780 dp times 2.75 is 2145 px.
        assertEquals(990, AppUtils.getPhoneWidthPixels(activity));
        assertEquals(2145, AppUtils.getPhoneHeightPixels(activity));
    }
}
