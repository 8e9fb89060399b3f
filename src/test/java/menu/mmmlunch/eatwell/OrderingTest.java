/*
 * Reaches the ordering screens as a signed-in user on route r1 or as a guest who takes the
 * Waterloo collection point on route r2. Tests then tap date tiles, dialog buttons and list rows,
 * and check the Receipt held by LunchManager after each step. Several tests change the stored
 * route, menu or meal deal inside Realm write transactions to set up cases: a shifted notice
 * cutoff, a day with no opening hours, or a menu limited to a time window. Rows and date tiles are
 * found by their joined texts, so tests depend on the exact wording and line breaks shown.
 */
package menu.mmmlunch.eatwell;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import tech.trask.mmmlunch.R;

/** Jobs 6 to 10: date and time slot, category, item, extras and edits, meal deal. */
public class OrderingTest extends AppTest {
    /**
     * Ids of the three RecyclerViews that row and click search through.
     */
    private static final int CATS = R.id.categories_recycler_view, MENU = R.id.menu_recycler_view, EDITS = R.id.menuedits_recycler_view;

    /**
     * Signs in through the form and waits until the launch screen finishes. Callers pass the
     * result to next to reach MainActivity.
     */
    private static LaunchActivity logIn() {
        LaunchActivity launch = Robolectric.setupActivity(LaunchActivity.class);
        ((EditText) launch.findViewById(R.id.launchEmail)).setText(EMAIL);
        ((EditText) launch.findViewById(R.id.launchPassword)).setText(PASSWORD);
        launch.findViewById(R.id.launchLoginButton).performClick();
        waitFor(launch::isFinishing);
        return launch;
    }

    /** A guest at Waterloo takes the nearest collection point: route r2, with time slots. */
    private static Activity guest() {
        // Grants fine location and sets a last known position near Waterloo before the map opens.
        // newuser true makes the map start without a user, so the nearest point is taken as a
        // guest.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5031);
        fix.setLongitude(-0.1132);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(fix.getProvider(), fix);
        MapActivity map = start(MapActivity.class, new Intent(app(), MapActivity.class).putExtra("newuser", "true"));
        waitFor(() -> map.findViewById(R.id.mapLocBrowseBtn).isShown());
        map.findViewById(R.id.mapLocBrowseBtn).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        return next(map);
    }

    /**
     * Waits until the menu is loaded and the single floating button shows, then taps it and
     * returns the calendar screen it opens.
     */
    private static Activity calendar(Activity main) {
        waitFor(() -> LunchManager.getManager().getMenu() != null && main.findViewById(R.id.fab_single).isShown());
        main.findViewById(R.id.fab_single).performClick();
        return next(main);
    }

    /** Taps the first date tile whose texts start so. */
    private static void tap(Activity cal, String start) {
        ViewGroup grid = cal.findViewById(R.id.grid);
        // Skips children with no click listener and those whose texts do not start with the
        // prefix, so an empty prefix takes the first clickable tile. If none match, getChildAt
        // returns null past the end and the loop fails with NullPointerException.
        int i = 0;
        while (!grid.getChildAt(i).hasOnClickListeners() || !texts(grid.getChildAt(i)).startsWith(start)) i++;
        grid.getChildAt(i).performClick();
    }

    private static View row(Activity a, int list, String text) {
        RecyclerView rv = a.findViewById(list);
        // Measuring with a zero spec, which is UNSPECIFIED, then laying out at 1000 by 5000 pixels
        // makes the RecyclerView create the child views getChildAt reads. Rows beyond that height
        // would not exist.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 5000);
        // The row must contain the text followed by a line break, so it has to end a line. Soup
        // matches a row with Tomato Soup, but Ham does not match Ham & Cheese.
        int i = 0;
        while (!texts(rv.getChildAt(i)).contains(text + "\n")) i++;
        return rv.getChildAt(i);
    }

    private static void click(Activity a, int list, String text, int button) {
        row(a, list, text).findViewById(button).performClick();
    }

    private static Activity category(Activity cat, String name) {
        click(cat, CATS, name, R.id.category_card_view);
        return next(cat);
    }

    /** Signed in (route r1, no time slots), the first date picked. */
    private static Activity categories() {
        Activity cal = calendar(next(logIn()));
        tap(cal, "");
        return next(cal);
    }

