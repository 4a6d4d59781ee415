// Stand-in for the bank framework's ID-card upload helper (bank's signing service).
package com.ccb.framework.signcontract;

import com.ccb.framework.signcontract.model.SignContractSJPX03Model;

public class CcbUploadIDcardHelper {

    public abstract static class ISignContractResultListener {
        public ISignContractResultListener() {
        }

        public abstract void openFinish(boolean isSuccess, SignContractSJPX03Model model);
    }
}
