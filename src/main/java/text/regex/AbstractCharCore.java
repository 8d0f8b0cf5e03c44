/*
 * Declares an empty abstract subclass of AbstractCharSupport that adds no members of its own.
 */
package text.regex;

abstract class AbstractCharCore extends AbstractCharSupport
{

}
