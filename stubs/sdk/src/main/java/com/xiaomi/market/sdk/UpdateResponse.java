/* Stand-in for the Xiaomi market update SDK (not served by the registry): details of an update;
   this stand-in never has one, so it answers with none. */
package com.xiaomi.market.sdk;

public class UpdateResponse {
}
