/* Stand-in for the Baidu Map Search SDK (not served by the registry): base of every search
   answer; error tells whether it succeeded. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
