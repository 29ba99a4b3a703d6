/*
 * Plain holder of three strings, with no behaviour.
 */
package com.dralatro.smartwatch.cloudgallery.bean;

public class CloudMessageEvent {
    public String title;
    public String content;
    public String data;
}
