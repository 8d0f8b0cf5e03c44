/*
 * Declares a subclass that adds no members, inheriting all behavior from BaseDefaults.
 */
package app.core2;

public class AppDefaults extends BaseDefaults{
}
