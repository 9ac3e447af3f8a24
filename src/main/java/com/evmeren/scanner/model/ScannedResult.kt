/*
 * Holds one scan's title and details as a Serializable value.
 */
package com.evmeren.scanner.model

import java.io.Serializable

data class ScannedResult(
    val title: String,
    val scanDetails: String
) : Serializable
