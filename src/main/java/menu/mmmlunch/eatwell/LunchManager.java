/*
 * Sets up app-wide services and holds the shared helpers for an ordering flow built on menus,
 * receipts and a basket. On start it configures push notifications, locks every activity to
 * portrait, opens the Realm database and loads the single AppState record into a static field.
 * Most helpers read that shared record, through getManager or the field directly, to format prices
 * and dates, pick the next ordering screen, check menu schedules and load brand images.
 * submitOrder posts the pending receipt through a Retrofit client built on demand and, on a 201
 * reply, moves it into the basket inside a Realm transaction. Writes to the shared record must run
 * inside a Realm transaction, as storeSession, refreshManager and removeFromBasket do.
 */
package menu.mmmlunch.eatwell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application subclass, so Android creates it once per process before any activity; onCreate fills
 * the static state that the static helpers below depend on.
 */
public class LunchManager extends Application {

	/**
	 * Minimum gap between refreshes for shouldRefresh; 5 minutes gives 5 * 60 * 1000 = 300000 ms.
	 */
	private static int refreshMinutes = 5;
	/**
	 * Time of the last refresh; set at start-up and reset each time shouldRefresh returns true.
	 */
	public static Date lastRefresh;

	/**
	 * Holds the last client made by buildRetrofit; each call replaces it.
	 */
	private static Retrofit retrofit;
	/**
	 * Cached AppState record, loaded lazily by getManager; several helpers read it directly and
	 * assume it is already set.
	 */
	private static AppState manager;
	/**
	 * Sent with order requests; built once when the class loads, from the device's OS release and
	 * model.
	 */
	public static final String userAgent = "2131624129/1.4.1 (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";

