package menu.mmmlunch.eatwell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

import io.realm.Realm;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import tech.trask.mmmlunch.R;

/**
 * Map screen for choosing a collection location. Each result is shown as a marker. The selected
 * one fills the details tile, and its IDs drive the browse button.
 */
public class MapActivity extends AppCompatActivity
        implements
        ActivityCompat.OnRequestPermissionsResultCallback,
        OnMapReadyCallback {

    // API
    LunchAPI lunchApi;

    // Map stuff
    CircularProgressButton browseButton;
    private GoogleMap map;
    /**
     * Null until the fused provider returns a fix. searchLocations falls back when it is null.
     */
    private Location lastKnownLocation;
    private FusedLocationProviderClient locationClient;
    private FloatingSearchView searchView;

    // Details about the location the user has selected
    private String selectedMenuId;
    private String selectedLocationId;

    /**
     * Request code for location permission request.
     *
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Flag indicating whether a requested permission has been denied after returning in
     * {@link #onRequestPermissionsResult(int, String[], int[])}.
     */
    private boolean permissionDenied = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);

        // Set the toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Set the colour of the status bar
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
        }

        // The button used to select this delivery location and access the menu.
        browseButton = (CircularProgressButton) findViewById(R.id.mapLocBrowseBtn);
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                browseMenuButtonPressed(view);
            }
        });

        // We set up the search view to find delivery locations by name
        searchView = (FloatingSearchView) findViewById(R.id.mapLocFloatingSearchView);
        // Suggestion clicks are only logged. A submitted search always goes out as a name search,
        // because its query is non-null.
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {

                System.out.println(" >>> SEARCH SUGGESTION: " + searchSuggestion.toString());
            }

            @Override
            public void onSearchAction(String currentQuery) {
                System.out.println(" >>> SEARCHING: " + currentQuery);
                searchLocations(currentQuery);
            }
        });

        // Check whether we are allowed to access the user's location
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        // When permission is missing, locateUser is not called here. It runs later from
        // onRequestPermissionsResult once permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission to access the location is missing.
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE,
                    Manifest.permission.ACCESS_FINE_LOCATION, true);

        } else {

            // Fetch the user's current location
            locateUser();
        }

        // If the "newuser" extra is set, refresh the manager
        if (getIntent().getStringExtra("newuser") != null) {
            LunchManager.refreshManager();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Load the REST API
        Retrofit retrofit = LunchManager.buildRetrofit();
        // lunchApi is rebuilt on every start. Searches and the browse button use whichever
        // instance was built last.
        lunchApi = retrofit.create(LunchAPI.class);

        // Initialise the map
        initMap();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stop spinning the menu browser button
        browseButton.dispose();
    }

    // Attempt to locate the user, and perform a search
    @SuppressLint("MissingPermission")
    private void locateUser() {

        // The tile switches to the locating state before the permission check, so it changes even
        // when no lookup starts.
        showLocatingState();

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The listener is tied to this activity, so it is dropped when the activity stops, and
            // a late fix never touches a stopped screen.
            locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
                @Override
                public void onSuccess(Location location) {

                    // Got the user's last known location
                    if (location != null) {
                        lastKnownLocation = location;

                        // Search for locations nearby, once the map is ready (onMapReady
                        // searches for a fix that came before it)
                        if (map != null) {
                            searchLocations(null);
                        }
                    }

                }
            });
        }
    }

    // Initialise the map
    private void initMap() {

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    // Search for locations either by nearby or by name (depending on given parameters)
    private void searchLocations(String currentQuery) {

        // Only the eatwell flavour sends an audience
        SearchRequest searchRequest = new SearchRequest();
        String audience = "";
        if ("mmmlunch".equals("eatwell")) {
            audience = "eatwell";
        }

        // Choose between location and search query!
        if (currentQuery == null && lastKnownLocation != null) {
            searchRequest.setLat(lastKnownLocation.getLatitude());
            searchRequest.setLng(lastKnownLocation.getLongitude());
        } else if (currentQuery != null) {
            searchRequest.setName(currentQuery);
        } else {
            if ("mmmlunch".equals("eatwell")) {
                searchRequest.setLat(100.0);
                searchRequest.setLng(-1.93);
            } else {
                showLocationNotFound();
                return;
            }
        }

        // We are searching for locations! The marker and details panel should reflect this.
        showSearchingState();

        // Perform search looking for nearby or matching menu locations
        Call<List<MapLocation>> call = lunchApi.searchLocations(
                searchRequest, audience, LunchManager.userAgent);
        // Retrofit delivers these callbacks on the Android main thread, so the views and map are
        // changed directly.
        call.enqueue(new Callback<List<MapLocation>>() {
            @Override
            public void onResponse(Call<List<MapLocation>> call,
                                   Response<List<MapLocation>> response) {
                List<MapLocation> locations = response.body();

                // Retrofit gives a null body for non-2xx responses, so the list read above is only
                // iterated in this branch. An empty list is told as nothing found.
                if (response.isSuccessful() && locations.size() > 0) {
                    // The markers of an earlier search go before this one's are added.
                    map.clear();

                    // Do something with the locations: first, build a bounds to show what
                    // we've found nearby on the map
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    LatLng latLng = null;

                    // Add the options for all the markers that will be shown
                    int index=0;
                    for(MapLocation location : locations) {

                        // Show the details for the first location found
                        if (index==0) {
                            showLocationDetails(location);
                        }

                        latLng = new LatLng(location.getLat(), location.getLng());
                        boundsBuilder.include(latLng);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .title(location.getName());
                        Marker marker = map.addMarker(markerOptions);
                        // The tag carries the MapLocation so the marker click listener can show
                        // its details without another lookup.
                        marker.setTag(location);
                        if (index == 0) {
                            marker.showInfoWindow();
                        }
                        setMarkerImage(marker, location);
                        index++;
                    }

                    // A single point gives bounds with no extent, so one result gets a fixed zoom
                    // of 14. Several results are fitted inside bounds with a 20dp margin.
                    if (locations.size()==1 && latLng != null) {

                        // Single location should be zoomed in on
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));

                    } else {

                        // Bounds will capture all locations
                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
                                (int) DisplayUtil.dpToPx(20.0f, MapActivity.this)));
                    }
                } else {

                    // There was a problem! Show an error.
                    String errorMessage = "";
                    // currentQuery is read inside the callback, so it must stay effectively final.
                    if (currentQuery==null) {
                        errorMessage = "We couldn't find any collection locations nearby. Please check and try again.";
                    } else {
                        errorMessage = "We couldn't find any collection locations with that name. Please check and try again.";
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                    AlertDialog alert = builder.create();
                    alert.setTitle("Sorry");
                    alert.setMessage(errorMessage);
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alert.show();

                    // Change the UI (give up searching)
                    showNowhereNearby();

                    // On a failed search the camera falls back to the user's own position at zoom
                    // 14, when one is known.
                    if (lastKnownLocation != null) {
                        LatLng latLng = new LatLng(lastKnownLocation.getLatitude(),
                                lastKnownLocation.getLongitude());
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f));
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MapLocation>> call, Throwable t) {

                // No dialog is shown while the activity is finishing; attaching one to a closing
                // window can fail.
                if (!isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                    AlertDialog alert = builder.create();
                    alert.setTitle("Sorry");
                    alert.setMessage("There's been a problem finding any collection locations. Please check your internet connection and try again.");
                    alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    alert.show();
                }

                // Change the UI (give up searching)
                showNowhereNearby();
            }
        });
    }

    // Load the marker image asynchronously
    private void setMarkerImage(final Marker marker, final MapLocation location) {

        // The logo loads asynchronously as a 75x75 pixel circle crop. The marker keeps its default
        // pin until the bitmap arrives, and stays that way if the load fails.
        Glide.with(this)
                .asBitmap()
                .load(location.getLogo())
                .apply(new RequestOptions()
                        .override(75, 75)
                        .circleCrop())
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        marker.setIcon(icon);
                    }
                });
    }

    // Given a location on the map, show the details of it
    private void showLocationDetails(MapLocation location) {

        // Always make sure the tag is visible first
        findViewById(R.id.mapLocTile).setVisibility(View.VISIBLE);

        // Hide the progress spinner
        ProgressBar mapLocLoading = (ProgressBar) findViewById(R.id.mapLocLoading);
        mapLocLoading.setVisibility(View.INVISIBLE);

        // Set the text a the top of the tagline
        TextView mapLocTitle = (TextView) findViewById(R.id.mapLocTitle);
        mapLocTitle.setText(location.getName());

        // Set the rest of the delivery location details
        TextView mapLocDesc = (TextView) findViewById(R.id.mapLocDesc);
        mapLocDesc.setText(location.getDesc());

        TextView mapLocTimes = (TextView) findViewById(R.id.mapLocTimes);
        mapLocTimes.setText(location.getTime());

        TextView mapLocOpen = (TextView) findViewById(R.id.mapLocOpen);
        mapLocOpen.setText(location.getOpen());

        TextView mapLocOrder = (TextView) findViewById(R.id.mapLocOrder);
        mapLocOrder.setText(location.getStatus());

        // Set the location menu logo (and make the image visible again)
        ImageView mapLocLogo = (ImageView) findViewById(R.id.mapLocLogo);
        mapLocLogo.setVisibility(View.VISIBLE);
        // The square logo is set first, so a location with no logo URL never shows the previous
        // location's image.
        mapLocLogo.setImageResource(R.drawable.logo_square);
        if (location.getLogo() != null && location.getLogo().length() > 0) {
            Glide.with(this)
                    .load(location.getLogo())
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(mapLocLogo);
        }

        // Finally, show the browse button
        CircularProgressButton mapLocBrowse = (CircularProgressButton) findViewById(R.id.mapLocBrowseBtn);
        mapLocBrowse.setVisibility(View.VISIBLE);
        mapLocBrowse.revertAnimation();
        // The tile's button is the same view found in onCreate. Keeping the field pointed at it
        // means onDestroy acts on the shown button.
        this.browseButton = mapLocBrowse;

        // Remember the menu and location IDs for this selected location
        selectedMenuId = location.getMenuId();
        selectedLocationId = location.getLocationId();
    }

    // Show the "Attempting to locate you!" state in the UI
    private void showLocatingState() {

        // Always make sure the tag is visible first
        findViewById(R.id.mapLocTile).setVisibility(View.VISIBLE);

        // Show the progress spinner
        ProgressBar mapLocLoading = (ProgressBar) findViewById(R.id.mapLocLoading);
        mapLocLoading.setVisibility(View.VISIBLE);

        // Set the text a the top of the tagline
        TextView mapLocTitle = (TextView) findViewById(R.id.mapLocTitle);
        mapLocTitle.setText("Just a moment...");

        // Set the rest of the delivery location details
        TextView mapLocDesc = (TextView) findViewById(R.id.mapLocDesc);
        mapLocDesc.setText("We're just trying to locate you!");

        TextView mapLocTimes = (TextView) findViewById(R.id.mapLocTimes);
        mapLocTimes.setText("");

        TextView mapLocOpen = (TextView) findViewById(R.id.mapLocOpen);
        mapLocOpen.setText("");

        TextView mapLocOrder = (TextView) findViewById(R.id.mapLocOrder);
        mapLocOrder.setText("");

        // Hide the location menu logo and button
        ImageView mapLocLogo = (ImageView) findViewById(R.id.mapLocLogo);
        mapLocLogo.setVisibility(View.INVISIBLE);

        CircularProgressButton mapLocBrowseBtn = (CircularProgressButton) findViewById(R.id.mapLocBrowseBtn);
        mapLocBrowseBtn.setVisibility(View.INVISIBLE);
        mapLocBrowseBtn.revertAnimation();
    }

    // Show the "We couldn't find you!" state in the UI
    private void showLocationNotFound() {

        // Always make sure the tag is visible first
        findViewById(R.id.mapLocTile).setVisibility(View.VISIBLE);

        // Hide the progress spinner
        ProgressBar mapLocLoading = (ProgressBar) findViewById(R.id.mapLocLoading);
        mapLocLoading.setVisibility(View.INVISIBLE);

        // Set the text a the top of the tagline
        TextView mapLocTitle = (TextView) findViewById(R.id.mapLocTitle);
        mapLocTitle.setText("We can't find you!");

        // Set the rest of the delivery location details
        TextView mapLocDesc = (TextView) findViewById(R.id.mapLocDesc);
        mapLocDesc.setText("Please check you've granted location permission");

        TextView mapLocTimes = (TextView) findViewById(R.id.mapLocTimes);
        mapLocTimes.setText("");

        TextView mapLocOpen = (TextView) findViewById(R.id.mapLocOpen);
        mapLocOpen.setText("");

        TextView mapLocOrder = (TextView) findViewById(R.id.mapLocOrder);
        mapLocOrder.setText("");

        // Hide the location menu logo and button
        ImageView mapLocLogo = (ImageView) findViewById(R.id.mapLocLogo);
        mapLocLogo.setVisibility(View.INVISIBLE);

        CircularProgressButton mapLocBrowseBtn = (CircularProgressButton) findViewById(R.id.mapLocBrowseBtn);
        mapLocBrowseBtn.setVisibility(View.INVISIBLE);
        mapLocBrowseBtn.revertAnimation();
    }

    // Show the "We found no locations nearby." state in the UI
    private void showNowhereNearby() {

        // Always make sure the tag is visible first
        findViewById(R.id.mapLocTile).setVisibility(View.VISIBLE);

        // Hide the progress spinner
        ProgressBar mapLocLoading = (ProgressBar) findViewById(R.id.mapLocLoading);
        mapLocLoading.setVisibility(View.INVISIBLE);

        // Set the text a the top of the tagline
        TextView mapLocTitle = (TextView) findViewById(R.id.mapLocTitle);
        mapLocTitle.setText("Nowhere found nearby");

        // Set the rest of the delivery location details
        TextView mapLocDesc = (TextView) findViewById(R.id.mapLocDesc);
        mapLocDesc.setText("Try searching by name instead...");

        TextView mapLocTimes = (TextView) findViewById(R.id.mapLocTimes);
        mapLocTimes.setText("");

        TextView mapLocOpen = (TextView) findViewById(R.id.mapLocOpen);
        mapLocOpen.setText("");

        TextView mapLocOrder = (TextView) findViewById(R.id.mapLocOrder);
        mapLocOrder.setText("");

        // Hide the location menu logo and button
        ImageView mapLocLogo = (ImageView) findViewById(R.id.mapLocLogo);
        mapLocLogo.setVisibility(View.INVISIBLE);

        CircularProgressButton mapLocBrowseBtn = (CircularProgressButton) findViewById(R.id.mapLocBrowseBtn);
        mapLocBrowseBtn.setVisibility(View.INVISIBLE);
        mapLocBrowseBtn.revertAnimation();
    }


    // Show the "Searching nearby..." state in the UI
    private void showSearchingState() {

        // Always make sure the tag is visible first
        findViewById(R.id.mapLocTile).setVisibility(View.VISIBLE);

        // Show the progress spinner again (in case it was previously hidden)
        ProgressBar mapLocLoading = (ProgressBar) findViewById(R.id.mapLocLoading);
        mapLocLoading.setVisibility(View.VISIBLE);

        // Set the text a the top of the tagline
        TextView mapLocTitle = (TextView) findViewById(R.id.mapLocTitle);
        mapLocTitle.setText("Looking nearby...");

        // Clear the rest of the delivery location details
        TextView mapLocDesc = (TextView) findViewById(R.id.mapLocDesc);
        mapLocDesc.setText("");

        TextView mapLocTimes = (TextView) findViewById(R.id.mapLocTimes);
        mapLocTimes.setText("");

        TextView mapLocOpen = (TextView) findViewById(R.id.mapLocOpen);
        mapLocOpen.setText("");

        TextView mapLocOrder = (TextView) findViewById(R.id.mapLocOrder);
        mapLocOrder.setText("");

        // Hide the location menu logo and button
        ImageView mapLocLogo = (ImageView) findViewById(R.id.mapLocLogo);
        mapLocLogo.setVisibility(View.INVISIBLE);

        CircularProgressButton mapLocBrowseBtn = (CircularProgressButton) findViewById(R.id.mapLocBrowseBtn);
        mapLocBrowseBtn.setVisibility(View.INVISIBLE);
        mapLocBrowseBtn.revertAnimation();
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // map stays null until this callback runs. Marker and camera calls in searchLocations need
        // it set, so a fix that came first is searched for only now.
        boolean fixWaiting = this.map == null && lastKnownLocation != null;
        this.map = googleMap;

        // Adjust the padding to account for everything on the screen
        int marginTop = (int) DisplayUtil.dpToPx(65.0f, this);
        int marginBottom = (int) DisplayUtil.dpToPx(150.0f, this);
        // The top and bottom insets keep markers, camera fits and the my-location control clear of
        // the overlays at those edges.
        map.setPadding(0, marginTop, 0, marginBottom);

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {

                // Show the delivery location details; returning false keeps the
                // default marker behaviour.
                System.out.println("Clicked on marker: " + marker.getTitle());

                // Every marker added by searchLocations has a MapLocation tag, which this cast
                // relies on.
                MapLocation menuLocation = (MapLocation) marker.getTag();
                showLocationDetails(menuLocation);

                // With false, the map still does its own handling too: it centres on the marker
                // and opens its info window.
                return false;
            }
        });

        enableMyLocation();
        if (fixWaiting) {
            searchLocations(null);
        }
    }

    /**
     * Enables the My Location layer if the fine location permission has been granted.
     */
    private void enableMyLocation() {

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && map != null) {
            // Access to the location has been granted to the app.
            map.setMyLocationEnabled(true);
        }
    }

    /**
     * Handles taps on the browse button. New or unregistered users fetch a route by menu ID, and
     * existing users update their location on the server with their token. Both paths open
     * MainActivity on success.
     */
    public void browseMenuButtonPressed(View btn) {

        // The view must be a CircularProgressButton, or this cast throws.
        final CircularProgressButton button = (CircularProgressButton) btn;
        button.startAnimation();
        System.out.println("---- BUTTON PRESSED");

        // We should have the menu ID and location ID set by now (from choosing a location)
        if (selectedMenuId != null && selectedLocationId != null) {

            // Does the user exist yet?
            if (LunchManager.getManager().getUser() == null
                    || LunchManager.getManager().getUser().isRegistered() == false) {

                // New user! We will need to use the menu ID to create our account for the
                // first time, with this menu as the current location.
                Call<DeliveryRoute> call = lunchApi.getRouteForNewUser(
                        selectedMenuId, LunchManager.userAgent);

                call.enqueue(new Callback<DeliveryRoute>() {
                    @Override
                    public void onResponse(Call<DeliveryRoute> call,
                                           Response<DeliveryRoute> response) {

                        Realm realm = Realm.getDefaultInstance();
                        DeliveryRoute data = response.body();

                        // Get our current Manager
                        AppState manager = LunchManager.getManager();

                        // A success with no current manager is handled the same as a failed
                        // response.
                        if (response.isSuccessful() && manager != null) {

                            // We downloaded the menu data for the route! We need to
                            // find which menu section position we need to be editing ...
                            realm.beginTransaction();
                            DeliveryRoute route = realm.copyToRealmOrUpdate(data);

                            // Set the route in the Manager
                            manager.setRouteData(route);

                            // Now, select this menu as your current location. This should
                            // make sure we're looking at the same location the menu page
                            // will open with.
                            for (int i=0; i<route.getLocations().size(); i++) {

                                MenuSection menu = route.getLocations().get(i);
                                if (menu.getId().equals(selectedLocationId)) {

                                    // We'll use this location as your current location
                                    System.out.println("Setting current location: " + menu.getName());
                                    manager.setMenuSection(menu);
                                    break;
                                }
                            }

                            // The commit comes before MainActivity is started, so the next screen
                            // reads the route and section already written.
                            realm.commitTransaction();
                            System.out.println("GOT MANAGER. ROUTE = " +
                                    manager.getRoute().getId());

                            // Start the MainActivity
                            Intent intent = new Intent(MapActivity.this, MainActivity.class);
                            startActivity(intent);

                        } else {

                            // There was a problem! Show an error if possible.
                            if (!isFinishing()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                                AlertDialog alert = builder.create();
                                alert.setTitle("Sorry");
                                alert.setMessage("There's been a problem selecting this collection location. Please try again.");
                                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alert.show();
                                button.revertAnimation();
                            }
                        }
                        realm.close();
                    }

                    @Override
                    public void onFailure(Call<DeliveryRoute> call, Throwable t) {
                        System.out.println("Error: " + t.getMessage());

                        if (!isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                            AlertDialog alert = builder.create();
                            alert.setTitle("Sorry");
                            alert.setMessage("There's been a problem selecting this collection location. Please check your internet connection and try again.");
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alert.show();
                            button.revertAnimation();
                        }
                    }
                });

            } else {

                // Existing user! We will need to update the menu that the server knows
                // as your current location.
                Call<AppState> call = lunchApi.updateUserLocation(
                        selectedMenuId, selectedLocationId, LunchManager.getAuthToken(this),
                        LunchManager.userAgent);

                call.enqueue(new Callback<AppState>() {
                    @Override
                    public void onResponse(Call<AppState> call, Response<AppState> response) {

                        if (response.isSuccessful()) {

                            // We downloaded the menu data!
                            Realm realm = Realm.getDefaultInstance();
                            AppState data = response.body();

                            realm.beginTransaction();
                            // The OrUpdate form overwrites an existing stored Manager with the
                            // same primary key instead of failing on a duplicate.
                            realm.copyToRealmOrUpdate(data);
                            realm.commitTransaction();
                            realm.close();
                            System.out.println("GOT MANAGER. ROUTE = " +
                                    data.getRoute().getId());

                            // Start the MainActivity
                            Intent intent = new Intent(MapActivity.this, MainActivity.class);
                            startActivity(intent);

                        } else {

                            // There was a problem! Show an error if possible.
                            if (!isFinishing()) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                                AlertDialog alert = builder.create();
                                alert.setTitle("Sorry");
                                alert.setMessage("There's been a problem picking this collection location. Please try again.");
                                alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alert.show();
                                button.revertAnimation();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppState> call, Throwable t) {
                        System.out.println("Error: " + t.getMessage());

                        if (!isFinishing()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                            AlertDialog alert = builder.create();
                            alert.setTitle("Sorry");
                            alert.setMessage("There's been a problem picking this collection location. Please check your internet connection and try again.");
                            alert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alert.show();
                            button.revertAnimation();
                        }
                    }
                });
            }

        } else {

            // We somehow don't have a menu/loc selected!
            System.out.println("Problem getting the menu/route/loc!");
        }
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Results for other request codes are ignored, so a second request type could share this
        // callback.
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }

        if (PermissionUtils.isGranted(permissions, grantResults,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Enable the my location layer if the permission has been granted.
            enableMyLocation();

            // Search for a menu using this location as we now have permission to access it
            this.locateUser();

        } else {
            // Permission was denied.
            // Display the missing permission error dialog when the fragments resume.
            permissionDenied = true;
        }
    }

    /**
     * Displays a dialog with error message explaining that the location permission is missing.
     */
    private void showLocationPermissionDialog() {
        PermissionUtils.PermissionDeniedDialog
                .newInstance(true).show(getSupportFragmentManager(), "dialog");
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (permissionDenied) {
            // Permission was not granted, display error dialog.
            showLocationPermissionDialog();
            // Clearing the flag means the dialog appears once per denial, not on every later
            // resume.
            permissionDenied = false;

            // We also show that we couldn't find the user!
            showLocationNotFound();
        }
    }
}
