/*
 * A two-step meal deal picker. Step 1 lists the deal's first items and step 2 its second items,
 * both as Ingredient records looked up by id in the default Realm and held in the same items
 * field. The adapter receives the step when it is built, so moving to step 2 installs a new
 * adapter. Advancing from step 2 starts the activity from LunchManager.getNextStepActivity.
 * Declining the deal clears the receipt's meal deal and skips past both steps.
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
import android.view.View;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import tech.trask.mmmlunch.R;

public class NewOrderMealDealActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MenuItemAdapter adapter;
    private MealDealOffer mealDeal;
    /**
     * Holds 1 while first items are shown and 2 after that; advanceToNextStep branches on it.
     */
    public int step = 1;
    private RealmResults<Ingredient> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new_order_meal_deal);
        this.loadMealDeal();
        // The recycler is set up after loadMealDeal so the first adapter sees the step-1 items.
        // Those items are still null when there is no meal deal.
        this.setupRecycler();
    }

    private void loadMealDeal() {
        mealDeal = LunchManager.getManager().getMenu().getMealDeal();
        if (mealDeal != null) {
            TextView view = (TextView)this.findViewById(R.id.mealDealMessage);
            view.setText(this.mealDeal.getMessage());
            this.loadMealDealItems(mealDeal.getFirstItems());
        } else {
            System.out.println("No meal deal object");
        }
    }

    private void loadMealDealItems(RealmList<String> itemIds) {
        // Realm's in() takes an array. An empty id list shows the out-of-stock dialog instead of
        // running a query.
        String[] ids = itemIds.toArray(new String[itemIds.size()]);
        if (ids.length > 0) {
            this.items = Realm.getDefaultInstance().where(Ingredient.class).in("id", ids).findAll();
            System.out.println("Found " + items.size() + " items");
        } else {
            this.items = null; // none to show, not the step before's
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle("Sorry");
            alertDialog.setMessage("It looks like we're out of stock of Meal Deal items at the moment. Please try again later or for a different date!");
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Pressing OK on the out-of-stock dialog is treated the same as
                            // declining the meal deal.
                            NewOrderMealDealActivity.this.noMealDealButtonPressed(null);
                        }
                    });
            alertDialog.show();
        }
    }

    public void advanceToNextStep() {
        if (this.step == 1){
            this.step = 2;
            // The second items must be loaded before the new adapter is built, because the adapter
            // takes this.items at construction.
            this.loadMealDealItems(this.mealDeal.getSecondItems());
            this.adapter = new MenuItemAdapter(this, null, this.items, this.step);
            this.recyclerView.setAdapter(adapter);
        } else {
            Class next = LunchManager.getNextStepActivity(NewOrderMealDealActivity.class, step);
            Intent intent = new Intent(this, next);
            this.startActivity(intent);
        }
    }

    public void noMealDealButtonPressed(View view) {
        // A write transaction is opened only when there is a meal deal to clear.
        if (LunchManager.getManager().getReceipt().getMealDeal() != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            LunchManager.getManager().getReceipt().setMealDeal(null);
            realm.commitTransaction();
            realm.close();
        }
        // Setting step to 2 first makes advanceToNextStep take its else branch, leaving the screen
        // instead of showing the second items.
        this.step = 2;
        this.advanceToNextStep();
    }

    private void setupRecycler() {
        this.recyclerView = (RecyclerView) findViewById(R.id.mealdeal_recycler_view);
        this.adapter = new MenuItemAdapter(this, null, this.items, this.step);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

}
