/*
 * Defines a WorkManager worker whose doWork does no work and reports success on every run. The
 * static block creates one Companion instance without storing it. Companion has no members, so the
 * class keeps no state.
 */
package com.caldano.notification;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MyWorker extends Worker {

    @NotNull
    @Override
    public Result doWork() {
        // Returning success marks the work as finished, so WorkManager does not retry it.
        Result result = Result.success();
        Intrinsics.checkNotNullExpressionValue(result, "Result.success()");
        return result;
    }

    public MyWorker(@NotNull Context appContext, @NotNull WorkerParameters workerParams) {
        super(appContext, workerParams);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workerParams, "workerParams");
    }

    static {
        new Companion(null);
    }

    public static final class Companion {

        private Companion() { }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
