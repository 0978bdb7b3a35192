/*
 * Checks, under Robolectric, the navigator the application puts in NavigatorApi.Holder. A web page
 * opened with a custom back action starts BrowserActivity with the URL, and pressing back there
 * runs that action. A peer chat starts P2PMessageActivity with the account.
 */
package app.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bridevia.dreamapp.web.BrowserActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.pingan.baselibs.web.GoBackCustomAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navigation.NavigatorApi;

@RunWith(RobolectricTestRunner.class)
public class AppNavigatorImplTest {

    /**
     * It is static because CloseAction is a static nested class with no link to the test instance,
     * and it records that the library's back action ran.
     */
    static boolean wentBack;

    /** A library's own "back" for its page: closes the web screen. */
    public static class CloseAction implements GoBackCustomAction {
        @Override
        public void onGoBack(Activity activity) {
            wentBack = true;
            activity.finish();
        }
    }

    @Test
    public void libraryOpensWebPageWithBackActionAndChat() {
        NavigatorApi api = NavigatorApi.Holder.api; // set by the application
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        api.openWebPageWithAction(caller, "http://127.0.0.1/rules.html", "规则", false, new CloseAction());
        Intent web = shadowOf(caller).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/rules.html", web.getStringExtra(BrowserActivity.EXTRA_URL));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, web).setup().get();
        assertTrue(api.isBrowserActivity(browser));
        // Back must reach CloseAction rather than the default handling; the flag and the finishing
        // state both show that it did.
        browser.onBackPressed();
        assertTrue(wentBack);
        assertTrue(browser.isFinishing());

        api.startP2PChat(caller, "10086");
        Intent chat = shadowOf(caller).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat receives the account in the "account" extra.
        assertEquals("10086", chat.getStringExtra("account"));
    }
}
