/* Stand-in for the maker's BLE SDK (no registry serves it): keeps what start-up hands it, Kotlin companion style. */
package com.ixdevia.dsbluetooth.manager.keep;

import android.content.Context;

public class BLEAPIManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Context context;
        private String logOnCode;
        private Class<?> otaClass;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public void setLogOnWithCode(String code) {
            logOnCode = code;
        }

        public void setOtaClass(Class<?> otaClass) {
            this.otaClass = otaClass;
        }
    }
}
