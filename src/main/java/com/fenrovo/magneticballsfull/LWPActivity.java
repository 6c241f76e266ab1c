/*
 * Runs the shared GL activity for this package's wallpaper service, and hides the promo-code
 * button once the base controls are set up.
 */
package com.fenrovo.magneticballsfull;

import android.os.Bundle;
import android.view.View;

import com.fenrovo.magneticballs.GLActivity;

public class LWPActivity extends GLActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate, so the field already names this package's service while the
        // base class initializes.
        serviceName = "com.fenrovo.magneticballsfull.LWPService";

        super.onCreate(savedInstanceState);

    }

    @Override
    public void initControls() {
        super.initControls();

        btnPromoCode.setVisibility(View.GONE);

    }

}
