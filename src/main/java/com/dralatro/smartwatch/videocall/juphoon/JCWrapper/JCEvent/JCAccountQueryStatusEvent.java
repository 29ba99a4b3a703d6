/*
 * Event carrying the outcome of an account status query, a success flag plus the returned account
 * items, tagged EventType.ACCOUNT_QUERY_USER_STATUS through the JCEvent constructor.
 */
package com.dralatro.smartwatch.videocall.juphoon.JCWrapper.JCEvent;

import com.juphoon.cloud.JCAccountItem;

import java.util.List;

public class JCAccountQueryStatusEvent extends JCEvent {

	public boolean queryResult;
	public List<JCAccountItem> accountItemList;

	public JCAccountQueryStatusEvent(boolean isSuccess, List<JCAccountItem> accountItems) {
		super(EventType.ACCOUNT_QUERY_USER_STATUS);
		queryResult = isSuccess;
		accountItemList = accountItems;
	}

}
