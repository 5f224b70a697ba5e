/*
 * Builds UiUseCase.ShowLocationNotification from three scope-resolved collaborators,
 * messageController, checkPermission and repository, each matched by its declared type; parameters
 * are ignored.
 */
package com.syvora.sdk.di

import com.syvora.sdk.domain.UiUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ShowLocationNotificationFactory {

    fun invoke(
        scope: Scope,
        parameters : ParametersHolder
    ) : UiUseCase.ShowLocationNotification = UiUseCase.ShowLocationNotification(
        messageController = scope.get(),
        checkPermission = scope.get(),
        repository = scope.get()
    )
}
