/* Stand-in for the maker's BLE SDK (no registry serves it): what a scale's advertisement says. */
package com.ixdevia.dsbluetooth.data;

public class ScalesData {
    /** The scale types by the type code in the advertisement. */
    public enum Type {
        body(0xE0), fat(0xF0), kitchen(0xA0), baby(0xB0);

        private final int code;

        Type(int code) {
            this.code = code;
        }
    }

    private final Type type;

    private ScalesData(Type type) {
        this.type = type;
    }

    /**
     * The data of a scale with this type code, or null when the code is no scale's.
     */
    public static ScalesData fromCode(int code) {
        for (Type type : Type.values())
            if (type.code == code)
                return new ScalesData(type);
        return null;
    }

    public Type getType() {
        return type;
    }
}
