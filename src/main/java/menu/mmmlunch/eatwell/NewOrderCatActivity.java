/*
 * Shows, in a two-column grid, the menu categories that have at least one date-valid item in the
 * shared LunchManager menu. onCreate calls loadCategories, which collects those category ids and
 * looks up the matching MenuCategory records in the default Realm. The grid is built only when
 * that lookup returns something. When nothing is found, a dialog that can't be dismissed without
 * its button sends the user to MainActivity. The back button goes to NewOrderCalActivity rather
 * than following the normal back stack.
 */
package menu.mmmlunch.eatwell;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import tech.trask.mmmlunch.R;

public class NewOrderCatActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private RealmResults<MenuCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_cat);

        loadCategories();
        // categories stays null whenever loadCategories showed the empty dialog, so in that case
        // no recycler or adapter is ever created.
        if (this.categories != null && this.categories.size() > 0) {
            this.setupRecycler();
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing NewOrderCalActivity in
        // the task, and finish() drops this screen as well.
        Intent mainIntent = new Intent(this, NewOrderCalActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.startActivity(mainIntent);
        finish();
    }

    private void loadCategories() {
        System.out.println("Manager: " + LunchManager.getManager());
        List<String> validCats = new ArrayList<>();
        if (LunchManager.getManager().getMenu() != null && LunchManager.getManager().getMenu().getMenus() != null) {
            for (int i = 0; i < LunchManager.getManager().getMenu().getMenus().size(); i++) {
                MenuItem menuItem = LunchManager.getManager().getMenu().getMenus().get(i);
                // The contains check keeps each category once, in order of first appearance. For
                // example, valid items in categories A, B, A give [A, B].
                if (LunchManager.isDateValid(menuItem) && !validCats.contains(menuItem.getCategory())) {
                    validCats.add(menuItem.getCategory());
                }
            }
            System.out.println("Found " + validCats.size() + " categories");
            String[] catIds = validCats.toArray(new String[validCats.size()]);
            // Realm's in() is only called with a non-empty id array. An empty list takes the same
            // dialog path as a missing menu.
            if (catIds.length > 0) {
                categories = Realm.getDefaultInstance().where(MenuCategory.class).in("id", catIds).findAll();
                System.out.println("Found " + categories.size() + " categories for " + catIds.toString());
            } else {
                this.showEmptyDialog();
            }
        } else {
            this.showEmptyDialog();
        }
    }

    private void showEmptyDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Sorry");
        alertDialog.setMessage("It doesn't as though there's anything on the menu at the moment. Please try again later!");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent mainIntent = new Intent(NewOrderCatActivity.this, MainActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        NewOrderCatActivity.this.startActivity(mainIntent);
                    }
                });
        // Because the dialog can't be cancelled, pressing OK is the only way out, and that always
        // leads to MainActivity.
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void setupRecycler() {
        this.recyclerView = (RecyclerView) findViewById(R.id.categories_recycler_view);
        this.adapter = new CategoryAdapter(this, categories);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        this.recyclerView.setLayoutManager(mLayoutManager);
        // The span count passed to the decoration must match the grid's 2 columns, or the 10dp
        // spacing is spread unevenly.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(2, DisplayUtil.dpToPx(10), true));
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(adapter);
    }
}
