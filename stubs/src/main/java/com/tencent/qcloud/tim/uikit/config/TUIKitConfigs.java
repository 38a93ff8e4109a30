/** Stand-in for Tencent TUIKit (com.tencent.qcloud.tim.uikit.config): TUIKit settings (defaults only). */
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {

    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    private TUIKitConfigs() {
    }

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }
}
