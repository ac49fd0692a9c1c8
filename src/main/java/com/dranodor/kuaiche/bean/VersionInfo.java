/*
 * Holds a code and a Data with an int versionCode, a content string and an androidLink string.
 * Because versionCode is an int, it can be compared with a local version number without parsing.
 */
package com.dranodor.kuaiche.bean;

public class VersionInfo {
    private int code;
    private Data data;
    public int getCode() {
        return code;
    }
    public Data getData() {
        return data;
    }

    public static class Data {
        private int versionCode;
        private String content;
        private String androidLink;
        public int getVersionCode() {
            return versionCode;
        }
        public String getContent() {
            return content;
        }
        public String getAndroidLink() {
            return androidLink;
        }
    }
}
