package com.peldatra.lianaishu.entity.Basic;

/* 自定义消息：联系方式（客户端未读取其字段）
 * */
public class ContactElem {
}
