package com.network.name.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class Toasts {

	/**
	 * One shared Toast is created from the application context of the first context passed. Later calls replace its text
	 * instead of queueing new toasts.
	 */
	private static Toast toast;

	/**
	 * 弹出吐丝
	 */
	public static void show(final Context context, final String toastText) {
		if (context == null) {
			return;
		}
		// Null or empty text shows nothing.
		if (TextUtils.isEmpty(toastText)) // 减少空指针异常
			return;

		// Texts over 10 characters get LENGTH_LONG.
		boolean isLoogToast = toastText.length() > 10;
		int duration = isLoogToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
		if (null == toast) {
			toast = Toast.makeText(context.getApplicationContext(), toastText, duration);
			// Gravity is set only when the toast is first created.
			toast.setGravity(Gravity.CENTER, 0, 70);
		}
		toast.setDuration(duration);
		toast.setText(toastText);
		toast.show();
	}

	public static void show(Context context, int irString) {
		if (context == null) {
			return;
		}
		show(context, context.getString(irString));
	}



	/**
	 * 解析异常，弹出提示吐丝
	 *
	 * @param exp
	 *            异常
	 */
	public static void show(Context context, Exception exp) {
		if (context == null) {
			return;
		}
		show(context, exp, "系统异常");
	}

	/**
	 * 解析异常，弹出提示吐丝
	 *
	 * @param exp
	 *            异常
	 */
	public static void show(Context context, Exception exp, String def) {
		if (context == null) {
			return;
		}
		// Falls back to def when the exception gives no formatted message.
		show(context, formatError(exp, def));
	}

	/**
	 * 解析异常，弹出提示吐丝
	 *
	 * @param exp
	 *            异常
	 * @param defResid
	 *            如果获取不到异常信息，显示的默认字符串资源id
	 */
	public static void show(Context context, Exception exp, int defResid) {
		if (context == null) {
			return;
		}
		show(context, formatError(exp, context.getString(defResid)));
	}

	/**
	 * 解析异常获取异常描述
	 *
	 * @param exp
	 *            异常
	 * @param defMsg
	 *            如果为获取到异常描述，返回的默认字符串
	 * @return 异常描述或默认字符串
	 */
	public static String formatError(Exception exp, String defMsg) {
		// Returns defMsg when the exception gives no message, including an empty one.
		String msg = formatError(exp);
		if (!TextUtils.isEmpty(msg))
			return msg;
		return defMsg;
	}

	/**
	 * 解析异常并获取提示消息
	 *
	 * @param exp
	 *            异常
	 * @return 异常消息
	 */
	public static String formatError(Exception exp) {
		String handMsg = null;
		// Only exceptions implementing FormattedException yield a message. Any other exception, or
		// null, gives null.
		if (exp instanceof Toasts.FormattedException) {
			handMsg = ((Toasts.FormattedException) exp).formatError();
		}
		return handMsg;
	}

	/**
	 * 防止竟然有人去new这个工具类
	 */
	private Toasts() {
	}

	/**
	 * 可格式化的异常
	 *
	 */
	public interface FormattedException {

		/**
		 * 格式化异常用以Toasts提示
		 *
		 * @return 格式化后的消息
		 */
		String formatError();
	}
}
