// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.view;

/**
 * Compile type only; nothing in this app creates or receives it.
 */
public class InputMonitor_wrap {
    public InputMonitor_wrap() {
        throw new RuntimeException("Stub!");
    }
}
