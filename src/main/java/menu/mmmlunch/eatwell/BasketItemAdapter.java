/*
 * Shows the basket's Receipt entries as cards in a RecyclerView. onCreateViewHolder inflates the
 * menu card layout into a BasketViewHolder that caches its child views. onBindViewHolder resolves
 * each receipt's menu entry, ingredients, extras and edits through LunchManager lookups, then
 * writes the names, options, collection time, image and price into those views. The delete button
 * passes the bound position to NewOrderBasketActivity.deleteOrder. The adapter keeps a reference
 * to the list it is given and reads it on every bind and count.
 */
package menu.mmmlunch.eatwell;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import io.realm.RealmList;

import java.util.TimeZone;

import tech.trask.mmmlunch.R;

public class BasketItemAdapter extends RecyclerView.Adapter<BasketItemAdapter.BasketViewHolder>
{
    private static String logTag = "BasketItemRecyclerViewAdapter";

    private RealmList<Receipt> items;
    private Context context;

    public class BasketViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        public TextView description;
        public ImageView image;
        public TextView price;
        public ImageButton orderButton;
        public ImageButton deleteButton;
        public TextView allergensTitle;
        public TextView allergens;
        public Button checkoutButton;

        private CardView cardView;

        public BasketViewHolder(View itemView)
        {
            super(itemView);
            this.title = (TextView)itemView.findViewById(R.id.orderTileTitle);
            this.description = (TextView)itemView.findViewById(R.id.orderTileDesc);
            this.allergensTitle = (TextView)itemView.findViewById(R.id.orderTileAllergensTitle);
            this.allergens = (TextView)itemView.findViewById(R.id.orderTileAllergens);
            this.image = (ImageView)itemView.findViewById(R.id.orderTileImg);
            this.price = (TextView)itemView.findViewById(R.id.itemPrice);
            this.orderButton = (ImageButton)itemView.findViewById(R.id.orderButton);
            this.deleteButton = (ImageButton)itemView.findViewById(R.id.deleteButton);

            this.cardView = (CardView)itemView.findViewById(R.id.menu_card_view);

            checkoutButton = (Button)itemView.findViewById(R.id.buttonCQUIN);
        }
    }

    public BasketItemAdapter(Context context, RealmList<Receipt> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public BasketViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createBasketViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BasketViewHolder holder, int position)
    {
        bindBasketViewHolder(holder, position);
    }

    public BasketViewHolder createBasketViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with attachToRoot false lets RecyclerView add the card itself, while passing
        // the parent still builds layout params that suit it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view_menu, parent, false);
        BasketViewHolder vh = new BasketViewHolder(v);

        return vh;
    }

    public void bindBasketViewHolder(final BasketViewHolder holder, final int position)
    {
        final Receipt receipt = items.get(position);

        // item is used without a null check, so every receipt's menu id must resolve to a menu
        // entry.
        final MenuItem item = LunchManager.findMenuEntryById(receipt.getMenuId());

        final Ingredient item1 = LunchManager.findIngredientById(item.getItem1());

        // When the first ingredient does not resolve, only an error line is printed and no view on
        // the holder is touched.
        if (item1 != null)
        {
            // With a second ingredient the title reads "first (second)", for example "Ham (Brown
            // bread)"; otherwise it is just the first ingredient's name.
            if (item.getItem2() != null)
            {
                final Ingredient item2 = LunchManager.findIngredientById(item.getItem2());
                holder.title.setText(item1.getName() + " (" + item2.getName() + ")");
            }
            else
                holder.title.setText(item1.getName());

            // The description is cleared when there is no meal deal, so a recycled card drops
            // earlier text; the options step below tests this text.
            if (receipt.getMealDeal() != null)
            {
                final Ingredient mealDealItem1 = LunchManager.findIngredientById(receipt.getMealDeal().getSnack());
                final Ingredient mealDealItem2 = LunchManager.findIngredientById(receipt.getMealDeal().getDrink());

                holder.description.setText("MEAL DEAL: " + mealDealItem1.getName() + " & " + mealDealItem2.getName());
            }
            else
                holder.description.setText("");

            if (receipt.getEdits() != null || receipt.getExtras() != null)
            {
                // Extras give "ADD" plus names and edits give "NO" plus names, joined by "; ". For
                // example, extras Ham and Egg with edit Onion give "ADD Ham, Egg; NO Onion". Ids
                // that findCourseById cannot resolve are skipped, but each comma still follows the
                // list index.
                String options = "";
                for (int i = 0; receipt.getExtras() != null && i < receipt.getExtras().size(); i ++)
                {
                    if (i == 0)
                        options = "ADD";

                    final BasketItem option = LunchManager.findCourseById(receipt.getExtras().get(i));

                    if (option != null)
                        options += ((i > 0) ? "," : "") + " " + option.getName();
                }

                for (int i = 0; receipt.getEdits() != null && i < receipt.getEdits().size(); i ++)
                {
                    if (i == 0)
                    {
                        if (options.length() > 0)
                            options += "; NO";
                        else
                            options = "NO";
                    }

                    final BasketItem option = LunchManager.findCourseById(receipt.getEdits().get(i));

                    if (option != null)
                        options += ((i > 0) ? "," : "") + " " + option.getName();
                }

                // A non-empty description here holds the meal deal, so the options go on the first
                // line and the meal deal moves under them.
                if (holder.description.getText().toString().length() > 0)
                {
                    String text = holder.description.getText().toString();
                    text = options + "\n" + text;
                    holder.description.setText(text);
                }
                else
                    holder.description.setText(options);
            }

            holder.allergensTitle.setText("Collecting");

            // A positive epoch time shows day and hour, such as "3 Mar 12:30"; otherwise only the
            // collection date is shown. Both use London time, whatever the phone's zone is.
            if (receipt.getCollectionTime() > 0)
            {
                String formattedCollectionTime = LunchManager.formatEpochTime(receipt.getCollectionTime(), "d MMM H:mm", TimeZone.getTimeZone("Europe/London"));
                holder.allergens.setText(formattedCollectionTime);
            }
            else
            {
                String formattedDate = LunchManager.formatDate(receipt.getCollectionDate(), "d MMM", TimeZone.getTimeZone("Europe/London"));
                holder.allergens.setText(formattedDate);
            }
            holder.checkoutButton.setVisibility(View.INVISIBLE);

            String name = LunchManager.getOptionName(item1.getImgId());

            Glide.with(context).load(name).apply(new RequestOptions().centerCrop()).into(holder.image);

            // The shared menu layout has order and checkout controls; basket cards hide them and
            // show only delete.
            holder.orderButton.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);

            holder.deleteButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    System.out.println("Button pressed on " + holder.title.getText());

                    // position is the one from this card's last bind, so cards must be rebound
                    // after a removal shifts the list; with any other context the press is only
                    // printed.
                    if (context instanceof NewOrderBasketActivity)
                        ((NewOrderBasketActivity)context).deleteOrder(position);
                }
            });

            // Cost is held in pence: 450 becomes 4.50 and is shown as "£4.50".
            holder.price.setText("\u00a3" + String.format("%.2f", receipt.getCost() / 100.0f));
        }
        else
            System.out.println("ERROR: Null basket item1");
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so no cards are drawn.
        return (items != null) ? items.size() : 0;
    }
}
