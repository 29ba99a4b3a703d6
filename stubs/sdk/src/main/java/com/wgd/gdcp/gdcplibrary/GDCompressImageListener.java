/* Stand-in for GDCompress (com.wgd.gdcp.gdcplibrary, not served by the registry): the result of a compression, told on a worker thread. */
package com.wgd.gdcp.gdcplibrary;

public interface GDCompressImageListener {
    void OnSuccess(String path);

    void OnError(int code, String errorMsg);
}
