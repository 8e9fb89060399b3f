// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class MapLocation.
package io.realm;

public interface ap {
    void a(Double lat);
    void a(String id2);
    Double b();
    void b(Double lng);
    void b(String id1);
    Double c();
    void c(String name);
    String d();
    void d(String desc);
    String e();
    void e(String logo);
    String f();
    void f(String status);
    void g(String time);
    String h();
    void h(String open);
    String i();
    String j();
    String k();
    String l();
}
