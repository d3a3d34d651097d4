// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.app;

import android.content.Context;

public class MotoPermissionManagerWrap {
    /**
     * The mode values are not consecutive: 0, 1, 4 and 100. Compare modes against these constants,
     * not against ranges.
     */
    public static final int PER_MODE_ALLOWED_ALWAYS = 0;
    public static final int PER_MODE_DENY_ALWAYS = 1;
    public static final int PER_MODE_ALLOWED_FOREGROUND = 4;
    public static final int PER_MODE_ASK = 100;
    /**
     * Permission codes run from 500 to 525. 517 is declared last but fills the gap between 516 and
     * 518, so no code repeats.
     */
    public static final int PER_CODE_CALL_PHONE = 500;
    public static final int PER_CODE_READ_CONTACTS = 501;
    public static final int PER_CODE_WRITE_CONTACTS = 502;
    public static final int PER_CODE_READ_CALL_LOG = 503;
    public static final int PER_CODE_WRITE_CALL_LOG = 504;
    public static final int PER_CODE_SEND_SMS = 505;
    public static final int PER_CODE_READ_SMS = 506;
    public static final int PER_CODE_WRITE_SMS = 507;
    public static final int PER_CODE_LOCATION = 508;
    public static final int PER_CODE_EXTERNAL_STORAGE = 509;
    public static final int PER_CODE_CAMERA = 510;
    public static final int PER_CODE_RECORD_AUDIO = 511;
    public static final int PER_CODE_RECEIVE_SMS = 512;
    public static final int PER_CODE_CALENDAR = 513;
    public static final int PER_CODE_GET_ACCOUNTS = 514;
    public static final int PER_CODE_BODY_SENSORS = 515;
    public static final int PER_CODE_READ_PHONE_STATE = 516;
    public static final int PER_CODE_WRITE_SETTINGS = 518;
    public static final int PER_CODE_SYSTEM_ALERT_WINDOW = 519;
    public static final int PER_CODE_SEND_MMS = 520;
    public static final int PER_CODE_READ_MMS = 521;
    public static final int PER_CODE_WRITE_MMS = 522;
    /**
     * These constant names are spelled "TRUN" and must be used exactly as they stand.
     */
    public static final int PER_CODE_TRUN_ON_WIFI = 523;
    public static final int PER_CODE_TRUN_ON_BT = 524;
    public static final int PER_CODE_SELF_START = 525;
    public static final int PER_CODE_ACTIVITY_RECOGNITION = 517;

    public MotoPermissionManagerWrap(Context context) { throw new RuntimeException("Stub!"); }

    /**
     * Static check, callable without an instance.
     */
    public static boolean isPrcProduct() {
        throw new RuntimeException("Stub!");
    }

    public int noteMotoEnableWifiOperation(int uid, String packageName) { throw new RuntimeException("Stub!"); }

    public void registerPermissionInteractor(MotoPermissionManagerWrap.MotoPermissionInteractorWrap interactor) { throw new RuntimeException("Stub!"); }

    /**
     * Subclass this and register it with registerPermissionInteractor.
     */
    public abstract static class MotoPermissionInteractorWrap {
        public MotoPermissionInteractorWrap() { throw new RuntimeException("Stub!"); }

        /**
         * code is one of the PER_CODE values. Answer through the callback's
         * deliverConfirmationResult.
         */
        public abstract void startConfirmation(int code, int uid, String packageName, MotoPermissionManagerWrap.MotoPermissionInteractorCallbackWrap callback);
    }

    public static final class MotoPermissionInteractorCallbackWrap {
        /**
         * Private constructor: instances only reach callers as the callback argument of
         * startConfirmation.
         */
        private MotoPermissionInteractorCallbackWrap() {
            throw new RuntimeException("Stub!");
        }

        /**
         * mode is one of the PER_MODE values; the code, uid and packageName are those received in
         * startConfirmation.
         */
        public void deliverConfirmationResult(int code, int uid, String packageName, boolean granted, int mode) { throw new RuntimeException("Stub!"); }
    }
}
