/*
 * Groups the prices a user sets for private chat, voice and video calls as plain int fields.
 */
package com.peldatra.lianaishu.entity.Basic;

public class PriceSet {
    /**
     * Each price defaults to 0, and the setters apply no range check, so negative values are
     * stored as given.
     */
    int chat_price;//私聊
    int audio_price;//语音
    int video_price;//视频

    public int getChat_price() {
        return chat_price;
    }

    public void setChat_price(int chat_price) {
        this.chat_price = chat_price;
    }

    public int getAudio_price() {
        return audio_price;
    }

    public void setAudio_price(int audio_price) {
        this.audio_price = audio_price;
    }

    public int getVideo_price() {
        return video_price;
    }

    public void setVideo_price(int video_price) {
        this.video_price = video_price;
    }
}
