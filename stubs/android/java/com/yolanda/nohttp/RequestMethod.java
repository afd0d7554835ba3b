/**
 * Stand-in for the NoHttp library (not served by Maven Central): the HTTP methods the app uses.
 */
package com.yolanda.nohttp;

public enum RequestMethod {
    GET, POST
}
