/*
 * Single-method callback reporting an integer status back to callers.
 */
package com.caldano.login;

public interface ResultCallback
{
    void onResult(int status);
}
