/*
 * Static helpers for input checks and display formatting: a click debounce, phone and
 * licence-plate validation, phone masking, date and distance text, and a header-only probe of a
 * remote image's size. The methods don't call each other; the one shared state is the last
 * accepted click time, which every caller of the debounce reads and writes.
 */
package com.dranodor.kuaiche.util;

import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    private static long lastClickTime;

    /**
     * 防止快速点击事件
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Inside 500 ms it returns true without updating lastClickTime, so a burst of taps is
        // timed from its first tap; a zero or negative gap counts as a new click.
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static boolean isMobileNO(String mobiles){
        // Requires exactly 11 digits, a listed three-digit prefix plus 8 more, e.g. 13812345678
        // matches.
        Pattern p = Pattern.compile("^(13[0-9]|14[57]|15[0-35-9]|17[6-8]|18[0-9])[0-9]{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * 手机号脱敏处理
     */
    public static String changeMobile(String phone) {
        try {
            // Keeps the first three characters and everything from index 7, so 13812345678 becomes
            // 138****5678; input shorter than 7 characters, or null, throws and comes back
            // unchanged.
            String temp1 = phone.substring(0, 3);
            String temp2 = phone.substring(7, phone.length());
            String tempHide = "****";
            return temp1 + tempHide + temp2;
        } catch (Exception e) {
            return phone;
        }
    }

    /**
     * 得到今天年月日时分
     */
    public static String getTodayDateTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    public static String getDateTime(int min){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The 60L factor makes the product long, avoiding int overflow; output uses the default
        // time zone.
        return simpleDateFormat.format(new Date(min*60L*1000));
    }

    public static String getDistance(double distance) {
        if (distance < 1000) {
            return String.format("%.2f",distance)+"m";
        } else {
            // The cast binds before the division, so kilometres truncate: 1999.9 gives 1km, while
            // below 1000 a value like 523.456 gives 523.46m.
            int dis = (int) distance / 1000;
            return dis + "km";
        }

    }

    public static String getDate(long seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // seconds counts seconds since the epoch and is scaled to milliseconds.
        return simpleDateFormat.format(new Date(seconds * 1000));
    }

    /**
     * 根据当前日期获得偏移若干天后的日期
     * @param amount 天数偏移，例：-1为减1天，1为加1天
     */
    public static String getOldDate(int amount) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date dat = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dat);
        // Calendar is lenient, so the 31st plus 1 rolls over to the 1st of the next month.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + amount);
        Date date = null;
        try {
            date = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(date);
    }

    public static boolean isCarNo(String str) {
        if (str == null || str.equals(""))
            return false;
        String province = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼甲乙丙己庚辛壬寅辰戍午未申";
        // Because matches() needs the whole string, the remainder must be exactly six characters,
        // a letter then five letters, digits or underscores, so 京A12345 passes.
        String stand_plate_no = "[A-Z]{1}[A-Z_0-9]{5}$";
        String temp = str.substring(0, 1);
        String temp_other_six = str.substring(1, str.length());
        // 首字须为省份简称，其余部分不含I、O，且匹配stand_plate_no
        if (province.contains(temp)
                && !(temp_other_six.contains("I") || temp_other_six.contains("i") || temp_other_six.contains("O") || temp_other_six.contains("o"))
                && temp_other_six.matches(stand_plate_no)
        )
            return true;

        return false;
    }

    public static int[] loadImageFromNetwork(String imageUrl) {

        try {

            URL url = new URL(imageUrl);
            HttpURLConnection urlConnection = (HttpURLConnection) url
                    .openConnection();
            InputStream in = urlConnection.getInputStream();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the image header is parsed, so no pixels are allocated; width and height come
            // back as -1 if decoding fails, and any exception, including network use on the main
            // thread, yields null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            int[] widthAndHeight = new int[2];
            widthAndHeight[1] = options.outHeight;
            widthAndHeight[0] = options.outWidth;
            return widthAndHeight;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }
}
