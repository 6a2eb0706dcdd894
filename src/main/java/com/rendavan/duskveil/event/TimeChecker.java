/*
 * This tests the level's day time against the configured start_time and end_time, with both bounds
 * exclusive. during holds only when start_time < dayTime < end_time.
 */
package com.rendavan.duskveil.event;

import com.rendavan.duskveil.config.DuskveilConfig;
import com.rendavan.duskveil.core.TideLevel;

public final class TimeChecker {

    public static boolean during(TideLevel tide) {
        return start(tide) && end(tide);
    }

    public static boolean start(TideLevel tide) {
        return tide.dayTime() > DuskveilConfig.SERVER.event.start_time.get();
    }

    public static boolean end(TideLevel tide) {
        return tide.dayTime() < DuskveilConfig.SERVER.event.end_time.get();
    }
}
