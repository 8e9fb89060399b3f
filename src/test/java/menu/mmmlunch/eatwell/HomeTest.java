/*
 * Robolectric tests of the home screen and the screens it opens: the drawer header, order buttons,
 * menu versions, user refresh, news, order receipts, messages and the web page. Each test reaches
 * MainActivity either by logging in from the splash screen or from a stored session through
 * fromStart(). moveTo() and refetch() call LunchAPI directly and store the reply with
 * LunchManager.storeSession, so screens built afterwards read the changed state. write() runs
 * Realm transactions that change the shared AppState between screens.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tech.trask.mmmlunch.R;

public class HomeTest extends AppTest {
    /**
     * Tomorrow in London formatted "d MMM" with a US locale, the form order cards and receipts
     * show for the seed order's day.
     */
    private static final String TOMORROW = LocalDate.now(ZoneId.of("Europe/London")).plusDays(1).format(DateTimeFormatter.ofPattern("d MMM", Locale.US));

    private static Activity fromStart() {
        // Two steps from the splash screen, used where a session is already stored, land on the
        // home screen.
        return next(next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    private static Activity logIn() {
        // The first step from the splash screen is the launch screen, whose email and password
        // fields are filled.
        Activity launch = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        ((EditText) launch.findViewById(R.id.launchEmail)).setText(EMAIL);
        ((EditText) launch.findViewById(R.id.launchPassword)).setText(PASSWORD);
        launch.findViewById(R.id.launchLoginButton).performClick();
        // Waiting for the launch screen to finish means the login reply is stored before moving
        // on.
        waitFor(launch::isFinishing);
        return next(launch);
    }

    private static LunchAPI api() {
        return LunchManager.buildRetrofit().create(LunchAPI.class);
    }

    /** A registered user's move, saved as MapActivity saves it. */
    private static void moveTo(String route, String location) throws Exception {
        // The session is replaced by the server's reply, as after a move on the map.
        LunchManager.storeSession(app(), api().updateUserLocation(route, location, LunchManager.getAuthToken(app()), LunchManager.userAgent).execute().body());
    }

    /** The user's state fetched and stored, as a refresh does. */
    private static void refetch() throws Exception {
        LunchManager.storeSession(app(), api().refreshUser(LunchManager.getAuthToken(app()), LunchManager.userAgent).execute().body());
    }

    private static void write(Realm.Transaction change) {
        Realm.getDefaultInstance().executeTransaction(change);
    }

    private static AppState session() {
        return LunchManager.getManager();
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static int rows(Activity activity, int list) {
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the class started by the click. Taking the intent uses it up, so a later call
        // sees only newer starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String drawer(Activity main) {
        // The drawer's header is its first header view.
        return texts(((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0));
    }

    @Test
    public void homeShowsUserOrdersAndOrderButtons() {
        Activity main = logIn();
        // The banner and the menu both load in the background, so both are awaited before the page
        // text is read.
        waitFor(() -> ((ImageView) main.findViewById(R.id.summaryLogoBanner)).getDrawable() != null);
        waitFor(() -> session().getMenu() != null);
        assertTrue(shown(main).contains("Baguette Brothers\nLoyalty points: \n120\n"));
        assertTrue(shown(main).contains(TOMORROW + "\nHam & Cheese (White baguette)\n"));
        assertEquals("Sam Taylor\nsam@example.com\n", drawer(main));
        // A logged-in user with orders and an empty basket gets the single order button, with no
        // "no orders" text and no button group.
        assertFalse(visible(main, R.id.noOrdersText) || visible(main, R.id.fab_group) || !visible(main, R.id.fab_single));
        assertEquals(NewOrderCalActivity.class.getName(), click(main, R.id.fab_single));
        assertEquals(MessageListActivity.class.getName(), click(main, R.id.buttonContactUs));
    }

    @Test
    public void guestHomeIsBlankWithoutLoyaltyOrdersOrNews() throws Exception {
        AppState guest = new AppState();
        // A guest session holds only route r2's data from the new-user call, with no user, which
        // leaves the drawer empty and hides contact and loyalty.
        guest.setRouteData(api().getRouteForNewUser("r2", LunchManager.userAgent).execute().body());
        LunchManager.storeSession(app(), guest);
        Activity main = fromStart();
        settle();
        assertTrue(shown(main).contains("Green Bowl Kitchen\n"));
        assertEquals("", drawer(main));
        assertFalse(visible(main, R.id.buttonContactUs) || visible(main, R.id.loyaltyBox));
        assertEquals(View.GONE, main.findViewById(R.id.buttonNews).getVisibility());
        assertTrue(visible(main, R.id.noOrdersText) && visible(main, R.id.noOrdersIcon));
    }

    @Test
    public void aMenuWithNoItemsIsStoredAndOrderingAllowed() throws Exception {
        AppState guest = new AppState();
        guest.setRouteData(api().getRouteForNewUser("r2", LunchManager.userAgent).execute().body());
        LunchManager.storeSession(app(), guest);
        // A one-off server answers the menu with version 6 and no items. That menu is still
        // stored, and the single order button shows.
        HttpServer menu = answering(200, "{\"version\": 6, \"items\": []}");
        Activity main = fromStart();
        waitFor(() -> visible(main, R.id.fab_single));
        menu.stop(0);
        assertEquals(6, session().getMenu().getVersion());
    }

    @Test
    public void menuVersionDecidesOrderingAndBasketShowsItsButtons() throws Exception {
        logIn();
        waitFor(() -> session().getMenu() != null);
        // Route r1's menu is version 3, and after moving to r2 the downloaded menu is version 5.
        assertEquals(3, session().getMenu().getVersion());
        moveTo("r2", "l201");
        fromStart();
        waitFor(() -> session().getMenu().getVersion() == 5);
        moveTo("r1", "l101");
        // An empty receipt in the basket makes home show the button group, with basket and order
        // buttons, instead of the single button.
        write(r -> session().getBasket().add(r.copyToRealm(new Receipt())));
        Activity main = fromStart();
        settle();
        // After moving back to r1, the stored menu stays at version 5.
        assertEquals(5, session().getMenu().getVersion());
        assertTrue(visible(main, R.id.fab_group) && !visible(main, R.id.fab_single));
        assertEquals(NewOrderBasketActivity.class.getName(), click(main, R.id.fab_basket));
        assertEquals(NewOrderCalActivity.class.getName(), click(main, R.id.fab_order));

        write(r -> {
            // With no stored menu and the route id changed to r9, home shows neither the single
            // button nor the group.
            session().setMenu(null);
            session().getRoute().realmSet$id("r9");
        });
        Activity blocked = fromStart();
        waitFor(() -> !visible(blocked, R.id.fab_group));
        assertFalse(visible(blocked, R.id.fab_single));
    }

    @Test
    public void userRefreshRunsWhenAskedPendingOrDue() {
        logIn();
        settle();
        Order kept = session().getOrders().get(0);
        Intent refresh = new Intent(app(), MainActivity.class).putExtra("action", "refresh");
        // Each run clears the orders and expects the refresh to bring back the one order. Run 0
        // uses the "refresh" action, run 1 sets the pending flag, and run 2 clears the last
        // refresh time so one is due.
        for (int run = 0; run < 3; run++) {
            write(r -> session().getOrders().clear());
            if (run == 1) write(r -> session().setRefreshPending(true));
            if (run == 2) LunchManager.lastRefresh = null;
            Activity main = Robolectric.buildActivity(MainActivity.class, run == 0 ? refresh : new Intent()).setup().get();
            waitFor(() -> rows(main, R.id.orders_recycler_view) == 1 && !visible(main, R.id.noOrdersText));
        }
        // The refresh clears the pending flag set in run 1.
        assertFalse(session().isRefreshPending());

        write(r -> session().getOrders().clear());
        // A refresh made just now means none is due, so the cleared list stays empty.
        LunchManager.lastRefresh = new Date();
        Activity notDue = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertEquals(0, rows(notDue, R.id.orders_recycler_view));

        server.stop();
        // With the server stopped the refresh fails. The order is put back between create and
        // start, and a failed refresh leaves it shown.
        ActivityController<MainActivity> failing = Robolectric.buildActivity(MainActivity.class, refresh).create();
        write(r -> session().getOrders().add(kept));
        failing.start().resume().visible();
        waitFor(() -> !visible(failing.get(), R.id.noOrdersText));
        assertEquals(1, rows(failing.get(), R.id.orders_recycler_view));
    }

    @Test
    public void newsIsHighlightedUntilReadInNewsScreen() throws Exception {
        Activity main = logIn();
        refetch();
        int unread = main.getResources().getColor(R.color.colorBrandLightGreen);
        // Unread news colours the news button.
        assertEquals(unread, ((ColorDrawable) main.findViewById(R.id.buttonNews).getBackground()).getColor());
        waitFor(() -> shown(main).contains("You have unread news\nREAD\n"));
        assertEquals(NewsActivity.class.getName(), click(main, R.id.buttonNews));
        Activity news = start(NewsActivity.class, new Intent());
        assertTrue(shown(news).contains("New soups this week\nTry our pea & mint soup, on Tuesdays and Thursdays.\n"));
        assertEquals(1, rows(news, R.id.news_recycler_view));
        waitFor(() -> ((ImageView) news.findViewById(R.id.newsImage)).getDrawable() != null);
        Activity again = fromStart();
        assertTrue(visible(again, R.id.buttonNews));
        // Once news has been read, the button's background is no longer that plain colour.
        assertFalse(again.findViewById(R.id.buttonNews).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void orderCardOpensReceiptOfItsCollection() {
        Activity main = logIn();
        settle();
        Order seed = session().getOrders().get(0);
        ((RecyclerView) main.findViewById(R.id.orders_recycler_view)).getChildAt(0).performClick();
        // Tapping the first card opens the receipt for the seed order's collection.
        assertEquals(TOMORROW + "\nHolborn Station\nHolborn Station By the Kingsway exit\nHam & Cheese (White baguette)\n"
                + "Honey roast ham, mature cheddar, butter\nADD Extra cheese\nMEAL DEAL\nMeal deal: \nSea Salt Crisps, Still Water\nML1001\n",
                shown(next(main)));

        // one order by its time (12:30), one by its collection value that equals that time
        Order timed = new Order();
        Order byValue = new Order();
        timed.realmSet$collection(seed.getCollection());
        // 45000 seconds is 12.5 hours, so the timed order is collected at 12:30 after the seed's
        // collection value.
        timed.realmSet$collectionTime(seed.getCollection() + 45000);
        byValue.realmSet$collection(timed.getCollectionTime());
        timed.realmSet$name("Timed bowl");
        timed.realmSet$location(seed.getLocation());
        byValue.realmSet$location(seed.getLocation());
        write(r -> session().getOrders().addAll(r.copyToRealm(Arrays.asList(timed, byValue))));
        Activity home = fromStart();
        View timedCard = ((RecyclerView) home.findViewById(R.id.orders_recycler_view)).getChildAt(1);
        assertEquals(TOMORROW + "\n12:30\nTimed bowl\n", texts(timedCard));
        timedCard.performClick();
        Activity receipt = next(home);
        assertTrue(shown(receipt).startsWith(TOMORROW + "\n12:30\nHolborn Station\n"));
        // The receipt opened from the timed card lists both orders, the one whose time matches and
        // the one whose collection value equals that time.
        assertEquals(2, rows(receipt, R.id.receipt_recycler_view));

        Intent bySeedDay = new Intent().putExtra("collection", seed.getCollection());
        // Opened by the seed's collection value, the receipt lists only the seed order. A value
        // that matches no order closes the receipt.
        assertEquals(1, rows(start(ReceiptActivity.class, bySeedDay), R.id.receipt_recycler_view));
        assertTrue(start(ReceiptActivity.class, new Intent().putExtra("collection", 1)).isFinishing());
    }

    @Test
    public void messagesListSendAndCall() throws Exception {
        logIn();
        refetch();
        Activity chat = start(MessageListActivity.class, new Intent());
        assertEquals(1, rows(chat, R.id.reyclerview_message_list));
        assertTrue(shown(chat).contains("Call us or send us a message\nCALL US\nBaguette Brothers\nHi Sam, thanks for ordering with us!\n"));
        chat.findViewById(R.id.buttonCall).performClick();
        // CALL opens a tel: URI with the route's phone number.
        assertEquals("tel:02079460123", shadowOf(chat).getNextStartedActivity().getData().toString());

        EditText box = chat.findViewById(R.id.edittext_chatbox);
        // Sending with an empty box is done before any text is typed. Only the typed message is
        // then added and the box is cleared, without a dialog.
        chat.findViewById(R.id.button_chatbox_send).performClick();
        box.setText("Is there soup today?");
        chat.findViewById(R.id.button_chatbox_send).performClick();
        waitFor(() -> rows(chat, R.id.reyclerview_message_list) == 2);
        RecyclerView.Adapter<?> list = ((RecyclerView) chat.findViewById(R.id.reyclerview_message_list)).getAdapter();
        // The reply from the server and the sent message have different view types, 2 and 1.
        assertTrue(list.getItemViewType(0) == 2 && list.getItemViewType(1) == 1);
        assertEquals("", box.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        settle();
        assertTrue(shown(chat).contains("Is there soup today?\n"));

        box.setText("   ");
        // A message of only spaces brings up the "Crumbs!" dialog, and refetching shows that
        // nothing more was stored.
        chat.findViewById(R.id.button_chatbox_send).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Crumbs!"));
        refetch();
        assertEquals(2, rows(start(MessageListActivity.class, new Intent()), R.id.reyclerview_message_list));

        moveTo("r2", "l201");
        Activity noPhone = start(MessageListActivity.class, new Intent());
        // Route r2 has no phone number, so the call button hides and the heading asks only for a
        // message.
        assertFalse(visible(noPhone, R.id.buttonCall));
        assertTrue(shown(noPhone).startsWith("Send us a message\n"));
    }

    @Test
    public void webPageLoadsUrlAndStepsBack() {
        String first = server.baseUrl() + "/img/a.png";
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("url", first));
        WebView view = web.findViewById(R.id.webview);
        assertEquals(first, shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory(first);
        shadowOf(view).pushEntryToHistory(server.baseUrl() + "/img/b.png");
        // With two entries in history, two back presses lead to a single goBack call.
        for (int i = 0; i < 2; i++) web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        // Without a url extra the page finishes at once.
        assertTrue(start(WebViewActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void plainScreensShowTheirLayouts() {
        // These screens show only their layout's fixed text.
        assertEquals("Your order\n", shown(start(OrderActivity.class, new Intent())));
        assertEquals("Would you like anything else with your order?\n", shown(start(NewOrderUpsellActivity.class, new Intent())));
    }
}
