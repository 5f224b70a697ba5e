/*
 * Wraps the balance repositories in use cases: Observe streams the stored balance, Update and
 * Clear change it, and Request asks the remote repository to fetch a new one.
 */
package com.syvora.sdk.domain

import kotlinx.coroutines.flow.Flow

sealed class BalanceUseCase {

    class Observe(
        private val repository: BalanceUpdateRepository,
    ) : UseCase<Unit, Flow<Float>> {
        override fun invoke(input: Unit): Flow<Float> {
            return repository.observe()
        }
    }

    class Request(
        private val repository: RemoteBalanceRepository,
    ) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            repository.request()
        }
    }

    class Update(
        private val repository: BalanceUpdateRepository,
    ) : UseCase<String, Unit> {
        override fun invoke(input: String) {
            // Input that doesn't parse as a number is dropped silently; otherwise it is divided by
            // 100, so "1250" is stored as 12.5.
            input.toFloatOrNull()?.let {
                repository.store(it / 100)
            }
        }
    }

    class Clear(
        private val repository: BalanceUpdateRepository,
    ) : UseCase<Unit, Unit> {
        override fun invoke(input: Unit) {
            repository.clear()
        }
    }
}
