/**
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.listener.VideoAllCallBack): player events. The app only
 * clears the callback (sets null), so no event method is needed.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
