// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.core_services.input;

import android.content.Context;
import android.os.Handler;

public class MotoInputManager {

    /**
     * Return the single instance of MotoInputManager.
     */
    public static MotoInputManager getInstance(Context context) {
        // This always throws, so no instance is ever returned. A caller that reads the stylus
        // state must handle the RuntimeException.
        throw new RuntimeException("Stub!");
    }

    /**
     * Private, so getInstance is the only entry point.
     */
    private MotoInputManager() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Interface for being notified when the stylus pen state is changed.
     */
    public interface OnStylusPenStateChangedListener {
        /**
         * Called whenever stylus pen state is changed.
         */
        void onStylusPenStateChanged(int stylusPenState);
    }

    /**
     * Return the current stylus pen state.
     */
    public int getStylusPenState() {
        throw new RuntimeException("Stub!");
    }

    /**
     * Register a new OnStylusPenStateChangedListener to receive notifications
     * about stylus pen connection changes.
     */
    public void registerStylusPenStateChangedListener(OnStylusPenStateChangedListener onStylusPenStateChangedListener,
                                               Handler handler) {
        throw new RuntimeException("Stub!");
    }

    /**
     * Unregister the given OnStylusPenStateChangedListener.
     */
    public void unregisterOnStylusPenStateChangedListener(
            OnStylusPenStateChangedListener onStylusPenStateChangedListener) {
        // The unregister name carries an On prefix that the register name lacks. Both are public
        // names, so renaming either breaks compiled callers.
        throw new RuntimeException("Stub!");
    }

}
