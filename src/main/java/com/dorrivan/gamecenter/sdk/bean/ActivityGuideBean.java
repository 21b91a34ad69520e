/*
 * Holds one guide entry's title, content and ctype, all set once through the constructor.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class ActivityGuideBean {
    private String title;
    private String content;
    private String ctype;

    public ActivityGuideBean(String title, String content, String ctype) {
        this.title = title;
        this.content = content;
        this.ctype = ctype;
    }
}
