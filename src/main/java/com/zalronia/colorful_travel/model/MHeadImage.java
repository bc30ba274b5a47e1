/*
 * Reply to an image upload; its single field is the server's id for the stored file.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 图片上传结果（/fileserver/uploadImage）
 */
public class MHeadImage extends BaseBean {

    private String fileId;//文件id

    public String getFileId() {
        return fileId;
    }
}
