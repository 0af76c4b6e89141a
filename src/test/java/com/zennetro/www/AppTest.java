package com.zennetro.www;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zennetro.www.application.MyApplication;
import com.zennetro.www.util.UserInfoStore;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** Base of the app's tests: the backend stand-in behind the HTTP proxy setting, and the device's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** The user that the backend's data file holds. */
    protected static final String PHONE = "13800138000";
    /**
     * Both fit InputValidator's rules: 11 digits starting 13, and 6 letters or digits.
     */
    protected static final String PASSWORD = "abc123";

    protected static BackendServer server;

    /**
     * One server per test class; the proxy is set before any activity makes its HTTP client.
     */
    @BeforeClass
    public static void startBackend() {
        server = BackendServer.start();
        server.useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /** Runs the main looper, with real time for the replies, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // The timeout counts real time; the looper's clock is not moved, so only tasks already due
        // run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // The sleep lets replies on other threads arrive and post their callbacks before
                // the looper runs.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lets the main looper's clock run on by the given time. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Opens the activity the way the app starts it. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so it is visible and usable.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the next activity that the given one started, which must be of the given type. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Each call takes the started intent off the queue, so the next call sees the next one.
        // The intent must name its component.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return open(type, intent);
    }

    /** Stores the backend's user as a login does, so screens behind the login open. */
    protected static void signIn() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        UserInfoStore.getInstance().saveUserInfo(app, PHONE, PASSWORD);
        app.setUserId("1");
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work the click posted before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
