// Stand-in for the antifake library's emulator-check service
// (com.snail.antifake.jni.EmulatorCheckService), which no registry here serves and which checks
// the device natively. It answers "not an emulator".
package com.snail.antifake.jni;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.emulator.check.aidl.EmulatorCheckAidl;

public class EmulatorCheckService extends Service {

    private final EmulatorCheckAidl.Stub binder = new EmulatorCheckAidl.Stub() {
        @Override
        public boolean isEmulator() {
            return false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
