package com.ralmetra.common;

import java.util.Map;

/**
 * The outcome of one SDK request: a code, its message and the reply's data.
 */
public class ResultData {
    public String code;
    public String msg;
    public Map<String, Object> data;

    /**
     * data is left null here; only code and msg are set.
     */
    public ResultData(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
