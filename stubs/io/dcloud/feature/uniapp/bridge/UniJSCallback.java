// Stand-in for the uni-app runtime's JS callback: the runtime implements it over a JS function.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {

    // Calls the JS function once; the callback is released after it.
    void invoke(Object data);

    // Calls the JS function and keeps the callback for later calls.
    void invokeAndKeepAlive(Object data);
}
