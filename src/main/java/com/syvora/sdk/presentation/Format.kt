/*
 * Joins Parser and Formatter so one type converts both ways between domain and external values.
 */
package com.syvora.sdk.presentation

interface Format<D,E> : Parser<E,D>, Formatter<D,E>
