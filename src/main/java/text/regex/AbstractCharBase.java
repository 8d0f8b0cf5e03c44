/*
 * Declares an empty abstract subclass of DefaultItemsProviders that adds no members.
 */
package text.regex;

abstract class AbstractCharBase extends DefaultItemsProviders
{
}
