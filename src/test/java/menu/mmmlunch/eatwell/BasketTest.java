/*
 * Robolectric tests of the basket screen and the payment page, run against the test server that
 * AppTest provides. logIn() signs Sam in and waits for the menu, and pending() writes the Receipt
 * that the calendar would make. open() then builds NewOrderBasketActivity so that it sends that
 * receipt and handles the reply. The tests read the shared AppState through m() and check what was
 * started and which dialog showed. The controller field keeps the last basket so a test can later
 * pause and resume it to check payment status. pending() reads the route and menu section, so
 * logIn() must come first.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import tech.trask.mmmlunch.R;

/** Jobs 12 and 13: the basket (NewOrderBasketActivity, BasketItemAdapter) and payment (PaymentActivity). */
public class BasketTest extends AppTest {
    /**
     * Day boundaries are worked out in London time, so "tomorrow" is the same day the server and
     * app use whatever zone the host runs in.
     */
    private static final ZoneId LONDON = ZoneId.of("Europe/London");

    /**
     * Set by open() and kept so payment tests can drive this same basket through pause, stop,
     * restart and resume.
     */
    private ActivityController<NewOrderBasketActivity> controller;

    /** Logs Sam in through LaunchActivity, moved to another collection point when given; MainActivity downloads the menu. */
    private static void logIn(String route, String location) throws Exception {
        LaunchActivity launch = start(LaunchActivity.class, null);
        ((EditText) launch.findViewById(R.id.launchEmail)).setText(EMAIL);
        ((EditText) launch.findViewById(R.id.launchPassword)).setText(PASSWORD);
        launch.findViewById(R.id.launchLoginButton).performClick();
        // Waiting for the launch screen to finish means the login reply has been handled and a
        // session stored before anything reads it.
        waitFor(launch::isFinishing);
        if (route != null) {
            // The move is made on the server and its reply stored as the session before leaving
            // the launch screen, so the screens that follow work with the new route.
            LunchManager.storeSession(app(), api().updateUserLocation(route, location, LunchManager.getAuthToken(app()), LunchManager.userAgent).execute().body());
        }
        next(launch);
        // pending() reads the route and the menu section, so nothing can go on until the menu is
        // stored.
        waitFor(() -> m().getMenu() != null);
    }

    private static LunchAPI api() {
        return LunchManager.buildRetrofit().create(LunchAPI.class);
    }

    /** The pending order as the calendar makes it: a menu, a day from today, a London time in minutes (0: none). */
    private static Receipt pending(String menu, int day, int minutes) {
        // Midnight of the chosen day in epoch seconds; day 1 gives the start of tomorrow in
        // London.
        long midnight = LocalDate.now(LONDON).plusDays(day).atStartOfDay(LONDON).toEpochSecond();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Receipt r = realm.createObject(Receipt.class);
        // Date takes milliseconds, hence the factor of 1000.
        r.setCollectionDate(new Date(midnight * 1000));
        r.setRoute(m().getRoute().getId());
        r.setLocation(m().findMenuSection().getId());
        r.setMenuId(menu);
        // Collection time is epoch seconds, midnight plus the minutes; 720 gives midnight + 43200,
        // which is 12:00, and 750 gives 12:30.
        if (minutes > 0) r.setCollectionTime((int) midnight + minutes * 60);
        // The receipt becomes the pending order inside the same transaction that created it.
        m().setReceipt(r);
        realm.commitTransaction();
        return r;
    }

    /** Opens the basket and lets the pending order's reply arrive; order() makes the pending order first. */
    private NewOrderBasketActivity open() {
        // setup() takes the activity through create, start and resume, so it sends the pending
        // order at once, and settle() lets the reply be handled.
        controller = Robolectric.buildActivity(NewOrderBasketActivity.class).setup();
        settle();
        return controller.get();
    }

    private NewOrderBasketActivity order(String menu, int day, int minutes) {
        pending(menu, day, minutes);
        return open();
    }

    private static AppState m() {
        return LunchManager.getManager();
    }

    private static int basketSize() {
        return m().getBasket().size();
    }

