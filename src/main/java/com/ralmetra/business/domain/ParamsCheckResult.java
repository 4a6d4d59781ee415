/*
 * Holds the result of a parameter or environment check together with the fields of a transaction
 * reply: a success flag plus six strings that fastjson reads and writes under the keys given in
 * @JSONField. Every constructor and setErrorMessage pass the object, their arguments and a number
 * to JniLib1697611362.cV. The plain getters and setters below read and write the fields directly.
 * BaseCheckHandler's check methods return this type, so a caller can test isSuccess() before
 * reading the reply fields.
 */
package com.ralmetra.business.domain;

import com.alibaba.fastjson.annotation.JSONField;

import com.fort.andJni.JniLib1697611362;

public class ParamsCheckResult {

    private boolean isSuccess;
    /**
     * 请求流水号
     */
    @JSONField(name = "Rqs_Jrnl_No")
    private String Rqs_Jrnl_No;

    /**
     * 请求的事件跟踪ID
     */
    @JSONField(name = "")
    private String Sys_Evt_Trace_Id;

    /**
     * 响应的日期
     */
    @JSONField(name = "Rsp_Dt")
    private String Rsp_Dt;

    /**
     * 响应的时间
     */
    @JSONField(name = "Rsp_Tm")
    private String Rsp_Tm;

    /**
     * 交易响应码描述
     */
    @JSONField(name = "Txn_Rsp_Cd_Dsc")
    private String Txn_Rsp_Cd_Dsc;

    /**
     * 交易响应码信息
     */
    @JSONField(name = "Txn_Rsp_Inf")
    private String Txn_Rsp_Inf;

    /**
     * Each constructor's only statement passes this, its arguments in order and a number unique to
     * that constructor (60 here) to cV. This form takes no success flag, unlike the three-argument
     * form.
     */
    public ParamsCheckResult(String errorCode, String errorMessage) {
        JniLib1697611362.cV(this, errorCode, errorMessage, 60);
    }

    /**
     * Flag-only form, passed to cV with 62.
     */
    public ParamsCheckResult(boolean success) {
        JniLib1697611362.cV(this, success, 62);
    }

    /**
     * Flag, code and message, passed to cV with 64.
     */
    public ParamsCheckResult(boolean success, String errorCode, String errorMessage) {
        JniLib1697611362.cV(this, success, errorCode, errorMessage, 64);
    }

    /**
     * Same as the three-argument form plus a detail string, passed to cV with 65.
     */
    public ParamsCheckResult(boolean success, String errorCode, String errorMessage, String errorDetail) {
        JniLib1697611362.cV(this, success, errorCode, errorMessage, errorDetail, 65);
    }

    /**
     * The arguments run journal number, date, time, trace ID, description, info. That is not the
     * order of the fields, so callers must match this order. They go to cV with 61.
     */
    public ParamsCheckResult(String rqsJrnlNo, String rspDt, String rspTm, String sysEvtTraceId, String txnRspCdDsc, String txnRspInf) {
        JniLib1697611362.cV(this, rqsJrnlNo, rspDt, rspTm, sysEvtTraceId, txnRspCdDsc, txnRspInf, 61);
    }

    /**
     * The six reply values from the form above with a leading success flag, passed to cV with 66.
     */
    public ParamsCheckResult(boolean success, String rqsJrnlNo, String rspDt, String rspTm, String sysEvtTraceId, String txnRspCdDsc, String txnRspInf) {
        JniLib1697611362.cV(this, success, rqsJrnlNo, rspDt, rspTm, sysEvtTraceId, txnRspCdDsc, txnRspInf, 66);
    }

    /**
     * Flag and a single message, passed to cV with 63. Its signature differs from the (String,
     * String) error form only in the first parameter's type.
     */
    public ParamsCheckResult(boolean success, String message) {
        JniLib1697611362.cV(this, success, message, 63);
    }

    /**
     * Takes the same six values in the same order as the six-string constructor but applies them
     * to an existing object, through cV with 58.
     */
    public void setErrorMessage(String rqsJrnlNo, String rspDt, String rspTm, String sysEvtTraceId, String txnRspCdDsc, String txnRspInf) {
        JniLib1697611362.cV(this, rqsJrnlNo, rspDt, rspTm, sysEvtTraceId, txnRspCdDsc, txnRspInf, 58);
    }

    public boolean isSuccess() {
        return this.isSuccess;
    }

    @JSONField(name = "Rqs_Jrnl_No")
    public String getRqs_Jrnl_No() {
        return this.Rqs_Jrnl_No;
    }

    @JSONField(name = "")
    public String getSys_Evt_Trace_Id() {
        return this.Sys_Evt_Trace_Id;
    }

    @JSONField(name = "Rsp_Dt")
    public String getRsp_Dt() {
        return this.Rsp_Dt;
    }

    @JSONField(name = "Rsp_Tm")
    public String getRsp_Tm() {
        return this.Rsp_Tm;
    }

    @JSONField(name = "Txn_Rsp_Cd_Dsc")
    public String getTxn_Rsp_Cd_Dsc() {
        return this.Txn_Rsp_Cd_Dsc;
    }

    @JSONField(name = "Txn_Rsp_Inf")
    public String getTxn_Rsp_Inf() {
        return this.Txn_Rsp_Inf;
    }

    /**
     * The setters store their argument as given, null included, with no checks.
     */
    public void setRqs_Jrnl_No(String rqs_Jrnl_No) {
        this.Rqs_Jrnl_No = rqs_Jrnl_No;
    }

    public void setSys_Evt_Trace_Id(String sys_Evt_Trace_Id) {
        this.Sys_Evt_Trace_Id = sys_Evt_Trace_Id;
    }

    public void setRsp_Dt(String rsp_Dt) {
        this.Rsp_Dt = rsp_Dt;
    }

    public void setRsp_Tm(String rsp_Tm) {
        this.Rsp_Tm = rsp_Tm;
    }

    public void setTxn_Rsp_Cd_Dsc(String txn_Rsp_Cd_Dsc) {
        this.Txn_Rsp_Cd_Dsc = txn_Rsp_Cd_Dsc;
    }

    public void setTxn_Rsp_Inf(String txn_Rsp_Inf) {
        this.Txn_Rsp_Inf = txn_Rsp_Inf;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        // The text comes from cL with 59 and is cast to String. Any other result type from that
        // call throws ClassCastException here.
        return (String) JniLib1697611362.cL(this, 59);
    }
}
