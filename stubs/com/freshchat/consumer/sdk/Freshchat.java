// Stand-in for Freshchat: the library is not served; it keeps config and user, and counts conversation screens.
package com.freshchat.consumer.sdk;

import android.content.Context;

/** One per process. getUser() hands out a copy: changes count once given back through setUser(). */
public final class Freshchat {
    private static Freshchat instance;
    private static int conversationsShown;

    private FreshchatConfig config;
    private FreshchatUser user = new FreshchatUser();

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) instance = new Freshchat();
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public synchronized FreshchatUser getUser() {
        return new FreshchatUser(user);
    }

    public synchronized void setUser(FreshchatUser user) {
        this.user = new FreshchatUser(user);
    }

    public static void resetUser(Context context) {
        Freshchat chat = getInstance(context);
        synchronized (chat) {
            chat.user = new FreshchatUser();
        }
    }

    /** Records that the conversation list was asked for; there is no screen to open. */
    public static synchronized void showConversations(Context context) {
        conversationsShown++;
    }

    public FreshchatConfig getConfig() {
        return config;
    }

    /** How many times showConversations was called in this process. */
    public static synchronized int getConversationsShownCount() {
        return conversationsShown;
    }
}
