/*
 * Turns a list of menu categories into tappable cards in a RecyclerView. onCreateViewHolder
 * inflates a card layout into a CategoryViewHolder, and onBindViewHolder fills in its title and
 * wires the tap. A tap starts NewOrderMenuActivity with the category id in the "category" extra,
 * using the context given at construction.
 */
package menu.mmmlunch.eatwell;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import tech.trask.mmmlunch.R;

/**
 * Binds MenuCategory rows to category cards. A tap opens NewOrderMenuActivity for that category.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Holds the title and card views, found once per inflated row so that binding does not search
     * the view tree again.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public CardView card;

        public CategoryViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.categoryTitle);
            card = (CardView) view.findViewById(R.id.category_card_view);
        }
    }

    private Context context;
    private List<MenuCategory> categories;

    public CategoryAdapter(Context context, List<MenuCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_view_category, parent, false);
        return new CategoryViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is final so that the listener, which is made anew on each bind, captures this
        // position's category rather than whatever a recycled holder shows later.
        final MenuCategory category = categories.get(position);
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.title.setText(category.getName());
        viewHolder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, NewOrderMenuActivity.class);
                intent.putExtra("category", category.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cards are shown instead of throwing.
        return (categories == null) ? 0 : categories.size();
    }
}
