/*
 * Makes every implementer resolve dependencies from the Koin instance held by NGCoreImpl instead
 * of the default global context.
 */
package com.syvora.sdk.di

import com.syvora.sdk.NGCoreImpl
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

internal interface SharedKoinComponent : KoinComponent {
    override fun getKoin(): Koin = NGCoreImpl.koin.koin
}
