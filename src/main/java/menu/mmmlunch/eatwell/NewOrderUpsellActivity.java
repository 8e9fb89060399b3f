/*
 * A screen that only inflates the activity_new_order_upsell layout when it is created; it holds no
 * state and handles no input.
 */
package menu.mmmlunch.eatwell;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tech.trask.mmmlunch.R;

public class NewOrderUpsellActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_upsell);
    }
}
