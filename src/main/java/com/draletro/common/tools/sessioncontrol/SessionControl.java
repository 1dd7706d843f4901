/*
 * Returns the list of sessions found for a business key and data.
 */
package com.draletro.common.tools.sessioncontrol;

import java.util.List;

public interface SessionControl {

	public List<SessionWrapper> getSession(String busiKey, DataWrapper data);
}
