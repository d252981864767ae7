package com.OBBEDOR.Model;

/**
 * One row of a figure list: its label ("text" in the JSON) and its value ("no").
 */
public class Overviewpojo {
    private String name, no;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
