/*
 * DybSdkCenter.onExit calls exit only when the player confirms the dialog.
 */
package com.dorrivan.gamecenter.sdk.listener;

public interface DybSdkExitListener {
    void exit();
}
