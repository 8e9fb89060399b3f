/*
 * Lists the unexpired news items from the default Realm and records each one as read in the
 * "news_read" preferences. onCreate loads the items first, then builds the list from them, then
 * marks them read by iterating the same results. Every loaded item is marked, whether or not it
 * was scrolled into view.
 */
package menu.mmmlunch.eatwell;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import tech.trask.mmmlunch.R;

public class NewsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private NewsItemRecyclerViewAdapter adapter;
    private RealmResults<NewsItem> newsItems;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_news);

        LunchManager.loadLogo(2, this, (ImageView)this.findViewById(R.id.newsVendorLogo));
        this.loadNewsItems();
        this.setupRecycler();
        this.markNewsRead();
    }

    private void loadNewsItems() {
        // Milliseconds are divided down to whole seconds and cast to int, to compare with the int
        // expiry field. For example, 1,500,999 ms becomes 1,500.
        int now = (int)(System.currentTimeMillis() / 1000L);
        // greaterThan is strict, so an item whose expiry equals now is already left out.
        this.newsItems = Realm.getDefaultInstance().where(NewsItem.class).greaterThan("expiry", now).findAll();
        System.out.println("News items: " + this.newsItems.size() + ". Expiry: " + now);
    }

    private void setupRecycler() {
        this.recyclerView = (RecyclerView) findViewById(R.id.news_recycler_view);
        this.adapter = new NewsItemRecyclerViewAdapter(this,this.newsItems);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(mLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
    }

    private void markNewsRead() {
        SharedPreferences preferences = this.getSharedPreferences("news_read", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = 0; i < this.newsItems.size(); i++) {
            NewsItem newsItem = this.newsItems.get(i);
            // Each item's id is the key and its expiry the value. commit() writes synchronously
            // before onCreate returns.
            editor.putInt(newsItem.getId(), newsItem.getExpiry());
        }
        editor.commit();
    }
}
