package com.caldano.objects;

/**
 * A carousel action from the launch configuration: the 1-based page it belongs to, its url and its
 * action.
 */
public class TypedEntry {
    private int page;
    private String url;
    private String action;

    public int getPage() { return page; }
    public void setPage(int page) { this.page = page; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getAction() { return action; }
    public void setAction(String action) { this.action = action; }
}
