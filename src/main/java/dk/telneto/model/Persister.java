/*
 * Pluggable storage back end for objects that are persisted separately. It takes a parameter
 * string and saves and loads objects by filename, with "smart" variants that also take a
 * directory. Loading needs the class to produce. The prompt methods take a parent AWT component, a
 * header, a directory and a filename, and return a string.
 */
package dk.telneto.model;

import java.awt.Component;

public interface Persister {
    public String getParams();
    public void setParams(String params);
    public void saveSmart(SeparatePersistable obj,String filename,String dirname) throws ModelException;
    public void saveSmart(SeparatePersistable obj,String dirname) throws ModelException;
    public SeparatePersistable loadSmart(String filename,Class<? extends SeparatePersistable> cls,String dirname) throws ModelException;
    public void save(SeparatePersistable obj,String filename) throws ModelException;
    public void save(SeparatePersistable obj) throws ModelException;
    public SeparatePersistable load(String filename,Class<? extends SeparatePersistable> cls) throws ModelException;
    public String promptLoad(Component parent,String header,String directory,String filename);
    public String promptSave(Component parent,String header,String directory,String filename);
}
