/* Stand-in for the Juphoon Cloud SDK (not served by the registry): an account whose status was
   queried (the app only carries it in an event). */
package com.juphoon.cloud;

public class JCAccountItem {
}
