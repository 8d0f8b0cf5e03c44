/*
 * Callback interface that receives a PlayActionEvent through a single onPlayAction method.
 */
package com.ixdezo.tv.ui.vod;

import com.ixdezo.tv.base.event.PlayActionEvent;

public interface PlayActionListener {
    void onPlayAction(PlayActionEvent actionEvent);
}
