// Stand-in for the bank framework's address settings (bank face SDK).
package com.ccb.framework.config;

public class CcbAddress {
    private static String hostSecurity;

    public static void setHostSecurity(String host) {
        hostSecurity = host;
    }
}