	public void onCreate() {
		super.onCreate();
		System.out.println("LunchManager begin");
		// Shows pushes as normal notifications even while the app is in front, and unsubscribes
		// the device when the user turns notifications off.
		OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();

		// Every activity created in this process is forced into portrait from onActivityCreated;
		// the other callbacks are empty only because the interface requires them.
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityPaused(Activity activity) {}
            public void onActivityResumed(Activity activity) {}
            public void onActivityStarted(Activity activity) {}
            public void onActivityDestroyed(Activity activity) {}
            public void onActivityCreated(Activity activity, Bundle b) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            public void onActivityStopped(Activity activity) {}
            public void onActivitySaveInstanceState(Activity activity, Bundle b) {}
        });

		// Realm must be initialised before any getDefaultInstance call, including the one
		// getManager makes below.
		Realm.init(this);
		// Stored data is at schema version 7; opening an older file runs SchemaMigration to
		// upgrade it.
		RealmConfiguration config = new RealmConfiguration.Builder()
			.schemaVersion(7)
			.migration(new SchemaMigration())
			.build();
		Realm.setDefaultConfiguration(config);

		// Starting the timer here means shouldRefresh returns false for the first five minutes
		// after launch.
		lastRefresh = new Date();
		// Loads or creates the AppState record now, so the static field is filled before
		// activities use it.
		manager = getManager();
	}

	// Returns true (and restarts the timer) when the last refresh is at least refreshMinutes old
	public static boolean shouldRefresh() {
		// A null time counts as due: the timer restarts and a refresh is requested.
		if (lastRefresh == null) {
			lastRefresh = new Date();
			return true;
		}

		Calendar last = Calendar.getInstance();
		last.setTime(lastRefresh);
		// Elapsed milliseconds since the last refresh; a refresh 6 minutes ago gives 360000, which
		// reaches the 300000 threshold and restarts the timer.
		long diff = Calendar.getInstance().getTimeInMillis() - last.getTimeInMillis();
		System.out.println("Last refresh was " + diff + " ms ago");
		if (diff >= refreshMinutes * 60 * 1000) {
			lastRefresh = new Date();
			return true;
		}

		return false;
	}

	public static String getAuthToken(Context context) {
		// Reads the token saved by storeSession from private preferences; when none was saved the
		// placeholder string is returned instead of null.
		return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("token", "no-token");
	}

	// Magic method: loops through the list of NamedEntity
	public static String getAllergensText(RealmList<Allergen> allergs) {
		// Builds a comma-separated list of names; for example, two allergens matching entities
		// named Milk and Nuts, the second with details "traces", give "Milk, Nuts (traces)".
		String retVal = "";

		Realm realm = Realm.getDefaultInstance();
		// All named entities are loaded once and scanned again for each allergen, so the cost
		// grows with both list sizes.
		RealmResults<NamedEntity> all = realm.where(NamedEntity.class).findAll();

		for (int i = 0; i < allergs.size(); i ++) {
			Allergen current = allergs.get(i);

			for (int x = 0; x < all.size(); x++) {
				NamedEntity e = all.get(x);
				// Only the first matching entity is used, because of the break below; an allergen
				// with no match is left out of the text.
				if (e.getId() == current.getId()) {

					if (retVal.length() > 0) {
						retVal += ", ";
					}

					if (current.getDetails() != null && current.getDetails().length() > 0) {
						retVal += e.getName() + " (" + current.getDetails() + ")";
					} else {
						retVal += e.getName();
					}

					break;
				}
			}
		}

		realm.close();

		System.out.println("Returning ALLEREGENS: " + retVal);
		return retVal;
	}

	public static AppState getManager() {
		System.out.println("Manager: " + manager);
		if (manager == null) {
			// The instance is not closed here; the cached managed object keeps being read after
			// this method returns.
			Realm realm = Realm.getDefaultInstance();

			// The record is found by state 1 and created with key 1, so reads and the fallback
			// create agree on the same row.
			manager = realm.where(AppState.class).equalTo("state", 1).findFirst();
			if (manager == null) {
				realm.beginTransaction();
				// Create the default manager
				manager = realm.createObject(AppState.class, 1);
				realm.commitTransaction();
			}
		}
		System.out.println("Got manager with id: " + manager.getState());
		return manager;
	}

	/**
	 * Merges the parts of m that are present into the cached record: each non-null field is copied
	 * into Realm and replaces the matching field, while null fields and a zero or negative expiry
	 * leave the stored value unchanged. The caller must hold an open transaction on realm, as
	 * storeSession does.
	 */
	public static void updateManager(AppState m, Realm realm) {
		System.out.println("Updating manager...");
		if (m.getOrders() != null) {
			// copyToRealm creates new managed objects; the route, user, messages and news below
			// use copyToRealmOrUpdate instead, which overwrites objects that share a primary key.
			List<Order> photos = realm.copyToRealm(m.getOrders());
			manager.setOrders(new RealmList<Order>(photos.toArray(new Order[photos.size()])));
		}

		if (m.getPreviousOrders() != null) {
			List<Order> photos = realm.copyToRealm(m.getPreviousOrders());
			manager.setPreviousOrders(new RealmList<Order>(photos.toArray(new Order[photos.size()])));
		}

		if (m.getToken() != null) {
			manager.setToken(m.getToken());
		}
		// Expiry is in seconds since the epoch, as getValidToken multiplies it by 1000, and 0
		// means the reply carried none.
		if (m.getTokenExpiry() > 0) {
			manager.setTokenExpiry(m.getTokenExpiry());
		}
		if (m.getRouteData() != null) {
			DeliveryRoute route = realm.copyToRealmOrUpdate(m.getRouteData());
			manager.setRouteData(route);
		}

		if (m.getUser() != null) {
			User user = realm.copyToRealmOrUpdate(m.getUser());
			manager.setUser(user);
		}

		if (m.getMessages() != null) {
			List<Message> photos = realm.copyToRealmOrUpdate(m.getMessages());
			manager.setMessages(new RealmList<Message>(photos.toArray(new Message[photos.size()])));
		}

		if (m.getNews() != null) {
			List<NewsItem> newsItems = realm.copyToRealmOrUpdate(m.getNews());
			manager.setNews(new RealmList<NewsItem>(newsItems.toArray(new NewsItem[newsItems.size()])));
		}
	}

	// Saves the session that log-in or sign-up replied with, and the token that getAuthToken reads
	public static void storeSession(Context context, AppState session) {
		Realm realm = Realm.getDefaultInstance();
		// updateManager writes managed objects, which Realm allows only between beginTransaction
		// and commitTransaction.
		realm.beginTransaction();
		updateManager(session, realm);
		realm.commitTransaction();
		// The token also goes to preferences, where getAuthToken and submitOrder read it; apply
		// saves it in the background.
		context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("token", session.getToken()).apply();
	}

	// Why the server refused a call: the "message" of its error reply, or the fallback when it has none
	public static String refusalMessage(Response<?> response, String fallback) {
		// Any exception while reading or parsing the error body ends in the fallback, and so does
		// a reply whose message is missing or empty.
		try {
			ApiResponse reply = new Gson().fromJson(response.errorBody().string(), ApiResponse.class);
			if (reply != null && reply.realmGet$message() != null && reply.realmGet$message().length() > 0) {
				return reply.realmGet$message();
			}
		} catch (Exception e) {
			System.out.println("Unreadable error reply: " + e.getMessage());
		}
		return fallback;
	}

	// Tells the user what went wrong in a "Sorry" dialog, unless the screen is closing
	public static void showSorry(Activity activity, String message) {
		// Skipped when the activity is finishing, since its window may already be gone.
		if (activity.isFinishing()) {
			return;
		}
		AlertDialog alert = new AlertDialog.Builder(activity).create();
		alert.setTitle("Sorry");
		alert.setMessage(message);
		alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	// Delete the stored manager and create a fresh one in its place
	public static void refreshManager() {
		Realm realm = Realm.getDefaultInstance();
		// Makes sure a record exists and is cached before it is deleted.
		manager = getManager();
		realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Delete must come before create, because the new object takes the same primary
                // key 1 and Realm rejects a duplicate key.
                manager.deleteFromRealm();
                manager = realm.createObject(AppState.class, 1);
            }
        });
	}

	/**
	 * Creates a new client on each call and stores it in the static field; Gson reads and writes
	 * dates with the day-only pattern yyyy-MM-dd, so any time of day is not sent.
	 */
	static Retrofit buildRetrofit() {

		OkHttpClient client = new OkHttpClient.Builder()
			.build();

		Gson gson = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd")
			.create();

		// Endpoint paths in LunchAPI are resolved against the base URL plus /lunch/api/; Retrofit
		// needs the trailing slash so relative paths are appended rather than replacing the last
		// segment.
		retrofit = new Retrofit.Builder()
			.baseUrl(getBaseUrl() + "/lunch/api/") 
			.addConverterFactory(GsonConverterFactory.create(gson))
			.client(client)
			.build();
		return retrofit;
	}

	public static String getBaseUrl() {
		// The base URL can be overridden with the lunch.baseUrl system property; otherwise a
		// default host is used.
		return System.getProperty("lunch.baseUrl", "https://app.example");
	}

	// Brand engine: Background image
	public static int getBrandBackground(Context context) {
		if ("standard".equals("partner")) {
			int id = context.getResources().getIdentifier("fruit_background", "drawable", context.getPackageName());
			if (id != 0) {
				return id;
			}
		} else {
			// getManager is called rather than reading the field, so the record is loaded first if
			// needed.
			if (getManager().getVendor() != null && getManager().getVendor().getBrand() != null) {
				AppTheme theme = getManager().getVendor().getBrand();
				if (theme.getMainBgImage() != null && theme.getMainBgImage().length() > 0) {
					String drawable = theme.getMainBgImage().replace("vendor-", "vendor_");
					System.out.println(" >>> Setting brand bg: " + drawable);
					int id = context.getResources().getIdentifier(drawable, "drawable", context.getPackageName());
					if (id != 0) {
						return id;
					}
				}
			}

			// Fall back to the default background
			int id = context.getResources().getIdentifier("vendor_baguette", "drawable", context.getPackageName());
			// getIdentifier returns 0 when no resource has that name, which is why each lookup is
			// checked before returning.
			if (id != 0) {
				System.out.println(" >>> Setting default bg image");
				return id;
			}
		}

		System.out.println(" >>> No bg image found");
		return 0;
	}

	/**
	 * @param logoSize 1 = banner logo, 2 = square logo
	 */
	public static void loadLogo(int logoSize, Context context, ImageView view) {
		if (manager.getVendor().getBrand() != null && manager.getVendor().getBrand().getLogo() != null) {
			if ("standard".equals("partner")) {
				// Just a generic icon
				int id = context.getResources().getIdentifier("logo_square", "drawable", context.getPackageName());
				view.setImageResource(id);

			} else {
				String imageToDisplay = null;

				// Any logoSize other than 1 or 2 leaves imageToDisplay null, which leads to the
				// generic icon.
				if (logoSize == 1 && manager.getVendor().getBrand().getBannerLogo() != null) {
					imageToDisplay = manager.getVendor().getBrand().getLogo() + manager.getVendor().getBrand().getBannerLogo();
				} else if (logoSize == 2 && manager.getVendor().getBrand().getSquareLogo() != null) {
					imageToDisplay = manager.getVendor().getBrand().getLogo() + manager.getVendor().getBrand().getSquareLogo();
				}

				if (imageToDisplay != null && imageToDisplay.length() > 0) {
					RequestOptions opts = new RequestOptions().centerCrop();
					Glide.with(context)
						.load(imageToDisplay)
						.apply(opts)
						.into(view);
				} else {
					// Just a generic icon! No asset found.
					int id = context.getResources().getIdentifier("logo_square", "drawable", context.getPackageName());
					view.setImageResource(id);
				}
			}
		}
	}

	/**
	 * Sends push tags for the current user: a guest gets only user_type, while a signed-in user
	 * gets a type (vendor when userType is 2), id, names and a tag keyed by their route id set to
	 * true. A signed-in user needs a route on the cached record.
	 */
	public static void sendUserTags() {
		try {
			JSONObject tags = new JSONObject();

			if (manager.getUser() == null) {
				tags.put("user_type", "guest");
			} else {
				tags.put("user_type", (manager.getUser().getUserType() == 2) ? "vendor" : "user");
				tags.put("user_id", manager.getUser().getId());
				tags.put("first_name", manager.getUser().getFirstname());
				tags.put("last_name", manager.getUser().getLastname());
				tags.put(manager.getRoute().getId(), true);
			}

			OneSignal.sendTags(tags);
		} catch (JSONException e) {
			System.out.println("JSON Exception: " + e.getMessage());
		}
	}
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}


	/**
	 * Each finder opens a default Realm instance and returns the first object with the given id,
	 * or null; the instance stays open so the returned managed object can still be read.
	 */
	public static MenuCategory findProductById(String id) {
		return Realm.getDefaultInstance().where(MenuCategory.class).equalTo("id", id).findFirst();
	}

	public static MenuItem findMenuById(String id) {
		return Realm.getDefaultInstance().where(MenuItem.class).equalTo("id", id).findFirst();
	}

	/**
	 * Runs the same query as findMenuById.
	 */
	public static MenuItem findMenuEntryById(String id) {
		return Realm.getDefaultInstance().where(MenuItem.class).equalTo("id", id).findFirst();
	}

	public static BasketItem findCourseById(String id) {
		return Realm.getDefaultInstance().where(BasketItem.class).equalTo("id", id).findFirst();
	}

	public static Ingredient findIngredientById(String id) {
		return Realm.getDefaultInstance().where(Ingredient.class).equalTo("id", id).findFirst();
	}

	/**
	 * Price is in pence: 45 gives 45p, 100 gives £1, 250 gives £2.50 and 1000 gives £10.00; a
	 * negative value takes the pence branch, so -5 gives -5p.
	 */
	public static String formatPrice(int price) {
		if (price < 100) {
			return String.valueOf(price) + "p";
		} else if (price == 100) {
			return "£1";
		} else {
			// Float division then two decimals; 199 becomes 1.99.
			return "£" + String.format("%.2f", (float) price/(float) 100);
		}
	}

	// "d MMM" example: 23 Mar
	public static String formatDate(Date d, String format, TimeZone tz) {
		// A null format falls back to day and short month, and a null zone leaves the formatter in
		// the device's default zone.
		if (format == null) {
			format = "d MMM";
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		if (tz != null) {
			dateFormat.setTimeZone(tz);
		}

		return dateFormat.format(d);
	}

	// "H:mm" example: 9:00 (09:00)
	public static String formatEpochTime(int epochTimeSeconds, String format, TimeZone tz) {
		if (format == null) {
			format = "H:mm";
		}

		// Multiplying by 1000L makes the product a long; 3,000,000 seconds times 1000 as an int
		// would pass 2,147,483,647 and wrap.
		long timeLong = epochTimeSeconds * 1000L;
		Date date = new Date(timeLong);

		return formatDate(date, format, tz);
	}

	// If TODAY
	//
	// "H:mm" example: 9:00 (09:00)
	//
	// If NOT TODAY
	//
	// "d MMM, H:mm" example: 2 May, 9:00
	public static String formatEpochTimeSmart(int epochTimeSeconds, TimeZone tz) {
		long timeLong = epochTimeSeconds * 1000L;
		Date date = new Date(timeLong);

		String format = "H:mm";
		// Today is judged in tz by DateUtil.isToday, so the same instant can show as time only in
		// one zone and with a date in another.
		if (!DateUtil.isToday(date, tz)) {
			format = "d MMM, H:mm";
		}

		return formatDate(date, format, tz);
	}

	// Return the appropriate activity required when you start from a certain point...
	public static Class getNextStepActivity(Class fromActivity, int orderType) {

		// Encodes the current screen as a step with the order type as tenths: the menu screen with
		// type 2 gives 1.2 and the meal deal screen with type 1 gives 3.1, while an unlisted
		// screen stays at 0. An order type of 10 or more pushes the menu screen to step 2 or
		// beyond, which skips the edits check.
		double step = 0;

		if (fromActivity == NewOrderMenuActivity.class) {
			step = 1 + ((double) orderType/10);

		} else if (fromActivity == NewOrderEditsActivity.class) {
			step = 2;

		} else if (fromActivity == NewOrderMealDealActivity.class) {
			step = 3 + ((double) orderType/10);

		} else if (fromActivity == NewOrderUpsellActivity.class) {
			step = 4;
		}

		System.out.println("Checking Next Step for " + fromActivity.getName() + ", order step " + step);

		// The record must have a menu and a receipt whenever step is below 2; the && chain stops
		// at step < 2 when step is 2 or more, so nothing else is read then.
		boolean hasEdits = (step < 2 && LunchManager.getManager().getMenu().getEditOptions() != null && getMenuOptions(getManager().getReceipt().getMenuId()) != null);
		boolean hasMealDeal = false;

		if (step < 3 && LunchManager.getManager().getMenu().getMealDeal() != null) {

			// get current menu id on receipt
			String currentMenu = LunchManager.getManager().getReceipt().getMenuId();

			// search all menu items - is it a different deal price?
			System.out.println("Checking Menu ID: " + currentMenu);
			for (int i = 0; i < LunchManager.getManager().getMenu().getMenus().size(); i++) {
				MenuItem menuItem = LunchManager.getManager().getMenu().getMenus().get(i);
				System.out.println("-- " + menuItem.getId()+ ": price " + menuItem.getMealDeal());
				// The menu item matching the receipt decides alone; the loop stops there even when
				// its meal deal price is 0.
				if (menuItem.getId().equals(currentMenu)) {

					// You can sell it as a meal deal
					if (menuItem.getMealDeal() > 0) {
						hasMealDeal = true;
					}
					break;
				}
			}
		}

		System.out.println("Next step activity... MEAL DEAL:" + hasMealDeal + ", EDIT: " + hasEdits + ", UPSELL: " + false);

		// Edits are checked before meal deal, so a receipt eligible for both goes to edits first,
		// and from edits (step 2) the meal deal check can still pass next time.
		if (hasEdits) {
			return NewOrderEditsActivity.class;
		}
		if (hasMealDeal) {
			return NewOrderMealDealActivity.class;
		}

		// Otherwise a guest goes to user creation and a signed-in user goes straight to the
		// basket.
		if (manager.getUser() == null) {
			return CreateUserActivity.class;
		}

		return NewOrderBasketActivity.class;
	}

	// Get the user menu options if there are some
	public static RealmList<String> getMenuOptions(String menuId) {
		for (int i = 0; i < getManager().getMenu().getMenus().size(); i++) {
			MenuItem current = getManager().getMenu().getMenus().get(i);
			if (current.getId().equals(menuId)) {

				if (current.getExtras() != null && current.getExtras().size() > 0) {
					return current.getExtras();
				}

				// The search stops at the first id match, even when that menu has no extras.
				break;
			}
		}

		return null;
	}

	// Get the full name for the given option id
	public static String getOptionName(String shortname) {

		RealmList<MenuImage> images = manager.getMenu().getMenuImages();
		for (int i = 0; i < images.size(); i++) {
			MenuImage option = images.get(i);
			if (option.getUrl().equals(shortname)) {
				return option.getLink();
			}
		}

		return "";
	}

	// Get the human readable day label of receipt, in format "Monday"
	public static String getDeliveryDayLabel() {
		// Dates are judged in the Europe/London zone whatever the device zone is: today and
		// tomorrow get words, and other dates get a weekday or a short form such as Wed 2 May.
		if (getManager() == null || getManager().getReceipt() == null) {
			return "";
		}

		String base = "";

		if (DateUtil.isToday(getManager().getReceipt().getCollectionDate(), TimeZone.getTimeZone("Europe/London"))) {
			base = "Today";
		} else if (DateUtil.isDaysFromToday(getManager().getReceipt().getCollectionDate(), 1, TimeZone.getTimeZone("Europe/London"))) {
			base = "Tomorrow";
		
		// More than 1 day away, under 7 day - show the weekday name only
		} else if (DateUtil.isDaysFromToday(getManager().getReceipt().getCollectionDate(), 6, TimeZone.getTimeZone("Europe/London"))) {
			base = formatDate(getManager().getReceipt().getCollectionDate(), "EEEE", TimeZone.getTimeZone("Europe/London"));
		} else {
			base = formatDate(getManager().getReceipt().getCollectionDate(), "EEE d MMM", TimeZone.getTimeZone("Europe/London"));
		}

		// Collection time is in epoch seconds and 0 means none was chosen, so only the day line is
		// shown then; otherwise a second line such as 9:00 is added.
		if (getManager().getReceipt().getCollectionTime() > 0) {
			base += "\n" + formatEpochTime(getManager().getReceipt().getCollectionTime(), "H:mm", TimeZone.getTimeZone("Europe/London"));
		}

		return base;
	}

	// Check validity of token and return quickly if valid
	public static String getValidToken() {
		// Returns the token only when it is non-empty and its expiry, stored in seconds, is later
		// than now in milliseconds; expiry 1000 s becomes 1,000,000 ms. Otherwise null, including
		// when the record is not loaded yet.
		if (manager != null && manager.getToken() != null) {
			Date now = new Date();
			System.out.println("Checking Token Expiry (len: " + manager.getToken().length() + "), expiry: " + (manager.getTokenExpiry() * 1000L) + " (vs now: " + now.getTime() + ")");
			if (manager.getToken().length() > 0 && ((manager.getTokenExpiry() * 1000L) > now.getTime())) {
				System.out.println("Token valid.");
				return manager.getToken();
			}
		}

		return null;
	}

	/**
	 * A menu with a days list is checked by weekday only; without days, a collection date before
	 * the from date or after the to date fails. Both dates are parsed as yyyy-MM-dd at midnight in
	 * the device zone. A date that passes must still pass isTimeValid.
	 */
	public static boolean isDateValid(MenuItem menu) {
		System.out.println("Checking DATE is valid for " + menu.getId());

		if (menu.getSchedule() != null) {
			if (menu.getSchedule().getDays() != null && menu.getSchedule().getDays().size() > 0) {
				System.out.println("Schedule: " + menu.getSchedule().getDays());

				// Get weekday as the api describes it:
				// SUN = 7 (api), sat = 6 (api)
				// SUN = 1 (cal), sat = 7 (cal)
				Calendar cal = Calendar.getInstance();
				cal.setTime(getManager().getReceipt().getCollectionDate());
				int day = cal.get(Calendar.DAY_OF_WEEK);
				System.out.println("Day of week: " + day);
				// Converts Calendar's Sunday=1..Saturday=7 to the API numbering: Monday 2 becomes
				// 1, Saturday 7 becomes 6, and Sunday 1 becomes 0, which is wrapped to 7.
				day -= 1;
				if (day < 1) {
					day = 7;
				}

				if (!menu.getSchedule().getDays().contains(day)) {
					return false;
				}

			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

				if (menu.getSchedule().getFrom() != null) {
					System.out.println("FROM date for menu ID " + menu.getId() +": " + menu.getSchedule().getFrom());
					Date dt1;
					try {
						dt1 = sdf.parse(menu.getSchedule().getFrom());
						if (dt1.after(getManager().getReceipt().getCollectionDate())) {
							return false;
						}

					} catch (ParseException e) {
						// An unparseable from date is logged and treated as no lower limit.
						e.printStackTrace();
					}
				}

				if (menu.getSchedule().getTo() != null) {
					System.out.println("TO date for menu ID " + menu.getId() +": " + menu.getSchedule().getTo());
					Date dt1;
					try {
						dt1 = sdf.parse(menu.getSchedule().getTo()); 
						if (getManager().getReceipt().getCollectionDate().after(dt1)) {
							return false;
						}
					 
					} catch (ParseException e) {
						// An unparseable to date is logged and treated as no upper limit.
						e.printStackTrace();
					}
				}
			}
		}

		return isTimeValid(menu);
	}

	// Excluding date - check the time
	public static boolean isTimeValid(MenuItem menu) {
		System.out.println("Checking TIME is valid for " + menu.getId());
		if (manager.getRoute().getType() == 1) {
			System.out.println("--- N/A: This is a round!");
			return true;
		}

		if (menu.getNotAfter() == 0 && menu.getNotBefore() == 0) {
			return true;
		}

		Calendar now = Calendar.getInstance();
		// The hour and minute below come from the collection time read in the device's default
		// zone.
		now.setTimeInMillis(getManager().getReceipt().getCollectionTime() * 1000L);

		if (menu.getNotAfter() > 0) {
			int h = menu.getNotAfter() / 100;
			int m = menu.getNotAfter() % 100;
			System.out.println("NOT AFTER " + menu.getNotAfter() + ", h: " + h + ", m: " + m);

			System.out.println("Selected: " + getManager().getReceipt().getCollectionTime());
			int hour = now.get(Calendar.HOUR_OF_DAY);
			int minute = now.get(Calendar.MINUTE);
			System.out.println("Selected h: " + hour + ", m: " + minute);

			System.out.println("DEBUG: " + now.getTime());
			if (hour * 100 + minute > menu.getNotAfter()) {
				return false;
			}
		}

		if (menu.getNotBefore() > 0 && now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE) < menu.getNotBefore()) {
			return false;
		}

		System.out.println("--- OK!");
		return true;
	}

	// Show a range of prices for this ingredient
	// If no menu matches, return empty string
	// If 1 price point: "60p"
	// If multiple price points: "from 60p"
	public static String getPriceRangeText(Ingredient ingredient, List<MenuItem> menus, int type) {
		int minCost = Integer.MAX_VALUE;
		int pointsOfInterest = 0;

		// Prices for this ingredient are... this/these
		for (int i = 0; i < menus.size(); i++) {
			MenuItem menu = menus.get(i);
			System.out.println("Checking menu: " + menu.getItem1() + " against ingredient " + ingredient.getItemId());

			if (type == 2) {
				if (ingredient.getItemId().equals(menu.getItem2())) {
					System.out.println("-- checking price " + menu.getPrice() + " vs minCost: " + minCost);
					if (minCost == Integer.MAX_VALUE || (minCost != menu.getPrice())) {
						pointsOfInterest += 1;
						minCost = Math.min(minCost, menu.getPrice());
					}
				}
			} else {
				if (menu.getItem1().equals(ingredient.getItemId())) {
					System.out.println("-- checking price " + menu.getPrice() + " vs minCost: " + minCost);
					if (minCost == Integer.MAX_VALUE || (minCost != menu.getPrice())) {
						pointsOfInterest += 1;
						minCost = Math.min(minCost, menu.getPrice());
					}
				}
			}
		}

		System.out.println("Finished processing: " + pointsOfInterest + " price points. Min: " + minCost);

		if (pointsOfInterest == 1) {
			return formatPrice(minCost);
		} else if (pointsOfInterest > 1) {
			return "from " + formatPrice(minCost);
		}

		return "";
	}

	/**
	 * Posts the pending receipt and reports through the callback: true only for a 201 reply; false
	 * for a missing receipt, another success code or an error reply; onPendingOrderError on
	 * network failure. On 201 the server's expiry, id and cost are written to the receipt, which
	 * is stored and added to the basket while the pending receipt is cleared.
	 */
	public static void submitOrder(NewOrderBasketActivity ctx, NewOrderBasketActivity.PendingOrderCallback callback) {

		if (getManager().getReceipt() == null) {
			System.out.println("Pending order NULL");
			callback.onPendingOrderResult(false);
			return;
		}

		Realm realm = Realm.getDefaultInstance();
		// The realm is closed right after, so the callback below works only with this returned
		// receipt, not with the record's own field.
		final Receipt receipt = getManager().getReceipt().copyIfManaged(realm);
		realm.close();
		System.out.println("Pending order date: " + receipt.getCollectionDate());
		System.out.println("Pending order ID: " + receipt.getOrderId());

		LunchAPI service = buildRetrofit().create(LunchAPI.class);

		// The token from preferences, not getValidToken, goes with the request, along with
		// userAgent.
		Call<OrderResponse> callResponse = service.createOrder(receipt, getAuthToken(ctx), userAgent);
		callResponse.enqueue(new Callback<OrderResponse>() {

			@Override
			public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
				System.out.println("Response received");
				System.out.println(response.body());

				if (response.isSuccessful()) {
					System.out.println("-- Response successful...");
					if (response.code() == 201) {
						System.out.println("-- Response 201");
						OrderResponse data = response.body();

						// Retrofit runs this callback on the Android main thread, so the Realm
						// writes and dialogs here happen there.
						Realm realm = Realm.getDefaultInstance();
						realm.beginTransaction();
	
						// managed real data
						receipt.setExpiry(data.getExpiry());
						receipt.setOrderId(data.getOrderId());
						receipt.setCost(data.getCost());
						// The managed copy, not the detached receipt, is what gets added to the
						// basket.
						Receipt order = realm.copyToRealm(receipt);

						getManager().getBasket().add(order);

						System.out.println("ID: " + order.getOrderId());

						// Clearing the receipt ends the pending order, so the next order starts
						// without one.
						getManager().setReceipt(null);
						getManager().setReceipt(null);

						realm.commitTransaction();
						realm.close();

						callback.onPendingOrderResult(true);
					} else {
						System.out.println("-- Response unhandled");

						Answers.getInstance().logCustom(new CustomEvent("order_create_fail")
							.putCustomAttribute("reason", "Success - not 201"));

						callback.onPendingOrderResult(false);
					}

				} else {
					OrderResponse data = new OrderResponse();
					String errorText = "";
					
					try {
						Gson gson = new Gson();
						errorText = response.errorBody().string();
						// An error body that is not JSON throws here and ends in the catch below,
						// which shows a toast instead of a dialog.
						data = gson.fromJson(errorText, OrderResponse.class);
						if (data == null) {
							data = new OrderResponse(); // an empty error body
						}

						String title = "Sorry";
						String message = "There's been a problem adding this order to your basket. Please try again.";

						// Known reason codes get their own title and message; other failures keep
						// the generic text and log the server message or raw body cut to 99
						// characters.
						if (data.getReasonCode() != null && data.getReasonCode().equals("TIMESLOT_FULL")) {
							message = "You've picked a really busy time! Unfortunately there are no more spaces left for collections in this timeslot. Please select a different time.";
							title = "Sorry";
							Answers.getInstance().logCustom(new CustomEvent("order_create_fail")
								.putCustomAttribute("reason", "Timeslot Full"));
						} else if (data.getReasonCode() != null && data.getReasonCode().equals("NO_STOCK")) {
							message = "Oh no! We're really sorry, but we've run out of stock of this item. Please pick again, or alternatively you can order this item for a different date.";
							title = "Oh no!";
							Answers.getInstance().logCustom(new CustomEvent("order_create_fail")
								.putCustomAttribute("reason", "Out of Stock"));
						
						} else if ("FAILED".equals(data.getStatus()) && data.getMessage() != null) {
							String msg = data.getMessage();
							if (msg.length() > 99) {
								msg = msg.substring(0, 99);
							}
							Answers.getInstance().logCustom(new CustomEvent("order_create_fail")
								.putCustomAttribute("reason", "defined")
								.putCustomAttribute("response", msg));
						} else {
							// Anything else

							String msg = errorText;
							if (msg.length() > 99) {
								msg = msg.substring(0, 99);
							}
							Answers.getInstance().logCustom(new CustomEvent("order_create_fail")
								.putCustomAttribute("reason", "unknown")
								.putCustomAttribute("response", msg));
						}

						AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
						alertDialog.setTitle(title);
						alertDialog.setMessage(message);
						alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

								// FLAG_ACTIVITY_CLEAR_TOP brings back an existing calendar screen
								// and closes those above it, and then this screen finishes.
								Intent it = new Intent(ctx, NewOrderCalActivity.class);
								it.setFlags(it.FLAG_ACTIVITY_CLEAR_TOP);
								ctx.startActivity(it);
								ctx.finish();
							}
						});
						alertDialog.show();

					} catch (Exception e) {

						// Logging keeps both the raw body and the exception message under 100
						// characters.
						String body = errorText;
						if (body.length() > 99) {
							body = body.substring(0, 99);
						}

						String msg = e.getMessage();
						if (msg.length() > 99) {
							msg = msg.substring(0, 99);
						}

						Answers.getInstance().logCustom(new CustomEvent("order_create_fail")
							.putCustomAttribute("reason", "error_parse_fail")
							.putCustomAttribute("response_body", body)
							.putCustomAttribute("response", msg));

						Toast.makeText(ctx, "There's been a problem. Please try again.", Toast.LENGTH_LONG).show();
					}

					System.out.println("-- Response: Not successful");

					// Reached after either the dialog or the toast, so the caller hears of the
					// failure in both cases.
					callback.onPendingOrderResult(false);
				}
			}

			@Override
			public void onFailure(Call<OrderResponse> call, Throwable t) {
				// Network or conversion failures land here; unlike the error reply path, the
				// caller gets onPendingOrderError with the cause rather than a false result.
				System.out.println("Failure Response: " + t.getMessage());

				String msg = t.getMessage();
				if (msg.length() > 99) {
					msg = msg.substring(0, 99);
				}

				Answers.getInstance().logCustom(new CustomEvent("order_create_fail")
					.putCustomAttribute("reason", "fail")
					.putCustomAttribute("response", msg));

				AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
				alertDialog.setTitle("Error");
				
				alertDialog.setMessage("Sorry, something unexpected has happened. Please try again - we've made a note of this issue and will work to eradicate this bug ASAP! (Ref: B1)");

				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							Intent it = new Intent(ctx, NewOrderCalActivity.class);
							it.setFlags(it.FLAG_ACTIVITY_CLEAR_TOP);
							ctx.startActivity(it);
							ctx.finish();
						}
					});
				alertDialog.show();

				callback.onPendingOrderError(t);
			}
		});
	}

	public static void removeFromBasket(int index) {
		System.out.println("Deleting from basket at index: " + index);
		// An index at or beyond the basket size, or below 0 (an order no longer there), is ignored.
		if (index >= 0 && LunchManager.getManager().getBasket().size() > index) {
			// The basket is a managed list, so removal needs a transaction; RealmList.remove drops
			// only the link, and the order object itself stays in the database.
			Realm realm = Realm.getDefaultInstance();
			realm.beginTransaction();
			LunchManager.getManager().getBasket().remove(index);
			realm.commitTransaction();
			realm.close();
		}
	}

}
