/*
 * Drives the about screen under Robolectric against a local AppServer that LoginFlow starts once
 * for the class and stops after it. Each test first sets what the server's system endpoints return
 * (a filing number with its page, or a published release) and only then opens the screen through
 * openAbout, because the screen reads that data as it starts. Tests then tap views, run the main
 * looper with idle, and check the shown text, the dialog fragments, the downloaded file and the
 * intents that were started.
 */
package com.bridevia.dreamapp.module.mine;

import com.bridevia.dreamapp.module.login.LoginFlow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bridevia.dreamapp.dialog.UpdateApkDialog;
import com.bridevia.dreamapp.dialog.UploadApkProgressDialog;
import com.bridevia.dreamapp.download.utils.DownLoadUtil;
import com.bridevia.dreamapp.module.MainActivity;
import com.bridevia.dreamapp.mvp.presenter.AboutPresenter;
import com.bridevia.dreamapp.web.BrowserActivity;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import app.route.Navigator;
import appserver.AppServer;
import appserver.SystemEndpoints;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Shared by every test in the class; the SystemEndpoints view of it is rebuilt before each
     * test.
     */
    static AppServer server;
    SystemEndpoints system;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoginFlow.start();
    }

    @AfterClass
    public static void stopServer() {
        LoginFlow.stop(server);
    }

    @Before
    public void reset() {
        system = SystemEndpoints.of(server);
        // Clears the filing data and the published release, so a test that sets neither gets the
        // hidden row and the no-update path.
        system.setBeian(null, null);
        system.latest = null;
    }

    static void idle() {
        // Runs every task queued on the main looper, so work the screens posted there has happened
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The start fetches the config (TPLoginActivity.initThirdPartySdk); About is opened from the main screen. */
    AboutActivity openAbout() {
        AppSession.getInstance().load();
        // Lets the config fetch that load starts finish before MainActivity is built from it.
        idle();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigator.openAbout(main);
        // AboutActivity is built from the intent Navigator.openAbout really started, so it gets
        // whatever extras that navigation puts in.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    @Test
    public void showsVersionAndBeianRowThatOpensItsPage() {
        String page = "http://" + server.domainName() + "/beian";
        system.setBeian("京ICP备12345678号-1", page);

        AboutActivity about = openAbout();

        // The expected text is the format resource filled with "1.0.5", so the check follows the
        // resource's own wording.
        assertEquals(about.getString(com.jpushlib.R.string.format_version_name, "1.0.5"), about.tvVersion.getText().toString());
        assertEquals(View.VISIBLE, about.l_beian.getVisibility());
        assertEquals("京ICP备12345678号-1", about.tvBeianNumber.getText().toString());

        util.ClickUtils.lastClickTime = 0; // the guard is static: forget taps of earlier tests
        // Moves the clock forward a second so this tap is not taken as a repeat of one just before
        // it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        about.l_beian.performClick();
        idle();
        // The row must start BrowserActivity with the page configured above as its EXTRA_URL.
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra(BrowserActivity.EXTRA_URL));
    }

    @Test
    public void beianRowIsHiddenWithoutNumber() {
        AboutActivity about = openAbout();

        assertEquals(View.GONE, about.l_beian.getVisibility());
    }

    @Test
    public void newerVersionIsOfferedAndItsApkDownloaded() throws Exception {
        // 300 × 1024 = 307,200 bytes; the (byte) cast wraps i, so values run 0..127 then -128..-1
        // and repeat, which makes a truncated or shifted download fail assertArrayEquals.
        byte[] apk = new byte[300 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        system.publish("9.9.9", "发现新版本", "修复了一些问题", 1, apk);
        AboutActivity about = openAbout();

        about.tvUpdate.performClick();
        idle();
        // The offer dialog is the only fragment at this point, hence index 0.
        UpdateApkDialog offer = (UpdateApkDialog) about.getSupportFragmentManager().getFragments().get(0);
        assertEquals("发现新版本", offer.tvTitle.getText().toString());
        assertEquals("修复了一些问题", offer.tvContent.getText().toString());

        offer.getDialog().findViewById(com.quyx.dream.R.id.tv_option).performClick();
        idle();
        // After the idle the progress dialog has replaced the offer as fragment 0, and its 100
        // shows the download already ran to the end.
        UploadApkProgressDialog progress = (UploadApkProgressDialog) about.getSupportFragmentManager().getFragments().get(0);
        assertEquals(100, progress.progress_bar.getProgress());
        assertEquals("下载完成", progress.progress_tv.getText().toString());
        assertEquals("点击安装", progress.sure_tv.getText().toString());
        assertArrayEquals(apk, Files.readAllBytes(DownLoadUtil.instance.apkFile.toPath()));

        progress.sure_tv.performClick();
        // The installer is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        Intent installer = shadowOf(about.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void cancelledDownloadTellsNothingMore() throws Exception {
        // 20 × 1024 × 1024 = 20,971,520 bytes, so the download is still running when the cancel is
        // tapped.
        system.publish("9.9.9", "发现新版本", "", 1, new byte[20 * 1024 * 1024]);
        AboutActivity about = openAbout();
        about.tvUpdate.performClick();
        idle();
        UpdateApkDialog offer = (UpdateApkDialog) about.getSupportFragmentManager().getFragments().get(0);

        // the download runs on its own thread, so the user can cancel while it goes on
        RxJavaPlugins.setIoSchedulerHandler(null);
        try {
            offer.getDialog().findViewById(com.quyx.dream.R.id.tv_option).performClick();
            // Commits the switch to the progress dialog without running the rest of the main
            // looper's queue, so the cancel comes before anything the download posts.
            about.getSupportFragmentManager().executePendingTransactions();
            UploadApkProgressDialog progress = (UploadApkProgressDialog) about.getSupportFragmentManager().getFragments().get(0);
            progress.cancel_tv.performClick();
            idle();
            // Polls at most 100 × 50 ms = 5 s until the file reaches its full 20 MiB, then waits
            // 300 ms and idles so any late result reaches the main thread before the checks that
            // no dialog and no toast appeared.
            for (int i = 0; i < 100 && DownLoadUtil.instance.apkFile.length() < 20 * 1024 * 1024; i++) {
                Thread.sleep(50);
            }
            Thread.sleep(300);
            idle();
        } finally {
            // Restored even when a step throws, so the class's later tests run IO work on the
            // calling thread again.
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        }

        assertTrue(about.getSupportFragmentManager().getFragments().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNewerVersionToasts() {
        AboutActivity about = openAbout();

        about.tvUpdate.performClick();
        idle();

        assertEquals(about.getString(com.jpushlib.R.string.no_update), ShadowToast.getTextOfLatestToast());
        assertTrue(about.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void theAppsOwnVersionIsNoUpdate() {
        // Publishing exactly the app's own version name must count as no update.
        system.publish(AboutPresenter.versionName(), "发现新版本", "", 1, new byte[1]);
        AboutActivity about = openAbout();

        about.tvUpdate.performClick();
        idle();

        assertEquals(about.getString(com.jpushlib.R.string.no_update), ShadowToast.getTextOfLatestToast());
    }
}
