// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.misc;

/**
 * Compile type only; nothing in this app creates or receives it.
 */
public abstract class MotoGameOptObserver {
    public MotoGameOptObserver() {
        throw new RuntimeException("Stub!");
    }
}
