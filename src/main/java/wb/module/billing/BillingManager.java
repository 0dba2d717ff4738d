/*
 * Singleton entry point the game calls to set up billing, pay, forward lifecycle events and show
 * exit or more-games screens. init reads ConfigReader and the SIM carrier, sets up the MM and QP
 * channels, stores the context in Sdk and AppIds, and requests the remote pay config; its
 * PurchaseCallback later posts to MainHandler, which initializes the chosen channel. pay and
 * onActivityResult read PayUtils.config.channel and resolve it through getChannel, which creates
 * most channels on first use and records currentIndex. init must run before pay, onPause,
 * onResume, exit or showMoreGames, since config and Sdk.context are set there.
 */
package wb.module.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import cn.cmgame.billing.api.GameOpenActivity;
import cn.egame.terminal.sdk.log.EgameAgent;

import com.chinaMobile.MobileAgent;
import com.google.extra.ExtraManager;
import com.google.extra.update.Sdk;
import com.google.mmpay.AppIds;
import com.google.mmpay.PayConfig;
import com.google.mmpay.PayUtils;

import wb.module.billing.channel.CteChannel;
import wb.module.billing.channel.EgameChannel;
import wb.module.billing.channel.GmChannel;
import wb.module.billing.channel.MmChannel;
import wb.module.billing.channel.PayChannel;
import wb.module.billing.channel.QpayChannel;
import wb.module.billing.channel.UnicomChannel;
import wb.module.callback.ExitListener;

/**
 * The manager for billing process
 */
public final class BillingManager {

    /**
     * Static, so resetInstance does not clear it; once set, later init calls skip the game-open
     * screen and run the full setup branch.
     */
    private static boolean initialized = false;

    /**
     * Created eagerly; after resetInstance clears it, getInstance builds a fresh manager with no
     * config or channels.
     */
    private static BillingManager instance = new BillingManager();

    /**
     * Created when the class loads; a Handler built without a Looper argument binds to that
     * thread's looper, so MainHandler's channel setup runs on that thread.
     */
    static Handler handler = new MainHandler();

    /**
     * Carrier string from PayConfig.carrier, compared in getChannel to choose the default channel
     * for IDs 0 and 1.
     */
    private String simCarrier;

    /**
     * Index of the channel last resolved by getChannel: 1 MM, 2 QP, 3 GM, 4 Unicom, 5 CTE, 6
     * Egame, -1 none.
     */
    private int currentIndex = -1;

    private ConfigReader config;

    /**
     * Channels are cached so repeated lookups reuse one object and its stored pay callback; QP and
     * MM are also created in init.
     */
    private PayChannel qpayChannel;
    private PayChannel mmChannel;
    private PayChannel unicomChannel;
    private PayChannel gmChannel;
    private PayChannel cteChannel;
    private PayChannel egameChannel;

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Maps a channel ID to a channel: 0 and 1 choose by SIM carrier, 2 to 6 pick one channel if
     * the config allows it, anything else gives null, and each matching branch sets currentIndex.
     * A carrier matching none of the three compared values leaves the result null and currentIndex
     * unchanged. Example: on a TELECOM SIM with SupportCTE and SupportEGame both true, ID 1
     * returns the Egame channel and sets currentIndex to 6.
     */
    PayChannel getChannel(int channelID) {
        PayChannel channel = null;
        if (channelID == 1 || channelID == 0) {
            // This carrier branch prefers MM, then GM, then none.
            if (simCarrier.equals("")) {
                if (config.isSupportMM()) {
                    if (mmChannel == null) {
                        mmChannel = new MmChannel(Sdk.context);
                    }
                    channel = mmChannel;
                    currentIndex = 1;
                } else if (config.isSupportGM()) {
                    if (gmChannel == null) {
                        gmChannel = new GmChannel(Sdk.context);
                    }
                    channel = gmChannel;
                    currentIndex = 3;
                } else {
                    channel = null;
                    currentIndex = -1;
                }
            } else if (simCarrier.equals("UNICOM")) {
                if (config.isSupportUnionWo()) {
                    if (unicomChannel == null) {
                        unicomChannel = new UnicomChannel(Sdk.context);
                    }
                    channel = unicomChannel;
                    currentIndex = 4;
                } else {
                    channel = null;
                    currentIndex = -1;
                }
            } else if (simCarrier.equals("TELECOM")) {
                // EGame wins over CTE when both flags are on.
                if (config.isSupportCTE() || config.isSupportEGame()) {
                    if (config.isSupportEGame()) {
                        if (egameChannel == null) {
                            egameChannel = new EgameChannel(Sdk.context);
                        }
                        channel = egameChannel;
                        currentIndex = 6;
                    } else {
                        if (cteChannel == null) {
                            cteChannel = new CteChannel(Sdk.context);
                        }
                        channel = cteChannel;
                        currentIndex = 5;
                    }
                } else {
                    channel = null;
                    currentIndex = -1;
                }
            }
        } else if (channelID == 2 && config.isContainsQP()) {
            // Returns the QP channel made in init; it stays null if init did not create it, so pay
            // then returns -3.
            channel = qpayChannel;
            currentIndex = 2;
        } else if (channelID == 3 && config.isSupportGM()) {
            if (gmChannel == null) {
                gmChannel = new GmChannel(Sdk.context);
            }
            channel = gmChannel;
            currentIndex = 3;
        } else if (channelID == 4 && config.isSupportUnionWo()) {
            if (unicomChannel == null) {
                unicomChannel = new UnicomChannel(Sdk.context);
            }
            channel = unicomChannel;
            currentIndex = 4;
        } else if (channelID == 5 && config.isSupportCTE()) {
            if (cteChannel == null) {
                cteChannel = new CteChannel(Sdk.context);
            }
            channel = cteChannel;
            currentIndex = 5;
        } else if (channelID == 6 && config.isSupportEGame()) {
            if (egameChannel == null) {
                egameChannel = new EgameChannel(Sdk.context);
            }
            channel = egameChannel;
            currentIndex = 6;
        } else {
            channel = null;
            currentIndex = -1;
        }

        return channel;
    }

