package org.cocos2dx.herosgame;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Shared by the tests: the platform stand-in, the main looper, the app's process-wide singletons. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the platform stand-in unless .ci/run (or a start command) already has. */
    public static synchronized void ensureServer() throws Exception {
        if (listening()) {
            return;
        }
        String java = System.getProperty("java.home") + "/bin/java";
        final Process server = new ProcessBuilder(java, "stubs/server/PlatformServer.java", "target/stub-server")
                .redirectErrorStream(true).redirectOutput(new File("target/stub-server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long end = System.currentTimeMillis() + 60000;
        while (!listening()) {
            if (!server.isAlive() || System.currentTimeMillis() > end) {
                fail("platform stand-in did not start, see target/stub-server.log");
            }
            Thread.sleep(200);
        }
    }

    private static boolean listening() {
        try (Socket http = new Socket(); Socket https = new Socket()) {
            http.connect(new InetSocketAddress("127.0.0.1", 80), 500);
            https.connect(new InetSocketAddress("127.0.0.1", 443), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper until the condition holds; http tasks answer from background threads. */
    public static void idleUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** Lets background http tasks finish and their answers run. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The app's singletons live as long as the process; each test starts a fresh one. */
    public static void newProcess() throws Exception {
        clear("com.lib.master.sdk.MasterSDK", "masterSDK");
        clear("com.calratra.game.proxy.GameProxyNativeStub", "instance");
        clear("com.calratra.game.proxy.GameProxy", "instance");
        clear("com.calratra.game.proxy.XMUserManagerImpl", "instance");
        clear("com.lib.master.ui.FloatView", "floatView");
        clear("com.calratra.game.proxy.Var", "user");
        Field count = Class.forName("com.lib.master.sdk.MasterApplication").getField("count");
        count.setInt(null, 0);
        BDGameSDK.logout();
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    private static void clear(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The phone-state permission granted, InitActivity launched as the launcher would. */
    public static ActivityController<InitActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(InitActivity.class).setup();
    }

    /** Launch, then the game activity with the Baidu SDK ready. */
    public static Herosgame startGame() throws InterruptedException {
        launch();
        Herosgame game = Robolectric.buildActivity(Herosgame.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return game;
    }

    /** Posts to the stand-in directly, as only a test does (its control and record paths). */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(body == null ? "GET" : "POST");
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the action with System.exit stopped; true when the action asked for it. */
    @SuppressWarnings("removal")
    public static boolean exitAsked(Runnable action) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            return e.getMessage().equals("exit 0");
        } finally {
            System.setSecurityManager(null);
        }
    }

}
