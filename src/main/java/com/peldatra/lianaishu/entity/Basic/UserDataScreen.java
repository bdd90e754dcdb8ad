/*
 * Screening filter with an age range; min and max start at 0 and are not cross-checked.
 */
package com.peldatra.lianaishu.entity.Basic;

import java.io.Serializable;

public class UserDataScreen implements Serializable {
    public class Age implements Serializable{
        public int min=0;
        public int max=0;
    }
    public Age age = new Age();
}
