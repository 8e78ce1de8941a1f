package com.evromex.jsp.model;

import java.io.Serializable;

/**
 * A question title and its choices held as a single String. It is serializable and has setters, so
 * instances can be built in code and passed along as a Serializable extra.
 */
public class RiskEstimate implements Serializable {

    private String title;
    private String choices;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChoices() {
        return choices;
    }

    public void setChoices(String choices) {
        this.choices = choices;
    }
}
