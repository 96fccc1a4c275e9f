/*
 * Maps RequestType ordinals to case numbers: 1 for EPG, 2 for URL and 0 for every other constant.
 * Each assignment catches NoSuchFieldError, so a constant missing at runtime leaves its slot at 0.
 */
package de.almenex.Teleprom;

class ArchiveRequestSwitchMap
{

    static final int ordinalMap[];

    static 
    {
        ordinalMap = new int[RequestType.values().length];
        try
        {
            ordinalMap[RequestType.EPG.ordinal()] = 1;
        }
        catch(NoSuchFieldError e)
        {
        }
        try
        {
            ordinalMap[RequestType.URL.ordinal()] = 2;
        }
        catch(NoSuchFieldError e)
        {
        }
    }
}
