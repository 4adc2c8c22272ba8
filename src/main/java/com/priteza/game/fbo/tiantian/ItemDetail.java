/*
 * Read-only entry for one listed app: its title, description text, APK download URL and logo URL,
 * with getters but no setters.
 */
package com.priteza.game.fbo.tiantian;

public class ItemDetail {
    private String title;
    private String detail;
    private String apk_url;
    private String logo_url;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getApk_url() {
        return apk_url;
    }

    public String getLogo_url() {
        return logo_url;
    }
}
