// Stand-in for the bank framework's ID-card upload helper (bank's signing service).
package com.ccb.framework.signcontract;

import android.text.TextUtils;

import com.ccb.framework.signcontract.model.SignContractSJPX03Model;

public class CcbUploadIDcardHelper {

    public abstract static class ISignContractResultListener {
        public ISignContractResultListener() {
        }

        public abstract void openFinish(boolean isSuccess, SignContractSJPX03Model model);
    }

    /** Signs with the checked face's data; signing needs the session's token and the data. */
    public static void signContract(String token, String faceData, ISignContractResultListener listener) {
        boolean signed = !TextUtils.isEmpty(token) && !TextUtils.isEmpty(faceData);
        listener.openFinish(signed, signed ? new SignContractSJPX03Model() : null);
    }
}
