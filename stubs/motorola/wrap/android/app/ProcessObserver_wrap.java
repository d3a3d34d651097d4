// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.app;

/**
 * Compile type only; nothing in this app creates or receives it.
 */
public abstract class ProcessObserver_wrap {
    public ProcessObserver_wrap() {
        throw new RuntimeException("Stub!");
    }
}