    /**
     * The next getInstance builds a new manager; the static initialized flag and handler are kept.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Reads the asset config anew, so it works before init has run.
     */
    public static boolean isEgameAgentEnabledFor(Context ctx) {
        ConfigReader config = new ConfigReader(ctx);
        return config.isEgameAgentEnabled();
    }

    /**
     * Invoke pay operation by the current pay config
     * 
     * @param payID
     *            the ID of commodity to pay
     * @param callback
     *            billing callback
     * @return status
     */
    public final int pay(int payID, PayCallback callback) {
        // Resolved on every call, so a changed remote channel takes effect on the next payment; -3
        // means no channel matched.
        int channelID = PayUtils.config.channel;
        PayChannel channel = getChannel(channelID);
        return channel != null ? channel.pay2(payID, callback) : -3;
    }

    /**
     * Initialization.
     * 
     * @param context
     *            the activity context
     * @param callback
     *            billing callback
     * @return status
     */
    public final int init(Context context, PayCallback callback) {
        int res = -1;
        config = new ConfigReader(context);
        simCarrier = PayConfig.carrier(context);
        // On the first call with the game-open screen enabled, starts GameOpenActivity, finishes
        // the caller (which must be an Activity) and returns 0 with no further setup; because
        // initialized is static, a later call in the process runs the setup branch and returns 1.
        if (config.isGameOpenEnabled() && !initialized) {
            initialized = true;
            Intent intent = new Intent(context, GameOpenActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
            res = 0;
        } else {
            res = 1;

            // MM is created and initialized here without waiting for the remote channel choice.
            if (config.isContainsMM()) {
                mmChannel = new MmChannel(context);
                mmChannel.init();
            }

            // Set before requestConfig, because getChannel's channel constructors, exit and
            // showMoreGames read Sdk.context.
            Sdk.context = context;
            AppIds.context = context;

            int appID = AppIds.get(16);

            final String appIDStr = "" + appID;

            // The response arrives in PurchaseCallback, which posts to MainHandler to initialize
            // the chosen channel and reports onResult to the game.
            PayUtils.requestConfig(context, appIDStr, new PurchaseCallback(this, callback));

            ExtraManager.getInstance().setContext(context);

            // QP is initialized here, which is why initChannel skips it.
            if (config.isContainsQP()) {
                if (qpayChannel == null) {
                    qpayChannel = new QpayChannel(context);
                }
                qpayChannel.init();
            }
        }

        return res;
    }

    /**
     * Exit method invoke.
     * 
     * @param listener
     *            the game exit callback
     * @return status
     */
    public final int exit(ExitListener listener) {
        // invoke the exiting callback on UI thread.
        Activity act = (Activity) Sdk.context;
        // Returns 1 at once; the listener is called later from the exit dialog's confirm path, and
        // not at all when neither the Egame agent nor game-open is enabled.
        act.runOnUiThread(new ExitRunnable(this, listener));

        return 1;
    }

    // init the pay channel
    final void initChannel(int channelID) {
        // Called from MainHandler once the remote config names a channel; getChannel also updates
        // currentIndex.
        PayChannel channel = getChannel(channelID);
        if (channel != null && channel != qpayChannel) {
            channel.init();
        }
    }

    /**
     * If the billing need to use the result from the game, then the game
     * activity should call this method in {@link Activity#onActivityResult}
     * 
     * @param requestCode
     *            activity code
     * @param resultCode
     *            result code
     * @param data
     *            data content
     */
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        final int channelID = PayUtils.config.channel;
        PayChannel channel = getChannel(channelID);
        // Only the CTE channel consumes activity results; requestCode and resultCode are not used.
        if (channel != null && channel instanceof CteChannel) {
            CteChannel cteChannel = (CteChannel) channel;
            cteChannel.handleResult(data);
        }
    }

    /**
     * The Activity#onPause() should call this method
     * 
     * @param context
     *            the activity context
     */
    public final void onPause(Context context) {
        // config is set by init, so init must run before this and onResume.
        if (config.isContainsMM()) {
            MobileAgent.onPause(context);
        }
        if (config.isEgameAgentEnabled()) {
            EgameAgent.onPause(context);
        }
    }

    /**
     * The Activity#onResume() should call this method
     * 
     * @param context
     *            the activity context
     */
    public final void onResume(Context context) {
        if (config.isContainsMM()) {
            MobileAgent.onResume(context);
        }
        if (config.isEgameAgentEnabled()) {
            EgameAgent.onResume(context);
        }
    }

    /**
     * Indicate if the Egame agent is enabled
     * 
     * @return status
     */
    public final boolean isEgameAgentEnabled() {
        // Returns false before init has set config.
        return config != null ? config.isEgameAgentEnabled() : false;
    }

    /**
     * Indicate if the game open screen is enabled
     * 
     * @return status
     */
    public final boolean isGameOpenEnabled() {
        return config != null ? config.isGameOpenEnabled() : false;
    }

    /**
     * Get the current pay channel
     * 
     * @return value of current channel.
     */
    public final PayChannel getCurrentChannel() {
        // Re-resolves instead of caching: index 1 re-runs the carrier choice, and -1 gives null.
        return getChannel(currentIndex);
    }

    /**
     * Show more games
     */
    public final void showMoreGames() {
        ((Activity) Sdk.context).runOnUiThread(new MoreGamesRunnable(this));
    }
}
