package com.caldano.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable holder of three Strings. commonMessage has no getter and shows up only in equals,
 * hashCode and toString.
 */
public final class ExitLoadModel {
    private final String commonMessage;
    private final String exitLoadMessage;
    private final String title;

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

    @Override
    public int hashCode() {
        // Example: commonMessage "a" (97), exitLoadMessage "b" (98), title "c" (99) gives (97*31 +
        // 98)*31 + 99 = 96354.
        String str = this.commonMessage;
        int i = 0;
        int result = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.exitLoadMessage;
        result = (result + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.title;
        
        if (str3 != null) {
            i = str3.hashCode();
        }
        return result + i;
    }

    public String toString() {
        return "ExitLoadModel(commonMessage=" + this.commonMessage + ", exitLoadMessage=" + this.exitLoadMessage + ", title=" + this.title + ")";
    }
}
