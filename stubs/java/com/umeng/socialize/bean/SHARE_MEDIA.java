// Stand-in for Umeng share's SHARE_MEDIA platforms (sign-in service stand-in).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, QQ, SINA
}