    /**
     * Joined texts of the latest dialog's whole window. It throws if no dialog has been shown.
     */
    private static String dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    private static String slots() {
        // The slot picker is the first child of the dialog's custom frame, and its displayed
        // values are the offered times.
        View picker = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        return Arrays.toString(((NumberPicker) picker).getDisplayedValues());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Receipt receipt() {
        return LunchManager.getManager().getReceipt();
    }

    /** Not run: the next would send the pending order. */
    private static void started(Activity from, Class<?> type) {
        // Consumes the recorded start and checks only its class, so the next screen is never
        // created.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static Calendar day(int days) {
        Calendar c = Calendar.getInstance();
        // Resets to local midnight the given number of days from today. Calendar's lenient fields
        // roll an overflowing day of month into the next month, so month ends are handled.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + days, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static String date(int days, String format) {
        // Upper-cased and ended with a line break to match the tile texts, which show day and
        // month names in capitals.
        return new SimpleDateFormat(format).format(day(days).getTime()).toUpperCase() + "\n";
    }

    private static int now() {
        // Seconds since local midnight; at 10:30 it returns 37800.
        return (int) ((System.currentTimeMillis() - day(0).getTimeInMillis()) / 1000);
    }

    /** Ends today's notice at r2's opening, 11:00, plus the given seconds. */
    private static void noticeUntil(int seconds) {
        Realm.getDefaultInstance().beginTransaction();
        // Stores a cutoff such that now plus cutoff equals 39600 plus seconds. At 10:00 (36000)
        // with 3540 seconds, that stores 39600 + 3540 - 36000 = 7140.
        LunchManager.getManager().getRoute().realmSet$cutoff(11 * 3600 + seconds - now()); // the cutoff
        Realm.getDefaultInstance().commitTransaction();
    }

    @Test
    public void dateAndTimeSlotMakeThePendingOrder() {
        Activity main = guest(), cal = calendar(main);
        String shown = texts(cal.getWindow().getDecorView());
        // The calendar header names the route's collection point and its advance-order limit.
        assertTrue(shown, shown.contains("Waterloo Station\nBy the main clock\n") && shown.contains("You can order up to 10 days in advance"));
        // today only before closing (14:00) less the cutoff (30 minutes) and 5 minutes
        assertEquals(now() + 300 < 14 * 3600 - 1800, shown.contains("TODAY\n"));
        // Tomorrow is labelled by name and later days by weekday and date. The date two days ahead
        // is a no-service day, and ten days ahead is the last date offered.
        assertTrue(shown.contains("TOMORROW\n" + date(1, "d MMM")) && shown.contains(date(3, "EEE\nd MMM")));
        assertFalse("no service", shown.contains("\n" + date(2, "d MMM")));
        assertTrue("advance days", shown.contains("\n" + date(10, "d MMM")) && !shown.contains("\n" + date(11, "d MMM")));

        tap(cal, "TOMORROW");
        assertTrue(dialog().startsWith("Collection Time\n"));
        // Fifteen-minute slots run from opening at 11:00 to 13:45, the last before the 14:00
        // close.
        assertEquals("the 12:30 to 13:00 break left out", "[11:00, 11:15, 11:30, 11:45, 12:00, 12:15, 13:00, 13:15, 13:30, 13:45]", slots());
        // The positive button takes the picker's current value, 11:00. So the collection time is
        // tomorrow's midnight in epoch seconds plus 39600, on route r2 at location l201.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(day(1).getTime(), receipt().getCollectionDate());
        assertEquals(day(1).getTimeInMillis() / 1000 + 11 * 3600, receipt().getCollectionTime());
        assertEquals("r2 l201", receipt().getRoute() + " " + receipt().getLocation());
        // The date screen leads on to categories, and its location menu item leads back to the
        // map.
        started(cal, NewOrderCatActivity.class);
        assertEquals(CreateUserActivity.class, LunchManager.getNextStepActivity(NewOrderMealDealActivity.class, 2)); // a guest
        shadowOf(cal).clickMenuItem(R.id.action_cal_loc_change);
        started(cal, MapActivity.class);

        // 3600 - 60 = 3540 seconds moves the notice end to 11:59, so only slots from 12:00 remain.
        noticeUntil(3600 - 60);
        cal = calendar(main); // today on it: the notice ends before closing less 5 minutes
        tap(cal, "TODAY");
        assertEquals("slots in the notice left out", "[12:00, 12:15, 13:00, 13:15, 13:30, 13:45]", slots());
        press(AlertDialog.BUTTON_NEGATIVE);
        // 2 * 3600 + 50 * 60 puts the notice end at 13:50, past the last slot at 13:45. Today
        // therefore has no slots left, and the dialog says so.
        noticeUntil(2 * 3600 + 50 * 60); // after the last slot
        tap(cal, "TODAY");
        assertTrue(dialog().contains("there's any time slots left for this date"));
        assertNull(shadowOf(cal).getNextStartedActivity());
    }

    @Test
    public void aDayWithoutOpeningHoursHasNoTimeSlots() {
        Activity cal = calendar(guest());
        tap(cal, "TOMORROW");
        press(AlertDialog.BUTTON_NEGATIVE);
        // Maps Calendar's Sunday-first numbering onto Monday 1 through Sunday 7: Monday, 2,
        // becomes 1 and Sunday becomes 7. These are the day numbers the opening hours are filtered
        // by.
        int weekday = day(3).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? 7 : day(3).get(Calendar.DAY_OF_WEEK) - 1;
        Realm.getDefaultInstance().beginTransaction();
        LunchManager.getManager().getRoute().getOpeningHours().removeIf(hours -> hours.getDay() == weekday);
        Realm.getDefaultInstance().commitTransaction();
        // The date three days ahead now has no opening hours left for its weekday.
        tap(cal, date(3, "EEE\nd MMM"));
        assertTrue("neither another day's nor the last date's slots", dialog().contains("there's any time slots left for this date"));
    }

    @Test
    public void menusOutsideTheirTimeWindowAreLeftOut() {
        Activity cal = calendar(guest());
        tap(cal, "TOMORROW");
        press(AlertDialog.BUTTON_POSITIVE);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        List<MenuItem> menus = LunchManager.getManager().getMenu().getMenus(); // m204, the wrap, from 11:00 to 13:00
        // Replaces the last menu with a copy of m204 limited to 11:00 to 13:00. copyToRealm makes
        // it a managed object that the stored menu list can hold.
        menus.set(menus.size() - 1, realm.copyToRealm(new com.google.gson.Gson().fromJson("{\"id\": \"m204\", \"item1\": \"i203\", "
                + "\"price\": 550, \"category\": \"c202\", \"not_before\": 1100, \"not_after\": 1300}", MenuItem.class)));
        realm.commitTransaction();
        for (int hhmm : new int[] {1000, 1230, 1430}) {
            realm.beginTransaction();
            // hhmm splits into hours and minutes: 1230 gives 12 * 3600 + 30 * 60 = 45000 seconds
            // after tomorrow's midnight.
            receipt().setCollectionTime((int) (day(1).getTimeInMillis() / 1000) + hhmm / 100 * 3600 + hhmm % 100 * 60);
            realm.commitTransaction();
            // A new category screen is set up for each time. Only 12:30 lies inside 11:00 to
            // 13:00, so Wraps must show then and only then.
            String shown = texts(Robolectric.setupActivity(NewOrderCatActivity.class).findViewById(CATS));
            assertEquals(hhmm + " " + shown, hhmm == 1230, shown.contains("Wraps"));
        }
    }

    @Test
    public void everyDayRouteTilesFitTheGridInDateOrder() {
        Activity cal = calendar(guest()); // r2: seven days a week, one no-service date
        ViewGroup grid = cal.findViewById(R.id.grid);
        List<View> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Only children with a tag count as tiles; the tag is the tile's Date, as the cast
            // below relies on.
            if (grid.getChildAt(i).getTag() != null) tiles.add(grid.getChildAt(i));
        }
        // Sorting by top, then by left, puts the tiles in reading order.
        tiles.sort(Comparator.comparing(View::getTop).thenComparing(View::getLeft));
        for (int i = 0; i < tiles.size(); i++) {
            View tile = tiles.get(i);
            // Every tile must fit inside the grid's width, and each date must be strictly later
            // than the one before it in reading order.
            assertTrue(texts(tile), tile.getLeft() >= 0 && tile.getRight() <= grid.getWidth());
            assertTrue(texts(tile), i == 0 || ((Date) tiles.get(i - 1).getTag()).before((Date) tile.getTag()));
        }
    }

