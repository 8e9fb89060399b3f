/*
 * Drives the collection-point map screen under Robolectric and reads back the location tile, the
 * map's markers and camera, dialogs and the session. Inputs are a simulated GPS location, a
 * granted or refused location permission, and names typed into the search bar. Private helpers
 * open the screen the way the launch screen does, answer the permission request, fetch the
 * GoogleMap and press the tile's browse button to reach the next screen. Tests rely on order: the
 * location and grant are set before the screen opens. They also wait for the browse button before
 * reading the map, since results arrive after the screen is shown.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import com.sun.net.httpserver.HttpServer;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tech.trask.mmmlunch.R;

public class MapTest extends AppTest {
    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    /** MapActivity as LaunchActivity's "find my collection point" opens it. */
    private static ActivityController<MapActivity> openFromLaunch() {
        // Starts LaunchActivity and clicks its find button, then builds MapActivity from the very
        // Intent that click started, so any extras it carries reach the map. setup runs create,
        // start, resume and visible.
        LaunchActivity launch = start(LaunchActivity.class, new Intent(app(), LaunchActivity.class));
        launch.findViewById(R.id.launchFindButton).performClick();
        return Robolectric.buildActivity(MapActivity.class, shadowOf(launch).getNextStartedActivity()).setup();
    }

    /** A last known fix between Holborn and Covent Garden. */
    private static void setLocation() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5150);
        fix.setLongitude(-0.1220);
        // The position is stamped with the current time and delivered through the shadow
        // LocationManager as a simulated update.
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
    }

    /**
     * Grants before calling back on a granted answer, so the shadow application already reports
     * the permission when the callback runs. The request code passed is 1.
     */
    private static void answerPermission(MapActivity map, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            grant();
        }
        map.onRequestPermissionsResult(1, new String[]{FINE}, new int[]{result});
    }

    /**
     * Only the key-down half of Enter is dispatched after the text is set.
     */
    private static void searchByName(MapActivity map, String name) {
        EditText query = map.findViewById(R.id.search_bar_text);
        query.setText(name);
        query.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static GoogleMap mapOf(MapActivity map) {
        // A one-slot array lets the callback lambda store the map, since captured locals must be
        // effectively final. The map is read straight after getMapAsync, so this returns null
        // unless the callback has already run.
        GoogleMap[] ready = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> ready[0] = m);
        return ready[0];
    }

    private static String tile(MapActivity map) {
        return texts(map.findViewById(R.id.mapLocTile));
    }

    private static Activity browse(MapActivity map) {
        // The browse button shows only once a location fills the tile. The click's start is then
        // awaited with peek, which leaves the recorded Intent in place for next.
        waitFor(() -> map.findViewById(R.id.mapLocBrowseBtn).isShown());
        map.findViewById(R.id.mapLocBrowseBtn).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        return next(map);
    }

    @Test
    public void nearbySearchMarksEachResultAndShowsTheFirst() {
        setLocation();
        MapActivity map = openFromLaunch().get();
        // Opening without the permission makes the screen request fine location at once, and no
        // dialog appears before the answer.
        assertEquals(FINE, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);
        assertNull("nothing told before the answer", ShadowDialog.getLatestDialog());

        answerPermission(map, PackageManager.PERMISSION_GRANTED);
        waitFor(() -> map.findViewById(R.id.mapLocBrowseBtn).isShown());
        assertEquals("Holborn Station\nBy the Kingsway exit\n12:00 - 13:00\nMon - Fri\nTaking orders\nBROWSE MENU\n", tile(map));
        GoogleMap google = mapOf(map);
        List<Marker> markers = google.getMarkers();
        // Five results come back, and their markers are added nearest first, each tagged with the
        // MapLocation whose name it shows.
        assertEquals(5, markers.size());
        String[] nearestFirst = {"Holborn Station", "Covent Garden Piazza", "Southbank Centre", "Waterloo Station", "Bank Junction"};
        for (int i = 0; i < markers.size(); i++) {
            assertEquals(nearestFirst[i], markers.get(i).getTitle());
            assertEquals(nearestFirst[i], ((MapLocation) markers.get(i).getTag()).getName());
        }
        // The nearest result's info window is open and the my-location layer is on. The camera
        // fits all markers, which leaves it zoomed out below the single-result level of 14.
        assertTrue(markers.get(0).isInfoWindowShown());
        assertTrue(google.isMyLocationEnabled());
        assertTrue("several results fit the bounds", google.getCameraPosition().zoom < 14f);
        assertEquals(51.51025, google.getCameraPosition().target.latitude, 1e-9);
    }

    @Test
    public void nameSearchZoomsOnOneResultAndTellsWhenNoneMatch() {
        MapActivity map = openFromLaunch().get();
        // A lower-case name still finds the Greenwich point, whose tile reports that it is closed
        // this week.
        searchByName(map, "greenwich");
        waitFor(() -> map.findViewById(R.id.mapLocBrowseBtn).isShown());
        assertTrue(tile(map).startsWith("Greenwich Park Gate\nKing William Walk\n11:30 - 13:30\nEvery day\nClosed this week\n"));
        GoogleMap google = mapOf(map);
        assertEquals(1, google.getMarkers().size());
        // With a single result, the camera centres on its marker at exactly zoom 14.
        assertEquals(14f, google.getCameraPosition().zoom, 0f);
        assertEquals(google.getMarkers().get(0).getPosition(), google.getCameraPosition().target);

        // A name with no match resets the tile, explains in a dialog that nothing has that name,
        // and hides the browse button.
        searchByName(map, "Atlantis");
        waitFor(() -> tile(map).startsWith("Nowhere found nearby"));
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("with that name"));
        assertFalse(map.findViewById(R.id.mapLocBrowseBtn).isShown());
    }

    @Test
    public void anEmptyReplyIsToldAsNothingFound() throws Exception {
        // The test expects an empty JSON array reply to be handled like a search that matched
        // nothing. The HttpServer is stopped once the tile has changed.
        HttpServer empty = answering(200, "[]");
        MapActivity map = openFromLaunch().get();
        searchByName(map, "holborn");
        waitFor(() -> tile(map).startsWith("Nowhere found nearby"));
        empty.stop(0);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("with that name"));
    }

    @Test
    public void aFixBeforeTheMapIsReadyIsSearchedOnceItIs() {
        setLocation();
        grant();
        // Only create runs at first, and settle lets the location arrive before start. The test
        // then checks that this pending location is searched once start, resume and visible bring
        // the map up.
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, new Intent(app(), MapActivity.class)).create();
        settle(); // the fix comes while the screen is not yet started, so with no map
        controller.start().resume().visible();
        waitFor(() -> controller.get().findViewById(R.id.mapLocBrowseBtn).isShown());
        assertEquals(5, mapOf(controller.get()).getMarkers().size());
    }

    @Test
    public void refusedPermissionAsksWithRationaleThenShowsDeniedAndCantFindYou() {
        // With the rationale flag set, opening the screen shows the rationale AlertDialog before
        // any request is made.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        ActivityController<MapActivity> controller = openFromLaunch();
        MapActivity map = controller.get();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.permission_rationale_location), shadowOf(rationale).getMessage());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the work posted by the click run before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FINE, shadowOf(map).getLastRequestedPermission().requestedPermissions[0]);

        // Denying, then pausing and resuming, brings up the denied dialog, and the tile then says
        // the user cannot be located.
        answerPermission(map, PackageManager.PERMISSION_DENIED);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog denied = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.location_permission_denied), shadowOf(denied).getMessage());
        assertTrue(tile(map).startsWith("We can't find you!"));
    }

    @Test
    public void newUserChoiceStoresRouteAndSectionThenOpensMain() {
        setLocation();
        grant();
        MapActivity map = openFromLaunch().get();
        waitFor(() -> map.findViewById(R.id.mapLocBrowseBtn).isShown());
        // Index 2 is the third nearest marker, Southbank Centre, so the tile switches to that
        // point.
        mapOf(map).performMarkerClick(mapOf(map).getMarkers().get(2));
        assertTrue(tile(map).startsWith("Southbank Centre\nRiverside entrance\n"));

        assertTrue(browse(map) instanceof MainActivity);
        AppState session = LunchManager.getManager();
        // A guest's choice stores route r2 and menu section l202 while the session keeps no user.
        assertNull(session.getUser());
        assertEquals("r2", session.getRoute().getId());
        assertEquals("l202", session.findMenuSection().getId());
    }

    @Test
    public void registeredUserChoiceMovesThemOnTheServerAndNewUserResets() {
        grant();
        // Signs in by hand first, so the session holds the registered user on route r1 before the
        // map opens.
        LaunchActivity launch = start(LaunchActivity.class, new Intent(app(), LaunchActivity.class));
        ((EditText) launch.findViewById(R.id.launchEmail)).setText(EMAIL);
        ((EditText) launch.findViewById(R.id.launchPassword)).setText(PASSWORD);
        launch.findViewById(R.id.launchLoginButton).performClick();
        waitFor(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals("r1", LunchManager.getManager().getRoute().getId());

        MapActivity map = start(MapActivity.class, new Intent(app(), MapActivity.class));
        searchByName(map, "waterloo");
        // Choosing Waterloo moves the registered user to route r2 and section l201 while keeping
        // the same user.
        assertTrue(browse(map) instanceof MainActivity);
        AppState session = LunchManager.getManager();
        assertEquals(EMAIL, session.getUser().getEmail());
        assertEquals("r2", session.getRoute().getId());
        assertEquals("l201", session.findMenuSection().getId());

        // Opening with newuser set to the string true clears both the user and the route data.
        start(MapActivity.class, new Intent(app(), MapActivity.class).putExtra("newuser", "true"));
        assertNull(LunchManager.getManager().getUser());
        assertNull(LunchManager.getManager().getRouteData());
    }

    @Test
    public void failedChoiceShowsProblemAndRevertsButton() {
        grant();
        MapActivity map = openFromLaunch().get();
        searchByName(map, "bank junction");
        waitFor(() -> map.findViewById(R.id.mapLocBrowseBtn).isShown());
        // The server is stopped after results are shown, and the test then expects the selection
        // made by the click to fail.
        server.stop();
        CircularProgressButton button = map.findViewById(R.id.mapLocBrowseBtn);
        button.performClick();
        // Waits until the latest dialog is a support-library AlertDialog, the kind the problem
        // message is read from.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("There's been a problem selecting this collection location."));
        // After the failure, the progress button stops animating and is enabled again, and no
        // screen is started.
        assertFalse(button.isAnimating());
        assertTrue(button.isEnabled());
        assertNull(shadowOf(map).peekNextStartedActivity());
    }
}
