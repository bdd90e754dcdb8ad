/*
 * Describes a login account: bound phone number, QQ and wx binding flags, a token and the profiles
 * under the account. Inside this class the name UserData resolves to the nested class below, which
 * holds only a nickname, not the fuller UserData in the same package.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.util.List;

public class UserAccount {
    String mobile;//绑定的手机号
    boolean is_bind_qq;//是否绑定qq
    boolean is_bind_wx;//是否绑定wx
    List<UserData> user_data_list;//多用户
    String token;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean getIs_bind_qq() {
        return is_bind_qq;
    }

    public void setIs_bind_qq(boolean is_bind_qq) {
        this.is_bind_qq = is_bind_qq;
    }

    public boolean getIs_bind_wx() {
        return is_bind_wx;
    }

    public void setIs_bind_wx(boolean is_bind_wx) {
        this.is_bind_wx = is_bind_wx;
    }

    public List<UserData> getUser_data_list() {
        return user_data_list;
    }

    public void setUser_data_list(List<UserData> user_data_list) {
        this.user_data_list = user_data_list;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing account and is created as
     * account.new UserData().
     */
    public class UserData{
        String nickname;//昵称

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
