/*
 * Reads the orientation from the current resources configuration on every access, mapping portrait
 * to PORTRAIT and every other value to LANDSCAPE.
 */
package com.syvora.sdk.device

import android.content.Context
import android.content.res.Configuration
import com.syvora.sdk.domain.ScreenController
import com.syvora.sdk.model.Orientation

/**
 * [ScreenController] implementation
 *
 * Readonly implementation for getting screen configuration's orientation type
 * */
internal class ScreenControllerImpl(
    private val context: Context
) : ScreenController {

    override val orientation: Orientation get() {
        // Any value other than portrait, including undefined, becomes LANDSCAPE.
        return if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Orientation.PORTRAIT
        } else {
            Orientation.LANDSCAPE
        }
    }
}