    @Test
    public void noMenuShowsTheNothingOnTheMenuDialog() throws Exception {
        LaunchActivity launch = logIn();
        HttpServer menu = answering(200, "{\"version\": 6, \"items\": []}"); // nothing on the menu
        Activity main = next(launch);
        settle();
        menu.stop(0);
        // Even with no menu items the button shows. The calendar then reports the empty menu, and
        // its neutral button returns to MainActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab_single).getVisibility());
        main.findViewById(R.id.fab_single).performClick();
        Activity cal = next(main);
        assertTrue(dialog().contains("anything on the menu"));
        press(AlertDialog.BUTTON_NEUTRAL);
        started(cal, MainActivity.class);
    }

    @Test
    public void typeOneDateGoesToTheCategoriesOfValidMenus() {
        // 36000 seconds is 10:00, so today shows only before 09:55 and only on a weekday. The
        // weekend test reads English day names that start with S.
        Activity cal = calendar(next(logIn()));
        // type 1: the cutoff (10:00) is a time of day, less 5 minutes; Monday to Friday
        assertEquals(now() + 300 < 36000 && !date(0, "EEE").startsWith("S"), texts(cal.getWindow().getDecorView()).contains("TODAY\n"));
        tap(cal, "");
        Activity cat = next(cal);
        // Route r1 has no time slots, so the date is taken without a time and the collection time
        // stays 0.
        assertEquals(0, receipt().getCollectionTime());

        // Lays the list out first; each category then appears just once, in this order.
        row(cat, CATS, "Salads");
        assertEquals("each once", "Baguettes\nSoups\nSalads\n", texts(cat.findViewById(CATS)));

        // The soup shown depends on the chosen date's weekday: Tomato on Monday, Wednesday or
        // Friday, and Pea & Mint otherwise.
        boolean monWedFri = new SimpleDateFormat("EEE").format(receipt().getCollectionDate()).matches("Mon|Wed|Fri");
        Activity menu = category(cat, "Soups");
        String soups = texts(menu.findViewById(MENU));
        assertTrue("by days", soups.contains(monWedFri ? "Tomato Soup" : "Pea & Mint Soup") && !soups.contains(monWedFri ? "Pea" : "Tomato"));
        click(menu, MENU, "Soup", R.id.orderButton);
        started(menu, NewOrderMealDealActivity.class); // no options: no edits screen
    }

