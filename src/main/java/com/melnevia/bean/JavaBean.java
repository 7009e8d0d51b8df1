/*
 * List row for a template screen: content text and an update time, with no accessors.
 */
package com.melnevia.bean;

/***
 * 模板页面（CopyMvpActivity）的列表数据
 */
public class JavaBean {

    private String content;
    private String updatetime;
}
