/*
 * Fetches the error code list and passes it straight to the callback. queryErrorCodes sends the
 * request with no extra request data. onSuccess hands over the parsed list unchanged, and
 * onFailure signals failure without any error details.
 */
package com.lordavo.rccsec.module.mycar.model;

import com.lordavo.rccsec.base.BaseComponent;
import com.lordavo.rccsec.bean.ErrorCode;

import java.util.List;
import java.util.Map;

import api.ApiCallback;
import api.ApiException;

public class ErrorCodeModel extends BaseComponent implements ErrorCodeContract, ApiCallback
{
	private ErrorCodeCallback callback;
	
	public ErrorCodeModel(ErrorCodeCallback callback)
	{
		this.callback = callback;
	}
	
	@Override
	public void queryErrorCodes()
	{
		apiManager.getErrorCodes(null, this);
	}

	@Override
	public void onSuccess(Map rawReq, Object parsedResp)
	{
		// The API layer must parse this reply into a list of ErrorCode; any other type fails the
		// cast.
		List<ErrorCode> errorCodes = (List<ErrorCode>) parsedResp;
		callback.onErrorCodesLoaded(errorCodes);
	}

	@Override
	public void onFailure(Map rawReq, ApiException err)
	{
		callback.onLoadFailed();
	}

}
