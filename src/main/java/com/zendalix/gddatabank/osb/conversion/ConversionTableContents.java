package com.zendalix.gddatabank.osb.conversion;

import com.zendalix.gddatabank.osb.conversion.model.ConversionTable;
import com.zendalix.gddatabank.osb.conversion.util.ConfigUtils;
import com.zendalix.gddatabank.osb.conversion.util.CustomLogFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Calendar;
import java.util.HashMap;
import java.util.NoSuchElementException;

import javax.naming.Context;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;

/**
 * One instance is created for each occurrence of a ConversionTable in the 
 * definition file "conversiontables.xml".
 * Every ConversionTableContents keeps a HashMap of entries, for which the ID field is the key.
 * Each entry object allows read access to the columns returned by the query.
 * The ID column must be unique, and is the first column in the query, before the
 * value columns.
 * Often lookup tables have a format like this:
 * Key  Name      Factor
 * -----------------------------------
 * Foo  My column 2
 * Bar  Column B  7
 * 
 * This results in entries keyed by the first column, with the remaining
 * columns numbered from zero:
 *      0         1
 * Foo  My column 2
 * Bar  Column B  7
 *
 * @see ConversionTableEntry
 * @see ConversionRepository
 *
 * 
 */
public class ConversionTableContents {
    
    /* ----------------- MEMBERS ------------------- */
    private static final Log log = CustomLogFactory.getLog ("collaxa");
    
    /** 
    *indicates whether the data has been loaded
     */ 
    private boolean isLoaded;
    /** 
    *indicates whether the loading operation is running
     */ 
    private boolean isBusy;
    /** 
    *indicates whether the loading operation has failed
     */
    private boolean isError;
    /**
     * expiry date for the data (not used)
     */
    
    private Calendar expires;

    /**
     * Store all cached entries of this ConversionTable
     */
    private HashMap <String,ConversionTableEntry> cachedEntries = new HashMap <String,ConversionTableEntry>();

    /** 
    *definition of this conversion table
     */    
    private ConversionTable def;
    /**
     * Used at load time for the default datasource, so a table without its own datasource uses the
     * default from the definitions current when it loads.
     */
    private ConversionRepository rep;
    
    /* ----------------- CONSTRUCTOR -------------------- */   
    public ConversionTableContents(ConversionRepository repository, ConversionTable table) {
        isLoaded    = false;
        isBusy      = false;
        isError     = false;
        
        def         = table;
        rep         = repository;
    }
    
    
    /**
     * Returns the number of entries in this Conversion Table
     */
    public int getSize() {
        // Starts as an empty map and is only replaced by filled maps, so the size is 0 until the
        // first successful load.
        return cachedEntries != null  
               ? cachedEntries.size() 
               : 0;
    }
    
    
    /**
     *  Returns a Conversion Table Entry from the ConversionTable cache
     */

    private ConversionTableEntry getEntry (String key) {   
        // A null key or a failed table gives an uninitialized placeholder entry, never null.
        // getValue turns the placeholder into the default or the not-loaded value.
        ConversionTableEntry rv;
        if (isError || key == null) {
            return new ConversionTableEntry (def, key);
        }
        // The first caller loads in its own thread. Others arriving while it runs wait in the loop
        // below.
        if  (!isLoaded && !isBusy) {
            isBusy = true;
            if (!loadTable()) {
                return new ConversionTableEntry (def, key);
            }
        }
        // Polls every 100 ms until the loader clears isBusy. loadTable clears it on both success
        // and failure. An interrupt is printed and the wait goes on.
        while (isBusy) {
            log.debug("Someone is loading this ConversionTable: going to wait");
            try {
                Thread.sleep (100);
            } catch (InterruptedException i) {
                i.printStackTrace();
            }
        }
        // A missing key gives a placeholder; a later load is not triggered.
        rv = cachedEntries.get(key);
        if (rv != null) {
            return rv;
        } else {
            return new ConversionTableEntry (def,key);
        }    	
    } 
    