    @Test
    public void itemsShowPricesAllergensNotesAndASecondStep() {
        Activity cat = categories();
        Activity menu = category(cat, "Baguettes");
        // the first date; after a weekend (and a no-service day) Monday or Tuesday
        assertTrue(text(menu, R.id.menuTextCollectionDate).matches("Today|Tomorrow|Monday|Tuesday"));
        assertEquals("Holborn Station", text(menu, R.id.menuTextCollectingFromText));
        // First-step rows show allergens and a from price.
        assertTrue(texts(row(menu, MENU, "Ham & Cheese")).contains("Gluten (wheat flour), Milk (cheddar)\nfrom £4.50\n"));
        click(menu, MENU, "Ham & Cheese", R.id.orderButton);
        // Ordering the first item turns the list into second items with their own prices. Choosing
        // Granary selects menu m102 and opens the edits screen.
        assertTrue(texts(row(menu, MENU, "White baguette")).contains("£4.50\n") && texts(row(menu, MENU, "Granary baguette")).contains("£4.80\n"));
        click(menu, MENU, "Granary baguette", R.id.orderButton);
        assertEquals("m102", receipt().getMenuId());
        started(menu, NewOrderEditsActivity.class);

        Activity salads = category(cat, "Salads");
        View greek = row(salads, MENU, "Greek Salad");
        // Summer Salad is left out by its from and to dates, and the Greek Salad tile uses the Eat
        // Well green.
        assertFalse("by from/to dates", texts(salads.findViewById(MENU)).contains("Summer Salad"));
        assertEquals(app().getResources().getColor(R.color.colorEatWellGreen), ((ColorDrawable) greek.findViewById(R.id.orderTileImg).getBackground()).getColor());
        // The CQUIN button opens an explanation dialog, closed with the neutral button.
        greek.findViewById(R.id.buttonCQUIN).performClick();
        assertTrue(dialog().startsWith("What is CQUIN?"));
        press(AlertDialog.BUTTON_NEUTRAL);
        click(salads, MENU, "Greek Salad", R.id.orderButton);
        // Greek Salad first shows a note. Cancelling keeps m102, and only the neutral button
        // selects m107 and goes to the basket.
        assertTrue(dialog().contains("Dressing comes on the side."));
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("m102", receipt().getMenuId());
        click(salads, MENU, "Greek Salad", R.id.orderButton);
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("m107", receipt().getMenuId());
        started(salads, NewOrderBasketActivity.class);
    }

