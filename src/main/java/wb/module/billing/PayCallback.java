/*
 * Callbacks the game implements: onResult gets the remote pay config, onFinished follows channel
 * setup, and the other three receive buildPayResult maps.
 */
package wb.module.billing;

import com.google.mmpay.PayConfig;

import java.util.HashMap;

/**
 * Interface for the pay callback
 */
public interface PayCallback {

    public void onResult(PayConfig config);

    public void onSuccess(HashMap ret);

    public void onFinished();

    public void onCancel(HashMap ret);

    public void onFailure(HashMap ret);
}
