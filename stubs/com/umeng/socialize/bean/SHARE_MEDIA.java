// Stand-in for UMeng share and social login (com.umeng.socialize.bean.SHARE_MEDIA), written from the app's
// calls: the platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA, WEIXIN, WEIXIN_CIRCLE
}
