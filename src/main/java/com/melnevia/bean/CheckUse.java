/*
 * Mutable holder for one load flag, false until setLoad(true) runs.
 */
package com.melnevia.bean;

public class CheckUse {
    private boolean isLoad;

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }
}
