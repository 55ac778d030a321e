/*
 * Declares a request for the error code list and a callback that receives either the list or a
 * failure.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.bean.ErrorCode;

import java.util.List;

public interface ErrorCodeContract
{
	public void queryErrorCodes();
	
	public interface ErrorCodeCallback
	{
		public void onErrorCodesLoaded(List<ErrorCode> errorCodes);
		public void onLoadFailed();
	}
}
