// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class LocalizedText.
package io.realm;

public interface h {
    void a(String key);
    String b();
    void b(String text);
    String c();
}
