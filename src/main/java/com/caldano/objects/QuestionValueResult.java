package com.caldano.objects;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionValueResult implements Parcelable {

    public static final Creator<QuestionValueResult> CREATOR = new Creator<QuestionValueResult>() {
        @Override
        public QuestionValueResult createFromParcel(Parcel in) {
            return new QuestionValueResult(in);
        }

        @Override
        public QuestionValueResult[] newArray(int size) {
            return new QuestionValueResult[size];
        }
    };
    private SortOption questionValue;

    /**
     * The question number travels as decimal text. For example, 42 is written as "42" and parsed back to 42.
     * Text that is not a valid int makes parseInt throw NumberFormatException.
     */
    public QuestionValueResult(Parcel in) {
        questionValue = new SortOption();
        questionValue.setQuestion(in.readString());
        questionValue.setQuestionNumber(Integer.parseInt(in.readString()));
    }

    public QuestionValueResult(SortOption questionValue) {
        this.questionValue = questionValue;
    }

    public SortOption getQuestionValue() {
        return questionValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionValue.getQuestion());
        // Must stay the second write, and stay text, to match the parseInt read.
        dest.writeString(String.valueOf(questionValue.getQuestionNumber()));
    }
}
