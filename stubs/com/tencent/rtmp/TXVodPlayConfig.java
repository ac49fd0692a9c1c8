// Stands in for the Tencent player SDK's TXVodPlayConfig: the cache settings handed to a player.
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int maxCacheItems) {
    }
}
