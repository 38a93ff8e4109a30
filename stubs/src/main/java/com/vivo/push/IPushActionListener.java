/** Stand-in for vivo push SDK (com.vivo.push): result of a push switch call; 0 = success. */
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