    @Test
    public void secondItemsShowFromAStartAtStepTwoAndBesideAMenuWithoutOne() {
        Activity cat = categories();
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // Sets m101 as the choice before opening step 2 directly by Intent, as if returning from
        // the first step.
        receipt().setMenuId("m101");
        realm.commitTransaction();
        Intent second = new Intent(app(), NewOrderMenuActivity.class).putExtra("category", "c101").putExtra("step", 2);
        Activity menu = Robolectric.buildActivity(NewOrderMenuActivity.class, second).setup().get();
        // The first row's first line must be the second item, White baguette.
        assertEquals("White baguette", texts(row(menu, MENU, "White baguette")).split("\n")[0]);

        realm.beginTransaction(); // Ham & Cheese alone, with no second item
        LunchManager.getManager().getMenu().getMenus().add(realm.copyToRealm(new com.google.gson.Gson().fromJson(
                "{\"id\": \"m109\", \"item1\": \"i101\", \"price\": 400, \"category\": \"c101\"}", MenuItem.class)));
        realm.commitTransaction();
        // With m109 offering Ham & Cheese alone, choosing Ham & Cheese still leads to the second
        // step, and Granary still selects m102.
        menu = category(cat, "Baguettes");
        click(menu, MENU, "Ham & Cheese", R.id.orderButton);
        click(menu, MENU, "Granary baguette", R.id.orderButton);
        assertEquals("m102", receipt().getMenuId());
    }

    @Test
    public void rowsShowTheirOwnAllergensAndOneMatchingNoMenuAddsNothing() {
        Activity menu = category(categories(), "Baguettes");
        Realm realm = Realm.getDefaultInstance();
        // Crisps, i121, and Ham & Cheese, i101, become the adapter's two rows.
        List<Ingredient> rows = Arrays.asList(realm.where(Ingredient.class).equalTo("id", "i121").findFirst(), realm.where(Ingredient.class).equalTo("id", "i101").findFirst());
        MenuItemAdapter adapter = new MenuItemAdapter(menu, null, rows, 1);
        MenuItemAdapter.MenuItemViewHolder holder = adapter.createViewHolder(menu.findViewById(MENU), 0);
        adapter.bindViewHolder(holder, 0); // crisps, with no allergens
        adapter.bindViewHolder(holder, 1); // the same holder for Ham & Cheese
        // Rebinding the same holder must show the second row's allergens rather than what the
        // first binding left.
        assertTrue(texts(holder.itemView).contains("Gluten (wheat flour), Milk (cheddar)\n"));

        Intent first = new Intent(app(), NewOrderMenuActivity.class).putExtra("category", "c101").putExtra("step", 0);
        Activity stepNone = Robolectric.buildActivity(NewOrderMenuActivity.class, first).setup().get(); // its rows match no menu
        click(stepNone, MENU, "Ham & Cheese", R.id.orderButton);
        // Clicking a row that matches no menu stores no menu id and starts nothing.
        assertNull(receipt().getMenuId());
        assertNull(shadowOf(stepNone).getNextStartedActivity());
    }

    private static Activity edits() {
        // Ham & Cheese, then White baguette, reaches the edits screen.
        Activity menu = category(categories(), "Baguettes");
        click(menu, MENU, "Ham & Cheese", R.id.orderButton);
        click(menu, MENU, "White baguette", R.id.orderButton);
        return next(menu);
    }

