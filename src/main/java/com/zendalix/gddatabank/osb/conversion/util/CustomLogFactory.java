package com.zendalix.gddatabank.osb.conversion.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Hands out the commons-logging Log that the conversion classes write to.
 */
public class CustomLogFactory {

    /**
     * Returns the Log of the given name, e.g. "collaxa"
     *@param name name of the log
     */
    public static Log getLog (String name) {
        // Goes through commons-logging, which picks the logging backend at runtime.
        return LogFactory.getLog (name);
    }
}
