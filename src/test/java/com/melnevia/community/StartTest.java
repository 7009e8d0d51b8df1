/*
 * Robolectric start-up tests, run on AppTest's base with a fixed 360×640 dp xhdpi screen and
 * native graphics so the screenshots render. The first test gets its intent from the package
 * manager rather than naming the splash class. It then follows the splash's hand-off: it waits for
 * a recorded start, checks the target, waits for the splash to finish, and opens that recorded
 * intent itself. The second test destroys the splash right after setup, then checks that no start
 * is recorded later.
 */
package com.melnevia.community;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.melnevia.community.common.MyApplication;
import com.melnevia.community.ui.activity.LauncherActivity;
import com.melnevia.community.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the launcher intent of the manifest opens the splash, which lands on the login screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTest {

    @Test
    public void splashLandsOnLoginWithoutSavedAccount() throws Exception {
        // Confirms that the application Robolectric built is the app's own Application subclass,
        // so its start-up code has run before any screen opens.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.melnevia.community");
        LauncherActivity splash = open(launch);
        System.out.println("Screen: " + splash.getClass().getSimpleName()
                + " -> " + screenshot(splash, "launcher"));

        // The splash does not start the next screen at once, so this polls until a start has been
        // recorded.
        waitFor(() -> started(splash) != null);
        Intent next = started(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The splash must also finish after handing over, not stay underneath the login screen.
        waitFor(splash::isFinishing);

        // Opens exactly the intent the splash sent, extras included, rather than a fresh one.
        LoginActivity login = open(next);
        System.out.println("Screen: " + login.getClass().getSimpleName()
                + " -> " + screenshot(login, "login"));
        assertTrue(login.findViewById(R.id.et_login_phone).isShown());
        assertTrue(login.findViewById(R.id.btn_login_commit).isShown());
    }

    @Test
    public void splashClosedBeforeItsTimersOpensNothing() {
        ActivityController<LauncherActivity> splash = Robolectric.buildActivity(LauncherActivity.class).setup();
        splash.pause().stop().destroy();
        // A deadline 3.5 s of wall time ahead, so the wait cannot end before any start the splash
        // scheduled would have fired.
        long end = System.currentTimeMillis() + 3_500;
        waitFor(() -> System.currentTimeMillis() > end);
        // Null means no activity start was recorded on the application after the splash was
        // destroyed.
        assertNull(shadowOf(app()).getNextStartedActivity());
    }
}
