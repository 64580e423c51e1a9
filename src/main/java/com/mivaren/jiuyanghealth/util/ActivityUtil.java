/*
 * Static helpers shared across screens: a process-wide follow flag, a cache of live activities
 * that can be finished in bulk, launch shortcuts by class or class name, a login check backed by
 * the stored token preference, span styling for TextView text, and URL routing for scan results.
 * The activity cache is filled by pushActivity and emptied only by removeActivity;
 * clearAllActivity finishes cached activities but leaves them in the list. Logging out ties these
 * together: it blanks the stored credentials, finishes every cached activity, then opens the
 * account login screen.
 */
package com.mivaren.jiuyanghealth.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaren.jiuyanghealth.activity.NewWebActivity;
import com.mivaren.jiuyanghealth.activity.account.LoginForAccountActivity;
import com.mivaren.jiuyanghealth.activity.base.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
	/**
	 * 判断用户是否关联
	 */
	private static boolean isFollow;

	/**
	 * Returns whatever setIsFollow last stored, false before any call; the value is static and so
	 * shared by every caller in the process.
	 */
	public static boolean getFollow() {
		return isFollow;
	}

	public static void setIsFollow(boolean isFollow) {
		ActivityUtil.isFollow = isFollow;
	}

	/**
	 * Activity缓存列表.
	 * 
	 * <p>
	 * 用于记录视图栈, 实现清空视图中间层实现.
	 * </p>
	 */
	private static List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * push指定Activity近缓存.
	 * @param activity 
	 */
	public static void pushActivity(Activity activity) {
		// The contains check keeps each activity in the list at most once, and inserting at index
		// 0 keeps the newest first, so the clear loops finish activities from newest to oldest.
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}
	
	/**
	 * remove指定Activity.
	 * @param activity 
	 */
	public static void removeActivity(Activity activity) {
		// clearAllActivity finishes entries without removing them, so within this class entries
		// leave the cache only through this call.
		activityList.remove(activity);
	}
	
	/**
	 * finish掉所有被缓存的activity.
	 */
	public static void clearAllActivity() {
		// Any exception thrown while iterating or finishing ends the loop with no report, so
		// activities later in the list can stay open.
		try {
			for(Activity activity : activityList) {
				if(activity != null) {
					activity.finish();
				}
			}
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * finish掉所有被缓存的activity.
	 * @param exceptActivityList : 不需要清除的Activity名字.
	 */
	public static void clearAllActivity(String... exceptActivityList) {
		try {
			for(Activity activity : activityList) {
				boolean isExist = false;
				for(String eActivity : exceptActivityList) {
					// The key is the app package plus a dot plus the class name relative to it,
					// e.g. package com.mivaren.jiuyanghealth with local name
					// activity.NewWebActivity gives
					// com.mivaren.jiuyanghealth.activity.NewWebActivity, so callers must pass
					// names in that full form.
					if(activity != null && (activity.getPackageName() + "." + activity.getLocalClassName()).equals(eActivity)) {
						isExist = true;
						break;
					}
				}
				
				// An activity matching no name is finished; an empty exception list therefore
				// finishes every cached activity, like the no-argument overload.
				if(!isExist) {
					activity.finish();
				}
			}
		} catch(Exception e) {
			
		}
	}
	
	/**
	 * 判断activity是否存在
	 * @param mContext 
	 * @param cls : 指定的activity.
	 * @return
	 */
	// 需要 "android.permission.GET_TASKS" 权限
	public static boolean isExtsActivity(Context mContext, Class<?> cls) {
		Intent intent = new Intent(mContext, cls);
		// resolveActivity returns null when no activity for cls is declared, in which case the
		// running tasks are never queried and false is returned.
		ComponentName cmpName = intent.resolveActivity(mContext.getPackageManager());
		boolean flag = false; 
		if (cmpName != null) { // 说明系统中存在这个activity
		    ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		    // Only up to 10 running tasks are inspected, and only each task's base activity is
		    // compared, so an activity that sits above the root of a task yields false.
		    List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10); 
		    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
		        if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
		            flag = true;
		            break;  //跳出循环，优化效率
		        }
		    }
		}
		
		return flag;
	}
	
	
	/**
	 * 跳转.
	 * 
	 * @param ctx 上下文信息类
	 * @param c 
	 */
	public static void startActivity(Context ctx, Class<?> c) {

		// Launches c in ctx's current task with no extras.
		Intent it = new Intent();
		it.setClass(ctx, c);
		ctx.startActivity(it);

	}

	/**
	 * 跳转.
	 * 
	 * @param ctx 上下文信息类
	 * @param c 
	 * @param b 
	 */
	public static void startActivity(Context ctx, Class<?> c, Bundle b) {

		Intent it = new Intent();
		it.setClass(ctx, c);
		// The extras from b are copied into the intent, so the launched activity can read them
		// from its intent.
		it.putExtras(b);
		ctx.startActivity(it);

	}

	/**
	 * 跳转到新的task.
	 * 
	 * @param ctx 上下文信息类
	 * @param c 
	 */
	public static void startNewTaskActivity(Context ctx, Class<?> c) {

		Intent it = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets the launch work from a non-Activity context such as the
		// application or a service.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClass(ctx, c);
		ctx.startActivity(it);

	}

	/**
	 * 跳转到新的task.
	 * 
	 * @param ctx 上下文信息类
	 * @param c 
	 * @param b 
	 */
	public static void startNewTaskActivity(Context ctx, Class<?> c, Bundle b) {

		Intent it = new Intent();
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClass(ctx, c);
		it.putExtras(b);
		ctx.startActivity(it);

	}

	/**
	 * 跳转.
	 * 
	 * @param ctx 上下文信息类
	 * @param className 
	 */
	public static void startClassActivity(Context ctx, String className) {

		Intent it = new Intent();
		// setClassName pairs className with ctx's package name, so className must be the fully
		// qualified class name.
		it.setClassName(ctx, className);
		ctx.startActivity(it);

	}

	/**
	 * 跳转.
	 * 
	 * @param ctx 上下文信息类
	 * @param className 
	 * @param b 
	 */
	public static void startClassActivity(Context ctx, String className,
                                          Bundle b) {

		Intent it = new Intent();
		it.setClassName(ctx, className);
		it.putExtras(b);
		ctx.startActivity(it);

	}

	/**
	 * 跳转到新的task.
	 * 
	 * @param ctx 上下文信息类
	 * @param className 
	 */
	public static void startNewTaskClassActivity(Context ctx, String className) {

		Intent it = new Intent();
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClassName(ctx, className);
		ctx.startActivity(it);

	}

	/**
	 * 跳转到新的task.
	 * 
	 * @param ctx 上下文信息类
	 * @param className 
	 * @param b 
	 */
	public static void startNewTaskClassActivity(Context ctx, String className,
                                                 Bundle b) {

		Intent it = new Intent();
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClassName(ctx, className);
		it.putExtras(b);
		ctx.startActivity(it);

	}

	/**
	 * 跳转到新的task.
	 * 
	 * @param ctx 上下文信息类
	 * @param className 
	 * @param b 
	 * @param shareView 
	 * @param shareName 
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void startNewTaskShareClassActivity(Context ctx, String className,
			Bundle b, View shareView, String shareName) {
		
		Intent it = new Intent();
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it.setClassName(ctx, className);
		it.putExtras(b);
		// On API 21 and later ctx is cast to Activity for the scene transition, so callers must
		// pass an Activity there; shareName is the transition name the shared view is matched by
		// in the launched screen. Older versions launch with no transition.
		if(Build.VERSION.SDK_INT >= 21) {
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity)ctx, shareView, shareName);
			ctx.startActivity(it, options.toBundle());  
		} else {
			ctx.startActivity(it);
		}		 
	}
	
	/**
	 * 判断用户是否登陆.
	 * @param mContext 
	 * 
	 * @return
	 */
	public static boolean isLogined(Context mContext) {
		
		boolean result = false;
		
		try {
			// Logged in means BaseUtils.isEmpty rejects the stored "token" preference; any
			// exception while reading it leaves the result false.
			result = (!BaseUtils.isEmpty(BaseUtils.getPreference(mContext, "token")));
		} catch(Exception e) {
			
		}
		
		return result;
	}
	
	
	
	
	
	public static void showToast(Context mContext,String msg){
		Toast toast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	/**
	 * 清除登录完的缓存
	 * @param mContext
	 */
	public static void clearUserByLoginOut(Context mContext) {
		// token, userType and roleId are overwritten with empty strings rather than removed.
		BaseUtils.setPreference(mContext, "token", "");
		BaseUtils.setPreference(mContext, "userType", "");
		BaseUtils.setPreference(mContext, "roleId", "");

		// The null check skips unregistering when MyApplication.mWxApi is unset.
		if(MyApplication.mWxApi != null) {
			MyApplication.mWxApi.unregisterApp();
		}
		
		// Cached activities are finished first, so the clear has already run by the time the login
		// activity is created.
		clearAllActivity();
		startActivity(mContext, LoginForAccountActivity.class);
	}
	/**
	 * 设置TextView中的一部分文字的字号大小（粗体）
	 * @param mContext
	 * @param tv
	 * @param str
	 * @param start
	 * @param end
	 */
	public static void setSpanStringText(Context mContext, TextView tv,
			String str, int start, int end) {
		SpannableString style = new SpannableString(str);
		// Applies a fixed 12 dp size, converted by BaseUtils.dp2px, and bold to the characters
		// from start inclusive to end exclusive; SPAN_MARK_POINT is inclusive at both ends, so
		// text inserted at either boundary would take on the style.
		style.setSpan(new AbsoluteSizeSpan(BaseUtils.dp2px(mContext, 12)),
				start, end, Spanned.SPAN_MARK_POINT);
		style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,
				Spanned.SPAN_MARK_POINT);
		tv.setText(style);
	}


	/**
	 * 设置TextView中的一部分文字的字号大小和颜色
	 * @param mContext
	 * @param tv
	 * @param str
	 * @param start
	 * @param end
	 * @param color
	 * @param textSize(sp)
	 */
	public static void setSpanStringColorAndSize(Context mContext, TextView tv,
			String str, int start, int end,int color,int textSize) {
		SpannableString style = new SpannableString(str);
	
		// textSize is in sp and goes through BaseUtils.sp2px, unlike the dp sizes of the sibling
		// helpers.
		style.setSpan(new AbsoluteSizeSpan(BaseUtils.sp2px(mContext, textSize)), start, end,Spanned.SPAN_MARK_POINT);
		style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_MARK_POINT);
		tv.setText(style);
	}

	/**
	 * 设置TextView中的一部分文字的字号大小和颜色
	 * @param mContext
	 * @param tv
	 * @param str
	 * @param start
	 * @param end
	 */
	public static void setSpanStringTextWithColor(Context mContext, TextView tv,
			String str, int start, int end) {
		SpannableString style = new SpannableString(str);
		style.setSpan(new AbsoluteSizeSpan(BaseUtils.dp2px(mContext, 16)),
				start, end, Spanned.SPAN_MARK_POINT);
		// Size and colour are fixed here: 16 dp and the #4960E1 foreground.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#4960E1")), start, end,
				Spanned.SPAN_MARK_POINT);
		tv.setText(style);
	}
	
	/**
	 * 设置TextView中完整字符串中的字体样式（大小，颜色，粗体）
	 * 
	 * @param mContext
	 * @param tv
	 * @param str
	 * @param start
	 * @param end
	 * @param textSize  大小(dp)
	 * @param color 字体颜色
	 */
	public static void setSpanTextBoldWithColor(Context mContext, TextView tv,
			String str, int start, int end, int textSize,int color) {
		SpannableString style = new SpannableString(str);
		// Here textSize goes through dp2px, so it is treated as dp, while
		// setSpanStringColorAndSize treats its size as sp.
		style.setSpan(new AbsoluteSizeSpan(BaseUtils.dp2px(mContext, textSize)), start, end, Spanned.SPAN_MARK_POINT);
		// 粗体
		style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_MARK_POINT);
		style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_MARK_POINT);
		tv.setText(style);
	}

	/**
	 * 设置TextView中一部分字符串的显示大小,颜色,样式（粗体）
	 * 
	 * @param mContext
	 * @param tv
	 * @param strFirstLine
	 * @param strSecondLine
	 * @param start
	 * @param end
	 * @param textSize(sp)
	 * @param color
	 */
	public static void setSpanTextColorWithStyle(Context mContext,TextView tv, String strFirstLine,String strSecondLine, int start, int end, int textSize,int color) {
		// The two lines are joined with a newline, so offsets count it: for ab and cd the text is
		// ab, newline, cd, five characters, and the second line spans start 3 to end 5.
		SpannableString style = new SpannableString(String.format("%s\n%s", strFirstLine,strSecondLine));		
		style.setSpan(new AbsoluteSizeSpan(BaseUtils.sp2px(mContext, textSize)), start, end, Spanned.SPAN_MARK_POINT);
		// 粗体
		style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_MARK_POINT);
		style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_MARK_POINT);
		tv.setText(style);
	}
	/**
	 * 设置TextView中一部分字符串的显示颜色,样式（粗体）
	 * 
	 * @param tv
	 * @param strFirstLine
	 * @param strSecondLine
	 * @param start
	 * @param end
	 * @param color
	 */
	public static void setSpanTextColorWithStyle(TextView tv, String strFirstLine,String strSecondLine, int start, int end, int color) {
		// Same joining as the sized overload, but the text keeps the TextView's own size and gets
		// only bold and colour.
		SpannableString style = new SpannableString(String.format("%s\n%s", strFirstLine,strSecondLine));		
		// 粗体
		style.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spanned.SPAN_MARK_POINT);
		style.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_MARK_POINT);
		tv.setText(style);
	}

	/**
	 * 根据协议地址打开外部浏览器
	 * 
	 * @param context
	 * @param url
	 *            请求的协议地址
	 */
	public static void openBrowser(Context context, String url) {
		final Intent intent = new Intent();
		// The VIEW action with the parsed URI lets the system choose a handler; if none exists,
		// startActivity throws ActivityNotFoundException.
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		context.startActivity(intent);
	}

	/**
	 * 打开扫描结果：本应用的网页在应用内打开，其它网页交给系统浏览器
	 */
	public static void openScanResult(Context context, String content) {
		// Content under HttpHelper.baseUrl() opens in NewWebActivity, other content starting with
		// http goes to the system browser, and anything else is ignored; null content skips this
		// branch and reaches NewWebActivity with a null url extra.
		if (content != null && !content.startsWith(HttpHelper.baseUrl())) {
			if (content.startsWith("http")) {
				openBrowser(context, content);
			}
			return;
		}
		Bundle mBundle = new Bundle();
		mBundle.putString("url", content);
		startActivity(context, NewWebActivity.class, mBundle);
	}
	

}
