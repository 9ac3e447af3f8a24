/*
 * Holds three independent strings, first, second and third, each with a plain getter and setter;
 * all start null and nothing links them.
 */
package com.caldano.objects;

public class StringTriple {
    private String first;
    private String second;
    private String third;

    public String getFirst() {
        return first;
    }
    public void setFirst(String first) { this.first = first; }

    public String getSecond() {
        return second;
    }
    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }
    public void setThird(String third) {
        this.third = third;
    }
}
