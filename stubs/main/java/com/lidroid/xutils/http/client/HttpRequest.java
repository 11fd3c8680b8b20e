// Replacement for xUtils' HttpRequest (library not served): the request methods used.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
