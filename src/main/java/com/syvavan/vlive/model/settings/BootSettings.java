/*
 * Keeps start-up values: the live directory only in memory, and the pid, boot URL and boot URL
 * position as strings in PreferenceStore under the keys "pid", "bootUrl" and "bootUrlPosition".
 * The single eager instance holds no preference state of its own, so each call reads or writes the
 * store directly.
 */
package com.syvavan.vlive.model.settings;

import com.syvavan.vlive.util.PreferenceStore;

/**
 * 进入直播关键配置
 */
public class BootSettings {

    private static BootSettings instance = new BootSettings();

    private String liveDirectory = "sdcard/voole/live";

    private BootSettings() {
    }

    public static BootSettings getInstance() {
        return instance;
    }

    public void setLiveDirectory(String liveDirectory) {
        this.liveDirectory = liveDirectory;
    }

    public void setPid(String pid) {
        PreferenceStore.getInstance().putString("pid", pid);
    }

    public void setBootUrl(String bootUrl) {
        PreferenceStore.getInstance().putString("bootUrl", bootUrl);
    }

    /**
     * Returns "" when no boot URL has been stored.
     */
    public String getBootUrl() {
        return PreferenceStore.getInstance().getString("bootUrl", "");
    }

    public void setBootUrlPosition(String bootUrlPosition) {
        PreferenceStore.getInstance().putString("bootUrlPosition", bootUrlPosition);
    }

    public String getBootUrlPosition() {
        // Returns "0" when no position has been stored.
        return PreferenceStore.getInstance().getString("bootUrlPosition", "0");
    }
}
