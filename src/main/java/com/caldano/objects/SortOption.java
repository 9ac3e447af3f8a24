package com.caldano.objects;

/**
 * One security question offered for the two-factor answers (GET_ONLINE_QUESTION row: QUESTION and
 * its SLNO), with the group the screen puts it in; carried by QuestionValueResult.
 */
public class SortOption {
    private String question;
    private int questionNumber;
    private int type;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
