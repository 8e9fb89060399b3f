/*
 * Shows the activity_order layout and nothing else; no data is loaded or bound here.
 */
package menu.mmmlunch.eatwell;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import tech.trask.mmmlunch.R;

public class OrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_order);
    }
}
