// Stand-in for the Brightcove Player SDK (not served): extra headers for a catalogue request.
package com.brightcove.player.network;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestConfig {
    private final Map<String, String> requestHeaders = new HashMap<>();

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
