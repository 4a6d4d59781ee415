package com.ralmetra.feature.bridge;

/**
 * Marks the activity that hosts the SDK's page and its script bridge.
 */
public interface BridgeHost {
}
