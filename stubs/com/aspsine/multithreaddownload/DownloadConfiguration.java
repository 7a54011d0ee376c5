/*
 * Replacement for the multithread download library (not served by any registry here): how many
 * downloads run at once (maxThreadNum). threadNum, the library's connections per download, is
 * kept; each download here uses one connection.
 */
package com.aspsine.multithreaddownload;

public class DownloadConfiguration {
    private int maxThreadNum = 10;
    private int threadNum = 1;

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }

    public int getMaxThreadNum() {
        return maxThreadNum;
    }
}
