/*
 * Shows the basket of pending orders held by LunchManager, with their total, loyalty points and
 * collection location, and drives payment for them. Each time the screen starts, it either checks
 * a payment that was just attempted, or first submits any pending order and then redraws the
 * basket. Paying makes sure a basket token listing the order ids exists, asking the server to fill
 * in its token and cost when needed, and then opens PaymentActivity. On return, the server's
 * per-order statuses decide which orders leave the basket. Back and the add action either go on to
 * ordering more for the same collection slot or fall back to the calendar.
 */
package menu.mmmlunch.eatwell;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.trask.mmmlunch.R;

public class NewOrderBasketActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private BasketItemAdapter adapter;
    private View summaryView;
    private View payButtonsView;
    /**
     * Sum of the basket orders' costs in hundredths of a pound, set by updateBasketView and read
     * by validateMinimumOrder; it stays 0 until the view has been updated once.
     */
    private int basketTotal;
    /**
     * Set just before PaymentActivity is opened after a new token was fetched, so the next onStart
     * checks the payment instead of resubmitting; onStart clears it. The path that reuses an
     * existing token leaves it false.
     */
    private boolean awaitingPayment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_basket);

        Toolbar toolbar = (Toolbar) findViewById(R.id.basket_toolbar);
        setSupportActionBar(toolbar);

        // Styling for status bar in Lollipop was only introduced with API Level 21 - Lollipop :0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        //Set the background image
        ImageView headerBg = (ImageView)findViewById(R.id.basketBg);
        headerBg.setImageResource(LunchManager.getBrandBackground(this));

        recyclerView = (RecyclerView) findViewById(R.id.basket_recycler_view);
        summaryView = findViewById(R.id.basketSummary);
        payButtonsView = findViewById(R.id.basketPayButtons);

        System.out.println("Checking basket:");
        for(int i=0;i<LunchManager.getManager().getBasket().size();i++) {
            Receipt orderPending = LunchManager.getManager().getBasket().get(i);
            System.out.println("--- " + orderPending.getCollectionDate().toString());
        }

        // The adapter gets the list returned by getBasket(); later changes reach the screen only
        // through notifyDataSetChanged in refreshBasket.
        adapter = new BasketItemAdapter(this, LunchManager.getManager().getBasket());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onStart(){
        super.onStart();

        // Returning from the payment screen: the flag is cleared first so a later restart takes
        // the normal path.
        if (awaitingPayment){
            awaitingPayment = false;

            //Check payment again
            confirmBasketOrders();
        }
        else{
            //Hide the recycler
            recyclerView.setVisibility(View.INVISIBLE);
            summaryView.setVisibility(View.INVISIBLE);
            payButtonsView.setVisibility(View.INVISIBLE);

            //Refresh the view - even if there are no orders
            LunchManager.submitOrder(this, new NewOrderBasketActivity.PendingOrderCallback() {
                @Override
                public void onPendingOrderResult(boolean result) {
                    System.out.println("Tried adding pending order to basket (Result: " + result + "). Refreshing...");
                    refreshBasket();

                    //If we failed to add but already have a basket token, check if it's been paid for
                    if (!result && LunchManager.getManager().getBasketToken() != null){
                        confirmBasketOrders();
                    }
                }

                @Override
                public void onPendingOrderError(Throwable e) {}
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close the screen: checkoutOrders sends the user on to the menu
        // categories or to the calendar, and this activity finishes on either path.
        checkoutOrders();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_basket, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_basket_add) {
            System.out.println("Add selected");
            // The add action follows the same route as Back.
            checkoutOrders();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void refreshBasket(){
        // An empty basket starts the calendar and finishes this activity, but the method still
        // goes on to notify the adapter and redraw the summary.
        if (LunchManager.getManager().getBasket().size() == 0){
            //There are no more orders to checkout, go to calendar
            goToCalendar();
        }

        System.out.println("Refreshing orders...");
        adapter.notifyDataSetChanged();
        updateBasketView();
    }

    private void checkoutOrders(){
        boolean badOrder = false;
        Date orderDate = null;
        int orderTime = 0;

        // Requires every order to share one collection date and every non-zero collection time to
        // be the same. For example, dates D, D, D with times 0, 1200, 1200 pass with orderTime
        // 1200, while times 1200 and 1300 set badOrder; a time of 0 never conflicts.
        for(int i=0;i<LunchManager.getManager().getBasket().size();i++) {
            Receipt order = LunchManager.getManager().getBasket().get(i);

            if (orderDate == null){
                orderDate = order.getCollectionDate();
            }
            else if (!orderDate.equals(order.getCollectionDate())){
                badOrder = true;
                break;
            }

            if (order.getCollectionTime() > 0){
                if (orderTime == 0)
                    orderTime = order.getCollectionTime();
                else if (orderTime != order.getCollectionTime()){
                    badOrder = true;
                    break;
                }

            }
        }

        // orderDate stays null when the basket is empty or none of its orders has a collection
        // date.
        if (orderDate == null || badOrder){
            //No orders, or orders for different dates or times: go to calendar
            goToCalendar();
        }
        else{
            //Continue order
            continueOrder();
        }
    }

    private void continueOrder(){
        // Reached only from checkoutOrders with at least one order in the basket; the last order
        // supplies the slot copied into the new pending receipt.
        Receipt lastOrder = LunchManager.getManager().getBasket().last();
        if (lastOrder != null){
            //Create a pending order
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // The pending receipt is created as a managed Realm object with status 3, so every
            // setter and setReceipt run inside the open transaction before the commit.
            Receipt pendingOrder = realm.createObject(Receipt.class);
            pendingOrder.setStatus(3);
            pendingOrder.setCollectionDate(lastOrder.getCollectionDate());
            pendingOrder.setRoute(LunchManager.getManager().getRoute().getId());
            pendingOrder.setLocation(LunchManager.getManager().findMenuSection().getId());
            // A collection time is copied only when the last order has one above 0.
            if (lastOrder.getCollectionTime() > 0)
                pendingOrder.setCollectionTime(lastOrder.getCollectionTime());
            LunchManager.getManager().setReceipt(pendingOrder);
            realm.commitTransaction();
            realm.close();

            System.out.println("Pending order created... " + pendingOrder.getCollectionDate());
            Intent intent = new Intent(this, NewOrderCatActivity.class);
            // CLEAR_TOP removes any activities above an existing NewOrderCatActivity in the task,
            // and finish() drops the basket screen either way.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
        else{
            //NO pending order
            goToCalendar();
        }
    }

    /**
     * Used whenever the basket is empty or its orders cannot be continued together; like
     * continueOrder, it clears the stack above the target and finishes.
     */
    private void goToCalendar(){
        Intent intent = new Intent(this, NewOrderCalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public void payButtonPressed(View view){
        // The minimum-order check uses basketTotal from the last updateBasketView call.
        if (!validateMinimumOrder())
            return;

        // A new token is requested when there is none, when it has no token string, or when it
        // lists no orders; otherwise the stored one is reused as is.
        if (LunchManager.getManager().getBasketToken() == null || LunchManager.getManager().getBasketToken().getToken() == null ||
                LunchManager.getManager().getBasketToken().getOrders() == null || LunchManager.getManager().getBasketToken().getOrders().size() == 0){
            //Get the basket token from the servers
            System.out.println("Begin payment");

            //Get the array of order IDs in the basket
            RealmList orderIds = new RealmList<>();
            for(int i=0;i<LunchManager.getManager().getBasket().size();i++) {
                orderIds.add(LunchManager.getManager().getBasket().get(i).getOrderId());
            }
            System.out.println("Order Ids: " + orderIds);

            //Create a new basket token
            PendingOrder basketToken = new PendingOrder();
            basketToken.setOrders(orderIds);

            final Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // copyToRealm returns the managed copy, and that managed object is what the manager
            // keeps, so later setters on it need a transaction.
            basketToken = realm.copyToRealm(basketToken);
            LunchManager.getManager().setBasketToken(basketToken);
            realm.commitTransaction();

            System.out.println("Basket token: " + basketToken);
            System.out.println("---: " + basketToken.hashCode());
            System.out.println("Basket token: " + LunchManager.getManager().getBasketToken());
            System.out.println("---: " + LunchManager.getManager().getBasketToken().hashCode());

            //Create an unmanaged object
            basketToken = realm.copyFromRealm(basketToken);
            realm.close();

            LunchManager.buildRetrofit().create(LunchAPI.class).getBasketToken(basketToken, LunchManager.getAuthToken(this), LunchManager.userAgent).enqueue(new Callback<PendingOrder>() {
                @Override
                public void onResponse(Call<PendingOrder> call, Response<PendingOrder> response) {
                    if (response.isSuccessful()){
                        PendingOrder pto = response.body();
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Writes the server's token and cost onto the managed token held by the
                        // manager, inside a fresh transaction.
                        LunchManager.getManager().getBasketToken().setToken(pto.getToken());
                        LunchManager.getManager().getBasketToken().setCost(pto.getCost());
                        realm.commitTransaction();
                        realm.close();
                        // Set before opening PaymentActivity so that the return to this screen
                        // checks the payment.
                        awaitingPayment = true;
                        goToPayment();
                    }
                    else{
                        // A non-success reply only logs; the stored token keeps no token string,
                        // so the next press requests a new one.
                        System.out.println("Failed to get token");
                    }
                }

                @Override
                public void onFailure(Call<PendingOrder> call, Throwable t) { System.out.println("API Error. " + t.getMessage()); }
            });
        }
        else{
            System.out.println("Basket token exists.");
            goToPayment();
        }
    }

    private boolean validateMinimumOrder(){
        // A minimum of 0 or less disables the check. Amounts are in hundredths, so a minimum of
        // 750 against a total of 600 is refused, with the message showing £7.50.
        if (LunchManager.getManager().getRoute().getMinOrder() > 0 && LunchManager.getManager().getRoute().getMinOrder() > basketTotal){
            //Show a message
            if (!isFinishing()){
                AlertDialog alert = new AlertDialog.Builder(this).create();
                alert.setTitle("Sorry");
                alert.setMessage(LunchManager.getManager().getVendor().getName() + " have set a minimum order of " + "\u00A3" + String.format("%.2f", (float)LunchManager.getManager().getRoute().getMinOrder()/100.0f) +
                        ". Please add some more items to the basket and try again.");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alert.show();
            }
            return false;
        }

        return true;
    }

    private void goToPayment(){
        PendingOrder basketToken = LunchManager.getManager().getBasketToken();
        // Without a token nothing opens; the token string travels as the "token" extra.
        if (basketToken != null){
            //Show payment screen
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("token", basketToken.getToken());
            startActivity(intent);
        }
    }

    private void confirmBasketOrders(){
        //Check the status of the payment token
        System.out.println("Checking payment status for basket.");
        // Sends the stored basket token, passed through its copyToRealmIfNeeded with the default
        // realm, to ask the server for per-order status. Both callers reach here only after a
        // basket token has been stored or found non-null.
        LunchManager.buildRetrofit().create(LunchAPI.class).checkBasketStatus(LunchManager.getManager().getBasketToken().copyToRealmIfNeeded(Realm.getDefaultInstance()), LunchManager.getAuthToken(this), LunchManager.userAgent).enqueue(new Callback<Account>() {
            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                if (response.isSuccessful()){
                    // Only an exact 200 is processed; any other success code changes nothing.
                    if (response.code() == 200){
                        //Check all the orders statuses
                        Account account = response.body();
                        RealmList<Receipt> ordersToRemove = new RealmList<>();
                        for (int m = 0; m < account.getOrders().size(); m++){
                            System.out.println("Checking order response " + m);
                            OrderAward orderAward = account.getOrders().get(m);
                            // Each returned order is matched by order id against the basket; the
                            // first match ends the inner search, and ids not in the basket are
                            // skipped.
                            for(int n=0;n<LunchManager.getManager().getBasket().size();n++) {
                                Receipt order = LunchManager.getManager().getBasket().get(n);
                                if (order.getOrderId().equals(orderAward.getOrderId())){
                                    System.out.println("-- checking status: " + orderAward.getStatus());

                                    //Find if the order was successful
                                    if (orderAward.getStatus().equals("OK")){
                                        //Payment succeeded
                                        ordersToRemove.add(order);
                                    }

                                    break;
                                }
                            }
                        }

                        //Remove the orders that were ok
                        Realm realm = Realm.getDefaultInstance();
                        realm.beginTransaction();
                        // Paid orders are removed and a refresh is flagged inside one transaction,
                        // so the basket and the flag change together.
                        LunchManager.getManager().getBasket().removeAll(ordersToRemove);
                        LunchManager.getManager().setRefreshPending(true);
                        realm.commitTransaction();
                        realm.close();

                        if (LunchManager.getManager().getBasket().size() == 0)
                            System.out.println("No more orders left in basket");
                        else
                            System.out.println("There are " + LunchManager.getManager().getBasket().size() + " orders in the basket");

                        //Show the user an 'order placed' message, when an order was paid for
                        if (!isFinishing() && ordersToRemove.size() > 0){
                            AlertDialog alert = new AlertDialog.Builder(NewOrderBasketActivity.this).create();
                            alert.setTitle("Order placed!");
                            alert.setMessage("Thank you - your order has been placed. All you need to do now is arrive at your collection point at the designated time to collect your lunch - we'll have it waiting for you. Just show your order receipt when you collect.");
                            alert.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    //Go back to main menu
                                    Intent intent = new Intent(NewOrderBasketActivity.this, MainActivity.class);
                                    intent.putExtra("action", "refresh");
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    finish();
                                }
                            });
                            alert.show();
                        }
                    }
                    else{
                        response.code();
                    }
                }
            }

            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // Log error here since request failed
                System.out.println("API error: " + t.getMessage());
            }
        });
    }

    /**
     * position is the basket index at tap time; after the reply the order is removed wherever it
     * then stands. Any server reply, whatever its outcome, removes the order locally. A network
     * failure leaves the basket unchanged.
     */
    public void deleteOrder(final int position) {
        System.out.println("Deleting order at pos: " + position);

        //Delete the order from the API and the basket
        final Receipt order = LunchManager.getManager().getBasket().get(position);
        System.out.println("OrderPending Date for: " + order.getCollectionDate());
        System.out.println("OrderPending Id: " + order.getOrderId());

        //Cancel the pending order
        LunchAPI api = LunchManager.buildRetrofit().create(LunchAPI.class);
        // The cancel request carries only the order's id.
        OrderGroup deleteOrders = new OrderGroup();
        deleteOrders.setOrderId(order.getOrderId());
        api.cancelPendingOrder(deleteOrders, LunchManager.getAuthToken(this), LunchManager.userAgent).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    response.code();
                }

                //Delete from the basket
                LunchManager.removeFromBasket(LunchManager.getManager().getBasket().indexOf(order));

                //Refresh
                refreshBasket();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Log error here since request failed
                System.out.println("Error deleting: " + t.getMessage());
            }
        });
    }

    private void updateBasketView(){
        recyclerView.setVisibility(View.VISIBLE);
        summaryView.setVisibility(View.VISIBLE);
        payButtonsView.setVisibility(View.VISIBLE);

        TextView locationTitle = (TextView)findViewById(R.id.basketLocationTitle);
        TextView locationDesc = (TextView)findViewById(R.id.basketLocationDesc);
        TextView loyaltyAward = (TextView)findViewById(R.id.basketLoyaltyAward);
        TextView totalText = (TextView)findViewById(R.id.basketTotal);

        //Check the total
        basketTotal = 0;
        for(int i=0;i<LunchManager.getManager().getBasket().size();i++) {
            Receipt order = LunchManager.getManager().getBasket().get(i);
            basketTotal += order.getCost();
        }

        //Check loyalty
        boolean loyaltyAvailable = LunchManager.getManager().getRoute().getLoyaltyParams() != null;
        // Loyalty points are a tenth of the total by integer division, e.g. a total of 1295 shows
        // "+129 LOYALTY"; without loyalty parameters on the route the label is blanked.
        if (loyaltyAvailable)
            loyaltyAward.setText("+" + String.valueOf(basketTotal/10) + " LOYALTY");
        else
            loyaltyAward.setText("");

        // Shown in pounds with two decimals, e.g. 1295 becomes £12.95.
        totalText.setText("\u00A3" + String.format("%.2f", (float)basketTotal/100.0f));

        // The location name and description come from the manager's current menu section.
        locationTitle.setText(LunchManager.getManager().findMenuSection().getName());
        locationDesc.setText(LunchManager.getManager().findMenuSection().getDescription());
    }

    /**
     * Callback given to LunchManager.submitOrder; onStart uses the boolean result to decide
     * whether to check payment, and leaves the error case empty.
     */
    public interface PendingOrderCallback {
        void onPendingOrderResult(boolean result);
        void onPendingOrderError(Throwable t);
    }
}
