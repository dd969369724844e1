package com.sellelor.acmw.client.util;

/**
 * Log tags; each prints as its name in square brackets.
 */
public enum TAG
{
    DB, // database
    MSG, // message
    SYS, // system
    NET, // network
    BUS, // business
    RES, // resources
    ACT, // action
    REQ, // request
    NTY, // notify
    UIF, // UI
    
    ;
    
    /**
     * Enum's own toString gives the constant name, so NET prints "[NET]".
     */
    public String toString()
    {
        return "[" + super.toString() + "]";
    }
}
