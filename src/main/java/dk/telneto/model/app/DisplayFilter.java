/*
 * Named transformation that takes the app data and returns a Data to display.
 */
package dk.telneto.model.app;

public interface DisplayFilter {
    public Data filter(Data data);
    
    public String getName();
}
