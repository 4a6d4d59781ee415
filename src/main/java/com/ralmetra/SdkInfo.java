/*
 * Holds the SDK's fixed build constants for a release build with version code 177, and each new
 * SdkInfo passes itself and 78 to JniLib1697611362.cV.
 */
package com.ralmetra;

import com.fort.andJni.JniLib1697611362;

public final class SdkInfo {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.ralmetra";
  public static final int VERSION_CODE = 177;
  public static final String VERSION_NAME = "Android-SDK-1.7.7";
  public SdkInfo() {
      JniLib1697611362.cV(this, 78);
  }
}
