/*
 * Abstract source of a Transformations value, which subclasses supply through getResult.
 */
package app.create;

public abstract class ResultProvider {

    public abstract Transformations getResult();
}
