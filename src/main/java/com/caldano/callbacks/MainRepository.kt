/*
 * Runs HttpPostClient.postForJson on the IO dispatcher for suspend callers and returns its result
 * via toString; the no-argument form reuses the input given at construction.
 */
package com.caldano.callbacks

import android.app.Activity
import com.caldano.utils.HttpPostClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class MainRepository(activity: Activity,input: String) {
    private val input : String
    init {
        this.input = input
    }

    suspend fun fetchRawData() : String {
        return fetchRawData(input)
    }

    suspend fun fetchRawData(inputParams: String): String {
        return GlobalScope
            .async(Dispatchers.IO) {
                HttpPostClient.postForJson(inputParams).toString()
            }
            .await()
    }
}
