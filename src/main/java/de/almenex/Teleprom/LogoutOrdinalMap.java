package de.almenex.Teleprom;

class LogoutOrdinalMap
{

    static final int ordinalMap[];

    static 
    {
        ordinalMap = new int[MenuAction.values().length];
        try
        {
            ordinalMap[MenuAction.LOGOUT.ordinal()] = 1;
        }
        catch(NoSuchFieldError e)
        {
        }
    }
}
