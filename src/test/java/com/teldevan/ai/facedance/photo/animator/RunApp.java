package com.teldevan.ai.facedance.photo.animator;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.teldevan.ai.facedance.photo.animator.activities.Home;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import animationservice.AnimationServer;

/**
 * Runs the app the way Android starts it: the stand-in animation server on the port of the data
 * file's mainUrl, the remote-config replacement pointed at the data file (-Drun.config, default
 * stubs/remoteconfig/run-config.json), then the manifest's Application and launcher activity. Each
 * screen reached is printed with its visible texts. As a test it checks that the start reaches Home
 * listing the categories of the data file's content.
 *
 * mvn -B test -Dtest=RunApp [-Drun.config=path/to/config.json]
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    /**
     * A relative path resolves against the JVM's working directory, so tests must run from the
     * module root to find it.
     */
    static final String CONFIG = System.getProperty("run.config", "stubs/remoteconfig/run-config.json");

    @Test
    public void startReachesHomeListingTheDataFileCategories() throws Exception {
        JSONObject values = readConfig();
        // The server listens on mainUrl's port so the app's requests reach it. A mainUrl without a
        // port gives -1.
        AnimationServer server = AnimationServer.start(new URL(values.getString("mainUrl")).getPort(),
                new File("stubs/animationservice/data"));
        try {
            useConfig(new File(CONFIG));
            List<Activity> screens = start();
            Activity last = screens.get(screens.size() - 1);
            assertTrue(last instanceof Home);
            String texts = visibleTexts(last);
            // mainContent holds JSON as a string, so it is parsed a second time.
            JSONObject categories = new JSONObject(values.getString("mainContent"));
            for (Iterator<String> keys = categories.keys(); keys.hasNext(); ) {
                String name = categories.getJSONObject(keys.next()).getJSONObject("cat_name_localised").getString("en");
                assertTrue(name + " in " + texts, texts.contains(name));
            }
        } finally {
            server.stop();
            useConfig(null);
        }
    }

    static JSONObject readConfig() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(new File(CONFIG).toPath()), StandardCharsets.UTF_8));
    }

    /** The run data file with the services' address moved to this port on the same host. */
    static JSONObject readConfig(int port) throws Exception {
        String given = String.valueOf(new URL(readConfig().getString("mainUrl")).getPort());
        return new JSONObject(new String(Files.readAllBytes(new File(CONFIG).toPath()), StandardCharsets.UTF_8)
                .replace("127.0.0.1:" + given, "127.0.0.1:" + port));
    }

    /** Writes these values, with these keys changed, to the file and serves it as the remote config. */
    static void useConfig(File file, JSONObject values, Object... keysAndValues) throws Exception {
        // Taken in pairs of String key and value, changing values in place. An odd count throws,
        // and a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            values.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        Files.write(file.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        useConfig(file);
    }

    /** Points the remote-config replacement at this file (null: no file), as a fresh install. */
    static void useConfig(File file) throws Exception {
        if (file == null) {
            System.clearProperty(FirebaseRemoteConfig.FILE_PROPERTY);
        } else {
            System.setProperty(FirebaseRemoteConfig.FILE_PROPERTY, file.getAbsolutePath());
        }
        // Values activated by an earlier start in this JVM would otherwise outlive a failed fetch.
        java.lang.reflect.Field activated = FirebaseRemoteConfig.class.getDeclaredField("activated");
        activated.setAccessible(true);
        ((java.util.Map<?, ?>) activated.get(FirebaseRemoteConfig.getInstance())).clear();
    }

    /** Starts the launcher activity and follows each screen it opens until none opens another. */
    static List<Activity> start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<Activity> screens = new ArrayList<>();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The cap of 8 stops screens that keep opening each other from looping forever.
        while (intent != null && screens.size() < 8) {
            Activity activity = show(intent);
            screens.add(activity);
            // getNextStartedActivity also removes the intent, so each start is followed once.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return screens;
    }

    /** Creates, starts and resumes the activity the intent names, lets it settle, prints it. */
    static Activity show(Intent intent) throws Exception {
        // The intent must name its component, since an implicit intent throws here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        System.out.println("== " + type.getSimpleName() + ": " + visibleTexts(activity));
        // The latest dialog may belong to an earlier screen, so it is printed only while still
        // showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new StringBuilder()));
        }
        return activity;
    }

    static void settle() {
        // Moves the main looper's clock 1 second and runs the tasks due within it. Later delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static String visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    private static StringBuilder texts(View view, StringBuilder out) {
        // A hidden view drops its whole subtree.
        if (!view.isShown()) {
            return out;
        }
        // Empty texts are skipped so no empty entries sit between separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
