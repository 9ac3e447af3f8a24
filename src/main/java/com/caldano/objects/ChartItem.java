package com.caldano.objects;

/**
 * One slice of a portfolio pie chart: a fund or asset name and its value as text.
 */
public class ChartItem {
    private String name;
    private String value;

    public ChartItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
