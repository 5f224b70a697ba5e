/*
 * Converts an external value E into its domain form D.
 */
package com.syvora.sdk.presentation

interface Parser<E,D> {

    fun parse(external: E) : D

}
