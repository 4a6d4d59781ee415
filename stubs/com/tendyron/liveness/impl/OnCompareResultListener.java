// Stand-in for the liveness SDK's compare-result listener (camera device and the bank's compare service).
package com.tendyron.liveness.impl;

public interface OnCompareResultListener {
    void onCompareResult(String result, String message);
}
