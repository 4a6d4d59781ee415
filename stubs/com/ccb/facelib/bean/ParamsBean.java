// Stand-in for the face SDK's parameter bean (bank face SDK).
package com.ccb.facelib.bean;

public class ParamsBean {
    public String PAR_SOURCE;
    public String PAR_SECURITY;
    public String PAR_CERT_TYPE;
    public String PAR_USER_ID;
    public String PAR_DEVICE_ID;
    public String PAR_KEYID;
    public String DOCUMENT_TYPE;

    public ParamsBean() {
    }
}
