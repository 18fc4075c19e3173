/*
 * Checked exception for model errors, carrying a message and optionally the underlying cause.
 */
package dk.telneto.model;

public class ModelException extends Exception {
    private static final long serialVersionUID = 1L;

    public ModelException(String msg) {
        super(msg);
    }

    public ModelException(String msg,Throwable t) {
        super(msg,t);
    }
}
