package com.peldatra.lianaishu.entity.Basic;

public class Response {
    public Integer code;//请求状态
    public String msg;//请求消息
    /**
     * The payload is kept as raw text and is parsed elsewhere. code is boxed and may be null.
     */
    public String data;//请求数据
}
