// Stands in for the Tencent UGC SDK's TXVideoInfoReader: its callers ignore the info, so nothing is read here.
package com.tencent.ugc;

public class TXVideoInfoReader {
    private static final TXVideoInfoReader INSTANCE = new TXVideoInfoReader();

    public static TXVideoInfoReader getInstance() {
        return INSTANCE;
    }

    public void getVideoFileInfo(String path) {
    }
}
