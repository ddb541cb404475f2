/*
 * Defines the fixed set of prompt dialogs used around permission requests. Each constant pairs an
 * R.mipmap icon with a title and a description, and CommonDialog receives the constant.
 * PermissionsUtil treats NONE as the signal to skip the explanatory dialog and request directly.
 */
package com.pritenia.util;

import com.tsjad.driver.R;

public enum DialogEnum {

    GPS(R.mipmap.location_icon, "开启GPS", "接下来你需要定位，请先打开GPS服务"),
    LOCATION(R.mipmap.location_icon, "定位和设备信息", "为了保证您正常使用司机APP开展业务，请允许APP访问您的定位和设备信息权限"),
    CAMERA(R.mipmap.camera_icon, "相机和存储", "我们需要使用您的相机和存储权限，用于头像、认证资料、磅单图片上传"),
    REFUSE(R.mipmap.location_icon, "注意", "您拒绝了权限，是否去设置中开启，否则此功能将无法使用"),
    NOTIFICATION(R.mipmap.file_icon, "系统通知", "为了保证您正常使用业务，请打开通知权限"),
    READ_FILE(R.mipmap.file_icon, "读取文件","为了保证您正常使用业务，请允许APP访问您的存储空间"),
    NEW_READ_FILE(R.mipmap.file_icon, "读取文件","为了保证您正常使用业务，请允许APP访问所有存储空间"),
    LJ(R.mipmap.location_icon, "权限申请","为了保证您正常使用业务，请同意接下来的权限申请"),
    NONE(R.mipmap.location_icon, "无", "无");

    /**
     * Drawable resource id taken from R.mipmap.
     */
    public int icon;
    public String title;
    public String describe;

    private DialogEnum(int icon, String title, String describe) {
        this.icon = icon;
        this.title = title;
        this.describe = describe;
    }

}
