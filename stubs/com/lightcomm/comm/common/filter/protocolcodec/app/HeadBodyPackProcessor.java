// Stand-in for the lightcomm comm layer, which no registry serves: only the members this project calls.
package com.lightcomm.comm.common.filter.protocolcodec.app;

import java.io.Serializable;

public class HeadBodyPackProcessor {

	public static class HeadBodyMessage implements Serializable {

		private Object headMessage = null;
		private Object bodyMessage = null;

		public Object getHeadMessage() {
			return headMessage;
		}

		public void setHeadMessage(Object headMessage) {
			this.headMessage = headMessage;
		}

		public Object getBodyMessage() {
			return bodyMessage;
		}

		public void setBodyMessage(Object bodyMessage) {
			this.bodyMessage = bodyMessage;
		}
	}

	public interface ExtractMessType {

		public String getMessType(Object data);
	}
}
