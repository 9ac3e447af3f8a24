/*
 * Holds an exit-load notice as three immutable Strings: commonMessage, exitLoadMessage and title.
 * The constructor checks each one non-null. Value equality and hashing both use all three fields
 * in the same order, although only exitLoadMessage and title have getters.
 */
package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

public final class ExitLoadModel {
    private final String commonMessage;
    private final String exitLoadMessage;
    private final String title;

    /**
     * An empty string passes the non-null checks and is stored unchanged. Only a null argument
     * makes construction throw.
     */
    public ExitLoadModel(String commonMessage, String exitLoadMessage, String title) {
        Intrinsics.checkParameterIsNotNull(commonMessage, "commonMessage");
        Intrinsics.checkParameterIsNotNull(exitLoadMessage, "exitLoadMessage");
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.commonMessage = commonMessage;
        this.exitLoadMessage = exitLoadMessage;
        this.title = title;
    }

    public final String getExitLoadMessage() {
        return this.exitLoadMessage;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ExitLoadModel) {
                ExitLoadModel other = (ExitLoadModel) o;
                if (Intrinsics.areEqual(this.commonMessage, other.commonMessage) && Intrinsics.areEqual(this.exitLoadMessage, other.exitLoadMessage) && Intrinsics.areEqual(this.title, other.title)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the hashes as (commonMessage * 31 + exitLoadMessage) * 31 + title, over the same
     * fields that equals compares.
     */
    @Override
    public int hashCode() {
        String commonMessage = this.commonMessage;
        int titleHash = 0;
        int result = (commonMessage != null ? commonMessage.hashCode() : 0) * 31;
        String exitLoadMessage = this.exitLoadMessage;
        result = (result + (exitLoadMessage != null ? exitLoadMessage.hashCode() : 0)) * 31;
        String title = this.title;
        
        if (title != null) {
            titleHash = title.hashCode();
        }
        return result + titleHash;
    }

    /**
     * Lists all three fields, including commonMessage, which no getter exposes.
     */
    public String toString() {
        return "ExitLoadModel(commonMessage=" + this.commonMessage + ", exitLoadMessage=" + this.exitLoadMessage + ", title=" + this.title + ")";
    }
}
