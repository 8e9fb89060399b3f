/*
 * Shows a list of NewsItem objects as cards in a RecyclerView. RecyclerView first calls
 * onCreateViewHolder, which inflates layout_card_news and caches its three views in a
 * NewsViewHolder. It then calls onBindViewHolder, which casts the holder and fills the title, the
 * body text and an image that Glide loads for the item at that position.
 */
package menu.mmmlunch.eatwell;

import android.content.Context;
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

public class NewsItemRecyclerViewAdapter extends RecyclerView.Adapter {

    private static String TAG = "NewsItemRecyclerViewAdapter";

    /**
     * Looks up the title, text and image views once for each inflated row, so every later bind
     * reuses them instead of searching the layout again.
     */
    public class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView text;
        public ImageView image;

        public NewsViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.newsTitle);
            text = (TextView) view.findViewById(R.id.newsText);
            image = (ImageView) view.findViewById(R.id.newsImage);
        }
    }

    private Context context;
    private List<NewsItem> items;

    public NewsItemRecyclerViewAdapter(Context context, List<NewsItem> itemsList) {
        this.context = context;
        this.items = itemsList;
    }

    public NewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_card_news, parent, false);

        return new NewsViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates NewsViewHolder instances.
        bindViewHolder((NewsViewHolder)holder, position);
    }

    public void bindViewHolder(NewsViewHolder viewHolder, int position) {
        NewsItem newsItem = items.get(position);

        viewHolder.title.setText(newsItem.getTitle());
        viewHolder.text.setText(newsItem.getBody());

        // Glide loads the item's img into the card's image, cropped to fill it, with the context
        // passed to the constructor rather than the row view.
        Glide
                .with(context)
                .load(newsItem.getImg())
                .apply(new RequestOptions().centerCrop())
                .into(viewHolder.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return items != null ? items.size() : 0;
    }
}
