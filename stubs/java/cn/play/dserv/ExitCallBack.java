// Stand-in for China Telecom Egame's exit callback.
package cn.play.dserv;

public interface ExitCallBack {
	void exit();

	void cancel();
}
