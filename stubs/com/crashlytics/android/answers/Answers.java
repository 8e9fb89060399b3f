// Stand-in for Crashlytics Answers: the library is not served; it keeps the logged events for tests.
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public final class Answers {
    private static final Answers INSTANCE = new Answers();
    private final List<CustomEvent> customEvents = new ArrayList<>();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public synchronized void logCustom(CustomEvent event) {
        customEvents.add(event);
    }

    /** Every event logged so far, oldest first. */
    public synchronized List<CustomEvent> getCustomEvents() {
        return new ArrayList<>(customEvents);
    }
}
