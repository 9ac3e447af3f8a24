/*
 * Carries a QuestionOption through a Parcel as two strings, its text followed by its value, and
 * rebuilds it on the other side through CREATOR and the parcel constructor.
 */
package com.FenroTro.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionValueResult implements Parcelable {
    private QuestionOption question;

    public static final Parcelable.Creator<QuestionValueResult> CREATOR = new Parcelable.Creator<QuestionValueResult>() {

        @Override
        public QuestionValueResult createFromParcel(Parcel in) {
            return new QuestionValueResult(in);
        }

        @Override
        public QuestionValueResult[] newArray(int size) {
            return new QuestionValueResult[size];
        }
    };

    public QuestionValueResult(Parcel in) {
        question = new QuestionOption();
        question.setText(in.readString());
        // The value travels as decimal text, so 7 is written as "7" and parsed back to 7. Text
        // that is not a whole number makes parseInt throw NumberFormatException.
        question.setValue(Integer.parseInt(in.readString()));
    }

    public QuestionValueResult(QuestionOption question) {
        this.question = question;
    }

    public QuestionOption getQuestion() {
        return question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(question.getText());
        parcel.writeString(String.valueOf(question.getValue()));
    }
}
