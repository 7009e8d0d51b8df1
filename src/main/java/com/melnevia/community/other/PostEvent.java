/*
 * Serializable event holder with a public int code in what, an optional payload object, and a
 * private int flag read through isFlag.
 */
package com.melnevia.community.other;

import java.io.Serializable;

public class PostEvent implements Serializable {

    public int what = 0;

    public Object object = null;

    private int flag;

    public PostEvent() {

    }

    public PostEvent(int flag) {
        this.flag = flag;
    }

    public PostEvent(Object object) {
        super();
        this.object = object;
    }

    public int isFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
