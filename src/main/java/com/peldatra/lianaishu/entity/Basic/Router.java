/*
 * Holds text that may link to a screen: the text to show, the name of the target page and the
 * extras to pass to it. It is Serializable.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;
import java.util.Map;

/* 路由文本：一段文字，带 path 时可点击打开对应页面
 * */
public class Router implements Serializable {
    String content;//显示的文字
    String path;//页面名 如 RealPersonAuthActivity，为空时不可点击
    /**
     * Null when unset. Every value is a string, so a screen that expects an int extra must parse
     * it.
     */
    Map<String, String> params;//打开页面时的 extras

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
