/*
 * Supplies the common parameters added to API requests.
 */
package com.ralmetra.core.api;

import java.util.Map;

public interface ApiClient {

    Map<String, Object> getCommonParams();

    /**
     * This overload also takes an event id and a channel.
     */
    Map<String, Object> getCommonParams(String eventID, String channel);
}
