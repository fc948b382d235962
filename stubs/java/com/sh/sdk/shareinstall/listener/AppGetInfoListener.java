// Stand-in for the ShareInstall SDK (com.sh.sdk.shareinstall.listener.AppGetInfoListener); see
// ShareInstall for why.
package com.sh.sdk.shareinstall.listener;

public interface AppGetInfoListener {
    void onGetInfoFinish(String info);
}
