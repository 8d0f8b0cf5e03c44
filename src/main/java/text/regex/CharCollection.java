package text.regex;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;

/**
 * Combines a raw Collection with Sg.a_2 and adds no members.
 */
public interface CharCollection extends Collection, KMappedMarker
{

}
