package com.caldero.enjoycity.membership;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import org.robolectric.RuntimeEnvironment;

import mobilews.MobileWsTec;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

/**
 * Runs the app as the launcher does, against a fresh web service stand-in (stubs/webservice) on this
 * machine for each test class, on a device with a phone number whose user allowed what the manifest asks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Started once per test class and shared by its tests, so members one test adds are seen by
     * later tests in the same class.
     */
    static MobileWsTec service;
    /** The stand-in's address, which WSURL takes. */
    static String ws;
    PausedExecutorService background;
    /** The controller of the activity that follow() started last. */
    ActivityController<?> started;

    @BeforeClass
    public static void startService() throws Exception {
        service = new MobileWsTec(Paths.get("stubs/webservice/data.txt"));
        ws = service.start();
        // Set before any activity starts, since the app takes the service address from this
        // property.
        System.setProperty("membership.wsurl", ws);
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void setUpDevice() {
        background = new PausedExecutorService();
        // AsyncTasks run on a paused executor. Service calls only happen inside settle(), so
        // assertions made between a tap and settle() see the state before the reply.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Application app = RuntimeEnvironment.getApplication();
        // Granted so the app may read the line number that sign-in prefills.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        // Kept with the +91 prefix; sign-in shows it as 9000000030.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("+919000000030");
    }

    /** Lets every call to the service finish and its reply reach the screen. */
    void settle() {
        // Handling a reply on the main looper can queue another task, so this loops until runAll
        // finds none. The final idle delivers the last task's results.
        do {
            shadowOf(getMainLooper()).idle();
        } while (background.runAll() > 0);
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the next activity that the given one started, as the launcher does. */
    <T extends Activity> T follow(Activity from, Class<T> cls) {
        // Consumes the started intent. If nothing was started, next is null and the lookup throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, next).setup();
        // Kept so tests can drive the followed activity's lifecycle, for example main's pause and
        // resume.
        started = controller;
        settle();
        return controller.get();
    }

    /** Starts the launcher activity that the manifest names and follows it to sign-in. */
    a_LoginActivity openSignIn() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(aSplashScreen.class.getName(), launch.getComponent().getClassName());
        aSplashScreen splash = Robolectric.buildActivity(aSplashScreen.class, launch).setup().get();
        settle();
        return follow(splash, a_LoginActivity.class);
    }

    MainActivity signIn(String mobile, String password, int loginType) {
        a_LoginActivity login = openSignIn();
        tryToSignIn(login, mobile, password, loginType);
        return follow(login, MainActivity.class);
    }

    GlobalClass app() {
        return (GlobalClass) RuntimeEnvironment.getApplication();
    }

    void tryToSignIn(a_LoginActivity login, String mobile, String password, int loginType) {
        ((EditText) login.findViewById(R.id.txtUserID)).setText(mobile);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        ((Spinner) login.findViewById(R.id.l_a_loginActivity_UserType)).setSelection(loginType - 1);
        login.findViewById(R.id.email_sign_in_button).performClick();
        settle();
    }

    /** Taps a row of the main screen's drawer and gives the screen that it shows. */
    Fragment open(MainActivity main, int row) {
        ((ListView) main.findViewById(R.id.left_drawerList)).performItemClick(null, row, row);
        settle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String page(Fragment screen) {
        return shadowOf((WebView) screen.getView().findViewById(R.id.l_f_browser_WV)).getLastLoadedUrl();
    }

    /** The texts of a list screen's rows, as it shows them; none when it has no adapter. */
    static List<String> shown(ListFragment screen) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = screen.getListAdapter();
        // A null adapter gives an empty list rather than throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time.
            rows.add(texts(adapter.getView(i, null, screen.getListView())));
        }
        return rows;
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringJoiner all = new StringJoiner(", ");
        // Joins the non-empty texts of the descendants depth-first with ", ". Empty views are
        // skipped, so a row reads "a, b, c".
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                all.add(text);
            }
        }
        return all.toString();
    }
}
