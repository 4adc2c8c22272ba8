/*
 * Wraps the list of app entries; data stays null until something assigns it.
 */
package com.priteza.game.fbo.tiantian;

import java.util.List;

public class ItemResult {
    private List<ItemDetail> data;

    public List<ItemDetail> getData() {
        return data;
    }
}
