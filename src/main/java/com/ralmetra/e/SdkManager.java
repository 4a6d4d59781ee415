/*
 * Eagerly created process-wide singleton holding one raw map of the caller's special requirements.
 */
package com.ralmetra.e;

import java.util.Map;

/**
 * Keeps the caller's special requirements; the gateway requests carry them.
 */
public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    /**
     * Stays null until setSpecialRequirements runs; the map is stored as given, not copied.
     */
    private Map specialRequirements;

    /**
     * Private, so INSTANCE is the only object.
     */
    private SdkManager() {
    }

    public static SdkManager instance() {
        return INSTANCE;
    }

    public void setSpecialRequirements(Map specialMap) {
        this.specialRequirements = specialMap;
    }

    public Map getSpecialRequirements() {
        return specialRequirements;
    }
}
