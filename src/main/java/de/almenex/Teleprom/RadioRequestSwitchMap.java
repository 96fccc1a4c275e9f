/*
 * Maps RequestType ordinals to case numbers: LOGIN 1, LOGOUT 2, RADIO_LIST 3, UPDATE_RADIO_LIST 4
 * and URL_RADIO 5, with 0 for every other constant. Each assignment catches NoSuchFieldError on
 * its own, so a constant missing at runtime leaves only its own slot at 0.
 */
package de.almenex.Teleprom;

class RadioRequestSwitchMap {
	static final int[] ordinals;
	
	static {
		ordinals = new int[RequestType.values().length];
		try {
			ordinals[RequestType.LOGIN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
			;
		}
		try {
			ordinals[RequestType.LOGOUT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
			;
		}
		try {
			ordinals[RequestType.RADIO_LIST.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
			;
		}
		try {
			ordinals[RequestType.UPDATE_RADIO_LIST.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
			;
		}
		try {
			ordinals[RequestType.URL_RADIO.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
			;
		}
	}
}
