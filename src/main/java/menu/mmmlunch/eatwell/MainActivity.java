/*
 * Main screen that shows the user's orders, a vendor and profile summary, and the buttons for
 * starting an order. onCreate wires the buttons, drawer, API client and chat SDK, then builds the
 * orders list and fills the summary from the stored session. onStart either refreshes the user
 * from the server or redraws from local data, then checks whether the stored menu is current. The
 * menu check and download set orderingAllowed, and updateOrderButtons reads that flag together
 * with the basket size to pick which order buttons appear. News button state comes from unexpired
 * NewsItem rows in Realm and the read ids kept in the "news_read" preferences.
 */
package menu.mmmlunch.eatwell;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.trask.mmmlunch.R;

/**
 * Also listens for navigation drawer item clicks, handled in onNavigationItemSelected.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    private RecyclerView ordersRecyclerView;
    /**
     * Bound to the manager's orders list in setupOrdersList and refreshed through
     * notifyDataSetChanged in updateOrderButtons.
     */
    private OrderRecyclerViewAdapter ordersAdapter;

    /**
     * Basket button group, shown only while ordering is allowed and the basket holds at least one
     * item.
     */
    private FloatingLayout basketGroup;

    /**
     * Shown instead of basketGroup while ordering is allowed and the basket is empty.
     */
    private FloatingActionButton singleOrderButton;
    
    private TextView sideBarName;
    private TextView sideBarEmail;
    /**
     * Holds the vendor's about text, set in onCreateOptionsMenu; a non-null value lets the ABOUT
     * US item open AboutActivity.
     */
    private String vendorName;

    private Button newsButton;
    private Button contactUsButton;

    private TextView noOrdersText;
    private ImageView noOrdersIcon;

    /** Flags if ordering is OK. Set by the menu version check. */
    private Boolean orderingAllowed = true;
    
    /**
     * State taken from LunchManager.getManager() in onCreate and read by the summary and menu
     * checks; other methods call LunchManager.getManager() again.
     */
    private AppState session;
    /**
     * Client used for the menu version check and menu download; refreshUser2 builds its own client
     * per call.
     */
    LunchAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //setup FAB buttons
        basketGroup = findViewById(R.id.fab_group);
        // Hidden until updateOrderButtons decides from orderingAllowed and the basket size.
        basketGroup.setVisibility(View.INVISIBLE);

        FloatingActionButton basketBasketButton = findViewById(R.id.fab_basket);
        basketBasketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewOrderBasketActivity.class);
                startActivity(intent);
            }
        });

        // The add button in the basket group and the single order button both open
        // NewOrderCalActivity.
        FloatingActionButton basketAddButton = findViewById(R.id.fab_order);
        basketAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewOrderCalActivity.class);
                startActivity(intent);
            }});


        singleOrderButton = findViewById(R.id.fab_single);
        singleOrderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewOrderCalActivity.class);
                startActivity(intent);
            }
        });

        contactUsButton = findViewById(R.id.buttonContactUs);
        contactUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MessageListActivity.class);
                startActivity(intent);
            }
        });
        // Stays hidden until refreshSummary finds a registered user.
        contactUsButton.setVisibility(View.INVISIBLE);

        newsButton = findViewById(R.id.buttonNews);
        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, NewsActivity.class);
                startActivity(intent);
            }
        });
        // Stays hidden until updateNewsButton finds unexpired news.
        newsButton.setVisibility(View.INVISIBLE);

        noOrdersText = findViewById(R.id.noOrdersText);
        noOrdersIcon = findViewById(R.id.noOrdersIcon);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View hView =  navigationView.getHeaderView(0);
        sideBarName =  hView.findViewById(R.id.sideBarName);
        // Header text starts empty and is filled by refreshSummary once a registered user is
        // known.
        sideBarName.setText("");
        sideBarEmail =  hView.findViewById(R.id.sideBarEmail);
        sideBarEmail.setText("");

        api = LunchManager.buildRetrofit().create(LunchAPI.class);

        Realm.getDefaultInstance();
        session = LunchManager.getManager();

        // Chat SDK is set up here, before updateUserInfo copies the user's details into it.
        FreshchatConfig freshchatConfig = new FreshchatConfig("YOUR_FRESHCHAT_APP_ID", "YOUR_FRESHCHAT_APP_KEY");
        Freshchat.getInstance(getApplicationContext()).init(freshchatConfig);

        // Order matters: refreshSummary ends in updateOrderButtons, which calls
        // ordersAdapter.notifyDataSetChanged, so the adapter must already exist or a
        // NullPointerException is thrown.
        setupOrdersList();
        refreshSummary();
    }

    @Override
    protected void onStart() {
        // Decides how to refresh on every start. An "action" extra of "refresh" forces a server
        // refresh; any other action value does neither a refresh nor a redraw here. Without an
        // action, a pending flag forces a refresh, then LunchManager.shouldRefresh is asked, and
        // only when both say no is the summary redrawn from local data.
        super.onStart();

        // Check if the starting intent asks for an action and process it
        String action = getIntent().getStringExtra("action");
        if (action != null) {
            if (action.equals("refresh")) {
                refreshUser2();
            }
        } else {
            if (LunchManager.getManager().isRefreshPending()) {
                Realm realm = Realm.getDefaultInstance();
                // The pending flag is cleared inside a Realm write transaction before the refresh
                // starts, so the next start does not repeat it.
                realm.beginTransaction();
                LunchManager.getManager().setRefreshPending(false);
                realm.commitTransaction();
                refreshUser2();

            } else {
                if (LunchManager.shouldRefresh()) {
                    refreshUser2();
                } else {
                    refreshSummary();
                }
            }
        }

        // The menu check runs on every start, whichever refresh branch was taken.
        checkMenuVersion();
                
    }

    /**
     * Copies the user id to Crashlytics and the name and email to the Freshchat user; does nothing
     * when there is no user.
     */
    private void updateUserInfo() {
        if (session.getUser() != null) {
            Crashlytics.setUserIdentifier(session.getUser().getId());
            FreshchatUser freshUser = Freshchat.getInstance(getApplicationContext()).getUser();
            freshUser.setFirstName(session.getUser().getFirstname());
            freshUser.setLastName(session.getUser().getLastname());
            freshUser.setEmail(session.getUser().getEmail());
            Freshchat.getInstance(getApplicationContext()).setUser(freshUser);
        }
    }

    /**
     * Fetches fresh state with the stored auth token. On a 200 reply the stored state is replaced
     * through LunchManager.updateManager in a write transaction, then the screen is redrawn. A
     * network failure redraws from local data.
     */
    private void refreshUser2() {
        LunchManager.buildRetrofit().create(LunchAPI.class).refreshUser(LunchManager.getAuthToken(MainActivity.this), LunchManager.userAgent).enqueue(new Callback<AppState>() {
            @Override
            public void onResponse(Call<AppState> call, Response<AppState> response) {
                // isSuccessful accepts any 2xx, but only exactly 200 is applied; a 204 or an error
                // reply leaves the screen as it was.
                if (response.isSuccessful() && response.code() == 200) {

                    Realm realm = Realm.getDefaultInstance();
                    AppState newManager = response.body();

                    realm.beginTransaction();
                    LunchManager.updateManager(newManager, realm);
                    realm.commitTransaction();
                    // This Realm instance is closed once the update is committed.
                    realm.close();

                    refreshSummary();

                    updateNewsButton();
                }
            }

            @Override
            public void onFailure(Call<AppState> call, Throwable t) {
                refreshSummary();
            }
        });

    }
    
    /**
     * Redraws the summary from session: vendor name, user tags, profile and contact button,
     * loyalty box, logo, then order and news buttons. It reads session.getVendor() and
     * session.getRoute() without null checks, so both must be present.
     */
    private void refreshSummary() {
        TextView vendorNameText = (TextView) findViewById(R.id.vendorNameText);
        View loyaltyBox = (View) findViewById(R.id.loyaltyBox);
        TextView loyaltyPoints = (TextView) findViewById(R.id.loyaltyPointsTextView);

        if ("alphaflavor".equals("betaflavor")) {
            /* Special override for this flavor */
            vendorNameText.setText("Canteen @ Example Site");
        } else {
            vendorNameText.setText(session.getVendor().getName());
        }

        LunchManager.sendUserTags();

        // Profile info
        User user = session.getUser();
        // A user must exist and be registered to show loyalty points, the name as "first last",
        // the email and the contact button; otherwise the header is cleared and the contact button
        // hidden.
        if (user != null && session.getUser().isRegistered()) {
            //User is logged in.
            updateUserInfo();
            loyaltyPoints.setText(String.valueOf(session.getUser().getAccount().getLoyalty()));
            sideBarName.setText(session.getUser().getFirstname() + " " + session.getUser().getLastname());
            sideBarEmail.setText(session.getUser().getEmail());
            contactUsButton.setVisibility(View.VISIBLE);

        } else {
            sideBarName.setText("");
            sideBarEmail.setText("");
            contactUsButton.setVisibility(View.INVISIBLE);
        }

        // The loyalty box depends only on the route having loyalty params, not on whether a user
        // is logged in.
        if (session.getRoute().getLoyaltyParams()!=null) {
            loyaltyBox.setVisibility(View.VISIBLE);
        } else {
            loyaltyBox.setVisibility(View.INVISIBLE);
        }
        ImageView summaryLogo = (ImageView) findViewById(R.id.summaryLogoBanner);

        LunchManager.loadLogo(1, this, summaryLogo);

        if ("alphaflavor".equals("betaflavor")) {
            summaryLogo.setBackgroundColor(0);
        }

        updateOrderButtons();
        updateNewsButton();
   }

    /**
     * first check if we have a menu and whether it is current, download a new one if needed
     */
    private void checkMenuVersion() {
        // With a local menu, the server version is compared and a new menu is downloaded only when
        // that version is strictly greater. For example, local 5 and server 6 downloads, while
        // server 5 or 4 just allows ordering. A failed or empty reply leaves orderingAllowed
        // unchanged.
        if (session == null) {
            System.out.println("NO MANAGER.");
        } else if (session.getMenu() == null) {
            // NO LOCAL MENU, download new menu
            downloadMenu();
        } else {
            // check current version online
            api.getMenuVersion(session.getRoute().getId(), LunchManager.userAgent).enqueue(new Callback<MenuVersion>() {
                @Override
                public void onResponse(Call<MenuVersion> call, Response<MenuVersion> response) {
                    if (!response.isSuccessful() || response.body() == null) {
                        return;
                    }
                    System.out.println("Menu version: " + response.body().getMenuVersion());

                    int menuVersionLocal = session.getMenu().getVersion();
                    if (response.body().getMenuVersion() > menuVersionLocal) {
                        downloadMenu();

                    } else {
                        setOrderingAllowed(true);
                    }
                }

                @Override
                public void onFailure(Call<MenuVersion> call, Throwable t) {
                }
            });
        }
    }

    /**
     * helper method to download MENU
     */
    private void downloadMenu() {
        // Fetches the menu for the session's route and stores it in Realm on success, then sets
        // orderingAllowed to match the outcome.
        Call<MenuResponse> updateMenuCall = api.getMenu(session.getRoute().getId(), 6, LunchManager.userAgent);

        updateMenuCall.enqueue(new Callback<MenuResponse>() {

            @Override
            public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {
                if (response.isSuccessful()) {
                    System.out.println("DEBUG: Got new menu.");

                    Realm realm = Realm.getDefaultInstance();
                    AppState tempSession = LunchManager.getManager();
                    MenuResponse menuResponse = response.body();

                    // Save new menu to Realm
                    System.out.println("DEBUG: Starting save menu.");
                    realm.beginTransaction();
                    // copyToRealmOrUpdate inserts the menu or replaces a row with the same primary
                    // key, and the managed copy it returns becomes the session's menu, all inside
                    // one transaction.
                    tempSession.setMenu(realm.copyToRealmOrUpdate(menuResponse));
                    realm.commitTransaction();

                    // A menu with no items has no example to print.
                    if (tempSession.getMenu().getItems().size() > 0)
                        System.out.println("Downloaded new menu: eg. " + tempSession.getMenu().getItems().get(0).getName());

                    setOrderingAllowed(true);
                } else {
                    // A server error reply blocks ordering; a network failure goes to onFailure,
                    // which blocks it only when there is no local menu to order from.
                    setOrderingAllowed(false);
                }
            }

            @Override
            public void onFailure(Call<MenuResponse> call, Throwable t) {
                System.out.println(t.getMessage());
                System.out.println();
                if (session.getMenu() == null) {
                    setOrderingAllowed(false);
                }

            }
        });
    }

    /**
     * enable ORDER button(s) or not
     * @param value
     */
    private void setOrderingAllowed(boolean value) {
        // Stores the flag, then redraws the order buttons at once; it is called from network
        // callbacks after the menu check or download.
        if (value)  {
            System.out.println("----- MENU IS OK. Allow ordering.");
        } else {
            System.out.println(" XOXOXOXOX - Problem with menu. No ordering for now.");
        }

        orderingAllowed = value;

        updateOrderButtons();
    }

    /**
     * Builds the horizontal orders list and shows the empty-state text and icon when the manager
     * holds zero orders.
     */
    private void setupOrdersList(){
        // Setup Orders recycler view here:
        ordersRecyclerView = (RecyclerView) findViewById(R.id.orders_recycler_view);

        ordersAdapter = new OrderRecyclerViewAdapter(this, LunchManager.getManager().getOrders());

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        ordersRecyclerView.setLayoutManager(layoutManager);
        ordersRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ordersRecyclerView.setAdapter(ordersAdapter);

        if (LunchManager.getManager().getOrders().size() == 0) {
            noOrdersText.setVisibility(View.VISIBLE);
            noOrdersIcon.setVisibility(View.VISIBLE);
        } else {
            noOrdersText.setVisibility(View.INVISIBLE);
            noOrdersIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void updateOrderButtons() {
        
        // Lets the list pick up orders changed by a refresh before the buttons are chosen.
        ordersAdapter.notifyDataSetChanged();

        // Not allowed hides both button sets. If allowed, a basket with one or more items shows
        // basketGroup, and an empty basket shows singleOrderButton.
        if (!orderingAllowed) {
            System.out.println ("Ordering not allowed!");
            singleOrderButton.setVisibility(View.INVISIBLE);
            basketGroup.setVisibility(View.INVISIBLE);
            
        } else {
            // Set up order buttons (MENU OK)
            if (LunchManager.getManager().getBasket().size() > 0){
                System.out.println ("Basket orders exist...");
                singleOrderButton.setVisibility(View.INVISIBLE);
                basketGroup.setVisibility(View.VISIBLE);
            } else {
                System.out.println ("Basket is empty");
                singleOrderButton.setVisibility(View.VISIBLE);
                basketGroup.setVisibility(View.INVISIBLE);
            }
        }

        // The empty-state check is repeated here so it follows the order count after each refresh,
        // not just at setup.
        if (LunchManager.getManager().getOrders().size() == 0) {
            noOrdersText.setVisibility(View.VISIBLE);
            noOrdersIcon.setVisibility(View.VISIBLE);
        } else {
            noOrdersText.setVisibility(View.INVISIBLE);
            noOrdersIcon.setVisibility(View.INVISIBLE);
        }
    }

    private void updateNewsButton() {
    
        // Current time in seconds since the epoch, compared against each item's expiry. For
        // example, 1700000000123 ms becomes 1700000000.
        int threshold = (int) (System.currentTimeMillis()/ 1000L);

        // query news by expiry time
        RealmResults<NewsItem> newsList = Realm.getDefaultInstance()
                .where(NewsItem.class).greaterThan("expiry", threshold).findAll();
        // Any unexpired item shows the button. An item counts as read when its id is a key in the
        // "news_read" preferences, and the loop stops at the first unread one.
        if (newsList.size() > 0) {

            // check whether any news is still unread
            newsButton.setVisibility(View.VISIBLE);
            SharedPreferences prefs = getSharedPreferences("news_read", Context.MODE_PRIVATE);
            boolean newsNotRead = false;
            for (int i=0; i<newsList.size(); i++) {
                if (!(prefs.contains(newsList.get(i).getId()))) {
                    // News item not read!
                    newsNotRead = true;
                    break;
                }
            }
    
            // Unread news turns the button green and shows a snackbar whose READ action opens
            // NewsActivity.
            if (newsNotRead) {
                newsButton.setBackgroundColor(getResources().getColor(R.color.colorBrandLightGreen));

                Snackbar snackbar = Snackbar.make(findViewById(R.id.mainCoordinatorLayout), "You have unread news", Snackbar.LENGTH_SHORT).setAction("READ", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MainActivity.this, NewsActivity.class);
                        startActivity(intent);
                    }    
                });
                // The snackbar is shown after a 2000 ms delay rather than at once.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        snackbar.show();
                    }
                }, 2000);
            }
        } else {
            System.out.println ("No news");
            // GONE rather than INVISIBLE, so the button takes no layout space when there is no
            // current news.
            newsButton.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // ABOUT US is added only when the vendor exists and has non-empty about text; its item id
        // 1 is matched in onOptionsItemSelected.
        if ((LunchManager.getManager().getVendor() != null) && (LunchManager.getManager().getVendor().getAbout() != null)
                && (LunchManager.getManager().getVendor().getAbout().length() > 0)) {
            vendorName = LunchManager.getManager().getVendor().getAbout();
            menu.add(0, 1, 0, "ABOUT US").setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem t) {
        super.onOptionsItemSelected(t);

        switch (t.getItemId()) {
            // Matches the id given to ABOUT US in onCreateOptionsMenu; AboutActivity opens only if
            // vendorName was set there.
            case 1:
                if (vendorName != null) {
                    Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(intent);
                }
        }

        return false;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Logout resets the manager, removes the stored token and resets the chat user, then
        // starts LaunchActivity with CLEAR_TOP. finish() removes this screen so back does not
        // return to it.
        if (id == R.id.nav_logout) {
            //logout - reset manager!           
            LunchManager.refreshManager();
            // The stored token goes too, so a later refresh does not bring this user back.
            getSharedPreferences("settings", Context.MODE_PRIVATE).edit().remove("token").apply();
            Freshchat.resetUser(getApplicationContext());
            Intent intent = new Intent(this, LaunchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_help) {
            Freshchat.showConversations(getApplicationContext());
        }

        // The drawer is closed for every item, including after logout.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
