/*
 * Immutable record of six strings set once through the constructor. Its JSONField annotations give
 * the keys fastjson uses when the record is serialised. getBodyInfo wraps a head and a data object
 * into one reply body.
 */
package com.ralmetra.entity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * The Head of a reply the SDK builds itself, in the gateway's form.
 */
public class ReGroupMsg {
    @JSONField(name = "")
    private final String traceId;
    @JSONField(name = "")
    private final String reqTime;
    @JSONField(name = "")
    private final String status;
    /**
     * Serialised under the key SYS_RESP_CODE instead of the field name; respDesc likewise uses
     * SYS_RESP_DESC.
     */
    @JSONField(name = "SYS_RESP_CODE")
    private final String respCode;
    @JSONField(name = "SYS_RESP_DESC")
    private final String respDesc;
    @JSONField(name = "")
    private final String respTime;

    public ReGroupMsg(String traceId, String reqTime, String status, String respCode, String respDesc, String respTime) {
        this.traceId = traceId;
        this.reqTime = reqTime;
        this.status = status;
        this.respCode = respCode;
        this.respDesc = respDesc;
        this.respTime = respTime;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getReqTime() {
        return reqTime;
    }

    public String getStatus() {
        return status;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public String getRespTime() {
        return respTime;
    }

    /**
     * The whole reply: this Head and the given Data.
     */
    public JSON getBodyInfo(JSONObject data, JSONObject head) {
        // Only the two arguments are read, so the caller must pass the head object. For example,
        // data {"a":1} and head h give {"Head":h,"Data":{"a":1}}.
        JSONObject body = new JSONObject();
        body.put("Head", head);
        body.put("Data", data);
        return body;
    }
}
