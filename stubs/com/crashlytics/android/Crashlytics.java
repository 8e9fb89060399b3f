// Stand-in for Crashlytics: the library is not served; it keeps what it is told for tests to read.
package com.crashlytics.android;

public final class Crashlytics {
    private static volatile String userIdentifier;

    private Crashlytics() {
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }
}
