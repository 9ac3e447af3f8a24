package com.caldano.objects;

/**
 * A carousel action from the launch configuration: the 1-based page it belongs to (type), its url
 * (title) and its action (status).
 */
public class TypedEntry {
    private int type;
    private String title;
    private String status;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
}
