/*
 * Exercises signing in from the app's start screen under Robolectric. One test logs in, checks the
 * session, the stored token and the side bar name, then starts the app again to see the saved
 * session skip the form. Two more tests check that a refused password is reported in a dialog and
 * that an empty field is reported on the field itself, with nothing sent. launch feeds logIn, and
 * logIn and dialogTexts are package-visible static helpers.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tech.trask.mmmlunch.R;

public class LogInTest extends AppTest {

    /** LaunchActivity as the app's start opens it. */
    static Activity launch() {
        // Runs SplashActivity through create, start, resume and visible, then passes it to next.
        // The result is typed only as Activity: with a stored session, the returned screen itself
        // finishes and starts MainActivity, as the first test checks.
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /**
     * Casts the view to EditText, so an id that names another kind of view fails with
     * ClassCastException instead of being skipped.
     */
    static void fill(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Logs in through the form from the app's start; returns the MainActivity it opens. */
    static MainActivity logIn() {
        Activity launch = launch();
        fill(launch, R.id.launchEmail, EMAIL);
        fill(launch, R.id.launchPassword, PASSWORD);
        launch.findViewById(R.id.launchLoginButton).performClick();
        // Waits for the launch screen to finish before asking for the next screen, so the cast
        // below meets a screen that was actually left.
        waitFor(launch::isFinishing);
        return (MainActivity) next(launch);
    }

    /** The texts of the dialog shown last, or null when none is showing. */
    static String dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Yields null both when no dialog was ever created and when the latest one has been
        // dismissed, which lets callers poll with dialogTexts() != null.
        return dialog == null || !dialog.isShowing() ? null : texts(dialog.getWindow().getDecorView());
    }

    @Test
    public void logInSavesTheSessionAndTokenAndOpensMain() {
        MainActivity main = logIn();

        AppState session = LunchManager.getManager();
        assertEquals("Sam", session.getUser().getFirstname());
        assertTrue(session.getUser().isManaged());
        assertEquals("r1", session.getRoute().getId());
        assertTrue(session.getToken().startsWith("tk-"));
        // The token must also be written to the private settings preferences under the key token,
        // equal to the one held in memory.
        assertEquals(session.getToken(), app().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("token", null));
        assertEquals("Sam Taylor", ((TextView) main.findViewById(R.id.sideBarName)).getText().toString());

        // With the session stored, the next start goes straight on to MainActivity.
        Activity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedLogInIsToldAndStays() {
        Activity launch = launch();
        fill(launch, R.id.launchEmail, EMAIL);
        fill(launch, R.id.launchPassword, "not-my-password");
        launch.findViewById(R.id.launchLoginButton).performClick();
        waitFor(() -> dialogTexts() != null);

        // The dialog's texts are passed as the assertion message, so a failure shows what was
        // actually displayed.
        assertTrue(dialogTexts(), dialogTexts().contains("Your email or password is incorrect."));
        // A refused log-in keeps the form open, starts no screen and leaves no user in the
        // session.
        assertFalse(launch.isFinishing());
        assertNull(shadowOf(launch).getNextStartedActivity());
        assertNull(LunchManager.getManager().getUser());
    }

    @Test
    public void anEmptyFieldIsToldAndNothingIsSent() {
        Activity launch = launch();
        fill(launch, R.id.launchEmail, EMAIL);
        launch.findViewById(R.id.launchLoginButton).performClick();
        // Settles instead of waiting for a condition, since validation stops the attempt before
        // any request and no dialog should appear.
        settle();

        // The missing password is reported as an error on the password field itself, not in a
        // dialog.
        assertEquals("Please enter your password", ((EditText) launch.findViewById(R.id.launchPassword)).getError().toString());
        assertNull(dialogTexts());
        assertNull(shadowOf(launch).getNextStartedActivity());
    }
}
