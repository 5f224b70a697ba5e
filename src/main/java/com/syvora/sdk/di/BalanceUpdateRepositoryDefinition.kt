/*
 * Supplies Koin with a definition function that builds a BalanceUpdateRepositoryImpl, exposed as a
 * BalanceUpdateRepository, with no dependencies read from the scope.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.BalanceUpdateRepositoryImpl
import com.syvora.sdk.domain.BalanceUpdateRepository

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceUpdateRepositoryDefinition : (Scope, ParametersHolder) -> BalanceUpdateRepository {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): BalanceUpdateRepository = BalanceUpdateRepositoryImpl()
}
