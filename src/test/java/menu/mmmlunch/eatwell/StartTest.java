/*
 * Checks the app's start. The splash screen closes itself and opens LaunchActivity with the login
 * form. Its Find button asks for MapActivity with a "newuser" extra. Once a guest has picked a
 * collection point, a new launch goes straight to MainActivity.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import tech.trask.mmmlunch.R;

public class StartTest extends AppTest {

    @Test
    public void splashOpensLaunchWithLogInForm() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Activity launch = next(splash);
        assertTrue(launch instanceof LaunchActivity);
        assertTrue(launch.findViewById(R.id.launchLoginButton).isShown());
        // Prints the first screen's texts to the test output so they can be read there.
        System.out.println("== First screen: " + launch.getClass().getSimpleName() + "\n" + texts(launch.getWindow().getDecorView()));

        launch.findViewById(R.id.launchFindButton).performClick();
        // Reads the intent that was started, without building the map activity.
        Intent map = shadowOf(launch).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue(map.getStringExtra("newuser") != null);
    }

    @Test
    public void aChosenCollectionPointIsAStoredSession() {
        SignUpTest.guestAt(51.5170, -0.1200);

        Activity launch = LogInTest.launch();
        // The session stored by guestAt makes the launch screen finish and forward to
        // MainActivity.
        assertTrue(launch.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
