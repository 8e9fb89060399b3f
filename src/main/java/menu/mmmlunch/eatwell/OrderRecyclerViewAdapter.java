/*
 * Shows a list of Order objects as tappable cards in a RecyclerView. onCreateViewHolder inflates
 * layout_card_view_orders into an OrderViewHolder. bindViewHolder fills the card with the
 * collection date and time in the Europe/London zone, the order name and a Glide image. It also
 * sets a click listener that opens ReceiptActivity with that order's collection value.
 */
package menu.mmmlunch.eatwell;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.TimeZone;

import tech.trask.mmmlunch.R;

public class OrderRecyclerViewAdapter extends RecyclerView.Adapter {

    private static String TAG = "OrderRecyclerViewAdapter";

    /**
     * Caches the card's views once for each inflated row. orderCard is private but the enclosing
     * adapter can still reach it, and attaches the click handler to it.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public TextView desc;
        public ImageView image;
        private CardView orderCard;

        public OrderViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.receiptTileTitle);
            time = (TextView) view.findViewById(R.id.orderTileTime);
            desc = (TextView) view.findViewById(R.id.receiptTileDesc);
            image = (ImageView) view.findViewById(R.id.receiptTileImg);
            orderCard = (CardView) view.findViewById(R.id.order_card_view);
        }
    }

    private Context context;
    private List<Order> orders;

    public OrderRecyclerViewAdapter(Context context, List<Order> orders) {
        this.context = context;
        this.orders = orders;
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view_orders, parent, false);

        return new OrderViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OrderViewHolder)holder, position);
    }

    public void bindViewHolder(OrderViewHolder viewHolder, int position) {
        // The variable is final so that the click listener created below can capture the order for
        // this position.
        final Order order = orders.get(position);

        System.out.println("---- Laying out order: "+order.getName());

        // The title is the collection date passed to LunchManager.formatDate with the pattern d
        // MMM and the Europe/London zone.
        viewHolder.title.setText(LunchManager.formatDate(order.getCollectionDate(), "d MMM", TimeZone.getTimeZone("Europe/London")));

        // A collection time of zero or less means none was given. The time view is then hidden
        // with INVISIBLE, which keeps its space in the card layout.
        if (order.getCollectionTime() > 0) {
            viewHolder.time.setText(LunchManager.formatEpochTime(order.getCollectionTime(), "H:mm", TimeZone.getTimeZone("Europe/London")));
            viewHolder.time.setVisibility(View.VISIBLE);
        } else viewHolder.time.setVisibility(View.INVISIBLE);

        // Both branches must set visibility because rows are recycled. Without the else, a row
        // reused from a named order would keep showing the old name.
        if (order.getName() != null && order.getName().length() > 0) {
            viewHolder.desc.setText(order.getName());
            viewHolder.desc.setVisibility(View.VISIBLE);
        } else {
            viewHolder.desc.setVisibility(View.INVISIBLE);
        }

        viewHolder.orderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), ReceiptActivity.class);
                // The receipt screen gets collectionTime when it is set and the collection value
                // otherwise, both under the same collection extra, plus a fixed location of
                // eatwell.
                if (order.getCollectionTime() > 0) {
                    intent.putExtra("collection", order.getCollectionTime());
                } else {
                    intent.putExtra("collection", order.getCollection());
                }
                intent.putExtra("location", "eatwell");
                view.getContext().startActivity(intent);
            }
        });

        Glide
                .with(context)
                .load(order.getImg())
                .apply(new RequestOptions().centerCrop())
                .into(viewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return orders != null ? orders.size() : 0;
    }
}
