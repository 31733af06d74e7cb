// Stand-in for the bazooka network library (ApiService): the library's own Retrofit service,
// which has no calls the app uses.
package com.bazooka.networklibs.core;

public interface ApiService {
}
