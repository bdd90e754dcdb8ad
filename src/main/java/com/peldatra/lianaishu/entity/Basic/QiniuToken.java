/*
 * Bundles a Qiniu upload token with the file keys it was issued for and the file domain.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QiniuToken implements Serializable {
    public List<String> keys=new ArrayList<>();//提供的文件名keys
    public String token="";//七牛的token
    public String url="";//文件域名
}
