/*
 * Exercises the user's own photo album under Robolectric: a signed-in user opens the profile
 * editor, taps its first photo cell to reach ManagePhotoActivity, adds pictures through the album
 * option and deletes them in DeletePhotosActivity. The photo list is read straight from the
 * server's data for the user, so each step is checked both there and in the album's adapter.
 * follow moves from one screen to the next by building the activity the previous one started, and
 * cell lays out a RecyclerView so its view holders exist. Static state the screens keep
 * (PropertiesUtil, the current user, the tap guard) is cleared around each test.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.bridevia.dreamapp.module.login.LoginFlow.idle;
import static com.bridevia.dreamapp.module.login.LoginFlow.tap;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.ui.activity.UserEditInfoActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.route.Navigator;
import appserver.AppServer;
import data.UserManager;
import util.ClickUtils;

/** The own album: reached from the profile editor's first photo cell. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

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
        // The phone number is "1370000" plus nextUserId, so each test signs in with a new number,
        // e.g. 5 gives "13700005".
        user = server.createUser("1370000" + server.nextUserId, "secret", "小蓝");
        LoginFlow.signIn(user);
        // Camera and microphone permission are granted up front so permission checks along the
        // flow pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void logout() {
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        ClickUtils.lastClickTime = 0;
    }

    static View cell(RecyclerView list, int position) {
        // measure(0, 0) and a 1000 × 1000 layout give the list a size so it binds its holders;
        // unlaid, findViewHolderForAdapterPosition returns null and reading itemView throws
        // NullPointerException.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails unless the previous screen started exactly this type; if it started nothing, next
        // is null and getComponent throws.
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    List<Map<String, Object>> photos() {
        // Read anew on each call, so it reflects the server's data after each step.
        return (List<Map<String, Object>>) user.data.get("photos");
    }

    ManagePhotoActivity openAlbum() {
        // A bare Activity serves only as the context that starts the profile editor.
        Activity start = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openEditInfo(start);
        UserEditInfoActivity editor = follow(start, UserEditInfoActivity.class);
        tap(cell(editor.findViewById(R.id.rv_photo), 0));
        return follow(editor, ManagePhotoActivity.class);
    }

    @Test
    public void picturesGoToTheirOwnSlotsAndDeleteDownToOne() throws Exception {
        ManagePhotoActivity album = openAlbum();
        // The title bar's right image view is not reachable directly, so it is read by reflection
        // under the field name "rightImageView".
        tap(ReflectionHelpers.getField(album.getTitleBar(), "rightImageView"));
        tap(album.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rl_dialog_album));
        // Request code 1 with the result intent PictureSelector builds from the list stands in
        // place of returning from the picker.
        album.onActivityResult(1, Activity.RESULT_OK, PictureSelector.putIntentResult(picked(album, "a", "b")));
        // idleFor also runs tasks posted with delays of up to one second, not just those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, photos().size());
        // The two pictures go to slots 1 and 2, and their different contents ("a" and "b") yield
        // different URLs.
        assertEquals(1, photos().get(0).get("position"));
        assertEquals(2, photos().get(1).get("position"));
        assertNotEquals(photos().get(0).get("url"), photos().get(1).get("url"));
        assertEquals(2, album.manageAdapter.getData().size());

        tap(cell(album.rv_manage_list, 0).findViewById(R.id.iv_manage_photo));
        DeletePhotosActivity viewer = follow(album, DeletePhotosActivity.class);
        tap(viewer.tv_delete_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, photos().size());
        // The viewer finishes with result code 2; the album learns of the deletion only once that
        // result is passed to its onActivityResult below.
        assertEquals(2, shadowOf(viewer).getResultCode());
        album.onActivityResult(1, 2, shadowOf(viewer).getResultIntent());
        assertEquals(1, album.manageAdapter.getData().size());

        // the last photo stays
        tap(cell(album.rv_manage_list, 0).findViewById(R.id.iv_manage_photo));
        viewer = follow(album, DeletePhotosActivity.class);
        tap(viewer.tv_delete_report);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // With one photo left, the delete is refused with a toast and the server still holds one
        // photo.
        assertEquals("请留下本人一张照片", ShadowToast.getTextOfLatestToast());
        assertEquals(1, photos().size());
    }

    /** Pictures as the album hands them back (path only, no compressed copy). */
    static ArrayList<LocalMedia> picked(Activity activity, String... names) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String name : names) {
            // Each file holds the bytes of its own name, so no two picked files have the same
            // content.
            File file = new File(activity.getCacheDir(), name + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(name.getBytes());
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            list.add(media);
        }
        return list;
    }
}
