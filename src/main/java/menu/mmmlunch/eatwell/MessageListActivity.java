/*
 * Shows the chat thread between the current user and the current vendor and lets the user post new
 * messages to it. Messages are read from the default Realm, copied into a list for MessageAdapter,
 * and shown oldest first with the view scrolled to the newest. A send goes to the server through
 * LunchAPI. Only after a successful reply is the message stored in Realm under the server's
 * identifier, and the whole list is then reloaded and redrawn. Any failure shows a dialog and
 * keeps the typed text. The header offers a dial button when the route has a phone number and a
 * message-us heading otherwise.
 */
package menu.mmmlunch.eatwell;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.trask.mmmlunch.R;

public class MessageListActivity extends AppCompatActivity {

    /**
     * Latest query result. It is replaced by a fresh query after each successful send, and its
     * size drives the scroll position.
     */
    private RealmResults<Message> messages;
    private EditText chatBox;
    private RecyclerView recyclerView;
    private MessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        this.messages = loadMessages();
        System.out.println("There are " + messages.size() + " messages.");
        RealmList<Message> messageList = new RealmList<>();
        // Copies every result into a RealmList, the list type MessageAdapter takes; subList(0,
        // size) covers the whole result, so an empty thread gives an empty list.
        messageList.addAll(messages.subList(0, messages.size()));

        this.recyclerView = (RecyclerView) findViewById(R.id.reyclerview_message_list);
        this.adapter = new MessageAdapter(this, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Jumps to the newest message, which is last because the query sorts by created ascending.
        recyclerView.scrollToPosition(messages.size()-1);

        //Load the vendor logo
        LunchManager.loadLogo(2, this, (ImageView)findViewById(R.id.vendorLogo));

        //Check the contact phone number
        Button callButton = (Button) findViewById(R.id.buttonCall);
        ImageView phoneIcon = (ImageView) findViewById(R.id.phoneIcon);
        TextView contactHeader = (TextView) findViewById(R.id.contactUsHeaderText);

        // An empty or null phone number hides the call button and icon and switches the heading to
        // the message-us text; the heading is made visible in both branches.
        if (TextUtils.isEmpty(LunchManager.getManager().getRoute().getPhone())){
            callButton.setVisibility(View.INVISIBLE);
            phoneIcon.setVisibility(View.INVISIBLE);
            contactHeader.setVisibility(View.VISIBLE);
            contactHeader.setText(R.string.messages_messageus);
        }
        else{
            phoneIcon.setVisibility(View.VISIBLE);
            contactHeader.setVisibility(View.VISIBLE);
            contactHeader.setText(R.string.messages_contactus);
            callButton.setVisibility(View.VISIBLE);
            callButton.setText("CALL US");
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Dial the contact number
                    Intent callIntent = new Intent("android.intent.action.DIAL");
                    // The number is read again at tap time, not captured when the listener was
                    // set.
                    String phoneString = LunchManager.getManager().getRoute().getPhone();
                    // Strips all whitespace so the tel: URI holds no spaces, e.g. "01 23 45"
                    // becomes "012345".
                    phoneString = phoneString.replaceAll("\\s+","");
                    callIntent.setData(Uri.parse("tel:" + phoneString));
                    startActivity(callIntent);
                    System.out.println("Call us: " + phoneString);
                }
            });
        }

        //Set the message text box edit listener
        chatBox = (EditText) findViewById(R.id.edittext_chatbox);
        chatBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's Send action posts the text; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String message = v.getText().toString();
                    sendMessage2(message);
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });

        //Set the send button listener
        ((Button) findViewById(R.id.button_chatbox_send)).setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View v){
                // The keyboard is hidden before sending, whatever the outcome of the send.
                DisplayUtil.hideKeyboard(MessageListActivity.this);

                //Send the message
                sendMessage2(chatBox.getText().toString());
            }
        });
    }

    private RealmResults<Message> loadMessages(){
        // Matches messages where one side is the current user and one side is the current vendor:
        // (to or from is the user) AND (to or from is the vendor). A message from the vendor to
        // the user matches, but one from the vendor to another user does not, since neither field
        // holds the user's id.
        return Realm.getDefaultInstance().where(Message.class).beginGroup()
                .equalTo("to", LunchManager.getManager().getUser().getId())
                .or()
                .equalTo("from", LunchManager.getManager().getUser().getId())
                .endGroup()
                .and()
                .beginGroup()
                .equalTo("to", LunchManager.getManager().getVendor().getId())
                .or()
                .equalTo("from", LunchManager.getManager().getVendor().getId())
                .endGroup()
                .sort("created", Sort.ASCENDING)
                .findAll();
    }

    private void sendMessage2(String messageString){
        System.out.println("Sending message: " + messageString);

        // An empty string is dropped silently; text made only of spaces is not empty and is sent.
        if (messageString.length() == 0)
            return;

        final Message message = new Message();
        message.setMessage(messageString);
        // The thread id is the current route's id.
        message.setThread(LunchManager.getManager().getRoute().getId());
        message.setTo(LunchManager.getManager().getVendor().getId());
        message.setFrom(LunchManager.getManager().getUser().getId());
        // Creation time in whole seconds since the epoch, cast to int; this is the value the
        // created sort in loadMessages orders by.
        message.setCreated((int)(System.currentTimeMillis()/1000L));

        LunchManager.buildRetrofit().create(LunchAPI.class).sendMessage(message, LunchManager.getAuthToken(this), LunchManager.userAgent).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()){
                    // The server's identifier becomes the local id, so the message is stored
                    // locally only once the server has accepted it.
                    message.setId(response.body().getIdentifier());
                    Realm realm = Realm.getDefaultInstance();
                    realm.beginTransaction();
                    // copyToRealm must run inside the open transaction; the realm is closed right
                    // after the commit.
                    realm.copyToRealm(message);
                    realm.commitTransaction();
                    realm.close();

                    //Redraw
                    messages = loadMessages();
                    System.out.println("Now there are " + messages.size() + " messages.");
                    RealmList<Message> messageList = new RealmList<>();
                    messageList.addAll(messages.subList(0, messages.size()));
                    adapter.setMessages(messageList);
                    adapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(messages.size()-1);

                    //Reset the text box
                    chatBox.setText("");

                }
                else {
                    showSendError();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Log error here since request failed
                System.out.println("API Error. " + t.getMessage());
                showSendError();
            }
        });
    }

    /**
     * The Try Again button only dismisses the dialog; the user resends by hand, as the text box
     * still holds the message.
     */
    private void showSendError(){
        AlertDialog.Builder postMessageAlertBuilder = new AlertDialog.Builder(MessageListActivity.this);
        postMessageAlertBuilder.setTitle("Crumbs!");
        postMessageAlertBuilder.setMessage("There's been a problem sending your message. Please try again.");
        postMessageAlertBuilder.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        postMessageAlertBuilder.create().show();
    }
}
