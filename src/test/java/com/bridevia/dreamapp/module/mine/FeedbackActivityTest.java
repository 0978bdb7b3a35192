/*
 * Sends feedback from the screen the settings row opens, against a local AppServer, and checks
 * what the server stored for the user, the toast shown and whether the screen closes. Before each
 * test a user with the same fixed number is created and signed in. submit fills both fields, taps
 * the title bar's right action and runs the main looper, so the request and its outcome are
 * handled before the asserts.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import appserver.AppServer;
import appserver.SettingEndpoints;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    static AppServer server;
    AppServer.User user;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    @Before
    public void login() {
        PropertiesUtil.instance = null;
        user = server.createUser("13800000002", "secret", "小红");
        LoginFlow.signIn(user);
    }

    /** Feedback is opened from the settings row. */
    static FeedbackActivity openFeedback() {
        SettingsActivity settings = SettingsActivityTest.openSettings();
        // The settings tap returns the intent the settings screen started, and the feedback screen
        // is built from it.
        return Robolectric.buildActivity(FeedbackActivity.class, SettingsActivityTest.tap(settings, R.id.tv_suggest)).setup().get();
    }

    static void submit(FeedbackActivity feedback, String description, String contact) {
        ((EditText) feedback.findViewById(R.id.editText_description)).setText(description);
        ((EditText) feedback.findViewById(R.id.editText_contact)).setText(contact);
        feedback.findViewById(com.jpushlib.R.id.tv_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void feedbackIsSentToTheServer() {
        FeedbackActivity feedback = openFeedback();
        submit(feedback, "视频通话有回声", "wx:xiaohong");
        // Exactly one entry, holding the description and contact as typed.
        assertEquals(1, SettingEndpoints.feedback(user).size());
        Map<String, String> sent = SettingEndpoints.feedback(user).get(0);
        assertEquals("视频通话有回声", sent.get("content"));
        assertEquals("wx:xiaohong", sent.get("contact"));
        assertEquals(feedback.getString(com.jpushlib.R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anEmptyDescriptionIsRefused() {
        FeedbackActivity feedback = openFeedback();
        // Three spaces count as an empty description: a toast, nothing stored on the server, and
        // the screen stays open.
        submit(feedback, "   ", "13800000002");
        assertEquals(feedback.getString(com.jpushlib.R.string.no_feedback_content), ShadowToast.getTextOfLatestToast());
        assertTrue(SettingEndpoints.feedback(user).isEmpty());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void aFailedSendKeepsTheScreen() {
        FeedbackActivity feedback = openFeedback();
        // Issues the user a new token on the server, so the token the app signed in with no longer
        // matches and the send fails.
        server.newToken(user);
        // The contact is empty here; the failure this test expects is the server's refusal.
        submit(feedback, "打不开消息", "");
        assertEquals(feedback.getString(com.jpushlib.R.string.feedback_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(SettingEndpoints.feedback(user).isEmpty());
        assertFalse(feedback.isFinishing());
    }
}