    /** The texts of the dialog on show, after which its OK is pressed; "" when none shows. */
    private static String ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dialog that is missing or already dismissed counts as no dialog.
        if (d == null || !d.isShowing()) return "";
        String shown = texts(d.getWindow().getDecorView());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Anything that OK triggers runs before the caller checks the result.
        settle();
        return shown;
    }

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Taking the next started intent uses it up. The first 22 characters are
        // "menu.mmmlunch.eatwell.", so "menu.mmmlunch.eatwell.NewOrderCalActivity" becomes
        // "NewOrderCalActivity". The result is null when nothing was started.
        return i == null ? null : i.getComponent().getClassName().substring(22);
    }

    /**
     * PAY is the first child of the pay buttons group.
     */
    private static void pay(Activity basket) {
        ((ViewGroup) basket.findViewById(R.id.basketPayButtons)).getChildAt(0).performClick();
    }

    /** Sam's basket holding one order (m101), after PAY and the basket token's reply. */
    private NewOrderBasketActivity paying() throws Exception {
        logIn(null, null);
        NewOrderBasketActivity basket = order("m101", 1, 0);
        pay(basket);
        settle();
        return basket;
    }

    /** The texts of basket row i, bound by the basket's own adapter. */
    private static String row(Activity basket, int i) {
        RecyclerView list = basket.findViewById(R.id.basket_recycler_view);
        // A new holder is created and bound so any position can be read, whether or not the list
        // has laid it out.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return texts(holder.itemView);
    }

    @Test
    public void pendingOrderIsSentAndAddedToBasket() throws Exception {
        logIn(null, null);
        // With no pending order, the basket sends the user to the calendar.
        assertEquals("NewOrderCalActivity", started(open()));

        NewOrderBasketActivity basket = order("m101", 1, 0);
        assertEquals(1, basketSize());
        Receipt order = m().getBasket().get(0);
        // The server's reply gives the order its "ord-" id, its cost and an expiry in epoch
        // seconds that is still in the future. The pending receipt is then cleared.
        assertTrue(order.getOrderId().startsWith("ord-"));
        assertEquals(450, order.getCost());
        assertTrue(order.realmGet$expiry() > System.currentTimeMillis() / 1000);
        assertNull(m().getReceipt());
        assertNull(started(basket));

        // Opening again with no pending order keeps the one order and starts nothing.
        basket = open();
        assertEquals(1, basketSize());
        assertNull(started(basket));
    }

    @Test
    public void replyCodesShowTheirDialogsAndLeaveBasket() throws Exception {
        logIn("r2", "l201");
        // Four orders are sent: a second m204 at 12:15 meets the out-of-stock reply, and a second
        // m201 at 12:00 meets the busy-time reply. Only two of the four reach the basket.
        order("m204", 1, 720);
        order("m204", 1, 735);
        assertTrue(ok().startsWith("Oh no!\nOh no! We're really sorry, but we've run out of stock"));
        order("m201", 1, 720);
        NewOrderBasketActivity basket = order("m201", 1, 720);
        assertTrue(ok().startsWith("Sorry\nYou've picked a really busy time!"));
        assertEquals(2, basketSize());
        // After the busy-time dialog, the basket goes back to the calendar and closes.
        assertEquals("NewOrderCalActivity", started(basket));
        assertTrue(basket.isFinishing());

        order("m999", 1, 780);
        assertTrue(ok().startsWith("Sorry\nThere's been a problem adding this order to your basket."));

        // A reply of another status, which the stub never gives, from a one-off server; once it is gone: no network
        HttpServer other = answering(500, "{\"status\":\"BUSY\"}\n");
        // The basket sends again and the reply comes from the one-off server instead of the stub.
        // That server is stopped before the dialog is read.
        open();
        other.stop(0);
        assertTrue(ok().startsWith("Sorry\nThere's been a problem adding this order to your basket."));

        open();
        // With the one-off server gone there is no network, and the error dialog carries the
        // reference B1.
        String failed = ok();
        assertTrue(failed.startsWith("Error\nSorry, something unexpected has happened.") && failed.contains("(Ref: B1)"));
        assertEquals(2, basketSize());
    }

    @Test
    public void rowsShowItemDealOptionsCollectionAndPrice() throws Exception {
        logIn(null, null);
        // The pending receipt gets a meal deal, two extras and one removal in a single
        // transaction, before open() sends it.
        Receipt r = pending("m101", 1, 0);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        MealDeal deal = realm.createObject(MealDeal.class);
        deal.setSnack("i121");
        deal.setDrink("i131");
        r.setMealDeal(deal);
        r.getExtras().add("e101");
        r.getExtras().add("e103");
        r.getEdits().add("e102");
        realm.commitTransaction();
        open();
        // The second order is collected at 750 minutes, which is 12:30.
        NewOrderBasketActivity basket = order("m105", 1, 750);

        String day = LunchManager.formatDate(m().getBasket().get(0).getCollectionDate(), "d MMM", null);
        // A row shows the time only when one was chosen, so row 0 has the day alone.
        assertEquals("Ham & Cheese (White baguette)\nADD Extra cheese, Butter; NO Cucumber\nMEAL DEAL: Sea Salt Crisps & Still Water\n"
                + "Collecting\n" + day + "\n£7.30\n", row(basket, 0));
        assertEquals("Tomato Soup\nCollecting\n" + day + " 12:30\n£3.50\n", row(basket, 1));
        // The summary total is £7.30 + £3.50 = £10.80.
        assertEquals("Holborn Station\nBy the Kingsway exit\n+108 LOYALTY\n£10.80\n", texts(basket.findViewById(R.id.basketSummary)));
    }

    @Test
    public void deleteCancelsOnServerThenLeavesBasket() throws Exception {
        logIn(null, null);
        order("m101", 1, 0);
        NewOrderBasketActivity basket = order("m105", 1, 0);
        RecyclerView list = basket.findViewById(R.id.basket_recycler_view);
        // Deleting row 0 cancels that order on the server first. The user's previous orders on the
        // server then number one.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        waitFor(() -> basketSize() == 1);
        assertEquals(1, api().refreshUser(LunchManager.getAuthToken(app()), LunchManager.userAgent).execute().body().getPreviousOrders().size());
        assertTrue(row(basket, 0).startsWith("Tomato Soup"));
        assertNull(started(basket));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton).performClick();
        waitFor(() -> basketSize() == 0);
        // Removing the last order sends the user back to the calendar.
        assertEquals("NewOrderCalActivity", started(basket));
    }

    @Test
    public void deletesTappedBeforeTheirRepliesRemoveTheirOwnOrders() throws Exception {
        logIn(null, null);
        order("m101", 1, 0);
        order("m105", 1, 0);
        NewOrderBasketActivity basket = order("m106", 1, 0);
        String kept = m().getBasket().get(2).getOrderId();
        RecyclerView list = basket.findViewById(R.id.basket_recycler_view);
        // Both taps are made before either reply arrives. When the replies land, each must remove
        // the order it was tapped for rather than whatever then sits at that position, so the
        // third order is the one kept.
        for (int i = 0; i < 2; i++) { // rows 0 and 1, both tapped before any reply
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.deleteButton).performClick();
        }
        settle();
        assertEquals(1, basketSize());
        assertEquals(kept, m().getBasket().get(0).getOrderId());
    }

    @Test
    public void addAnotherContinuesOnTheSameDateAndTime() throws Exception {
        logIn("r2", "l201");
        Date day = pending("m201", 1, 750).getCollectionDate();
        NewOrderBasketActivity basket = open();
        // The add button starts a new pending receipt with the same date, time, route and location
        // as the basket, and goes straight to categories.
        shadowOf(basket).clickMenuItem(R.id.action_basket_add);
        assertEquals("NewOrderCatActivity", started(basket));
        Receipt next = m().getReceipt();
        assertEquals(day, next.getCollectionDate());
        assertEquals(m().getBasket().get(0).getCollectionTime(), next.getCollectionTime());
        assertEquals("r2 l201", next.getRoute() + " " + next.getLocation());
    }

    @Test
    public void addAnotherGoesToCalendarUnlessDateAndTimeMatch() throws Exception {
        logIn(null, null);
        order("m101", 1, 0);
        NewOrderBasketActivity basket = order("m105", 1, 750);
        // The basket holds m101 with no time and m105 at 12:30, and going back continues to
        // categories.
        basket.onBackPressed();
        assertEquals("NewOrderCatActivity", started(basket));
        // An order at 780 minutes (13:00) leaves two different times in the basket, so going back
        // goes to the calendar.
        basket = order("m102", 1, 780);
        basket.onBackPressed();
        assertEquals("NewOrderCalActivity", started(basket));
        // Index 2 is m102, so the basket is back to the two orders on day 1.
        LunchManager.removeFromBasket(2);
        // An order on day 2 makes the dates differ, which also goes to the calendar.
        basket = order("m103", 2, 0);
        basket.onBackPressed();
        assertEquals("NewOrderCalActivity", started(basket));
    }

    @Test
    public void payMakesBasketTokenOnceAndOpensPayment() throws Exception {
        NewOrderBasketActivity basket = paying();
        PendingOrder token = m().getBasketToken();
        Intent payment = shadowOf(basket).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        // The basket token comes from the server with a "bt-" prefix. It costs 450, the one
        // order's cost, and lists that order's id.
        assertTrue(token.getToken().startsWith("bt-"));
        assertEquals(token.getToken(), payment.getStringExtra("token"));
        assertEquals(450, token.getCost());
        assertEquals(m().getBasket().get(0).getOrderId(), token.getOrders().get(0));

        // A second PAY reuses the stored token instead of asking for a new one.
        pay(basket);
        assertEquals(token.getToken(), shadowOf(basket).getNextStartedActivity().getStringExtra("token"));
        assertEquals(token, m().getBasketToken());
    }

    @Test
    public void minimumOrderHoldsPaymentBack() throws Exception {
        logIn("r2", "l201");
        NewOrderBasketActivity basket = order("m201", 1, 720);
        assertEquals("Waterloo Station\nBy the main clock\n£6.50\n", texts(basket.findViewById(R.id.basketSummary)));
        pay(basket);
        // A £6.50 basket is under this kitchen's £10.00 minimum, so PAY shows the dialog, makes no
        // token and starts nothing.
        assertTrue(ok().startsWith("Sorry\nGreen Bowl Kitchen have set a minimum order of £10.00."));
        assertNull(started(basket));
        assertNull(m().getBasketToken());

        // Adding m202 lifts the basket over the minimum, and PAY then opens payment.
        basket = order("m202", 1, 720);
        pay(basket);
        settle();
        assertEquals("PaymentActivity", started(basket));
    }

    @Test
    public void paymentPageClosesOnSuccessThenBasketChecksStatus() throws Exception {
        Activity payment = next(paying());
        WebView web = payment.findViewById(R.id.payment_webview);
        String token = m().getBasketToken().getToken();
        // The payment page loads the basket token's URL with the brand parameter.
        assertEquals(PaymentActivity.LIVE_BASE_URL + "/basket/" + token + "?brand=eatwell", shadowOf(web).getLastLoadedUrl());
        // An ordinary page of the payment site keeps the page open; only the app's own payment URL
        // closes it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, PaymentActivity.LIVE_BASE_URL + "/card");
        assertFalse(payment.isFinishing());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mmmlunch://payment?result=success");
        assertTrue(payment.isFinishing());

        // Resuming the basket makes it check the token's status. Unpaid, it marks a refresh
        // pending, keeps the order and shows no dialog.
        controller.pause().stop().restart().resume();
        settle();
        assertTrue(m().isRefreshPending());
        assertEquals(1, basketSize());
        assertEquals("unpaid: not placed", "", ok());
        // PaymentActivity with no token finishes at once.
        assertTrue(Robolectric.buildActivity(PaymentActivity.class).setup().get().isFinishing());
    }

    @Test
    public void paidOrdersLeaveBasketAndMainRefreshes() throws Exception {
        NewOrderBasketActivity basket = paying();
        // The test server marks the token paid, as the payment site would.
        assertTrue(server.billing().markPaid(m().getBasketToken().getToken()));
        controller.pause().stop().restart().resume();
        settle();
        assertEquals(0, basketSize());
        assertTrue(m().isRefreshPending());
        // Paid orders leave the basket, a dialog confirms them, and MainActivity is started with
        // action "refresh".
        assertTrue(ok().startsWith("Order placed!"));
        Intent main = shadowOf(basket).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("refresh", main.getStringExtra("action"));
    }
}
