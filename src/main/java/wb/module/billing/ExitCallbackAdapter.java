/*
 * Adapts the CheckTool exit callback to ExitListener: confirming exit calls onExit, cancelling
 * does nothing, and the ExitRunnable argument is not stored.
 */
package wb.module.billing;

import cn.play.dserv.ExitCallBack;

import wb.module.callback.ExitListener;

final class ExitCallbackAdapter implements ExitCallBack {
    private final ExitListener listener;

    ExitCallbackAdapter(ExitRunnable exitRunnable, ExitListener listener) {
        this.listener = listener;
    }

    public final void cancel() {
    }

    public final void exit() {
        listener.onExit();
    }
}
