// Stand-in for the bazooka network library (NetResponse): a server reply whose payload is the
// JSON field "data".
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
