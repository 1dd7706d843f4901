/*
 * Gives access to one wrapped session as a plain Object.
 */
package com.draletro.common.tools.sessioncontrol;

public interface SessionWrapper {

	public Object getSessionObj();
}
