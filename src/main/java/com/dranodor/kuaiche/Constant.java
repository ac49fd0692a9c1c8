/*
 * Holds app-wide values: the server host, the WeChat app id, folders under external storage, and
 * the signed-in user.
 */
package com.dranodor.kuaiche;

import android.os.Environment;

import com.dranodor.kuaiche.api.HttpUrl;
import com.dranodor.kuaiche.bean.LoginData;

public class Constant {
    public static final String Host = HttpUrl.Host;
    public static final String WXPAY_APP_ID = "wx0000000000000000";
    public static final String DIR_ROOT = Environment.getExternalStorageDirectory() + "/kuaiche";
    public static final String DIR_CACHE = DIR_ROOT + "/cache";
    public static final String DIR_IMAGES = DIR_ROOT + "/images";
    /**
     * Read on every request by the ApiManager interceptor, so the token header follows whatever
     * user is stored here at that moment.
     */
    public static LoginData currUser;
}
