/** Stand-in for Tencent IM SDK V2 (com.tencent.imsdk.v2): the text of a text message. */
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMTextElem implements Serializable {

    private final String text;

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
