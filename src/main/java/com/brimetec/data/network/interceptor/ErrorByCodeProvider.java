package com.brimetec.data.network.interceptor;

/**
 * Returns a string for the given code. What the code means is up to implementations.
 */
public interface ErrorByCodeProvider {
    String provide(int code);
}
