/*
 * Runs the app's server requests on a small background thread pool and hands each result back to
 * the caller's listener on the thread that built this object. Each public request method submits a
 * Runnable that calls the matching IApiService method, most of them with the current session
 * token. The result goes through sentMessage, and any exception through handleException, into an
 * ApiResponse that an Android Message carries to ResponseHandler, which calls onSuccess or onFail.
 * The token and user name are shared mutable state: login and adminLogin set and store them,
 * logout clears them, and each token-based request reads the token when its task runs, not when it
 * is submitted. Up to three requests run at once, so callbacks can arrive in a different order
 * from the calls.
 */
package com.lordavo.rccsec.api.impl;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lordavo.log.Logger;
import com.lordavo.rccsec.RccApplication;
import com.lordavo.rccsec.api.ApiException;
import com.lordavo.rccsec.api.IApiListener;
import com.lordavo.rccsec.api.IApiManager;
import com.lordavo.rccsec.api.IApiService;
import com.lordavo.rccsec.pojo.AutoGpsInfo;
import com.lordavo.rccsec.pojo.BaiduWeatherList;
import com.lordavo.rccsec.pojo.CarBrand;
import com.lordavo.rccsec.pojo.CarInfo;
import com.lordavo.rccsec.pojo.CarObd;
import com.lordavo.rccsec.pojo.CarSeries;
import com.lordavo.rccsec.pojo.CarServiceStore;
import com.lordavo.rccsec.pojo.CarStatus;
import com.lordavo.rccsec.pojo.CarSubSeries;
import com.lordavo.rccsec.pojo.CarUserInfo;
import com.lordavo.rccsec.pojo.Cities;
import com.lordavo.rccsec.pojo.DaysWthDetails;
import com.lordavo.rccsec.pojo.DeviceInfo;
import com.lordavo.rccsec.pojo.Drives;
import com.lordavo.rccsec.pojo.ErrInfo;
import com.lordavo.rccsec.pojo.ErrorCode;
import com.lordavo.rccsec.pojo.HealthState;
import com.lordavo.rccsec.pojo.InspectionState;
import com.lordavo.rccsec.pojo.InsuranceState;
import com.lordavo.rccsec.pojo.LastDaysWeather;
import com.lordavo.rccsec.pojo.LoginResponse;
import com.lordavo.rccsec.pojo.MaintainCycle;
import com.lordavo.rccsec.pojo.MaintainState;
import com.lordavo.rccsec.pojo.NewsDetails;
import com.lordavo.rccsec.pojo.NewsList;
import com.lordavo.rccsec.pojo.NewsTop;
import com.lordavo.rccsec.pojo.NewsType;
import com.lordavo.rccsec.pojo.RccMessage;
import com.lordavo.rccsec.pojo.RemindInfo;
import com.lordavo.rccsec.pojo.RemindResponse;
import com.lordavo.rccsec.pojo.RequestInfo;
import com.lordavo.rccsec.pojo.Rules;
import com.lordavo.rccsec.pojo.SubscribeInfo;
import com.lordavo.version.UpdataInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ApiManagerImpl implements IApiManager {

	/**
	 * Keys in the default SharedPreferences for the session. Both login and adminLogin write to
	 * these same two keys.
	 */
	private static final String CUR_TOKEN = "ApiManagerImpl.cur_token";
	private static final String CUR_USER = "ApiManagerImpl.cur_user";
	private static final Logger logger = Logger.getLog(ApiManagerImpl.class);
	
	/**
	 * Starts as "" rather than null, so a request sent before any login passes an empty token to
	 * the service.
	 */
	private String token = "";
	/**
	 * Name of the account the current token belongs to. Login and adminLogin set it, and logout
	 * clears it.
	 */
	private String user;
	
	/**
	 * Does the actual network work. Every call to it in this class runs inside a pool task, never
	 * on the caller's thread.
	 */
	private IApiService apiService;
	private Executor executor;
	/**
	 * Carries ApiResponse envelopes from pool threads to the thread that constructed this object.
	 */
	private Handler handler;
	
	private Preference preference;
	private SharedPreferences sharedPreferences;
	
	/**
	 * Must run on a thread that has a Looper, normally the main thread, because the handler
	 * created below binds to the current thread's Looper. RccApplication.context must already be
	 * set.
	 */
	public ApiManagerImpl() {
		apiService = new ApiServiceImpl();
		// At most 3 tasks run at once and further requests wait in an unbounded queue until a
		// thread is free. Core and maximum size are both 3, so the 30 second
		// keep-alive never shrinks the pool.
		executor = new ThreadPoolExecutor(3, 3, 30, 
				TimeUnit.SECONDS, 
				new LinkedBlockingQueue<Runnable>(), 
				new ThreadPoolExecutor.DiscardPolicy());
		// Created with no Looper argument, so it uses the constructing thread's Looper. Every
		// onSuccess and onFail call therefore runs on that thread, usually the UI thread.
		handler = new ResponseHandler();
		preference = new Preference(RccApplication.context);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RccApplication.context);
		// The stored token and user are restored here. If none were stored, token stays "" and
		// user becomes "" until a login succeeds.
		if(null != sharedPreferences) {
			token = sharedPreferences.getString(CUR_TOKEN, "");
			user = sharedPreferences.getString(CUR_USER, "");
		}
	}
	
	/**
	 * Logs in on a pool thread. On success it replaces and stores the session token, then notifies
	 * the listener. On any failure the token and user keep their old values.
	 */
	@Override
	public void login(final String username, final String password, final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					LoginResponse loginResponse = apiService.login(username, password);
					// If the service returns null, getToken throws a NullPointerException before
					// anything is assigned. The catch then reports it as an ApiException with code
					// -3. Requests already queued read the token only when they run, so callers
					// should wait for onSuccess before sending token-based requests.
					token = loginResponse.getToken();
					user = username;
					// The token is stored so that a later construction restores it.
					SharedPreferences.Editor editor = sharedPreferences.edit();
					if(null != editor) {
						editor.putString(CUR_TOKEN, token);
						editor.putString(CUR_USER, username);
						// commit blocks until the write is done. That is acceptable because this
						// code runs on a pool thread, not the UI thread.
						editor.commit();
					}
					if(null != apiListener) {
						// The listener is told only after the token is assigned and stored, so a
						// request issued from onSuccess already uses the new token.
						sentMessage(loginResponse, tag, apiListener);
					}
				} catch(Exception e) {
					logger.e("API操作出错", e);
					// String.valueOf makes a null exception message print as "null" instead of
					// failing the concatenation.
					Log.i("devlog", "ApiManagerImpl.java.......login()......e.msg = "+String.valueOf(e.getMessage()));
					// Reports the failure through the handler, or does nothing if no listener was
					// given.
					handleException(tag, apiListener, e);
				}
			}
		});
	}
	
	@Override
	public void logout(String username, Map tag, IApiListener apiListener) {
		token = "";
		user = "";
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if(null != editor) {
			// Storing "" means the next construction restores an empty token, just as on a first
			// start.
			editor.putString(CUR_TOKEN, token);
			editor.putString(CUR_USER, username);
			editor.commit();
		}
	}
	

	@Override
	public String token(String username) {
		return token;
	}

	@Override
	public void gpsTrack(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					AutoGpsInfo carStatus = apiService.gpsTrack(token);
					if(null != apiListener) {
						sentMessage(carStatus, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
				
			}
		});
	}

	@Override
	public void gpsHistory(final int startGpsInfoAt, final int endGpsInfoAt, final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<AutoGpsInfo> autoGpsInfoList = apiService.gpsHistory(token, startGpsInfoAt, endGpsInfoAt);
					if(null != apiListener) {
						sentMessage(autoGpsInfoList, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void messages(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					List<RccMessage> rccMessageList = apiService.messages(token);
					if(null != apiListener) {
						sentMessage(rccMessageList, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void errorCodes(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<ErrorCode> errorCodes = apiService.errorCodes(token);
					if(null != apiListener) {
						sentMessage(errorCodes, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void deviceInfo(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					DeviceInfo deviceInfo = apiService.deviceInfo(token);
					if(null != apiListener) {
						sentMessage(deviceInfo, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void oilAnalyze(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<Drives> driveList = apiService.oilAnalyze(token);
					if(null != apiListener) {
						sentMessage(driveList, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void carInfo(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					CarInfo carInfo = apiService.carInfo(token);
					if(null != apiListener) {
						sentMessage(carInfo, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void obdInfo(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {		
			@Override
			public void run() {
				try {
					CarObd carObd = apiService.obdInfo(token);
					// This log line runs before the listener check. If the service returns null,
					// getUserId throws and the request reaches onFail with code -3 instead of
					// onSuccess with null.
					Log.i("apimanager", "userid" +carObd.getUserId());
					if(null != apiListener) {
						sentMessage(carObd, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void storeInfo(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {
					CarServiceStore carServiceStore = apiService.storeInfo(token);
					if(null != apiListener) {
						sentMessage(carServiceStore, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}	
			}
		});
	}

	@Override
	public void modifyPwd(final String oldPwd, final String newPwd, final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {
					// The returned string is delivered through onSuccess, not onFail. Only a
					// thrown exception reaches onFail, so the listener must inspect the string
					// itself.
					String err = apiService.modifyPwd(token, oldPwd, newPwd);
					if(null != apiListener) {
						sentMessage(err, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}	
			}
		});
	}

	@Override
	public void addHidePlan(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					int hidePlanId = apiService.addHidePlan(token);
					if(null != apiListener) {
						// The int is autoboxed to Integer, which is the type the listener receives
						// as its response.
						sentMessage(hidePlanId, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}	
			}
		});
	}

	@Override
	public void cancelHidePlan(final int id, final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {
					// The call returns nothing. The success message therefore carries a null
					// response.
					apiService.cancelHidePlan(token, id);
					if(null != apiListener) {
						// A null response still counts as success, because ResponseHandler checks
						// only apiException, which stays null here.
						sentMessage(null, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void remindService(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					// Delivers the RemindResponse object as the service returns it.
					RemindResponse remindResponse = apiService.remindService(token);
					if(null != apiListener) {
						sentMessage(remindResponse, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void healthService(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {
					// Passed on as is, so the listener may receive a null Integer if the service
					// returns one.
					Integer health = apiService.healthInfo(token);
					if(null != apiListener) {
						sentMessage(health, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}
	
	
	/**
	 * 向IApiListener发送消息
	 * @param response
	 * @param tag
	 * @param apiListener
	 */
	private void sentMessage(Object response, Map tag, IApiListener apiListener) {
		// Builds the envelope ResponseHandler expects. apiException is left null, which is how the
		// handler recognizes success, so response itself may be null.
		ApiResponse apiResponse = new ApiResponse();
		apiResponse.tag = tag;
		apiResponse.apiListener = apiListener;
		apiResponse.response = response;
		Message message = new Message();
		message.obj = apiResponse;
		
		// sendMessage queues the message on the handler's Looper and returns at once. The pool
		// thread never waits for the listener to run.
		handler.sendMessage(message);
	}
	
	/**
	 * 发生异常后，向IApiListener发送异常消息
	 * @param tag
	 * @param apiListener
	 * @param e
	 */
	private void handleException(Map tag, IApiListener apiListener, Exception e) {
		// Without a listener nothing is posted, since ResponseHandler would otherwise call a
		// method on null.
		if(null == apiListener) {
			return;
		}
		ApiResponse apiResponse = new ApiResponse();
		apiResponse.tag = tag;
		apiResponse.apiListener = apiListener;
		
		// An ApiException keeps its own message and code. Any other exception is wrapped with code
		// -3: an IOException("timeout") becomes an ApiException with the message
		// "java.io.IOException: timeout" and code -3.
		if(e instanceof ApiException) {
			apiResponse.apiException = (ApiException) e;
		} else {
			apiResponse.apiException = new ApiException(e.toString(), -3);
		}
		
		Message message = new Message();
		message.obj = apiResponse;
		handler.sendMessage(message);
	}
	
	/**
	 * Runs on the constructing thread's Looper. It unpacks each ApiResponse and calls exactly one
	 * listener method per message.
	 */
	class ResponseHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object object = msg.obj;
			// Messages that do not carry an ApiResponse are ignored.
			if(object instanceof ApiResponse) {
				ApiResponse apiResponse = (ApiResponse) object;
				Map tag = apiResponse.tag;
				IApiListener apiListener = apiResponse.apiListener;
				Object response = apiResponse.response;
				ApiException apiException = apiResponse.apiException;
				// apiListener is not null-checked here. This relies on sentMessage and
				// handleException posting only when a listener exists.
				if(null == apiException) {
					apiListener.onSuccess(tag, response);
				} else {
					apiListener.onFail(tag, apiException);
				}
			}
		}
	}

	/**
	 * Plain holder passed through Message.obj. Its fields are written on a pool thread before
	 * sendMessage and read only on the handler thread afterwards. sentMessage sets response and
	 * handleException sets apiException, so at most one carries data.
	 */
	class ApiResponse {
		Map tag;
		IApiListener apiListener;
		Object response;
		ApiException apiException;
	}

	@Override
	public void getFenceStatus(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The int status is autoboxed to Integer before it is posted.
					int fenceStatus = apiService.getFenceStatus(token);
					if(null != apiListener) {
						sentMessage(fenceStatus, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void issueFence(final int radius, final Map tag,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					apiService.issueFence(token, radius);
					if(null != apiListener) {
						sentMessage(null, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void cancelFence(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// The call returns nothing. On success the listener gets a null response.
					apiService.cancelFence(token);
					if(null != apiListener) {
						sentMessage(null, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
    public void getAppVersion(final String type, final Map tag, final IApiListener apiListener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    UpdataInfo version = apiService.getAppVersion(type);
                    if(null != apiListener) {
                        sentMessage(version, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

	@Override
	public void illegalInfo(final String city, final String license,
			final String motor, final String carBody, final Map tag,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<Rules> rules = apiService.illegalInfo(token, city, license, motor, carBody);
					if(null != apiListener) {
						sentMessage(rules, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}	
			}
		});
	}


	@Override
	public void cities(final Map tag,final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<Cities> cities = apiService.cities();
					if(null != apiListener) {
						sentMessage(cities, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void updateBaiduUserid(final String userid, final Map tag,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					apiService.updateBaiduUserid(token, userid);
					if(null != apiListener) {
						sentMessage(null, tag, apiListener);
					}	
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

    @Override
    public void getNewsList(final int off, final int length, final int type,
                            final Map tag,
                            final IApiListener apiListener){
        executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<NewsList> list = apiService.newsList(off, length, type,token);
					if(null != apiListener) {
						sentMessage(list, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
    }

    @Override
    public void getNewsDetails(final int postId,final Map tag,
                               final IApiListener apiListener){

        // postId and the token are passed in that order. The NewsDetails result is delivered as
        // returned.
        executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					NewsDetails details = apiService.newsInfo(postId,token);
					if(null != apiListener) {
						sentMessage(details, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
    }

    @Override
    public void getNewsTop(final Map tag,
                           final IApiListener apiListener){

        // Delivers the list of NewsTop entries that the service returns for the current token.
        executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					List<NewsTop> newsTops = apiService.newstops(token);
					if(null != apiListener) {
						sentMessage(newsTops, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});

    }

    @Override
    public void getNewsType(final Map tag,
                            final IApiListener apiListener){

        // Sends no session token. The type list is delivered as the service returns it.
        executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					List<NewsType> newsType = apiService.newstype();
					if(null != apiListener) {
						sentMessage(newsType, tag, apiListener);
					}	
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
    }

    @Override
    public void getSOSList(final Map tag,
                           final IApiListener apiListener){

        // Delivers the list of RequestInfo entries that the service returns for the current token.
        executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					List<RequestInfo> requestInfos = apiService.getSOSList(token);
					if(null != apiListener) {
						sentMessage(requestInfos, tag, apiListener);
					}	
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
    }

    @Override
    public void getUserInfoByDevice(final String deviceId,final Map tag,
                                    final IApiListener apiListener){

        // Looks up a user by device id with the current token. A null result is passed on as is.
        executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					CarUserInfo carUserInfo = apiService.getUserInfoByDevice(token,deviceId);
					if(null != apiListener) {
						sentMessage(carUserInfo, tag, apiListener);
					}	
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
    }

    @Override
    public void getUserInfoByLicense(final String license,final Map tag,
                                     final IApiListener apiListener){

        // Same lookup as getUserInfoByDevice, keyed by the license string instead.
        executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					CarUserInfo info = apiService.getUserInfoByLicense(token, license);
					if(null != apiListener) {
						sentMessage(info, tag, apiListener);
					}	
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
    }

    @Override
    public void getCarLocation(final String deviceId,final Map tag,
                               final IApiListener apiListener){
        // Delivers the AutoGpsInfo object for the given device id as the service returns it.
        executor.execute(new Runnable() {

			@Override
			public void run() {
				try {
					AutoGpsInfo gpsInfo = apiService.getCarLocation(token, deviceId);
					if(null != apiListener) {
						sentMessage(gpsInfo, tag, apiListener);
					}	
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
    }

    @Override
    public void getErrList(final Map tag, final IApiListener apiListener){
        // The result uses the same RequestInfo type as the SOS, rollover and impact lists.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<RequestInfo> errList = apiService.getErrList(token);
                    if(null != apiListener) {
                        sentMessage(errList, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void getErrDetail(final String id,final Map tag, final IApiListener apiListener){
        // The id string goes to the service unchanged and the list of ErrInfo is delivered as
        // returned.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<ErrInfo> errList = apiService.getErrDetail(token, id);
                    if(null != apiListener) {
                        sentMessage(errList, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void getMaintainList(final Map tag, final IApiListener apiListener){
        // Delivers a single MaintainState object rather than a list.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    MaintainState maintainState = apiService.getMaintainList(token);
                    if(null != apiListener) {
                        sentMessage(maintainState, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void getInsuranceList(final Map tag, final IApiListener apiListener){
        // Delivers a single InsuranceState object as the service returns it.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    InsuranceState insuranceState = apiService.getInsuranceList(token);
                    if(null != apiListener) {
                        sentMessage(insuranceState, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void getInspectionList(final Map tag, final IApiListener apiListener){
        // Delivers a single InspectionState object as the service returns it.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    InspectionState inspectionState = apiService.getInspectionList(token);
                    if(null != apiListener) {
                        sentMessage(inspectionState, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void getHealthList(final Map tag, final IApiListener apiListener){
        // Delivers a single HealthState object as the service returns it.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    HealthState healthState = apiService.getHealthList(token);
                    if(null != apiListener) {
                        sentMessage(healthState, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void getRolloverList(final Map tag, final IApiListener apiListener){
        // Delivers the list of RequestInfo entries that the service returns for the current token.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<RequestInfo> rollovers = apiService.getRolloverList(token);
                    if(null != apiListener) {
                        sentMessage(rollovers, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void getImpactList(final Map tag, final IApiListener apiListener){
        // Delivers the list of RequestInfo entries that the service returns for the current token.
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<RequestInfo> impacts = apiService.getImpactList(token);
                    if(null != apiListener) {
                        sentMessage(impacts, tag, apiListener);
                    }
                } catch (Exception e) {
                    logger.e("API操作出错", e);
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

	@Override
	public void adminLogin(final String username, final String password,
			final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					LoginResponse loginResponse = apiService.adminLogin(username, password);
					token = loginResponse.getToken();
					user = username;
					SharedPreferences.Editor editor = sharedPreferences.edit();
					if(null != editor) {
						editor.putString(CUR_TOKEN, token);
						editor.putString(CUR_USER, username);
						editor.commit();
					}
					if(null != apiListener) {
						sentMessage(loginResponse, tag, apiListener);
					}
				} catch(Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getRemindList(final String off, final String length, final String type,
								final Map tag, final IApiListener apiListener) {
		// The paging and type values are passed as strings, with the token last, matching the
		// service's argument order.
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {					
					List<RemindInfo> remindInfos = apiService.getRemindList(off, length, type, token);
					if(null != apiListener) {
						sentMessage(remindInfos, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});
	}

	@Override
	public void getWeatherInfo(final String location, final String output, final String ak,
								final Map tag, final IApiListener apiListener) {
		// Sends no session token. The location, output and ak strings are passed through
		// unchanged.
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {				
					List<BaiduWeatherList> weatherLists = apiService.baiduWeather(location, output, ak);
					if(null != apiListener) {
						sentMessage(weatherLists, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});
	}

	@Override
	public void getCurrWeather(final String city, final Map tag, final IApiListener apiListener) {		
		// Sends no session token. The city string alone selects the weather returned.
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {					
					DaysWthDetails daysWthDetails = apiService.currWeather(city);
					if(null != apiListener) {
						sentMessage(daysWthDetails, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});
	}

	@Override
	public void getDaysWeather(final String city, final Map tag,
			final IApiListener apiListener) {
		// Like getCurrWeather but returns a LastDaysWeather object for the city.
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {					
					LastDaysWeather lastDaysWeather = apiService.daysWeather(city);
					if(null != apiListener) {
						sentMessage(lastDaysWeather, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});
		
	}

	@Override
	public void setPushConfig(final long push_config, final Map tag, final IApiListener apiListener) {
		// The long value goes to the server unchanged. Success carries a null response.
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {					
					apiService.setPushConfig(token, push_config);
					if(null != apiListener) {
						sentMessage(null, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});		
	}

	@Override
	public void getPushConfig(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {					
					long pushConfig = apiService.getPushConfig(token);
					if(null != apiListener) {
						// The long is autoboxed to Long, which is what the listener receives.
						sentMessage(pushConfig, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});		
	}

	@Override
	public void getCentralInfo(final Map tag, final IApiListener apiListener) {
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {	
					// The service call is named central, and its CarStatus result is delivered
					// unchanged.
					CarStatus carStatus = apiService.central(token);
					if(null != apiListener) {
						sentMessage(carStatus, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});
	}

	@Override
	public void getMaintainCycle(final String mileage, final Map tag, final IApiListener apiListener) {
		// The mileage is a string and the token comes last, matching the service's argument order.
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<MaintainCycle> carMaintenance = apiService.maintainItems(mileage, token);
					if(null != apiListener) {
						sentMessage(carMaintenance, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void getLocShareUrl(final double lon, final double lat, final String addr, final Map tag,
			final IApiListener apiListener) {
		// The coordinates and address go to the service unchanged. The returned string is
		// delivered through onSuccess.
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {	
					String msg = apiService.getLocShareUrl(token, lon, lat, addr);
					if(null != apiListener) {
						sentMessage(msg, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});
	}

	@Override
	public void startNavigation(final String sid, final Map tag, final IApiListener apiListener) {
		// The sid string goes to the service with the token. Success carries no data.
		executor.execute(new Runnable() {			
			@Override
			public void run() {
				try {	
					apiService.startNavigation(token, sid);
					if(null != apiListener) {
						sentMessage(null, tag, apiListener);
					}
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}				
			}
		});
	}

	@Override
	public void subscribe(final String bookAt, final String content, final Map tag,
			final IApiListener apiListener) {
		// The returned string is delivered through onSuccess. Only a thrown exception counts as
		// failure.
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					String result = apiService.subscribe(token, bookAt, content);
					if(null != apiListener) {
						sentMessage(result, tag, apiListener);
					}
					
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}	
			}
		});
	}

    @Override
    public void getSubscribeItems(final Map tag, final IApiListener apiListener){
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // Always requests with the fixed arguments 0 and 20, which the caller cannot
                    // change.
                    List<SubscribeInfo> subscribeInfos = apiService.getSubscribeItems(token,0,20);
                    if(null != apiListener) {
                        sentMessage(subscribeInfos, tag, apiListener);
                    }
                } catch (Exception e) {
                    // Unlike most methods here, failures are not written to the logger. They reach
                    // only the listener.
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

    @Override
    public void deleteSubscribeItems(final String bookids, final Map tag, final IApiListener apiListener){
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // bookids goes to the service as a single string, unchanged. Failures here are
                    // also not logged.
                    apiService.deleteSubscribeItems(token,bookids);
                    if(null != apiListener) {
                        sentMessage(null, tag, apiListener);
                    }
                } catch (Exception e) {
                    handleException(tag, apiListener, e);
                }
            }
        });
    }

	@Override
	public void feedBack(final String content, final String email,
			final String number, final Map tag, final IApiListener apiListener) {
		// The three strings go to the service with the token and are not validated here.
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					apiService.feedBack(token, content, email, number);
					if(null != apiListener) {
						sentMessage(null, tag, apiListener);
					}		
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void GetCarBrandList(final Map tag, final IApiListener apiListener) {
		// Sends no session token, so brands can be listed before login.
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<CarBrand> carBrands = apiService.carBrandList();
					if(null != apiListener) {
						sentMessage(carBrands, tag, apiListener);
					}					
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void updateInsurance(final String brandSeries,
			final float carPrice, final int carAge,
			final int lastYearInsuranceNum, final float compulsory_insurance,
			final float tpl_insurance, final float loss_danger_insurance,
			final float stolen_insurance, final float glass_insurance,
			final float self_ignition_insurance, final float no_pay_insurance,
			final float driver_insurance, final float passenger_insurance,
			final float indemnity_insurance, final Map tag,
			final IApiListener apiListener) {
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					apiService.insurance(brandSeries, carPrice, carAge, 
							lastYearInsuranceNum, 
							compulsory_insurance, 
							tpl_insurance, 
							loss_danger_insurance, 
							stolen_insurance, 
							glass_insurance, 
							self_ignition_insurance, 
							no_pay_insurance, 
							driver_insurance, 
							passenger_insurance, 
							indemnity_insurance, 
							token);
					if(null != apiListener) {
						sentMessage(null, tag, apiListener);
					}		
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void GetCarSeriesList(final int brandid, final Map tag,
			final IApiListener apiListener) {
		// Sends no session token. The brand id is passed through unchanged.
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<CarSeries> carSeries = apiService.carSeriesList(brandid);
					if(null != apiListener) {
						sentMessage(carSeries, tag, apiListener);
					}					
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}

	@Override
	public void GetCarSubSeriesList(final int seriesid, final Map tag,
			final IApiListener apiListener) {
		// Sends no session token. The series id is passed through unchanged.
		executor.execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					List<CarSubSeries> carSubSeries = apiService.carSubSeriesList(seriesid);
					if(null != apiListener) {
						sentMessage(carSubSeries, tag, apiListener);
					}					
				} catch (Exception e) {
					logger.e("API操作出错", e);
					handleException(tag, apiListener, e);
				}
			}
		});
	}
	


}
