/*
 * Source-retained annotation grouping int identifiers, 2000 to 2005, one for each listener kind.
 */
package com.motorola.motolights;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Listeners {
    int FLAT_DOWN = 2000;
    int SCREEN_STATE = 2001;
    int BATTERY_CHANGE = 2002;
    int DIALER_RINGING = 2003;
    int POWER_SHARING = 2004;
    int STOWED = 2005;
}
