package de.almenex.Teleprom;

class ModeOrdinalMap
{

    static final int ordinalMap[];

    static 
    {
        ordinalMap = new int[MenuAction.values().length];
        try
        {
            ordinalMap[MenuAction.EPG.ordinal()] = 1;
        }
        catch(NoSuchFieldError e)
        {
        }
        try
        {
            ordinalMap[MenuAction.URL.ordinal()] = 2;
        }
        catch(NoSuchFieldError e)
        {
        }
    }
}
