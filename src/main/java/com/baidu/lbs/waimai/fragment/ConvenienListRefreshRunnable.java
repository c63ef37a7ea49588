/*
 * Runnable that reloads ConvenienListFragment by calling its startLoad with true each time it
 * runs.
 */
package com.baidu.lbs.waimai.fragment;

final class ConvenienListRefreshRunnable implements Runnable
{
    private ConvenienListFragment fragment;
    
    ConvenienListRefreshRunnable( final ConvenienListFragment fragment )
    {
        this.fragment = fragment;
    }
    
    @Override
    public final void run()
    {
        fragment.startLoad( true );
    }
}
