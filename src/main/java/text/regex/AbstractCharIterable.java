/*
 * Declares a public abstract subclass of PromoZoneAdapter that adds no members.
 */
package text.regex;

public abstract class AbstractCharIterable extends PromoZoneAdapter {
	
}
