/*
 * Declares a string key plus the settable source object behind it.
 */
package com.draletro.common.tools.sessioncontrol;

public interface DataWrapper {

	public String getKey();

	public Object getKeySource();
	public void setKeySource(Object keySource);
}
