package com.caldano.objects;

/**
 * One security question offered for the two-factor answers (GET_ONLINE_QUESTION row: QUESTION and
 * its SLNO), with the group the screen puts it in; carried by QuestionValueResult.
 */
public class SortOption {
    private String status;
    private int title;
    private int type;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
