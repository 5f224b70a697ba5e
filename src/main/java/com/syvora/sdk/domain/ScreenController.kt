/*
 * Exposes the current screen orientation as a read-only property.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.Orientation

interface ScreenController {

    val orientation: Orientation

}
