package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

/* 动态作者的账户信息（客户端未读取其字段）
 * */
public class User implements Serializable {
}
