/*
 * Three levels deep: WxPayBean wraps DataDTO, which wraps a Data holding six strings: appid,
 * partnerid, prepayid, noncestr, timestamp and sign. A caller must step through getData twice to
 * reach them, and either level can be null if it is absent from the input.
 */
package com.dranodor.kuaiche.bean;

public class WxPayBean {
    private DataDTO data;
    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private Data data;
        public Data getData() {
            return data;
        }

        public static class Data {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * timestamp is a string, kept as given and not converted to a number.
             */
            private String timestamp;
            private String sign;
            public String getAppid() {
                return appid;
            }
            public String getPartnerid() {
                return partnerid;
            }
            public String getPrepayid() {
                return prepayid;
            }
            public String getNoncestr() {
                return noncestr;
            }
            public String getTimestamp() {
                return timestamp;
            }
            public String getSign() {
                return sign;
            }
        }
    }
}
