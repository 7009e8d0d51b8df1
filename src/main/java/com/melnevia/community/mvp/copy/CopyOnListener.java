/*
 * Callbacks through which CopyModel reports the fetched list or a failure message.
 */
package com.melnevia.community.mvp.copy;

import com.melnevia.bean.JavaBean;

import java.util.List;


public interface CopyOnListener {
    void onSucceed(List<JavaBean> javaBeans);

    void onFail(String msg);
}
