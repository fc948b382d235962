// Stand-in for the Huawei verifier library, under the obfuscated name the app calls
// (com.llew.huawei.verifier.b). No registry here serves it; it works around a limit on Huawei
// devices, and there is no such device here, so a(Context) does nothing.
package com.llew.huawei.verifier;

import android.content.Context;

public class b {

    public static void a(Context context) {
    }
}
