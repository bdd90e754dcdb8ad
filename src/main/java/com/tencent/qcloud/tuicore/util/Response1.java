package com.tencent.qcloud.tuicore.util;

import com.peldatra.lianaishu.entity.Basic.Response;

/**
 * 接口返回 {code, msg, data}，字段沿用 Response。
 */
public class Response1 extends Response {
}
