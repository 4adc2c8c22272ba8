// Stand-in for WeChat's SDK: an image, by its path.
package com.tencent.mm.sdk.openapi;

public class WXImageObject {
    private String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    public String toString() {
        return "image:" + imagePath;
    }
}
