/*
 * Holds one rating rule as mutable title and content strings plus an expand flag; no setter checks
 * its input, so unset text reads as null.
 */
package com.example.androidxtbdcargoowner.bean;

/**
 * One rating rule: title, text and whether it is expanded.
 */
public class EvaluateBean {
    private String content;
    private String title;
    /**
     * False by default until setExpand(true) is called.
     */
    private boolean expand;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
