package com.pridenia.driver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README: `bash start.sh`), not part of the test run: the server replacement
 * comes up, the splash screen runs its fade and hands on to the home screen, and the screen reached
 * is saved as target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        MainActivity main = next(welcome, MainActivity.class);
        waitFor(() -> true);
        Thread.sleep(1000);
        waitFor(() -> true);
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screens/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screen reached: " + main.getClass().getSimpleName() + ", saved to " + out.getAbsolutePath());
    }
}
