/*
 * Robolectric tests of editing one's own profile. Each test opens the editor the way a user
 * reaches it, through the mine tab of the main screen, changes one item through its sub-screen,
 * picker or popup, and checks both the account record on the local app server and what the editor
 * then shows. The before step creates a female account on the server, saves its id and token as
 * the local user and loads the session. The after step clears the static user, properties and
 * click state that those steps touch. Saved values are checked again in a newly opened editor, so
 * they must come back from the server.
 */
package com.bridevia.dreamapp.ui.activity;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.web.BrowserActivity;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import appserver.AppServer;
import data.UserManager;
import model.UserInfo2;
import util.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class UserEditInfoActivityTest {

    static AppServer server;
    /**
     * The current test's server account; its nickname and data map show what the server stored
     * after each save.
     */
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
        user = server.createUser("1390000" + server.nextUserId, "secret", "小红");
        // Gender 2 is what the editor is expected to display as 女 in nicknameSavedAndShownAgain.
        user.data.put("gender", 2);
        UserInfo2 info = new UserInfo2();
        info.userId = user.userId;
        info.token = user.token;
        info.nickname = "小红";
        // Only id, token and nickname are saved locally, so the rest of the profile the editor
        // shows has to be loaded from the server.
        UserManager.saveUser(info);
        session.AppSession.getInstance().load();
        idle();
        // Camera and microphone are granted up front, so no permission prompt stands between a tap
        // and the screen or dialog it opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void logout() {
        // Clears the static current user, properties instance and last click time, so none of
        // these values reaches the next test.
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        ClickUtils.lastClickTime = 0;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the class names when the started screen is not the expected one, before any
        // attempt to build it.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** The editor as a user reaches it: mine tab, then the own card. */
    static UserEditInfoActivity openEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.widget.RadioGroup bar = main.findViewById(R.id.rg_main_tab);
        // The tab is found by its label rather than its position in the bar.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((TextView) bar.getChildAt(i)).getText().toString().equals("我的")) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        // current is the fragment that the main screen shows after the tab switch; its view holds
        // the own-profile card that leads to the editor.
        androidx.fragment.app.Fragment mine = main.current;
        tap(mine.getView().findViewById(R.id.head_rl_bottom));
        return follow(main, UserEditInfoActivity.class);
    }

    @Test
    public void nicknameSavedAndShownAgain() {
        UserEditInfoActivity editor = openEditor();
        assertEquals("小红", editor.tv_name.getText().toString());
        assertEquals("女", editor.tv_sex.getText().toString());
        tap(editor.findViewById(R.id.ll_name));
        NickNameActivity nick = follow(editor, NickNameActivity.class);
        nick.etNickname.setText("小红帽");
        tap(nick.findViewById(com.jpushlib.R.id.tv_title_right));
        assertEquals("小红帽", user.nickname);
        assertTrue(nick.isFinishing());
        // A second editor is opened, so the name checked is the one read back from the server and
        // not the text left in the first editor.
        assertEquals("小红帽", openEditor().tv_name.getText().toString());
    }

    @Test
    public void emptyNicknameRefused() {
        NickNameActivity nick = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        // Spaces alone count as no nickname: a toast must appear and the server nickname must stay
        // as it was created.
        nick.etNickname.setText("  ");
        tap(nick.findViewById(com.jpushlib.R.id.tv_title_right));
        assertEquals("请输入正确的昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("小红", user.nickname);
    }

    @Test
    public void signatureSavedAndShownAgain() {
        UserEditInfoActivity editor = openEditor();
        // This placeholder is shown while the server holds no signature for the account.
        assertEquals("去填写", editor.sign_tv.getText().toString());
        tap(editor.findViewById(R.id.ll_signature));
        SignatureActivity sign = follow(editor, SignatureActivity.class);
        sign.etSignature.setText("爱生活");
        // The counter reads 27 once the three characters are in, so it follows the text as it is
        // typed.
        assertEquals("27", sign.tvNum.getText().toString());
        tap(sign.findViewById(com.jpushlib.R.id.tv_title_right));
        assertEquals("爱生活", user.data.get("signature"));
        assertEquals("爱生活", openEditor().sign_tv.getText().toString());
    }

    @Test
    public void birthdayPickedAndSaved() {
        UserEditInfoActivity editor = openEditor();
        tap(editor.findViewById(R.id.ll_birthday));
        DatePicker picker = (DatePicker) ShadowDialog.getLatestDialog();
        picker.yearWheel.setValue(1995);
        picker.monthWheel.setValue(6);
        picker.dayWheel.setValue(18);
        tap(picker.okButton);
        // Month and day are written without leading zeros, so 1995, 6 and 18 give 1995-6-18, both
        // on the server and in the row.
        assertEquals("1995-6-18", user.data.get("birthday"));
        assertEquals("1995-6-18", editor.tv_birthday.getText().toString());
    }

    @Test
    public void heightPickedInTheWheelPopup() {
        UserEditInfoActivity editor = openEditor();
        tap(editor.findViewById(R.id.ll_height));
        // The wheel and the popup are private fields of the activity, so the test reads them by
        // reflection.
        WheelView wheel = ReflectionHelpers.getField(editor, "wheelView");
        wheel.setValue(25);
        // The selection listener is called directly with the same position, so the activity
        // records the pick as it would after a scroll.
        wheel.onWheelChangedListener.onWheelSelected(wheel, 25);
        View popup = ReflectionHelpers.getField(editor, "popupView");
        tap(popup.findViewById(R.id.send_btn));
        // Wheel position 25 must be saved as 175. Weight is checked to stay unset, so only the
        // height is written.
        assertEquals("175", user.data.get("height"));
        assertEquals("175", editor.tv_height.getText().toString());
        assertEquals(null, user.data.get("weight"));
    }

    @Test
    public void hobbyLabelsPickedAndShown() {
        UserEditInfoActivity editor = openEditor();
        assertEquals(View.VISIBLE, editor.empty_interest_tv.getVisibility());
        tap(editor.findViewById(R.id.interest_tv));
        UserLabelActivity labels = follow(editor, UserLabelActivity.class);
        assertEquals(6, labels.adapter.getData().size());
        // Measuring and laying out the list makes the RecyclerView create its item views; without
        // this, findViewHolderForAdapterPosition returns null.
        labels.rvLabel.measure(0, 0);
        labels.rvLabel.layout(0, 0, 1000, 1000);
        tap(labels.rvLabel.findViewHolderForAdapterPosition(1).itemView);
        tap(labels.findViewById(com.jpushlib.R.id.tv_title_right));
        // Tapping position 1 of the six labels must store its id h2 as the only hobby. The
        // reopened editor then shows it by name and hides the empty hint.
        assertEquals(Arrays.asList("h2"), user.data.get("labels:hobby"));
        editor = openEditor();
        assertEquals(View.GONE, editor.empty_interest_tv.getVisibility());
        assertEquals("美食", ((com.bridevia.dreamapp.adapter.InfoLabelAdapter) editor.interest_rv.getAdapter()).getItem(0).getName());
    }

    @Test
    public void avatarPickedAndUploaded() throws Exception {
        UserEditInfoActivity editor = openEditor();
        tap(editor.findViewById(R.id.avatar_rl));
        // The first fragment is the photo dialog opened by the avatar tap; its album row must
        // start a screen for a result.
        tap(editor.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl_dialog_album));
        assertTrue(shadowOf(editor).getNextStartedActivityForResult() != null);
        // The album's answer is handed straight to onActivityResult with request code 1, carrying
        // the file made by picked.
        editor.onActivityResult(1, Activity.RESULT_OK, PictureSelector.putIntentResult(picked(editor, "avatar")));
        idle();
        String avatar = (String) user.data.get("avatar");
        assertTrue(avatar.startsWith("http://" + server.domainName() + "/files/"));
        // The avatar must end up as a URL under the server's /files/ path, with the uploaded flag
        // set to the string 1.
        assertEquals("1", user.data.get("avatarUploaded"));
    }

    @Test
    public void verifyRowRoutesToItsAction() {
        // Verify status 1 is put on the server before the editor opens, so the editor builds its
        // verification list from it.
        user.data.put("realVerifyStatus", 1);
        UserEditInfoActivity editor = openEditor();
        assertEquals(View.VISIBLE, editor.verify_rv.getVisibility());
        editor.verify_rv.measure(0, 0);
        editor.verify_rv.layout(0, 0, 1000, 1000);
        // As with the label list, layout creates row 0; its text is on verify_tv, and the click
        // target is that view's parent.
        TextView row = editor.verify_rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.verify_tv);
        assertEquals("真人认证", row.getText().toString());
        tap((View) row.getParent());
        assertEquals(BrowserActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderEditorSavesTheJobItShows() {
        // The older edit screen is opened directly. Confirming the job popup without touching it
        // must save the job it is showing, expected here as 医生.
        EditMainActivity edit = Robolectric.buildActivity(EditMainActivity.class).setup().get();
        idle();
        tap(edit.findViewById(R.id.job_ll));
        tap(edit.popupView.findViewById(R.id.send_btn));
        assertEquals("医生", user.data.get("job"));
        assertEquals("医生", ((TextView) edit.findViewById(R.id.tv_job)).getText().toString());
    }

    /** A picked picture as the album hands it back. */
    static List<LocalMedia> picked(Activity activity, String name) throws Exception {
        // The name's bytes are written into the cache directory, so the upload has a real,
        // non-empty file to read.
        File file = new File(activity.getCacheDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        media.setRealPath(file.getPath());
        // Path and real path both point at the file. The list is a resizable ArrayList rather than
        // the fixed-size view from Arrays.asList.
        return new java.util.ArrayList<>(Arrays.asList(media));
    }
}
