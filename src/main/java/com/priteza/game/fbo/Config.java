/*
 * Package-wide compile-time switches; both flags are fixed at false.
 */
package com.priteza.game.fbo;

/**
 * 用来定义整个包级别的配置信息
 */
public class Config {
    public final static boolean TEST = false;

    public final static boolean LogOn = false;

}
