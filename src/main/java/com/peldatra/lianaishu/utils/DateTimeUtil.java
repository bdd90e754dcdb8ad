package com.peldatra.lianaishu.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {
    /**
     * 按照一定的要求转换时间日期样式
     *
     * 上午10:25
     *
     * 昨天 上午10:25
     *
     * 星期一 上午10:25
     *
     * 4月30日 上午10:25
     *
     * @param timestamp 时间戳
     */
    public static String getTimeFormatText(long timestamp) {
        // timestamp is in seconds.
        long time=timestamp;
        long second_now=System.currentTimeMillis()/1000;//毫秒转秒
        // Start of today at UTC+8. For example, 09:00 at UTC+8 is 3600 s past a UTC day start;
        // (3600+28800)%86400 = 32400, and subtracting it lands on midnight UTC+8.
        long today=second_now-(second_now+28800)%86400;
        String patten="";
        if (time>=today){//上午10:25
            patten+="ah:mm";
        }else if(time>=today-86400){//昨天 上午10:25
            patten+="昨天 ah:mm";
        }else if(time>=today-604800){//星期一 上午10:25
            patten+="E ah:mm";
        }else {// 4月30日 上午10:25
            patten+="M月d日 ah:mm";
        }

        // Formatting uses the device's default zone and locale, while the day boundaries above are
        // fixed to UTC+8.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(patten);
        Date date = new Date(timestamp * 1000L);
        return simpleDateFormat.format(date);
    }

}
