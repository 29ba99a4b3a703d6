/* Stand-in for com.raise.jni.JniTools, a native device-verification library (not a public
   artifact): the check of the OTA server's verify code against the device id. Without the native
   library nothing can be verified, so it always refuses (non-zero); no key or setting changes
   that. */
package com.raise.jni;

public class JniTools {
    public static int verifySelmeroData(String sid, int sidLength, String code, int codeLength) {
        return -1;
    }
}
