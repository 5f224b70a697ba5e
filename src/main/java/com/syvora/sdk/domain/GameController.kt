/*
 * Contract for a component that starts a game, taking no input.
 */
package com.syvora.sdk.domain

interface GameController {
    fun startGame()
}
