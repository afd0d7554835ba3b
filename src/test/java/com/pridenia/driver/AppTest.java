package com.pridenia.driver;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.pridenia.driver.Activity.Login_Activity;
import com.pridenia.driver.Activity.MainActivity;
import com.pridenia.driver.Utils.SPUtils;

import com.pridenia.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the server replacement for a test class and follows the app's own screen changes. */
public abstract class AppTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(18080, Paths.get("stubs/server/data.json"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The screens' permissions are granted, as after the user's first answer. ButterKnife takes
     * one click per main-looper turn and re-enables clicks from the looper; a test that ended
     * between the two would leave clicks off for the next one.
     */
    @Before
    public void enableClicks() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper until the condition holds, as answers arrive from the server. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in time");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A tap; the bindings take no other tap until the main looper has run. */
    public static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that the given one started last, with the Intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** The home screen, once it has the system settings (and so the token parts) from the server. */
    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> !"".equals(SPUtils.get(RuntimeEnvironment.getApplication(), "TOKEN_ONE", "").toString()));
        return main;
    }

    /** Signs in through the login screen with the code the server texted for this sign-in. */
    public static void login(String phone) {
        home();
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        ((EditText) login.findViewById(R.id.edt_userId)).setText(phone);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        getCode.performClick();
        waitFor(() -> getCode.getText().toString().endsWith("s"));
        ((EditText) login.findViewById(R.id.edt_code)).setText(server.lastCode(phone));
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> (Boolean) SPUtils.get(login, "IS_LOGIN", false));
    }
}
