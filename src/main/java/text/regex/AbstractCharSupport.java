/*
 * Declares an empty abstract subclass of AbstractCharBase, which AbstractCharCore extends in turn.
 */
package text.regex;

abstract class AbstractCharSupport extends AbstractCharBase
{

}
