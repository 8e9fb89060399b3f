/*
 * Lets the user pick a menu in the category named by the "category" intent extra, in two steps.
 * Step 1 lists the first item of every date-valid menu in that category. Step 2 lists the second
 * items of the menus that share the first item of the menu recorded in the receipt. The "step"
 * extra (default 1) decides where the screen starts; any later step goes straight to filtering.
 * Both steps query Ingredient and MenuItem by id through one Realm instance that is closed in
 * onDestroy, and the adapter, which takes the step at construction, is rebuilt on each refresh.
 */
package menu.mmmlunch.eatwell;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import tech.trask.mmmlunch.R;

public class NewOrderMenuActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MenuItemAdapter adapter;
    private RealmResults<MenuItem> menus;
    private RealmResults<Ingredient> items;
    private String category;
    private int step;
    // One instance serves every load and filter of this screen; it is closed when the screen goes.
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new_order_menu);

        this.category = this.getIntent().getStringExtra("category");
        // With no "step" extra the screen starts at step 1.
        this.step = this.getIntent().getIntExtra("step", 1);

        // Load items on first step
        if (this.step <= 1) {
            this.loadMenus();
            // The recycler is built only when the step-1 query found items. Otherwise loadMenus
            // has already shown the dialog that leads back to MainActivity.
            if (this.items != null && this.items.size() > 0) {
                this.setupRecycler();
            }
        } else {
            // Refresh valid items
            this.filterMenus();
        }
        // Collection info is filled in on every path, including the empty-menu dialog path.
        this.showCollectionInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm is opened lazily by the first query, so it stays null if no query ever ran.
        if (this.realm != null)
            this.realm.close();
    }

    private void loadMenus() {
        List<String> itemIds = new ArrayList<>();
        List<String> menuIds = new ArrayList<>();
        for (int i = 0; i < LunchManager.getManager().getMenu().getMenus().size(); i++) {
            MenuItem menuItem = LunchManager.getManager().getMenu().getMenus().get(i);
            if (menuItem.getCategory().equals(this.category) && LunchManager.isDateValid(menuItem)) {
                menuIds.add(menuItem.getId());
                // Several menus may share one first item, so itemIds can repeat. The in() query
                // returns each Ingredient once, so items can be fewer than menus.
                itemIds.add(menuItem.getItem1());
            }
        }
        String[] iIds = itemIds.toArray(new String[itemIds.size()]);
        String[] mIds = menuIds.toArray(new String[menuIds.size()]);
        // Both lists grow together, so they are empty together; the check keeps in() away from
        // empty arrays.
        if (mIds.length > 0 && iIds.length > 0) {
            if (this.realm == null)
                this.realm = Realm.getDefaultInstance();
            this.items = realm.where(Ingredient.class).in("id", iIds).findAll();
            this.menus = realm.where(MenuItem.class).in("id", mIds).findAll();
            System.out.println("Found " + menus.size() + " menus");
            System.out.println("Found " + items.size() + " items");
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Sorry");
            alertDialog.setMessage("It doesn't as though there's anything on the menu at the moment. Please try again later!");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent mainIntent = new Intent(NewOrderMenuActivity.this, MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            NewOrderMenuActivity.this.startActivity(mainIntent);
                        }
                    });
            alertDialog.show();
        }
    }

    public void advanceToNextStep() {
        System.out.println("Starting STEP 2");
        // At step 1 the screen stays open and switches to step 2. At any later step it leaves for
        // the next activity.
        if (this.step == 1) {
            this.step = 2;
            this.filterMenus();
        } else {
            Class next = LunchManager.getNextStepActivity(NewOrderMenuActivity.class, step);
            Intent intent = new Intent(this, next);
            this.startActivity(intent);
        }
    }

    // Second step: offers the second items of the menus that share the chosen first item
    private void filterMenus() {
        // The receipt's menu id is the menu picked in step 1; its first item is the key that the
        // loop below matches on.
        MenuItem item = LunchManager.findMenuEntryById(LunchManager.getManager().getReceipt().getMenuId());
        List<String> itemIds = new ArrayList<>();
        List<String> menuIds = new ArrayList<>();
        boolean valid = false;
        for (int i = 0; i < LunchManager.getManager().getMenu().getMenus().size(); i++) {
            MenuItem menuItem = LunchManager.getManager().getMenu().getMenus().get(i);
            // Example: same-category menus M1 (A, B), M2 (A, C) and M3 (D, E) with M1 in the
            // receipt keep M1 and M2, so items B and C are offered.
            if (menuItem.getCategory().equals(this.category) && menuItem.getItem1().equals(item.getItem1()) &&  LunchManager.isDateValid(menuItem)) {
                menuIds.add(menuItem.getId());
                itemIds.add(menuItem.getItem2());
            }
        }
        String[] iIds = itemIds.toArray(new String[itemIds.size()]);
        String[] mIds = menuIds.toArray(new String[menuIds.size()]);
        if (mIds.length > 0 && iIds.length > 0) {
            if (this.realm == null)
                this.realm = Realm.getDefaultInstance();
            this.items = realm.where(Ingredient.class).in("id", iIds).findAll();
            this.menus = realm.where(MenuItem.class).in("id", mIds).findAll();
            System.out.println("Found " + menus.size() + " menus");
            System.out.println("Found " + items.size() + " items");
            // Both result sets must be non-empty to show step 2; otherwise there is nothing to
            // choose and the screen moves on.
            if (this.menus.size() > 0 && this.items.size() > 0) {
                valid = true;
            }
        }
        if (valid) {
            refreshAdapter();
        } else {
            // filterMenus only runs with step at 2 or above, so this call starts the next activity
            // rather than filtering again.
            this.advanceToNextStep();
        }
    }

    private void setupRecycler() {
        this.recyclerView = (RecyclerView) findViewById(R.id.menu_recycler_view);
        this.adapter = new MenuItemAdapter(this, this.menus, this.items, this.step);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * A new adapter is built because the step is passed in at construction. A screen started at
     * step 2 sets its recycler up here first.
     */
    private void refreshAdapter() {
        if (this.recyclerView == null)
            this.setupRecycler();
        this.adapter = new MenuItemAdapter(this, this.menus, this.items, this.step);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void showCollectionInfo() {
        TextView cfrom = (TextView)findViewById(R.id.menuTextCollectingFromText);
        TextView cdate = (TextView)findViewById(R.id.menuTextCollectionDate);
        // Both labels come from LunchManager: the menu section's name and the delivery day label.
        cfrom.setText(LunchManager.getManager().findMenuSection().getName());
        cdate.setText(LunchManager.getDeliveryDayLabel());
    }
}
