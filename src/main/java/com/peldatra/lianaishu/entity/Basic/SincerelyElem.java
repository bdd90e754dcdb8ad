/*
 * Holds a truth question and its answer choices. The same type is used in the global config list
 * and as a chat message payload.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.util.List;

/* 自定义消息：真心话
 * */
public class SincerelyElem {
    String text;//问题
    List<String> optionList;//选项

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<String> getOptionList() {
        return optionList;
    }

    public void setOptionList(List<String> optionList) {
        this.optionList = optionList;
    }
}