    @Test
    public void extrasAndEditsChangeThePrice() {
        Activity edits = edits();
        assertEquals("Make it yours: add extras or leave things out.", text(edits, R.id.editsMessage));
        // Lays out the list. Extras show ADD with a price, edits show REMOVE, Butter offers both,
        // and the button reads No changes until something is picked.
        row(edits, EDITS, "Butter");
        assertEquals("Extra cheese\nADD +60p\nCucumber\nREMOVE\nButter\nADD +20p\nREMOVE -10p\n", texts(edits.findViewById(EDITS)));
        assertEquals("No changes", text(edits, R.id.editsProceedButton));

        click(edits, EDITS, "Extra cheese", R.id.editsTileButton1);
        assertTrue(dialog().contains("We use a mature farmhouse cheddar."));
        // Adding extra cheese shows its note and raises 4.50 by 0.60 to £5.10.
        assertEquals("£5.10", text(edits, R.id.editsProceedButton));
        click(edits, EDITS, "Butter", R.id.editsTileButton2);
        // Removing Butter collapses its row to REMOVED.
        assertEquals("Butter\nREMOVED\n", texts(row(edits, EDITS, "Butter")));
        assertEquals("4.50 + 0.60 - 0.10", "£5.00", text(edits, R.id.editsProceedButton));

        edits.findViewById(R.id.editsProceedButton).performClick();
        // The receipt holds extra e101 and edit e103, each in a list.
        assertEquals("[e101] [e103]", receipt().getExtras() + " " + receipt().getEdits());
        started(edits, NewOrderMealDealActivity.class);
    }

    @Test
    public void anotherItemDropsTheEarlierItemsExtrasEditsAndMealDeal() {
        Activity cat = categories(), menu = category(cat, "Baguettes");
        click(menu, MENU, "Ham & Cheese", R.id.orderButton);
        click(menu, MENU, "White baguette", R.id.orderButton);
        Activity edits = next(menu);
        click(edits, EDITS, "Extra cheese", R.id.editsTileButton1);
        click(edits, EDITS, "Cucumber", R.id.editsTileButton2);
        edits.findViewById(R.id.editsProceedButton).performClick();
        Activity deal = next(edits);
        click(deal, R.id.mealdeal_recycler_view, "Sea Salt Crisps", R.id.orderButton);
        click(deal, R.id.mealdeal_recycler_view, "Orange Juice", R.id.orderButton);
        // Extras, edits and the meal deal snack are all set before going back to the categories.
        assertEquals("[e101] [e102] i121", receipt().getExtras() + " " + receipt().getEdits() + " " + receipt().getMealDeal().getSnack());

        Activity salads = category(cat, "Salads"); // back, and another item
        click(salads, MENU, "Greek Salad", R.id.orderButton);
        // Choosing another item empties the extras and edits lists and sets the meal deal to null.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals("m107 [] [] null", receipt().getMenuId() + " " + receipt().getExtras() + " " + receipt().getEdits() + " " + receipt().getMealDeal());
    }

    @Test
    public void mealDealTakesASnackThenADrinkOrNone() {
        Activity edits = edits();
        edits.findViewById(R.id.editsProceedButton).performClick();
        Activity deal = next(edits);
        assertEquals("Make it a meal deal: add a snack and a drink.", text(deal, R.id.mealDealMessage));
        click(deal, R.id.mealdeal_recycler_view, "Sea Salt Crisps", R.id.orderButton);
        click(deal, R.id.mealdeal_recycler_view, "Orange Juice", R.id.orderButton);
        // A snack, then a drink, fill the meal deal with i121 and i132, and the basket opens.
        assertEquals("i121 i132", receipt().getMealDeal().getSnack() + " " + receipt().getMealDeal().getDrink());
        started(deal, NewOrderBasketActivity.class);

        // The no-meal-deal button is found as the third child of the message's parent, so this
        // depends on that layout order.
        Activity again = Robolectric.setupActivity(NewOrderMealDealActivity.class);
        ((ViewGroup) again.findViewById(R.id.mealDealMessage).getParent()).getChildAt(2).performClick(); // no meal deal
        assertNull(receipt().getMealDeal());
        started(again, NewOrderBasketActivity.class);

        Realm.getDefaultInstance().beginTransaction();
        LunchManager.getManager().getMenu().getMealDeal().getFirstItems().clear(); // no snacks
        Realm.getDefaultInstance().commitTransaction();
        Activity none = Robolectric.setupActivity(NewOrderMealDealActivity.class);
        // With no snacks, the screen tells the user at once, and the neutral button goes on to the
        // basket.
        assertTrue(dialog().contains("out of stock of Meal Deal items"));
        press(AlertDialog.BUTTON_NEUTRAL);
        started(none, NewOrderBasketActivity.class);
    }
}
