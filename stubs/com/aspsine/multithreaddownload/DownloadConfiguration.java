/*
 * Replacement for the multithread download library (not served by any registry here): how many
 * downloads run at once (maxThreadNum). Each download here uses one connection, so threadNum, the
 * library's connections per download, is taken and not used.
 */
package com.aspsine.multithreaddownload;

public class DownloadConfiguration {
    private int maxThreadNum = 10;

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public void setThreadNum(int threadNum) {
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }
}
