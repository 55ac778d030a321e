/*
 * Maps numeric error codes to Chinese messages for display to users. The table is filled once in a
 * static initializer. Lookups go through getErrorMessage, which falls back to a generic text
 * carrying the code. Several codes share the same network-failure text, and the keys range from -3
 * to 2009.
 */
package app.service;

import android.util.SparseArray;

/**
 * <p>需要显示给用户的错误字符串</p>
 */
public class ErrorMessages {
	
	/**
	 * Public and mutable, so callers can add or replace entries at runtime; getErrorMessage reads
	 * whatever the array holds at call time.
	 */
	public static SparseArray<String> messages ;
	
	static{
		// SparseArray keeps int keys without boxing; the 1001 is only an initial capacity, not a
		// bound on which codes are allowed.
		messages = new SparseArray<String>(1001);
		
		messages.put(-1, "网络不给力，请检查您的网络");
		messages.put(-2, "协议出错");
		messages.put(-3, "命令响应超时");
		messages.put(0, "网络异常，请检查您的网络");
		messages.put(1000, "网络异常，请检查您的网络");
		messages.put(1001, "网络异常，请检查您的网络");
		messages.put(1002, "网络异常，请检查您的网络");
		messages.put(1003, "网络异常，请检查您的网络");
		messages.put(1004, "已是最新版本");
		messages.put(1005, "获取分类数据为空");
		messages.put(1006, "网络异常，请检查您的网络");
		messages.put(1007, "网络异常，请检查您的网络");
		messages.put(1008, "网络异常，请检查您的网络");
		messages.put(1009, "获取的报道不存在");
		messages.put(1010, "获取知识列表为空");
		messages.put(1011, "获取的小知识为空");
		messages.put(1012, "删除收藏时，参数传递错误");
		messages.put(1013, "收藏时，参数传递错误");
		messages.put(1014, "网络异常，请检查您的网络");
		messages.put(1015, "没有更多");
		messages.put(1016, "获取同步站点信息参数传递有误");
		messages.put(1017, "该同步站点不存在");
		messages.put(1018, "同步参数传递有误");
		messages.put(1019, "同步的文章不存在");
		messages.put(1020, "同步绑定参数传递有误");
		messages.put(1021, "同步绑定入库出错");
		messages.put(1022, "用户已绑定");
		messages.put(1023, "获取紧急推送消息出错");
		messages.put(1024, "获取常规推送消息出错");
		messages.put(1025, "没有消息需要推送");
		messages.put(1026, "记录用户设备信息出错");
		messages.put(1027, "记录用户设备参数传递出错");
		messages.put(1028, "同步站点不存在");
		messages.put(1029, "反馈参数传递出错");
		messages.put(1030, "反馈数据新增出错");
		messages.put(1031, "已经收藏该报道");
		messages.put(1032, "判断是否收藏时参数传递错误");
		messages.put(2000, "权限验证错误，没有登录或登录超时");
		messages.put(2001, "获取auth失败");
		messages.put(2002, "用户名或密码为空");
		messages.put(2003, "用户名过短或过长");
		messages.put(2004, "密码过短或过长");
		messages.put(2005, "抱歉，用户名仅限于字母、数字、下划线或邮箱符号");
		messages.put(2006, "该用户名已被注册");
		messages.put(2007, "该用户不存在，或者已被删除");
		messages.put(2008, "密码错误");
		messages.put(2009, "网络异常，请检查您的网络");
	}
	
	public static String getErrorMessage(int code){
		String result = messages.get(code);
		// A missing or empty entry yields the fallback; for example, code 3000 returns
		// "未知错误:3000", while 1004 returns its stored message.
		if(result == null || result.length() == 0){
			return "未知错误:" + code;
		}
		return result;
	}
}
