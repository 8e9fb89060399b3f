// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class NamedEntity.
package io.realm;

public interface f {
    void a(int id);
    void a(String name);
    int b();
    String c();
}
