/*
 * Runs as a WorkManager job that passes the brand configuration update to the injected repository
 * and returns its Result unchanged, so that call decides between success, retry and failure.
 */
package com.syvora.sdk.data

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.syvora.sdk.di.SharedKoinComponent
import org.koin.core.component.inject

class FetchBrandConfigurationWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params), SharedKoinComponent {

    /**
     * Resolved from Koin lazily, on first use inside doWork.
     */
    private val repository by inject<RemoteBrandConfigurationRepositoryImpl>()

    override suspend fun doWork(): Result {
        return repository.doUpdate()
    }
}
