// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class NewsItem.
package io.realm;

public interface bt {
    void a(int published);
    void a(String id);
    String b();
    void b(int expiry);
    void b(String title);
    String c();
    void c(String body);
    String d();
    void d(String img);
    String e();
    int f();
    int h();
}
