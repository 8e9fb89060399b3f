/*
 * Tests LunchManager's single stored AppState session row. getManager finds the row or creates it.
 * updateManager merges a parsed server reply into the row inside an open transaction.
 * refreshManager swaps the row for a new empty one, and removeFromBasket removes a basket entry by
 * index. Many checks use assertSame on managed objects, to show that the same stored object is
 * reused and not replaced by a new one.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The session the app keeps in Realm, through LunchManager. */
public class SessionTest extends AppTest {

    /**
     * Dates in the test replies are parsed in yyyy-MM-dd form.
     */
    private static final Gson GSON = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();

    /** Saves a reply of the user call as MainActivity's refresh does. */
    private static void update(String reply) {
        Realm realm = Realm.getDefaultInstance();
        // updateManager writes to Realm, so it runs between beginTransaction and
        // commitTransaction.
        realm.beginTransaction();
        LunchManager.updateManager(GSON.fromJson(reply, AppState.class), realm);
        realm.commitTransaction();
    }

    private static List<AppState> stored() {
        // Returns every AppState row, so a size or single-element check proves there is only one
        // row.
        return Realm.getDefaultInstance().where(AppState.class).findAll();
    }

    private static List<String> names(List<Order> orders) {
        List<String> names = new ArrayList<>();
        for (Order o : orders) {
            names.add(o.getName());
        }
        return names;
    }

    @Test
    public void getManagerKeepsOneRowWithId1AndMakesItWhenMissing() throws Exception {
        AppState first = LunchManager.getManager();
        // The session row is the one whose state is 1; StartUpTest looks it up by that value.
        assertEquals(1, first.getState());
        assertEquals(Collections.singletonList(first), stored());

        forgetManager();
        // After forgetManager, getManager gives back the stored row rather than creating a second
        // one, and the count below stays at 1.
        assertSame(first, LunchManager.getManager());
        assertEquals(1, stored().size());

        // With the row deleted, the next getManager call has nothing to find and must create a new
        // one.
        Realm.getDefaultInstance().executeTransaction(realm -> first.deleteFromRealm());
        forgetManager();
        AppState made = LunchManager.getManager();
        assertNotSame(first, made);
        assertEquals(1, made.getState());
        assertEquals(Collections.singletonList(made), stored());
    }

    @Test
    public void updateReplacesWhatTheReplyGivesAndKeepsTheRest() {
        // The first reply fills every part of the session, so the later replies can show which
        // parts they leave alone.
        update("{\"token\":\"t1\",\"token_expiry\":2000000000,\"user\":{\"id\":\"u1\",\"firstname\":\"Sam\"},"
                + "\"orders\":[{\"name\":\"Soup\"}],\"basket\":[{\"name\":\"Wrap\"}],"
                + "\"msgs\":[{\"message\":\"Hi\"}],\"news\":[{\"id\":\"n1\"}]}");
        AppState session = LunchManager.getManager();
        User user = session.getUser();
        assertTrue(user.isManaged());

        // This reply carries only token and orders; every other part of the session must survive
        // it.
        update("{\"token\":\"t2\",\"orders\":[{\"name\":\"Salad\"},{\"name\":\"Bowl\"}]}");
        assertEquals("t2", session.getToken());
        assertEquals(Arrays.asList("Salad", "Bowl"), names(session.getOrders()));
        // The replaced orders are stored in Realm, not left as plain parsed objects.
        assertTrue(session.getOrders().get(0).isManaged());
        assertEquals(2000000000, session.getTokenExpiry());
        // A reply with no user keeps the same User object.
        assertSame(user, session.getUser());
        // The reply's basket entries end up in previousOrders.
        assertEquals(Arrays.asList("Wrap"), names(session.getPreviousOrders()));
        assertEquals("Hi", session.getMessages().get(0).getMessage());
        assertEquals("n1", session.getNews().get(0).getId());

        // A user with the same id but a new name is updated in place: it is the same object, now
        // with the new first name.
        update("{\"user\":{\"id\":\"u1\",\"firstname\":\"Samantha\"}}");
        assertSame(user, session.getUser());
        assertEquals("Samantha", user.getFirstname());
    }

    @Test
    public void refreshManagerPutsAFreshSessionInPlaceOfTheStoredOne() {
        update("{\"token\":\"t1\",\"user\":{\"id\":\"u1\",\"firstname\":\"Sam\"}}");
        AppState old = LunchManager.getManager();

        // The old row is deleted, so it becomes invalid, and a fresh row with state 1 and no user,
        // token or basket takes its place.
        LunchManager.refreshManager();
        AppState fresh = LunchManager.getManager();
        assertNotSame(old, fresh);
        assertFalse(old.isValid());
        assertEquals(1, fresh.getState());
        assertNull(fresh.getUser());
        assertNull(fresh.getToken());
        assertTrue(fresh.getBasket().isEmpty());
        assertEquals(Collections.singletonList(fresh), stored());
    }

    @Test
    public void removeFromBasketRemovesByIndexAndIgnoresAnIndexPastTheEnd() {
        // Adds A, B and C to the basket within one transaction.
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (String id : new String[] {"A", "B", "C"}) {
                Receipt order = new Receipt();
                order.setOrderId(id);
                LunchManager.getManager().getBasket().add(realm.copyToRealm(order));
            }
        });

        // Removing index 1 takes out B and leaves [A, C]; index 2 is then past the end of a
        // two-item list and changes nothing.
        LunchManager.removeFromBasket(1);
        LunchManager.removeFromBasket(2);

        List<String> left = new ArrayList<>();
        for (Receipt r : LunchManager.getManager().getBasket()) {
            left.add(r.getOrderId());
        }
        assertEquals(Arrays.asList("A", "C"), left);
    }
}
