/*
 * Adds two operations on top of BaseCheckHandler: execute with six string inputs and a keyword
 * query, each returning a Map from cL. Concrete subclasses must still supply getName and every
 * abstract check.
 */
package com.ralmetra.core.check;

import com.fort.andJni.JniLib1697611362;

import java.util.Map;

public abstract class CheckHandler extends BaseCheckHandler {

    public Map<String, Object> execute(String country, String network, String process, String safe, String crash, String business) {
        return (Map) JniLib1697611362.cL(this, country, network, process, safe, crash, business, 12);
    }

    public Map<String, Object> query(String keyword) {
        return (Map) JniLib1697611362.cL(this, keyword, 13);
    }

    public abstract String getName();
}
