/*
 * Holds switches for refusing voice and video calls; both are boxed Booleans that stay null until
 * set, so unboxing them early throws.
 */
package com.peldatra.lianaishu.entity.Basic;

public class UniversalSet {
    Boolean refuse_audio;//拒绝语音
    Boolean refuse_video;//拒绝视频

    public Boolean getRefuse_audio() {
        return refuse_audio;
    }

    public void setRefuse_audio(Boolean refuse_audio) {
        this.refuse_audio = refuse_audio;
    }

    public Boolean getRefuse_video() {
        return refuse_video;
    }

    public void setRefuse_video(Boolean refuse_video) {
        this.refuse_video = refuse_video;
    }
}
