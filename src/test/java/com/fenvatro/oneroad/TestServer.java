package com.fenvatro.oneroad;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatro.oneroad.account.UserManager;
import com.fenvatro.oneroad.account.login.LoginContact;
import com.fenvatro.oneroad.account.login.LoginPresenter;
import com.fenvatro.oneroad.http.HttpMethods;
import com.fenvatro.oneroad.util.PreUtils;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The stub server shared by the tests, and a wait for answers that come back through the main
 * looper.
 */
public final class TestServer {

    /**
     * Shared by every test in the JVM; started once and never stopped.
     */
    private static StubServer sServer;

    private TestServer() {
    }

    /** Starts the server once and points the app's baseUrl setting at it, as a run does. */
    public static StubServer connect() {
        try {
            // Created once so tests reuse one server and its state, such as codes it sent.
            if (sServer == null) {
                sServer = new StubServer(0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The saved setting serves code that reads baseUrl later; changeApiBaseUrl redirects a
        // client already built.
        PreUtils.putString("baseUrl", sServer.baseUrl());
        HttpMethods.changeApiBaseUrl(sServer.baseUrl());
        return sServer;
    }

    /** Points the app at a closed loopback port, as when the server cannot be reached. */
    public static void disconnect() {
        // Nothing listens on loopback port 1, so requests fail at once with a connection error.
        PreUtils.putString("baseUrl", "http://127.0.0.1:1/");
        HttpMethods.changeApiBaseUrl("http://127.0.0.1:1/");
    }

    /** Creates, starts and resumes the activity an intent names, as Android does. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // Unchecked: T must match the class the intent names, or the cast fails where the
            // result is used.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Shows a fragment in a plain activity, as a tab does. */
    public static FragmentActivity show(Fragment fragment) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow creates the fragment's view before returning, so callers can find its views at
        // once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** Launches the activity that the given one started last. */
    public static <T extends Activity> T launchNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("nothing started", intent != null);
        return launch(intent);
    }

    /**
     * Taps a view once the main looper is idle: ButterKnife ignores a tap until the frame after
     * the previous one.
     */
    public static void click(Activity activity, int viewId) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(viewId).performClick();
    }

    /** Lays a list out and taps one of its rows. */
    public static void clickRow(RecyclerView list, int position) {
        layOut(list);
        // Laid out first, since findViewHolderForAdapterPosition returns null for unbound rows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Logs a user in through the app's login presenter, which keeps the session cookie. */
    public static void logIn(String phone, String password) {
        LoginPresenter login = new LoginPresenter();
        login.attachView(new LoginContact.View() {
            public void toRegisterActivity() { }
            public void loginSuccess() { }
            public void showErrorToast(String error) { }
        });
        login.onStart();
        login.login(phone, password);
        // The reply arrives through the main looper, so waitFor pumps it until the session is set.
        waitFor(() -> UserManager.getInstance().hasLogin());
    }

    /** Lays a list out in a tall window so that every row is bound. */
    public static void layOut(RecyclerView list) {
        // 1080 px wide and up to 20000 px tall; rows below that height stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idled before each check so queued callbacks run first; the check precedes the
            // timeout, so a condition met on the last pass still counts.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // The pause lets network threads post their replies between passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
