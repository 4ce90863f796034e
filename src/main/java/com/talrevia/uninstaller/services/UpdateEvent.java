/*
 * Carries an integer update type to EventBus subscribers; UpdateAppsService posts type 1 once apps
 * are refreshed.
 */
package com.talrevia.uninstaller.services;

public class UpdateEvent {
    public final int type;

    UpdateEvent(int type) {
        this.type = type;
    }
}
