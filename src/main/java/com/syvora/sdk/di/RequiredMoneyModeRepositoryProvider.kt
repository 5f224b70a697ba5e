/*
 * Supplies RequiredMoneyModeRepository by constructing RequiredMoneyModeRepositoryImpl with no
 * arguments. It needs nothing else from the Koin scope and ignores the passed parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.RequiredMoneyModeRepositoryImpl
import com.syvora.sdk.domain.RequiredMoneyModeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequiredMoneyModeRepositoryProvider : Function2<Scope, ParametersHolder, RequiredMoneyModeRepository> {

    override fun invoke(scope: Scope, parameterHolder: ParametersHolder) = RequiredMoneyModeRepositoryImpl()

}
