package com.zendalix.gddatabank.osb.conversion;

import com.zendalix.gddatabank.osb.conversion.model.ConversionTable;
import com.zendalix.gddatabank.osb.conversion.util.CustomLogFactory;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.apache.commons.logging.Log;

/**
 * One object of this class is created for each row in the result set.
 * See also the documentation of the ConversionTableContents class.
 *
 * @see ConversionTableContents
 * 
 */
public class ConversionTableEntry {
    
    /* ----------------- MEMBERS ------------------- */
    private static final Log log = CustomLogFactory.getLog ("collaxa");
    /**
     * These texts are returned as values instead of exceptions, so callers receive them in place
     * of data.
     */
    public static final String NO_SUCH_COLUMN = "No such column in this Conversion Table: ";
    public static final String KEY_NOT_FOUND_AND_NO_DEFAULT_MESSAGE = "Key Not Found (and no default specified): ";
    public static final String TABLE_NOT_LOADED_MESSAGE = "CONVERSION TABLE COULD NOT BE LOADED: ";
    /**
     * EMPTY, DEFAULT and MESSAGE are the recognised settings of valueWhenTableNotLoaded, compared
     * case-sensitively.
     */
    public static final String EMPTY = "empty";
    public static final String DEFAULT = "useDefaultValue" ;
    public static final String MESSAGE = "infoMessage" ;
    private boolean initialized = false;
    
    private String key;
    private int columncount;

    /**
     * list of column names and indices (0-based)
     */
    private HashMap <String,Integer> columns = new HashMap <String,Integer> ();

    /**
     * values for all columns after the key column.
     */

    private ArrayList <String> columndata = new ArrayList <String> ();
    private ConversionTable def;
    
      
    /**
     * Creates a new instance for one entry in the Conversion Table.
     * Everything is determined from the metadata of the result set (as JDBC provides).
     *@param def conversion table definition
     *@param md result set metadata
     */
    
    public ConversionTableEntry(ConversionTable def, ResultSetMetaData md) throws SQLException {
       this.def = def;
       // The key column is excluded. Example: a query with 3 columns gives columncount 2, and JDBC
       // columns 2 and 3 map to indices 0 and 1.
       columncount = md.getColumnCount() - 1;
       for (int i=1;i<=columncount;i++) {
          // A repeated column name maps to the last of its indices.
          columns.put(md.getColumnName (i+1), i - 1);
       }
    }
    
    /**
     * Creates a new Entry for a key that is not in the loaded table,
     * or for a conversion table that failed to load
    *@param def conversion table definition
     *@param key id for which the value was requested.
     */
    public ConversionTableEntry(ConversionTable def, String key) {
     // Placeholder entry: it holds no values and stays uninitialized.
     this.def = def;
     this.key = key;  
     columncount = 0;
    }

    /**
     * Finishes initialization by filling column values for one row.
     */

    public void init (ResultSet rs)  throws SQLException {
        // The key is the first column as text. SQL NULL gives a null key.
        key = Objects.toString(rs.getObject(1), null);
        StringBuffer values = new StringBuffer ("[ \"" + key +  "\"");
        for (int i=1;i<=columncount;i++) {
         // SQL NULL values are stored as null, so getValue can return null.
         String val = Objects.toString(rs.getObject(i+1), null);
         values.append(" | \"" +  val + "\"");
         columndata.add(val);
        }
        values.append(" ]");
        log.debug (values.toString());
        initialized = true;
    }
    
    /**
     *  Returns the key value of this ConversionTableEntry
     */
    
    public String getKey () {
        return key;
    }
    
    /**
     *  Returns the value of this ConversionTableEntry
     */

    public String getValue () {
     return getValue(0);
    }
    
    /**
     *  Returns the value of the specified column
     */
    
    public String getValue (int columnIndex) {
        // Throws IndexOutOfBoundsException past the last value column. Example: a query returning
        // only the key column makes getValue() throw.
        return columndata.get(columnIndex);
    }

    /**
     *  Returns the value of the specified column
     */
    
    public String getValue (String columnName) {
        if (columnName == null) {
          return getValue();
        }
        Integer colindex = columns.get (columnName);
        if (colindex == null) {
            // An unknown name returns a message, for example "No such column in this Conversion
            // Table: MyTable.Foo".
            return NO_SUCH_COLUMN + def.getName() + "." + columnName;
        }
        return getValue(colindex);
    }


    /**
     * Returns the default value for this Conversion Table
     */
    
    public String getDefaultValue() {
        if (def.getDefaultValue() == null) {
          // Example: "Key Not Found (and no default specified): Foo".
          return KEY_NOT_FOUND_AND_NO_DEFAULT_MESSAGE + key;
        } else {
            return def.getDefaultValue();
        }
    }

    /**
     * Returns the message defined for when the table is not loaded
     */
    
    public String getTableNotLoadedValue() {
        // A null or unrecognised setting falls to the last branch, which returns a message naming
        // the setting.
        String wtnl =  def.getValueWhenTableNotLoaded();
        if (MESSAGE.equals(wtnl)) {
            return TABLE_NOT_LOADED_MESSAGE + def.getName();
        } else if (EMPTY.equals(wtnl)) {
            return "";
           } else if (DEFAULT.equals(wtnl)) {
               return getDefaultValue();
              } else  {
                return "Unknown value for valueWhenTableNotLoaded: " + def.getValueWhenTableNotLoaded();
        }
   }
    
    /**
     * Returns true if the entry has been filled from a result set row.
     */
    
    public boolean isInitialized() {
        return initialized;
    }
   
    
    
}
