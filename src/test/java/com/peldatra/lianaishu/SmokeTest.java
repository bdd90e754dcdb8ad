package com.peldatra.lianaishu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void boots() {
        System.out.println(RuntimeEnvironment.getApplication());
    }
}
