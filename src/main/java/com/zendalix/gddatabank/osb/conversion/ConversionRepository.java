package com.zendalix.gddatabank.osb.conversion;

import com.zendalix.gddatabank.osb.conversion.model.ConversionTable;
import com.zendalix.gddatabank.osb.conversion.model.ConversionTablesDefinition;
import com.zendalix.gddatabank.osb.conversion.util.ConfigUtils;
import com.zendalix.gddatabank.osb.conversion.util.CustomLogFactory;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * This class reads the "conversiontables.xml" configuration file. 
 * For each ConversionTable, a ConversionTableContents instance will be created.
 * ConversionTableContents objects do not load any data except for the definitions.
 * 
 * If the file has changed, the file may be read and the ConversionTableDefinitions
 * will be created.
 *
 * Maintains a collection of ConversionTableContents objects, that can be used to get 
 * data.
 * 
 * @see ConversionTableContents
 * 
 */

public class ConversionRepository {
    private static Log log = CustomLogFactory.getLog("collaxa");
    /**
     * Created eagerly when the class initializes, so the constructor's load has already run by the
     * first getInstance call. If that load failed, root is still null.
     */
    private static final ConversionRepository instance = new ConversionRepository ();
    
     /** the definitions of the Conversion Tables */
    private ConversionTablesDefinition root=null;
    
    /** ConversionTableContents by table name */
    private HashMap <String, ConversionTableContents> tableCache = new HashMap <String, ConversionTableContents> ();
    
    /** timestamp of the "conversiontables.xml" file used as source */
    private Long timestamp;

    /* ----------------- CONSTRUCTORS -------------------- */    
    
    /**
     * constructor is private to enforce creation through the getInstance()
     */
    private ConversionRepository () {
        // On the first call the timestamp is still null, so the file is read whatever force says.
        // Force only matters on later calls.
        loadDefinitions(true);
    }
    
    /**
     * gets instance of the Singleton Repository
     * @return the Singleton
     */
    public static ConversionRepository getInstance () {
        return instance;    	
    }
    
    
    /** returns -Default- datasource  */
    public String getDefaultDatasource () {
        // Needs definitions to have been read: root stays null until a load succeeds.
        return root.getDefaultDatasource();
    }

    /**
     * Forces a reload of a single ConversionTable.
    *@param tablename name of the conversion table, e.g. "MyTable"
     */
    public boolean reloadTable (String tablename) {
        // getTable may reload the definitions first when timestamp checking is on, so the table
        // reloaded is the one in the current file.
        ConversionTableContents c = getTable (tablename);
        if (c == null) {
          log.error ("reloadTable: ConversionTable " + tablename + " not found");
          return false;        	
        }
        // loadTable swaps in new entries only on success. On failure the old entries stay and the
        // table is flagged as failed.
        return c.loadTable();    	
    }
    
    /**
     * Retrieves a ConversionTableContents instance by name.
    *@param tablename name of the conversion table, e.g. "MyTable"
     */

    public ConversionTableContents getTable (String tablename) {
        // Returns null until a definitions file has been read successfully, and for any name not
        // in that file.
        if (root == null || tablename == null) return null;
        // With checkTimestamp on, every lookup opens a connection to the file URL to compare its
        // last-modified time. That per-call cost is what the warning logged at load time refers
        // to.
        if (root.isCheckTimestamp()) loadDefinitions(false);
        return tableCache.get(tablename);
    }

    /**
     * Get all ConversionTable Definitions (XML format)
     */
    public ConversionTablesDefinition getConversionTableDefinitions() {
        return root;
    }
    
    /**
     * Get ConversionTable Cache
     */
    public HashMap <String, ConversionTableContents> getConversionTableCache () {   
        // Returns the live map. A reload assigns a new map to the field, so a reference held by a
        // caller keeps the old tables.
        return tableCache;
    } 
    
    /**
     * Loads/reloads the "conversiontables.xml" configuration file. 
     * For each ConversionTable, a ConversionTableContents will be created.
     * ConversionTableContents objects do not load any data except for the
     * definitions.
     * Returns false if nothing was reloaded or reading the configuration file failed.
     */    

    public boolean loadDefinitions(boolean force) {
        ConfigUtils cu = ConfigUtils.getCurrentInstance();
        try {
            
            boolean loadResources = false ;
            URL url = cu.getConversionTableDefinitionURL();
            if (url != null) {
                URLConnection con = url.openConnection() ;
                // getLastModified gives a long, boxed here, and 0 when the time is unknown. Boxed
                // values are compared with equals, not ==.
                Long new_timestamp = con.getLastModified() ;
                if (timestamp == null) {
                    timestamp = new_timestamp ;
                    loadResources = true ;
                } else {
                    if (force) {
                        log.info("Forcing refresh of Conversion Table repository.");
                        timestamp = new_timestamp;
                        loadResources = true;
                    } else if (root.isCheckTimestamp() && !new_timestamp.equals (timestamp) ) {
                        log.info ("Timestamp of conversiontables.xml has changed (was: " + timestamp + ", is now: " + new_timestamp +  "): reloading");
                        timestamp = new_timestamp;
                        loadResources = true;
                    }
                }
            } else {           
                   log.warn ("Could not find file \"conversiontables.xml\" on the classpath: conversion functions will not be available");
                  return false;
            }
            
            // The timestamp was updated before reading. If reading throws, the same file is not
            // read again until it changes or a forced load runs.
            if (loadResources ) {
		log.info ("Start reading Conversion Table definitions: " + url.toString());
		ConversionTablesDefinition data = cu.readFromXML();
		log.info ("Done reading Conversion Table definitions (version: " + data.getVersion() + ", timestamp: " + timestamp + ").");
                if (data.isCheckTimestamp()) log.warn ("Timestamp checking is turned on for conversiontables.xml. Do not use this feature in environments where performance is critical");
                List<ConversionTable> ctl= data.getConversionTables().getConversionTable();
                log.debug (" Number of tables: " + ctl.size());
                log.debug (" Default datasource: " + data.getDefaultDatasource());
                // Tables are collected in a fresh map and swapped in at the end, so lookups never
                // see a half-filled map. A duplicate table name keeps the later definition.
                HashMap <String, ConversionTableContents> ctc= new HashMap <String, ConversionTableContents>();
                for (ConversionTable conversionTable : ctl) {
                    log.debug ("   - " +  conversionTable.getName() + " (" +  conversionTable.getVersion() + ")");
                    ctc.put(conversionTable.getName(),new ConversionTableContents(this,conversionTable));
                }
                log.info ("Created ConversionTables");
                tableCache = ctc;
                root = data;
                return true;
            }
            
            return false;
        } catch (Exception ex) {
            log.error("Something unexpected went wrong when reading the conversiontables.xml file" ,ex);
            return false;
        }
    }

}
