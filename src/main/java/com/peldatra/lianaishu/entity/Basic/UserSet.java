/*
 * Wraps one SetData object that gathers a user's privacy, price and call-answer settings into a
 * single serializable value. SetData keeps its own fields mirroring four of PrivacySet's switches
 * and PriceSet's three prices, plus two answer flags, rather than referencing those classes, so
 * changes there do not carry over. set_data starts null, so code must call setSet_data before
 * reading through getSet_data.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

public class UserSet implements Serializable {
    SetData set_data;

    public SetData getSet_data() {
        return set_data;
    }

    public void setSet_data(SetData set_data) {
        this.set_data = set_data;
    }

    /**
     * Non-static inner class: each SetData belongs to an enclosing UserSet and is created as
     * userSet.new SetData().
     */
    public class SetData implements Serializable {
        //隐私设置
        Boolean hide_city;//隐藏城市
        /**
         * The hide switches are boxed and null until set, so unboxing one early throws
         * NullPointerException.
         */
        Boolean hide_distancea;//隐藏距离
        Boolean hide_grade;//隐藏等级
        Boolean hide_gift;//隐藏礼物

        //价格设置
        int chat_price;//私聊
        /**
         * Prices are ints defaulting to 0, with no range check in the setters.
         */
        int audio_price;//语音
        int video_price;//视频

        //服务设置
        Boolean video_answer;//同意视频
        /**
         * Boxed like the hide switches, so they are null until set, which is distinct from an
         * explicit false.
         */
        Boolean audio_answer;//同意语音

        public Boolean getHide_grade() {
            return hide_grade;
        }

        public void setHide_grade(Boolean hide_grade) {
            this.hide_grade = hide_grade;
        }

        public Boolean getHide_gift() {
            return hide_gift;
        }

        public void setHide_gift(Boolean hide_gift) {
            this.hide_gift = hide_gift;
        }

        public Boolean getHide_distancea() {
            return hide_distancea;
        }

        public void setHide_distancea(Boolean hide_distancea) {
            this.hide_distancea = hide_distancea;
        }

        public Boolean getHide_city() {
            return hide_city;
        }

        public void setHide_city(Boolean hide_city) {
            this.hide_city = hide_city;
        }

        public int getChat_price() {
            return chat_price;
        }

        public void setChat_price(int chat_price) {
            this.chat_price = chat_price;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public Boolean getVideo_answer() {
            return video_answer;
        }

        public void setVideo_answer(Boolean video_answer) {
            this.video_answer = video_answer;
        }

        public int getAudio_price() {
            return audio_price;
        }

        public void setAudio_price(int audio_price) {
            this.audio_price = audio_price;
        }

        public Boolean getAudio_answer() {
            return audio_answer;
        }

        public void setAudio_answer(Boolean audio_answer) {
            this.audio_answer = audio_answer;
        }
    }
}
