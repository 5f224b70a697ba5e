/*
 * Pass-through use cases over PermissionRequestOriginRepository. Load reads the current origin,
 * Observe returns its Flow, and Update stores a new value. None of them keep state of their own,
 * so every read and write goes to the repository.
 */
package com.syvora.sdk.domain

import com.syvora.sdk.model.PermissionRequestOrigin
import kotlinx.coroutines.flow.Flow

sealed class PermissionRequestOriginUseCase {

    class Load(
        private val repository: PermissionRequestOriginRepository
    ) : UseCase<Unit, PermissionRequestOrigin> {

        override operator fun invoke(input: Unit): PermissionRequestOrigin {
            return repository.load()
        }
    }

    class Observe(
        private val repository: PermissionRequestOriginRepository
    ) : UseCase<Unit, Flow<PermissionRequestOrigin>> {

        override operator fun invoke(input: Unit): Flow<PermissionRequestOrigin> {
            return repository.observe()
        }
    }

    class Update(
        private val repository: PermissionRequestOriginRepository
    ) : UseCase<PermissionRequestOrigin, Unit> {

        /**
         * Whether observers of Observe see this value depends on the repository's store and
         * observe.
         */
        override operator fun invoke(input: PermissionRequestOrigin) {
            repository.store(input)
        }
    }
}
