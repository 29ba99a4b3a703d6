/* Stand-in for the Juphoon Cloud SDK (not served by the registry): a file upload or download
   (the app only carries it in an event). */
package com.juphoon.cloud;

public class JCStorageItem {
}
