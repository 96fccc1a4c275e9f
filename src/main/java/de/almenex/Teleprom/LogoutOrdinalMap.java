/*
 * Maps RequestType ordinals to case labels: LOGOUT's slot holds 1 and every other slot 0. A
 * NoSuchFieldError when LOGOUT is absent is ignored, so the class still loads.
 */
package de.almenex.Teleprom;

class LogoutOrdinalMap
{

    static final int ordinalMap[];

    static 
    {
        ordinalMap = new int[RequestType.values().length];
        try
        {
            ordinalMap[RequestType.LOGOUT.ordinal()] = 1;
        }
        catch(NoSuchFieldError e)
        {
        }
    }
}
