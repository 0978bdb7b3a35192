/*
 * Tests the real-name verification screen against AppServer. Each test signs in a fresh account,
 * grants storage permissions and builds NameAuthActivity. It then fills the name and ID fields,
 * supplies both card photos through pick, and taps commit. The success test checks what the server
 * stored under the account's realNameAuth entry and that the screen finished. The refusal test
 * checks the toast for each missing or malformed field in turn and that nothing reached the
 * server. The server is shared by the class; the account and the static session are set up before
 * and cleared after every test.
 */
package com.bridevia.dreamapp.module.live.activity;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

import appserver.AppServer;
import data.UserManager;
import picker.ImagePicker;

@RunWith(RobolectricTestRunner.class)
public class NameAuthActivityTest {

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
        // nextUserId keeps each test's phone number distinct, since every account made in this
        // class stays on the shared server.
        user = server.createUser("1340000" + server.nextUserId, "secret", "小白");
        LoginFlow.signIn(user);
        // Storage permissions are granted up front so the photo pickers have no permission request
        // to answer first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void logout() {
        // Clears the static session and the properties instance so the next test, or the next test
        // class, starts logged out.
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A side of the card picked from the album. */
    static void pick(NameAuthActivity screen, int viewId, String name) throws Exception {
        // Tapping a card side opens a chooser dialog. Its first item is clicked, and the album
        // reply is then delivered directly with the album request code.
        screen.findViewById(viewId).performClick();
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        // A small file is written in the cache directory so that the path handed back points at a
        // file that exists. Its content is just the bytes of the side's name.
        File file = new File(screen.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // Calls onActivityResult directly, with REQUEST_ALBUM, RESULT_OK and a PictureSelector
        // result holding the one file, in the shape a picker reply arrives in.
        screen.onActivityResult(ImagePicker.REQUEST_ALBUM, Activity.RESULT_OK, PictureSelector.putIntentResult(list));
        idle();
    }

    @Test
    public void nameAndCardSentForReview() throws Exception {
        NameAuthActivity screen = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        pick(screen, com.quyx.dream.R.id.iv_pic1, "front");
        pick(screen, com.quyx.dream.R.id.iv_pic2, "back");
        screen.etName.setText("张三");
        screen.etId.setText("11010519491231002X");
        screen.findViewById(com.quyx.dream.R.id.btn_commit).performClick();
        idle();
        // The server keeps the submission as a map in the account's data. The test expects the
        // name as typed and a status of 2 after a successful commit.
        Map<String, Object> auth = (Map<String, Object>) user.data.get("realNameAuth");
        assertEquals("张三", auth.get("name"));
        assertEquals(2, auth.get("status"));
        // isFinishing shows the screen closed itself once the commit went through.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emptyFieldsRefused() throws Exception {
        NameAuthActivity screen = Robolectric.buildActivity(NameAuthActivity.class).setup().get();
        // Validation runs in a fixed order: name first, then the ID number, then its format. Each
        // tap shows only the first rule that fails, so the fields are filled one at a time between
        // taps.
        screen.findViewById(com.quyx.dream.R.id.btn_commit).performClick();
        idle();
        assertEquals("请填写姓名！", ShadowToast.getTextOfLatestToast());
        screen.etName.setText("张三");
        screen.findViewById(com.quyx.dream.R.id.btn_commit).performClick();
        idle();
        assertEquals("请填写身份证号码！", ShadowToast.getTextOfLatestToast());
        // A three-character ID with both photos picked passes the earlier checks and fails only on
        // format.
        screen.etId.setText("123");
        pick(screen, com.quyx.dream.R.id.iv_pic1, "front");
        pick(screen, com.quyx.dream.R.id.iv_pic2, "back");
        screen.findViewById(com.quyx.dream.R.id.btn_commit).performClick();
        idle();
        assertEquals("身份证号码格式不对", ShadowToast.getTextOfLatestToast());
        // None of the three refused commits left a realNameAuth entry on the server account.
        assertNull(user.data.get("realNameAuth"));
    }
}
