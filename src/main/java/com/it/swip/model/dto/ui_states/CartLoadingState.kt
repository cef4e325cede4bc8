/*
 * Pairs a loading flag with an optional UIState result, which stays null until one is supplied.
 */
package com.it.swip.model.dto.ui_states

data class CartLoadingState<out T>(
        val loading: Boolean,
        val success : UIState<T>? = null
)
