/*
 * Carries one notification between screens as a Parcelable. The nine-argument constructor fills it
 * from the response row, writeToParcel flattens the nine strings, and CREATOR rebuilds it through
 * the Parcel constructor. Only the read status can change after construction, through
 * setReadStatus, and a changed status survives parceling because writeToParcel writes the current
 * value. The Parcel constructor must read fields in the order writeToParcel writes them, heading
 * first and AMC code last.
 */
package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One in-app notification (GET_INAPP_DETAILS row): heading, message, sequence id, date, read
 * status and the scheme, transaction, type and AMC it points to.
 */
public class NotificationResult implements Parcelable {
    private String heading;
    private String message;
    private String seqId;
    private String createdDate;
    private String readStatus;
    private String schemeCode;
    private String userTrxnNo;
    private String notificationType;
    private String amcCode;

    /**
     * All nine arguments are positional strings in field and parcel order, so a swapped pair
     * compiles and silently stores each value in the other's slot.
     */
    public NotificationResult(String heading, String message, String seqId, String createdDate, String readStatus, String schemeCode, String userTrxnNo, String notificationType, String amcCode) {
        this.heading = heading;
        this.message = message;
        this.seqId = seqId;
        this.createdDate = createdDate;
        this.readStatus = readStatus;
        this.schemeCode = schemeCode;
        this.userTrxnNo = userTrxnNo;
        this.notificationType = notificationType;
        this.amcCode = amcCode;
    }

    /**
     * Mirrors writeToParcel field for field; a field added to one must be added at the same
     * position in the other.
     */
    protected NotificationResult(Parcel in) {
        heading = in.readString();
        message = in.readString();
        seqId = in.readString();
        createdDate = in.readString();
        readStatus = in.readString();
        schemeCode = in.readString();
        userTrxnNo = in.readString();
        notificationType = in.readString();
        amcCode = in.readString();
    }

    public static final Creator<NotificationResult> CREATOR = new Creator<NotificationResult>() {
        @Override
        public NotificationResult createFromParcel(Parcel in) {
            return new NotificationResult(in);
        }

        @Override
        public NotificationResult[] newArray(int size) {
            return new NotificationResult[size];
        }
    };

    public String getHeading() {
        return heading;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Callers receive the row's sequence id as the notification id.
     */
    public String getNotificationId() {
        return seqId;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    /**
     * Returns the value last passed to setReadStatus, or the constructor's or parcel's value if it
     * was never set.
     */
    public String getReadFlag() {
        return readStatus;
    }

    /**
     * Changes only this instance; copies already rebuilt from a parcel elsewhere keep their old
     * status until they are set too.
     */
    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getUserTrxnNo() {
        return userTrxnNo;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getAmcCode() {
        return amcCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(heading);
        dest.writeString(message);
        dest.writeString(seqId);
        dest.writeString(createdDate);
        dest.writeString(readStatus);
        dest.writeString(schemeCode);
        dest.writeString(userTrxnNo);
        dest.writeString(notificationType);
        dest.writeString(amcCode);
    }
}
