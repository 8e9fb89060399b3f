/*
 * Entry screen. onCreate first checks LunchManager for a stored user or route, and either one
 * skips the form and opens MainActivity. Otherwise it shows the log-in form. Its log-in button
 * posts the credentials and, on success, stores the returned session and opens MainActivity; its
 * second button opens MapActivity flagged as a new user. Each path to MainActivity finishes this
 * activity, so Back does not return to it.
 */
package menu.mmmlunch.eatwell;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.trask.mmmlunch.R;

/**
 * Goes straight on to MainActivity when a session is stored. Otherwise offers log-in, or finding a
 * collection point as a new user.
 */
public class LaunchActivity extends AppCompatActivity {

    private EditText emailField;
    private EditText passwordField;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Returning before setContentView leaves the fields null, but neither button exists on
        // this path.
        if (LunchManager.getManager().getUser() != null || LunchManager.getManager().getRouteData() != null) {
            openMain();
            return;
        }

        this.setContentView(R.layout.activity_launch);
        emailField = findViewById(R.id.launchEmail);
        passwordField = findViewById(R.id.launchPassword);

        findViewById(R.id.launchLoginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logIn();
            }
        });

        findViewById(R.id.launchFindButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LaunchActivity.this, MapActivity.class);
                // The flag is the string "true", not a boolean, so the receiver has to read it as
                // a string extra.
                intent.putExtra("newuser", "true");
                startActivity(intent);
            }
        });
    }

    private void logIn() {
        // The email is trimmed, but the password is sent exactly as typed, spaces included.
        String email = emailField.getText().toString().trim();
        String password = passwordField.getText().toString();
        // Checks stop at the first empty field, email before password, and no request is sent
        // until both are filled.
        if (TextUtils.isEmpty(email)) {
            emailField.setError("Please enter your email address");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordField.setError("Please enter your password");
            return;
        }

        Credentials credentials = new Credentials();
        credentials.setEmail(email);
        credentials.setPassword(password);

        LunchManager.buildRetrofit().create(LunchAPI.class).login(credentials, LunchManager.userAgent).enqueue(new Callback<AppState>() {
            @Override
            public void onResponse(Call<AppState> call, Response<AppState> response) {
                // A successful status with no body goes to the refusal branch, not to
                // storeSession.
                if (response.isSuccessful() && response.body() != null) {
                    LunchManager.storeSession(LaunchActivity.this, response.body());
                    openMain();
                } else {
                    LunchManager.showSorry(LaunchActivity.this, LunchManager.refusalMessage(response,
                            "We couldn't log you in with that email and password. Please check them and try again."));
                }
            }

            @Override
            public void onFailure(Call<AppState> call, Throwable t) {
                LunchManager.showSorry(LaunchActivity.this, "We couldn't reach the server. Please check your internet connection and try again.");
            }
        });
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
