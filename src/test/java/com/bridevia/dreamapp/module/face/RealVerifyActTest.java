/*
 * Runs face verification end to end under Robolectric. Each test signs in a new user against one
 * AppServer shared by the class and opens RealVerifyAct from the intent that
 * Navigator.openFaceVerify starts. Step one uploads an avatar through the picker result. The test
 * then sets CameraView.source to the picture the camera should capture and taps the step button
 * again. The outcome is read from three places: the user's data on the server, the first view in
 * content_ll, and the cached current user. The After method clears every static piece touched
 * here, so one test's user, preferences, click time or camera picture cannot reach the next.
 */
package com.bridevia.dreamapp.module.face;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalretec.record.widget.CameraView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.PropertiesUtil;
import com.quyx.dream.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.route.Navigator;
import appserver.AppServer;
import data.UserManager;
import util.ClickUtils;

/** Face verification, opened as the app opens it (Navigator.openFaceVerify). */
@RunWith(RobolectricTestRunner.class)
public class RealVerifyActTest {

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
        // The phone is "1360000" followed by nextUserId, so each test gets its own number; for
        // example, a nextUserId of 12 gives 136000012.
        user = server.createUser("1360000" + server.nextUserId, "secret", "小绿");
        LoginFlow.signIn(user);
        // Granted before any screen opens, so the screen's camera and microphone permission checks
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void logout() {
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        // ClickUtils keeps the last click time in a static field; zeroing it keeps the next test's
        // first tap from being measured against this test's last one.
        ClickUtils.lastClickTime = 0;
        // The camera source is static, so a picture set in one test would otherwise be captured in
        // the next.
        CameraView.source = null;
    }

    /**
     * The file's content is the name's bytes, so "me" and "someone" give pictures with different
     * content; the retry test relies on that difference to get a mismatch.
     */
    static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /** Step one done with the avatar picture; step two's button on screen. */
    RealVerifyAct throughStepOne(File avatar) {
        // A bare activity is only the starting point, so the intent Navigator builds is captured
        // as it is rather than written by hand.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openFaceVerify(start);
        Intent next = shadowOf(start).getNextStartedActivity();
        RealVerifyAct verify = Robolectric.buildActivity(RealVerifyAct.class, next).setup().get();
        idle();
        tap(verify.findViewById(R.id.upload_ll));
        LocalMedia media = new LocalMedia();
        media.setPath(avatar.getPath());
        media.setRealPath(avatar.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // Request code 1 with a list wrapped by PictureSelector.putIntentResult plays the picker's
        // answer to the upload tap just made.
        verify.onActivityResult(1, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        idle();
        // The upload has to reach the server before step two: the avatar stored there now points
        // at the server's own domain.
        assertTrue(String.valueOf(user.data.get("avatar")).startsWith("http://" + server.domainName()));
        tap(verify.findViewById(R.id.btn_step));
        return verify;
    }

    /**
     * The first child of content_ll is either a TextView or a group whose first child is the text;
     * either way, that text is returned.
     */
    static String shown(RealVerifyAct verify) {
        ViewGroup content = verify.findViewById(R.id.content_ll);
        View state = content.getChildAt(0);
        return state instanceof TextView ? ((TextView) state).getText().toString()
                : ((TextView) ((ViewGroup) state).getChildAt(0)).getText().toString();
    }

    @Test
    public void sameFaceAsTheAvatarIsVerified() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        File avatar = picture(any, "me");
        RealVerifyAct verify = throughStepOne(avatar);
        // The camera now returns the very file used as the avatar, so the capture matches it.
        CameraView.source = avatar;
        tap(verify.findViewById(R.id.btn_step));
        // Success is stored twice: on the server as status 1 and in the locally cached user.
        assertEquals(1, user.data.get("realVerifyStatus"));
        assertEquals("认证成功", shown(verify));
        assertEquals(1, UserManager.getCurrentUser().getRealVerifyStatus());
    }

    @Test
    public void anotherFaceFailsAndOffersARetry() throws Exception {
        Activity any = Robolectric.buildActivity(Activity.class).get();
        RealVerifyAct verify = throughStepOne(picture(any, "me"));
        CameraView.source = picture(any, "someone");
        tap(verify.findViewById(R.id.btn_step));
        // A failed comparison leaves the server's status unset instead of writing a failure value.
        assertEquals(null, user.data.get("realVerifyStatus"));
        assertEquals("认证失败，请重试", shown(verify));
    }
}
