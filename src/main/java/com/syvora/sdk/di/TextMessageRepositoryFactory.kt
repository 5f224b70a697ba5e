/*
 * Supplies the TextMessageRepository binding for Koin by constructing TextMessageRepositoryImpl
 * directly; it needs nothing from the scope and ignores the parameters.
 */
package com.syvora.sdk.di

import com.syvora.sdk.data.TextMessageRepositoryImpl
import com.syvora.sdk.domain.TextMessageRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TextMessageRepositoryFactory : Function2<Scope, ParametersHolder, TextMessageRepository> {
    override fun invoke(scope: Scope, it: ParametersHolder): TextMessageRepository {
        return TextMessageRepositoryImpl()
    }

}
