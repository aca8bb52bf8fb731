/*
 * HOME and NONE bracket the nine categories that NewsRetriever fetches.
 */
package com.talnedex.setopati.engine;

public enum NewsType {
	HOME, POLITICS, SOCIETY, BUSINESS, ART, SPORTS, SPECIAL, OPINION, BLOG, LITERATURE, NONE
}
