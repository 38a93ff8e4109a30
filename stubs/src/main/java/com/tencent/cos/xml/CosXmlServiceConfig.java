/**
 * Stand-in for Tencent COS XML SDK (com.tencent.cos.xml): service settings (region, https). Uploads go to the
 * stand-in server, so the settings change nothing.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private CosXmlServiceConfig() {
    }

    public static class Builder {

        public Builder setRegion(String region) {
            return this;
        }

        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig();
        }
    }
}
