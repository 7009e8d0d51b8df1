/* Stand-in for the unserved PictureSelector 2.x library: only the result reader this app calls. */
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取选图结果。选图的一方把 ArrayList&lt;LocalMedia&gt; 放在 {@link #EXTRA_RESULT_SELECTION} 下返回。
 */
public final class PictureSelector {

    /** 结果 Intent 里所选媒体列表（ArrayList&lt;LocalMedia&gt;，Serializable）的键。 */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureSelector() {
    }

    /** 没有结果时返回空列表。 */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Object result = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (result instanceof List) {
                return (List<LocalMedia>) result;
            }
        }
        return new ArrayList<>();
    }
}
