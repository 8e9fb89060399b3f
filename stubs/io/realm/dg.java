// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class OpeningHours.
package io.realm;

public interface dg {
    void a(int day);
    int b();
    void b(int start);
    int c();
    void c(int end);
    int d();
    void d(int breakStart);
    int e();
    void e(int breakEnd);
    int f();
}
