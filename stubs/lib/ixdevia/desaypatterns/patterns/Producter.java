/* Stand-in for the maker's patterns library (no registry serves it): a band's base model from its name. */
package ixdevia.desaypatterns.patterns;

import java.util.Locale;

public class Producter {
    /** Band names and their base models, taken from the band images b502, b521 and b103. */
    private static final String[] NAMES = {"B502", "B521", "B103"};
    private static final int[] MODELS = {4001, 4002, 4004};

    /**
     * The base model of the band whose name starts with a known model name, else 0.
     */
    public static int getDeviceBaseModel(String name) {
        for (int i = 0; i < NAMES.length; i++)
            if (name.toUpperCase(Locale.US).startsWith(NAMES[i]))
                return MODELS[i];
        return 0;
    }
}
