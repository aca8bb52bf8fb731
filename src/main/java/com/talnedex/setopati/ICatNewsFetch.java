/*
 * Callback reporting that one category's news was fetched in a language.
 */
package com.talnedex.setopati;

import com.talnedex.setopati.engine.NewsType;

public interface ICatNewsFetch 
{
	public void catNewsFetched(NewsType newsType,String lang);
}
