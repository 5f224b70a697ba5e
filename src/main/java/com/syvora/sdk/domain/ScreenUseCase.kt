/*
 * Returns ScreenController's orientation through the UseCase interface, reading the property
 * afresh on every invoke.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.Orientation

sealed class ScreenUseCase {

    class GetOrientation(private val controller: ScreenController) : UseCase<Unit, Orientation> {

        override fun invoke(input: Unit): Orientation = controller.orientation

    }

}
