/*
 * Renders each BasketItem as a card with ADD and REMOVE buttons for choosing extras and removals
 * on an order item. Selection state isn't kept here. Taps call toggleExtra or toggleEdit on the
 * hosting NewOrderEditsActivity, and updateButtons then reads isExtraSelected and isEditSelected
 * back from it to redraw the card. Under any other Context the buttons are drawn from prices
 * alone, and taps only print a log line.
 */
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import tech.trask.mmmlunch.R;

public class MenuEditsAdapter extends RecyclerView.Adapter<MenuEditsAdapter.EditsViewHolder> {

    private static String TAG = "MenuEditsRecyclerViewAdapter";

    /**
     * Kept as passed in. getItemCount treats a null list as empty.
     */
    private List<BasketItem> items;
    private Context context;

    @Override
    public void onBindViewHolder(EditsViewHolder holder, int position) {
        bindEditsViewHolder(holder, position);
    }

    @Override
    public EditsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEditsViewHolder(parent, viewType);
    }

    public MenuEditsAdapter(Context context, List<BasketItem> items) {
        this.context = context;
        this.items = items;

    }

    public EditsViewHolder createEditsViewHolder(ViewGroup parent, int viewType) {


        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view_edits, parent, false);
        return new EditsViewHolder(v);
    }

    /**
     * Called for every visible position, including on holders reused from other rows, so the
     * title, image, listeners and button states are all set again here for this row's BasketItem.
     */
    public void bindEditsViewHolder(final EditsViewHolder holder, int position) {

        final BasketItem course = items.get(position);
        holder.titleView.setText(course.getName());

        // Load image
        Glide.with(context).load(LunchManager.getOptionName(course.getImage())).apply(new RequestOptions().centerCrop()).into(holder.imageView);

        // Draws the buttons before any tap, so a recycled card doesn't keep the previous item's
        // ADDED or REMOVED look.
        updateButtons(holder, course);

        holder.addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("ADD Button pressed on " + holder.titleView.getText());
                // show() doesn't wait for OK, so the extra is toggled whether or not the note is
                // read. The note also appears when a tap deselects the extra.
                if (course.getNote() != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    AlertDialog alertDialog = builder.create();
                    alertDialog.setTitle("Please note...");
                    alertDialog.setMessage(course.getNote());
                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                }
                // Toggle first, then redraw. The redraw reads the activity's updated selection, so
                // swapping these two steps would show the old state.
                if (context instanceof NewOrderEditsActivity) {
                    ((NewOrderEditsActivity)context).toggleExtra(course.getId());
                    updateButtons(holder, course);
                }
            }
        });

        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("REMOVE Button pressed on " + holder.titleView.getText());
                // REMOVE shows no note and only toggles the removal.
                if (context instanceof NewOrderEditsActivity) {
                    ((NewOrderEditsActivity)context).toggleEdit(course.getId());
                    updateButtons(holder, course);
                }
            }
        });
    }

    /**
     * A removal wins over an extra: if the activity reports both as selected, only the REMOVED
     * button shows. Every branch sets visibility on the buttons and text and colours on each
     * button it shows, because a holder keeps whatever the last bind left.
     */
    private void updateButtons(EditsViewHolder viewHolder, BasketItem course) {
        // set the buttons to show the price
        boolean removed = false;
        boolean added = false;

        // Outside NewOrderEditsActivity both flags stay false, so the price buttons are drawn.
        if (context instanceof NewOrderEditsActivity) {
            removed = ((NewOrderEditsActivity) context).isEditSelected(course.getId());
            added = ((NewOrderEditsActivity) context).isExtraSelected(course.getId());
        }

        if (removed) {
            viewHolder.addButton.setVisibility(View.GONE);
            viewHolder.removeButton.setText("REMOVED");
            viewHolder.removeButton.setVisibility(View.VISIBLE);
            viewHolder.removeButton.setBackgroundColor(Color.WHITE);
            viewHolder.removeButton.setTextColor(Color.BLACK);
        } else if (added) {
            viewHolder.removeButton.setVisibility(View.GONE);
            viewHolder.addButton.setText("ADDED");
            viewHolder.addButton.setVisibility(View.VISIBLE);
            viewHolder.addButton.setBackgroundColor(Color.WHITE);
            viewHolder.addButton.setTextColor(Color.BLACK);
        } else {
            // Set the button text
            if (course.getAddPrice() >= 0) {
                String priceText;
                if (course.getAddPrice() > 0) priceText = " +" + LunchManager.formatPrice(course.getAddPrice());
                else priceText = "";
                viewHolder.addButton.setText("ADD" + priceText);
                viewHolder.addButton.setVisibility(View.VISIBLE);
                viewHolder.addButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBrandSuccess));
                viewHolder.addButton.setTextColor(Color.WHITE);
            }
            else {
                viewHolder.addButton.setVisibility(View.GONE);
            }
            // The same rule applies to removal, with a minus sign. For example, removePrice 0
            // gives "REMOVE", and removePrice 30 gives "REMOVE -" followed by formatPrice(30).
            if (course.getRemovePrice() >= 0) {
                String priceText;
                if (course.getRemovePrice() > 0) priceText = " -" + LunchManager.formatPrice(course.getRemovePrice());
                else priceText = "";
                viewHolder.removeButton.setText("REMOVE" + priceText);
                viewHolder.removeButton.setVisibility(View.VISIBLE);
                viewHolder.removeButton.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBrandDanger));
                viewHolder.removeButton.setTextColor(Color.WHITE);
            }
            else {
                viewHolder.removeButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Inner holder that maps the edits card layout's views once. The two buttons are reconfigured
     * on every bind.
     */
    public class EditsViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView imageView;
        public Button addButton;       // ADD button for ADD price
        public Button removeButton;    // REMOVE button for REMOVE price
        private CardView cardView;

        public EditsViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.editsTileTitle);
            imageView = (ImageView) view.findViewById(R.id.editsTileImg);
            addButton = (Button) view.findViewById(R.id.editsTileButton1);
            removeButton = (Button) view.findViewById(R.id.editsTileButton2);
            cardView = (CardView) view.findViewById(R.id.menuedits_card_view);

        }
    }
}
