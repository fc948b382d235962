// Stand-in for the Huawei verifier library (com.llew.huawei.verifier.LoadedApkHuaWei). No registry
// here serves it; it works around a limit on Huawei devices, and there is no such device here, so
// hookHuaWeiVerifier(Context) does nothing.
package com.llew.huawei.verifier;

import android.content.Context;

public class LoadedApkHuaWei {

    public static void hookHuaWeiVerifier(Context context) {
    }
}
