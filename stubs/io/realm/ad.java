// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class Allergen.
package io.realm;

public interface ad {
    void a(int allergenId);
    void a(String ingredient);
    int b();
    String c();
}
