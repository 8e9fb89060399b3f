/*
 * Lists the orders for one collection, chosen by the "collection" intent extra, and fills the
 * header from the first match. onCreate attaches the adapter to an empty RealmList. loadOrders
 * then fills that same list from LunchManager's orders and calls notifyDataSetChanged. If no order
 * matches, the screen runs the default back handling.
 */
package menu.mmmlunch.eatwell;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.RealmList;

import java.util.TimeZone;

import tech.trask.mmmlunch.R;

public class ReceiptActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ReceiptItemAdapter adapter;
    private RealmList<Order> orders;
    private int collectionId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_receipt);
        this.recyclerView = (RecyclerView) findViewById(R.id.receipt_recycler_view);
        ImageView bg = (ImageView)this.findViewById(R.id.receiptBg);
        bg.setImageResource(LunchManager.getBrandBackground(this));
        LunchManager.loadLogo(2, this, (ImageView)this.findViewById(R.id.receiptLogo));
        this.orders = new RealmList<>();
        this.adapter = new ReceiptItemAdapter(this, orders);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        // With no extra, collectionId is 0, which only matches orders whose collection time is not
        // positive and whose collection value is 0.
        this.collectionId = this.getIntent().getIntExtra("collection", 0);
        this.loadOrders();
    }

    private void loadOrders() {
        for (int i = 0; i < LunchManager.getManager().getOrders().size(); i++) {
            Order order = LunchManager.getManager().getOrders().get(i);
            // Orders with a positive collection time match on that time; all others match on
            // getCollection. With collectionId 1200, an order with time 1200 matches, one with
            // time 0 and collection 1200 matches, and one with time 900 and collection 1200 does
            // not.
            if (order.getCollectionTime() > 0) {
                if (order.getCollectionTime() == this.collectionId) {
                    this.orders.add(order);
                    System.out.println("---- FOUND order: " + order.getName());
                }
            } else if (order.getCollection() == this.collectionId) {
                this.orders.add(order);
                System.out.println("---- FOUND order (time): " + order.getName());
            }
        }
        if (this.orders.size() > 0) {
            System.out.println("Laying out " + this.orders.size() + " orders.");
            // The adapter holds the same list that was filled above, so a full refresh is enough
            // to show the new rows.
            this.adapter.notifyDataSetChanged();
            TextView rDate = (TextView)findViewById(R.id.receiptDate);
            TextView rTime = (TextView)findViewById(R.id.receiptTime);
            TextView rLocation = (TextView)findViewById(R.id.textView3);
            TextView rLoc = (TextView)findViewById(R.id.receiptLoc);
            Order order = this.orders.get(0);
            // The header is taken from the first matched order and formatted in the Europe/London
            // zone; the time is shown only when the collection time is positive.
            rDate.setText(LunchManager.formatDate(order.getCollectionDate(), "d MMM", TimeZone.getTimeZone("Europe/London")));
            if (order.getCollectionTime() > 0) {
                rTime.setText(LunchManager.formatEpochTime(order.getCollectionTime(), "H:mm", TimeZone.getTimeZone("Europe/London")));
            } else {
                rTime.setText("");
            }
            rLocation.setText(order.getLocation().getName());
            rLoc.setText(LunchManager.getManager().findMenuSection().getName() + " " + LunchManager.getManager().findMenuSection().getDescription());
        } else {
            // With no matching order, the default back handling closes the screen rather than
            // leaving an empty receipt.
            super.onBackPressed();
        }
    }
}
