package text.regex;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.util.Collection;

/**
 * Combines a raw Collection with KMappedMarker and adds no members.
 */
public interface CharCollection extends Collection, KMappedMarker
{

}
