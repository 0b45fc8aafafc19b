/*
 * Empty marker interface; it declares no methods for an implementer to supply.
 */
package data;

public interface DataSource {
}
