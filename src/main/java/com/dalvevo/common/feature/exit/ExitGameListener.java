package com.dalvevo.common.feature.exit;

/**
 * The player's answer to the exit-game dialog.
 */
public interface ExitGameListener {
    void onCancel();

    void onExit();
}
