/*
 * Holds the text of a VIP invitation prompt: title, content and a qq value, each defaulting to
 * null with a plain getter and setter.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class VIPInvitationConfig {
    private String title;
    private String content;
    private String qq;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }
}
