/*
 * Looks the class up afresh on each call and matches the method by exact parameter types. So
 * argsClass must list the declared types, for example int.class for an int.
 */
package com.unity3d.player;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls a public static method named by class and method name, so the activity runs without the
 * modules that it names by string. The result is null for a void method and for every failure,
 * whose stack trace is printed.
 */
public class ReflectTools {
	private static final String TAG = "ReflectTools";

	public static Object reflectStaticMethod(String className, String methodName, Class<?>[] argsClass, Object[] arguments) {
		Log.d(TAG, "reflectStaticMethod className" + className + "/methodName:" + methodName);
		try {
			Method method = Class.forName(className).getMethod(methodName, argsClass);
			// A null receiver suits only static methods. Anything the method throws is caught
			// below too.
			return method.invoke(null, arguments);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
