package menu.mmmlunch.eatwell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import java.net.InetAddress;
import java.net.InetSocketAddress;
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
    private static final ZoneId LONDON = ZoneId.of("Europe/London");

    private ActivityController<NewOrderBasketActivity> controller;

    /** Logs Sam in through LaunchActivity, moved to another collection point when given; MainActivity downloads the menu. */
    private static void logIn(String route, String location) throws Exception {
        LaunchActivity launch = start(LaunchActivity.class, null);
        ((EditText) launch.findViewById(R.id.launchEmail)).setText(EMAIL);
        ((EditText) launch.findViewById(R.id.launchPassword)).setText(PASSWORD);
        launch.findViewById(R.id.launchLoginButton).performClick();
        waitFor(launch::isFinishing);
        if (route != null) {
            LunchManager.storeSession(app(), api().updateUserLocation(route, location, LunchManager.getAuthToken(app()), LunchManager.userAgent).execute().body());
        }
        next(launch);
        waitFor(() -> LunchManager.getManager().getLocationData() != null);
    }

    private static LunchAPI api() {
        return LunchManager.buildRetrofit().create(LunchAPI.class);
    }

    /** The pending order as the calendar makes it: a day from today, a London time in minutes (0: none), a menu. */
    private static Receipt pending(String menu, int day, int minutes) {
        AppState m = LunchManager.getManager();
        long midnight = LocalDate.now(LONDON).plusDays(day).atStartOfDay(LONDON).toEpochSecond();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        Receipt r = realm.createObject(Receipt.class);
        r.setCollectionDate(new Date(midnight * 1000));
        r.setRoute(m.getRouteSettings().getId());
        r.setLocation(m.findMenuSection().getItemId());
        r.setMenuId(menu);
        if (minutes > 0) r.setCollectionTime((int) midnight + minutes * 60);
        m.setReceipt(r);
        realm.commitTransaction();
        return r;
    }

    /** Opens the basket and lets the pending order's reply arrive. */
    private NewOrderBasketActivity open() {
        controller = Robolectric.buildActivity(NewOrderBasketActivity.class).setup();
        settle();
        return controller.get();
    }

    private static int basketSize() {
        return LunchManager.getManager().getBasket().size();
    }

    /** The texts of the dialog on show, after which its OK is pressed; "" when none shows. */
    private static String ok() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return "";
        String shown = texts(d.getWindow().getDecorView());
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        return shown;
    }

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replace("menu.mmmlunch.eatwell.", "");
    }

    private static void pay(Activity basket) {
        ((ViewGroup) basket.findViewById(R.id.basketPayButtons)).getChildAt(0).performClick();
    }

    /** The texts of basket row i, bound by the basket's own adapter. */
    private static String row(Activity basket, int i) {
        RecyclerView list = basket.findViewById(R.id.basket_recycler_view);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, i);
        return texts(holder.itemView);
    }

    @Test
    public void pendingOrderIsSentAndAddedToBasket() throws Exception {
        logIn(null, null);
        assertEquals("NewOrderCalActivity", started(open()));

        pending("m101", 1, 0);
        NewOrderBasketActivity basket = open();
        assertEquals(1, basketSize());
        Receipt order = LunchManager.getManager().getBasket().get(0);
        assertTrue(order.getOrderId().startsWith("ord-"));
        assertEquals(450, order.getCost());
        assertTrue(order.h() > System.currentTimeMillis() / 1000);
        assertNull(LunchManager.getManager().getReceipt());
        assertNull(started(basket));

        basket = open();
        assertEquals(1, basketSize());
        assertNull(started(basket));
    }

    @Test
    public void replyCodesShowTheirDialogsAndLeaveBasket() throws Exception {
        logIn("r2", "l201");
        pending("m204", 1, 720);
        open();
        pending("m204", 1, 735);
        open();
        assertTrue(ok().startsWith("Oh no!\nOh no! We're really sorry, but we've run out of stock"));
        pending("m201", 1, 720);
        open();
        pending("m201", 1, 720);
        NewOrderBasketActivity basket = open();
        assertTrue(ok().startsWith("Sorry\nYou've picked a really busy time!"));
        assertEquals(2, basketSize());
        assertEquals("NewOrderCalActivity", started(basket));
        assertTrue(basket.isFinishing());

        pending("m999", 1, 780);
        open();
        assertTrue(ok().startsWith("Sorry\nThere's been a problem adding this order to your basket."));

        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            ex.sendResponseHeaders(500, 18);
            ex.getResponseBody().write("{\"status\":\"BUSY\"}\n".getBytes());
            ex.close();
        });
        other.start();
        System.setProperty("lunch.baseUrl", "http://127.0.0.1:" + other.getAddress().getPort());
        open();
        other.stop(0);
        assertTrue(ok().startsWith("Sorry\nThere's been a problem adding this order to your basket."));

        open();
        String failed = ok();
        assertTrue(failed.startsWith("Error\nSorry, something unexpected has happened.") && failed.contains("(Ref: B1)"));
        assertEquals(2, basketSize());
    }
}
