package menu.mmmlunch.eatwell;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

import io.realm.Realm;

import java.util.List;

import tech.trask.mmmlunch.R;

/**
 * Shows Ingredient rows. With items set, a tap adds the matching MenuItem to the new order. With
 * items null, a tap fills in the order's MealDeal: the snack in mode 1, then the drink in mode 2.
 */
public class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder> {

    private static String TAG = "MenuItemRecyclerViewAdapter";

    private List<MenuItem> items;  // Optional list of MenuItem used for mealdeal selection
    private List<Ingredient> ingredients;
    private Context context;
    /**
     * Holders copy this when they are created. A later change leaves existing holders on the old
     * value, while the match loop in bind reads this field.
     */
    public int mode; // Only used for mealdeal selection to indicate snack (1) or drink (2)

    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) {
        bindMenuItemViewHolder(holder, position);
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuItemViewHolder(parent, viewType);
    }

    public MenuItemAdapter(Context context, List<MenuItem> items, List<Ingredient> ingredients, int mode) {
        this.context = context;
        this.ingredients = ingredients;
        this.items = items;
        this.mode = mode;
    }

    public MenuItemViewHolder createMenuItemViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view_menu, parent, false);
        return new MenuItemViewHolder(v, mode);
    }

    public void bindMenuItemViewHolder(final MenuItemViewHolder holder, int position) {

        // Rows follow ingredients, not items, and getItemCount counts ingredients.
        final Ingredient ingredient = ingredients.get(position);
        boolean cquin = false;
        MenuItem thisMenuItem = null;

        // Look for matching MenuItem (if a list of items has been provided)
        if (items != null) {
            for (int i=0; i<items.size(); i++) {
                thisMenuItem = items.get(i);
                // Mode 1 matches the ingredient against item1, and mode 2 matches it against
                // item2.
                if ((mode ==1 && thisMenuItem.getItem1().equals(ingredient.getItemId())) ||
                    (mode ==2 && ingredient.getItemId().equals(thisMenuItem.getItem2())))
                    break;
                // No match leaves no item, rather than the last one looked at.
                thisMenuItem = null;
            }
        }

        holder.titleView.setText(ingredient.getName());
        holder.descView.setText(ingredient.getDesc());
        if (ingredient.getAllergens().size() == 0) {
            holder.allergensTitleView.setVisibility(View.INVISIBLE); // INVISIBLE will keep space in layout
            holder.allergensView.setVisibility(View.INVISIBLE);
        }
        else {
            holder.allergensTitleView.setVisibility(View.VISIBLE); // a recycled holder may have hidden them
            holder.allergensView.setVisibility(View.VISIBLE);
            holder.allergensView.setText(LunchManager.getAllergensText(ingredient.getAllergens()));
        }

        // Check Ingredient Flags to see if CQUIN flag is set
        for (int j=0; j<ingredient.getFlags().size(); j++) {
            // Each flag id is resolved through findProductById, and its name is compared exactly,
            // including case.
            if (LunchManager.findProductById(ingredient.getFlags().get(j)).getName().equals("CQUIN")) {
                cquin = true;
                break;
            }
        }
        // The else branch resets both the background and the button, since holders are recycled.
        if (cquin) {
            // Set the background colour to green
            holder.imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorEatWellGreen));
            holder.cquinButton.setVisibility(View.VISIBLE);
            // Set up a listener on the CQUIN button to show an info Dialog
            holder.cquinButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("What is CQUIN?");
                    alertDialog.setMessage("The trust catering department is committed to making healthier food and drink options more widely available to its consumer groups in line with CQUIN (Commissioning for Quality and Innovation) guidelines, food and beverage choices that are lower in fat, salt and sugar.\n" +
                            "To aid your choice to a healthier lifestyle the items highlighted in green on our Click & Collect menus are the \"Healthier Options\" and CQUIN compliant 400 calories or less and do not exceed 5.0g Saturated Fat per 100gms.");
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
            });
        }
        else {
            // Set the background colour to white
            holder.imageView.setBackgroundColor(Color.WHITE);
            holder.cquinButton.setVisibility(View.INVISIBLE);
        }

        Glide.with(context).load(LunchManager.getOptionName(ingredient.getImgId())).apply(new RequestOptions().centerCrop()).into(holder.imageView);

        // Copied to a final local so the click listener can capture it.
        final MenuItem item = thisMenuItem;
        holder.orderButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("Button pressed on " + holder.titleView.getText());

                if (items != null) {
                    // There is a MenuItem so write it into the Order; a row that matched none adds nothing
                    if (item == null)
                        return;

                    // First check if there is a Message associated with the item
                    String messageText = null;
                    // A message is looked up for every drink pick, but for a snack pick only when
                    // the item has no item2.
                    if ((holder.mode == 1 && item.getItem2() == null) || holder.mode == 2) {
                        messageText = findMessage(item);
                        System.out.println("MESSAGE TEXT: " + messageText);
                    }

                    // With a message, the item is added only when the customer presses OK. Cancel
                    // leaves the order unchanged and stays on this screen.
                    if (messageText != null) {
                        // Display message dialog to Customer
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.setTitle("Please note");
                        alertDialog.setMessage(messageText);
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Write new item into order (in Realm database)
                                Realm realm = Realm.getDefaultInstance();
                                // Changes to the Realm-managed order must happen inside a write
                                // transaction.
                                realm.beginTransaction();
                                LunchManager.getManager().getReceipt().addItem(item.getId());
                                realm.commitTransaction();
                                realm.close();
                                // The step advances only after the commit, so the next screen sees
                                // the added item.
                                advanceToNextStep();    // advance to either meal deal step selection, or view new order screen
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                    else {
                        // Write new item into order (in Realm database)
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        LunchManager.getManager().getReceipt().addItem(item.getId());
                        realm.commitTransaction();
                        realm.close();
                        advanceToNextStep();    // advance to either meal deal step selection, or view new order screen
                    }
                }
                else {
                    // There is no MenuItem list, so build up the MealDeal
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    // Mode 1 replaces any meal deal on the order with a new one holding only the
                    // snack.
                    if (holder.mode == 1) {
                        // Start a new MealDeal
                        MealDeal mealDeal = new MealDeal();
                        mealDeal.setSnack(ingredient.getItemId());
                        MealDeal copied = realm.copyToRealm(mealDeal);
                        LunchManager.getManager().getReceipt().setMealDeal(copied);
                    }
                    else {
                        // Update existing MealDeal
                        MealDeal mealDeal = LunchManager.getManager().getReceipt().getMealDeal();
                        // Relies on the mode 1 step having set a MealDeal, since a null one throws
                        // here.
                        mealDeal.setDrink(ingredient.getItemId());
                        MealDeal copied = realm.copyToRealm(mealDeal);
                        LunchManager.getManager().getReceipt().setMealDeal(copied);
                    }
                    realm.commitTransaction();
                    realm.close();
                    // Advances only after the commit, so the next screen sees the updated meal
                    // deal.
                    advanceToNextStep();    // advance to either meal deal step selection, or view new order screen
                }
            }
        });

        // Set the price
        if (items != null) {
            // There is a MenuItem so set the price accordingly
            holder.priceView.setText(LunchManager.getPriceRangeText(ingredient, items, holder.mode));
            // The price is shown only when items is set. Otherwise INVISIBLE keeps its space in
            // the layout.
            holder.priceView.setVisibility(View.VISIBLE);
        }
        else holder.priceView.setVisibility(View.INVISIBLE);
    }

    /**
     * Any other context leaves the screen as it is.
     */
    private void advanceToNextStep() {
        // Advance to either the Mealdeal step screen, or the View New Order screen
        if (context instanceof NewOrderMenuActivity)
            ((NewOrderMenuActivity)context).advanceToNextStep();
        else if (context instanceof NewOrderMealDealActivity)
            ((NewOrderMealDealActivity)context).advanceToNextStep();
    }

    /**
     * Returns the text of the first ItemNote, in the menu's order, whose id appears in the item's
     * messages. For example, messages [b, c] against notes [a, c, b] returns c's text.
     */
    private String findMessage(MenuItem item) {
        // Look for a Message associated with this MenuItem
        // Return null if not found

        if ((item.getMessages() == null) || LunchManager.getManager().getMenu().getItemNotes() == null)
            return null;

        for (int i=0; i<LunchManager.getManager().getMenu().getItemNotes().size(); i++) {
            ItemNote message = LunchManager.getManager().getMenu().getItemNotes().get(i);
            if (item.getMessages().contains(message.getId())) {
                return message.getText();
            }
        }
        return null;    // message not found
    }

    @Override
    public int getItemCount() {
        return ingredients != null ? ingredients.size() : 0;
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView descView;
        public TextView allergensTitleView;
        public TextView allergensView;
        public ImageView imageView;
        public TextView priceView;  // Only updated if MenuItem is available
        public Button cquinButton;  // Only make visible if item contains CQUIN flag
        public ImageButton orderButton;
        private CardView cardView;
        /**
         * Copied from the adapter's mode when the holder is created.
         */
        private int mode;   // Only used for mealdeals (1 = snack, 2 = drink)

        public MenuItemViewHolder(View view, int mode) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.orderTileTitle);
            descView = (TextView) view.findViewById(R.id.orderTileDesc);
            allergensTitleView = (TextView) view.findViewById(R.id.orderTileAllergensTitle);
            allergensView = (TextView) view.findViewById(R.id.orderTileAllergens);
            imageView = (ImageView) view.findViewById(R.id.orderTileImg);
            priceView = (TextView) view.findViewById(R.id.itemPrice);
            orderButton = (ImageButton) view.findViewById(R.id.orderButton);
            cardView = (CardView) view.findViewById(R.id.menu_card_view);
            cquinButton = (Button) view.findViewById(R.id.buttonCQUIN);

            this.mode = mode;
        }
    }
}
