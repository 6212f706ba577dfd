package com.elrotia.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elrotia.seller.activity.LoginActivity;
import com.elrotia.seller.net.KiliClient;
import com.elrotia.seller.stub.SellerApiServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: a fresh seller API stand-in per test, reached through the kili.server
 * setting, and the steps a seller takes to log in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SellerApiServer server;

    @Before
    public void startServer() throws Exception {
        server = SellerApiServer.start(0);
        System.setProperty("kili.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        server.stop();
        Glide.tearDown();
    }

    /** Runs the main looper until no request is in flight and nothing is left to run. */
    protected static void settle() {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (runningCalls() == 0 && shadowOf(Looper.getMainLooper()).isIdle())
                return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("requests still running");
    }

    /** settle() until done holds (work on other threads, such as a filter or an upload, may post later). */
    protected static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            settle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        settle();
    }

    private static int runningCalls() {
        try {
            Field field = KiliClient.class.getDeclaredField("client");
            field.setAccessible(true);
            return ((OkHttpClient) field.get(null)).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static LoginActivity launcher() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Picks the country row, types user and password and presses login. */
    protected static void submitLogin(LoginActivity login, int country, String user, String pwd) {
        ListView countries = login.findViewById(R.id.lv_country_select);
        if (country >= 0)
            countries.performItemClick(null, country, country);
        ((TextView) login.findViewById(R.id.et_login_account)).setText(user);
        ((TextView) login.findViewById(R.id.et_login_pwd)).setText(pwd);
        login.findViewById(R.id.bt_login_go).performClick();
        settle();
    }

    /** Logs in from the launcher (country 0 is Kenya) and opens the MainActivity it starts. */
    protected MainActivity loginToMain(String user, String pwd) {
        submitLogin(launcher(), 0, user, pwd);
        return startNext(MainActivity.class);
    }

    /** Creates the activity that the app asked to start last, with the intent it gave. */
    protected static <T extends Activity> T startNext(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }
}
