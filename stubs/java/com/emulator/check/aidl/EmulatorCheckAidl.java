// Stand-in for the emulator-check AIDL interface (com.emulator.check.aidl.EmulatorCheckAidl),
// generated in the original from an .aidl file that is absent, for a library no registry here
// serves. Only the in-process binder of EmulatorCheckService is understood.
package com.emulator.check.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface EmulatorCheckAidl extends IInterface {

    boolean isEmulator() throws RemoteException;

    abstract class Stub extends Binder implements EmulatorCheckAidl {
        private static final String DESCRIPTOR = "com.emulator.check.aidl.EmulatorCheckAidl";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local interface behind the binder, or null for no binder or a foreign one.
         */
        public static EmulatorCheckAidl asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process gives null in this stub, whereas AIDL-generated code
            // wraps it in a proxy that forwards calls.
            return local instanceof EmulatorCheckAidl ? (EmulatorCheckAidl) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
