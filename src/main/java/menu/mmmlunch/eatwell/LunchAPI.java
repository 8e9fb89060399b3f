package menu.mmmlunch.eatwell;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The lunch API, relative to LunchManager.getBaseUrl() + "/lunch/api/". The auth token goes in the
 * Authorization header and the app's user agent in User-Agent; calls that act for a user send the
 * token, the others only the user agent.
 */
public interface LunchAPI {

    // Log-in and sign-up: both reply with the user's session state, as refreshUser does.
    @POST("user/login")
    Call<AppState> login(@Body Credentials credentials,
                         @Header("User-Agent") String userAgent);

    @POST("user")
    Call<AppState> createUser(@Body UserProfile profile,
                              @Header("User-Agent") String userAgent);

    @GET("user")
    Call<AppState> refreshUser(@Header("Authorization") String token,
                               @Header("User-Agent") String userAgent);

    // The route's menu: its version, and the whole menu in the given format version
    @GET("menu/{route}/version")
    Call<MenuVersion> getMenuVersion(@Path("route") String routeId,
                                     @Header("User-Agent") String userAgent);

    @GET("menu/{route}")
    Call<MenuResponse> getMenu(@Path("route") String routeId,
                               @Query("format") int format,
                               @Header("User-Agent") String userAgent);

    // Collection points by name or near lat/lng; no match answers an error status
    @POST("locations/search")
    Call<List<MapLocation>> searchLocations(@Body SearchRequest request,
                                            @Query("audience") String audience,
                                            @Header("User-Agent") String userAgent);

    // The route (settings, locations and vendor) behind a map location's menu id
    @GET("route/{menu}")
    Call<DeliveryRoute> getRouteForNewUser(@Path("menu") String menuId,
                                           @Header("User-Agent") String userAgent);

    @POST("user/location/{menu}/{location}")
    Call<AppState> updateUserLocation(@Path("menu") String menuId,
                                      @Path("location") String locationId,
                                      @Header("Authorization") String token,
                                      @Header("User-Agent") String userAgent);

    // 201 with order id, expiry and cost; an error body carries reason_code or status FAILED
    @POST("orders")
    Call<OrderResponse> createOrder(@Body Receipt order,
                                    @Header("Authorization") String token,
                                    @Header("User-Agent") String userAgent);

    @POST("orders/cancel")
    Call<ApiResponse> cancelPendingOrder(@Body OrderGroup orders,
                                         @Header("Authorization") String token,
                                         @Header("User-Agent") String userAgent);

    // A payment token and the summed cost for the posted order ids
    @POST("basket/token")
    Call<PendingOrder> getBasketToken(@Body PendingOrder basket,
                                      @Header("Authorization") String token,
                                      @Header("User-Agent") String userAgent);

    // Each order's payment status for the basket token
    @POST("basket/status")
    Call<Account> checkBasketStatus(@Body PendingOrder basket,
                                    @Header("Authorization") String token,
                                    @Header("User-Agent") String userAgent);

    @POST("messages")
    Call<ApiResponse> sendMessage(@Body Message message,
                                  @Header("Authorization") String token,
                                  @Header("User-Agent") String userAgent);
}
