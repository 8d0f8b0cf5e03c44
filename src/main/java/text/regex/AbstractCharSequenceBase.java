/*
 * Declares an empty abstract subclass of HorizontalMenuFiltersAdapter with no members of its own.
 */
package text.regex;

abstract class AbstractCharSequenceBase extends HorizontalMenuFiltersAdapter
{
}
