package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cdss.guide.cerebrovascular.utils.FTSDatabaseHelper;
import cdss.guide.cerebrovascular.utils.GuideDatabaseHelper;
import cdss.guide.cerebrovascular.utils.ResourceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stub.BackendStub;

/**
 * Runs the app as the host would: the backend stand-in on this machine, a fresh process state
 * per test, activities followed as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    static final BackendStub SERVER = startServer();

    private static BackendStub startServer() {
        try {
            BackendStub server = new BackendStub(0, "1.1", new File("src/main/assets/app_data.db"));
            System.setProperty("guide.url", server.getUrl());
            System.setProperty("guide.serverUrl", server.getUrl());
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void freshProcess() throws Exception {
        // The singletons outlive a test in this JVM; a new process starts without them.
        for (Class<?> c : new Class<?>[] {GuideDatabaseHelper.class, FTSDatabaseHelper.class, ResourceHelper.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("sSoleInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        SERVER.setAppVersion("1.1");
        dalvik.system.CloseGuard.setEnabled(false);
    }

    static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void signIn(String mobile, String name) {
        app().getSharedPreferences("LoginUserData", Context.MODE_PRIVATE).edit()
                .putString("username", mobile).putString("displayName", name).commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app(), cls));
    }

    /** The intent of the activity the app started last, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent of the activity the app started last, left for nextStarted(), or null. */
    static Intent peekStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** Starts the activity the app asked for, which must be of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = nextStarted();
        assertNotNull("no activity started", intent);
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return start(cls, intent);
    }

    /** Loads the bundled guide through the launcher, as a start does. */
    static Activity launch() {
        Activity splash = start(SplashActivity.class);
        waitFor("the launcher to finish", splash::isFinishing);
        return splash;
    }

    /** A signed-in user's start, which lands on the home screen. */
    static MainActivity home() {
        signIn("13800000001", "张医生");
        launch();
        return follow(MainActivity.class);
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Taps the shown view with this text, or the nearest ancestor that listens for taps. */
    static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text + " in " + texts(activity), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
