package com.caldano.objects;

/**
 * One PAN or folio row of the transaction-summary filter: its label, its status text and whether
 * it is chosen.
 */
public class StatusEntry {
    private String title;
    private String status;
    private boolean enabled;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
