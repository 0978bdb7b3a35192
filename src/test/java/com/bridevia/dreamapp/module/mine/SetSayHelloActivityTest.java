/*
 * Tests the greeting manager opened from the mine tab, whose three tabbed pages hold text, voice
 * and image greetings, against an in-process AppServer whose GreetEndpoints list holds the user's
 * stored greetings. Before each test login() creates a user with one text greeting, saves a
 * matching UserInfo2 as the current user and loads the session; logout() clears the current user,
 * the preferences cache and the click guard afterwards. Tests reach a page through openFromMine
 * and page, lay out its RecyclerView through row to reach a row's views, and compare the page
 * adapter's data with stored(), the server list filtered by type.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.face.RealVerifyAct;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.rabbit.common_words.AddAudioWordActivity;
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
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import appserver.AppServer;
import appserver.GreetEndpoints;
import data.UserManager;
import model.UserInfo2;
import session.AppSession;
import util.ClickUtils;

@RunWith(RobolectricTestRunner.class)
public class SetSayHelloActivityTest {

    static AppServer server;
    AppServer.User user;
    /**
     * Tests change realVerifyStatus on this object after it was saved, and the screens opened
     * afterwards see the change.
     */
    UserInfo2 info;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    /** A logged-in user with one text greeting already on the stand-in. */
    @Before
    public void login() {
        PropertiesUtil.instance = null;
        // Builds the phone number from server.nextUserId so accounts made by successive tests on
        // the shared server get different numbers.
        user = server.createUser("1390000" + server.nextUserId, "secret", "小红");
        // The entry uses the keys that stored() and the page's adapter read: id, type, content and
        // status.
        Map<String, Object> hello = new LinkedHashMap<>();
        hello.put("id", "0");
        hello.put("type", "text");
        hello.put("content", "你好");
        hello.put("status", "1");
        GreetEndpoints.sayHello(user).add(hello);
        info = new UserInfo2();
        info.userId = user.userId;
        info.token = user.token;
        info.nickname = "小红";
        UserManager.saveUser(info);
        // Loads the session from the saved user so screens see this account; idle() then runs
        // whatever the load posted.
        AppSession.getInstance().load();
        idle();
    }

    @After
    public void logout() {
        // The server and these statics outlive a single test, so they are cleared here rather than
        // left for the next login().
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        // ClickUtils' guard is static, so a tap time left from this test could make the next
        // test's first tap be ignored.
        ClickUtils.lastClickTime = 0;
    }

    /** The manager as the mine tab's menu row opens it. */
    static SetSayHelloActivity openFromMine(String key) {
        MineFragment mine = MineFragmentTest.openMine();
        Intent next = MineFragmentTest.tap(mine, MineFragmentTest.gridCell(mine, key));
        // The intent the grid cell starts is used to build the manager, so extras the mine tab
        // sets reach it.
        SetSayHelloActivity manager = Robolectric.buildActivity(SetSayHelloActivity.class, next).setup().get();
        idle();
        return manager;
    }

    static SetSayHelloListFragment page(SetSayHelloActivity manager, int position) {
        // Selects the tab before returning its fragment, so the page is the one shown when the
        // test acts on it.
        manager.viewPager.setCurrentItem(position);
        idle();
        return (SetSayHelloListFragment) manager.pagerAdapter.getItem(position);
    }

    static View row(SetSayHelloListFragment page, int position, int id) {
        RecyclerView list = page.rv_list;
        // A RecyclerView creates no view holders until it is measured and laid out; an exact
        // 1080x1920 pass lets findViewHolderForAdapterPosition return the row instead of null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Filters the server's list by type: text, audio or img in these tests. New greetings are
     * placed first, as stored("text").get(0) after adding shows.
     */
    List<Map<String, Object>> stored(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : GreetEndpoints.sayHello(user)) {
            if (type.equals(item.get("type"))) list.add(item);
        }
        return list;
    }

    /** Deletes the first row of the page after confirming. */
    static void deleteFirst(SetSayHelloListFragment page) {
        tap(row(page, 0, R.id.btn_delete));
        // The confirm dialog is reached through the fragment's deleteDialog field, and its save
        // button confirms the delete.
        tap(page.deleteDialog.getDialog().findViewById(R.id.btn_save));
    }

    @Test
    public void textGreetingsAreListedAddedAndDeleted() {
        SetSayHelloActivity manager = openFromMine("my_say_hello");
        SetSayHelloListFragment text = page(manager, 0);
        // Three tabs: text at 0, voice at 1 and image at 2, the positions the other tests pass to
        // page().
        assertEquals(3, manager.tabLayout.getTabCount());
        assertEquals(1, text.adapter.getData().size());
        assertEquals("你好", ((TextView) row(text, 0, R.id.tv_content)).getText().toString());

        tap(text.getView().findViewById(R.id.btn_add));
        // Spaces are typed at both ends on purpose: the counter shows 9/30 for the seven
        // characters plus two spaces, while the saved content is trimmed to seven.
        text.addTextDialog.editContent.setText(" 晚上好，聊聊吗 ");
        assertEquals("9/30字", text.addTextDialog.startText.getText().toString());
        tap(text.addTextDialog.getDialog().findViewById(R.id.sure_create));
        assertEquals("晚上好，聊聊吗", stored("text").get(0).get("content"));
        // The new greeting goes to the top of both the server list and the adapter, and its row
        // shows the under-review status.
        assertEquals(2, text.adapter.getData().size());
        assertEquals("晚上好，聊聊吗", text.adapter.getData().get(0).content);
        assertEquals("审核中", ((TextView) row(text, 0, R.id.tv_status)).getText().toString());

        deleteFirst(text);
        // Deleting row 0 removes the new greeting, leaving the one seeded in login().
        assertEquals(1, stored("text").size());
        assertEquals(1, text.adapter.getData().size());
        assertEquals("你好", text.adapter.getData().get(0).content);
    }

    @Test
    public void emptyEmojiAndTooLongTextAreRefused() {
        SetSayHelloListFragment text = page(openFromMine("my_say_hello"), 0);
        tap(text.getView().findViewById(R.id.btn_add));
        TextView save = text.addTextDialog.getDialog().findViewById(R.id.sure_create);
        text.addTextDialog.editContent.setText("   ");
        tap(save);
        // Blank-only input is refused with the empty-content toast and nothing is saved.
        assertEquals("输入的内容不能为空", ShadowToast.getTextOfLatestToast());
        // emoji are dropped as they are typed, so emoji alone is empty
        text.addTextDialog.editContent.setText("😀😀");
        assertEquals("", text.addTextDialog.editContent.getText().toString());
        tap(save);
        // Still only the greeting from login(): neither save added one.
        assertEquals(1, stored("text").size());

        // typing past 30 characters keeps 30
        for (int i = 0; i < 31; i++) {
            // append goes through the field's InputFilters, so the limit applies as it would to
            // typed text and the 31st character is cut.
            text.addTextDialog.editContent.getText().append("字");
        }
        assertEquals(30, text.addTextDialog.editContent.length());
        assertEquals("30/30字", text.addTextDialog.startText.getText().toString());
        tap(save);
        // The saved text keeps all 30 characters, since there were no spaces to trim.
        assertEquals(30, ((String) stored("text").get(0).get("content")).length());
    }

    @Test
    public void voiceGreetingIsRecordedUploadedAndDeleted() {
        // Granting the microphone permission first lets the add button go straight to the recorder
        // instead of stopping for a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SetSayHelloActivity manager = openFromMine("auto_say_hello");
        SetSayHelloListFragment voice = page(manager, 1);
        // login() seeded only a text greeting, so the voice page starts empty.
        assertEquals(0, voice.adapter.getData().size());

        tap(voice.getView().findViewById(R.id.btn_add));
        Intent record = shadowOf(manager).getNextStartedActivity();
        assertEquals(AddAudioWordActivity.class.getName(), record.getComponent().getClassName());
        AddAudioWordActivity recorder = Robolectric.buildActivity(AddAudioWordActivity.class, record).setup().get();
        tap(recorder.findViewById(R.id.btn_save));
        // Saving before anything was recorded is refused with a toast.
        assertEquals("请先录音", ShadowToast.getTextOfLatestToast());
        tap(recorder.btnRecord);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        tap(recorder.btnRecord);
        assertEquals("4秒", recorder.tvTime.getText().toString());
        tap(recorder.findViewById(R.id.btn_save));
        // Saving uploads and stores the clip and finishes the recorder; the result it set is
        // delivered to the manager below.
        assertTrue(recorder.isFinishing());

        Map<String, Object> stored = stored("audio").get(0);
        // The stored path is a URL; its path part must match a file the server received.
        assertTrue(server.files.containsKey(java.net.URI.create((String) stored.get("path")).getPath()));
        // served as the kind of clip the recorder wrote
        assertTrue(((String) stored.get("path")).endsWith(".aac"));
        // Robolectric doesn't deliver results by itself: receiveResult hands the recorder's result
        // intent to the manager as the system would when the recorder finishes.
        shadowOf(manager).receiveResult(record, Activity.RESULT_OK, shadowOf(recorder).getResultIntent());
        idle();
        assertEquals(1, voice.adapter.getData().size());
        assertEquals(stored.get("path"), voice.adapter.getData().get(0).path);

        // The voice row is deleted through the same confirm dialog as text rows.
        deleteFirst(voice);
        assertEquals(0, stored("audio").size());
        assertEquals(0, voice.adapter.getData().size());
    }

    @Test
    public void imageGreetingsNeedTheRealPersonCheck() throws Exception {
        // not verified: to the verification screen
        SetSayHelloActivity manager = openFromMine("my_say_hello");
        // realVerifyStatus is still at its default from login(), so the add button starts the
        // verification screen.
        tap(page(manager, 2).getView().findViewById(R.id.btn_add));
        assertEquals(RealVerifyAct.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
        // being checked: a toast only
        info.realVerifyStatus = 2;
        // Each status change reopens the manager so the image page reads the new value.
        manager = openFromMine("my_say_hello");
        tap(page(manager, 2).getView().findViewById(R.id.btn_add));
        assertEquals("等待真人认证通过后，才可以使用图片功能", ShadowToast.getTextOfLatestToast());

        // verified: a picture from the album is uploaded and saved
        info.realVerifyStatus = 1;
        // Camera and microphone are granted before the add button opens the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        manager = openFromMine("my_say_hello");
        SetSayHelloListFragment image = page(manager, 2);
        tap(image.getView().findViewById(R.id.btn_add));
        Intent album = shadowOf(manager).getNextStartedActivity();
        assertNotNull(album);
        // A four-byte temp file serves as the picked picture, and its length is what the stored
        // size shows.
        File picture = File.createTempFile("hello", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        // putIntentResult packs the selection the way the picker returns it, and receiveResult
        // delivers it to the manager as the album's result.
        shadowOf(manager).receiveResult(album, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        idle();
        Map<String, Object> stored = stored("img").get(0);
        // The size is stored as the byte count written as a string: four bytes give "4".
        assertEquals("4", stored.get("size"));
        assertEquals(1, image.adapter.getData().size());
        assertEquals(stored.get("path"), image.adapter.getData().get(0).path);
    }
}
