/* Stand-in for the unserved PictureSelector 2.x library: only the members this app calls. */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/** 一张选中的图片，带（压缩后的）本地文件路径。 */
public class LocalMedia implements Serializable {

    private final String mCompressPath;

    public LocalMedia(String compressPath) {
        mCompressPath = compressPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }
}
