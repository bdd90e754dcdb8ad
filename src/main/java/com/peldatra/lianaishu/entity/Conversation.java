/*
 * Pairs an IM SDK conversation with the peer's city, age, gender and three membership end times.
 * The three privilege getters return an explicitly set flag when there is one; otherwise they
 * compare the end times with the current second. Passing null to a setter brings that flag back to
 * derivation.
 */
package com.peldatra.lianaishu.entity;

import com.tencent.imsdk.v2.V2TIMConversation;

public class Conversation {
    V2TIMConversation Conversation;
    String city;
    /**
     * Age and gender read 0 when never filled.
     */
    int age=0;
    int Gender=0;
    /**
     * End times left at 0 derive to false for any current clock.
     */
    long vip_end_time;
    long offline_privilege_end_time;
    long svip_end_time;
    Boolean is_vip;
    Boolean is_offline_privilege;
    Boolean is_svip;

    public V2TIMConversation getConversation() {
        return Conversation;
    }

    public void setConversation(V2TIMConversation conversation) {
        Conversation = conversation;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    // When not set explicitly, derived from the end times (in seconds) without being stored
    public Boolean getIs_vip() {
        if (is_vip==null){
            // The comparison is strict: an end time equal to the current second counts as expired.
            // E.g. now 1000 s, svip_end_time 1500, vip_end_time 0 gives true through the svip
            // branch alone.
            return svip_end_time>System.currentTimeMillis()/1000||vip_end_time>System.currentTimeMillis()/1000;
        }
        return is_vip;
    }

    public void setIs_vip(Boolean is_vip) {
        this.is_vip = is_vip;
    }

    public Boolean getIs_offline_privilege() {
        if (is_offline_privilege==null){
            // An active svip also grants offline privilege, so svip_end_time 1500 at now 1000
            // gives true even when offline_privilege_end_time is 0.
            return svip_end_time>System.currentTimeMillis()/1000||offline_privilege_end_time>System.currentTimeMillis()/1000;
        }
        return is_offline_privilege;
    }

    public void setIs_offline_privilege(Boolean is_offline_privilege) {
        this.is_offline_privilege = is_offline_privilege;
    }

    public Boolean getIs_svip() {
        if (is_svip==null){
            // Only svip_end_time counts here; a live vip_end_time does not make this true.
            return svip_end_time>System.currentTimeMillis()/1000;
        }
        return is_svip;
    }

    public void setIs_svip(Boolean is_svip) {
        this.is_svip = is_svip;
    }

    public long getVip_end_time() {
        return vip_end_time;
    }

    public void setVip_end_time(long vip_end_time) {
        this.vip_end_time = vip_end_time;
    }

    public long getOffline_privilege_end_time() {
        return offline_privilege_end_time;
    }

    public void setOffline_privilege_end_time(long offline_privilege_end_time) {
        this.offline_privilege_end_time = offline_privilege_end_time;
    }

    public long getSvip_end_time() {
        return svip_end_time;
    }

    public void setSvip_end_time(long svip_end_time) {
        this.svip_end_time = svip_end_time;
    }
}
