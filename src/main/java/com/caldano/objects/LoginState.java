package com.caldano.objects;

/**
 * One fund of a statement screen's multi-select list: its label, its AMC code and whether it is
 * ticked (CheckedSpinnerAdapter).
 */
public class LoginState {
    private String name;
    private String code;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getValue() {
        return code;
    }

    public void setValue(String code) {
        this.code = code;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
