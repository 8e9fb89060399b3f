// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class RouteLocation.
package io.realm;

public interface r {
    void a(String route);
    String b();
    void b(String location);
    String c();
}
