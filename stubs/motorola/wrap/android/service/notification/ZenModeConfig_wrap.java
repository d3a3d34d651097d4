// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.service.notification;

public class ZenModeConfig_wrap {

    ZenModeConfig_wrap() {
        throw new RuntimeException("Stub!");
    }


    /**
     * ZenRule cannot be created, because its private constructor throws.
     */
    public static class ZenRule {

        private ZenRule() {
            throw new RuntimeException("Stub!");
        }


        /**
         * ruleRef is typed as Object, and the method throws for any argument.
         */
        public static boolean isAutomaticActive(Object ruleRef) {
            throw new RuntimeException("Stub!");
        }

    }
}
