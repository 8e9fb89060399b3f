/*
 * Checks the main screen's menus after log-in. The toolbar's About Us entry opens the vendor's
 * about text and is absent for a vendor without one. The drawer's log-out clears the session and
 * returns to the log-in screen, and help opens the chat conversations. Sessions come from the
 * logIn and guestAt helpers against the stub server.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import com.freshchat.consumer.sdk.Freshchat;

import org.junit.Test;

import tech.trask.mmmlunch.R;

public class AboutLogOutHelpTest extends AppTest {

    /**
     * The toolbar menu, in which About Us is looked for under item id 1.
     */
    private static Menu toolbarMenu(Activity main) {
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    private static Menu drawerMenu(Activity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    @Test
    public void aboutUsShowsTheVendorsAboutText() {
        MainActivity main = LogInTest.logIn();
        Menu menu = toolbarMenu(main);
        assertEquals("ABOUT US", menu.findItem(1).getTitle().toString());

        menu.performIdentifierAction(1, 0);
        Activity about = next(main);
        assertTrue(about instanceof AboutActivity);
        String text = ((TextView) about.findViewById(R.id.aboutText)).getText().toString();
        assertTrue(text, text.startsWith("Baguette Brothers have baked in London since 2009."));
    }

    @Test
    public void aVendorWithNoAboutTextHasNoAboutUs() {
        // A guest at these coordinates lands on route r2, whose vendor has no about text in the
        // stub data.
        Activity main = SignUpTest.guestAt(51.5031, -0.1132);
        assertEquals("r2", LunchManager.getManager().getRoute().getId());
        assertNull(toolbarMenu(main).findItem(1));
    }

    @Test
    public void logOutResetsTheSessionAndChatUserAndReturnsToLogIn() {
        MainActivity main = LogInTest.logIn();
        assertEquals("Sam", Freshchat.getInstance(main).getUser().getFirstName());

        drawerMenu(main).performIdentifierAction(R.id.nav_logout, 0);
        assertTrue(main.isFinishing());
        assertNull(LunchManager.getManager().getUser());
        assertNull(LunchManager.getManager().getRouteData());
        assertNull(Freshchat.getInstance(main).getUser().getFirstName());
        // "no-token" is what getAuthToken returns once the stored token is gone.
        assertEquals("no-token", LunchManager.getAuthToken(main));

        Intent intent = shadowOf(main).peekNextStartedActivity();
        // The log-in screen is started with CLEAR_TOP, which clears the activities above it in the
        // task.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        Activity launch = next(main);
        assertTrue(launch instanceof LaunchActivity);
        assertFalse(launch.isFinishing());
        assertTrue(launch.findViewById(R.id.launchLoginButton).isShown());
    }

    @Test
    public void helpShowsTheChatConversations() {
        MainActivity main = LogInTest.logIn();
        // Compares against the count taken before the tap, since the count is static and earlier
        // tests may have raised it.
        int shown = Freshchat.getConversationsShownCount();

        drawerMenu(main).performIdentifierAction(R.id.nav_help, 0);
        assertEquals(shown + 1, Freshchat.getConversationsShownCount());
        assertFalse(main.isFinishing());
    }
}
