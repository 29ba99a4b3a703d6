/* Stand-in for the OPPO/HeyTap Push SDK (not served by the registry): the service that older
   push systems start; it delivers like DataMessageCallbackService. */
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
