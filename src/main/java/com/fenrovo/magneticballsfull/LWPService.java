/*
 * Runs the shared GL wallpaper service, with init choosing FinalEngine as its engine class.
 */
package com.fenrovo.magneticballsfull;

import com.fenrovo.glwallpaper.GLLWPService;
import com.fenrovo.magneticballs.FinalEngine;

public class LWPService extends GLLWPService {

    @Override
    public void init() {
        engineClass = FinalEngine.class;
    }

}
