package com.peldatra.lianaishu.entity.Basic;

/* 自定义消息：隐藏消息（客户端未读取其字段）
 * */
public class HideElem {
}
