/*
 * Empty interface with no methods; implementing it only adds the type.
 */
package app.common2;

public interface Marker2
{
}
