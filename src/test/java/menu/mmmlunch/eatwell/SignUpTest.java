/*
 * Drives a guest through sign-up across Robolectric activities. guestAt fakes a GPS fix and walks
 * from launch through the map to MainActivity until a menu is stored. guestAtCheckout then goes
 * through calendar, categories and menu to order a Greek Salad, and that order leads to
 * CreateUserActivity. find searches the view tree depth-first by exact text or by the type of a
 * view's tag, and tap clicks the nearest ancestor that has a click listener. The tests check that
 * a successful sign-up stores the user and moves the pending order into the basket, and that blank
 * fields and an email already in use are reported.
 */
package menu.mmmlunch.eatwell;

import static menu.mmmlunch.eatwell.LogInTest.dialogTexts;
import static menu.mmmlunch.eatwell.LogInTest.fill;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Date;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tech.trask.mmmlunch.R;

public class SignUpTest extends AppTest {

    /** The first view under root that shows this text, or, with a tag of this type, carries one. */
    private static View find(View root, String text, Class<?> tag) {
        // Either match is enough; text must equal the shown text exactly. Children are searched in
        // order, so the first match found wins.
        if ((text != null && root instanceof TextView && text.equals(((TextView) root).getText().toString()))
                || (tag != null && tag.isInstance(root.getTag()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text, tag);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view, or the nearest view holding it that reacts to a tap. */
    private static void tap(View view) {
        // A label inside a card or grid cell often has no listener of its own, so the loop climbs
        // through parents until it finds one that does.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View screen(Activity activity) {
        // The decor view is the root of the whole window, so find searches every view on the
        // screen.
        return activity.getWindow().getDecorView();
    }

    /** A guest from the app's start who chose the collection point nearest to here; MainActivity with the menu. */
    static Activity guestAt(double latitude, double longitude) {
        // The permission is granted first so the app may read the fix that simulateLocation feeds
        // to the LocationManager below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // The fix is stamped with the current time.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        Activity launch = LogInTest.launch();
        // The Find button opens the map for a new user, as StartTest checks.
        launch.findViewById(R.id.launchFindButton).performClick();
        Activity map = next(launch);
        // The browse button only shows once the map screen is ready, so the click waits for it.
        waitFor(() -> map.findViewById(R.id.mapLocBrowseBtn).isShown());
        map.findViewById(R.id.mapLocBrowseBtn).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Activity main = next(map);
        // MainActivity loads the menu in the background, so the method returns only after it is
        // stored in the session.
        waitFor(() -> LunchManager.getManager().getMenu() != null);
        return main;
    }

    /**
     * A guest at Holborn picks the first date, a Greek Salad (no extras, no meal deal) and takes its
     * note; LunchManager.getNextStepActivity then sends the guest on to sign up.
     */
    private static Activity guestAtCheckout() {
        // These coordinates select the collection point the first test expects, with route r1 and
        // location l101.
        Activity main = guestAt(51.5170, -0.1200);
        main.findViewById(R.id.fab_single).performClick();
        Activity calendar = next(main);
        // Date cells in the calendar grid carry a Date tag, so this picks the first date in the
        // grid.
        tap(find(calendar.findViewById(R.id.grid), null, Date.class));
        Activity categories = next(calendar);
        tap(find(screen(categories), "Salads", null));
        Activity menu = next(categories);
        View card = find(screen(menu), "Greek Salad", null);
        // Climbs from the item's title up to its card, so the order button clicked belongs to that
        // item and not to another card.
        while (card.getId() != R.id.menu_card_view) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.orderButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The order moves on to the next screen later, so this waits until an activity has been
        // started.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        return next(menu);
    }

    /**
     * Fills the four fields in and submits; callers choose the email, which decides whether
     * sign-up can succeed.
     */
    private static void fillIn(Activity create, String email) {
        fill(create, R.id.createFirstName, "Alex");
        fill(create, R.id.createLastName, "Morgan");
        fill(create, R.id.createEmail, email);
        fill(create, R.id.createPassword, "secret1");
        create.findViewById(R.id.createUserButton).performClick();
    }

    @Test
    public void aGuestSignsUpAtCheckoutAndThePendingOrderGoesToTheBasket() {
        Activity create = guestAtCheckout();
        assertTrue(create instanceof CreateUserActivity);

        fillIn(create, "alex@example.com");
        // The activity finishes only once sign-up has succeeded.
        waitFor(create::isFinishing);
        AppState session = LunchManager.getManager();
        User user = session.getUser();
        // Joining the three values checks name and email in one assertion.
        assertEquals("Alex Morgan alex@example.com", user.getFirstname() + " " + user.getLastname() + " " + user.getEmail());
        assertTrue(user.isRegistered());
        assertEquals("r1", session.getRoute().getId());
        assertEquals("l101", user.getDefaultChoice().getRouteLocation());
        // The token kept in the session must be the one getAuthToken returns for the app.
        assertEquals(session.getToken(), LunchManager.getAuthToken(app()));

        Activity basket = next(create);
        assertTrue(basket instanceof NewOrderBasketActivity);
        // The basket fills after the activity starts. The pending m107 order arrives in it with an
        // order id, and the receipt is then cleared.
        waitFor(() -> session.getBasket().size() == 1);
        assertEquals("m107", session.getBasket().get(0).getMenuId());
        assertTrue(session.getBasket().get(0).getOrderId() != null);
        assertNull(session.getReceipt());
    }

    @Test
    public void emptyFieldsAndATakenEmailAreTold() {
        Activity create = guestAtCheckout();

        // Submitting with every field empty marks the first name field with an error and shows no
        // dialog.
        create.findViewById(R.id.createUserButton).performClick();
        settle();
        assertEquals("Please fill this in", ((EditText) create.findViewById(R.id.createFirstName)).getError().toString());
        assertNull(dialogTexts());

        // EMAIL belongs to an existing account, so the reply is a dialog. The screen stays open,
        // no user is stored, and the pending receipt is kept.
        fillIn(create, EMAIL);
        waitFor(() -> dialogTexts() != null);
        assertTrue(dialogTexts(), dialogTexts().contains("An account with that email address already exists."));
        assertFalse(create.isFinishing());
        assertNull(LunchManager.getManager().getUser());
        assertEquals("m107", LunchManager.getManager().getReceipt().getMenuId());
    }
}
