// Device framework API stand-in (stubs/): a compile API; members throw unless this app calls them.
package motorola.wrap.android.view;

import android.view.View;

/**
 * Both methods take a plain View and throw for any argument, so callers get no caption state or
 * height back.
 */
public class DecorView_wrap {

    private DecorView_wrap() {
        throw new RuntimeException("Stub!");
    }

    public static boolean isShowingCaption(View decorView) {
        throw new RuntimeException("Stub!");
    }


    public static int getCaptionHeight(View decorView) {
        throw new RuntimeException("Stub!");
    }
}
