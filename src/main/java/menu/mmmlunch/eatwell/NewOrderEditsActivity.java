/*
 * Lets the user toggle edits (removals) and extras for the menu already chosen in the receipt, and
 * shows the resulting price on the proceed button. loadItems keeps the menu's edit options whose
 * ids are in LunchManager.getMenuOptions for the receipt's menu id. If none match, it skips
 * straight to the next step. The adapter calls toggleExtra, toggleEdit, isExtraSelected and
 * isEditSelected against two in-memory RealmLists. advanceToNextStep writes each non-empty list
 * into the receipt inside its own Realm transaction, then starts the activity that
 * LunchManager.getNextStepActivity names.
 */
package menu.mmmlunch.eatwell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;

import tech.trask.mmmlunch.R;

public class NewOrderEditsActivity extends AppCompatActivity {

    private RecyclerView editsRecycler;
    private MenuEditsAdapter editsAdapter;
    private RealmList<BasketItem> items;
    private RealmList<String> extras;
    private RealmList<String> edits;
    private TextView messageView;
    private Button proceedButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_new_order_edits);
        this.messageView = (TextView)this.findViewById(R.id.editsMessage);
        this.messageView.setText("");
        this.proceedButton = (Button)this.findViewById(R.id.editsProceedButton);
        // proceedButton must be looked up before this call, because loadItems ends in
        // updateProceedButton, which sets the button's colour and text.
        this.loadItems();
    }

    private void loadItems() {
        items = new RealmList<>();
        // A null id list leaves items empty, which leads to the skip branch below.
        RealmList<String> ids = LunchManager.getMenuOptions(LunchManager.getManager().getReceipt().getMenuId());
        if (ids != null) {
            for (int i = 0; i < LunchManager.getManager().getMenu().getEditOptions().size(); i++) {
                BasketItem item = LunchManager.getManager().getMenu().getEditOptions().get(i);
                if (item != null && ids.contains(item.getId())) {
                    items.add(item);
                }
            }
        }
        if (items.size() > 0) {
            this.setupRecycler();
            // extras and edits are only created on this branch. The toggle and isSelected methods
            // dereference them without null checks, so they depend on the adapter existing only
            // when there are items.
            extras = new RealmList<>();
            edits = new RealmList<>();
            if (LunchManager.getManager().getMenu().getTexts() != null) {
                for (int i = 0; i < LunchManager.getManager().getMenu().getTexts().size(); i++) {
                    LocalizedText text = LunchManager.getManager().getMenu().getTexts().get(i);
                    // Only the first text with key "extras" is used; break stops the search there.
                    // Without a match, the message stays the empty string set in onCreate.
                    if (text.getKey().equals("extras")) {
                        this.messageView.setText(text.getText());
                        break;
                    }
                }
            }
            this.updateProceedButton();
        } else {
            // The view argument is unused. extras and edits are still null here, so nothing is
            // written to the receipt before moving on.
            this.advanceToNextStep(null);
        }
    }

    private void setupRecycler() {
        this.editsRecycler = (RecyclerView) findViewById(R.id.menuedits_recycler_view);
        this.editsAdapter = new MenuEditsAdapter(this, this.items);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        this.editsRecycler.setLayoutManager(mLayoutManager);
        this.editsRecycler.addItemDecoration(new GridSpacingDecoration(2, DisplayUtil.dpToPx(10), true));
        this.editsRecycler.setItemAnimator(new DefaultItemAnimator());
        this.editsRecycler.setAdapter(this.editsAdapter);
    }

    public void advanceToNextStep(View view) {
        // An empty selection is not written, so the receipt keeps whatever extras or edits it
        // already held.
        if (this.extras != null && this.extras.size() > 0) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            LunchManager.getManager().getReceipt().setExtras(this.extras);
            realm.commitTransaction();
            realm.close();
        }
        if (this.edits != null && this.edits.size() > 0) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            LunchManager.getManager().getReceipt().setEdits(this.edits);
            realm.commitTransaction();
            realm.close();
        }
        // This screen passes 0 as the step, unlike the two-step screens, which pass their current
        // step.
        Class next = LunchManager.getNextStepActivity(NewOrderEditsActivity.class, 0);
        Intent intent = new Intent(this, next);
        this.startActivity(intent);
    }

    public void toggleExtra(String id) {
        System.out.println("Toggle extra: " + id);
        // Adding when absent and removing when present keeps each id at most once. Two taps on the
        // same option return it to unselected.
        if (this.extras.contains(id)) {
            this.extras.remove(id);
        } else {
            this.extras.add(id);
        }
        this.updateProceedButton();
    }

    public void toggleEdit(String id) {
        System.out.println("Toggle edit: " + id);
        if (this.edits.contains(id)) {
            this.edits.remove(id);
        } else {
            this.edits.add(id);
        }
        this.updateProceedButton();
    }

    public boolean isExtraSelected(String id) {
        if (this.extras.contains(id))
            return true;
        return false;
    }

    public boolean isEditSelected(String id) {
        if (this.edits.contains(id))
            return true;
        return false;
    }

    private void updateProceedButton() {
        this.proceedButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        if (this.extras.size() + this.edits.size() == 0) {
            this.proceedButton.setText("No changes");
        } else {
            // Price change relative to the chosen menu: edits take away, extras add
            int total = 0;
            // Worked example: menu price 500, one edit with remove price 50 and one extra with add
            // price 120 give -50 + 120 + 500 = 570, which formatPrice then renders.
            for (int i = 0; i < this.edits.size(); i++) {
                total -= LunchManager.findCourseById(this.edits.get(i)).getRemovePrice();
            }
            for (int i = 0; i < this.extras.size(); i++) {
                total += LunchManager.findCourseById(this.extras.get(i)).getAddPrice();
            }
            MenuItem item = LunchManager.findMenuById(LunchManager.getManager().getReceipt().getMenuId());
            // If the receipt's menu can't be found, the computed adjustments are dropped and the
            // button just reads "Next".
            if (item != null) {
                total += item.getPrice();
                this.proceedButton.setText(LunchManager.formatPrice(total));
            } else {
                this.proceedButton.setText("Next");
            }
        }
    }
}
