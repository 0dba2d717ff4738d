// Stand-in for China Telecom Egame's pay SDK listener.
package cn.egame.terminal.paysdk;

import java.util.Map;

public interface EgamePayListener {
	void paySuccess(Map params);

	void payFailed(Map params, int error);

	void payCancel(Map params);
}
