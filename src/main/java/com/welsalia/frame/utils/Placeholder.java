package com.welsalia.frame.utils;

/**
 * 只做占位
 */
public final class Placeholder {
}
