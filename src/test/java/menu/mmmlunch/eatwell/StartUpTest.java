/*
 * Checks what LunchManager does at start as the manifest's application class. OneSignal is
 * initialised, Realm's default configuration is at schema 7 with SchemaMigration, and one AppState
 * row with state 1 exists. The launch screen is fixed to portrait. It also checks the push tags
 * sendUserTags hands to OneSignal for a guest, a logged-in user and a vendor. Those tags are read
 * back through reflection before OneSignal syncs them.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.google.gson.Gson;
import com.onesignal.OneSignal;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** LunchManager.onCreate as the manifest's application, and the push tags it sends. */
public class StartUpTest extends AppTest {

    @Test
    public void theApplicationSetsUpPushPortraitAndRealmAtSchema7() {
        assertTrue(app() instanceof LunchManager);

        // OneSignal was set up: it answers its state, and its start logged that FCM is not here.
        assertTrue(OneSignal.getPermissionSubscriptionState() != null);
        // The log line shows that OneSignal's start ran even though FCM is not on the test
        // classpath.
        assertTrue(ShadowLog.getLogsForTag("OneSignal").stream().anyMatch(log -> log.msg.contains("FCM library is missing")));

        RealmConfiguration config = Realm.getDefaultConfiguration();
        assertEquals(7, config.getSchemaVersion());
        assertTrue(config.getMigration() instanceof SchemaMigration);
        // Start-up has already made the one session row with state 1.
        assertEquals(1, Realm.getDefaultInstance().where(AppState.class).equalTo("state", 1).findAll().size());

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, LogInTest.launch().getRequestedOrientation());
    }

    /** The tags the app handed to OneSignal, as OneSignal keeps them until it syncs. */
    private static JSONObject sentTags() throws Exception {
        // Calls OneSignal's non-public static getTags(boolean) with false; the object it returns
        // holds the pending tags as a JSONObject in its field named result.
        Method getTags = Class.forName("com.onesignal.OneSignalStateSynchronizer").getDeclaredMethod("getTags", boolean.class);
        getTags.setAccessible(true);
        Object result = getTags.invoke(null, false);
        Field tags = result.getClass().getDeclaredField("result");
        tags.setAccessible(true);
        return (JSONObject) tags.get(result);
    }

    @Test
    public void aGuestIsTaggedAsGuest() throws Exception {
        // With no user logged in, the tags mark a guest.
        LunchManager.sendUserTags();
        assertEquals("guest", sentTags().getString("user_type"));
    }

    @Test
    public void aUserIsTaggedWithTypeIdNamesAndRouteAndAVendorAsVendor() throws Exception {
        LunchManager.sendUserTags();
        // Tags are read after logIn without another sendUserTags call, so logging in sends the
        // user's tags itself.
        LogInTest.logIn();
        JSONObject tags = sentTags();
        // The route id r1 is sent as a tag key with the value true.
        assertEquals("user u1 Sam Taylor true", tags.getString("user_type") + " " + tags.getString("user_id") + " "
                + tags.getString("first_name") + " " + tags.getString("last_name") + " " + tags.getBoolean("r1"));

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // A reply giving the role vendor sets the user type to 2, and sendUserTags then tags the
        // user as vendor.
        LunchManager.updateManager(new Gson().fromJson("{\"user\":{\"id\":\"u1\",\"role\":\"vendor\"}}", AppState.class), realm);
        realm.commitTransaction();
        assertEquals(2, LunchManager.getManager().getUser().getUserType());
        LunchManager.sendUserTags();
        assertEquals("vendor", sentTags().getString("user_type"));
    }
}
