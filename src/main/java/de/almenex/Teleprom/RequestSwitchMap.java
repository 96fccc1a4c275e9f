package de.almenex.Teleprom;

// Case labels for switches over the request types
class RequestSwitchMap {
    static final int[] requestTypeMap = new int[BuildFlags.values().length];

    static {
        try {
            requestTypeMap[BuildFlags.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            requestTypeMap[BuildFlags.SETTINGS_SET_INTERFACE_LANGUAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            requestTypeMap[BuildFlags.FAVORITES_GET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
