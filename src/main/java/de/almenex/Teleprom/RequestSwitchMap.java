/*
 * Maps each RequestType ordinal to a case number for switch statements: LOGIN to 1,
 * SETTINGS_SET_INTERFACE_LANGUAGE to 2, FAVORITES_GET to 3, and every other type to the array
 * default 0.
 */
package de.almenex.Teleprom;

// Case labels for switches over the request types
class RequestSwitchMap {
    static final int[] requestTypeMap = new int[RequestType.values().length];

    static {
        // Each assignment sits in its own try, so an enum constant missing at run time leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            requestTypeMap[RequestType.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            requestTypeMap[RequestType.SETTINGS_SET_INTERFACE_LANGUAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            requestTypeMap[RequestType.FAVORITES_GET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
