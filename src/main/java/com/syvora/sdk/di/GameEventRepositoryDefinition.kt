/*
 * Supplies GameEventRepository as a new GameEventRepositoryImpl, which takes no constructor
 * arguments and so resolves nothing from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.GameEventRepositoryImpl
import com.syvora.sdk.domain.GameEventRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GameEventRepositoryDefinition : (Scope, ParametersHolder) -> GameEventRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GameEventRepositoryImpl()
}
