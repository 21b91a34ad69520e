/*
 * Holds a guide id and its list of ActivityGuideBean entries. Both are written through setters and
 * are null until set.
 */
package com.dorrivan.gamecenter.sdk.bean;

import java.util.ArrayList;

public class ActivityGuideConfig {
    private String guideId;
    private ArrayList<ActivityGuideBean> activityList;

    public void setGuideId(String guideId) {
        this.guideId = guideId;
    }

    public void setActivityList(ArrayList<ActivityGuideBean> activityList) {
        this.activityList = activityList;
    }
}
