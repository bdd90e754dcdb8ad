/*
 * Holds one interaction on a dynamic post: what kind it was and when it happened. It is
 * Serializable, so it can be passed between screens.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

/* 动态互动（评论、点赞）
 * */
public class DynamicInteractive implements Serializable {
    /**
     * A plain string rather than an enum, so an unknown type from the server still deserializes.
     */
    String correlation_type;//互动类型 DynamicComment / DynamicPraise
    String create_time;//互动时间

    public String getCorrelation_type() {
        return correlation_type;
    }

    public void setCorrelation_type(String correlation_type) {
        this.correlation_type = correlation_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
