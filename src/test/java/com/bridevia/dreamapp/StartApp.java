/*
 * Walks the app screen by screen. Each started intent is built into an activity and saved as a PNG
 * and as a text dump of its view tree, and the intent that activity starts becomes the next
 * screen. The loop ends at the first screen that starts nothing, or after ten screens. For each
 * screen png must run before text, because only png creates the output directory.
 */
package com.bridevia.dreamapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import appserver.AppServer;

import com.dalretec.modellib.net.ApiEndpoints;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: brings up the server stand-in on 127.0.0.1, points the app at it, runs
 * the manifest's launcher under Robolectric, follows each screen it
 * opens, and writes what each one shows to target/screens/ (NAME.png and the visible texts in
 * NAME.txt). Run it with the README's start command; the test suite leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start();
        // This is set before any activity is built, so the first screen's requests already go to
        // the local server.
        ApiEndpoints.domainName = server.domainName();
        System.out.println("start: server stand-in on " + server.domainName());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Only the first launcher found is used; if there is none, get(0) throws and nothing is
        // written.
        Intent intent = main.setClassName(launchers.get(0).activityInfo.packageName, launchers.get(0).activityInfo.name);
        for (int i = 1; intent != null && i <= 10; i++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The counter keeps file names ordered and unique even when one activity class appears
            // twice; the first screen is "1-" followed by its simple class name.
            String name = i + "-" + type.getSimpleName();
            png(activity, name);
            text(activity, name);
            System.out.println("start: screen " + name + " written to target/screens/");
            // This takes the next intent the screen started, and a null ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    static void png(Activity activity, String name) throws IOException {
        // Pending main-thread work, such as layout passes, runs first so the drawing shows the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screens", name + ".png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    static void text(Activity activity, String name) throws IOException {
        StringBuilder sb = new StringBuilder();
        dump(activity.getWindow().getDecorView(), "", sb);
        File out = new File("target/screens", name + ".txt");
        Files.write(out.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void dump(View v, String indent, StringBuilder sb) {
        // A view that is invisible or gone is left out, together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        sb.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry, such as one set in code, falls back to its hex value.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); }
            catch (RuntimeException e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        // Bounds are relative to the parent: left,top, then width x height.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append("]\n");
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ", sb);
        }
    }
}
