// Stand-in for the bank framework's signing reply model (bank's signing service).
package com.ccb.framework.signcontract.model;

public class SignContractSJPX03Model {
    public SignContractSJPX03Model() {
    }
}
