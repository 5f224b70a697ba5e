/*
 * Converts a domain value D into its external form E.
 */
package com.syvora.sdk.presentation

interface Formatter<D,E> {

    fun format(domain: D) : E

}
