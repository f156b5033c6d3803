/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package app.common2;

public class Placeholder {
}
