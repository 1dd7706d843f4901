// Stand-in for the lightcomm common tools, which no registry serves: only the members this project calls.
package com.lightcomm.common.tools;

public class CommonUtils {

	public static class ClassOpr {

		/** Whether obj is an instance of type (false for null). */
		public static boolean checkAssignRelation(Object obj, Class type) {
			return type.isInstance(obj);
		}
	}
}
