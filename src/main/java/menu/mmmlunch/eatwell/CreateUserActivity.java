/*
 * Signs a guest up. onCreate collects the four input fields in a fixed order, and a button tap
 * runs createUser. createUser checks the fields, builds a UserProfile with the route and
 * collection point from LunchManager's session, and posts it. On success the returned session is
 * stored and the basket screen replaces this one. A refusal or a network failure shows an apology
 * and leaves the form open for another try.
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
 * Sign-up at checkout: a guest gives names, email and password, the account is made on the
 * session's route and location, and the pending order goes on to the basket.
 */
public class CreateUserActivity extends AppCompatActivity {

    private EditText[] fields;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_create_user);

        // Order matters: createUser reads indices 0 to 3 as first name, last name, email and
        // password.
        fields = new EditText[] {
                findViewById(R.id.createFirstName), findViewById(R.id.createLastName),
                findViewById(R.id.createEmail), findViewById(R.id.createPassword)};

        findViewById(R.id.createUserButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createUser();
            }
        });
    }

    private void createUser() {
        // Stops at the first blank field, so only one error shows at a time; a field holding only
        // spaces counts as blank.
        for (EditText field : fields) {
            if (TextUtils.isEmpty(field.getText().toString().trim())) {
                field.setError("Please fill this in");
                return;
            }
        }

        UserProfile profile = new UserProfile();
        profile.firstname = fields[0].getText().toString().trim();
        profile.lastname = fields[1].getText().toString().trim();
        profile.email = fields[2].getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces stay part of it, unlike the
        // other three fields.
        profile.password = fields[3].getText().toString();
        profile.route = LunchManager.getManager().getRoute().getId();
        profile.location = LunchManager.getManager().findMenuSection().getId();

        LunchManager.buildRetrofit().create(LunchAPI.class).createUser(profile, LunchManager.userAgent).enqueue(new Callback<AppState>() {
            @Override
            public void onResponse(Call<AppState> call, Response<AppState> response) {
                // A successful status with an empty body is handled as a refusal rather than
                // stored.
                if (response.isSuccessful() && response.body() != null) {
                    LunchManager.storeSession(CreateUserActivity.this, response.body());
                    startActivity(new Intent(CreateUserActivity.this, NewOrderBasketActivity.class));
                    finish();
                } else {
                    LunchManager.showSorry(CreateUserActivity.this, LunchManager.refusalMessage(response,
                            "We couldn't create your account. If you have signed up with this email before, please log in instead."));
                }
            }

            @Override
            public void onFailure(Call<AppState> call, Throwable t) {
                LunchManager.showSorry(CreateUserActivity.this, "We couldn't reach the server. Please check your internet connection and try again.");
            }
        });
    }
}
