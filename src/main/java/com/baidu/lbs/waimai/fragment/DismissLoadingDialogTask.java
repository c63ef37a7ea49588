/*
 * Runnable that dismisses a fragment's loading dialog only if the dialog exists and is showing,
 * printing any exception instead of throwing it.
 */
package com.baidu.lbs.waimai.fragment;

final class DismissLoadingDialogTask implements Runnable
{
	private BaseFragment fragment;

	DismissLoadingDialogTask(BaseFragment f)
	{
		fragment = f;
	}

	@Override
	public final void run()
	{
		try
		{
			if ((fragment.loadingDialog != null) && (fragment.loadingDialog.isShowing()))
				fragment.loadingDialog.dismiss();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
