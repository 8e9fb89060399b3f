// Stand-in for Realm (in-memory, written from the app's calls): the generated proxy interface of class ApiResponse.
package io.realm;

public interface b {
    void a(String status);
    String b();
    void b(String message);
    String c();
    void c(String id);
    String d();
}
