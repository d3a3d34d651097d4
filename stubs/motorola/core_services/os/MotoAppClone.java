// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.os;

/**
 * Stub holding only static queries; the private constructor keeps it from being instantiated.
 */
public class MotoAppClone {
    private MotoAppClone() { throw new RuntimeException("Stub!"); }

    public static boolean supportsAppClone() { throw new RuntimeException("Stub!"); }

    public static boolean isAppCloneUser(int userId) { throw new RuntimeException("Stub!"); }
}
