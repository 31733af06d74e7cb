// Stand-in for the bazooka network library (NetworkConfig): the server that RestClient talks to.
package com.bazooka.networklibs;

public class NetworkConfig {

    private static String sBaseUrl;

    /** The second argument (the library's debug switch) changes nothing here. */
    public static void init(String baseUrl, boolean debug) {
        sBaseUrl = baseUrl;
    }

    public static String getBaseUrl() {
        return sBaseUrl;
    }
}
