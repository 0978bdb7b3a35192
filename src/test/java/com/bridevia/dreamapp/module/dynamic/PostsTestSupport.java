package com.bridevia.dreamapp.module.dynamic;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bridevia.dreamapp.module.MainActivity;
import com.dalretec.modellib.net.ApiEndpoints;
import com.pingan.baselibs.utils.PropertiesUtil;

import org.robolectric.Robolectric;

import java.util.Arrays;

import appserver.AppServer;
import appserver.DynamicEndpoints;
import data.UserManager;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * What the posts tests share: the stand-in, a logged-in user, posts made on the stand-in, and
 * the main screen's posts tab.
 */
public class PostsTestSupport {

    public static AppServer server;
    public static DynamicEndpoints posts;

    public static void startServer() throws Exception {
        server = AppServer.start();
        posts = DynamicEndpoints.of(server);
        ApiEndpoints.domainName = server.domainName();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** The session and the preferences are static: later test classes start without a user. */
    public static void stopServer() {
        UserManager.currentUser = null;
        PropertiesUtil.instance = null;
        LoginFlow.stop(server);
    }

    /** A user on the stand-in, logged in on the device. */
    public static AppServer.User login(String phone, String nickname) {
        PropertiesUtil.instance = null;
        AppServer.User user = server.createUser(phone, "secret", nickname);
        LoginFlow.signIn(user);
        return user;
    }

    public static AppServer.User otherUser(String phone, String nickname) {
        return server.createUser(phone, "secret", nickname);
    }

    /** A post the user published earlier (on the stand-in). */
    public static DynamicEndpoints.Post post(AppServer.User author, String content, String label, String... pictures) {
        DynamicEndpoints.Post post = new DynamicEndpoints.Post();
        post.id = String.valueOf(posts.nextId++);
        post.userId = author.userId;
        post.content = content;
        post.label = label;
        post.pictures.addAll(Arrays.asList(pictures));
        post.time = System.currentTimeMillis();
        posts.posts.add(post);
        return post;
    }

    /** Another user's call on the stand-in (as their own device would send it). */
    public static String asUser(AppServer.User user, String url, String... fields) throws Exception {
        okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder().add("userid", user.userId).add("token", user.token);
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        okhttp3.Request request = new okhttp3.Request.Builder().url(com.dalretec.modellib.net.ApiGenerator.url(url)).post(form.build()).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen with its posts tab chosen in the tab bar. */
    public static MainActivity openPostsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        RadioGroup bar = main.findViewById(com.quyx.dream.R.id.rg_main_tab);
        for (int i = 0; i < main.tabs.size(); i++) {
            if (main.tabs.get(i) instanceof DynamicMainFragment) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        return main;
    }

    public static DynamicMainFragment postsTab(MainActivity main) {
        return (DynamicMainFragment) main.current;
    }

    /** Taps the row at position of a list on screen. */
    public static void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        idle();
    }
}
