// Stand-in for the OAID SDK's callback (com.sybs.tool), which cannot be had here.
package com.sybs.tool;

public interface OnAppIdsUpdater {
    void onIdsValid(String oaid);
}
