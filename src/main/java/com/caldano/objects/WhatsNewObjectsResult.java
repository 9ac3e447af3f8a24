/*
 * Holds one menu entry's four strings and parcels them. writeToParcel and the Parcel constructor
 * both use the order title, date, description, version, and must stay in step. The setters fill an
 * instance after the empty constructor.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the What's New menu (GET_MENU_DETAILS row: MENU_NAME, MESSAGE, TITLE, ACTION).
 */
public class WhatsNewObjectsResult implements Parcelable {
    private String title;
    private String date;
    private String description;
    private String version;

    public WhatsNewObjectsResult() {
    }

    protected WhatsNewObjectsResult(Parcel in) {
        title = in.readString();
        date = in.readString();
        description = in.readString();
        version = in.readString();
    }

    public static final Creator<WhatsNewObjectsResult> CREATOR = new Creator<WhatsNewObjectsResult>() {
        @Override
        public WhatsNewObjectsResult createFromParcel(Parcel in) {
            return new WhatsNewObjectsResult(in);
        }

        @Override
        public WhatsNewObjectsResult[] newArray(int size) {
            return new WhatsNewObjectsResult[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the value stored by setDate.
     */
    public String getMessage() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the value stored by setVersion.
     */
    public String getActionText() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(description);
        dest.writeString(version);
    }
}
