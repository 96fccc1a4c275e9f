package de.almenex.Teleprom;

class ModeOrdinalMap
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
