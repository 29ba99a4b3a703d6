package com.dralatro.util;

/**
 * 黑名单工具类
 */
public class BlackListUtils {

}
