/*
 * Stand-in for BRVAH 3's LoadMoreModule: an adapter that implements it gets a load-more module.
 */
package com.chad.library.adapter.base.module;

public interface LoadMoreModule {
}
