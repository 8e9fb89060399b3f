/*
 * Shows a list of Order objects as receipt cards in a RecyclerView. onCreateViewHolder inflates
 * the receipt card layout into a ReceiptViewHolder that caches its child views. onBindViewHolder
 * fills those views from the order at that position: name, description, meal-deal flag and items,
 * extras and edits, order reference and image. Every text comes straight from the Order's strings,
 * so the adapter makes no id lookups while binding.
 */
package menu.mmmlunch.eatwell;

import android.content.Context;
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

import tech.trask.mmmlunch.R;

public class ReceiptItemAdapter extends RecyclerView.Adapter<ReceiptItemAdapter.ReceiptViewHolder>
{
    private static String logTag = "ReceiptItemRecyclerViewAdapter";

    private List<Order> receipts;
    private Context context;

    public class ReceiptViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        public TextView description;
        public ImageView image;
        public TextView mealDeal;
        public TextView mealDealFlag;
        public TextView mealDealTitle;
        public TextView orderRef;

        private CardView cardView;

        public ReceiptViewHolder(View itemView)
        {
            super(itemView);
            this.title = (TextView)itemView.findViewById(R.id.receiptTileTitle);
            this.description = (TextView)itemView.findViewById(R.id.receiptTileDesc);
            this.mealDealTitle = (TextView)itemView.findViewById(R.id.receiptMealDealTitle);
            this.mealDeal = (TextView)itemView.findViewById(R.id.receiptMealDeal);
            this.image = (ImageView)itemView.findViewById(R.id.receiptTileImg);
            this.mealDealFlag = (TextView)itemView.findViewById(R.id.receiptMealDealFlag);
            this.orderRef = (TextView)itemView.findViewById(R.id.receiptOrderRef);

            this.cardView = (CardView)itemView.findViewById(R.id.receiptorder_card_view);
        }
    }

    public ReceiptItemAdapter(Context context, List<Order> receipts)
    {
        this.context = context;
        this.receipts = receipts;
    }

    @Override
    public ReceiptViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createReceiptViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ReceiptViewHolder holder, int position)
    {
        bindReceiptViewHolder(holder, position);
    }

    public ReceiptViewHolder createReceiptViewHolder(ViewGroup parent, int viewType)
    {
        // RecyclerView attaches the inflated card itself, hence attachToRoot is false.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view_receiptorders, parent, false);
        ReceiptViewHolder vh = new ReceiptViewHolder(v);

        return vh;
    }

    public void bindReceiptViewHolder(final ReceiptViewHolder holder, final int position)
    {
        final Order order = receipts.get(position);

        holder.title.setText(order.getName());
        holder.description.setText(order.getDesc());

        // Both branches set the flag, the meal-deal title and the meal-deal text, so a recycled
        // card keeps none of them. The options step below reads the text set here, so this step
        // must run first.
        if (order.isMealDeal())
        {
            holder.mealDealFlag.setVisibility(View.VISIBLE);
            // Snack and drink show only when both are present, for example "Crisps, Water". If
            // either is missing the line is cleared and its title hidden, while the flag stays
            // visible.
            if (order.getMealDealDrink() != null && order.getMealDealSnack() != null)
            {
                String mealDealText = order.getMealDealSnack() + ", " + order.getMealDealDrink();
                holder.mealDeal.setText(mealDealText);
                holder.mealDealTitle.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.mealDeal.setText("");
                holder.mealDealTitle.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            holder.mealDealFlag.setVisibility(View.INVISIBLE);
            holder.mealDealTitle.setVisibility(View.INVISIBLE);
            holder.mealDeal.setText("");
        }

        // Options are built only when a list is non-empty. For example, extras Cheese with edits
        // Onion and Tomato give "ADD Cheese; NO Onion, Tomato"; null entries are skipped, though
        // each comma still follows the index.
        if ((order.getEdits() != null && order.getEdits().size() > 0) || ((order.getExtras() != null && order.getExtras().size() > 0)))
        {
            String options = "";
            for (int i = 0; order.getExtras() != null && i < order.getExtras().size(); i ++)
            {
                if (i == 0)
                    options = "ADD";

                String option = order.getExtras().get(i);

                if (option != null)
                    options += ((i > 0) ? "," : "") + " " + option;
            }

            for (int i = 0; order.getEdits() != null && i < order.getEdits().size(); i ++)
            {
                if (i == 0)
                {
                    if (options.length() > 0)
                        options += "; NO";
                    else
                        options = "NO";
                }

                String option = order.getEdits().get(i);

                if (option != null)
                    options += ((i > 0) ? "," : "") + " " + option;
            }

            // When the meal-deal line is empty, the options take that line and it is made visible;
            // otherwise they go on a new line under the description.
            if (holder.mealDeal.getText().toString().length() == 0)
            {
                holder.mealDeal.setText(options);
                holder.mealDeal.setVisibility(View.VISIBLE);
            }
            else
            {
                String newText = holder.description.getText().toString() + "\n" + options;
                holder.description.setText(newText);
            }
        }

        holder.orderRef.setText(order.getOrderRef());

        // The card carries its Order as a tag, so code holding the card view can get back the
        // order it shows.
        holder.cardView.setTag(order);

        Glide.with(context).load(order.getImg()).apply(new RequestOptions().centerCrop()).into(holder.image);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so no cards are drawn.
        return (receipts != null) ? receipts.size() : 0;
    }
}
