/* Stand-in for the unserved Matisse library: only the result reader this app calls. */
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取选图结果：选图的一方把 ArrayList&lt;Uri&gt; 放在 {@link #EXTRA_RESULT_SELECTION} 下；
 * 没有这个键时按系统选图器（ACTION_GET_CONTENT / ACTION_PICK）的结果读 ClipData 或 getData()。
 */
public final class Matisse {

    /** 结果 Intent 里所选图片 Uri 列表（ArrayList&lt;Uri&gt;，Parcelable）的键。 */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";

    private Matisse() {
    }

    /** 没有结果时返回空列表。 */
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ArrayList<Uri> selection = data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
        if (selection != null) {
            return selection;
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    result.add(uri);
                }
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        return result;
    }
}
