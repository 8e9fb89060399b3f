/*
 * Lists a conversation's Messages in two layouts. Messages addressed to the signed-in user get the
 * received layout with the vendor's name and logo, and all others get the sent layout.
 * getItemViewType picks the type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder casts to that type's holder and fills it.
 */
package menu.mmmlunch.eatwell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.realm.RealmList;

import tech.trask.mmmlunch.R;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private RealmList<Message> messages;
    private Context context;


    public MessageAdapter(Context context, RealmList<Message> messages) {
        this.context = context;
        this.messages = messages;
    }


    /**
     * Only swaps the list. The RecyclerView is not told, so the caller has to notify the adapter
     * before the rows refresh.
     */
    public void setMessages(RealmList<Message> messages) {
        this.messages = messages;
    }


    @Override
    public int getItemCount() {
        return messages.size();
    }


    /**
     * Override getItemViewType(int) method so as to determine what ViewType to return depending on if the Message was received or sent
     */
    @Override
    public int getItemViewType(int position) {
        // A message whose recipient, the to field read through getSubject, equals the user's id
        // counts as received and is type 2. Every other message, including one the user sent, is
        // type 1. getSubject must not be null here.
        if (messages.get(position).getSubject().equals(LunchManager.getManager().getUser().getId()))
            return 2;
        return 1;
    }


    /**
     * Override onCreateViewHolder(ViewGroup parent, int viewType) method so as to return ViewHolder object pertaining to ViewType's layout
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Type 1 must pair with SentMessageViewHolder and type 2 with ReceivedMessageViewHolder,
        // because onBindViewHolder casts on the same numbers.
        switch (viewType) {
            case 1:
                View sentView  = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_sent, parent, false);
                holder = new SentMessageViewHolder(sentView);
                break;
            case 2:
                View receivedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_received, parent, false);
                holder = new ReceivedMessageViewHolder(receivedView);
                break;
            default:
                holder = null;
        }

        return holder;
    }


    /**
     * Override onBindViewHolder(holder, position) method so as to process appropriate ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);

        // Switches on the type the holder was created with, so each cast matches the layout that
        // was inflated for it.
        switch (holder.getItemViewType()) {
            case 1:
                SentMessageViewHolder sentViewHolder = (SentMessageViewHolder)holder;
                sentViewHolder.bind(message);
                break;
            case 2:
                ReceivedMessageViewHolder receivedViewHolder = (ReceivedMessageViewHolder)holder;
                receivedViewHolder.bind(message);
                break;
        }
    }




    private class SentMessageViewHolder extends RecyclerView.ViewHolder {

        TextView bodyView;
        TextView timeView;

        SentMessageViewHolder(View view) {
            super(view);

            bodyView = (TextView)itemView.findViewById(R.id.text_message_body);
            timeView = (TextView)itemView.findViewById(R.id.text_message_time);
        }

        void bind(Message message) {
            bodyView.setText(message.getMessage());
            timeView.setText(LunchManager.formatEpochTimeSmart(message.getCreated(), null));
        }
    }




    private class ReceivedMessageViewHolder extends RecyclerView.ViewHolder {

        TextView bodyView;
        TextView timeView;
        TextView nameView;
        ImageView profileImageView;

        ReceivedMessageViewHolder(View view) {
            super(view);

            bodyView = (TextView)itemView.findViewById(R.id.text_message_body);
            timeView = (TextView)itemView.findViewById(R.id.text_message_time);
            nameView = (TextView)itemView.findViewById(R.id.text_message_name);
            profileImageView = (ImageView)itemView.findViewById(R.id.image_message_profile);
        }

        /**
         * Unlike the sent row, this also fills the sender name and picture, which are taken from
         * the vendor in LunchManager rather than from the Message.
         */
        void bind(Message message) {
            bodyView.setText(message.getMessage());
            timeView.setText(LunchManager.formatEpochTimeSmart(message.getCreated(), null));
            nameView.setText(LunchManager.getManager().getVendor().getName());
            LunchManager.loadLogo(2, context, profileImageView);
        }
    }
}
