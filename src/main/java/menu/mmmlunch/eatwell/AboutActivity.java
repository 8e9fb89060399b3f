/*
 * Shows the current session's vendor about text under the layout's toolbar, read from LunchManager
 * once when the screen is created.
 */
package menu.mmmlunch.eatwell;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import tech.trask.mmmlunch.R;

/**
 * Shows the vendor's about text.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_about);
        // The toolbar exists only in the layout set just above, so this must follow
        // setContentView.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        TextView aboutText = findViewById(R.id.aboutText);
        aboutText.setText(LunchManager.getManager().getVendor().getAbout());
    }
}
