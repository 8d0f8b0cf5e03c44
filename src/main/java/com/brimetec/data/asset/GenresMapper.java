/*
 * Declares one operation that turns a list of genre strings into a single string.
 */
package com.brimetec.data.asset;

import java.util.List;

public interface GenresMapper {
    String map(List<String> genres);
}
