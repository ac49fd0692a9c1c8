/*
 * Looks up a courier's code or phone text from its display name, using three arrays aligned by
 * index: the name's position in logisticsNames picks the entry in the other two. QUERY_URL is read
 * once from a system property when the class loads, falling back to the API host plus /query.
 */
package com.dranodor.kuaiche.util;

import com.dranodor.kuaiche.api.HttpUrl;

public class GetLogisticsCom {
    /** The courier query service (a setting; the backend stand-in answers it by default). */
    public static final String QUERY_URL = System.getProperty("kuaiche.courier", HttpUrl.Host + "/query");
    /**
     * All three arrays hold 15 entries and must stay aligned; adding or reordering a name means
     * changing the same index in the others.
     */
    private  static final String[] logisticsCodes = new String[]
            {
                    "shunfeng",
                    "shentong",
                    "普通物流",
                    "yuantong",
                    "yunda",
                    "ems",
                    "huitongkuaidi",
                    "quanfengkuaidi",
                    "tiantian",
                    "zhaijisong",
                    "zhongtong",
                    "youshuwuliu",
                    "debangwuliu",
                    "lianhaowuliu",
                    "huitongkuaidi"
                                };
    private  static final String[] logisticsNames = new String[]
            {
                    "顺丰",
                    "申通",
                    "普通物流",
                    "圆通速递",
                    "韵达快运",
                    "EMS",
                    "汇通快运",
                    "全峰快递",
                    "天天快递",
                    "宅急送",
                    "中通速递",
                    "优速物流",
                    "德邦物流",
                    "联昊通",
                    "百世快递",
            };
    /**
     * Index 2 holds an empty string, so getPhoneOfLogis returns "" for that name just as for an
     * unknown one.
     */
    private  static final String[] logisticsPhone = new String[]
            {
                    "95338",
                    "95543",
                    "",
                    "95554",
                    "95546",
                    "11183",
                    "400-956-5656",
                    "400-100-0001",
                    "4001-888-888",
                    "400-6789-000",
                    "95311 / 4008-270-270",
                    "400-1111-119",
                    "95353",
                    "400-8888-887",
                    "95320"
            };
    /**
     * Matches value against logisticsNames and returns the logisticsCodes entry at that index. Null
     * or an unknown name gives "".
     */
    public static String getCodeOfLogis(String value){
        if (value == null){
            return "";
        }
        int res = indexOfName(value);
        if(res == -1)
            return "";
        else
            return logisticsCodes[res];
    }
    /**
     * Same lookup as getCodeOfLogis but over logisticsPhone; null or an unmatched name gives "".
     */
    public static String getPhoneOfLogis(String value){
        if (value == null){
            return "";
        }
        int res = indexOfName(value);
        if(res == -1)
            return "";
        else
            return logisticsPhone[res];
    }

    public static int indexOfName( String key) {

        // Linear, case-sensitive exact match; with duplicate names the first index wins, and -1
        // means no match.
        for (int i = 0; i < logisticsNames.length; i++) {
            if (logisticsNames[i].equals(key))
                return i;
        }
        return -1;
    }

}