    /**
     *  Returns a value from the ConversionTable
     *@param key id to match in ConversionTable
     *@param column name of the column as returned by the query
     */
    public String getValue (String key, String column) throws NoSuchElementException {
            ConversionTableEntry e = getEntry (key);
            if (!e.isInitialized())
              {
                // A table that failed to load answers with its valueWhenTableNotLoaded setting. A
                // key that is merely absent answers with the default value.
                if (isError) {
                  return e.getTableNotLoadedValue();
                } else {
                  return e.getDefaultValue();
                }
              } 
            else
              {
              // A null column selects the first column after the key.
              return e.getValue(column);    	
              }        
     }
    
    /**
     *  Returns the first value from the ConversionTable
    *@param key id to match in ConversionTable
     */
     public String getValue (String key) throws NoSuchElementException {
            // Null column means index 0, the first column after the key.
            return getValue (key, null);
     }
     
    
    
    /**
     * Loads the contents of this ConversionTable. 
     * Old contents are overwritten.
     * Returns false if loading failed; isError is then set.
     */
    
    public boolean loadTable () throws RuntimeException {
        // Set here as well, so a reload through ConversionRepository.reloadTable also makes
        // concurrent readers wait.
        isBusy = true; 
        // Rows go into a new map that replaces the old one only after all rows are read. A failed
        // load leaves the previous entries readable.
        HashMap <String,ConversionTableEntry> newEntries = new HashMap <String,ConversionTableEntry>();
        
        log.info ("loadTable: creating in-memory conversion table: "  + def.getName());
        Connection con = null;
        String datasource = null;
        // The table's own datasource wins over the repository default.
        if (def.getDatasource()!=null){
            log.debug ("Using specific datasource:" + def.getDatasource()); 
            datasource=def.getDatasource();
        } else {
            log.debug ("Using default datasource:"+rep.getDefaultDatasource()); 
            datasource=rep.getDefaultDatasource();  
        }
        
        String query = def.getQuery();
        
        try {
            Context ic = ConfigUtils.getCurrentInstance().createInitialContext();
            // The datasource value is a JNDI name resolved in the context from ConfigUtils.
            DataSource ds =   (DataSource) ic.lookup(datasource);
            con = ds.getConnection();
            log.debug ("loadTable: got connection");
            log.debug ("loadTable: using Query = " + query);
            PreparedStatement stmt = con.prepareStatement (query);
            stmt.execute();
            ResultSet rset  = stmt.getResultSet();
            // Metadata is read once; every entry builds its column-name map from it.
            ResultSetMetaData rmd = stmt.getMetaData();
            while (rset.next()) {
                ConversionTableEntry e = new ConversionTableEntry (def,rmd);
                e.init (rset);
                // A repeated key keeps the last row. A row whose key column is SQL NULL is stored
                // under null, which getEntry never looks up.
                newEntries.put(e.getKey(), e);
            }
            con.close();
            
            log.info ("loadTable: table data retrieved and cached (" + newEntries.size() + " rows)");
            cachedEntries = newEntries;
            // isError is cleared here, so a successful reload restores a table that failed
            // earlier.
            isLoaded = true;
            isError = false;
            isBusy = false;
            return true;
        } catch (Exception e) {
            isBusy = false;
            isError=true;
            // A null connection means the failure came from the JNDI lookup or getConnection, so
            // the datasource name is logged.
            if (con == null) {
               log.error ("loadTable: Exception retrieving datasource: " + datasource,e);       	
            } else {
                log.error("loadTable: Exception loading table: " +def.getName(),e);
                try {
                    if (!con.isClosed()) con.close();
                } catch (Exception x) {
                    //ignore exceptions here
                }
            }
            return false;
        } 
    }


    @Override
    public String toString() {
        return "Conversion Table: " + def.getName() + "(" + def.getVersion() + "), isLoaded=" + isLoaded +", isBusy=" + isBusy +", number of entries: " + getSize();
    }

}
