/*
 * Starts LaunchActivity straight away and finishes itself, setting no layout and leaving nothing
 * on the back stack.
 */
package menu.mmmlunch.eatwell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent mainIntent = new Intent(this, LaunchActivity.class);
        this.startActivity(mainIntent);
        this.finish();
    }

}
