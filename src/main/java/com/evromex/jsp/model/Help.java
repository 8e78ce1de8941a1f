package com.evromex.jsp.model;

/**
 * One help item. Its content is fixed at construction, and the expand flag starts false and is
 * toggled through setExpand.
 */
public class Help {

    private String content;
    private boolean expand;

    public Help(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
