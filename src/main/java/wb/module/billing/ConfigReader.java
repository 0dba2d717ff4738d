/*
 * Parses the User.config asset into boolean flags that BillingManager and GMApplication use to
 * pick and set up pay channels. The constructor reads the asset as one string, pulls each flag out
 * with extractTag and parses it with Boolean.parseBoolean, so any text other than true, in any
 * case, gives false. Flags whose tag is missing keep their defaults: containsMM and containsQP
 * default to true, all others to false. Each instance reads the asset anew.
 */
package wb.module.billing;

import android.content.Context;

import com.google.mmpay.PayConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The class to read config from asset file
 */
public final class ConfigReader {

    private boolean supportMM;

    private boolean supportCTE;

    private boolean supportUnionWo;

    private boolean supportGM;

    private boolean supportEGame;

    private boolean containsMM = true;

    private boolean containsQP = true;

    private boolean egameAgentEnabled;

    private boolean gameOpenEnabled;

    public ConfigReader(Context context) {

        String file = "User.config";

        String text = readAssetText(context, file);

        // An unreadable or empty asset leaves every flag at its default.
        if (text != null && text.length() != 0) {

            String operator = PayConfig.carrier(context);

            String str = extractTag(text, "<SupportMM>", "</SupportMM>");
            if (str != null) {
                supportMM = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "<SupportCTE>", "</SupportCTE>");
            if (str != null) {
                supportCTE = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "<SupportUnionWo>", "</SupportUnionWo>");
            if (str != null) {
                supportUnionWo = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "<SupportGM>", "</SupportGM>");
            if (str != null) {
                supportGM = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "<SupportEGame>", "</SupportEGame>");
            if (str != null) {
                supportEGame = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "<ContainsMM>", "</ContainsMM>");
            if (str != null) {
                containsMM = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "<ContainsQP>", "</ContainsQP>");
            if (str != null) {
                containsQP = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "", "");
            if (str != null) {
                egameAgentEnabled = Boolean.parseBoolean(str);
            }

            str = extractTag(text, "", "");
            if (str != null) {
                gameOpenEnabled = Boolean.parseBoolean(str);
            }

            // The game-open flag stays true only when its tag enabled it and the carrier check
            // also passes; otherwise it is forced false.
            if (gameOpenEnabled && operator.equals("")) {
                gameOpenEnabled = true;
            } else {
                gameOpenEnabled = false;
            }
        }
    }

    /**
     * Joins lines with no separator, so a tag value must not span lines. Returns null if reading
     * fails midway, but an empty string if the asset cannot be opened, because that exception only
     * prints a stack trace.
     */
    private static String readAssetText(Context context, String filename) {
        String str = null;
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(filename);
            if (is == null) {
                return str;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            try {
                while (reader.ready()) {
                    sb.append(reader.readLine());
                }

                reader.close();
            } catch (IOException e) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        str = sb.toString();
        return str;
    }

    /**
     * Returns the text between the end of prefix and the first occurrence of suffix anywhere in
     * input, or null if either is absent. Example: for "<SupportMM>true</SupportMM>", pos1 is 0 +
     * 11 = 11 and pos2 is 15, giving "true".
     */
    private static String extractTag(String input, String prefix, String suffix) {
        String ret = null;
        int pos1 = input.indexOf(prefix);
        if (pos1 >= 0) {
            pos1 += prefix.length();
            int pos2 = input.indexOf(suffix);
            if (pos2 >= 0) {
                ret = input.substring(pos1, pos2);
            }
        }
        return ret;
    }

    public final boolean isSupportMM() {
        return supportMM;
    }

    public final boolean isSupportGM() {
        return supportGM;
    }

    public final boolean isSupportUnionWo() {
        return supportUnionWo;
    }

    public final boolean isSupportCTE() {
        return supportCTE;
    }

    public final boolean isSupportEGame() {
        return supportEGame;
    }

    public final boolean isContainsMM() {
        return containsMM;
    }

    public final boolean isContainsQP() {
        return containsQP;
    }

    public final boolean isGameOpenEnabled() {
        return gameOpenEnabled;
    }

    public final boolean isEgameAgentEnabled() {
        return egameAgentEnabled;
    }

}
