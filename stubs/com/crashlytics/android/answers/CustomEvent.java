// Stand-in for Crashlytics Answers' CustomEvent: the library is not served.
package com.crashlytics.android.answers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class CustomEvent {
    private final String name;
    private final Map<String, Object> customAttributes = new LinkedHashMap<>();

    public CustomEvent(String name) {
        this.name = name;
    }

    /**
     * Stores any key and value unchecked, unlike Answers, which caps attribute count and string
     * lengths.
     */
    public CustomEvent putCustomAttribute(String key, String value) {
        customAttributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        customAttributes.put(key, value);
        return this;
    }

    public String getName() {
        return name;
    }

    /** The attributes in the order they were put. */
    public Map<String, Object> getCustomAttributes() {
        return Collections.unmodifiableMap(customAttributes);
    }

    @Override
    public String toString() {
        return "CustomEvent{name=" + name + ", attributes=" + customAttributes + "}";
    }
}
