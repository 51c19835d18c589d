package cdss.guide.cerebrovascular;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): the host's part only. With the backend stand-in running, it
 * launches SplashActivity, follows each activity the app starts until one waits for the user,
 * prints that screen's title and texts and writes it to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + SERVER.getUrl());
        Activity activity = start(SplashActivity.class);
        while (true) {
            Activity current = activity;
            waitFor("the app to settle", () -> !current.isFinishing() || peekStarted() != null);
            Intent next = nextStarted();
            if (next == null) break;
            System.out.println("started " + next.getComponent().getClassName());
            activity = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        for (String text : texts(activity)) System.out.println("  " + text);

        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }
}
